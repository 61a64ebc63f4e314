/*
 * Loads service entries from a remote endpoint and shows them in a scrolling list. Once the view
 * exists, it reads stored login data from shared preferences and sends an authorized request. On a
 * good reply it keeps the entries that pass a date or acceptance filter and hands them to an
 * adapter. A progress bar is shown while the call runs, and most error paths hide it and show a
 * toast. The view lookups and preferences set up in onViewCreated must be in place before
 * getNoUseData runs, because it uses both.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.entities.ServiceNoUseResultData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.LastNoUseAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastNoUseListFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar loadingBar;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    ServiceNoUseResultData resultData;
    LastNoUseAdapter adapter;
    /**
     * Holds the filtered entries for the current load. This same list instance is passed to each
     * new adapter, and it is cleared at the start of every reload.
     */
    private ArrayList<ServiceNoUseItem> itemArray;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static LastNoUseListFragment newInstance() {
        Bundle args = new Bundle();

        LastNoUseListFragment fragment = new LastNoUseListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_last_service_dont_use, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Views are looked up in this tab's own view v, not in the activity's hierarchy.
        recyclerView = v.findViewById(R.id.recyclerView);
        loadingBar = v.findViewById(R.id.loadingBar);
        itemArray = new ArrayList<>();
        // Opens the private preferences store named "TURSAN", which getNoUseData checks for the
        // "AuthData" and "AuthType" keys.
        sharedPref = this.getActivity().getSharedPreferences("TURSAN",
                Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // The first load runs here, after recyclerView, loadingBar and sharedPref are assigned,
        // since getNoUseData touches all three.
        getNoUseData();
    }

    public void getNoUseData() {
        if (itemArray != null) {
            itemArray.clear();
        }
        // Unless "AuthData" holds a non-null value and "AuthType" exists, nothing else happens: no
        // request is sent and the views are left unchanged.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            // The stored JSON is turned back into the auth object, whose access_token becomes the
            // Bearer header value.
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null),
                    SecondFactorAuthData.class);
            loadingBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The call is enqueued, so the method returns at once and the list is filled later
            // inside the callback.
            RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "serviceUsage").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.v("ALI", "X");
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // The body can be read only once, so it is kept as a string and parsed
                            // twice: first as the generic APIResult to read STATUS_CODE, then as
                            // ServiceNoUseResultData.
                            String responseData = response.body().string();
                            Log.d("", "");
                            APIResult apiResult = GsonHelper.getInstance().deserializeData(responseData, APIResult.class);
                            // HTTP 200 alone is not enough; the JSON's own STATUS_CODE must also
                            // be 200. Otherwise the body is read as AuthErrorResult and its
                            // results text is shown in a toast.
                            if (apiResult.STATUS_CODE == 200) {
                                resultData = GsonHelper.getInstance().deserializeData(responseData, ServiceNoUseResultData.class);
                                Log.d("", "");
                                if (resultData != null && resultData.results != null) {
                                    if (resultData.results.size() > 0) {
                                        for (int i = 0; i < resultData.results.size(); i++) {
                                            Date date = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            sdf.setTimeZone(Util.UTC);
                                            // Formatting now as yyyy-MM-dd in UTC and parsing it
                                            // back gives today's UTC midnight, so both dates
                                            // compare at whole-day precision.
                                            Date currentDate = sdf.parse(sdf.format(date));
                                            // Each entry's date must use the yyyy-MM-dd pattern;
                                            // any other text throws ParseException, which ends the
                                            // loop.
                                            Date serviceDate = sdf.parse(resultData.results.get(i).date);
                                            Log.e("Anlık Tarih", currentDate.toString());
                                            Log.e("ServisDate and date", currentDate + " " + serviceDate);
                                            Log.e("ServisDate and date LONGTİME", currentDate.getTime() + " " + serviceDate.getTime());
                                            // Type 1 entries are listed once their date is before today; others only when accepted
                                            if (resultData.results.get(i).type == 1) {
                                                // The check is strict. An entry dated one day back
                                                // parses to a midnight 86,400,000 ms earlier, so the
                                                // difference is negative and it is kept; an entry
                                                // dated today gives 0 and is left out.
                                                if (serviceDate.getTime() - currentDate.getTime() < 0) {
                                                    itemArray.add(resultData.results.get(i));
                                                }
                                            } else {
                                                if (resultData.results.get(i).isAccepted) {
                                                    itemArray.add(resultData.results.get(i));
                                                }
                                            }
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.INVISIBLE);
                                    }
                                    loadingBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    // A new adapter wrapping itemArray is set on every successful
                                    // load, even when no entry passed the filter and the list is
                                    // empty.
                                    recyclerView.setAdapter(new LastNoUseAdapter(getContext(), itemArray));
                                } else {
                                    loadingBar.setVisibility(View.GONE);
                                    Toast.makeText(LastNoUseListFragment.this.getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                                loadingBar.setVisibility(View.GONE);
                            } else {
                                loadingBar.setVisibility(View.GONE);
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseData, AuthErrorResult.class);
                                Toast.makeText(LastNoUseListFragment.this.getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            loadingBar.setVisibility(View.GONE);
                            Toast.makeText(LastNoUseListFragment.this.getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached for any status other than 200 or a missing body; the fixed error
                        // text is shown.
                        loadingBar.setVisibility(View.GONE);
                        Toast.makeText(LastNoUseListFragment.this.getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called when the request could not be made or no reply arrived; the bar is
                    // hidden and the same fixed error text is shown.
                    Log.v("ALI", "Y");
                    loadingBar.setVisibility(View.GONE);
                    Toast.makeText(LastNoUseListFragment.this.getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
