/*
 * Lists a facility's services from the server, page by page, and opens a service's detail screen
 * when one is tapped. The first page loads in onCreate. Each later page loads when the user
 * scrolls to the bottom and is appended to the list. A search request replaces the shown items
 * with one unpaged result set until the user clears it. pageNumber, isLoading, isSearchList,
 * resultData and searchResult are shared by the scroll listener, the two request callbacks, the
 * search controls and the click handler, and they decide which request may run and which list a
 * tap indexes. The bearer token is read from SharedPreferences, and a 401 response leads to a
 * dialog that clears those preferences and returns to StartupActivity.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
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
import com.valdaro.vitaapp.ui.adapters.ServiceListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FacilityServiceListActivity extends AppCompatActivity implements ServiceListItemClickListener {

    /**
     * When true, a tap sends the service id, parent type, shift id and a destination flag to the
     * detail screen. Otherwise only the service id is sent.
     */
    boolean fromPersonnelServiceInfo = false;

    RecyclerView serviceListView;
    ServiceListAdapter adapter;
    ActionBar actionBar;
    ServiceListItemClickListener listItemClickListener;
    ImageButton ibExit;
    Button btnSearch;

    EditText searchEditText;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Set to -1 when the Intent has no "FacilityId" extra, and getServiceList then shows an error
     * toast without sending a request.
     */
    int facilityId;
    SecondFactorAuthData authData;
    /**
     * Created only for page-1 loads in getServiceList. Later pages use recyclerProgressBar
     * instead.
     */
    ProgressDialog dialog;
    /**
     * resultData holds every page loaded so far, while newResultData holds only the most recently
     * parsed response.
     */
    ServiceListResult resultData;
    ServiceListResult newResultData;

    ServiceItem clickedItem;
    /**
     * Holds the last non-empty search result. It is set to null whenever search mode is left.
     */
    ArrayList<ServiceItem> searchResult;

    /**
     * While true, scrolling loads no more pages and taps index searchResult instead of resultData.
     */
    boolean isSearchList = false;
    ProgressBar searchProgressBar;
    ProgressBar recyclerProgressBar;


    NestedScrollView nestedScroller;
    /**
     * Set to true before each request and set back to false in each response branch the callbacks
     * reach. The scroll listener reads it so that two page requests never overlap.
     */
    boolean isLoading = false;
    /**
     * The last page loaded successfully. It changes only on a 200 result, so if loading page 3
     * fails, the next bottom scroll asks for page 3 again.
     */
    int pageNumber = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_service_list);
        setTitle("SERVİS LİSTESİ");

        fromPersonnelServiceInfo = getIntent().getBooleanExtra("fromPersonnelServiceInfo", false);
        facilityId = getIntent().getIntExtra("FacilityId", -1);

        // The same preferences file holds the stored auth data, and showLoginView clears all of
        // it.
        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        serviceListView = findViewById(R.id.serviceListView);
        btnSearch = findViewById(R.id.btn_search);
        ibExit = findViewById(R.id.ib_exit);
        searchEditText = findViewById(R.id.searchEditText);
        searchProgressBar = findViewById(R.id.search_progress_bar);
        recyclerProgressBar = findViewById(R.id.recycler_progressBar);

        nestedScroller = findViewById(R.id.nested_scroller);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text runs a search. Empty text leaves search mode, drops the old
                // search's results and reloads the full list from page 1.
                if (!searchEditText.getText().toString().isEmpty()) {
                    isSearchList = true;
                    getFacilitySearchServiceList(searchEditText.getText().toString());
                }else{
                    isSearchList = false;
                    searchResult = null;
                    pageNumber = 1;
                    getServiceList(pageNumber);
                }
            }
        });

        ibExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK,returnIntent);

                finish();
            }
        });

        // The first page is requested before the scroll listener is attached. It shows the
        // blocking dialog because page is 1.
        getServiceList(pageNumber);

        //Scroller Code
        if(nestedScroller != null) {
            nestedScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        Log.i("SCROLL", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("SCROLL", "Scroll UP");
                    }

                    if (scrollY == 0) {
                        Log.i("SCROLL", "TOP SCROLL");
                    }

                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. For example, 2400 px of content in an 1800 px view reaches
                    // the bottom at scrollY 600. The test is exact equality, so only that one
                    // offset triggers a load.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("SCROLL", "BOTTOM SCROLL");

                        // No new page is loaded while a request is running or while search results
                        // are shown. The search itself is not paged. The next page is the one after
                        // the last page loaded.
                        if( !isLoading && !isSearchList)
                        {
                            getServiceList(pageNumber + 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends one search for the facility, always asking for page 1. Without stored AuthData and
     * AuthType nothing happens, and no message is shown.
     */
    private void getFacilitySearchServiceList(String searchText)
    {
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            searchProgressBar.setVisibility(View.VISIBLE);

            // This blocks scroll paging while the search is running.
            isLoading = true;

            Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getFacilityServiceSearchList("Bearer " + authData.access_token, Integer.toString(facilityId),1,searchText);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.v("ALI","X");

                    if (response.code() == 200 && response.body() != null) {
                        try {
                            String jsonStringData = response.body().string();

                            APIResult result = GsonHelper.getInstance().deserializeData(jsonStringData, APIResult.class);
                            if (result.STATUS_CODE == 200) {

                                newResultData = GsonHelper.getInstance().deserializeData(jsonStringData, ServiceListResult.class);

                                // An empty or missing result leaves the list and searchResult as
                                // they were. The progress bar is still hidden below.
                                if (newResultData != null && newResultData.results.size() > 0) {

                                    searchResult = newResultData.results;

                                    // This reuses the adapter created in getServiceList, or creates
                                    // it when no list page has loaded.
                                    if (adapter == null) {
                                        serviceListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                        adapter = new ServiceListAdapter(getApplicationContext(), searchResult, FacilityServiceListActivity.this);
                                        serviceListView.setAdapter(adapter);
                                    }
                                    // The adapter is reloaded with the search hits, so the full
                                    // list stays in resultData and can be restored later.
                                    adapter.reloadData(searchResult);
                                }
                                searchProgressBar.setVisibility(View.GONE);

                                isLoading = false;

                            }else if (result.STATUS_CODE == 401) {

                                searchProgressBar.setVisibility(View.GONE);

                                isLoading = false;

                                tokenDrop();
                            } else {
                                dialog.dismiss();
                                searchProgressBar.setVisibility(View.GONE);
                                isLoading = false;

                            }

                        }catch (IOException exception) {
                            dialog.dismiss();
                            searchProgressBar.setVisibility(View.GONE);
                            isLoading = false;
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }else if (response.code() == 401) {
                        dialog.dismiss();
                        searchProgressBar.setVisibility(View.GONE);
                        isLoading = false;

                        tokenDrop();
                    }
                    else {
                        dialog.dismiss();
                        searchProgressBar.setVisibility(View.GONE);
                        isLoading = false;

                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.v("ALI","Y");

                    dialog.dismiss();
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button, which leads to showLoginView, is the
     * only way past it.
     */
    private void tokenDrop()
    {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Oturumunuz Düştü!");
        alert.setCancelable(false);
        alert.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoginView();
            }
        });
        alert.show();
    }

    /**
     * Clears every key in the preferences file, not only the auth entries. commit writes
     * synchronously before the startup screen opens, and CLEAR_TOP with NEW_TASK starts it in a
     * new task.
     */
    public void showLoginView() {
        editor.clear();
        editor.commit();

        Intent intent = new Intent(getApplicationContext(), StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Loads one page of the facility's services. Page 1 replaces the shown list, and any higher
     * page is added to it. It needs a valid facilityId and stored auth data, and without them it
     * shows only an error toast.
     */
    private void getServiceList(int page)
    {
        if (facilityId != -1)
        {
            if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType"))
            {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                // Page 1 gets a blocking dialog, while later pages show the smaller bar under the
                // list so the loaded items stay visible.
                if(page == 1)
                    dialog = ProgressDialog.show(this, "", "Servisler Yükleniyor. Lütfen bekleyiniz...", true);
                else
                    showProgressView();

                isLoading = true;

                Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getFacilityServiceList("Bearer " + authData.access_token, Integer.toString(facilityId),page);
                call.enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.v("ALI","X");

                        if (response.code() == 200 && response.body() != null) {
                            try {
                                String jsonStringData = response.body().string();

                                APIResult result = GsonHelper.getInstance().deserializeData(jsonStringData, APIResult.class);
                                if (result.STATUS_CODE == 200) {

                                    newResultData = GsonHelper.getInstance().deserializeData(jsonStringData, ServiceListResult.class);

                                    // Page 0 or 1 starts the list over, and any other page is
                                    // appended. For example, 20 items from page 1 plus 20 from
                                    // page 2 give 40 in resultData.results.
                                    if(page == 0 || page == 1)
                                    {
                                        resultData = newResultData;
                                    }else{
                                        resultData.results.addAll(newResultData.results);
                                    }
                                    // pageNumber is recorded only after the data has been merged,
                                    // so the scroll listener asks for the following page next
                                    // time.
                                    pageNumber = page;

                                    serviceListView.setHasFixedSize(true);
                                    serviceListView.setNestedScrollingEnabled(false);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                    serviceListView.setLayoutManager(layoutManager);

                                    // A new adapter is built over the whole merged list on each
                                    // page, so the full list is redrawn each time.
                                    adapter = new ServiceListAdapter(getApplicationContext(), resultData.results, FacilityServiceListActivity.this);
                                    serviceListView.setAdapter(adapter);
                                    // Page 1 hides the dialog it opened, and other pages hide the
                                    // inline bar, matching how the request began.
                                    if(page != 1)
                                    {
                                        adapter.notifyDataSetChanged();
                                        hideProgressView();
                                    }else{
                                        dialog.dismiss();
                                    }

                                    // Search input is enabled once at least one page has loaded.
                                    searchEditText.setEnabled(true);

                                    isLoading = false;

                                }else{
                                    // A body status of 0 sets isSearchList, which stops the scroll
                                    // listener from asking for further pages.
                                    if(result.STATUS_CODE == 0)
                                    {
                                        isSearchList = true;
                                    }
                                    else if (result.STATUS_CODE == 401) {
                                        if(page != 1)
                                            hideProgressView();
                                        else
                                            dialog.dismiss();

                                        tokenDrop();
                                    }else{
                                        // For any other body status, the error body's results
                                        // field is shown as the toast text.
                                        AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(jsonStringData, AuthErrorResult.class);
                                        Toast.makeText(getApplicationContext(), errorResult.results, Toast.LENGTH_LONG).show();
                                    }

                                    // This hides the progress indicator and clears isLoading for
                                    // every non-200 body status.
                                    if(page != 1)
                                        hideProgressView();
                                    else
                                        dialog.dismiss();
                                    isLoading = false;
                                }
                            } catch (IOException e) {
                                if(page != 1)
                                    hideProgressView();
                                else
                                    dialog.dismiss();
                                isLoading = false;
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }

                        } else if (response.code() == 401) {

                            if(page != 1)
                                hideProgressView();
                            else
                                dialog.dismiss();
                            isLoading = false;

                            tokenDrop();
                        } else {
                            if(page != 1)
                                hideProgressView();
                            else
                                dialog.dismiss();
                            isLoading = false;

                            // A 204 response clears the loading state without a message, and
                            // pageNumber stays on the last page that loaded.
                            if(response.code() != 204)
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.v("ALI","Y");
                        if(page != 1)
                            hideProgressView();
                        else
                            dialog.dismiss();
                        isLoading = false;

                        Toast.makeText(getApplicationContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                Toast.makeText(this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onServiceListItemClickListener(int position) {

        if(isSearchList && searchResult != null)
        {
            if (searchResult.size() > 0)
                clickedItem = searchResult.get(position);
        }else{
            if (resultData.results.size() > 0)
                clickedItem = resultData.results.get(position);
        }

        // Only this path checks clickedItem for null before reading it.
        if(fromPersonnelServiceInfo)
        {
            if(clickedItem != null)
            {
                Intent intent = new Intent(getApplicationContext(), ServiceDetailActivity.class);
                intent.putExtra("ServiceId", clickedItem.service_id);
                intent.putExtra("ServiceParentType", clickedItem.service_parent_type);
                intent.putExtra("ShiftId", clickedItem.shift_id);
                intent.putExtra("IsDestination", true);
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.putExtra("ServiceId", clickedItem.service_id);
            startActivity(intent);
        }
    }

    void showProgressView() {
        recyclerProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressView() {
        recyclerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_actionbar, menu);

        // Makes the service-list action visible on this screen, which the shared action-bar menu
        // may otherwise hide.
        MenuItem serviceListItem = menu.findItem(R.id.action_service_list);

        if (serviceListItem != null) {
            serviceListItem.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
            {
                onBackPressed();
                return true;
            }

            // The search field's visibility is used as the toggle state.
            case R.id.action_search:
            {
                // The search action toggles the search field. Hiding it clears the text, leaves
                // search mode and drops the search's results.
                if (searchEditText.getVisibility() == View.VISIBLE)
                {
                    isSearchList = false;
                    searchResult = null;
                    searchEditText.setVisibility(View.GONE);
                    searchEditText.setText("");

                    View view = this.getCurrentFocus();

                    // hide the keyboard and show the full list again
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The full list is restored whether or not a view holds focus.
                    if (resultData != null) adapter.reloadData(resultData.results);
                }
                else
                {
                    searchEditText.setVisibility(View.VISIBLE);
                    searchEditText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new ArrayList of the elements that pass the predicate, in iteration order. The
     * source collection is not changed, and an empty source gives an empty result.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public interface Predicate<T> { boolean apply(T type); }

    /**
     * Orders items by service number as text, ignoring case. A one-character number gets a leading
     * zero first, so 7 compared with 12 becomes "07" against "12" and comes first. Longer numbers
     * are compared as they are, and an empty number becomes "0".
     */
    class ServiceNumberComparator implements Comparator<ServiceItem>
    {
        @Override
        public int compare(ServiceItem item1, ServiceItem item2)
        {
            String s1 = item1.service_number.length() < 2 ? "0" + item1.service_number : item1.service_number;
            String s2 = item2.service_number.length() < 2 ? "0" + item2.service_number : item2.service_number;
            return s1.compareToIgnoreCase(s2);
        }
    }
}
