/*
 * Fetches the selectable work hours from the server for either arrival or return, lists them in a
 * RecyclerView, and saves the hour the user taps. onCreate reads the auth token from shared
 * preferences and the type and dateType extras. When dateType is 1 it also reads the start and end
 * dates, then it starts the hour request. HourAdapter reports a tapped position to
 * onSelectHourListener, which builds a SaveHourRequestModel and posts it. The reply is shown in a
 * dialog whose confirm button returns to MainActivity.
 */
package com.valdaro.vitaapp.ui.activity.Profile.ProfileDate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.SelectHourListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.CardReaderTallyResponseModel;
import com.valdaro.vitaapp.entities.SaveHourRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SelectHour;
import com.valdaro.vitaapp.entities.SelectHourListResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileFragment;
import com.valdaro.vitaapp.ui.adapters.HourAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectHourAvtivity extends AppCompatActivity implements SelectHourListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.lbl_date_info)
    TextView lblDateInfo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lbl_toolbar_title)
    TextView lblToolbarTitle;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    /**
     * type 0 selects the arrival texts and sends false as the return flag; any other value sends
     * true. dateType is 2 when the extra is absent, and only 1 brings dates.
     */
    int type = 0;
    int dateType = 2;

    String startDate = "";
    String endDate = "";

    /**
     * editor is created from sharedPref but nothing in this class writes through it.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;

    /**
     * Replaced by the server's list and indexed by the position HourAdapter reports. It stays
     * empty if the server returns no items.
     */
    ArrayList<SelectHour> selectHourArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hour_avtivity);

        ButterKnife.bind(this);

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // authData is loaded only when AuthData holds a non-null string and AuthType is also
        // present. Both network calls read its access_token.
        if (sharedPref.contains("AuthData")) {
            if (sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            }
        }

        Intent intent = getIntent();

        type = intent.getIntExtra(ProfileFragment.TYPE, 0);

        dateType = intent.getIntExtra("DateType", 2);

        // For any other dateType, startDate and endDate stay empty strings and are sent that way.
        if (dateType == 1) {
            startDate = intent.getStringExtra("StartDate");
            endDate = intent.getStringExtra("EndDate");
        }

        if (type == 0) {
            lblToolbarTitle.setText("GELİŞ SAATİ");
            lblDateInfo.setText("İşe geliş saatinizi seçin.");
        } else {
            lblToolbarTitle.setText("DÖNÜŞ SAATİ");
            lblDateInfo.setText("İşten dönüş saatinizi seçin.");
        }


        // The flag is true for any type other than 0, so type 0 requests arrival hours.
        getHourService(type != 0);


    }

    private void getHourService(boolean isReturn) {
        progressBar.setVisibility(View.VISIBLE);

        // The call runs asynchronously with a Bearer header built from the stored token. Its
        // callbacks hide the progress bar and fill the list.
        RetrofitHelper.getServiceInterface().getProfileHour("Bearer " + authData.access_token, isReturn).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);

                // Any HTTP code other than 200, or a missing body, only hides the progress bar.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        // The body can be read only once, so it is kept as a string and parsed
                        // twice: first as APIResult for the status code, then as the hour list.
                        String json = response.body().string();

                        APIResult result = GsonHelper.getInstance().deserializeData(json, APIResult.class);

                        if (result.STATUS_CODE == 200) {
                            SelectHourListResult results = GsonHelper.getInstance().deserializeData(json, SelectHourListResult.class);

                            if (results != null) {
                                // With an empty list no adapter is set, and the screen shows no
                                // hours.
                                if (results.results.size() > 0) {

                                    selectHourArrayList = results.results;

                                    // This activity is passed in as the SelectHourListener, so
                                    // taps in the adapter reach onSelectHourListener.
                                    HourAdapter adapter = new HourAdapter(getApplicationContext(), selectHourArrayList, SelectHourAvtivity.this);

                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(adapter);

                                }

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveWorkHour(SaveHourRequestModel model) {

        progressBar.setVisibility(View.VISIBLE);

        RetrofitHelper.getServiceInterface().saveHour("Bearer " + authData.access_token, model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No UI work is done once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);

                if (response.code() == 200 && response.body() != null) {
                    try {
                        String json = response.body().string();

                        APIResult result = GsonHelper.getInstance().deserializeData(json, APIResult.class);

                        if (result.STATUS_CODE == 200) {
                            CardReaderTallyResponseModel results = GsonHelper.getInstance().deserializeData(json, CardReaderTallyResponseModel.class);

                            // A non-empty result carries an error message from the server
                            if (results.results.length() > 0) {

                                getAlertAnimateDialog(results.results, "", 0);

                            } else {

                                String message;

                                if (type == 0) {
                                    message = "Geliş saatiniz güncellendi. Servis firmanız tarafından yeni servis bilgileriniz tarafınıza iletilecektir.";
                                } else {
                                    message = "Dönüş saatiniz güncellendi. Servis firmanız tarafından yeni servis bilgileriniz tarafınıza iletilecektir.";
                                }

                                // State 1 shows the success message, and the confirm button
                                // navigates away.
                                getAlertAnimateDialog(message, "", 1);

                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.ib_back)
    void setIbBack() {
        onBackPressed();
    }

    @Override
    public void onSelectHourListener(int i) {

        SaveHourRequestModel model;

        // The request holds two leading zeros, the dates, the chosen workhour, the return flag and
        // dateType. i must be a valid index into selectHourArrayList.
        model = new SaveHourRequestModel(0, 0, startDate, endDate, selectHourArrayList.get(i).workhour, (type != 0), dateType);

        saveWorkHour(model);

    }

    /**
     * State 0 gives an error dialog and any other value a success dialog. It cannot be cancelled,
     * so only the confirm button closes it, and that button opens MainActivity with the Profile
     * extra and finishes this screen.
     */
    public void getAlertAnimateDialog(String message, String title, int state) {

        SweetAlertDialog pDialog = new SweetAlertDialog(SelectHourAvtivity.this, state == 0 ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                Intent in = new Intent(getApplicationContext(), MainActivity.class);

                in.putExtra("Profile", true);

                startActivity(in);
                finish();

            }
        });
        pDialog.show();
    }
}
