/*
 * Lets a user view and change which notification channels (push, SMS, call) they get for each
 * notification row, and saves the choices to a server. getNotificationSettingsService builds a
 * default NotificationRequestItem, fetches the stored settings, and hands that model to a
 * NotificationSettingAdapter list. Row switches and row taps come back through the two adapter
 * interfaces and set adapterPosition, which the three checkbox listeners use to pick the model
 * field they write. Vehicle-approach rows also open location screens for a result; the returned
 * area is kept in fields until the OK button copies it into the model and posts it. The login type
 * read from shared preferences decides whether there are two rows (personnel) or seven.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.NotificationItemClickInterface;
import com.valdaro.vitaapp.base.interfaces.NotificationServiceLocationSettingInterface;
import com.valdaro.vitaapp.base.interfaces.NotificationSettingSwitchChangedInterface;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.NotificationDataResult;
import com.valdaro.vitaapp.entities.NotificationRequestItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.NotificationSettingAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter receives this activity as both its switch-change and item-click listener, so every
 * row interaction lands in the two callbacks at the bottom of this class.
 */
public class NotificationsActivity extends AppCompatActivity implements NotificationSettingSwitchChangedInterface,
        NotificationItemClickInterface {

    /**
     * Morning area coordinates, filled from the server reply or from the morning location screen.
     * setBtnOk copies them into the model only when morningVehicleApproachValue is nonzero.
     */
    public String morningVehicleApproachLatitude = "";
    public String morningVehicleApproachLongitude = "";

    /**
     * Evening counterparts of the morning coordinates, filled from the server reply or from the
     * evening location screen and copied by setBtnOk under the same nonzero-radius rule.
     */
    public String eveningVehicleApproachLatitude = "";
    public String eveningVehicleApproachLongitude = "";

    /**
     * Set from the "Type" extra returned by the location screens; setBtnOk writes a type of 1 into
     * the model itself rather than reading these.
     */
    public int morningVehicleApproachType = 0;
    public int eveningVehicleApproachType = 0;
    /**
     * Area radius per period. Zero means no area is known, and setBtnOk then leaves the model's
     * area fields as the server sent them; for example, 500 returned from the morning screen makes
     * setBtnOk send type 1 with value 500.
     */
    public int morningVehicleApproachValue = 0;
    public int eveningVehicleApproachValue = 0;
    /**
     * Mirrors of the three checkboxes. The box listeners update them, and
     * onNotificationItemClickInterface loads them from the model before ticking the boxes to
     * match.
     */
    boolean cbNotificationChecked = false;
    boolean cbMessageChecked = false;
    boolean cbCallChecked = false;
    /**
     * Index of the row last switched or tapped. Its meaning depends on authType: for personnel 0
     * is morning and 1 is evening vehicle approach, otherwise rows 0 to 6 map to the seven
     * notification kinds used in the switches below.
     */
    int adapterPosition = 0;
    /**
     * Passed to the adapter so it can build the personnel or the full row set; kept in step with
     * authType in onCreate.
     */
    boolean isAuthPersonel = false;
    /**
     * The second sheet, opened for vehicle-approach rows, from which a tap on rlArea launches the
     * morning or evening location screen.
     */
    private LinearLayout bottomSheetNotificationSettings;
    TextView messageTextView;
    Button okButton;
    String accessToken;
    /**
     * The single model edited on this screen. The adapter holds the same object, so checkbox
     * writes show up in the list after notifyDataSetChanged. Each call to
     * getNotificationSettingsService replaces it, together with the adapter.
     */
    NotificationRequestItem notificationDataModel;
    NotificationSettingAdapter notificationSettingAdapter;
    SharedPreferences sharedPref;
    /**
     * One editor reused for every preference write; each put is followed by commit, which writes
     * synchronously.
     */
    SharedPreferences.Editor editor;
    NotificationServiceLocationSettingInterface inter;
    NotificationServiceLocationSettingsActivity notificationServiceLocationSettingsActivity;
    /**
     * The channel sheet holding the header label and the three checkboxes; shown through
     * bottomSheetBehavior.
     */
    private LinearLayout bottomSheet;
    CheckBox cbNotification;
    CheckBox cbMessage;
    CheckBox cbCall;
    TextView lblBottomsheetMenuHeader;
    ImageButton ibBottomsheetClose;
    Dialog dialog;
    @BindView(R.id.notification_recycler_view)
    RecyclerView notificationRecyclerView;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ib_bottomsheet_close)
    ImageButton ibBottomSheetClose;
    @BindView(R.id.ib_bottomsheet_close_settings)
    ImageButton ibBottomsheetCloseSettings;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /**
     * Deserialized from preferences in onCreate. Its per-notification boolean flags decide which
     * checkboxes are enabled for each row.
     */
    SecondFactorAuthData authData;
    ProgressBar progressBar;
    FragmentManager fm;
    /**
     * Stays null when preferences lack the auth keys; every comparison against PERSONNEL then
     * takes the non-personnel path.
     */
    EnumHelper.LoginType authType;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior bottomSheetNotificationBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Binding must follow setContentView, because the bound views and the @OnClick targets are
        // looked up in the layout it inflates.
        ButterKnife.bind(this);
        setTitle("Bildirimler");

        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetNotificationSettings = findViewById(R.id.bottom_sheet_notification);
        // Both sheets are made hideable so the STATE_HIDDEN requests used throughout this class
        // take effect.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomSheetNotificationBehavior = BottomSheetBehavior.from(bottomSheetNotificationSettings);
        bottomSheetNotificationBehavior.setHideable(true);

        bottomSheetBehavior.setHideable(true);

        // Private preferences file shared with other screens; it holds the auth data read below
        // and receives the cached area values after each load.
        sharedPref = getSharedPreferences("TURSAN", MODE_PRIVATE);
        editor = sharedPref.edit();

        // The info dialog is built once here and reused each time the info menu item is chosen.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.info_dialog);

        messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);
        okButton = (Button) dialog.findViewById(R.id.okButton);

        // The header and the checkboxes are looked up inside the channel sheet, not the activity
        // layout.
        lblBottomsheetMenuHeader = (TextView) bottomSheet.findViewById(R.id.lbl_bottomsheet_menu_header);
        cbCall = bottomSheet.findViewById(R.id.cb_call);
        cbMessage = bottomSheet.findViewById(R.id.cb_sms);
        cbNotification = bottomSheet.findViewById(R.id.cb_notification);
        ibBottomsheetClose = bottomSheet.findViewById(R.id.ib_bottomsheet_close);

        progressBar = findViewById(R.id.progressBar);

        // Auth state is read only when both keys exist and the stored JSON is not null; otherwise
        // authData, accessToken and authType stay null.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref
                .contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null),
                    SecondFactorAuthData.class);
            // Sent as a Bearer token on both the fetch and the save requests.
            accessToken = authData.access_token;
            int loginTypInt = sharedPref.getInt("AuthType", -1);
            Log.e("AUTHTYPE", "" + loginTypInt);

            // The stored type is shifted by one before comparing: an AuthType of 2 gives 1 and
            // selects personnel, while 1, 3 or the missing-key default of -1 all select the
            // student layout.
            if ((loginTypInt - 1) == 1) {
                authType = EnumHelper.LoginType.PERSONNEL;
                isAuthPersonel = true;
            } else {
                authType = EnumHelper.LoginType.STUDENT;
                isAuthPersonel = false;
            }
        }

        fm = getSupportFragmentManager();

        // Writes the push box into the model field for the row in adapterPosition. The listener
        // also fires when code calls setChecked and the state changes, so programmatic ticks
        // elsewhere write the model too.
        cbNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbNotificationChecked = isChecked;

                // Personnel rows: 0 is morning and 1 is evening vehicle approach; any other
                // position writes nothing.
                if (authType == EnumHelper.LoginType.PERSONNEL) {
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_push = cbNotificationChecked;
                            break;
                        case 1:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_push = cbNotificationChecked;
                            break;
                    }
                } else {
                    // Non-personnel rows 0 to 6 each map to one push field of the model, in the
                    // same order as the headers set in
                    // onNotificationSettingSwitchChangedInterface.
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_push = cbNotificationChecked;
                            break;
                        case 1:
                            notificationDataModel.vitaapp_parent_morning_student_absence_push = cbNotificationChecked;
                            break;
                        case 2:
                            notificationDataModel.vitaapp_parent_vehicle_morning_arrival_push = cbNotificationChecked;
                            break;
                        case 3:
                            notificationDataModel.vitaapp_parent_student_absence_push = cbNotificationChecked;
                            break;
                        case 4:
                            notificationDataModel.vitaapp_parent_evening_service_move_push = cbNotificationChecked;
                            break;
                        case 5:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_push = cbNotificationChecked;
                            break;
                        case 6:
                            notificationDataModel.vitaapp_parent_evening_student_absence_push = cbNotificationChecked;
                            break;
                    }
                }


            }
        });

        // Same row mapping as the push listener, writing the SMS fields instead.
        cbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbMessageChecked = isChecked;

                if (authType == EnumHelper.LoginType.PERSONNEL) {
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms = cbMessageChecked;
                            break;
                        case 1:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms = cbMessageChecked;
                            break;
                    }
                } else {
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms = cbMessageChecked;
                            break;
                        case 1:
                            notificationDataModel.vitaapp_parent_morning_student_absence_sms = cbMessageChecked;
                            break;
                        case 2:
                            notificationDataModel.vitaapp_parent_vehicle_morning_arrival_sms = cbMessageChecked;
                            break;
                        case 3:
                            notificationDataModel.vitaapp_parent_student_absence_sms = cbMessageChecked;
                            break;
                        case 4:
                            notificationDataModel.vitaapp_parent_evening_service_move_sms = cbMessageChecked;
                            break;
                        case 5:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms = cbMessageChecked;
                            break;
                        case 6:
                            notificationDataModel.vitaapp_parent_evening_student_absence_sms = cbMessageChecked;
                            break;
                    }
                }

            }
        });

        // Only vehicle-approach rows have a call field, so the call box writes the model only for
        // those rows.
        cbCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbCallChecked = isChecked;
                if (authType == EnumHelper.LoginType.PERSONNEL) {
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_call = cbCallChecked;
                            break;
                        case 1:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_call = cbCallChecked;
                            break;
                    }
                } else {
                    // Rows 0 and 5 are the morning and evening vehicle-approach rows in the
                    // non-personnel layout; ticking the call box on any other row changes no model
                    // field.
                    switch (adapterPosition) {
                        case 0:
                            notificationDataModel.vitaapp_parent_morning_vehicle_approach_call = cbCallChecked;
                            break;
                        case 5:
                            notificationDataModel.vitaapp_parent_evening_vehicle_approach_call = cbCallChecked;
                            break;
                    }
                }

            }
        });

        // The model is created synchronously at the start of this call, so it exists before the
        // user can touch any checkbox.
        getNotificationSettingsService();
    }

    // Menü başlatma kodu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar...
        getMenuInflater().inflate(R.menu.menu_actionbar, menu);
        // Each item is looked up and null-checked, so a menu resource lacking one of these ids is
        // tolerated.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }
        MenuItem serviceListItem = menu.findItem(R.id.action_service_list);
        if (serviceListItem != null) {
            serviceListItem.setVisible(false);
        }

        // The info item is the only visible action; its handling is in onOptionsItemSelected.
        MenuItem infoItem = menu.findItem(R.id.action_info);
        if (infoItem != null) {
            infoItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home button goes through onBackPressed, which finishes this screen.
        if (id == android.R.id.home) {
            this.onBackPressed();
        } else {
            if (id == R.id.action_info) {
                // The help text is wrapped in HTML and rendered with Html.fromHtml into the
                // reusable dialog's message view.
                messageTextView.setText(Html.fromHtml("<html><body>" + "" + "Tanımlı bölge içerisinde bildirim almak istediğiniz zamanı ve bildirim türünü seçiniz." +
                        "" + "</body></html>"));

                // The listener is set again on every show; hide keeps the dialog object so the
                // next selection can show it again.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hide();
                    }
                });

                dialog.show();
            }

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Notification setting ayarlarını servis sağlayıcıdan çeker
     */
    public void getNotificationSettingsService() {
        // Each load starts from a fresh model with all channels off, zero types and radii, and
        // empty coordinates. Edits not yet saved with the OK button are discarded, and a 204 reply
        // shows exactly these defaults.
        notificationDataModel = new NotificationRequestItem();

        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_type(0);
        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_value(0);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_type(0);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_value(0);

        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_latitude("");
        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_longitude("");
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_latitude("");
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_longitude("");

        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_sms(false);
        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_push(false);
        notificationDataModel.setVitaapp_parent_morning_vehicle_approach_call(false);
        notificationDataModel.setVitaapp_parent_morning_student_absence_sms(false);
        notificationDataModel.setVitaapp_parent_morning_student_absence_push(false);
        notificationDataModel.setVitaapp_parent_vehicle_morning_arrival_sms(false);
        notificationDataModel.setVitaapp_parent_vehicle_morning_arrival_push(false);
        notificationDataModel.setVitaapp_parent_student_absence_sms(false);
        notificationDataModel.setVitaapp_parent_morning_student_absence_push(false);

        notificationDataModel.setVitaapp_parent_evening_service_move_sms(false);
        notificationDataModel.setVitaapp_parent_evening_service_move_push(false);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_sms(false);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_push(false);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_call(false);
        notificationDataModel.setVitaapp_parent_evening_vehicle_approach_call(false);
        notificationDataModel.setVitaapp_parent_evening_student_absence_push(false);
        notificationDataModel.setVitaapp_parent_evening_student_absence_sms(false);
        // Shown for the request's duration; every callback path hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Asynchronous GET with the Bearer token; enqueue delivers the callbacks on the main
        // thread, so views are changed directly in them.
        RetrofitHelper.getServiceInterface()
                .getNotificationPerodListDataService("Bearer " + accessToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // Only 200 and 204 rebuild the list; other successful codes, error
                            // codes and failures leave the list as it was, which on first load
                            // means no adapter at all.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    try {
                                        // The body stream can be read only once, so it is read
                                        // into a string and that string is parsed twice, once per
                                        // result type.
                                        String body = response.body().string();
                                        APIResult result = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                                        NotificationDataResult res = GsonHelper.getInstance().deserializeData(body, NotificationDataResult.class);
                                        // The reply may lack results. The model then keeps the
                                        // defaults set above, as for a 204, and the area fields keep
                                        // their previous values.
                                        if (res.results != null) {
                                            notificationDataModel = res.results;
                                            morningVehicleApproachValue = notificationDataModel.vitaapp_parent_morning_vehicle_approach_value;
                                            morningVehicleApproachLatitude = notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude;
                                            morningVehicleApproachLongitude = notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude;
                                            eveningVehicleApproachLatitude = notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude;
                                            eveningVehicleApproachLongitude = notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude;
                                            eveningVehicleApproachValue = notificationDataModel.vitaapp_parent_evening_vehicle_approach_value;
                                        }

                                        // The adapter is rebuilt with the current model on every
                                        // load, so the list always points at the object the
                                        // checkbox listeners write.
                                        notificationRecyclerView.setHasFixedSize(true);
                                        notificationSettingAdapter = new NotificationSettingAdapter(getApplicationContext(), notificationDataModel,
                                                NotificationsActivity.this, NotificationsActivity.this, isAuthPersonel);
                                        notificationRecyclerView.setAdapter(notificationSettingAdapter);
                                        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                        notificationRecyclerView.setLayoutManager(recyclerViewLayoutManager);

                                        // Each coordinate is cached in preferences only if it is
                                        // non-null, non-empty and not "0". A cleared value from
                                        // the server therefore leaves the previously cached one in
                                        // place.
                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude != null &&
                                                !notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude.isEmpty()
                                                && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude.equals("0")) {
                                            editor.putString("NotifMorningLat", notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude);
                                            editor.commit();

                                        }

                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude != null &&
                                                !notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude.isEmpty()
                                                && !notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude.equals("0")) {
                                            editor.putString("NotifMorningLng", notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude);
                                            editor.commit();

                                        }

                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude != null &&
                                                !notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude.isEmpty()
                                                && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude.equals("0")) {
                                            editor.putString("NotifEveningLat", notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude);
                                            editor.commit();


                                        }
                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude != null &&
                                                !notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude.isEmpty()
                                                && !notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude.equals("0")) {
                                            editor.putString("NotifEveningLng", notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude);
                                            editor.commit();


                                        }


                                        // Ranges follow the same rule with zero as the empty
                                        // value: a server value of 0 skips the write and keeps any
                                        // older cached range.
                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_morning_vehicle_approach_value != 0) {
                                            editor.putInt("NotifMorningRange", notificationDataModel.vitaapp_parent_morning_vehicle_approach_value);
                                            editor.commit();

                                        }
                                        if (notificationDataModel != null &&
                                                notificationDataModel.vitaapp_parent_evening_vehicle_approach_value != 0) {
                                            editor.putInt("NotifEveningRange", notificationDataModel.vitaapp_parent_evening_vehicle_approach_value);
                                            editor.commit();

                                        }

                                    } catch (Exception ex) {
                                        // A parse or I/O failure lands here; if it happens before
                                        // the adapter is set, the list keeps its previous state.
                                        Log.e("Error", ex.getMessage().toString());
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            } else if (response.code() == 204) {
                                // No content: the list is built from the all-off defaults created
                                // at the top of this method.
                                notificationRecyclerView.setHasFixedSize(true);
                                notificationSettingAdapter = new NotificationSettingAdapter(getApplicationContext(),
                                        notificationDataModel,
                                        NotificationsActivity.this,
                                        NotificationsActivity.this,
                                        isAuthPersonel);
                                notificationRecyclerView.setAdapter(notificationSettingAdapter);
                                LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                notificationRecyclerView.setLayoutManager(recyclerViewLayoutManager);
                            }

                        }

                    }

                    // On network failure the spinner is hidden and nothing else changes; no
                    // message is shown.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * OK button: merges any area chosen on the location screens into the model, then posts the
     * whole model.
     */
    @OnClick(R.id.btn_ok)
    void setBtnOk() {
        // A nonzero morning radius means an area was set this session or loaded from the server;
        // type 1 is written alongside it. With a radius of 0 the model's morning area fields are
        // left as loaded.
        if (morningVehicleApproachValue != 0) {
            notificationDataModel.vitaapp_parent_morning_vehicle_approach_type = 1;
            notificationDataModel.vitaapp_parent_morning_vehicle_approach_value = morningVehicleApproachValue;
            notificationDataModel.vitaapp_parent_morning_vehicle_approach_longitude = morningVehicleApproachLongitude;
            notificationDataModel.vitaapp_parent_morning_vehicle_approach_latitude = morningVehicleApproachLatitude;
        }

        // Same rule for the evening area, using the evening fields.
        if (eveningVehicleApproachValue != 0) {
            notificationDataModel.vitaapp_parent_evening_vehicle_approach_type = 1;
            notificationDataModel.vitaapp_parent_evening_vehicle_approach_value = eveningVehicleApproachValue;
            notificationDataModel.vitaapp_parent_evening_vehicle_approach_longitude = eveningVehicleApproachLongitude;
            notificationDataModel.vitaapp_parent_evening_vehicle_approach_latitude = eveningVehicleApproachLatitude;
        }

        // The same model object the adapter shows is sent, including every channel flag the
        // checkboxes wrote.
        putNotificationSettingData(notificationDataModel);
    }

    /**
     * Posts the settings with the Bearer token. A successful reply leads, through the success
     * dialog, to a fresh load from the server.
     */
    public void putNotificationSettingData(NotificationRequestItem notificationData) {
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface()
                .postNotificationData("Bearer " + accessToken, notificationData)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // The body is read and parsed only for a 200 with a body; the success
                            // dialog below is shown for any successful status, whether or not that
                            // parsing worked.
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    String body = response.body().string();

                                    APIResult result = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                                    NotificationDataResult res = GsonHelper.getInstance().deserializeData(body,
                                            NotificationDataResult.class);

                                } catch (Exception e) {
                                    Log.e("Error", e.getMessage());
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            getAlertSuccess("Değişikliğiniz başarıyla kaydedildi!");

                        } else {
                            // An HTTP error status and a network failure both end in the same long
                            // toast.
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shows a success dialog with the given message; confirming it reloads the settings.
     */
    public void getAlertSuccess(String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText("İşlem Başarılı");
        pDialog.setContentText(message);
        // Not cancelable, so only the confirm button closes it, which guarantees the reload runs.
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Dismissing first and then reloading makes the list reflect the settings as the
                // server now returns them, rebuilding both the model and the adapter.
                pDialog.dismiss();
                getNotificationSettingsService();
            }
        });
        pDialog.show();

    }

    /**
     * Applies the sheet edits to the list: the model was already changed by the checkbox
     * listeners, so redrawing is enough. Nothing is sent to the server here; that happens on the
     * OK button.
     */
    @OnClick(R.id.btn_register)
    void setBtnRegister() {
        notificationSettingAdapter.notifyDataSetChanged();
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Hides the area sheet only when it is fully expanded.
     */
    @OnClick(R.id.ib_bottomsheet_close_settings)
    void setIbBottomsheetCloseSettings() {
        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Hides the channel sheet only when it is fully expanded.
     */
    @OnClick(R.id.ib_bottomsheet_close)
    void setIbBottomsheetClose() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @OnClick(R.id.ib_back)
    void setIbBack() {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the return from a location screen. Only result codes 2 (morning) and 53 (evening)
     * are handled; any other result, including a cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == 2) {
            // The call box is enabled according to the auth flag for the morning vehicle-approach
            // notification.
            if (!authData.vitaapp_parent_morning_vehicle_approach_call) {
                cbCall.setEnabled(false);
            } else {
                cbCall.setEnabled(true);
            }
            // A missing string extra gives null and a missing radius gives 0; with 0, setBtnOk
            // leaves the morning area in the model unchanged.
            morningVehicleApproachLatitude = intent.getStringExtra("MorningLatitude");
            morningVehicleApproachLongitude = intent.getStringExtra("MorningLongitude");
            morningVehicleApproachValue = intent.getIntExtra("MorningRadius", 0);
            morningVehicleApproachType = intent.getIntExtra("Type", 0);

            // The boxes are set from the model's morning flags. The listeners fire only on
            // changes, writing to the row in adapterPosition, so this row must still be the one
            // that opened the screen.
            cbNotification.setChecked(notificationDataModel.vitaapp_parent_morning_vehicle_approach_push);
            cbMessage.setChecked(notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms);
            cbCall.setChecked(notificationDataModel.vitaapp_parent_morning_vehicle_approach_call);

            // Toggles the channel sheet: opens it when hidden or collapsed, otherwise hides it.
            // For a row just switched on, this is the point where the channel sheet first appears.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ||
                    bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }

        } else if (resultCode == 53) {
            if (!authData.vitaapp_parent_evening_vehicle_approach_call) {
                cbCall.setEnabled(false);
            } else {
                cbCall.setEnabled(true);
            }
            eveningVehicleApproachLatitude = intent.getStringExtra("EveningLatitude");
            eveningVehicleApproachLongitude = intent.getStringExtra("EveningLongitude");
            eveningVehicleApproachType = intent.getIntExtra("Type", 0);
            eveningVehicleApproachValue = intent.getIntExtra("EveningRadius", 0);

            cbNotification.setChecked(notificationDataModel.vitaapp_parent_evening_vehicle_approach_push);
            cbMessage.setChecked(notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms);
            cbCall.setChecked(notificationDataModel.vitaapp_parent_evening_vehicle_approach_call);

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ||
                    bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

    }


    /**
     * Called by the adapter when a row's switch changes. Switching on opens the sheets for that
     * row; switching off hides both sheets and clears that row's channels in the model. In either
     * case it then sets the header and the enabled boxes for the row.
     */
    @Override
    public void onNotificationSettingSwitchChangedInterface(final int position, boolean isChecked) {
        // Must be set before any setChecked call below, because the checkbox listeners write to
        // the row this field names.
        this.adapterPosition = position;
        // A row being switched on had no channel on, so its boxes start clear rather than showing
        // the previous row's.
        if (isChecked) {
            cbNotification.setChecked(false);
            cbMessage.setChecked(false);
            cbCall.setChecked(false);
        }
        if (authType == EnumHelper.LoginType.PERSONNEL) {

            if (isChecked) {
                // Both personnel rows are vehicle-approach rows, so switching one on toggles the
                // area sheet rather than the channel sheet.
                switch (position) {
                    case 0:
                    case 1:
                        if (bottomSheetNotificationBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED &&
                                bottomSheetNotificationBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        } else {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }

                        // The listener captures this call's position, so the area tap opens the
                        // morning screen for row 0 and the evening screen for row 1. It replaces
                        // any listener set earlier.
                        rlArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (position == 0) {
                                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    }
                                    showMorningAddressFragment();
                                } else if (position == 1) {
                                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    }
                                    Intent intent = new Intent(getApplicationContext(), NotificationServiceLocationSettingsEveningActivity.class);
                                    // The evening screen is started with 53; onActivityResult
                                    // checks the same number as the result code.
                                    startActivityForResult(intent, 53);
                                }
                            }
                        });
                        break;
                }
            } else {
                // Switching off hides whichever sheet is fully expanded before clearing.
                if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                // The model flags are cleared directly, and the boxes are also unticked; through
                // the listeners this writes false to the same row's fields again.
                switch (position) {
                    case 0:
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_push = false;
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms = false;
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_call = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        cbCall.setChecked(false);
                        break;
                    case 1:
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_push = false;
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms = false;
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_call = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        cbCall.setChecked(false);
                        break;
                }
            }

            // The header and the enabled state of each box follow flags in the stored auth data. A
            // false flag disables a box without changing whether it is checked. Where push is
            // allowed, a row switched on gets push ticked; a row switched off keeps it clear.
            switch (position) {
                case 0:
                    lblBottomsheetMenuHeader.setText("ARAÇ YAKLAŞMA BİLDİRİMİ (SABAH) ");
                    if (!authData.vitaapp_parent_morning_vehicle_approach_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_morning_vehicle_approach_call) {
                        cbCall.setEnabled(false);
                    } else {
                        cbCall.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_morning_vehicle_approach_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                        cbNotification.setChecked(isChecked);
                    }

                    break;
                // Unlike row 0, the evening row only enables the push box and does not tick it to
                // match the switch.
                case 1:
                    lblBottomsheetMenuHeader.setText("ARAÇ YAKLAŞMA BİLDİRİMİ (AKŞAM)");
                    if (!authData.vitaapp_parent_evening_vehicle_approach_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_vehicle_approach_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_vehicle_approach_call) {
                        cbCall.setEnabled(false);
                    } else {
                        cbCall.setEnabled(true);
                    }
                    break;

            }

        } else {
            // Non-personnel layout: rows 0 and 5 are the vehicle-approach rows that use the area
            // sheet, and every other row goes straight to the channel sheet.
            if (isChecked) {
                switch (position) {
                    case 0:
                    case 5:

                        // Toggle: an expanded or settling area sheet is hidden, a hidden or
                        // collapsed one is expanded.
                        if (bottomSheetNotificationBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED &&
                                bottomSheetNotificationBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        } else {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }

                        rlArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (position == 0) {
                                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    }
                                    showMorningAddressFragment();
                                } else if (position == 5) {
                                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    }
                                    Intent intent = new Intent(getApplicationContext(), NotificationServiceLocationSettingsEveningActivity.class);
                                    startActivityForResult(intent, 53);
                                }
                            }
                        });
                        break;
                    // Rows without an area open the channel sheet directly, but only if it is
                    // hidden or collapsed; an already open sheet stays open.
                    default:
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ||
                                bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                        break;
                }
            } else {
                if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                switch (position) {
                    case 0:
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_push = false;
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms = false;
                        notificationDataModel.vitaapp_parent_morning_vehicle_approach_call = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        cbCall.setChecked(false);
                        break;
                    // Rows 1 to 4 and 6 have no call channel, so only their push and SMS flags are
                    // cleared and the call box is left alone.
                    case 1:
                        notificationDataModel.vitaapp_parent_morning_student_absence_push = false;
                        notificationDataModel.vitaapp_parent_morning_student_absence_sms = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        break;
                    case 2:
                        notificationDataModel.vitaapp_parent_vehicle_morning_arrival_push = false;
                        notificationDataModel.vitaapp_parent_vehicle_morning_arrival_sms = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        break;
                    case 3:
                        notificationDataModel.vitaapp_parent_student_absence_push = false;
                        notificationDataModel.vitaapp_parent_student_absence_sms = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        break;
                    case 4:
                        notificationDataModel.vitaapp_parent_evening_service_move_push = false;
                        notificationDataModel.vitaapp_parent_evening_service_move_sms = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        break;
                    case 5:
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_push = false;
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms = false;
                        notificationDataModel.vitaapp_parent_evening_vehicle_approach_call = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        cbCall.setChecked(false);
                        break;
                    case 6:
                        notificationDataModel.vitaapp_parent_evening_student_absence_push = false;
                        notificationDataModel.vitaapp_parent_evening_student_absence_sms = false;
                        cbNotification.setChecked(false);
                        cbMessage.setChecked(false);
                        break;
                }
            }

            // Non-personnel header and box setup, following the same flag rule as the personnel
            // block. The call box is always disabled on rows 1 to 4 and 6. Push is ticked to match
            // the switch only on rows 0 and 3.
            switch (position) {
                case 0:
                    lblBottomsheetMenuHeader.setText("ARAÇ YAKLAŞMA BİLDİRİMİ (SABAH) ");
                    if (!authData.vitaapp_parent_morning_vehicle_approach_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_morning_vehicle_approach_call) {
                        cbCall.setEnabled(false);
                    } else {
                        cbCall.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_morning_vehicle_approach_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                        cbNotification.setChecked(isChecked);
                    }

                    break;
                case 1:
                    lblBottomsheetMenuHeader.setText("ÖĞRENCİ YOKLAMA BİLDİRİMİ (SABAH) ");
                    if (!authData.vitaapp_parent_morning_student_absence_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_morning_student_absence_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }
                    // No call channel exists for this row, so the call box is disabled whatever
                    // the auth data says.
                    cbCall.setEnabled(false);
                    break;

                case 2:
                    lblBottomsheetMenuHeader.setText("OKULA VARIŞ VE ARAÇ KONTROL BİLDİRİMİ (SABAH) ");
                    if (!authData.vitaapp_parent_vehicle_morning_arrival_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_vehicle_morning_arrival_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }
                    cbCall.setEnabled(false);

                    break;
                case 3:
                    lblBottomsheetMenuHeader.setText("YOKLAMA BİLDİRİMİ (AKŞAM) ");
                    if (!authData.vitaapp_parent_student_absence_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_student_absence_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                        // Like row 0, this row ticks push to match the switch when push is
                        // allowed; with the switch on and push allowed, the listener sets the
                        // model's absence push flag to true.
                        cbNotification.setChecked(isChecked);
                    }
                    cbCall.setEnabled(false);

                    break;
                case 4:
                    lblBottomsheetMenuHeader.setText("OKULDAN HAREKET BİLDİRİMİ (AKŞAM) ");
                    if (!authData.vitaapp_parent_evening_service_move_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_service_move_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }
                    cbCall.setEnabled(false);
                    break;
                case 5:
                    lblBottomsheetMenuHeader.setText("ARAÇ YAKLAŞMA BİLDİRİMİ (AKŞAM)");
                    if (!authData.vitaapp_parent_evening_vehicle_approach_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_vehicle_approach_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_vehicle_approach_call) {
                        cbCall.setEnabled(false);
                    } else {
                        cbCall.setEnabled(true);
                    }
                    break;
                case 6:
                    lblBottomsheetMenuHeader.setText("ÖĞRENCİ YOKLAMA BİLDİRİMİ (AKŞAM)");
                    if (!authData.vitaapp_parent_evening_student_absence_sms) {
                        cbMessage.setEnabled(false);
                    } else {
                        cbMessage.setEnabled(true);
                    }

                    if (!authData.vitaapp_parent_evening_student_absence_push) {
                        cbNotification.setEnabled(false);
                    } else {
                        cbNotification.setEnabled(true);
                    }
                    cbCall.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Opens the morning location screen as an activity for a result; request code 2 matches the
     * result code handled in onActivityResult.
     */
    private void showMorningAddressFragment() {
        Intent intent = new Intent(getApplicationContext(), NotificationServiceLocationSettingsActivity.class);
        startActivityForResult(intent, 2);
    }


    /**
     * Called when a row itself is tapped rather than its switch. It opens the matching sheet,
     * loads the row's flags from the model into the boxes, and sets the area tap to follow
     * whichever row is current when rlArea is clicked.
     */
    @Override
    public void onNotificationItemClickInterface(int adapterPosition) {
        this.adapterPosition = adapterPosition;

        if (authType != EnumHelper.LoginType.PERSONNEL) {
            switch (adapterPosition) {
                case 0:
                // Vehicle-approach rows close the channel sheet and open the area sheet if it is
                // hidden or collapsed; an already expanded area sheet is left as is.
                case 5:
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ||
                            bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    break;
                // Other rows close the area sheet and toggle the channel sheet: hidden becomes
                // expanded, and any other state, such as collapsed, becomes hidden.
                default:
                    if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
            }

            switch (this.adapterPosition) {
                // For row 0 only the mirror fields are loaded and the boxes are not touched; they
                // are set from the model when the morning location screen returns.
                case 0:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms;
                    cbCallChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_call;
                    break;
                case 1:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_morning_student_absence_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_morning_student_absence_sms;
                    // These rows have no call channel, so the call box is disabled before the
                    // boxes are set. Ticking them fires the listeners, which write back the same
                    // values just read from the model.
                    cbCall.setEnabled(false);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    // cbCallChecked is not reloaded for this row, so the call box takes whatever
                    // value the field last held; the call listener writes no model field for rows
                    // 1 to 4 and 6.
                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                case 2:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_vehicle_morning_arrival_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_vehicle_morning_arrival_sms;
                    cbCall.setEnabled(false);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                case 3:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_student_absence_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_student_absence_sms;
                    cbCall.setEnabled(false);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                case 4:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_evening_service_move_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_evening_service_move_sms;
                    cbCall.setEnabled(false);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                // Row 5 enables the call box without consulting the auth flag here;
                // onActivityResult applies the evening call flag when the location screen returns.
                case 5:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms;
                    cbCallChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_call;
                    cbCall.setEnabled(true);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                case 6:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_evening_student_absence_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_evening_student_absence_sms;
                    cbCall.setEnabled(false);
                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
                default:
                    break;
            }

            // Unlike the switch handler, this listener reads adapterPosition at click time, so it
            // follows the most recently switched or tapped row rather than the row tapped here.
            rlArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationsActivity.this.adapterPosition == 0) {
                        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                        showMorningAddressFragment();
                    } else if (NotificationsActivity.this.adapterPosition == 5) {
                        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                        Intent intent = new Intent(getApplicationContext(), NotificationServiceLocationSettingsEveningActivity.class);
                        startActivityForResult(intent, 53);
                    }


                }
            });
        } else {

            // Personnel rows: if the channel sheet is open, the first tap only hides it; the area
            // sheet opens on a later tap, once the channel sheet is no longer expanded and the
            // area sheet is hidden or collapsed.
            switch (adapterPosition) {
                case 0:
                case 1:
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ||
                            bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    break;
            }

            // Row 0 loads only the mirror fields, as in the non-personnel case; row 1 also ticks
            // the boxes to match the evening vehicle-approach flags and enables the call box.
            switch (this.adapterPosition) {
                case 0:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_sms;
                    cbCallChecked = notificationDataModel.vitaapp_parent_morning_vehicle_approach_call;
                    break;
                case 1:
                    cbNotificationChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_push;
                    cbMessageChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_sms;
                    cbCallChecked = notificationDataModel.vitaapp_parent_evening_vehicle_approach_call;
                    cbCall.setEnabled(true);

                    if (cbMessageChecked) {
                        cbMessage.setChecked(true);
                    } else {
                        cbMessage.setChecked(false);
                    }

                    if (cbCallChecked) {
                        cbCall.setChecked(true);
                    } else {
                        cbCall.setChecked(false);
                    }

                    if (cbNotificationChecked) {
                        cbNotification.setChecked(true);
                    } else {
                        cbNotification.setChecked(false);
                    }
                    break;
            }

            // Reads the current adapterPosition when clicked: 0 opens the morning screen, 1 opens
            // the evening screen, and any other value does nothing.
            rlArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationsActivity.this.adapterPosition == 0) {
                        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                        showMorningAddressFragment();
                    } else if (NotificationsActivity.this.adapterPosition == 1) {
                        if (bottomSheetNotificationBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetNotificationBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }

                        Intent intent = new Intent(getApplicationContext(), NotificationServiceLocationSettingsEveningActivity.class);
                        startActivityForResult(intent, 53);
                    }
                }
            });
        }
    }
}
