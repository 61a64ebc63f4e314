/*
 * Shows a paged list of a facility's services, lets the user search it, and opens a detail screen
 * when an item is tapped. Auth data stored as JSON in the "TURSAN" preferences supplies the bearer
 * token and facility id for every Retrofit request. The first page loads once the view is created,
 * and each later page loads when the scroll view reaches the bottom. Each page's items are
 * accumulated in resultData and shown through a rebuilt ServiceListAdapter. A search swaps the
 * adapter's data for searchResults and sets isSearchResult, which stops paging and makes item taps
 * index into the search list; an empty search box restores the paged list from page one.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;
import com.valdaro.vitaapp.ui.adapters.ServiceListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDestinationsFragment extends Fragment implements ServiceListItemClickListener{

    /**
     * Blocking progress dialog from the latest list load; the search callbacks and the info menu
     * item reuse whichever one was last created here.
     */
    ProgressDialog dialog;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    ServiceListAdapter adapter;
    /**
     * resultData holds every page loaded so far, in request order, while newResultData holds only
     * the last parsed response.
     */
    ServiceListResult resultData, searchResultData, newResultData;
    boolean isLoading             = false;
    boolean isSearchResult        = false;
    /**
     * The items the adapter shows after a search that returned results; cleared to null when the
     * search box is emptied.
     */
    ArrayList<ServiceItem> searchResults;
    int type              = 0;
    int serviceParentType = 0;
    /**
     * Last page loaded successfully, starting at 1.
     */
    int currentPage                 = 1;

    EditText searchEditText;
    ProgressBar searchProgressBar;
    Button btnSearch;

    NestedScrollView nestedScroller;
    RecyclerView serviceListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_destinations,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("NASIL GİDERİM?");

        // The same preferences hold the AuthData and AuthType keys that every auth check in this
        // class reads.
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor     = sharedPref.edit();

        // These views are found through the activity rather than the fragment's own view, so their
        // ids must be in the activity's hierarchy once this layout is attached.
        searchEditText      = getActivity().findViewById(R.id.searchEditText);
        searchProgressBar   = getActivity().findViewById(R.id.search_progress_bar);
        serviceListView     = getActivity().findViewById(R.id.serviceListView);

        nestedScroller      = getActivity().findViewById(R.id.nested_scroller);
        btnSearch           = getActivity().findViewById(R.id.btn_search);


        // Auth is read only when both keys exist and AuthData is non-null; getFacilityServiceList
        // just below reads the token and facility id from authData, so this must come first.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData",null) != null && sharedPref.contains("AuthType"))
        {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData",null), SecondFactorAuthData.class);
        }

        getFacilityServiceList(currentPage);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Non-empty text starts a search, and empty text resets to the paged list.
                if (!searchEditText.getText().toString().isEmpty())
                {
                    isSearchResult = true;
                    // isSearchResult is set before this check, so paging stops even when no search
                    // request is sent.
                    if (authData.facility_id != null)
                    {
                        getFacilitySearchServiceList(searchEditText.getText().toString());
                    }
                }
                else
                {
                    // Resetting to page 1 makes the reload replace resultData instead of appending
                    // to it.
                    currentPage = 1;
                    isSearchResult = false;
                    searchResults = null;
                    getFacilityServiceList(currentPage);
                }
            }
        });

        if (nestedScroller != null)
        {
            // Bottom-scroll paging only works when the layout contains the nested scroller.
            nestedScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        Log.i("SCROLL", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("SCROLL", "Scroll UP");
                    }

                    if (scrollY == 0) {
                        Log.i("SCROLL", "TOP SCROLL");
                    }

                    // Reaching the bottom loads the next page of services
                    if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) ) {
                        Log.i("SCROLL", "BOTTOM SCROLL");
                        // isLoading stops a second page request while one is still in flight.
                        // isSearchResult stops paging while search results are shown. currentPage,
                        // the last page shown, moves on when the asked page arrives.
                        if (!isLoading && !isSearchResult && sharedPref.contains("AuthData") && sharedPref.getString("AuthData",null) != null && sharedPref.contains("AuthType"))
                        {
                            // Auth is read again at each bottom hit, so whatever auth data is
                            // stored at that moment is used.
                            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData",null), SecondFactorAuthData.class);
                            if (authData.facility_id != null)
                            {
                                getFacilityServiceList(currentPage + 1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests one page for the facility and merges it into resultData. Page 0 or 1 replaces the
     * list, and any other page is appended. For example, with currentPage 1 a bottom scroll asks
     * for page 2, appends its items and sets currentPage to 2. An error or a non-200 status leaves
     * currentPage unchanged, so the next bottom scroll asks for the same page again.
     */
    private void getFacilityServiceList(final int pageFacility)
    {
        // Modal, indeterminate dialog; each outcome below dismisses it.
        dialog = ProgressDialog.show(getContext(),"","Servisler Yükleniyor. Lütfen bekleyiniz...",true);
        isLoading = true;

        String authHeader = "Bearer "+authData.access_token;
        Log.e("FacilityID",""+authData.facility_id);
        RetrofitHelper.getServiceInterface().getFacilityServiceList(authHeader, Integer.toString(authData.facility_id),pageFacility).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A callback that arrives after the fragment has left its activity is ignored,
                // because the activity is needed for toasts and the adapter.
                if (getActivity() == null) return;
                // Cleared before parsing, so any outcome ends the in-flight state and lets the
                // next bottom scroll ask again.
                isLoading = false;
                Log.v("DEV","X");
                if (response.code() == 200 && response.body() != null)
                {
                    try
                    {
                        // The body can be read only once, so the string is kept and parsed twice:
                        // first as APIResult to read STATUS_CODE, then as the type that status
                        // calls for.
                        String responseStr = response.body().string();
                        APIResult commonResult = GsonHelper.getInstance().deserializeData(responseStr, APIResult.class);

                        if (commonResult.STATUS_CODE == 200)
                        {
                            newResultData = GsonHelper.getInstance().deserializeData(responseStr, ServiceListResult.class);
                            if (pageFacility == 0 || pageFacility == 1)
                            {
                                resultData = newResultData;
                            }
                            else
                            {
                                resultData.results.addAll(newResultData.results);
                            }

                            // A new adapter is built for every page over the whole accumulated
                            // list, and the RecyclerView is set up again each time.
                            adapter = new ServiceListAdapter(getActivity(), resultData.results, ServiceDestinationsFragment.this);
                            serviceListView.setHasFixedSize(true);
                            serviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
                            serviceListView.setItemAnimator(new DefaultItemAnimator());
                            serviceListView.setAdapter(adapter);
                            // Page 1 gets a fresh adapter over fresh data; other pages also call
                            // notifyDataSetChanged.
                            if (pageFacility != 1)
                            {
                                adapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                            // currentPage only advances here, after a page has been parsed and
                            // shown.
                            currentPage = pageFacility;
                            isLoading = false;
                        }
                        else if (commonResult.STATUS_CODE == 0)
                        {
                            // A status of 0 sets isSearchResult, which stops further bottom-scroll
                            // paging.
                            isSearchResult = true;
                            dialog.dismiss();
                        }
                        else
                        {
                            dialog.dismiss();
                            // Any other status carries a message in the results field, which is
                            // shown as a toast.
                            AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseStr, AuthErrorResult.class);
                            Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (IOException e)
                    {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                isLoading = false;
                Log.v("DEV","Y");
                dialog.dismiss();
                Toast.makeText(getActivity(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a search for key, always asking for page 1 of the results. Auth is read again from
     * preferences, and nothing is sent when it is absent. Progress shows in the inline bar rather
     * than a dialog.
     */
    private void getFacilitySearchServiceList(String key)
    {
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData",null) != null && sharedPref.contains("AuthType"))
        {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData",null), SecondFactorAuthData.class);
            String authHeader = "Bearer "+authData.access_token;
            searchProgressBar.setVisibility(View.VISIBLE);
            isLoading = true;
            RetrofitHelper.getServiceInterface().getFacilityServiceSearchList(authHeader, Integer.toString(authData.facility_id), 1, key).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (getActivity() == null) return;
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Log.v("DEV","X");
                    if (response.code() == 200 && response.body() != null)
                    {
                        try
                        {
                            String responseStr = response.body().string();
                            APIResult commonResult = GsonHelper.getInstance().deserializeData(responseStr, APIResult.class);
                            if (commonResult.STATUS_CODE == 200)
                            {
                                newResultData = GsonHelper.getInstance().deserializeData(responseStr, ServiceListResult.class);
                                // A null or empty result, or no list loaded yet, leaves the
                                // adapter's current contents on screen.
                                if (adapter != null && newResultData != null && newResultData.results.size() > 0)
                                {
                                    // searchResults changes only here, so after a search with no
                                    // results it keeps its earlier value, matching what the
                                    // adapter still shows.
                                    searchResults = newResultData.results;
                                    // This reuses the adapter built by a list load.
                                    adapter.reloadData(searchResults);
                                }
                                searchProgressBar.setVisibility(View.GONE);
                                isLoading = false;
                            } else {
                                // The dialog dismissed in these branches is the one created by the
                                // last list load.
                                dialog.dismiss();
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseStr, AuthErrorResult.class);
                                Toast.makeText(getContext(), errorResult.results, Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (IOException e)
                        {
                            dialog.dismiss();
                            Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getActivity() == null) return;
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Log.v("DEV","Y");
                    dialog.dismiss();
                    Toast.makeText(getContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Returns a new ArrayList holding the elements of target for which predicate returns true, in
     * iteration order, and leaves target as it is; an empty target gives an empty list. The
     * parameter is the Predicate declared in PersonnelServiceListFragment, not the one declared
     * below.
     */
    public static <T> Collection<T> filter(Collection<T> target, PersonnelServiceListFragment.Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element: target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Single-method test used to pick elements, answering true to keep one.
     */
    public interface Predicate<T> { boolean apply(T type); }

    // Orders by service number, padding single-digit numbers with a leading zero
    class ServiceNumberComparator implements Comparator<ServiceItem> {
        @Override
        public int compare(ServiceItem lhs, ServiceItem rhs) {

            String x1 = lhs.service_number,
                    x2 = rhs.service_number;

            // With "7" and "12", the padded "07" sorts before "12"; unpadded, "7" would come after
            // "12" as text. Only one zero is added, so "100" against "99" still compares as text
            // and comes first.
            x1 = x1.length() < 2 ? "0" + x1 : x1;
            x2 = x2.length() < 2 ? "0" + x2 : x2;

            // Case is ignored, so service numbers that contain letters order the same whatever
            // their case.
            return x1.compareToIgnoreCase(x2);

        }
    }

    /**
     * Opens the detail screen for the tapped row. The position is resolved against the list the
     * adapter currently shows.
     */
    @Override
    public void onServiceListItemClickListener(int position) {

        ServiceItem serviceItem;
        // The search list is used only when the flag is set and a search has supplied items.
        // Otherwise the position indexes resultData.results, which the adapter still shows after
        // an empty search.
        if (isSearchResult && searchResults != null)
        {
            serviceItem = searchResults.get(position);
        }
        else
        {
            serviceItem = resultData.results.get(position);
        }
        serviceParentType = serviceItem.service_parent_type;

        // From this fragment IsDestination is always true, and the parent type also stays in
        // serviceParentType.
        Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
        intent.putExtra("ServiceId", serviceItem.service_id);
        intent.putExtra("ServiceParentType", serviceParentType);
        intent.putExtra("ShiftId", serviceItem.shift_id);
        intent.putExtra("IsDestination",true);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not invoke onPrepareOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each lookup is null-checked because the host activity's menu may not contain that item.
        MenuItem list = menu.findItem(R.id.action_service_list);
        if (list != null)
        {
            list.setVisible(false);
        }

        MenuItem info = menu.findItem(R.id.action_info);
        if (info != null)
        {
            info.setVisible(true);
        }

        MenuItem bankItem = menu.findItem(R.id.action_bank);
        if (bankItem != null)
        {
            bankItem.setVisible(false);
        }

        MenuItem notiItem = menu.findItem(R.id.action_notification);
        if (notiItem != null)
        {
            notiItem.setVisible(false);
        }

        // action_info is looked up a second time and hidden, overriding setVisible(true) above, so
        // the item ends hidden.
        MenuItem infoItem = menu.findItem(R.id.action_info);
        if (infoItem != null)
        {
            infoItem.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null)
        {
            searchItem.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shows again the progress dialog left by the last list load.
        if (id == R.id.action_info) {
            dialog.show();
        }
        else if (id == R.id.action_search)
        {
            // The search item is consumed here with no further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
