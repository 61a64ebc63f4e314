/*
 * Shows the signed-in user's notifications as a vertical list, with a section label that follows
 * scrolling. Once the view exists, it reads stored auth JSON from shared preferences. If that JSON
 * is present, it requests the list with a Bearer token. The reply callback fills a RecyclerView
 * and installs a scroll listener that updates the label from the topmost visible item. The options
 * menu hides several actions and, when auth data is stored, shows the settings entry, which opens
 * NotificationsActivity. Views are looked up through the host activity, so their ids must be
 * reachable in the activity's hierarchy when onViewCreated runs.
 */
package com.valdaro.vitaapp.ui.fragments;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.NotificationItemModelList;
import com.valdaro.vitaapp.entities.NotificationResponseModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.NotificationsActivity;
import com.valdaro.vitaapp.ui.adapters.NotificationSectionListAdapter;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListMenuFragment extends Fragment {

    /**
     * These views are assigned in onViewCreated and stay null before it; the network callback and
     * the scroll listener both touch them.
     */
    ProgressBar progressBar;
    LinearLayout notificationSectionNameRl;
    TextView lblSpecialTag;
    RecyclerView recyclerView;
    /**
     * Opened in onViewCreated and read again by onPrepareOptionsMenu, so the menu logic depends on
     * the view having been created first.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Parsed from the stored JSON; its access_token becomes the Bearer token of the request.
     */
    SecondFactorAuthData authData;
    /**
     * Replaced on every successful load. The scroll listener reads this field rather than a
     * captured local, so it queries the manager of the latest list.
     */
    LinearLayoutManager layoutManager;
    /**
     * Starts at 1, but onPrepareOptionsMenu overwrites it with the stored value minus one.
     */
    int authType = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notificationlist_menu, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("BİLDİRİMLER");
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        notificationSectionNameRl=(LinearLayout)getActivity().findViewById(R.id.notification_section_name_rl);
        lblSpecialTag=(TextView)getActivity().findViewById(R.id.special_tag_text);

        // Uses the same preferences file the other screens read for "AuthData" and "AuthType".
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // All three checks must pass before a request is made; without stored auth, nothing is
        // loaded and the list stays empty.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // Loads on every view creation, so returning to the fragment from the back stack
            // fetches the list again.
            getNotificationList(authData.access_token);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onPrepareOptionsMenu and onOptionsItemSelected are
        // never called.
        this.setHasOptionsMenu(true);
    }

    //Bildirim listesi istek methodu
    public void getNotificationList(String token) {
        // Both callbacks hide the bar again, but only while the fragment is still attached.
        progressBar.setVisibility(View.VISIBLE);
        // Retrofit runs the call in the background and delivers the callbacks on the main thread,
        // so the views can be touched directly in them.
        RetrofitHelper.getServiceInterface().getNotificationList("Bearer " + token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A user who left the screen before the reply has no screen to show it on.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // Only an HTTP 200 with a body is handled; any other status just hides the
                // progress bar, with no message to the user.
                if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                    try {
                        // string() drains the body, so it is read once and the same text is parsed
                        // twice below.
                        String responseMessage = response.body().string();
                        APIResult apiResult = GsonHelper.getInstance().deserializeData(responseMessage, APIResult.class);
                        // The same JSON is parsed as the list model; a reply without results makes
                        // size() throw, and the catch below shows the error toast.
                        NotificationResponseModel notificationResponse = GsonHelper.getInstance().deserializeData(responseMessage, NotificationResponseModel.class);
                        if (notificationResponse != null) {
                            final List<NotificationItemModelList> notificationItemModelList = notificationResponse.results;
                            // An empty list leaves the section bar and label as they were.
                            if (notificationItemModelList.size() != 0) {
                                notificationSectionNameRl.setVisibility(View.VISIBLE);
                                recyclerView.setHasFixedSize(true);
                                // A new adapter is built on each load, which replaces any list
                                // shown earlier.
                                NotificationSectionListAdapter adapter = new NotificationSectionListAdapter(getContext(), notificationItemModelList);
                                recyclerView.setAdapter(adapter);
                                layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                // One listener, for this list: an earlier load's would index its own list.
                                recyclerView.clearOnScrollListeners();
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // After scrolling so that item 3 is on top, the value is 3
                                        // and the section bar is shown; at the very top the value
                                        // is 0 and the bar is first hidden.
                                        int firstVisibleItemPosition=layoutManager.findFirstVisibleItemPosition();
                                        if (firstVisibleItemPosition==0)
                                            notificationSectionNameRl.setVisibility(View.GONE);
                                        else
                                            notificationSectionNameRl.setVisibility(View.VISIBLE);

                                        // Only items carrying a titleSection change the label
                                        // text, so the label keeps the last section name seen
                                        // until another titled item reaches the top. For example,
                                        // if item 5 has "A" and items 6 and 7 have none, the label
                                        // still reads "A" at 6 and 7.
                                        if (notificationItemModelList.get(firstVisibleItemPosition).titleSection!=null)
                                        {
                                            lblSpecialTag.setVisibility(View.VISIBLE);
                                            notificationSectionNameRl.setVisibility(View.VISIBLE);
                                            String titleSection=notificationItemModelList.get(firstVisibleItemPosition).titleSection;
                                            lblSpecialTag.setText(titleSection);
                                        }
                                        else {
                                            notificationSectionNameRl.setVisibility(View.VISIBLE);
                                        }


                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        // Any exception from reading or parsing the body, or from a missing field,
                        // ends here with a short toast.
                        Toast.makeText(getContext(), "Hata Oluştu!", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                // Reached for transport failures such as no connection, not for error HTTP
                // statuses, which go to onResponse.
                Toast.makeText(getContext(), "İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each lookup is null-checked because the host activity's menu may not contain every item.
        MenuItem mnuServiceList = menu.findItem(R.id.action_service_list);
        if (mnuServiceList != null)
            mnuServiceList.setVisible(false);
        MenuItem mnuBank = menu.findItem(R.id.action_bank);
        if (mnuBank != null)
            mnuBank.setVisible(false);
        MenuItem mnuNotification = menu.findItem(R.id.action_notification);
        if (mnuNotification != null)
            mnuNotification.setVisible(false);

        MenuItem mnuInfo = menu.findItem(R.id.action_info);
        if (mnuInfo != null)
            mnuInfo.setVisible(false);

        MenuItem mnuSearch = menu.findItem(R.id.action_search);
        if (mnuSearch != null)
            mnuSearch.setVisible(false);

        // Re-parses the auth data each time the menu is prepared, so the menu reflects the current
        // stored state.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null),
                    SecondFactorAuthData.class);
            // A missing key yields -1. The value is then decremented before the check: a stored 2
            // becomes 1.
            authType = sharedPref.getInt("AuthType", -1);
            MenuItem mnuSetting = menu.findItem(R.id.action_setting);
            Log.e("AUTHTYPE", authType + "");
            authType--;
            // Both branches make the settings item visible, so with stored auth it is shown
            // whatever the type.
            if (authType==1) 
            {
                if (mnuSetting!=null)
                {
                    mnuSetting.setVisible(true);
                }

            } 
            else {
                if (mnuSetting!=null)
                {
                    mnuSetting.setVisible(true);
                }
            }

        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handles only the settings item by opening NotificationsActivity; returning true stops
        // further dispatch, and other items fall through to the default handling.
        if (item.getItemId() == R.id.action_setting) {
            startActivity(new Intent(getActivity(), NotificationsActivity.class));
            return true;
        } else
            return super.onOptionsItemSelected(item);


    }

}
