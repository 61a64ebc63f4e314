/*
 * Lists the signed-in user's services so that one can be picked for a promotion code request, and
 * then sends that request. onCreate reads the stored auth data, fetches the service list, sorts it
 * with ServiceNumberComparator and gives it to ServiceStatusesListAdapter. The search field
 * filters that full list again on each edit. Tapping a row stores selectedServiceItem and enables
 * the request button, and the button's confirmation dialog calls postRequest. resultData, adapter
 * and selectedServiceItem are shared across these callbacks, so search does nothing until the list
 * has loaded, and postRequest sends whichever row was tapped last.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.BiTaksiPromotionRequestItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.ServiceStatusesListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiTaksiPromotionRequestActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, ServiceListItemClickListener {

    ProgressBar progressBar;
    EditText searchEditText;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    /**
     * The full parsed list from the server, left unfiltered so that each search starts from every
     * item rather than from the previous result.
     */
    ServiceListResult resultData;
    ListView serviceListView;
    ServiceStatusesListAdapter adapter;
    /**
     * The row tapped last, or null before any tap; the button's dialog text and postRequest's
     * service_id both read it.
     */
    ServiceItem selectedServiceItem;
    boolean isSearchList = false;
    /**
     * The current filtered subset, rebuilt on each text change from resultData.results.
     */
    Collection<ServiceItem> searchResult;
    Button promotionRequestButton;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list has one header view, added in onCreate, which takes position 0, so the header
        // count is subtracted to get an adapter index; for example, tapping position 3 selects
        // adapter item 2.
        onServiceListItemClickListener(i - serviceListView.getHeaderViewsCount());
    }

    public interface Predicate<T> {
        boolean apply(T type);
    }

    /**
     * Builds a new ArrayList of the elements the predicate accepts, keeping the target's order and
     * leaving the target unchanged; an empty target gives an empty list. Callers cast the result
     * to List and ArrayList, which works because of this concrete type.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public void onServiceListItemClickListener(int position) {
        // The position has already been shifted past the header by onItemClick, so it indexes the
        // adapter directly.
        selectedServiceItem = (ServiceItem) adapter.getItem(position);
        promotionRequestButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bi_taksi_promotion_request);

        setTitle("BiTaksi Promosyon");

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        serviceListView = (ListView) findViewById(R.id.serviceListView);
        serviceListView.setOnItemClickListener(this);
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.bitaksi_promotion_request_list_header, null);
        // Passing false for isSelectable keeps the header from acting as a list item, while it
        // still shifts every row's position by one.
        serviceListView.addHeaderView(rootView, null, false);

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Before the list has loaded there is nothing to filter.
                if (adapter == null) return;
                // This flag is set on the first edit and never cleared here.
                isSearchList = true;

                Predicate<ServiceItem> p = new Predicate<ServiceItem>() {
                    @Override
                    public boolean apply(ServiceItem t) {

                        // This is a case-insensitive substring match on any of the three fields,
                        // and null fields are skipped. Empty text matches every item, because
                        // contains with an empty string is true, so clearing the field brings back
                        // the whole list.
                        return (t.service_number != null && t.service_number.toLowerCase().contains(s.toString().toLowerCase()))
                                || (t.destination_name != null && t.destination_name.toLowerCase().contains(s.toString().toLowerCase()))
                                || (t.vehicle_plate != null && t.vehicle_plate.toLowerCase().contains(s.toString().toLowerCase()));
                    }
                };

                // Always filters the full loaded list, so deleting characters widens the result
                // again instead of narrowing a previous subset.
                searchResult = BiTaksiPromotionRequestActivity.filter(resultData.results, p);

                // The result is sorted again so that filtered rows keep the same order as the full
                // list.
                Collections.sort((List<ServiceItem>) searchResult, new ServiceNumberComparator());

                adapter.reloadData((ArrayList<ServiceItem>) searchResult);
            }
        });

        promotionRequestButton = (Button) findViewById(R.id.promotionRequestButton);
        promotionRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the selected row's destination name in the question, or " - " when it is
                // null.
                showRequestDialog(String.format("%s servisi için promosyon kodu talebinizi onaylıyor musunuz?", selectedServiceItem.destination_name != null ? selectedServiceItem.destination_name : " - "));
            }
        });

        // Loading needs a non-null "AuthData" string and an "AuthType" key in preferences; if
        // either is missing, only an error toast is shown and the list stays empty.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            progressBar.setVisibility(View.VISIBLE);
            // The stored access token is sent as a Bearer authorization header with the "services"
            // request.
            Call<ResponseBody> bodyCall = RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "services");
            bodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.v("DEV", "X");
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // The body is read once into a string, because an OkHttp ResponseBody
                            // can be consumed only once, and the same text is then parsed twice:
                            // first as the status envelope, then as the list or error type.
                            String data = response.body().string();
                            APIResult result = GsonHelper.getInstance().deserializeData(data, APIResult.class);
                            // An HTTP 200 can still carry a failure in the JSON envelope; only
                            // STATUS_CODE 200 is treated as a service list.
                            if (result.STATUS_CODE == 200) {
                                resultData = GsonHelper.getInstance().deserializeData(data, ServiceListResult.class);
                                Collections.sort(resultData.results, new ServiceNumberComparator());
                                adapter = new ServiceStatusesListAdapter(getApplicationContext(), resultData.results);
                                serviceListView.setAdapter(adapter);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // On an envelope failure, the same JSON is read as an error, and
                                // its results text is shown to the user.
                                AuthErrorResult authError = GsonHelper.getInstance().deserializeData(data, AuthErrorResult.class);
                                Toast.makeText(getApplicationContext(), authError.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.v("DEV", "Y");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new dialog on each call; Cancel only hides it. The same dialog also shows post
     * errors, so pressing OK on an error message retries postRequest with the same selected row.
     */
    private void showRequestDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.promotion_request_dialog);

        TextView messageTextView = ((TextView) dialog.findViewById(R.id.messageTextView));
        messageTextView.setText(message);
        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                postRequest();
            }
        });

        dialog.show();
    }

    private void postRequest() {

        BiTaksiPromotionRequestItem item = new BiTaksiPromotionRequestItem();
        // The request carries only the selected row's service id, converted to int.
        item.service_id = selectedServiceItem.service_id.intValue();

        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // The phone number comes from preferences, falling back to " - ", and is used only in
            // the success toast.
            authData.phone_number = sharedPref.contains("PersonnelPhoneNumber") ? sharedPref.getString("PersonnelPhoneNumber", " - ") : " - ";
            progressBar.setVisibility(View.VISIBLE);
            Call<ResponseBody> bodyCall = RetrofitHelper.getServiceInterface().postBiTaksiPromotionRequest("Bearer " + authData.access_token, item);
            bodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.v("DEV", "X");
                    if (response.code() == 200) {
                        Toast.makeText(getApplicationContext(), String.format("Promosyon kodu talebiniz alınmıştır. Talebinizin cevabı en kısa sürede %s numaralı telefonunuza SMS olarak gönderilecektir.", authData.phone_number), Toast.LENGTH_LONG).show();
                        // On success the screen is closed, so the progress bar is left visible
                        // rather than hidden.
                        onBackPressed();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // A non-200 reply reopens the confirm dialog with a retry message, and OK
                        // there sends the request again.
                        showRequestDialog("Hata Oluştu. Tekrar Dene");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    showRequestDialog("Hata Oluştu. Tekrar Dene");
                }
            });
        } else {
            // Missing auth data goes to the same retry dialog without any network call.
            showRequestDialog("Hata Oluştu. Tekrar Dene");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Reuses the shared action bar menu, showing the search action and hiding the service-list
        // action on this screen.
        inflater.inflate(R.menu.menu_actionbar, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (null != searchItem) searchItem.setVisible(true);
        MenuItem serviceListItem = menu.findItem(R.id.action_service_list);
        if (null != searchItem) serviceListItem.setVisible(false);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Tıklanan menu item'ına göre işlem yapıyoruz. (TitleBar Sağdaki Butonlar.)
        if (id == android.R.id.home) { //Geri Git
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            // The search action toggles the field: a visible field is hidden and cleared, and a
            // hidden one is shown, focused and given the keyboard.
            if (searchEditText.getVisibility() == View.VISIBLE) {
                searchEditText.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with empty input, which filters the
                // list back to every item.
                searchEditText.setText("");
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // The full list is reloaded only when some view has focus, and only once the
                    // adapter exists.
                    if (adapter != null) adapter.reloadData(resultData.results);
                }
            } else {
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Compares service numbers as text, case-insensitively, after padding single-character numbers
     * with a leading "0". For example, "7" and "12" compare as "07" and "12", so 7 sorts first;
     * without padding, "7" would sort after "12".
     */
    class ServiceNumberComparator implements Comparator<ServiceItem> {
        @Override
        public int compare(ServiceItem item1, ServiceItem item2) {

            String num1 = item1.service_number.length() < 2 ? "0" + item1.service_number : item1.service_number;
            String num2 = item2.service_number.length() < 2 ? "0" + item2.service_number : item2.service_number;

            return num1.compareToIgnoreCase(num2);
        }
    }
}
