/*
 * Shows a facility's service list fetched from the server, lets the user narrow it by text, and
 * opens the station-selection screen for a tapped service. onCreate reads saved auth data from
 * shared preferences and sends an asynchronous request with a bearer token. On success it stores
 * the parsed list in resultData and builds the adapter. The search field's watcher and the search
 * menu action swap the adapter's contents between the full list and a filtered copy made by filter
 * with a Predicate. isSearchResult tells the click handler to map a tapped row back to its index
 * in resultData. Filtering and taps read resultData, which only a successful response sets.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.entities.ServiceRouteSerial;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.ServiceTimeListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the adapter as its ServiceListItemClickListener, so row taps arrive in
 * onServiceListItemClickListener with the row index the adapter currently shows.
 */
public class PersonnelSelectServiceTimeActivity extends AppCompatActivity implements ServiceListItemClickListener{

    @BindView(R.id.ib_back) ImageButton ibBack;

    /**
     * Rebuilt on every tap and handed to the next screen as a serializable extra.
     */
    public ArrayList<ServiceRouteSerial> serviceRoutes;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ProgressBar progressBar;
    RecyclerView serviceListView;
    ServiceTimeListAdapter adapter;
    SecondFactorAuthData authData;
    /**
     * Parsed server response, set only when the server's own status code is 200; the next screen
     * receives it whole and indexes its results.
     */
    ServiceListResult resultData;
    Dialog dialog;
    EditText searchEditText;
    /**
     * Last filtered list; its indices match the adapter rows while a filtered list is shown.
     */
    Collection<ServiceItem> searchResults;
    /**
     * Set by the first text change after the list loads; the click handler then translates
     * positions through searchResults.
     */
    boolean isSearchResult = false;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_service_time);

        ButterKnife.bind(this);

        // Preferences private to the app; the AuthData and AuthType keys below decide whether a
        // request is sent at all.
        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        searchEditText = (EditText)findViewById(R.id.searchEditText);
        // Every edit rebuilds the filtered list from the full resultData.results, not from the
        // previous filtered list, so deleting characters widens the matches again.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the list has loaded there is nothing to filter.
                if (adapter == null) return;
                isSearchResult = true;
                Predicate predicate = new Predicate<ServiceItem>() {
                    @Override
                    public boolean apply(ServiceItem type) {
                        // Case-insensitive substring match on service number, destination name or
                        // vehicle plate, skipping null fields. Typing "ab" matches a plate "34 AB
                        // 12". Empty text matches any item with at least one non-null field,
                        // because contains("") is true.
                        return (type.service_number != null && type.service_number.toLowerCase().contains(s.toString().toLowerCase()))
                                || (type.destination_name != null && type.destination_name.toLowerCase().contains(s.toString().toLowerCase()))
                                || (type.vehicle_plate != null && type.vehicle_plate.toLowerCase().contains(s.toString().toLowerCase()));
                    }
                };
                // filter always returns an ArrayList, which is what the cast on the next line
                // relies on.
                searchResults = filter(resultData.results, predicate);
                adapter.reloadData((ArrayList<ServiceItem>)searchResults);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        serviceListView = (RecyclerView) findViewById(R.id.serviceListView);

        // Without a stored non-null AuthData and an AuthType key, no request is sent and no toast
        // is shown.
        if(sharedPref.contains("AuthData") &&
                sharedPref.getString("AuthData", null) != null &&
                sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(
                    sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            // Without a facility id no request is made and the error toast is shown instead.
            if (authData.facility_id != null) {
                progressBar.setVisibility(View.VISIBLE);

                Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getFacilityServiceList(
                        "Bearer " + authData.access_token, Integer.toString(authData.facility_id), 1);

                // Retrofit delivers these callbacks on the Android main thread, so the views below
                // are changed directly.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        Log.v("SVC", "X");

                        // Only HTTP 200 with a body is parsed; any other code, or a missing body,
                        // hides the spinner and shows the fixed error toast.
                        if(response.code()==200 && response.body()!=null) {
                            try {
                                // The body stream can be read once, so the string is kept and
                                // parsed twice: first as APIResult for its STATUS_CODE, then as
                                // the list or the error result.
                                String mainServerResponseString = response.body().string();
                                APIResult resultMain = GsonHelper.getInstance().
                                        deserializeData(mainServerResponseString, APIResult.class);
                                // Success is decided by the status field inside the JSON,
                                // separately from the HTTP code already checked.
                                if (resultMain.STATUS_CODE == 200) {
                                    resultData = GsonHelper.getInstance().
                                            deserializeData(mainServerResponseString, ServiceListResult.class);
                                    // The adapter is created only here; until then the text
                                    // watcher returns early and the search reset skips reloading.
                                    adapter = new ServiceTimeListAdapter(getApplicationContext(),
                                            resultData.results,PersonnelSelectServiceTimeActivity.this);
                                    serviceListView.setHasFixedSize(true);
                                    serviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    serviceListView.setItemAnimator(new DefaultItemAnimator());
                                    serviceListView.setAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    AuthErrorResult errorMessage = GsonHelper.getInstance().
                                            deserializeData(mainServerResponseString, AuthErrorResult.class);
                                    // Shows the message the server put in the error result's
                                    // results field.
                                    Toast.makeText(getApplicationContext(), errorMessage.results, Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                // Reached when reading the body string fails.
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
                        Log.v("SVC", "Y");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Butter Knife's binding routes clicks on ib_back here.
     */
    @OnClick(R.id.ib_back)
    void setIbBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Packs the tapped service into extras for PersonelSelectStation and starts it. An empty
     * results list starts the screen with no extras.
     */
    @Override
    public void onServiceListItemClickListener(int position) {
        Intent intent = new Intent(getApplicationContext(), PersonelSelectStation.class);

        // Example: if the filter shows items 5 and 9 of resultData.results, tapping row 1 takes
        // searchResults.get(1), item 9, and indexOf turns it back into 9.
        if (resultData.results.size() != 0){
            // After a search the tapped row is in searchResults; the receivers index resultData.
            if (isSearchResult)
                position = resultData.results.indexOf(((ArrayList<ServiceItem>) searchResults).get(position));

            // Fixed placeholder routes; only indices 0 to 2 add an entry
            serviceRoutes = new ArrayList<ServiceRouteSerial>();
            // All three routes share the same origin coordinates and a day period of 1.0; only the
            // destination name and coordinates differ.
            for (int i = 0; i < 4; i++){
                final ServiceRouteSerial serviceRoute = new ServiceRouteSerial();
                if(i==0){
                    serviceRoute.setDestinationlatitude("41.003227");
                    serviceRoute.setDestinationlongitude("28.9785107");
                    serviceRoute.setDestination("Etiler");
                    serviceRoute.setDay_period(1.0);
                    serviceRoute.setOriginlatitude("41.08789");
                    serviceRoute.setOriginlongitude("20.0789");
                    serviceRoutes.add(serviceRoute);

                }else if(i==1){
                    serviceRoute.setDestinationlatitude("40.9867718");
                    serviceRoute.setDestinationlongitude("29.0959341");
                    serviceRoute.setDestination("Ofis");
                    serviceRoute.setDay_period(1.0);
                    serviceRoute.setOriginlatitude("41.08789");
                    serviceRoute.setOriginlongitude("20.0789");
                    serviceRoutes.add(serviceRoute);
                }else if(i==2){
                    serviceRoute.setDestinationlatitude("40.992797");
                    serviceRoute.setDestinationlongitude("29.0977365");
                    serviceRoute.setDestination("Sarıyer");
                    serviceRoute.setDay_period(1.0);
                    serviceRoute.setOriginlatitude("41.08789");
                    serviceRoute.setOriginlongitude("20.0789");
                    serviceRoutes.add(serviceRoute);
                }
            }

            // ServicePosition and ServiceTimePosition both carry the same index into
            // resultData.results.
            Bundle extras = new Bundle();
            extras.putSerializable("ServiceRoutes", serviceRoutes);
            extras.putParcelable("ResultData", resultData);
            extras.putInt("ServicePosition", position);
            extras.putInt("ServiceTimePosition", position);
            // The service id is put as a double and also logged at error level.
            extras.putDouble("ServiceId", resultData.results.get(position).service_id);
            Log.e("ServiceIDTime", resultData.results.get(position).service_id+"");
            intent.putExtras(extras);
        }


        // Runs whether or not extras were added above.
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem serviceItem = menu.findItem(R.id.action_service_list);
        if (serviceItem != null) {
            serviceItem.setVisible(false);
        }

        MenuItem infoItem = menu.findItem(R.id.action_info);
        if (infoItem != null) {
            infoItem.setVisible(false);
        }

        MenuItem bankItem = menu.findItem(R.id.action_bank);
        if (bankItem != null) {
            bankItem.setVisible(false);
        }

        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        if (notificationItem != null) {
            notificationItem.setVisible(false);
        }

        MenuItem skipItem = menu.findItem(R.id.action_skip);
        if (skipItem != null) {
            skipItem.setVisible(true);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);
        // Returns true so the menu is shown regardless of what the superclass returned.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_info:
                dialog.show();
                break;
            case R.id.action_search:
                // The search action toggles the field. Closing it clears the text, which fires
                // afterTextChanged once more with empty text.
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    searchEditText.setVisibility(View.GONE);
                    searchEditText.setText("");
                    View view = this.getCurrentFocus();
                    // Hides the keyboard from the focused view and gives the adapter the
                    // unfiltered list again.
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        if (adapter != null) adapter.reloadData(resultData.results);
                    }
                } else {
                    // Opening shows the field, focuses it and asks for the soft keyboard without
                    // forcing it.
                    searchEditText.setVisibility(View.VISIBLE);
                    searchEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                // Consumes the event so the superclass handler is not called for search.
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One-method test used by filter; apply returns true to keep an element.
     */
    public interface Predicate<T> { boolean apply(T type); }

    /**
     * Returns a new ArrayList of matches in source order and leaves target unchanged. An empty
     * target gives an empty list.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        // Always an ArrayList; the casts in the text watcher and the click handler depend on this.
        Collection<T> result = new ArrayList<T>();
        for (T element: target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

}
