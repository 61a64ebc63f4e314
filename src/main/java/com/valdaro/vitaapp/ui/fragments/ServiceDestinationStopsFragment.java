/*
 * Shows a paged list of destination stops fetched from a remote service, with a text search and a
 * tap-through to a detail screen. Each request first reads the bearer token from the private
 * preferences store and does nothing if the stored auth data is missing. Page 1 loads when the
 * view is created. Scrolling the nested scroller to its bottom asks for the next page, which is
 * appended to resultData and shown through a newly built adapter. A search replaces the adapter's
 * rows with the hits. A 401, either as the HTTP code or in the body's status field, opens a dialog
 * whose button wipes the preferences and returns to the startup screen.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceDestinationStopsListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.DestinationItem;
import com.valdaro.vitaapp.entities.DestinationsResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;
import com.valdaro.vitaapp.ui.activity.StartupActivity;
import com.valdaro.vitaapp.ui.adapters.ServiceDestinationStopsAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's row-tap callback; the fragment passes itself to each adapter it builds.
 */
public class ServiceDestinationStopsFragment extends Fragment implements ServiceDestinationStopsListener {

    RecyclerView serviceListView;
    NestedScrollView nestedScroller;
    /**
     * List shown in paged mode: page 1 replaces it and later pages append their rows to its
     * results.
     */
    DestinationsResult resultData;
    /**
     * Latest parsed reply, from either a page load or a search.
     */
    DestinationsResult newResultData;

    ProgressDialog dialog;
    Button btnSearch;
    ProgressBar searchProgressBar;
    ProgressBar recyclerProgressBar;
    EditText searchEditText;
    ServiceDestinationStopsAdapter adapter;
    ArrayList<DestinationItem> searchResults;
    SharedPreferences sharedPref;
    /**
     * Editor on the same store, used by showLoginView to wipe it.
     */
    SharedPreferences.Editor editor;

    /**
     * True while a page or search request is in flight; bottom-scroll paging waits until it is
     * false.
     */
    boolean isLoading = false;
    /**
     * True while search hits are shown or after the server answered with status 0; while true,
     * reaching the bottom loads no further page.
     */
    boolean isSearchResult = false;
    int type = 0;
    int serviceParentType = 0;
    /**
     * Last page shown successfully, not the last page asked for, so a page that failed is asked
     * for again on the next bottom scroll.
     */
    int currentPage = 1;

    SecondFactorAuthData authData;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_service_destinations, container, false);
    }

    public interface Predicate<T> { boolean apply(T type); }
    /**
     * Returns a new list of the elements of target for which predicate returns true, in iteration
     * order, and leaves target unchanged; an empty target gives an empty list. The predicate type
     * it takes is the one nested in PersonnelServiceListFragment, not the Predicate declared just
     * above.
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


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("NASIL GİDERİM?");
        // Named store holding the login data; showLoginView later clears this same store in full.
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // These views are looked up through the activity's view tree rather than the view passed
        // in, so their ids must be unique across the activity.
        searchEditText = getActivity().findViewById(R.id.searchEditText);
        searchProgressBar = getActivity().findViewById(R.id.search_progress_bar);
        recyclerProgressBar = getActivity().findViewById(R.id.recycler_progressBar);
        serviceListView = getActivity().findViewById(R.id.serviceListView);
        nestedScroller = getActivity().findViewById(R.id.nested_scroller);
        btnSearch = getActivity().findViewById(R.id.btn_search);

        // The token is parsed only when AuthData is a non-null string and AuthType exists.
        // Otherwise authData stays null and each request method skips its call.
        if (sharedPref.contains("AuthData")
                && sharedPref.getString("AuthData", null) != null
                && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        }

        // First page load; currentPage moves only when its reply succeeds.
        getServiceDestination(currentPage);

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // An empty field switches back to paged mode and reloads page 1, while
                    // non-empty text marks the list as showing search results.
                    if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                        currentPage = 1;
                        isSearchResult = false;
                        getServiceDestination(currentPage);
                    } else {
                        isSearchResult = true;
                    }
                    // Runs for empty and non-empty text alike. With empty text, this search goes
                    // out alongside the page-1 reload, and whichever reply comes back first clears
                    // isLoading.
                    getDestinationSearchList(searchEditText.getText().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        if (nestedScroller != null) {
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

                    // Reached the bottom: load the next page
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // The bottom offset is the content height minus the viewport height:
                        // content 2400 px tall in a 900 px view reaches it at scrollY 1500. The
                        // test uses exact equality, so a scroll that stops short of that offset
                        // loads nothing.
                        Log.i("SCROLL", "BOTTOM SCROLL");

                        // Pages are appended only while no request is running and the list is not
                        // showing search results. Appending pages onto search hits would mix the
                        // two lists. currentPage, the last page shown, moves on when the asked page
                        // arrives.
                        if (!isLoading && !isSearchResult) {
                            if (sharedPref.contains("AuthData")
                                    && sharedPref.getString("AuthData", null) != null
                                    && sharedPref.contains("AuthType")) {
                                // Reread so the next page is requested with the token stored now.
                                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                                getServiceDestination(currentPage + 1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests one page of destinations and shows it. Nothing happens, not even a spinner, unless
     * AuthData and AuthType are stored. Page 1 shows a blocking dialog and later pages show the
     * bar under the list; each reply path closes whichever of the two the call opened.
     */
    private void getServiceDestination(int page) {

        if (sharedPref.contains("AuthData")
                && sharedPref.getString("AuthData", null) != null
                && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            if (page == 1) {
                dialog = ProgressDialog.show(this.getContext(), "", "Duraklar Yükleniyor. Lütfen bekleyiniz...", true);
            } else {
                showProgressView();
            }
            // Cleared at the top of both callbacks once the activity is still attached, so a reply
            // of any kind lets paging run again.
            isLoading = true;

            RetrofitHelper.getServiceInterface().getDestinationList(
                    "Bearer " + authData.access_token,
                    page)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A reply can arrive after the fragment has left its activity;
                            // returning here keeps it from touching views, dialogs and toasts that
                            // need one.
                            if (getActivity() == null) return;
                            isLoading = false;
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    // An OkHttp body can be read only once, so it is kept as a
                                    // string and parsed twice: first for the status field, then as
                                    // the full result. The read can throw IOException, which is
                                    // handled below.
                                    String datas = response.body().string();
                                    Log.e("Datas", datas);

                                    APIResult apiResult = GsonHelper.getInstance().deserializeData(
                                            datas,
                                            APIResult.class);

                                    // STATUS_CODE is the server's own status inside an HTTP 200
                                    // reply, separate from the HTTP code.
                                    if (apiResult.STATUS_CODE == 200) {

                                        newResultData = GsonHelper.getInstance().deserializeData(
                                                datas,
                                                DestinationsResult.class);

                                        // Page 0 or 1 replaces the list and any later page appends
                                        // its rows. For example, page 1 with 20 rows followed by
                                        // page 2 with 20 rows leaves 40 rows on screen.
                                        if (page == 0 || page == 1) {
                                            resultData = newResultData;
                                        } else {
                                            resultData.results.addAll(newResultData.results);
                                        }

                                        // Each success builds a new adapter over the whole
                                        // accumulated list and also replaces the layout manager.
                                        adapter = new ServiceDestinationStopsAdapter(getActivity(),
                                                resultData.results,
                                                ServiceDestinationStopsFragment.this);

                                        serviceListView.setHasFixedSize(true);
                                        serviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
                                        serviceListView.setItemAnimator(new DefaultItemAnimator());
                                        serviceListView.setAdapter(adapter);

                                        // Closes the indicator this call opened: the dialog for
                                        // page 1, the bar for later pages.
                                        if (page != 1) {
                                            hideProgressView();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            dialog.dismiss();
                                        }
                                        // currentPage advances only here, so any failure leaves it
                                        // on the last page shown.
                                        currentPage = page;
                                        isLoading = false;
                                    } else {
                                        // Status 0 sets isSearchResult, which stops bottom-scroll
                                        // paging until an empty search resets it.
                                        if (apiResult.STATUS_CODE == 0) {
                                            isSearchResult = true;
                                        } else if (apiResult.STATUS_CODE == 401) {

                                            if (page != 1) {
                                                hideProgressView();
                                            } else {
                                                dialog.dismiss();
                                            }

                                            tokenDrop();
                                        } else {
                                            // Any other status carries a message in results, which
                                            // is shown as a toast.
                                            AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(
                                                    datas,
                                                    AuthErrorResult.class);

                                            Toast.makeText(getActivity(), authErrorResult.results, Toast.LENGTH_LONG).show();
                                        }

                                        // Runs after every non-200 status branch, so the indicator
                                        // is closed in each case.
                                        if (page != 1) {
                                            hideProgressView();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                } catch (IOException e) {

                                    // Reading the body failed: close the indicator and show a
                                    // general error.
                                    if (page != 1) {
                                        hideProgressView();
                                    } else {
                                        dialog.dismiss();
                                    }

                                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            } else if (response.code() == 401) {

                                // HTTP 401 is handled like a 401 status in the body: close the
                                // indicator and ask the user to log in again.
                                if (page != 1) {
                                    hideProgressView();
                                } else {
                                    dialog.dismiss();
                                }

                                tokenDrop();

                            } else {

                                // Any other HTTP code, or a 200 with no body, ends with a general
                                // error toast.
                                if (page != 1) {
                                    hideProgressView();
                                } else {
                                    dialog.dismiss();
                                }

                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (getActivity() == null) return;
                            isLoading = false;
                            Log.v("MERT", "Y");

                            // Network or conversion failure. The page is not counted, so the next
                            // bottom scroll asks for it again.
                            if (page != 1) {
                                hideProgressView();
                            } else {
                                dialog.dismiss();
                            }

                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Sends the text as a search that always asks for page 1, and shows the hits through the
     * existing adapter. Like the page load, it does nothing without stored auth data.
     */
    private void getDestinationSearchList(String searchString) {

        if (sharedPref.contains("AuthData")
                && sharedPref.getString("AuthData", null) != null
                && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            searchProgressBar.setVisibility(View.VISIBLE);
            // isLoading stays true until the search reply or failure, and blocks scroll paging
            // while it is true.
            isLoading = true;
            RetrofitHelper.getServiceInterface().getDestinationSearchList(
                    "Bearer " + authData.access_token,
                    1,
                    searchString)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (getActivity() == null) return;
                            isLoading = false;
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    String datas = response.body().string();
                                    APIResult apiResult = GsonHelper.getInstance().deserializeData(
                                            datas,
                                            APIResult.class);

                                    if (apiResult.STATUS_CODE == 200) {

                                        newResultData = GsonHelper.getInstance().deserializeData(
                                                datas,
                                                DestinationsResult.class);

                                        // A null or empty result leaves the current list on
                                        // screen. The adapter exists only after a page load has
                                        // succeeded, so without it the list stays empty.
                                        if (adapter != null && newResultData != null && newResultData.results.size() > 0) {
                                            // Hits are kept in searchResults and resultData is not
                                            // touched, so the paged rows are still held while the
                                            // hits are shown.
                                            searchResults = newResultData.results;
                                            adapter.reloadData(searchResults);
                                        }
                                        searchProgressBar.setVisibility(View.GONE);
                                        isLoading = false;
                                    } else if (apiResult.STATUS_CODE == 401) {
                                        searchProgressBar.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        tokenDrop();
                                    } else {
                                        searchProgressBar.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }
                                } catch (IOException e) {
                                    searchProgressBar.setVisibility(View.GONE);
                                    dialog.dismiss();
                                    Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            } else if (response.code() == 401) {
                                searchProgressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                                tokenDrop();
                            } else {
                                searchProgressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (getActivity() == null) return;
                            isLoading = false;
                            Log.v("MERT", "Y");
                            searchProgressBar.setVisibility(View.GONE);
                            dialog.dismiss();
                            // This failure message asks the user to check the connection, unlike
                            // the general message used by page loads.
                            Toast.makeText(getActivity(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Orders services by service_number text, ignoring case, after padding one-character numbers
     * with a leading zero. For example, "7" becomes "07" and sorts before "12", where plain text
     * order would put "7" after "12". An empty number becomes "0"; service_number must not be
     * null.
     */
    class ServiceNumberComparator implements Comparator<ServiceItem> {


        @Override
        public int compare(ServiceItem o1, ServiceItem o2) {
            String x1 = o1.service_number;
            if (x1.length() < 2) {
                x1 = "0" + x1;
            }
            String x2 = o2.service_number;
            if (x2.length() < 2) {
                x2 = "0" + x2;
            }

            return x1.compareToIgnoreCase(x2);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call the menu callbacks below on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

            // Each lookup is null-checked because the host activity's menu may not contain that
            // item.
            MenuItem item = menu.findItem(R.id.action_service_list);
            if (item != null)
                item.setVisible(false);

            item = menu.findItem(R.id.action_info);
            if (item != null)
                item.setVisible(true);

            item = menu.findItem(R.id.action_bank);
            if (item != null)
                item.setVisible(false);

            item = menu.findItem(R.id.action_notification);
            if (item != null)
                item.setVisible(false);

            // action_info is set a second time here; this later call wins, so the item ends
            // hidden.
            item = menu.findItem(R.id.action_info);
            if (item != null)
                item.setVisible(false);

            item = menu.findItem(R.id.action_search);
            if (item != null)
                item.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            // Shows the dialog held in the dialog field, which is the one created by the last
            // page-1 load.
            dialog.show();
        } else if (id == R.id.action_search) {
            // Toggles the search field. Hiding it clears its text and closes the keyboard; showing
            // it takes focus and asks for the keyboard.
            if (searchEditText.isEnabled()) {
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    searchEditText.setVisibility(View.GONE);
                    searchEditText.setText("");

                    // The keyboard is closed through the window token of whichever view has focus;
                    // with no focused view, nothing is closed.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        if (resultData.results != null) {
                            resultData.results.size();
                        }
                    }
                } else {
                    searchEditText.setVisibility(View.VISIBLE);
                    searchEditText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceDestinationStopsListener(int index, ServiceItem selectedItem) {
        // Ignores taps until a page has loaded with at least one row.
        if (resultData != null && resultData.results.size() > 0) {

            // The field keeps the parent type of the last tapped service.
            serviceParentType = selectedItem.service_parent_type;

                    Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                    intent.putExtra("ServiceId", selectedItem.service_id);

                    intent.putExtra("ServiceParentType", serviceParentType);

                    intent.putExtra("ShiftId", selectedItem.shift_id);
                    // Marks the detail screen as opened from the destination stops list.
                    intent.putExtra("IsDestination", true);
                    startActivity(intent);

        }
    }


    /**
     * Shown on a 401 from either request method; its button leads to showLoginView.
     */
    private void tokenDrop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Oturumunuz Düştü!");
        builder.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoginView();
            }
        });

        builder.show();
    }

    public void showLoginView() {
        // Clears every key in the TURSAN store, not only the auth entries. commit writes
        // synchronously, so the startup screen reads the emptied store.
        editor.clear();
        editor.commit();

        Intent loginActivity = new Intent(this.getContext(), StartupActivity.class);
        // CLEAR_TOP returns to an existing startup instance by closing the activities above it in
        // its task, and NO_ANIMATION skips the transition.
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(loginActivity);
    }

    /**
     * The bar under the list, shown while pages after the first are loading.
     */
    void showProgressView() {
        recyclerProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressView() {
        recyclerProgressBar.setVisibility(View.GONE);
    }
}
