/*
 * Lets the user build and send a service request: a notice that the service won't be used on a
 * date and period (type 1), or a change request that also carries an address (any other type). The
 * "TYPE" extra picks the type. onCreate binds the views, wires a bottom sheet of three period
 * checkboxes, and pre-fills the fields when an item is passed in. The calendar and period rows
 * fill lblDate and periodType, which setBtnOk reads to build a ServiceNoUseItem for
 * postDataService. postDataService posts the item with the stored bearer token and, on a 200,
 * shows a success dialog whose confirm button closes the screen.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceChangeAndUseRequestActivity extends AppCompatActivity {

    @BindView(R.id.ib_exit)
    ImageButton ibExit;
    @BindView(R.id.rl_calendar)
    RelativeLayout rl_calendar;
    @BindView(R.id.rl_period)
    RelativeLayout rlPeriod;

    @BindView(R.id.lbl_toolbat_title)
    TextView lblToolbarTitle;
    @BindView(R.id.lbl_date)
    TextView lblDate;
    @BindView(R.id.lbl_period)
    TextView lblPeriod;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;

    /**
     * Item from the "ServiceChangeModel" extra, or null when none is passed. It pre-fills the
     * form, and in change mode it supplies the usage id that is kept.
     */
    ServiceNoUseItem serviceNoUseItem;


    DatePickerDialog datePicker;

    /**
     * Loaded in postDataService only when the "AuthData" and "AuthType" keys both exist and
     * "AuthData" is non-null; otherwise it keeps any earlier value.
     */
    SecondFactorAuthData authData;
    /**
     * A value of 1 means "won't use"; any other value is a change request. It sets the title, the
     * address visibility and which branch of setBtnOk runs; it defaults to 1 when the extra is
     * absent.
     */
    int serviceType = 1;
    /**
     * Period code: 0 matches the "SABAH" label, 1 "AKŞAM", 2 "SABAH - AKŞAM", and -1 means nothing
     * is picked. The change branch of setBtnOk refuses -1.
     */
    int periodType = -1;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    /**
     * These sit inside the bottom sheet and are made to act as a single-choice group by the
     * listeners in registirationViews.
     */
    CheckBox cbEve, cbMor, cbMorEve;

    private LinearLayout bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;

    ImageButton ibBottomSheetClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_change_and_use_request);

        ButterKnife.bind(this);

        // The same preferences file holds the auth data that postDataService reads.
        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();


        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet_period);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        cbEve = (CheckBox) bottomSheet.findViewById(R.id.cb_eve);
        cbMor = (CheckBox) bottomSheet.findViewById(R.id.cb_mor);
        cbMorEve = (CheckBox) bottomSheet.findViewById(R.id.cb_mor_eve);
        ibBottomSheetClose = (ImageButton) bottomSheet.findViewById(R.id.ib_bottomsheet_close);

        // Hideable must be true, or the close button's move to STATE_HIDDEN would not be allowed.
        bottomSheetBehavior.setHideable(true);

        // This must come after the checkbox and close-button lookups above, because
        // registirationViews calls methods on those fields.
        registirationViews();

        Bundle bundle = getIntent().getExtras();

        // TYPE falls back to 1 when the extras lack it.
        serviceType = bundle.getInt("TYPE", 1);
        serviceNoUseItem = bundle.getParcelable("ServiceChangeModel");

        if (serviceNoUseItem != null) {
            lblDate.setText(serviceNoUseItem.getDate());

            // Maps the stored code to the same labels the checkboxes use. A code outside 0 to 2
            // leaves the label unchanged but is still copied into periodType.
            if (serviceNoUseItem.getDay_period() == 0)
                lblPeriod.setText("SABAH");

            if (serviceNoUseItem.getDay_period() == 1)
                lblPeriod.setText("AKŞAM");

            if (serviceNoUseItem.getDay_period() == 2)
                lblPeriod.setText("SABAH - AKŞAM");

            periodType = serviceNoUseItem.getDay_period();

            etAddress.setText(serviceNoUseItem.getAddress());
        }

        // Type 1 hides the address field, since its branch in setBtnOk never sends an address.
        if (serviceType == 1) {

            lblToolbarTitle.setText("SERVİS KULLANMAYACAK");
            etAddress.setVisibility(View.GONE);
        } else {

            lblToolbarTitle.setText("DEĞİŞİKLİK TALEBİ");
            etAddress.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ib_exit)
    void setIbExit() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Makes the three checkboxes behave like radio buttons. Unchecking a checked box fires that
     * box's own listener with false, which sets periodType to -1. For this reason each handler
     * assigns periodType only after its setChecked calls. Example: with cbMor checked (0),
     * checking cbEve makes cbMor's listener set -1, and then cbEve's code sets 1 and "AKŞAM".
     * Unchecking the selected box leaves -1 and the "Periyod Seçin" label.
     */
    public void registirationViews() {

        ibBottomSheetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button acts only on a fully expanded sheet; taps in any other state
                // are ignored.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        cbEve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    cbEve.setChecked(true);
                    cbMor.setChecked(false);
                    cbMorEve.setChecked(false);

                    periodType = 1;
                    lblPeriod.setText("AKŞAM");
                } else {
                    periodType = -1;
                    lblPeriod.setText("Periyod Seçin");
                }
            }
        });
        cbMor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbEve.setChecked(false);
                    cbMor.setChecked(true);
                    cbMorEve.setChecked(false);


                    periodType = 0;
                    lblPeriod.setText("SABAH");
                } else {
                    periodType = -1;
                    lblPeriod.setText("Periyod Seçin");
                }
            }
        });
        cbMorEve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    cbEve.setChecked(false);
                    cbMor.setChecked(false);
                    cbMorEve.setChecked(true);


                    periodType = 2;
                    lblPeriod.setText("SABAH - AKŞAM");
                } else {

                    periodType = -1;
                    lblPeriod.setText("Periyod Seçin");
                }
            }
        });
    }

    @OnClick(R.id.rl_period)
    void setRlPeriod() {

        // The sheet opens only from the hidden or collapsed state, so taps while it is already
        // expanded or moving do nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN
                || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Opens a date picker on today. The chosen date is read in the replaced positive-button
     * handler, not in the empty onDateSet listener.
     */
    @OnClick(R.id.rl_calendar)
    void setRlCalendar() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            }
        }, year, month, day);

        // The minimum is set one second before now, so past days are blocked while today stays
        // selectable.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "TAMAM", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("", "");
                        ServiceNoUseItem usage = new ServiceNoUseItem();
                        usage.setDay_period(0);

                        DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;
                        int d = datePickerDialog.getDatePicker().getDayOfMonth();
                        int m = datePickerDialog.getDatePicker().getMonth();
                        int y = datePickerDialog.getDatePicker().getYear();

                        // DatePicker months are zero-based, hence m + 1. For example, day 5 and
                        // month index 2 give "5.3." plus the year, which newFormat rewrites as
                        // "05.03." plus the year.
                        String dateText = d + "." + (m + 1) + "." + y;
                        SimpleDateFormat formatter = new SimpleDateFormat("d.M.yyy");

                        try {
                            Date date = formatter.parse(dateText);
                            SimpleDateFormat newFormat = new SimpleDateFormat("dd.MM.yyyy");
                            usage.setDate(newFormat.format(date));
                        } catch (Exception e) {
                            usage.setDate("-");
                        }


                        // These branches zero-pad the day and month when below 10 and join them
                        // with "-". For example, day 5 and month index 9 reach the last branch and
                        // give "05-10-" plus the year.
                        if (d < 10 && (m + 1) < 10) {

                            lblDate.setText("0" + d + "-" + "0" + (m + 1) + "-" + y);

                        } else if (d < 10 && (m + 1) > 10) {

                            lblDate.setText("0" + d + "-" + (m + 1) + "-" + y);

                        } else if (d >= 10 && (m + 1) < 10) {

                            lblDate.setText(d + "-" + "0" + (m + 1) + "-" + y);

                        } else if (d >= 10 && (m + 1) >= 10) {

                            lblDate.setText(d + "-" + (m + 1) + "-" + y);

                        } else if (d < 10 && (m + 1) >= 10) {

                            lblDate.setText("0" + d + "-" + (m + 1) + "-" + y);

                        }
                    }
                });

        // Cancel closes the dialog and leaves lblDate as it was.
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "İPTAL", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("", "");
                        datePicker.dismiss();
                    }
                });

        datePicker.show();
    }

    /**
     * Type 1 sends the label text and periodType as they stand, with usage id 0 and no field
     * checks. Other types first require a date, a period and an address.
     */
    @OnClick(R.id.btn_ok)
    void setBtnOk() {

        if (serviceType == 1) {
            ServiceNoUseItem usage = new ServiceNoUseItem();
            usage.setUsage_id(0);
            usage.setDate(lblDate.getText().toString());
            usage.setDay_period(periodType);
            usage.setType(1);

            postDataService(usage);
        } else {

            // All three inputs must be filled: a non-empty date label, a chosen period, and a
            // non-empty address. Otherwise only a toast is shown.
            if (!lblDate.getText().toString().isEmpty() && periodType != -1 && !etAddress.getText().toString().isEmpty()) {
                ServiceNoUseItem usage = new ServiceNoUseItem();

                // Keep the id of the request being edited, if any
                if (serviceNoUseItem == null || serviceNoUseItem.getUsage_id() == null) {

                    usage.setUsage_id(0);
                } else {

                    usage.setUsage_id(serviceNoUseItem.getUsage_id());
                }

                usage.setDate(lblDate.getText().toString());
                usage.setDay_period(periodType);
                usage.setType(2);
                usage.setAddress(etAddress.getText().toString());

                postDataService(usage);
            } else {
                Toast.makeText(this, "Değişiklik talebinizin oluşturulabilmesi için lütfen tüm alanları doldurunuz.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows the loading bar, loads the token from preferences and sends the item asynchronously
     * with a "Bearer " header. Retrofit on Android runs the callbacks on the main thread, so they
     * can touch views directly. Each outcome hides the bar again.
     */
    public void postDataService(ServiceNoUseItem serviceNoUseItem) {
        loadingBar.setVisibility(View.VISIBLE);
        if (sharedPref.contains("AuthData")) {
            if (sharedPref.getString("AuthData", null) != null) {
                if (sharedPref.contains("AuthType")) {
                    authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                }
            }
        }

        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().postNoUseRequest("Bearer " + authData.access_token, serviceNoUseItem);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingBar.setVisibility(View.GONE);
                // Only 200 is a success. Any other code, 2xx or not, shows the error toast.
                if (response.isSuccessful()) {

                    if (response.code() == 200) {
                        getAlertSuccess("Değişiklikleriniz başarı ile kaydedildi.");

                    } else {

                        Toast.makeText(ServiceChangeAndUseRequestActivity.this, "Hata Oluştu.İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ServiceChangeAndUseRequestActivity.this, "Hata Oluştu.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // This runs on network errors or when the request cannot be made or read; it hides
                // the bar like onResponse does.
                Toast.makeText(ServiceChangeAndUseRequestActivity.this, "Hata Oluştu.İnternet bağlantınızı kontrol ediniz...", Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The dialog is not cancelable, so the only way out is the confirm button. That button calls
     * onBackPressed, which finishes the activity after a successful save.
     */
    public void getAlertSuccess(String message) {

        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        alertDialog.setTitleText("İşlem Başarılı");
        alertDialog.setContentText(message);
        alertDialog.setCancelable(false);
        alertDialog.setConfirmText("Tamam");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sDialog) {
                onBackPressed();

            }
        });
        alertDialog.show();
    }
}
