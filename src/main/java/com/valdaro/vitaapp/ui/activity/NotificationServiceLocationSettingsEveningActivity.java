/*
 * Lets the user choose a circular evening notification zone on a Google map: the circle is centred
 * on the camera target, and a seek bar sets its radius. onCreate loads the stored auth data and
 * login type from shared preferences and restores a saved range. onMapReady then moves the camera
 * to the saved evening point, to the facility or home point, or to a fixed fallback point. Each
 * camera move drops the circle, and each idle redraws it with a centre marker and a reference
 * marker. The continue button posts the zone, saves it locally and finishes with result code 53;
 * back finishes with RESULT_CANCELED.
 */
package com.valdaro.vitaapp.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.HomeLocationNotificationItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the map-ready, camera-idle and camera-move-started callback, so the circle
 * is removed while the camera moves and rebuilt around the new centre once it stops.
 */
public class NotificationServiceLocationSettingsEveningActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener,GoogleMap.OnCameraMoveStartedListener {


    @BindView(R.id.btn_continue) Button btnContinue;

    SupportMapFragment mapFrag;

    GoogleMap mMap;

    /**
     * Holds the circle drawn at the last idle, or null when none is drawn yet or a camera move
     * removed it; onCameraIdle rebuilds the map only while this is null.
     */
    Circle mCircle;

    @BindView(R.id.ib_back) ImageButton ibBack;

    @BindView(R.id.ib_my_location) ImageButton ibMyLocation;

    @BindView(R.id.progressBar) ProgressBar progressBar;

    @BindView(R.id.seek_bar) DiscreteSeekBar seekBar;
    @BindView(R.id.location_text) TextView locationText;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    EnumHelper.LoginType authType;
    MarkerOptions notifMarker;

    String default_latitude;
    String default_longitude;

    /**
     * Circle radius in meters, sent to the server as an int. The seek bar sets it to its value
     * plus 2000, while onCreate restores it straight from the saved range.
     */
    double radiusInMeters = 500.0;
    int strokeColor = Color.RED; //red outline
    int shadeColor = 0x44ff0000; //translucent red fill

    NumberFormat numberFormat;
    Dialog dialog;
    Location currentLocation;

    protected LocationManager locationManager;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * marshmallowGPSPremissionCheck's request.
     */
    private static final int MY_PERMISSION_LOCATION = 1553;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_service_settings);
        ButterKnife.bind(this);

        numberFormat = NumberFormat.getInstance();
        notifMarker = new MarkerOptions();


        locationText.setText("Akşam aracınız giriş yaptığında bildirim almak \n istediğiniz alanı belirleyin.");

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    // The bar value is an offset above 2000 m, so a bar value of 300 gives a 2300
                    // m circle.
                    radiusInMeters = value + 2000;

                // The circle is null while the camera moves or before the first idle; when it
                // exists, the radius changes live as the bar is dragged.
                if(mCircle!=null){
                    mCircle.setRadius(radiusInMeters);
                }
            }

            @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) { }
            @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) { }
        });


        // The same preferences file supplies AuthData and AuthType and holds the NotifEvening keys
        // that this screen writes and reads back.
        sharedPref = this.getSharedPreferences(
                "TURSAN", Context.MODE_PRIVATE);

        editor = sharedPref.edit();


        dialog = new Dialog(this);
        dialog.setContentView(R.layout.info_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.messageTextView);
        textView.setText(
                Html.fromHtml("<html><body>Lütfen araç giriş yaptığında, bildirim almak istediğiniz tanımlı bölgeyi tanımlayınız.<br><br>Bildirim ayarları için bildirim ikonuna basınız.</body></html>")
        );


        // Only the close button is kept. It hides the dialog rather than dismissing it, so the
        // same dialog object stays usable.
        Button buttonCancel = (Button) dialog.findViewById(R.id.cancelButton);
        buttonCancel.setVisibility(View.GONE);

        Button buttonSuccess = (Button) dialog.findViewById(R.id.okButton);
        buttonSuccess.setText("Kapat");

        buttonSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });

        mapFrag = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView_morning);
        mapFrag.getMapAsync(this);

        // Needs a non-null AuthData string and an AuthType entry. Otherwise authData and authType
        // stay null and only an error toast is shown.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {

            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            int authT= sharedPref.getInt("AuthType",-1);
            Log.e("AUTHTYPE",authT+"");
            // Only a stored value of 2 maps to PERSONNEL. Any other value, including the -1
            // default for a missing entry, maps to STUDENT.
            if(authT - 1 == 1){
                authType= EnumHelper.LoginType.PERSONNEL;
            }
            else{
                authType= EnumHelper.LoginType.STUDENT;
            }

            // Both branches enable the button and the seek bar. Only when a home point exists is
            // the saved evening range restored.
            if(authData.default_latitude!=null && authData.default_longitude!=null){
                btnContinue.setEnabled(true);

                if(sharedPref.contains("NotifEveningRange")){
                    // The range is stored as an int and widened to double; a screen opened for the
                    // first time falls back to 500.
                    radiusInMeters = sharedPref.getInt("NotifEveningRange", 500);

                }
                else{
                    radiusInMeters=500.0;
                }

                // The stored range is the bar value saved by setBtnContinue, or 500 when none was
                // saved.
                seekBar.setProgress((int)radiusInMeters);
                seekBar.setEnabled(true);

            }
            else{
                btnContinue.setEnabled(true);
                seekBar.setEnabled(true);
            }

        }else{
            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraMoveStartedListener(this);
        // Either turns on the my-location layer at once or asks for location permission, and
        // onRequestPermissionsResult enables the layer later.
        marshmallowGPSPremissionCheck();

        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // When device location is off, a dialog offers to open the system location
                // settings. Returning false keeps the map's default my-location button behaviour.
                if(isLocationEnabled(getApplicationContext())==false){

                    new AlertDialog.Builder(NotificationServiceLocationSettingsEveningActivity.this)
                            .setTitle("Konum servisinizi açmanız  gerekiyor.")
                            .setMessage("Haritadaki konumunuzu görebilmeniz için konum servisinizi açmanız gerekiyor.")
                            .setPositiveButton("Konum Servisini Aç", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                                }
                            })
                            .setNegativeButton("Hayır",null)
                            .show();
                }

                return false;
            }
        });

        mMap.setOnCameraIdleListener(this);
        MarkerOptions markerEve = null;

        // The saved evening point takes priority. It is used only when both the latitude and
        // longitude strings are non-empty.
        if(sharedPref.getString("NotifEveningLat", "")!=null && sharedPref.getString("NotifEveningLat", "").equals("") == false && sharedPref.getString("NotifEveningLng", "")!=null &&  sharedPref.getString("NotifEveningLng", "").equals("") == false){

            double  latDouble= 0.0;
            double  lngDouble= 0.0;
            String latString=sharedPref.getString("NotifEveningLat", "");
            String lngString=sharedPref.getString("NotifEveningLng", "");

            markerEve = new MarkerOptions();
            // If a string fails to parse, the exception is printed, the marker gets no position
            // from this block, and any coordinate not yet parsed stays 0.0 for the zoom below.
            try {
                latDouble = Double.parseDouble(latString);
                lngDouble = Double.parseDouble(lngString);

                markerEve.position(new LatLng(latDouble, lngDouble));

            }catch (Exception e){
                e.printStackTrace();
            }

            markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));
            mMap.addMarker(markerEve);

            // The markers added here last only until the camera settles. onCameraIdle then clears
            // the map and draws its own markers.
            zoomToCoor(latDouble,lngDouble);

        }
        else {

            // With no saved point, personnel start at their facility coordinates (marker title
            // "Kurum") and everyone else starts at their home coordinates (marker title "Ev").
            if (authType == EnumHelper.LoginType.PERSONNEL) {

                markerEve = new MarkerOptions();
                numberFormat = NumberFormat.getInstance();
                // Auth data is deserialized again from preferences instead of reusing the copy
                // loaded in onCreate.
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                // A coordinate of exactly 0.0 counts as unset, in the same way as null.
                if(authData.facility_lat!=null && authData.facility_lng!=null && authData.facility_lat!=0.0 && authData.facility_lng!=0.0){

                    double latitude = 0.0;
                    double longitude = 0.0;


                    try {
                        latitude = authData.facility_lat;
                        longitude = authData.facility_lng;

                        markerEve.position(new LatLng(latitude, longitude));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    markerEve.title("Kurum");
                    markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));
                    mMap.addMarker(markerEve);
                    zoomToCoor(latitude, longitude);
                } else {
                    try {
                        // When no usable facility point exists, the camera goes to a fixed
                        // coordinate pair.
                        markerEve.position(new LatLng(41.09899, 29.043242));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    markerEve.title("Kurum");
                    markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));
                    mMap.addMarker(markerEve);
                    zoomToCoor(41.09899, 29.043242);
                }

            } else {

                markerEve = new MarkerOptions();
                numberFormat = NumberFormat.getInstance();
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                // The same zero-or-null test as the facility branch, applied here to the home
                // coordinates.
                if(authData.default_latitude!=null && authData.default_longitude!=null && authData.default_latitude!=0.0 && authData.default_longitude!=0.0){

                    double latitude = 0.0;
                    double longitude = 0.0;

                    try {
                        latitude = authData.default_latitude;
                        longitude = authData.default_longitude;

                        markerEve.position(new LatLng(latitude, longitude));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    markerEve.title("Ev");
                    markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));
                    mMap.addMarker(markerEve);
                    zoomToCoor(latitude, longitude);
                } else {
                    try {
                        // The same fixed fallback coordinate pair as the personnel branch.
                        markerEve.position(new LatLng(41.09899, 29.043242));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    markerEve.title("Ev");
                    markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));
                    mMap.addMarker(markerEve);
                    zoomToCoor(41.09899, 29.043242);
                }
            }
        }

    }

    @Override
    public void onCameraMoveStarted(int i) {
        // Setting mCircle to null makes the next onCameraIdle redraw the circle at the new camera
        // target.
        if (mCircle != null) {
            mCircle.setVisible(false);
            mCircle=null;
        }
    }

    @Override
    public void onCameraIdle() {

        Log.d("","");
        // The map is rebuilt only after a move removed the circle or when none was drawn, so an
        // idle event with no move changes nothing.
        if (mCircle == null) {
            // clear removes every marker and circle, including those placed in onMapReady. For
            // this reason the reference marker is added again below.
            mMap.clear();
            CircleOptions circleOptions = new CircleOptions()
                    .center(mMap.getCameraPosition().target)
                    .radius(  radiusInMeters ) // In meters
                    .fillColor(shadeColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(8);

            // This marker shows the chosen centre; setBtnContinue reads the same camera target
            // when it saves the zone.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker));


            // Personnel see their facility with the school icon. Other users see their home with
            // the home icon, and neither marker is drawn when its coordinates are null or 0.0.
            if(authType==EnumHelper.LoginType.PERSONNEL){
                if(authData != null && authData.facility_lat != null && authData.facility_lng != null && authData.facility_lat!= 0.0 && authData.facility_lng!=0.0){


                    String latStr = authData.facility_lat.toString();
                    String lngStr = authData.facility_lng.toString();

                    if(latStr!=null && latStr.isEmpty()==false && lngStr!=null && lngStr.isEmpty()==false){
                        double latitude = 0.0;
                        double longitude = 0.0;

                        MarkerOptions markerEve= new MarkerOptions();
                        // The field is replaced with a US-locale instance, so later uses of
                        // numberFormat in this activity use that instance.
                        numberFormat = NumberFormat.getInstance(Locale.US);
                        try {

                            // toString always writes a dot as the decimal separator, so the text is
                            // read with a dot-decimal NumberFormat whatever the device locale. The
                            // catch falls back to Double.parseDouble only when parsing fails
                            // outright, not when it stops partway.
                            latitude= numberFormat.parse(latStr).doubleValue();
                            longitude= numberFormat.parse(lngStr).doubleValue();

                            markerEve.position(new LatLng(latitude,longitude));

                        }catch (ParseException e){
                            markerEve.position(new LatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr)));
                        }
                        markerEve.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_school_marker));
                        mMap.addMarker(markerEve);
                    }

                }

            } else{
                if(authData != null && authData.default_latitude != null && authData.default_longitude != null && authData.default_latitude != 0.0 && authData.default_longitude != 0.0) {
                    // The home coordinates are kept as strings in fields, but only this method
                    // reads them.
                    default_latitude = authData.default_latitude.toString();
                    default_longitude = authData.default_longitude.toString();

                    if (default_latitude != null && default_latitude.isEmpty() == false) {
                        if (default_longitude != null && default_longitude.isEmpty() == false) {

                            double latitude = 0.0;
                            double longitude = 0.0;

                            MarkerOptions home = new MarkerOptions();
                            numberFormat = NumberFormat.getInstance(Locale.US);
                            try {

                                // The same dot-decimal parse as the facility branch, with
                                // Double.parseDouble used only on a ParseException.
                                latitude = numberFormat.parse(default_latitude).doubleValue();
                                longitude = numberFormat.parse(default_longitude).doubleValue();

                                home.position(new LatLng(latitude, longitude));

                            } catch (ParseException e) {
                                home.position(new LatLng(Double.parseDouble(default_latitude), Double.parseDouble(default_longitude)));
                            }
                            home.icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_home_marker));
                            mMap.addMarker(home);
                        }
                    }

                }
            }

            // The centre marker and the circle are added last. setRadius applies radiusInMeters
            // again, the same value already passed to the circle options.
            mMap.addMarker(markerOptions);
            mCircle = mMap.addCircle(circleOptions);
            mCircle.setRadius(radiusInMeters);
        }

    }


    /**
     * Centres the camera on the given point at once, then animates the zoom to level 13. If any
     * step throws, it falls back to one combined animated move to the point at zoom 13.
     */
    public void zoomToCoor(Double lat, Double lng) {
        CameraUpdate location;
        try {
            location = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);
            mMap.moveCamera(location);
            mMap.animateCamera(zoom);
        } catch (Exception e) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13));
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // grantResults[0] belongs to COARSE location, the first permission requested. Fine
            // location is checked again before the layer is enabled, and the layer is turned on
            // only if at least one location permission is now held.
            case MY_PERMISSION_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mMap.setMyLocationEnabled(true);

                }
                return;
            }
        }
    }

    private void marshmallowGPSPremissionCheck() {


        // A request is made only on Android 6 or later, and only when neither permission is held.
        // Older versions grant permissions at install, so they go straight to enabling the layer.
        if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, MY_PERMISSION_LOCATION);
        }
        else{
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * On Android 9 and later it asks LocationManager. Earlier versions read the secure
     * LOCATION_MODE setting, and a missing value counts as off.
     */
    public static Boolean isLocationEnabled(Context context)
    {
        // Location enabled in settings or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            return locationManager.isLocationEnabled();

        } else {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
        }

    }



    @OnClick(R.id.ib_back)
    void setIbBack(){
        onBackPressed();
    }

    @OnClick(R.id.btn_continue)
    void setBtnContinue() {

        HomeLocationNotificationItem homeLocationNotificationItem = new HomeLocationNotificationItem();

        // Nothing happens unless the map is ready. The zone centre is the current camera target,
        // not the marker placed in onMapReady.
        if(mMap!=null && mMap.getCameraPosition().target != null){

            LatLng target= mMap.getCameraPosition().target;

            homeLocationNotificationItem.latitude = Double.toString(target.latitude);
            homeLocationNotificationItem.longitude = Double.toString(target.longitude);
            // The server receives the full radius in meters. For example, 2750.0 is sent as 2750,
            // while barValue becomes 750.
            homeLocationNotificationItem.radius= (int)radiusInMeters;
            // The range is returned and kept as the seek bar value: a radius above 2000 m less the
            // bar's 2000 m offset.
            final int barValue = (int) (radiusInMeters > 2000 ? radiusInMeters - 2000 : radiusInMeters);

            // The request is asynchronous, and its callback only updates preferences, the progress
            // bar and toasts. The result intent and local save below do not wait for it.
            Call<ResponseBody> call = RetrofitHelper.getServiceInterface().postDataHomeLocationNotif("Bearer " + authData.access_token, homeLocationNotificationItem);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Success needs HTTP 200, a body, and STATUS_CODE 200 in the JSON. The body is
                    // read into a string once, and that string is parsed as APIResult and, on
                    // failure, as AuthErrorResult.
                    if (response.code() == 200 && response.body() != null) {
                        try {

                            String responseJson = response.body().string();

                            APIResult apiResult = GsonHelper.getInstance().deserializeData(responseJson, APIResult.class);

                            if (apiResult.STATUS_CODE == 200) {
                                // This Gson writes only fields annotated with Expose, so the
                                // AuthData saved again holds just those fields of authData.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                                String jsonString = gson.toJson(authData);

                                editor.putString("AuthData", jsonString);
                                // On success the range is written again, with the same bar value
                                // already committed locally below.
                                editor.putInt("NotifEveningRange", barValue);
                                editor.commit();
                                progressBar.setVisibility(View.GONE);

                            } else {
                                AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(responseJson, AuthErrorResult.class);
                                Toast.makeText(getApplicationContext(), authErrorResult.results, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }

                        } catch (IOException e) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            });


            // The caller receives the centre as strings, the range as a bar value, and Type 1,
            // under result code 53.
            Intent navIntent = new Intent();

            navIntent.putExtra("EveningLatitude", Double.toString(target.latitude));
            navIntent.putExtra("EveningLongitude", Double.toString(target.longitude));
            // The bar value is returned, so 2500 m is reported as 500. A radius of 2000 or less is
            // passed unchanged.
            navIntent.putExtra("EveningRadius", barValue);

            // The saved point and range are what onMapReady restores the next time this screen opens.
            editor.putInt("NotifEveningRange", barValue);
            editor.putString("NotifEveningLat", Double.toString(target.latitude));
            editor.putString("NotifEveningLng", Double.toString(target.longitude));
            editor.commit();

            navIntent.putExtra("Type",1);
            // finish runs right after the request is queued, so the server response arrives after
            // this screen has been closed.
            setResult(53,navIntent);
            finish();

        }

    }
    @OnClick(R.id.ib_my_location)
    void ibMyLocation() {
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller sees RESULT_CANCELED with an
        // empty intent.
        Intent navIntent = new Intent();
        setResult(RESULT_CANCELED, navIntent);
        super.onBackPressed();
    }
}
