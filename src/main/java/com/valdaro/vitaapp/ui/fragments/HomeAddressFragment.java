/*
 * Lets the user pick a home point and a notification radius, then posts both to the server. The
 * user pans a map under a fixed centre marker and sets the radius with a seek bar. onViewCreated
 * loads the stored auth JSON from shared preferences, enables or disables the controls depending
 * on whether a default location is saved, and requests the map. onMapReady moves the camera to the
 * saved point. The camera listeners then remove the radius circle while the map moves and redraw
 * it at the new centre once it stops. On a successful post, the chosen point and range are written
 * back to preferences and NotificationsActivity opens.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.HomeLocationNotificationItem;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.NotificationsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAddressFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView clears the
     * container's children whenever a previous view exists.
     */
    private static View rootView;
    GoogleMap mMap;
    Circle mCircle;
    SupportMapFragment mapFrag;
    /**
     * Starts at 100, then is replaced by the saved NotifRange or by seek bar moves, which map
     * progress p to p + 2000 metres.
     */
    double radiusInMeters = 100.0;
    int strokeColor = Color.RED; //red outline
    int shadeColor = 0x44ff0000; //translucent red fill
    TextView rangeTextView;
    SeekBar seekBar;
    ImageView markerImageView;
    Marker marker;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ProgressBar progressBar;
    Dialog dialog;
    RelativeLayout searchLayout;
    Button notificationButton;
    /**
     * Parsed from the "AuthData" preference in onViewCreated; its access token signs the request
     * and its default coordinates decide the initial layout and camera.
     */
    SecondFactorAuthData authData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            container.removeAllViews();
        }
        try {
            // If inflation throws InflateException, the catch leaves rootView holding whatever it
            // held before, possibly null.
            rootView = inflater.inflate(R.layout.fragment_home_address, container, false);
        } catch (InflateException e) {

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("EV ADRESİ ve BİLDİRİMLER");
        // These lookups go through the activity's view tree rather than the fragment's own view.
        progressBar = getActivity().findViewById(R.id.progressBar);
        rangeTextView = getActivity().findViewById(R.id.rangeTextView);
        rangeTextView.setText("0 m");
        notificationButton = getActivity().findViewById(R.id.notificationButton);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point sent is the map's centre, so a tap before the map is ready sends nothing.
                if (mMap == null) return;
                progressBar.setVisibility(View.VISIBLE);
                // The body is built from the camera target, the point under the fixed centre
                // marker; coordinates travel as strings and the radius is truncated to an int, so
                // 2350.0 becomes 2350.
                final HomeLocationNotificationItem postData = new HomeLocationNotificationItem();
                CameraPosition cPos = mMap.getCameraPosition();
                LatLng latLngPos = cPos.target;
                postData.latitude = Double.toString(latLngPos.latitude);
                postData.longitude = Double.toString(latLngPos.longitude);
                postData.radius = (int) radiusInMeters;
                // Retrofit's enqueue runs the request off the main thread and on Android delivers
                // the callbacks on the main thread, so they may touch views directly.
                Call<ResponseBody> call = RetrofitHelper.getServiceInterface().postDataHomeLocationNotif("Bearer " + authData.access_token, postData);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A user who left the screen before the reply has no screen to show it on.
                        if (getActivity() == null) return;
                        // Only HTTP 200 is parsed; after that, the STATUS_CODE inside the JSON
                        // body decides between success and the server's error message.
                        if (response.code() == 200) {
                            if (response.body() == null) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            String rawMessage = null;
                            try {
                                // The body can be read once, so it is kept in rawMessage and
                                // parsed twice: first as APIResult for the status, then as
                                // AuthErrorResult for the message.
                                rawMessage = response.body().string();
                                APIResult resultData = GsonHelper.getInstance().deserializeData(rawMessage, APIResult.class);
                                if (resultData.STATUS_CODE == 200) { //SUCCESS
                                    // The posted strings are parsed back to doubles and stored as
                                    // the new default location, so the next visit starts with this
                                    // point enabled and zoomed to.
                                    authData.default_latitude = Double.parseDouble(postData.latitude);
                                    authData.default_longitude = Double.parseDouble(postData.longitude);
                                    // Only fields marked with Gson's @Expose annotation are
                                    // written back into the stored auth JSON.
                                    final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                    String authDataStr = gson.toJson(authData);
                                    editor.putString("AuthData", authDataStr);
                                    editor.putInt("NotifRange", (int) radiusInMeters);
                                    // commit writes synchronously, so the new auth data and range
                                    // are stored before the next activity is started.
                                    editor.commit();
                                    progressBar.setVisibility(View.GONE);
                                    Intent showDetail = new Intent(getActivity(), NotificationsActivity.class);
                                    startActivity(showDetail);
                                } else {
                                    final AuthErrorResult errorResultData = GsonHelper.getInstance().deserializeData(rawMessage, AuthErrorResult.class);
                                    Toast.makeText(getActivity(), errorResultData.results, Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.GONE);
                                    return;
                                }
                            } catch (IOException e) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        markerImageView = getActivity().findViewById(R.id.markerImageView);
        seekBar = getActivity().findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressChangedValue,
                                          boolean fromUser) {
                // Progress is offset by 2000 metres: progress 0 gives 2000 m and 500 gives 2500 m;
                // the circle, when drawn, follows the change immediately.
                radiusInMeters = progressChangedValue + 2000;
                if (mCircle != null)
                    mCircle.setRadius(radiusInMeters);
                rangeTextView.setText(Integer.toString((int) radiusInMeters) + " m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        searchLayout = getActivity().findViewById(R.id.searchLayout);
        // This preferences file holds the "AuthData" JSON, the "AuthType" key and the saved
        // "NotifRange".
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // The dialog is built once and reused; it opens automatically when no default location is
        // saved and again from the info menu item, and its single button only hides it.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.info_dialog);
        TextView messageTextView = dialog.findViewById(R.id.messageTextView);
        String informationText = "Lütfen araç giriş yaptığında, bildirim almak istediğiniz tanımlı bölgeyi tanımlayınız.<br><br>Bildirim ayarları için bildirim ikonuna basınız.";
        messageTextView.setText(Html.fromHtml("<html><body>" + informationText + "</body></html>"));
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);
        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText("Kapat");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        // Auth data counts as present only when "AuthData" holds a non-null string and "AuthType"
        // exists; otherwise only an error toast shows and the map is never requested.
        boolean hasAuthData = sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType");
        if (hasAuthData == true) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // With a saved location, searching is hidden and the marker, button and seek bar are
            // enabled; without one, they are disabled and the search layout and the info dialog
            // are shown instead.
            if (authData.default_latitude != null && authData.default_longitude != null) {
                searchLayout.setVisibility(View.INVISIBLE);
                markerImageView.setVisibility(View.VISIBLE);
                notificationButton.setEnabled(true);
                if (sharedPref.contains("NotifRange")) {
                    radiusInMeters = sharedPref.getInt("NotifRange", 100);
                }
                else
                {
                    radiusInMeters = 100.0;
                }
                rangeTextView.setText((int) radiusInMeters + " m");
                // The saved range is converted back to progress with the same offset: a stored
                // 2500 m gives progress 500.
                seekBar.setProgress((int) radiusInMeters - 2000);
                seekBar.setEnabled(true);
            } else {
                markerImageView.setVisibility(View.INVISIBLE);
                notificationButton.setEnabled(false);
                seekBar.setEnabled(false);
                searchLayout.setVisibility(View.VISIBLE);
                dialog.show();
            }
            // The map is requested only in this branch, so authData is already set when onMapReady
            // reads it.
            mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
            mapFrag.getMapAsync(this);
            mapFrag.getMapAsync(this);
        } else {
            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Registering both camera listeners here makes the circle follow every camera move from
        // now on.
        mMap = googleMap;
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraIdleListener(this);
        // Without saved coordinates the camera stays where the map starts, and the user pans to
        // the point instead.
        if (authData.default_latitude != null && authData.default_longitude != null) {
            zoomToCoor(authData.default_latitude, authData.default_longitude);
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        Log.d("", "");
        // clear() removes every overlay from the map, not only the circle; resetting mCircle to
        // null lets onCameraIdle draw a fresh circle.
        if (mCircle != null) {
            mCircle.setVisible(false);
            mMap.clear();
            mCircle = null;
        }
    }

    @Override
    public void onCameraIdle() {
        Log.d("", "");
        // A circle is drawn only when none exists, that is, on the first idle or after a move
        // started, centred on the new camera target with the current radius.
        if (mCircle == null) {
            CircleOptions circleOptions = new CircleOptions()
                    .center(mMap.getCameraPosition().target)
                    .radius(radiusInMeters)
                    .fillColor(shadeColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(8);
            mCircle = mMap.addCircle(circleOptions);
            seekBar.setProgress((int) radiusInMeters - 2000);
            mCircle.setRadius(radiusInMeters);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The service list, search and info items are hidden on this screen; the null checks let
        // the code run against menus that lack any of them.
        final MenuItem item = menu.findItem(R.id.action_service_list);
        if (item != null) {
            item.setVisible(false);
        }

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }

        final MenuItem infoItem = menu.findItem(R.id.action_info);
        if (infoItem != null) {
            infoItem.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item toggles the search layout between visible and invisible, and the info
        // item reopens the dialog; the result always comes from the superclass.
        int id = item.getItemId();
        if (id == R.id.action_search) {
            if (searchLayout.getVisibility() == View.INVISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.action_info) {
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    public void zoomToCoor(Double lat, Double lon) {
        // The camera jumps to the point at once, then animates the zoom to level 15.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lon));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }

    private void setUpMapIfNeeded() {
        // The map is requested again only while mMap is still null; onMapReady assigns it.
        if (mMap == null) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(this);
        }
    }
}
