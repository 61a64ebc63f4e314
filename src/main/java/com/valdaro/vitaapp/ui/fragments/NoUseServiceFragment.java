/*
 * Shows the signed-in user's upcoming "service no-use" days in a list and lets them post newly
 * added days to the server. getNoUseData runs on every resume. It reads the token from the
 * "TURSAN" SharedPreferences, fetches "serviceUsage" and splits the results into pending change
 * requests (changeItemArray) and dated no-use rows (itemArray). It then builds a fresh
 * ServiceNoUseListAdapter over those rows. A bottom sheet owned by the host activity offers links
 * to other screens, and the list footer's OK button posts rows that have no usage_id yet and then
 * reloads.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.entities.ServiceNoUsePostItem;
import com.valdaro.vitaapp.entities.ServiceNoUseResultData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.NoUseAndServiceChangeThisDayActivity;
import com.valdaro.vitaapp.ui.activity.ServiceChangeAndUseRequestActivity;
import com.valdaro.vitaapp.ui.activity.ServiceChangeListActivity;
import com.valdaro.vitaapp.ui.adapters.ServiceNoUseListAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views wired in onViewCreated are used by getNoUseData, which first runs from onResume after
 * the view exists. A reload replaces the adapter, so row state held by the old adapter is dropped.
 */
public class NoUseServiceFragment extends Fragment {

    DatePickerDialog datePicker;
    Button datePickerButton, ibExit;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Holds the whole parsed response of the last successful load, unfiltered; its results list is
     * also passed to the adapter.
     */
    ServiceNoUseResultData resultData;
    ListView serviceNoUseListView;

    ProgressBar loadingBar;
    LinearLayout noDataLayout;

    /**
     * Re-read from preferences on view creation and on each load; its access_token goes into the
     * Bearer header of both requests.
     */
    SecondFactorAuthData authData;

    /**
     * No-use rows of today or later shown in the list. The same instance is cleared and refilled
     * on each load and is handed to every adapter.
     */
    private ArrayList<ServiceNoUseItem> itemArray;
    /**
     * Unaccepted type-2 results. Its size picks the screen opened from rlChange and drives the
     * pending-count banner.
     */
    private ArrayList<ServiceNoUseItem> changeItemArray;
    private LinearLayout bottomSheet;


    Button footerOkButton;
    Button footerCancelButton;
    RelativeLayout rlServiceChange, rlServiceNoUse, rlChange;
    ImageButton ibBottomSheetClose;
    ImageView ivChangeRequest;

    /**
     * Footer row with OK and Cancel, added to the list once per view. It starts invisible, and
     * Cancel or a successful post hides it again.
     */
    RelativeLayout footerView;

    ServiceNoUseListAdapter adapter;

    Dialog dialog;

    private BottomSheetBehavior bottomSheetBehavior;
    TextView lblChangeRequestTitle, lblChangeRequestMessage, lblChangeRequestCount;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read anywhere in the
     * class.
     */
    public static NoUseServiceFragment newInstance() {
        Bundle args = new Bundle();
        NoUseServiceFragment fragment = new NoUseServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_use_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bottom sheet, the close button, the change banner, noDataLayout and the date button
        // all live in the activity layout. That is why they are looked up through getActivity()
        // and not through the fragment view.
        getActivity().setTitle("SERVİS KULLANMAYACAK");

        bottomSheet=(LinearLayout) getActivity().findViewById(R.id.bottom_sheet_notification);
        ibExit=(Button) bottomSheet.findViewById(R.id.ib_exit);
        rlServiceChange=(RelativeLayout) bottomSheet.findViewById(R.id.rl_service_change);

        lblChangeRequestMessage=(TextView) bottomSheet.findViewById(R.id.lbl_change_request_message);

        rlServiceNoUse=(RelativeLayout) bottomSheet.findViewById(R.id.rl_no_use);

        ivChangeRequest=(ImageView) bottomSheet.findViewById(R.id.iv_change_request);

        lblChangeRequestTitle=(TextView) bottomSheet.findViewById(R.id.lbl_change_request_title);
        ibBottomSheetClose=(ImageButton) getActivity().findViewById(R.id.ib_bottomsheet_close);

        // The sheet must be hideable, or the listeners below could not move it to STATE_HIDDEN.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);

        itemArray=new ArrayList<>();
        changeItemArray=new ArrayList<ServiceNoUseItem>();
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // The footer is inflated with no parent, so its own root layout params are not applied
        // until addFooterView attaches it to the list.
        footerView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.service_nouse_footer, null);
        footerView.setVisibility(View.INVISIBLE);
        lblChangeRequestCount=(TextView) getActivity().findViewById(R.id.lbl_change_request_count);
        rlChange=(RelativeLayout) getActivity().findViewById(R.id.rl_change);


        footerOkButton = (Button) footerView.findViewById(R.id.okButton);

        // The close button only acts when the sheet is fully expanded; a tap during dragging or
        // settling does nothing.
        ibBottomSheetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });



        // Hides the sheet, then opens the same-day screen with TYPE 1. rlServiceChange does the
        // same with TYPE 2.
        rlServiceNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                Intent intent=new Intent(getContext(), NoUseAndServiceChangeThisDayActivity.class);
                intent.putExtra("TYPE",1);
                startActivity(intent);
            }
        });

        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                // More than one pending change opens the list screen, and exactly one opens the
                // single request screen. Cancel and a running reload empty the list while rlChange
                // still shows; a tap then does nothing.
                if(changeItemArray!=null && changeItemArray.size()>1){
                    Intent intent=new Intent(getContext(), ServiceChangeListActivity.class);
                    intent.putParcelableArrayListExtra("ChangeItemList",changeItemArray);
                    startActivity(intent);
                }else if(changeItemArray!=null && changeItemArray.size()==1){
                    Intent intent=new Intent(getContext(), ServiceChangeAndUseRequestActivity.class);
                    intent.putExtra("TYPE",2);
                    intent.putExtra("ServiceChangeModel",changeItemArray.get(0));
                    startActivity(intent);
                }

            }
        });

        // Setting this to disabled when the company blocks change requests suppresses this click
        // handler.
        rlServiceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                Intent intent=new Intent(getContext(), NoUseAndServiceChangeThisDayActivity.class);
                intent.putExtra("TYPE",2);
                startActivity(intent);
            }
        });

        // Collects only rows without a usage_id, taken to be rows not yet stored on the server,
        // and posts them in one request. adapter is built only by a successful load, so this
        // relies on a load having finished before the footer can be tapped.
        footerOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<ServiceNoUsePostItem> items = new ArrayList<>();
                ServiceNoUsePostItem postItem = null;

                for (ServiceNoUseItem item : adapter.itemDataList) {
                    if (item.usage_id == null) {
                        postItem = new ServiceNoUsePostItem();
                        postItem.day_period = item.day_period;

                        // dd.MM.yyyy or dd-MM-yyyy -> yyyy-MM-dd
                        String []d= item.date.replace(".", "-").split("-");
                        postItem.usage_date = d[2]+"-"+d[1]+"-"+d[0];

                        items.add(postItem);
                    }
                }
                // With no new rows, no request is sent and the loading bar is not shown.
                if(items.size()>0){
                    Log.d("XMAN", "GOGOGO");
                    loadingBar.setVisibility(View.VISIBLE);
                    RetrofitHelper.getServiceInterface().postDataServiceNoUse("Bearer " + authData.access_token, items)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // The response can arrive after the fragment has detached;
                                    // without this return, getActivity() would be null for the
                                    // Toasts below.
                                    if (getActivity() == null) return;
                                    Log.v("ALI", "X");
                                    if(response.code()==200 && response.body()!=null){
                                        try {
                                            String body = response.body().string();
                                            APIResult apiResult = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                                            // Success needs both HTTP 200 and STATUS_CODE 200
                                            // inside the JSON body. Any other body status is
                                            // parsed again as AuthErrorResult, and its results
                                            // text is shown.
                                            if(apiResult.STATUS_CODE==200){
                                                serviceNoUseListView.setVisibility(View.INVISIBLE);
                                                footerView.setVisibility(View.INVISIBLE);
                                                // Reloads from the server so the posted rows come
                                                // back with their usage_id and drop out of the next
                                                // post.
                                                getNoUseData();
                                                loadingBar.setVisibility(View.GONE);

                                            }else{
                                                loadingBar.setVisibility(View.GONE);
                                                AuthErrorResult errorResult=GsonHelper.getInstance().deserializeData(body,AuthErrorResult.class);
                                                Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (IOException e) {
                                            loadingBar.setVisibility(View.GONE);
                                            Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        loadingBar.setVisibility(View.GONE);
                                        Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (getActivity() == null) return;
                                    Log.i("XMAN", "DELETE FAIL");
                                    loadingBar.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                                }
                            });
                }

            }
        });

        footerCancelButton = (Button) footerView.findViewById(R.id.cancelButton);

        // Throws away the unsaved view state by emptying both lists and the adapter. After the
        // clear the size check is always true, so the no-data layout always shows until the next
        // load.
        footerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                footerView.setVisibility(View.INVISIBLE);
                itemArray.clear();
                changeItemArray.clear();
                adapter.reloadData(itemArray);
                if(itemArray.size()==0){
                    serviceNoUseListView.setVisibility(View.INVISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // These lookups come after the listeners above but before onResume, which is the first
        // place getNoUseData uses them.
        loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        serviceNoUseListView = (ListView) view.findViewById(R.id.serviceNoUseListView);
        serviceNoUseListView.addFooterView(footerView);
        noDataLayout = (LinearLayout) getActivity().findViewById(R.id.noDataLayout);
        datePickerButton = (Button) getActivity().findViewById(R.id.datePickerButton);

        // Loads authData only when both "AuthData" (non-null) and "AuthType" exist. Without them,
        // authData stays null and the change option keeps its layout defaults.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // When vitaapp_parentservicechange is false, the change-request option is greyed and
            // disabled and its message explains why. Otherwise it is re-enabled.
            if(authData.vitaapp_parentservicechange == false){
                lblChangeRequestTitle.setTextColor(Color.parseColor("#B6B6B6"));
                Picasso.with(getContext()).load(R.drawable.degisiklik_disable).into(ivChangeRequest);
                rlServiceChange.setEnabled(false);
                lblChangeRequestMessage.setText("Firmanız mobil uygulama üzerinden değişiklik talebi alımına kapalıdır.");
            }else{
                lblChangeRequestMessage.setText("Servis değişikliği bildirimlerinizi yetkililerinize bildirin.");
                rlServiceChange.setEnabled(true);
            }

        }

        datePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a collapsed or hidden sheet is expanded; taps while it is already expanded
                // or moving are ignored.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // The info dialog is built once per view and shown from the action_info menu item. It is
        // closed with hide() and not dismiss(), so the same instance can be shown again.
        dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.info_dialog);
        TextView message=(TextView)dialog.findViewById(R.id.messageTextView);
        message.setText(Html.fromHtml("<html><body>İstediğiniz servis değişikliğini seçiniz.<br><br>Daha sonra servis değişiklik listesinden değişikliklerinizi onaylayabilirsiniz.</body></html>"));
        Button cancel= (Button) dialog.findViewById(R.id.cancelButton);
        cancel.setVisibility(View.GONE);
        Button ok= (Button) dialog.findViewById(R.id.okButton);
        ok.setText("Kapat");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the activities launched above close,
        // so their changes appear without a manual refresh.
        getNoUseData();
    }

    /**
     * Fetches and splits the user's service-usage records. It starts by emptying both lists and
     * pushing the empty list to any existing adapter, so stale rows and a stale count vanish while
     * the request runs. Without stored auth it returns after that clearing, with no request and no
     * loading indicator.
     */
    public void getNoUseData() {

        if (itemArray != null) {
            itemArray.clear();
        }
        if (changeItemArray != null) {
            changeItemArray.clear();
        }
        if (adapter != null) {
            adapter.reloadData(itemArray);
        }
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            loadingBar.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            serviceNoUseListView.setVisibility(View.GONE);
            // Asks the generic data endpoint for the "serviceUsage" resource, authenticated with a
            // Bearer token.
            RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "serviceUsage").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (getActivity() == null) return;
                    Log.v("ALI", "X");
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            String body = response.body().string();
                            Log.d("","");
                            APIResult apiResult = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                            if(apiResult.STATUS_CODE==200){
                                resultData = GsonHelper.getInstance().deserializeData(body, ServiceNoUseResultData.class);
                                Log.d("","");
                                // Formatting now as yyyy-MM-dd in UTC and parsing it back
                                // truncates it to that day's UTC midnight. Item dates are parsed
                                // by the same formatter, so only whole days are compared.
                                Date nowDate=new Date();
                                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
                                formatter.setTimeZone(Util.UTC);
                                Date now=formatter.parse(formatter.format(nowDate));
                                if (resultData != null && resultData.results != null) {

                                    // A non-empty result always shows the list, even if every row
                                    // is filtered out below. Only an empty result shows the
                                    // no-data layout.
                                    if(resultData.results.size()>0){
                                        for(int i=0;i<resultData.results.size();i++){
                                            Date date= formatter.parse(resultData.results.get(i).date);
                                            // Type 2 records are change requests: accepted ones
                                            // are dropped and unaccepted ones are counted as
                                            // pending. All other types are kept only when dated
                                            // today or later.
                                            if(resultData.results.get(i).type==2){
                                                if(!resultData.results.get(i).isAccepted){
                                                    changeItemArray.add(resultData.results.get(i));
                                                }
                                            }else{
                                                // only today and later
                                                long diff =date.getTime()-now.getTime();
                                                if(diff>=0){
                                                    itemArray.add(resultData.results.get(i));
                                                }
                                            }
                                        }
                                        noDataLayout.setVisibility(View.INVISIBLE);
                                        serviceNoUseListView.setVisibility(View.VISIBLE);

                                    }else {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        serviceNoUseListView.setVisibility(View.INVISIBLE);

                                    }
                                    loadingBar.setVisibility(View.GONE);
                                    // Shows the pending-change banner with the count, for example
                                    // 3 unaccepted type-2 records give "3 adet ...". With none,
                                    // the banner is removed.
                                    if(changeItemArray.size()>0){
                                        rlChange.setVisibility(View.VISIBLE);
                                        lblChangeRequestCount.setText(changeItemArray.size()+" adet bekleyen servis değişikliği talebiniz var.");
                                    }else{
                                        rlChange.setVisibility(View.GONE);
                                    }

                                    // A new adapter is built on each successful load. It receives
                                    // the filtered itemArray, the unfiltered results, the list,
                                    // the no-data layout and the token.
                                    adapter = new ServiceNoUseListAdapter(getActivity(), itemArray, resultData.results, serviceNoUseListView, noDataLayout, authData.access_token);
                                    serviceNoUseListView.setAdapter(adapter);

                                } else {
                                    loadingBar.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                                loadingBar.setVisibility(View.GONE);
                            }else{
                                loadingBar.setVisibility(View.GONE);
                                AuthErrorResult errorResult=GsonHelper.getInstance().deserializeData(body,AuthErrorResult.class);
                                Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();

                            }
                        } catch (IOException e) {
                            loadingBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadingBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getActivity() == null) return;
                    Log.v("ALI", "Y");
                    loadingBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides five activity menu items while this screen is shown; each lookup is null-checked
        // because the current menu may not contain it.
        MenuItem item = menu.findItem(R.id.action_service_list);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_info);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_notification);
        if (item != null) {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.action_bank);
        if (item != null) {
            item.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // action_info opens the prebuilt info dialog; every item still goes on to the default
        // handling, and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_info:
                dialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when at least one row in itemDataList has the same day_period and an equal date
     * string as nouse, that is, when that day and period are already listed.
     */
    public boolean dataExist(final ServiceNoUseItem nouse, ArrayList<ServiceNoUseItem> itemDataList) {
        Collection<ServiceNoUseItem> list = filter(itemDataList, new Predicate<ServiceNoUseItem>() {
            @Override
            public boolean apply(ServiceNoUseItem data) {
                return data.day_period == nouse.day_period && data.date.equals(nouse.date);

            }
        });

        return list.size() > 0 ? true : false;

    }

    /**
     * Returns a new ArrayList of the elements of target that the predicate accepts, in iteration
     * order; target itself is not changed.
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
     * Single-method test used by filter; dataExist supplies it as an anonymous class.
     */
    public interface Predicate<T> {
        boolean apply(T type);
    }
}
