/*
 * Shows a paged list of service items fetched over HTTP with a bearer token read from saved
 * preferences. It uses the facility endpoints when the saved auth data carries a facility id and
 * the general endpoints otherwise. onViewCreated loads page 1, a scroll-to-bottom listener asks
 * for the next page and appends it, and the search button either runs a one-page search that swaps
 * the adapter's contents or, with empty text, reloads page 1. The fields isLoading,
 * isSearchResult, currentPage, resultData and searchResults tie these paths together: the first
 * two gate paging, and the click handler uses isSearchResult to pick which list an index refers
 * to. An HTTP 401 from any of the four requests opens a session dialog whose button clears all
 * preferences and restarts at StartupActivity.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.Activity;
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
import com.valdaro.vitaapp.base.interfaces.ServiceListItemClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;
import com.valdaro.vitaapp.ui.activity.StartupActivity;
import com.valdaro.vitaapp.ui.adapters.ServiceListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Receives item clicks from ServiceListAdapter; each adapter built in the list callbacks is given
 * this fragment as its listener.
 */
public class PersonnelServiceListFragment extends Fragment implements ServiceListItemClickListener {

    /**
     * Preferences hold the serialized auth data under "AuthData"; the editor is used only by
     * showLoginView, which wipes the whole file.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * These views are looked up through the host activity in onViewCreated, not through the
     * fragment's own view.
     */
    NestedScrollView nestedScroller;
    ProgressBar searchProgressBar, recyclerProgressBar;
    EditText searchEditText;
    Button btnSearch;

    /**
     * Created only when a page-1 list load starts; the dismiss calls in every callback act on the
     * instance from the most recent such load.
     */
    ProgressDialog dialog;
    RecyclerView serviceListView;
    ServiceListAdapter adapter;
    /**
     * resultData holds the full list built so far (page 1 replaces it, later pages are appended to
     * it); newResultData holds the last parsed reply of any request, searches included.
     */
    ServiceListResult resultData, newResultData;
    SecondFactorAuthData authData;
    /**
     * Items from the last search that returned at least one item; set back to null when search
     * mode is left.
     */
    ArrayList<ServiceItem> searchResults;

    /**
     * While true, scroll paging is off and clicks index into searchResults. It is set by running a
     * search and also by a list reply whose STATUS_CODE is 0.
     */
    boolean isSearchResult = false;
    int type = 0;

    /**
     * The last page shown. Pages start at 1, and page 1 is the one that replaces the list.
     */
    int currentPage = 1;
    /**
     * Set true before every request and false in its callbacks; the scroll listener checks it so
     * that it does not send a second page request while one is in flight.
     */
    boolean isLoading = false;
    /**
     * Item last resolved by onServiceListItemClickListener, whose ids are passed to the detail
     * screen.
     */
    ServiceItem clickedItem;

    /**
     * Inflates without attaching to the container; the view lookups and listeners are set up in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_personnel_service_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the title on the host activity, so it stays in place after this fragment is
        // replaced unless another screen sets its own.
        getActivity().setTitle("SERVİS LİSTESİ");

        // Every request path first checks this private file for both "AuthData" and "AuthType"; if
        // either is absent, nothing loads.
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // findViewById on the activity searches the whole window, so these ids must be unique
        // across the activity's layout.
        btnSearch = (Button) getActivity().findViewById(R.id.btn_search);
        searchEditText = (EditText) getActivity().findViewById(R.id.searchEditText);
        searchProgressBar = (ProgressBar) getActivity().findViewById(R.id.search_progress_bar);
        recyclerProgressBar = (ProgressBar) getActivity().findViewById(R.id.recycler_progressBar);

        nestedScroller = (NestedScrollView) getActivity().findViewById(R.id.nested_scroller);
        serviceListView = (RecyclerView) getActivity().findViewById(R.id.serviceListView);

        // Each click re-reads the auth data from preferences, so the latest saved token and
        // facility id are used.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing unless the "AuthData" key exists with a non-null string
                // and "AuthType" is also present.
                if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
                    authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                    if (!searchEditText.getText().toString().isEmpty()) {
                        isSearchResult = true;
                        // facility_id is a boxed number; when it is non-null, the facility-scoped
                        // endpoints are used and the id is sent as text.
                        if (authData.facility_id != null)
                            getFacilitySearchServiceList(searchEditText.getText().toString());
                        else
                            getSearchServiceList(searchEditText.getText().toString());
                    } else {
                        // An empty query leaves search mode, drops the old search's results and
                        // reloads the full list from page 1.
                        currentPage = 1;
                        isSearchResult = false;
                        searchResults = null;
                        if (authData.facility_id != null)
                            getFacilityServiceList(currentPage);
                        else
                            getServiceList(currentPage);
                    }

                }
            }
        });

        // Runs the first load of page 1 as soon as the view exists. With no saved auth nothing is
        // fetched and the adapter stays null.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            if (authData.facility_id != null)
                getFacilityServiceList(currentPage);
            else
                getServiceList(currentPage);

        }

        // Infinite scroll is wired up only if the layout has this scroll view; otherwise only page
        // 1 is ever shown.
        if (nestedScroller != null) {
            nestedScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The direction and top checks only log; they take no other action.
                    if (scrollY > oldScrollY) {
                        Log.i("SCROLL", "Scroll DOWN");
                    }
                    if (scrollY < oldScrollY) {
                        Log.i("SCROLL", "Scroll UP");
                    }

                    if (scrollY == 0) {
                        Log.i("SCROLL", "TOP SCROLL");
                    }

                    // The bottom is reached when scrollY equals the child's height minus the
                    // viewport's, for example 3000 − 1200 = 1800 px. Exact equality is required,
                    // so a fling that stops short of that value triggers nothing.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.i("SCROLL", "BOTTOM SCROLL");
                        // The next page is asked only when no load is running and the full list,
                        // not search results, is shown. The counter moves on when it arrives.
                        if (!isLoading && !isSearchResult) {
                            if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
                                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                                // Asks for currentPage + 1, for example page 3 after page 2 has
                                // loaded. currentPage only moves to 3 on a successful reply, so a
                                // failed page is asked for again the next time the bottom is
                                // reached.
                                if (authData.facility_id != null)
                                    getFacilityServiceList(currentPage + 1);
                                else
                                    getServiceList(currentPage + 1);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Runs a search on the general endpoint. The page argument is always 1, so only the first page
     * of matches is ever shown and the scroll listener does not page through them.
     */
    private void getSearchServiceList(String query) {
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            // Searches show the small search progress bar instead of the modal dialog used for
            // page-1 loads.
            searchProgressBar.setVisibility(View.VISIBLE);
            // Every reply and failure below hides the bar and clears isLoading.
            isLoading = true;
            Call<ResponseBody> connection = RetrofitHelper.getServiceInterface().getServiceSearchList("Bearer " + authData.access_token, 1, query);
            connection.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    // A reply that arrives after the fragment is detached is dropped before any
                    // view is touched.
                    if (getActivity() == null) return;
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Log.v("ALI", "X");
                    // Success needs both HTTP 200 with a body and a STATUS_CODE of 200 inside the
                    // JSON; the two levels are checked separately.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // The response body can be read only once, so it is read into a string
                            // and that string is parsed twice: first as APIResult for the status,
                            // then as ServiceListResult for the items.
                            String respString = response.body().string();

                            APIResult jsonResult = GsonHelper.getInstance().deserializeData(respString, APIResult.class);
                            if (jsonResult.STATUS_CODE == 200) {
                                newResultData = GsonHelper.getInstance().deserializeData(respString, ServiceListResult.class);

                                // When the search returns no items, or no list has loaded yet, the
                                // adapter and searchResults keep their previous contents.
                                if (adapter != null && newResultData != null && newResultData.results.size() > 0) {

                                    // The existing adapter is reloaded in place, so later clicks
                                    // give indexes into searchResults; this matches
                                    // isSearchResult, which was set when the search started.
                                    searchResults = newResultData.results;
                                    adapter.reloadData(searchResults);
                                }
                                searchProgressBar.setVisibility(View.GONE);
                                isLoading = false;
                            } else if (jsonResult.STATUS_CODE == 401) {
                                dialog.dismiss();
                                tokenDrop();
                            } else {
                                dialog.dismiss();
                                // Any other JSON status is parsed as AuthErrorResult, and its
                                // results text is shown as a toast.
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(respString, AuthErrorResult.class);
                                Toast.makeText(getContext(), errorResult.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            dialog.dismiss();
                        }

                    } else if (response.code() == 401) {
                        dialog.dismiss();
                        tokenDrop();
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getActivity() == null) return;
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Log.v("ALI", "Y");
                    dialog.dismiss();
                    Toast.makeText(getContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Same flow as getSearchServiceList, but it also sends the facility id. For other JSON
     * statuses it shows no message, and for read errors and non-200 HTTP codes it shows a generic
     * error toast.
     */
    private void getFacilitySearchServiceList(String query) {
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            searchProgressBar.setVisibility(View.VISIBLE);
            // Every reply and failure below hides the bar and clears isLoading.
            isLoading = true;
            // Integer.toString unboxes facility_id; the button handler calls this method only
            // after checking that the id is non-null.
            Call<ResponseBody> connection = RetrofitHelper.getServiceInterface().getFacilityServiceSearchList("Bearer " + authData.access_token, Integer.toString(authData.facility_id), 1, query);
            connection.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (getActivity() == null) return;
                    searchProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    Log.v("ALI", "X");
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            String respString = response.body().string();

                            APIResult jsonResult = GsonHelper.getInstance().deserializeData(respString, APIResult.class);
                            if (jsonResult.STATUS_CODE == 200) {
                                newResultData = GsonHelper.getInstance().deserializeData(respString, ServiceListResult.class);

                                if (adapter != null && newResultData != null && newResultData.results.size() > 0) {

                                    searchResults = newResultData.results;
                                    adapter.reloadData(searchResults);
                                }
                                searchProgressBar.setVisibility(View.GONE);
                                isLoading = false;
                            } else if (jsonResult.STATUS_CODE == 401) {
                                dialog.dismiss();
                                tokenDrop();
                            } else {
                                dialog.dismiss();
                                searchProgressBar.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            dialog.dismiss();
                            searchProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    } else if (response.code() == 401) {
                        dialog.dismiss();
                        tokenDrop();
                    } else {
                        dialog.dismiss();
                        searchProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getActivity() == null) return;
                    isLoading = false;
                    Log.v("ALI", "Y");
                    dialog.dismiss();
                    searchProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Orders items by service number as text, padding one-character values with a leading zero.
     * For example, "7" becomes "07" and sorts before "12". Longer values are compared as plain
     * strings ignoring case, so "100" sorts before "20".
     */
    class ServiceNumberComparator implements Comparator<ServiceItem> {
        @Override
        public int compare(ServiceItem left, ServiceItem right) {
            String ln = left.service_number.length() < 2 ? "0" + left.service_number : left.service_number;
            String rn = right.service_number.length() < 2 ? "0" + right.service_number : right.service_number;
            return ln.compareToIgnoreCase(rn);
        }
    }

    /**
     * Single-method test used by filter to decide which elements to keep.
     */
    public interface Predicate<T> {
        boolean apply(T type);
    }

    /**
     * Builds a new ArrayList of the elements that pass, in the target's iteration order, and
     * leaves the target unchanged; an empty target gives an empty list.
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

    /**
     * Loads one page of the general list using the authData field, which the caller must have
     * deserialized first. Page 1 shows a modal dialog and replaces the list; any other page shows
     * the inline bar and appends to it.
     */
    private void getServiceList(final int page) {
        if (page == 1)
            dialog = ProgressDialog.show(getContext(), "", "Servisler Yükleniyor. Lütfen bekleyiniz...", true);
        else
            showProgressView();
        isLoading = true;
        Call<ResponseBody> connection = RetrofitHelper.getServiceInterface().getServiceList("Bearer " + authData.access_token, page);
        connection.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) return;
                isLoading = false;
                Log.v("ALI", "X");
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String respString = response.body().string();

                        APIResult jsonResult = GsonHelper.getInstance().deserializeData(respString, APIResult.class);
                        if (jsonResult.STATUS_CODE == 200) {
                            newResultData = GsonHelper.getInstance().deserializeData(respString, ServiceListResult.class);
                            // Page 0 is treated like page 1 and replaces the list; the callers
                            // here pass 1 or currentPage + 1.
                            if (page == 0 || page == 1) {
                                resultData = newResultData;
                            } else {
                                // Appends to the list object the adapter was built on. For
                                // example, 20 items plus a page of 20 gives 40 items.
                                resultData.results.addAll(newResultData.results);
                            }

                            // A new adapter and layout manager are set up over the whole
                            // accumulated list after every successful page, not only the first.
                            adapter = new ServiceListAdapter(getActivity(), resultData.results, PersonnelServiceListFragment.this);
                            serviceListView.setHasFixedSize(true);
                            serviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
                            serviceListView.setItemAnimator(new DefaultItemAnimator());
                            serviceListView.setAdapter(adapter);

                            if (page != 1)
                                adapter.notifyDataSetChanged();

                            if (page == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                            // currentPage moves only here, after a successful reply, so the next
                            // bottom scroll asks for the page after this one.
                            currentPage = page;
                            isLoading = false;
                        } else if (jsonResult.STATUS_CODE == 0) {
                            isSearchResult = true;
                            if (page == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                        } else if (jsonResult.STATUS_CODE == 401) {
                            if (page == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                            tokenDrop();
                        } else {
                            if (page == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                        }
                    } catch (IOException e) {
                        if (page == 1)
                            dialog.dismiss();
                        else {
                            hideProgressView();
                        }
                    }

                } else if (response.code() == 401) {
                    if (page == 1)
                        dialog.dismiss();
                    else {
                        hideProgressView();
                    }
                    tokenDrop();
                } else {
                    if (page == 1) {
                        dialog.dismiss();
                    } else {
                        hideProgressView();
                    }
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                isLoading = false;
                Log.v("ALI", "Y");
                if (page == 1) {
                    dialog.dismiss();
                } else {
                    hideProgressView();
                }
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Facility-scoped twin of getServiceList with the same page, dialog and append rules. It
     * differs in three ways: a JSON status of 401 falls into the generic branch without ending the
     * session, a read error shows a toast, and HTTP 204 closes the progress indicator without a
     * message.
     */
    private void getFacilityServiceList(final int pageFacility) {
        if (pageFacility == 1)
            dialog = ProgressDialog.show(getContext(), "", "Servisler Yükleniyor. Lütfen bekleyiniz...", true);
        else
            showProgressView();
        isLoading = true;
        Log.e("FacilityID", authData.facility_id + "");
        Call<ResponseBody> connection = RetrofitHelper.getServiceInterface().getFacilityServiceList("Bearer " + authData.access_token, Integer.toString(authData.facility_id), pageFacility);
        connection.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) return;
                isLoading = false;
                Log.v("ALI", "X");
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String respString = response.body().string();

                        APIResult jsonResult = GsonHelper.getInstance().deserializeData(respString, APIResult.class);
                        if (jsonResult.STATUS_CODE == 200) {
                            newResultData = GsonHelper.getInstance().deserializeData(respString, ServiceListResult.class);
                            // As in getServiceList, page 0 or 1 replaces the list and any other
                            // page is appended.
                            if (pageFacility == 0 || pageFacility == 1) {
                                resultData = newResultData;
                            } else {
                                resultData.results.addAll(newResultData.results);
                            }

                            adapter = new ServiceListAdapter(getActivity(), resultData.results, PersonnelServiceListFragment.this);
                            serviceListView.setHasFixedSize(true);
                            serviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
                            serviceListView.setItemAnimator(new DefaultItemAnimator());
                            serviceListView.setAdapter(adapter);

                            if (pageFacility != 1)
                                adapter.notifyDataSetChanged();

                            if (pageFacility == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                            // Advances the shared page counter only on success, exactly as
                            // getServiceList does.
                            currentPage = pageFacility;
                            isLoading = false;
                        } else if (jsonResult.STATUS_CODE == 0) {
                            if (pageFacility == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                            isSearchResult = true;
                        } else {
                            if (pageFacility == 1)
                                dialog.dismiss();
                            else {
                                hideProgressView();
                            }
                        }
                    } catch (IOException e) {
                        if (pageFacility == 1)
                            dialog.dismiss();
                        else {
                            hideProgressView();
                        }
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                } else if (response.code() == 401) {
                    if (pageFacility == 1)
                        dialog.dismiss();
                    else {
                        hideProgressView();
                    }
                    tokenDrop();
                } else {
                    if (pageFacility == 1)
                        dialog.dismiss();
                    else {
                        hideProgressView();
                    }

                    // An HTTP 204 reply ends the load quietly; any other non-200, non-401 code
                    // shows the generic error toast.
                    if (response.code() != 204) {
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                isLoading = false;
                Log.v("ALI", "Y");
                if (pageFacility == 1)
                    dialog.dismiss();
                else {
                    hideProgressView();
                }
                Toast.makeText(getActivity(), "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only shows the dialog; preferences are cleared and the login screen opens only when the user
     * presses its positive button.
     */
    private void tokenDrop() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Oturumunuz Düştü!");
        alert.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                showLoginView();
            }
        });
        alert.show();
    }

    /**
     * Clears every key in the preferences file, not just the auth entries. commit writes
     * synchronously, so StartupActivity starts with an empty file. CLEAR_TOP together with
     * NEW_TASK sends the user back to the startup screen.
     */
    public void showLoginView() {
        editor.clear();
        editor.commit();
        Intent i = new Intent(getContext(), StartupActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    @Override
    public void onServiceListItemClickListener(int idx) {
        // idx points into searchResults once a search has given results, otherwise into the full
        // list, so it must index the list the adapter was last loaded with.
        if (isSearchResult && searchResults != null && searchResults.size() > 0) {
            clickedItem = searchResults.get(idx);
        } else {
            // resultData is non-null here, because an adapter, and therefore a click, exists only
            // after a list load has assigned it.
            if (resultData.results.size() > 0) {
                clickedItem = resultData.results.get(idx);
            }
        }

        if (clickedItem != null) {
            // Passes the item's ids to the detail screen; IsDestination is always true from this
            // list.
            Intent newIntent = new Intent(getContext(), ServiceDetailActivity.class);
            newIntent.putExtra("ServiceId", clickedItem.service_id);
            newIntent.putExtra("ServiceParentType", clickedItem.service_parent_type);
            newIntent.putExtra("ShiftId", clickedItem.shift_id);
            newIntent.putExtra("IsDestination", true);
            startActivity(newIntent);
        }
    }

    /**
     * The inline bar marks loads of pages after the first; page 1 uses the modal dialog instead.
     */
    void showProgressView() {
        recyclerProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressView() {
        recyclerProgressBar.setVisibility(View.GONE);
    }

    /**
     * Without this call, the options menu callbacks below are not invoked for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Hides five host menu items on this screen. Each lookup is null-checked because the current
     * menu may not contain that item.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Disable Menu options
        MenuItem navServiceList = menu.findItem(R.id.action_service_list);
        if (navServiceList != null)
            navServiceList.setVisible(false);
        MenuItem navInfo = menu.findItem(R.id.action_info);
        if (navInfo != null)
            navInfo.setVisible(false);
        MenuItem navBank = menu.findItem(R.id.action_bank);
        if (navBank != null)
            navBank.setVisible(false);
        MenuItem navNotification = menu.findItem(R.id.action_notification);
        if (navNotification != null)
            navNotification.setVisible(false);
        MenuItem navSearch = menu.findItem(R.id.action_search);
        if (navSearch != null)
            navSearch.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The search action toggles the search field. Opening it focuses the field and asks for the
     * keyboard; closing it hides the field and clears its text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            if (searchEditText.getVisibility() == View.VISIBLE) {
                searchEditText.setVisibility(View.GONE);
                searchEditText.setText("");
                // The keyboard is hidden and the full list restored only when some view holds
                // focus; with no focused view, the adapter keeps showing the search results.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Puts the accumulated full list back into the adapter and leaves search mode,
                    // so clicks and scroll paging work on the full list again.
                    if (resultData.results != null) {
                        adapter.reloadData(resultData.results);
                        isSearchResult = false;
                        searchResults = null;
                    }
                }
            } else {
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
