/*
 * Edits the personnel member's address in one of two modes, chosen by TYPE. TYPE 0 shows a text
 * field and an OK button, and posts the typed address. Any other TYPE hides both and loads common
 * stops into a list; a tap saves that stop. All three requests send the stored access token as a
 * Bearer header. Each reply goes through readBody, which returns the JSON or shows an error. A
 * successful save opens a dialog that leads back to MainActivity with the Profile extra set.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.ProfileAddressRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.StopNodeRequestModel;
import com.valdaro.vitaapp.entities.StopResponse;
import com.valdaro.vitaapp.entities.StopResponseAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from the profile with PERSONNEL_ID and TYPE. TYPE 0 sends a home address change request,
 * which stays pending until the company accepts it; TYPE 1 lists the facility's common stops and
 * saves the tapped one. Both return to the profile on MainActivity.
 */
public class ProfileAddressActivity extends AppCompatActivity {

    TextView lblToolbarTitle;
    EditText etAddress;
    Button btnOk;
    ListView listView;
    ProgressBar progressBar;

    /**
     * The token comes from the AuthData preference, which is read only when both that string and
     * the AuthType key are stored.
     */
    SharedPreferences sharedPref;
    SecondFactorAuthData authData;

    /**
     * These default to 0 when the extras are absent, which selects the address mode.
     */
    int personnelId = 0;
    int type = 0;

    /**
     * This list is replaced by each stop load, and list taps index into it. Starting empty means
     * no row exists before the load completes.
     */
    List<StopResponseAuthData> stops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_address);

        lblToolbarTitle = findViewById(R.id.lbl_toolbar_title);
        etAddress = findViewById(R.id.et_address);
        btnOk = findViewById(R.id.btn_ok);
        listView = findViewById(R.id.list_view);
        progressBar = findViewById(R.id.progressBar);

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        // Both entries must be present; otherwise authData stays null.
        if (sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        }

        personnelId = getIntent().getIntExtra(ProfileFragment.PERSONNEL_ID, 0);
        type = getIntent().getIntExtra(ProfileFragment.TYPE, 0);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only 0 selects address mode; any other value, not just 1, falls to stop selection.
        if (type == 0) {
            lblToolbarTitle.setText("ADRES DEĞİŞİKLİĞİ");
            listView.setVisibility(View.GONE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBtnOk();
                }
            });
        } else {
            lblToolbarTitle.setText("DURAK SEÇİMİ");
            etAddress.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            // Row n maps to stops.get(n), because names is built from stops in the same order.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    saveStopService(stops.get(position));
                }
            });
            // In stop mode the list loads at once; nothing else triggers it.
            getStopsService();
        }
    }

    private void setBtnOk() {
        // Whitespace-only input is trimmed to empty and rejected before any request is sent.
        String address = etAddress.getText().toString().trim();
        if (address.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Adres alanı boş bırakılamaz.", Toast.LENGTH_LONG).show();
            return;
        }
        // The new address goes out as a pending request (status false) without coordinates; the
        // service company places it.
        ProfileAddressRequestModel model = new ProfileAddressRequestModel(personnelId, address, "", "", false);
        progressBar.setVisibility(View.VISIBLE);
        // The access token is sent in the Authorization-style "Bearer " prefix that all three
        // calls in this activity share.
        RetrofitHelper.getServiceInterface().updateProfileAddress("Bearer " + authData.access_token, model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                // Only a parsed STATUS_CODE of 200 shows the success dialog. readBody has already
                // shown any error.
                if (readBody(response) != null) {
                    getAlertAnimateDialog("Adres değişiklik talebiniz gönderildi.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getStopsService() {
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface().getCommonStops("Bearer " + authData.access_token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                String json = readBody(response);
                if (json != null) {
                    StopResponse stopResponse = GsonHelper.getInstance().deserializeData(json, StopResponse.class);
                    // A reply without results becomes an empty list, so a later tap cannot index
                    // into stale stops.
                    stops = stopResponse.results != null ? stopResponse.results : new ArrayList<StopResponseAuthData>();
                    List<String> names = new ArrayList<>();
                    for (StopResponseAuthData stop : stops) {
                        // Each row is the stop name; when the stop has an address, it is appended
                        // after " - ". For example, a stop "Merkez" with no address shows just
                        // "Merkez".
                        names.add(stop.stop_name + (stop.stop_address != null ? " - " + stop.stop_address : ""));
                    }
                    // Even when the list is empty, the adapter below is still set, which clears
                    // any rows shown before.
                    if (names.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Kayıtlı durak bulunmamaktadır.", Toast.LENGTH_LONG).show();
                    }
                    listView.setAdapter(new ArrayAdapter<>(ProfileAddressActivity.this, android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveStopService(StopResponseAuthData stop) {
        StopNodeRequestModel model = new StopNodeRequestModel();
        model.personnel_id = personnelId;
        // A stop without an id is saved with node 0. The coordinates and address are copied from
        // the stop as they are.
        model.node_id = stop.stop_id != null ? stop.stop_id : 0;
        model.latitude = stop.latitude;
        model.longitude = stop.longitude;
        model.address = stop.stop_address;
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface().saveStopNode("Bearer " + authData.access_token, model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                // As with the address request, success depends on STATUS_CODE and not only on the
                // HTTP status.
                if (readBody(response) != null) {
                    getAlertAnimateDialog("Durak bilginiz güncellendi.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The body text of a reply whose STATUS_CODE is 200; otherwise shows the server's message (or
     * "Hata Oluştu.") and gives null.
     */
    private String readBody(Response<ResponseBody> response) {
        // Retrofit gives a null body for non-2xx HTTP replies, which leads to the generic toast at
        // the end.
        try {
            if (response.body() != null) {
                // string() consumes the body, so each response can pass through here only once.
                String json = response.body().string();
                APIResult result = GsonHelper.getInstance().deserializeData(json, APIResult.class);
                if (result.STATUS_CODE == 200) {
                    return json;
                }
                // A reply with any other STATUS_CODE is read again as an error result, and its
                // results text is shown.
                AuthErrorResult err = GsonHelper.getInstance().deserializeData(json, AuthErrorResult.class);
                Toast.makeText(getApplicationContext(), err.results, Toast.LENGTH_LONG).show();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        return null;
    }

    /**
     * Confirming opens MainActivity on the profile, which then shows the change.
     */
    private void getAlertAnimateDialog(String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText("İşlem Başarılı");
        pDialog.setContentText(message);
        // Back and outside taps cannot dismiss the dialog, so the confirm button is the only way
        // forward.
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent in = new Intent(ProfileAddressActivity.this, MainActivity.class);
                // The Profile extra is set to true; MainActivity is opened with it.
                in.putExtra("Profile", true);
                startActivity(in);
                // Finishing removes this screen, so back from MainActivity does not return to the
                // edit form.
                finish();
            }
        });
        pDialog.show();
    }
}
