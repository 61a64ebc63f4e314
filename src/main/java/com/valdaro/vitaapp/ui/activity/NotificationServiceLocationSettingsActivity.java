/*
 * Lets the user choose the morning notification area on a map: the point is whatever the camera is
 * centred on, drawn with a circle whose radius follows the seek bar. The circle is dropped when
 * the camera starts moving and redrawn with its markers when it settles, so mCircle being null is
 * the signal to redraw. The stored login data decides whether the facility or the home point is
 * used as a fallback start and as a fixed marker. Continue sends the area to the server without
 * waiting for the answer, saves it and finishes.
 */
package com.valdaro.vitaapp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.HomeLocationNotificationItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Morning approach area: the user pans the map (the camera target is the point) and sets the
 * radius with the seek bar (value + 2000 m). Continue posts the area, keeps it in the NotifMorning*
 * prefs and returns result code 2 with "MorningLatitude", "MorningLongitude", "MorningRadius" (the
 * seek bar value) and "Type" 1 to NotificationsActivity.
 */
public class NotificationServiceLocationSettingsActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Request code matched in onRequestPermissionsResult to enable the my-location layer after a
     * grant.
     */
    private static final int MY_PERMISSION_LOCATION = 1553;

    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.ib_back) ImageButton ibBack;
    @BindView(R.id.ib_my_location) ImageButton ibMyLocation;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.seek_bar) DiscreteSeekBar seekBar;
    @BindView(R.id.location_text) TextView locationText;

    GoogleMap mMap;
    /**
     * Null while the camera moves or before the first idle; onCameraIdle draws only then.
     */
    Circle mCircle;
    SharedPreferences sharedPref;
    SecondFactorAuthData authData;
    boolean isAuthPersonel = false;
    /**
     * Circle radius in metres, kept at the seek bar value plus 2000 by the listener and by
     * onCreate.
     */
    double radiusInMeters = 2500.0;
    int strokeColor = Color.RED; //red outline
    int shadeColor = 0x44ff0000; //translucent red fill

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_service_settings);
        ButterKnife.bind(this);
        locationText.setText("Sabah aracınız giriş yaptığında bildirim almak \n istediğiniz alanı belirleyin.");
        progressBar.setVisibility(View.GONE);

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Example: a value of 300 gives a 2300 m circle; the open circle is resized in
                // place without a redraw.
                radiusInMeters = value + 2000;
                if (mCircle != null) {
                    mCircle.setRadius(radiusInMeters);
                }
            }

            @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) { }
            @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) { }
        });

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        // Without stored login data the map is never requested, so mMap stays null and Continue
        // does nothing.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // AuthType 2 makes ownPoint use the facility coordinates and the facility marker.
            isAuthPersonel = sharedPref.getInt("AuthType", -1) == 2;
            // NotifMorningRange holds the seek bar value, as NotificationsActivity caches it.
            seekBar.setProgress(sharedPref.getInt("NotifMorningRange", 500));
            // Taken from the bar itself so the circle matches what the bar shows; with the default
            // 500 this is 2500 m.
            radiusInMeters = seekBar.getProgress() + 2000;

            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_morning);
            // onMapReady runs later, once the map is loaded.
            mapFrag.getMapAsync(this);
        } else {
            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraIdleListener(this);
        // The permission is requested only when neither coarse nor fine location is granted;
        // either one enables the my-location layer at once.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_LOCATION);
        } else {
            mMap.setMyLocationEnabled(true);
        }

        // A saved morning point comes first, then the facility (personnel) or the home point; a
        // missing or zero one falls back to the fixed coordinate the evening screen uses.
        LatLng start = new LatLng(41.09899, 29.043242);
        // The default empty strings make parseDouble throw, so a first visit with no saved point
        // falls back to ownPoint.
        try {
            start = new LatLng(Double.parseDouble(sharedPref.getString("NotifMorningLat", "")),
                    Double.parseDouble(sharedPref.getString("NotifMorningLng", "")));
        } catch (NumberFormatException e) {
            LatLng own = ownPoint();
            if (own != null) {
                start = own;
            }
        }
        // Zoom 13; the circle appears once the camera goes idle at this point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 13));
    }

    /** The facility for personnel, else the home point; null when unknown or zero. */
    private LatLng ownPoint() {
        Double lat = isAuthPersonel ? authData.facility_lat : authData.default_latitude;
        Double lng = isAuthPersonel ? authData.facility_lng : authData.default_longitude;
        // The null checks come first so the zero comparisons never unbox a null Double; a stored
        // 0.0 for either value counts as unknown.
        if (lat == null || lng == null || lat == 0.0 || lng == 0.0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the coarse location permission in the request's order, is
        // checked.
        if (requestCode == MY_PERMISSION_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // Hiding and nulling the circle marks that onCameraIdle must redraw at the new target.
        if (mCircle != null) {
            mCircle.setVisible(false);
            mCircle = null;
        }
    }

    /** Redraws the circle, the centre marker and the home or facility marker. */
    @Override
    public void onCameraIdle() {
        if (mCircle == null) {
            // clear removes the previous markers too, so both markers are added again for the new
            // target.
            mMap.clear();
            LatLng target = mMap.getCameraPosition().target;
            LatLng own = ownPoint();
            if (own != null) {
                mMap.addMarker(new MarkerOptions().position(own)
                        .icon(BitmapDescriptorFactory.fromResource(isAuthPersonel ? R.drawable.notif_school_marker : R.drawable.notif_home_marker)));
            }
            mMap.addMarker(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker)));
            mCircle = mMap.addCircle(new CircleOptions().center(target).radius(radiusInMeters)
                    .fillColor(shadeColor).strokeColor(strokeColor).strokeWidth(8));
        }
    }

    @OnClick(R.id.ib_back)
    void setIbBack() {
        onBackPressed();
    }

    @OnClick(R.id.ib_my_location)
    void ibMyLocation() {
    }

    @OnClick(R.id.btn_continue)
    void setBtnContinue() {
        // Without a ready map nothing is saved, and the screen stays open.
        if (mMap == null) {
            return;
        }
        // The saved point is the camera's centre, the same one the circle and centre marker were
        // drawn at.
        LatLng target = mMap.getCameraPosition().target;
        HomeLocationNotificationItem item = new HomeLocationNotificationItem();
        item.latitude = Double.toString(target.latitude);
        item.longitude = Double.toString(target.longitude);
        // The cast drops any fraction: 2500.0 becomes a radius of 2500.
        item.radius = (int) radiusInMeters;

        // The request is only queued; the prefs are written and the screen finishes below without
        // waiting, which is why the toasts use the application context.
        RetrofitHelper.getServiceInterface().postDataHomeLocationNotif("Bearer " + authData.access_token, item)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                String responseJson = response.body().string();
                                APIResult apiResult = GsonHelper.getInstance().deserializeData(responseJson, APIResult.class);
                                // An HTTP 200 can still carry an error in the JSON's STATUS_CODE;
                                // the same text is then read again as AuthErrorResult to show its
                                // message. Success shows nothing.
                                if (apiResult.STATUS_CODE != 200) {
                                    AuthErrorResult error = GsonHelper.getInstance().deserializeData(responseJson, AuthErrorResult.class);
                                    Toast.makeText(getApplicationContext(), error.results, Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });

        // Back to the seek bar's scale: a 2500 m radius stores and returns 500, matching what
        // onCreate reads from NotifMorningRange.
        int value = (int) radiusInMeters - 2000;
        sharedPref.edit()
                .putInt("NotifMorningRange", value)
                .putString("NotifMorningLat", Double.toString(target.latitude))
                .putString("NotifMorningLng", Double.toString(target.longitude))
                .commit();

        Intent navIntent = new Intent();
        navIntent.putExtra("MorningLatitude", Double.toString(target.latitude));
        navIntent.putExtra("MorningLongitude", Double.toString(target.longitude));
        navIntent.putExtra("MorningRadius", value);
        navIntent.putExtra("Type", 1);
        // setResult comes before finish so the result reaches the caller.
        setResult(2, navIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back button at the top comes here too, so both ways out report RESULT_CANCELED with
        // an empty intent.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
