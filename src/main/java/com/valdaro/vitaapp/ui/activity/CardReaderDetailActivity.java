/*
 * Shows the driver found by a card read and lets the user pick one of that driver's services and
 * submit a tally for it, together with the device's latest location. onCreate reads a
 * ReaderResultResponseModel from the intent, fills in the driver's name, photo and service list,
 * and registers for network and GPS location updates; onLocationChanged keeps the newest fix in
 * currentLocation. The adapter reports row selection through onClickCardReaderItem, which stores
 * serviceId and turns the register button green. A register click then fills the shared request
 * model and calls postData, which sends it with the stored bearer token. Every response or failure
 * ends in a non-cancelable dialog whose confirm button opens CardReaderActivity and finishes this
 * screen.
 */
package com.valdaro.vitaapp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickCardReaderItem;
import com.valdaro.vitaapp.entities.CardReaderResponseItemModel;
import com.valdaro.vitaapp.entities.CardReaderTallyRequestModel;
import com.valdaro.vitaapp.entities.CardReaderTallyResponseModel;
import com.valdaro.vitaapp.entities.DriverResponseModel;
import com.valdaro.vitaapp.entities.ReaderResultResponseModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServicesResponseItemModel;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.CardReaderAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardReaderDetailActivity extends AppCompatActivity implements ClickCardReaderItem,LocationListener {

    /**
     * Intent extra key under which the caller must put a Serializable ReaderResultResponseModel;
     * onCreate reads it with getSerializable.
     */
    public static final String READERRESPONSEMODEL = "reader_response_model";

    CardReaderResponseItemModel resultDatas;
    CardReaderTallyResponseModel resultsTally;

    ReaderResultResponseModel resultData;
    SecondFactorAuthData authData;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;

    DriverResponseModel driverResponseModel;

    TextView lblUserName;
    ImageView ib_back_icon;
    CardReaderTallyRequestModel cardReaderTallyRequestModel;
    RoundedImageView rivUser;
    Button btnRegister;
    /**
     * Newest fix from either provider. It stays null until the first update arrives, and in that
     * case the request is sent without coordinates.
     */
    Location currentLocation;
    String responseDataString;

    static final int DEFAULT_BLUR_RADIUS = 8;

    static final float DEFAULT_BLUR_DOWN_SCALE_FACTOR = 4.0f;

    RecyclerView recyclerView;

    /**
     * True while a service row is selected. It is set only in onClickCardReaderItem and starts
     * false, so register clicks do nothing until the adapter reports a selection.
     */
    boolean radioButtonCheck = false;

    CardReaderResponseItemModel cardReaderResponseItemModel;

    List<ServicesResponseItemModel> servicesResponseItemModelList;

    protected LocationManager locationManager;

    /**
     * A value of 0 means not yet known; the register click sends nothing while either id is 0.
     */
    int serviceId;
    int driverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reader_detail);

        // The same preference file that DriverRateAndCommentActivity uses; postData reads the
        // AuthData and AuthType entries from it.
        sharedPref = getSharedPreferences("TURSAN", MODE_PRIVATE);
        editor = sharedPref.edit();

        btnRegister = findViewById(R.id.btn_register);
        lblUserName = findViewById(R.id.lbl_username);
        recyclerView = findViewById(R.id.recyclerView);
        rivUser = findViewById(R.id.riv_user_photo);

        ib_back_icon = findViewById(R.id.ib_back_icon);
        ib_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without location permission, ask for it and stop setting up the screen
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
        ) {
            // Permissions are requested only when no rationale is due. Either way the method
            // returns here, so the location updates, the driver data and the register listener are
            // all left unset for this launch.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            return;
        }

        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // Both providers use a 0 ms and 0 m minimum, so every fix from either one reaches
        // onLocationChanged and the most recent one wins; onDestroy removes both registrations.
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0, 0, this);

        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0, 0, this);

        resultData = (ReaderResultResponseModel) getIntent().getExtras().getSerializable(READERRESPONSEMODEL);

        if (resultData != null) {

            servicesResponseItemModelList = resultData.services;
            driverResponseModel = resultData.driver;

            // Name and surname are joined with one space, e.g. "Ali" and "Demir" become "Ali
            // Demir".
            lblUserName.setText(driverResponseModel.DriverName + " " + driverResponseModel.DriverSurname);

            Picasso.with(this)
                    .load("https://store.example/" + driverResponseModel.ImagePath)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(rivUser);

            // driverId is set only when the extra is present; otherwise it stays 0 and the
            // register click will not post.
            driverId = driverResponseModel.DriverId;

            // With an empty service list no adapter is attached, so no row can be selected and
            // radioButtonCheck stays false.
            if (servicesResponseItemModelList.size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);

                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // The activity is passed as the ClickCardReaderItem callback, so selections come
                // back through onClickCardReaderItem, and positions index this same list.
                CardReaderAdapter cardReaderAdapter = new CardReaderAdapter(CardReaderDetailActivity.this, servicesResponseItemModelList, this);
                recyclerView.setAdapter(cardReaderAdapter);
            }
        }

        // Sets the starting button colour from the selection flag, which is still false at this
        // point, so the button starts in the disabled colour.
        if (!radioButtonCheck) {
            btnRegister.setBackgroundColor(getResources().getColor(R.color.colorDisable));
        } else {
            btnRegister.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        }

        // One request model serves the whole activity; each click overwrites its fields before
        // sending.
        cardReaderTallyRequestModel = new CardReaderTallyRequestModel();

        btnRegister = findViewById(R.id.btn_register);
        lblUserName = findViewById(R.id.lbl_username);
        rivUser = findViewById(R.id.riv_user_photo);
        recyclerView = findViewById(R.id.recyclerView);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radioButtonCheck) {
                    if (currentLocation != null) {
                        // Coordinates are sent as strings built by concatenation, e.g. 41.015
                        // becomes "41.015". If there is no fix yet, the fields keep whatever they
                        // held before.
                        cardReaderTallyRequestModel.setLatitude(currentLocation.getLatitude() + "");
                        cardReaderTallyRequestModel.setLongitude(currentLocation.getLongitude() + "");
                    }

                    // Both ids must be known: serviceId from a selected row and driverId from the
                    // intent data.
                    if (serviceId != 0 && driverId != 0) {
                        cardReaderTallyRequestModel.setService_id(serviceId);
                        cardReaderTallyRequestModel.setDriver_id(driverId);

                        postData(cardReaderTallyRequestModel);
                    }
                }
            }
        });
    }

    /**
     * The back icon set up in onCreate also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is set only when onCreate registered for location updates.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Adapter callback with the row position and its new selection state; position -1 is ignored.
     * Deselecting clears radioButtonCheck, which blocks posting, but the button colour is changed
     * only on a selection.
     */
    @Override
    public void onClickCardReaderItem(int mPosition, boolean isSelected) {
        if (mPosition != -1) {
            radioButtonCheck = isSelected;
            // serviceId is updated on both select and deselect, taken from the same list the
            // adapter displays.
            serviceId = servicesResponseItemModelList.get(mPosition).service_id;

            if (radioButtonCheck) {
                btnRegister.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            }
        }
    }

    /**
     * Posts only when a non-null AuthData string and an AuthType entry are stored; otherwise it
     * returns without showing anything. The token is deserialized again on every call.
     */
    public void postData(CardReaderTallyRequestModel cardReaderTallyRequestModel) {
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null) {
            if (sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                // enqueue runs the request in the background, and Retrofit on Android delivers
                // these callbacks on the main thread, so the dialogs below can touch the UI
                // directly.
                RetrofitHelper.getServiceInterface().postCard("Bearer " + authData.access_token, cardReaderTallyRequestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Once the activity is finishing, no dialog is shown, so nothing gets
                        // attached to a closing window.
                        if (isFinishing()) {
                            return;
                        }
                        resultsTally = new CardReaderTallyResponseModel();

                        // Status mapping: 200 with a body shows success, while 400 and 500 each
                        // have their own message. Anything else, including a 200 with a null body,
                        // gets the generic error.
                        if (response.code() == 200 && response.body() != null) {
                            getAlertSuccess("İşlem Başarılı");
                        } else if (response.code() == 400) {
                            getAlertError("Bu servis için çetele işlenmiştir.");
                        } else if (response.code() == 500) {
                            getAlertError("Servis saatleri içerisinde değilsiniz.");
                        } else
                            getAlertError("Bir hata oluştu.");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        // Reached on network errors or when the call cannot complete, as opposed
                        // to a non-200 reply.
                        getAlertError("Kart okutma işlemi başarısız.");
                    }
                });
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Called for fixes from both registered providers, so the field always holds the latest
        // one regardless of its source.
        currentLocation = location;
        Log.e("location", "" + currentLocation.getLatitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Error dialog that cannot be cancelled, so confirming is the only way out. Like the success
     * dialog, it reopens CardReaderActivity and finishes this screen.
     */
    public void getAlertError(String errorMessage) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(errorMessage);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                Intent registerActivity = new Intent(getApplicationContext(), CardReaderActivity.class);
                startActivity(registerActivity);
                finish();
            }
        });
        pDialog.show();
    }

    /**
     * Same flow as getAlertError but with the success style, so every outcome returns the user to
     * CardReaderActivity.
     */
    public void getAlertSuccess(String successMessage) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText(successMessage);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                Intent registerActivity = new Intent(getApplicationContext(), CardReaderActivity.class);
                startActivity(registerActivity);
                finish();
            }
        });
        pDialog.show();
    }
}
