/*
 * Shows a list of services fetched from a remote API, lets the user filter it by service number or
 * plate, and opens a detail screen for the tapped row. onViewCreated builds an info dialog, wires
 * a search watcher and reads stored auth data from shared preferences. When that data is present,
 * it sends one authenticated request; on success it sorts the results and creates the list
 * adapter. resultData, adapter, searchResults and isSearchResult are shared by the watcher, the
 * click handler and the menu handler. They decide which list backs the ListView and which list a
 * tapped position indexes. The options menu toggles the search field and opens the info dialog.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;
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

public class ServicesStatusesListFragment extends Fragment implements AdapterView.OnItemClickListener {

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    ListView servicesListView;
    ProgressBar progressBar;
    /**
     * Holds the full sorted list after a successful load and is null before that. The search
     * watcher and the menu handler read it only once adapter is non-null.
     */
    ServiceListResult resultData;
    ServiceStatusesListAdapter adapter;
    EditText searchEditText;
    /**
     * Set by the search watcher; onItemClick reads it to choose between searchResults and
     * resultData.results.
     */
    boolean isSearchResult = false;

    /**
     * Always an ArrayList built by filter, which is why it can be cast to List and ArrayList
     * elsewhere.
     */
    Collection<ServiceItem> searchResults;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_services_statuses_list, container, false);
    }

    /**
     * A single-method test that filter applies to each element.
     */
    public interface Predicate<T> {
        public boolean apply(T type);
    }

    /**
     * Builds a new ArrayList of the elements that pass the predicate, in iteration order, and
     * leaves the input unchanged. An empty input yields an empty list.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element: target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once per view creation and reused by the info menu action. The OK button hides the
        // dialog rather than dismissing it, so it can be shown again.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.info_dialog);
        TextView informationTextView = dialog.findViewById(R.id.messageTextView);
        informationTextView.setText(Html.fromHtml("<html><body>Bu ekrandan servisinizin akşam kurumunuza geldiğini görüntüleyebilirsiniz.</body></html>"));


        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        // The dialog shows only one button, the close button.
        cancelButton.setVisibility(View.GONE);

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText("Kapat");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });

        getActivity().setTitle("Aracım Geldi mi?");

        Button btn = new Button(getActivity());
        btn.setText("Test");

        getActivity().getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.nav_header_main);
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // These views are looked up through the activity, so their ids must resolve in the
        // activity's view hierarchy. A missing id leaves the field null, and the next call on it
        // throws.
        searchEditText = (EditText) getActivity().findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Until the list has loaded there is nothing to filter.
                if (adapter == null) return;
                isSearchResult = true;

                // Matches a case-insensitive substring of service_number or vehicle_plate; a null
                // field never matches. For example, "ab" matches the plate "34 AB 12" because "34
                // ab 12" contains "ab". Empty text matches every item whose number or plate is
                // non-null.
                Predicate search = new Predicate<ServiceItem>() {
                    @Override
                    public boolean apply(ServiceItem type) {

                        return (type.service_number!=null && type.service_number.toLowerCase().contains(s.toString().toLowerCase())) || (type.vehicle_plate!=null && type.vehicle_plate.toLowerCase().contains(s.toString().toLowerCase()));
                    }
                };

                // Filtering always starts from the full resultData.results, not from the previous
                // search result, so deleting characters widens the list again.
                searchResults = filter(resultData.results, search);
                // Applies the same order as the full list, so filtered rows appear in
                // service-number order.
                Collections.sort((List<ServiceItem>) searchResults, new ServiceNumberComparator());

                adapter.reloadData((ArrayList<ServiceItem>) searchResults);
            }


        });


        progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
        servicesListView = (ListView)getActivity().findViewById(R.id.servicesListView);
        servicesListView.setOnItemClickListener(this);

        // A request needs an AuthData entry with a non-null string and an AuthType entry.
        // Otherwise only an error toast appears and adapter stays null, so search and the menu
        // leave the list untouched.
        if(sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            progressBar.setVisibility(View.VISIBLE);

            // The access token is sent as a Bearer authorization value, and the literal "services"
            // is the second argument to getData.
            Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "services");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The callback can arrive after the fragment has left its activity. Returning
                    // on a null activity avoids building toasts or adapters without a context.
                    if (getActivity() == null) return;
                    Log.v("ZED", "X");
                    // Success needs HTTP 200 and a body, and then also a STATUS_CODE of 200 inside
                    // the JSON. The body is read once into a string because an OkHttp body can be
                    // consumed only once. That string is then parsed twice, first as the APIResult
                    // envelope and then as the full type.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            String responseString = response.body().string();

                            APIResult apiResult = GsonHelper.getInstance().deserializeData(responseString, APIResult.class);

                            if (apiResult.STATUS_CODE.intValue() == 200) {

                                resultData = GsonHelper.getInstance().deserializeData(responseString, ServiceListResult.class);

                                // The list is sorted before the adapter is built, so row positions
                                // match resultData.results, which onItemClick indexes directly.
                                Collections.sort(resultData.results, new ServiceNumberComparator());

                                adapter = new ServiceStatusesListAdapter(getActivity(), resultData.results);
                                servicesListView.setAdapter(adapter);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // When STATUS_CODE is not 200, the same text is parsed as an
                                // AuthErrorResult and its results text is shown as the message.
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseString,  AuthErrorResult.class);
                                Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();

                            }
                        } catch (IOException e) {
                            // Reached when reading the body string fails.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getActivity() == null) return;
                    Log.v("ZED", "Y");
                    // Reached on network or conversion failure, when no HTTP response is
                    // available.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i indexes whichever list was last handed to the adapter: the filtered list
        // while isSearchResult is true, otherwise the full list.
        ServiceItem serviceItem = isSearchResult ? (ServiceItem) ((ArrayList) searchResults).get(i) : resultData.results.get(i);

        Intent serviceDetail = new Intent(getActivity(), ServiceDetailActivity.class);
        // Only the service id is passed, under the "ServiceId" extra.
        serviceDetail.putExtra("ServiceId", serviceItem.service_id);
        startActivity(serviceDetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // On this screen the service-list action is hidden and the info and search actions are
        // shown.
        MenuItem serviceList = menu.findItem(R.id.action_service_list);

        // findItem returns null when the current menu has no item with that id, so each change is
        // guarded.
        if (serviceList != null) {
            serviceList.setVisible(false);
        }

        MenuItem info = menu.findItem(R.id.action_info);

        if (info != null) {
            info.setVisible(true);
        }

        MenuItem search = menu.findItem(R.id.action_search);

        if (search != null) {
            search.setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.action_search:
                // Toggle the search field and the soft keyboard
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    searchEditText.setVisibility(View.GONE);
                    // Clearing the text fires afterTextChanged, which refilters with empty text.
                    // The full list is then restored just below.
                    searchEditText.setText("");

                    View view = getActivity().getCurrentFocus();

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        
                        // Restores the unfiltered, sorted list once a load has succeeded.
                        if (adapter != null)
                            adapter.reloadData(resultData.results);
                    }
                    
                } else {
                    searchEditText.setVisibility(View.VISIBLE);
                    // Focus is requested before showing the keyboard so the keyboard attaches to
                    // the search field.
                    searchEditText.requestFocus();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                // Returning true consumes the search action. The info action instead falls through
                // to the superclass after showing the dialog.
                return true;
            case R.id.action_info:
                dialog.show();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Orders services by service number as text, ignoring case. A one-character number gets a
     * leading zero first, so "7" becomes "07" and sorts before "12" ('0' < '1'); unpadded, "7"
     * would follow "12". Longer numbers are compared as they are, and an empty number becomes "0".
     */
    class ServiceNumberComparator implements Comparator<ServiceItem>
    {
        @Override
        public int compare(ServiceItem left, ServiceItem right) {
            String l = left.service_number.length() < 2 ? "0" + left.service_number : left.service_number;
            String r = right.service_number.length() < 2 ? "0" + right.service_number : right.service_number;
            return l.compareToIgnoreCase(r);
        }
    }
}
