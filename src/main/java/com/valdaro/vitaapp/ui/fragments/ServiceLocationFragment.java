/*
 * Shows the live position of one service vehicle on a Google map and keeps it current by polling
 * the server. onViewCreated reads the stored login data. For a personnel login, getFavoriteService
 * first looks up and saves the service id, and then getServiceLocation fetches the vehicle data,
 * fills the info card and keeps the response in resultData. The first successful response requests
 * the map, and then onMapReady, or each later response, calls proceed, which draws the markers and
 * calls startTimer to fetch again about two seconds later. initStatuses runs after proceed and
 * switches to a passive view when the server hides the location. For service type 5 a menu item
 * opens a shift picker whose choice becomes the shift id sent on every later fetch.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.GeoLocationItem;
import com.valdaro.vitaapp.entities.GetFavoriteServiceResponseModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceLocationDataResult;
import com.valdaro.vitaapp.entities.ServiceNodeItem;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceLocationFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady delivers the map; getServiceLocation checks it to choose between
     * requesting the map and drawing at once.
     */
    GoogleMap mMap;
    /**
     * Latest response whose STATUS_CODE was 200. initStatuses, servicePassive and proceed read
     * resultData.results without a null check, so they must run only after a successful fetch has
     * set it.
     */
    ServiceLocationDataResult resultData;
    /**
     * Read from shared preferences in onViewCreated. Its access_token and service_id go into every
     * request, and getFavoriteService overwrites service_id and writes the object back.
     */
    SecondFactorAuthData authData;
    SupportMapFragment mapFrag;
    /**
     * Current state of the traffic and satellite toggles; each click flips one of them and applies
     * it to the map.
     */
    private boolean showTraffic = false;
    private boolean showSatallite = false;
    ProgressBar loadingBar;
    /**
     * marker is the vehicle; markerHome, markerSchool and markerNotif are each added only while
     * the field is still null, so later calls keep the first position they were given.
     */
    Marker marker, markerHome, markerSchool, markerNotif;
    TextView remainTimeTextView, lblServiceName, lblServicePlateNumber, lblServiceDestination, lblServiceTime, noServiceLocationViewMessage, lblSpeed;
    RelativeLayout noLiveServiceLocationLayout, rlMap, rlPersonnelServiceInfo;
    LinearLayout lnEmpty;
    ImageView ivFacility;
    ImageButton ibTraffic, ibSatellite;

    String lastRoutePath;
    /**
     * Stop markers for a type 5 service; proceed removes them from the map and refills the list on
     * every call that has stops.
     */
    List<Marker> markerList;
    List<LatLng> coords;
    List<ServiceNodeItem> serviceNodeItems;
    /**
     * Shift times from the last response that had a non-empty list; an empty or missing list in a
     * later response leaves the old one in place. The picker dialog is built from it.
     */
    public List<ServiceTimesModelList> serviceTimesModelLists;
    /**
     * Copied from each successful response; a value of 5 shows the shift menu item and enables the
     * shift picker.
     */
    int serviceParentType = 0;
    /**
     * Set after the first draw, so only the first position gets the animated zoom and later polls
     * just recentre the camera.
     */
    boolean isZoom = false;
    /**
     * Set once the info card labels are filled, so later polls leave them alone, apart from the
     * time label for type 5.
     */
    boolean isServiceInfo = false;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    NumberFormat numberFormat;

    /**
     * Shift id sent with each fetch. It starts as "0", and the picker replaces it with the chosen
     * time's id; the polling timer reads this field, so later polls keep that choice.
     */
    String shift = "0";

    /**
     * First taken from the activity layout, then replaced by a newly built picker each time
     * getNumberPicker runs.
     */
    MaterialNumberPicker numberPicker;

    /**
     * Home coordinates as text, set by proceed from authData; an empty string means no home marker
     * is drawn.
     */
    String default_latitude, default_longitude;

    /**
     * Only inflates the layout; the view lookups are done in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_service_location, container, false);
    }


    /**
     * Looks up the views and starts the first load; nothing is fetched unless both AuthData and
     * AuthType are stored.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("SERVİS KONUMU");

        // The map is a child fragment of this one, so it is found through the child fragment
        // manager rather than the activity's.
        mapFrag = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.mapView);

        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        loadingBar = (ProgressBar) getActivity().findViewById(R.id.loadingBar);
        remainTimeTextView = (TextView) getActivity().findViewById(R.id.remainTimeTextView);
        lblServiceName = (TextView) getActivity().findViewById(R.id.lbl_service_name);
        lblServicePlateNumber = (TextView) getActivity().findViewById(R.id.lbl_plate_number);
        lblServiceDestination = (TextView) getActivity().findViewById(R.id.lbl_service_destination);
        lblServiceTime = (TextView) getActivity().findViewById(R.id.lbl_time);
        noLiveServiceLocationLayout = (RelativeLayout) getActivity().findViewById(R.id.noLiveServiceLocationLayout);

        rlMap = (RelativeLayout) getActivity().findViewById(R.id.rl_map);
        lnEmpty = (LinearLayout) getActivity().findViewById(R.id.ln_empty);
        noServiceLocationViewMessage = (TextView) getActivity().findViewById(R.id.noServiceLocationViewMessage);
        rlPersonnelServiceInfo = (RelativeLayout) getActivity().findViewById(R.id.rl_personnel_service_info);
        ibTraffic = (ImageButton) getActivity().findViewById(R.id.ib_traffic);
        ibSatellite = (ImageButton) getActivity().findViewById(R.id.ib_satellite);
        lblSpeed = (TextView) getActivity().findViewById(R.id.speedTextView);
        ivFacility = (ImageView) getActivity().findViewById(R.id.iv_facility);
        numberPicker = (MaterialNumberPicker) getActivity().findViewById(R.id.number_picker);


        // With no stored AuthData the screen stays empty; authData stays null and no request is
        // made.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null) {

            if (sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                numberFormat = NumberFormat.getInstance();
                // The stored type is one higher than the enum ordinal. For example, a stored 1
                // becomes 0 and is then compared with PERSONNEL.ordinal(). A stored -1 skips the
                // comparison and loads the location directly.
                int authTypeID = sharedPref.getInt("AuthType", -1);
                if (authTypeID != -1) {
                    authTypeID = authTypeID - 1;
                    if (authTypeID == EnumHelper.LoginType.PERSONNEL.ordinal()) {
                        // Only the personnel path shows the loading bar here; getFavoriteService
                        // hides it again when its call returns.
                        loadingBar.setVisibility(View.VISIBLE);
                        getFavoriteService();
                    } else {
                        getServiceLocation(shift);

                    }
                } else {
                    getServiceLocation(shift);
                }
            }


        }

    }

    /**
     * Reached only through getMapAsync, which is requested after a successful response, so
     * resultData is already set when proceed and initStatuses run here. The toggle listeners are
     * attached here because they act on the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        proceed();
        initStatuses();

        ibSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Satellite mode uses the hybrid type, which is satellite imagery with roads and
                // labels; turning it off goes back to the normal map type.
                showSatallite = !showSatallite;
                if (showSatallite) {
                    ibSatellite.setImageResource(R.drawable.map_satellite_enabled);
                    if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else {
                    ibSatellite.setImageResource(R.drawable.mapatellite);
                    if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });

        ibTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning traffic on sets the traffic_disabled image, and turning it off sets
                // traffic_enabled.
                showTraffic = !showTraffic;
                if (showTraffic) {
                    ibTraffic.setImageResource(R.drawable.traffic_disabled);
                    if (mMap != null) mMap.setTrafficEnabled(true);
                } else {
                    ibTraffic.setImageResource(R.drawable.traffic_enabled);
                    if (mMap != null) mMap.setTrafficEnabled(false);
                }
            }
        });

    }

    /**
     * Every path that is not a success asks again through the polling timer, about 2000 ms later
     * and only while the screen is not paused or stopped: HTTP code other than 200, an empty body,
     * a body that cannot be read, STATUS_CODE other than 200, and network failure. There is no
     * retry limit on these paths. serviceNodeItems is replaced on each call; markerList keeps the
     * stop markers on the map so that proceed() can replace them.
     */
    public void getServiceLocation(String shiftId) {

        // The stop list is rebuilt from each response, while markerList is created once and kept,
        // so proceed can remove the markers drawn by the previous call.
        serviceNodeItems = new ArrayList<ServiceNodeItem>();
        if (markerList == null) markerList = new ArrayList<Marker>();
        // Needs authData and its service_id to be non-null, because service_id is turned into text
        // for the request.
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getServiceLocationData("Bearer " + authData.access_token, authData.service_id.toString(), shiftId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                // When the fragment is no longer attached, the response is dropped and no timer is
                // started, so the polling loop ends here.
                if (getActivity() == null) return;

                if (responseBodyResponse.code() == 200 && responseBodyResponse.body() != null) {

                    try {
                        // The body can be read only once, so it is kept as text and parsed twice:
                        // first as APIResult to check the status, then as the full location
                        // result.
                        String jResponse = responseBodyResponse.body().string();

                        APIResult tmpResult = GsonHelper.getInstance().deserializeData(jResponse, APIResult.class);

                        // STATUS_CODE comes from the JSON body and is separate from the HTTP code
                        // checked above; both must be 200.
                        if (tmpResult.STATUS_CODE == 200) {
                            resultData = GsonHelper.getInstance().deserializeData(jResponse, ServiceLocationDataResult.class);
                            Log.e("resultData",""+jResponse);
                            if (resultData != null && resultData.results != null) {

                                serviceParentType = resultData.results.service_parent_type;

                                // Null fields show "-". The facility image falls back to the
                                // avatar drawable while loading and on error.
                                if (resultData.results.service != null && !isServiceInfo) {
                                    lblServiceName.setText(resultData.results.service.facility_name != null ? resultData.results.service.facility_name : "-");
                                    lblServiceTime.setText(resultData.results.service.workhour != null ? resultData.results.service.workhour : "-");
                                    lblServicePlateNumber.setText(resultData.results.service.plate != null ? resultData.results.service.plate : "-");
                                    lblServiceDestination.setText(resultData.results.service.service_description != null ? resultData.results.service.service_description : "-");
                                    Picasso.with(getContext())
                                            .load(resultData.results.service.facility_image)
                                            .placeholder(R.drawable.avatar) // optional
                                            .error(R.drawable.avatar)         // optional
                                            .into(ivFacility);
                                    isServiceInfo = true;
                                }
                                // For type 5, the first service time, when there is one, replaces
                                // the workhour label set above.
                                if (serviceParentType == 5 && resultData.results.service_times != null && resultData.results.service_times.getServiceTimesModelList() != null
                                        && resultData.results.service_times.getServiceTimesModelList().size() > 0) {
                                    lblServiceTime.setText(resultData.results.service_times.getServiceTimesModelList().get(0).getTime());
                                }


                                // The list is replaced only when the new one is non-empty, so the
                                // picker keeps working if a later response leaves the times out.
                                if (resultData.results.service_times != null && resultData.results.service_times.getServiceTimesModelList() != null
                                        && resultData.results.service_times.getServiceTimesModelList().size() > 0) {
                                    serviceTimesModelLists = resultData.results.service_times.getServiceTimesModelList();
                                }

                                // The estimate is shown in minutes; for example, 7 becomes "7 dk"
                                // and 0 becomes "0 dk". When there is no estimate, the label keeps
                                // its previous text.
                                if (resultData.results.estimated_arrival_time != null) {

                                    int percentage = resultData.results.percentage != null ? resultData.results.percentage : 0;

                                    if (resultData.results.estimated_arrival_time == 0) {
                                        remainTimeTextView.setText("0 dk");
                                    } else {

                                        remainTimeTextView.setText(resultData.results.estimated_arrival_time + " dk");
                                    }

                                } else {
                                    loadingBar.setVisibility(View.GONE);
                                }

                                // The first successful response asks for the map, and onMapReady
                                // then draws. Later responses draw directly. The timer restarts
                                // only from proceed or a failure path, so polling waits until the
                                // map is ready.
                                if (mMap == null) {

                                    mapFrag.getMapAsync(ServiceLocationFragment.this);

                                } else {
                                    proceed();
                                    initStatuses();
                                }

                            } else {
                                loadingBar.setVisibility(View.GONE);
                            }

                            loadingBar.setVisibility(View.GONE);

                        } else {
                            // A body status other than 200 hides the loading bar and tries again
                            // through the timer; nothing is drawn.
                            loadingBar.setVisibility(View.GONE);
                            startTimer();
                            AuthErrorResult resultSet = GsonHelper.getInstance().deserializeData(jResponse, AuthErrorResult.class);
                        }

                    } catch (IOException e) {
                        loadingBar.setVisibility(View.GONE);
                        startTimer();
                    }

                } else {
                    loadingBar.setVisibility(View.GONE);
                    startTimer();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                loadingBar.setVisibility(View.GONE);
                // The timer is started inside a try, so an exception from it is printed rather
                // than thrown out of the network callback.
                try {
                    startTimer();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Must run after proceed: in passive mode it hides the map that proceed may just have shown,
     * so calling it in the other order would leave the map visible.
     */
    public void initStatuses() {
        if (resultData.results.location_appearance) {

            remainTimeTextView.setVisibility(View.VISIBLE);
            noLiveServiceLocationLayout.setVisibility(View.GONE);

        } else {

            servicePassive();
        }
    }

    /**
     * Hides the map and its toggles and shows the no-location layout. The message, speed and time
     * labels change only when the server sent a location_message.
     */
    private void servicePassive() {
        ibTraffic.setVisibility(View.GONE);
        ibSatellite.setVisibility(View.GONE);
        noLiveServiceLocationLayout.setVisibility(View.VISIBLE);
        rlMap.setVisibility(View.GONE);
        if (resultData.results.location_message != null) {
            noServiceLocationViewMessage.setText(resultData.results.location_message);
            lblSpeed.setText("-");
            remainTimeTextView.setText("-");
        }

    }


    /**
     * Needs resultData.results and mMap to be non-null. Only the first geolocation entry is drawn.
     * Server and stored coordinates may use a comma as the decimal mark. Double.parseDouble
     * accepts only '.', so "41,5" becomes "41.5" first. startTimer() runs even when no
     * geolocation came back, so polling continues.
     */
    public void proceed() {

        if (resultData.results.geolocation != null && resultData.results.geolocation.size() > 0) {

            GeoLocationItem gLoc = resultData.results.geolocation.get(0);

            String latitude = gLoc.latitude.replace(",", ".");
            String longitude = gLoc.longitude.replace(",", ".");

            // A position was received, so the map view is shown even if the no-location layout was
            // visible before; initStatuses may hide it again right after.
            ibTraffic.setVisibility(View.VISIBLE);
            ibSatellite.setVisibility(View.VISIBLE);
            noLiveServiceLocationLayout.setVisibility(View.GONE);
            rlMap.setVisibility(View.VISIBLE);

            LatLng busNewLatLon = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

            // Speed is shown as received, with no unit or formatting.
            lblSpeed.setText("" + gLoc.speed);

            Location target = new Location("");
            target.setLatitude(Double.parseDouble(latitude));
            target.setLongitude(Double.parseDouble(longitude));


            if (resultData.results.facility_address != null) {

                // Any parse error in the facility coordinates is caught and printed, so the
                // vehicle and the other markers are still drawn.
                try {

                    if (resultData.results.facility_address.latitude != null && resultData.results.facility_address.longitude != null &&
                            !resultData.results.facility_address.latitude.isEmpty() && !resultData.results.facility_address.longitude.isEmpty()) {


                        String facility_latitude = resultData.results.facility_address.latitude.replace(",", ".");
                        String facility_longitude = resultData.results.facility_address.longitude.replace(",", ".");

                        LatLng facilityLatLong = new LatLng(Double.parseDouble(facility_latitude), Double.parseDouble(facility_longitude));

                        if (markerSchool == null) {

                            MarkerOptions markerOptionsSchool = new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_school_marker))
                                    .position(facilityLatLong)
                                    .anchor(0.5f, 0.5f)
                                    .flat(true);

                            markerSchool = mMap.addMarker(markerOptionsSchool);
                        }


                    }

                } catch (Exception ex) {

                    ex.printStackTrace();

                }


            }


            // Type 5 turns on the options menu so the shift item can be shown. It also draws one
            // marker per stop on every call, in place of the previous call's stop markers.
            // service_nodes must be non-null here.
            if (resultData.results.service_parent_type == 5) {

                // Turning on the options menu makes the system call onPrepareOptionsMenu, which
                // shows the shift item because serviceParentType is 5.
                setHasOptionsMenu(true);

                serviceNodeItems = resultData.results.service_nodes;
                if (serviceNodeItems.size() > 0) {
                    for (Marker oldMarker : markerList) oldMarker.remove();
                    markerList.clear();
                    for (ServiceNodeItem sNodeItem : serviceNodeItems) {

                        String node_boarding_latitude = sNodeItem.latitude.replace(",", ".");
                        String node_boarding_longitude = sNodeItem.longitude.replace(",", ".");
                        LatLng nodeBoardingLatLong = new LatLng(Double.parseDouble(node_boarding_latitude), Double.parseDouble(node_boarding_longitude));

                        // A stop with dayperiod true gets the donus_durak icon, otherwise
                        // gidis_durak. The snippet is the boarding time and the title is the stop
                        // name, with "-" for either when null.
                        Marker nodeMarker = mMap.addMarker(new MarkerOptions().position(nodeBoardingLatLong).icon(BitmapDescriptorFactory.fromResource(sNodeItem.dayperiod ? R.drawable.donus_durak : R.drawable.gidis_durak))
                                .snippet(sNodeItem.boarding_time != null ? sNodeItem.boarding_time : "-")
                                .title(sNodeItem.node_name != null ? sNodeItem.node_name : "-"));
                        markerList.add(nodeMarker);

                    }

                } else {
                    // With no stops, mMap.clear() removes every marker on the map, and the vehicle
                    // marker is added again at the new position.
                    mMap.clear();
                    MarkerOptions mMarkerOptions = new MarkerOptions()
                            .title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_marker2))
                            .position(busNewLatLon)
                            .anchor(0.5f, 0.5f)
                            .flat(true);
                    marker = mMap.addMarker(mMarkerOptions);
                }

            }

            // An empty stored value means no notification point is set. Its marker is created only
            // once. The evening point is used for a return (dayperiod) service, else the morning one.
            String notif = resultData.results.service != null && resultData.results.service.dayperiod ? "NotifEvening" : "NotifMorning";
            if (!sharedPref.getString(notif + "Lat", "").equals("") && sharedPref.getString(notif + "Lat", "") != null &&
                    !sharedPref.getString(notif + "Lng", "").equals("") && sharedPref.getString(notif + "Lng", "") != null) {

                String notif_latitude = sharedPref.getString(notif + "Lat", "").replace(",", ".");
                String notif_longitude = sharedPref.getString(notif + "Lng", "").replace(",", ".");

                LatLng notificationLatLong = new LatLng(Double.parseDouble(notif_latitude), Double.parseDouble(notif_longitude));

                if (markerNotif == null) {
                    MarkerOptions markerOptionsHome = new MarkerOptions()
                            .title("Bildirim Alanı")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_marker))
                            .position(notificationLatLong)
                            .anchor(0.5f, 0.5f)
                            .flat(true);


                    markerNotif = mMap.addMarker(markerOptionsHome);
                }

            }

            // A null or zero coordinate counts as unset and becomes "", so a home at exactly 0 is
            // never drawn. A value of 41.0 becomes "41.0".
            default_latitude = authData.default_latitude != null && authData.default_latitude != 0 ? authData.default_latitude.toString() : "";
            default_longitude = authData.default_longitude != null && authData.default_longitude != 0 ? authData.default_longitude.toString() : "";

            if (default_latitude != null && !default_latitude.isEmpty() && default_longitude != null && !default_longitude.isEmpty()) {

                // A coordinate that fails to parse is ignored, and the home marker is just not
                // drawn.
                try {

                    String home_latitude = default_latitude.replace(",", ".");
                    String home_longitude = default_longitude.replace(",", ".");

                    double lat = Double.parseDouble(home_latitude);
                    double lng = Double.parseDouble(home_longitude);

                    LatLng defaultLatLng = new LatLng(lat, lng);

                    if (markerHome == null) {
                        MarkerOptions markerOptionsHome = new MarkerOptions()
                                .title("Ev")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.notif_home_marker))
                                .position(defaultLatLng)
                                .anchor(0.5f, 0.5f)
                                .flat(true);


                        markerHome = mMap.addMarker(markerOptionsHome);
                    }
                } catch (NumberFormatException ex) {

                }

            }

            // The vehicle marker is created on the first draw and only moved after that.
            if (marker == null) {
                MarkerOptions mMarkerOptions = new MarkerOptions()
                        .title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_marker2))
                        .position(busNewLatLon)
                        .anchor(0.5f, 0.5f)
                        .flat(true);
                marker = mMap.addMarker(mMarkerOptions);
            }

            marker.setPosition(busNewLatLon);
            // The camera is recentred on the vehicle on every poll, so any panning by the user is
            // undone about every two seconds.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(busNewLatLon));

            if (!isZoom) {
                zoomToLocation(marker.getPosition());
                isZoom = true;
            }


        }

        startTimer();

    }

    public void addMarker(){



    }


    boolean isServiceLocationCardTime = false;
    CountDownTimer serviceLocationCardTimer;
    /**
     * Polling loop: proceed() calls this after every drawn response and getServiceLocation after
     * every failed one; onFinish fetches again, so a new position arrives about every 2000 ms.
     * onTick does nothing. Any earlier pending timer is cancelled first, so only one fetch is ever
     * scheduled from here. While isServiceLocationCardTime is true, no new timer starts; onResume
     * sets it back to false.
     */
    public void startTimer(){
        if(!isServiceLocationCardTime ){
            if(serviceLocationCardTimer!=null)
                serviceLocationCardTimer.cancel();
            // onFinish fires 2000 ms after start; the 1000 ms tick interval only drives the empty
            // onTick.
            serviceLocationCardTimer = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    getServiceLocation(shift);
                }

            }.start();

        }
    }



    int qqq = 0;

    /**
     * Decodes an encoded polyline string. Each value is read in 5-bit chunks offset by 63; a chunk
     * of 32 or more means more chunks follow. The lowest bit carries the sign, and values are
     * deltas added to the running total and then divided by 100000. For example, "A@" gives 'A' =
     * 2, even, so +1, and '@' = 1, odd, so ~0 = -1, producing the point (0.00001, -0.00001). A
     * string that ends partway through a value makes charAt throw StringIndexOutOfBoundsException.
     */
    private List<LatLng> decodePoly(String poly) {
        List<LatLng> path = new ArrayList<>();
        int rid = 0;
        int rlat = 0;
        int rlng = 0;
        String encoded = poly;
        while (rid < encoded.length()) {
            int shift = 0;
            int result = 0;
            int b;
            do {
                b = encoded.charAt(rid++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            rlat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(rid++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            rlng += dlng;

            LatLng position = new LatLng((rlat / 100000.0), (rlng / 100000.0));
            path.add(position);
        }
        return path;
    }


    /**
     * Fits the camera around all the given points with 30 pixels of padding.
     * LatLngBounds.Builder.build throws IllegalStateException when the list is empty.
     */
    public void zoomToPolylines(List<LatLng> boundList) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : boundList) {

            builder.include(point);
        }

        LatLngBounds bounds = builder.build();

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 30);
        mMap.moveCamera(cu);
        mMap.animateCamera(cu);

    }


    /**
     * Animates to the point at zoom level 15, which is roughly street level.
     */
    public void zoomToLocation(LatLng latLng) {

        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(15.0f).build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }


    /**
     * The provider name is only a label; only the latitude and longitude are used by callers.
     */
    private Location convertLatLngToLocation(LatLng latLng) {
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    //method to get direction
    private float bearingBetweenLatLngs(LatLng begin, LatLng end) {
        // Location.bearingTo gives degrees east of true north, in the range -180 to 180.
        Location beginL = convertLatLngToLocation(begin);
        Location endL = convertLatLngToLocation(end);

        return beginL.bearingTo(endL);
    }


    //method to animate marker between old location and new location
    public void animateMarker(final Marker marker, final LatLng startLatLng, final LatLng toPosition, final boolean hideMarker) {

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 5000;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {

            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }


    /**
     * Needs a non-empty serviceTimesModelLists, which onOptionsItemSelected checks. Picker values
     * run from 1 to n and map to list index value - 1. For example, with three times, choosing the
     * second one gives value 2, index 1, and that entry's id becomes the shift.
     */
    public void getNumberPicker() {

        numberPicker.setDisplayedValues(null);
        numberPicker = new MaterialNumberPicker.Builder(getContext())
                .maxValue(serviceTimesModelLists.size())
                .minValue(1)
                .backgroundColor(Color.WHITE)
                .separatorColor(Color.BLUE)
                .textColor(Color.BLACK)
                .textSize(20)
                .enableFocusability(false)
                .wrapSelectorWheel(true)
                .build();
        ArrayList<String> sList = new ArrayList<>();
        for (int i=0; i < serviceTimesModelLists.size() ; i++) {
            sList.add(serviceTimesModelLists.get(i).getTime());
        }
        String[] myStringList = sList.toArray(new String[serviceTimesModelLists.size()]);

        // The displayed values are the time strings, in list order, so each wheel position shows
        // the time text rather than its number.
        numberPicker.setDisplayedValues(myStringList);
        new AlertDialog.Builder(getContext())
                .setTitle("Vardiya Saati Seçin")
                .setView(numberPicker)
                .setCancelable(false)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The dialog cannot be cancelled, so OK is the only way to close it. The
                        // new shift is fetched at once, and later polls use it too.
                        numberPicker.setVisibility(View.GONE);
                        Log.e("NumberPicker",""+numberPicker.getValue());

                        shift = serviceTimesModelLists.get(numberPicker.getValue() - 1).getId()+"";
                        getServiceLocation(shift);

                        dialog.dismiss();


                    }
                })
                .show();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The activity's menu may not contain every item, so each one is looked up and
        // null-checked before it is hidden.
        final MenuItem item = menu.findItem(R.id.action_service_list);
        if (item != null) {
            item.setVisible(false);
        }

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }

        final MenuItem notifItem = menu.findItem(R.id.action_notification);
        if (notifItem != null) {
            notifItem.setVisible(false);
        }

        final MenuItem skipItem = menu.findItem(R.id.action_skip);
        if (skipItem != null) {
            skipItem.setVisible(false);
        }
        final MenuItem bankItem = menu.findItem(R.id.action_bank);
        if (bankItem != null) {
            bankItem.setVisible(false);
        }

        final MenuItem shiftItem = menu.findItem(R.id.action_shift);
        // The shift item is made visible only for type 5; otherwise its visibility is left as the
        // menu had it.
        if (shiftItem != null && serviceParentType == 5) {
            shiftItem.setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            case R.id.action_shift:
                // The tap is consumed even when there are no shift times, and then no dialog
                // opens.
                if(serviceTimesModelLists!= null){
                    if(serviceTimesModelLists.size() >0 ){
                        getNumberPicker();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void getFavoriteService() {


        // Sends only the access token. A non-200 body status, a null body or a network failure
        // logs at most and does not retry, so the location is never fetched on those paths.
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getFavouriteService("Bearer " + authData.access_token);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                if (getActivity() == null) return;

                loadingBar.setVisibility(View.GONE);

                try {

                    if (responseBodyResponse.body() != null) {

                        String jResponse = responseBodyResponse.body().string();
                        APIResult tmpResult = GsonHelper.getInstance().deserializeData(jResponse, APIResult.class);

                        if (tmpResult.STATUS_CODE == 200) {

                            GetFavoriteServiceResponseModel resultSet = GsonHelper.getInstance().deserializeData(jResponse, GetFavoriteServiceResponseModel.class);

                            // The saved service id replaces the one in authData before
                            // getServiceLocation uses it.
                            authData.service_id = (int) resultSet.results.service_id;

                            // Only fields marked with @Expose are written back. commit() writes
                            // synchronously, so a later screen reading AuthData sees the new
                            // service id.
                            Gson jsonGSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            String AuthListString = jsonGSON.toJson(authData);
                            editor.putString("AuthData", AuthListString);
                            editor.commit();

                            // A positive id shows the no-location layout while the first location
                            // fetch runs; zero or less shows the empty layout and fetches nothing.
                            if (resultSet.results.service_id > 0) {
                                lnEmpty.setVisibility(View.GONE);
                                noLiveServiceLocationLayout.setVisibility(View.VISIBLE);
                                rlMap.setVisibility(View.GONE);
                                getServiceLocation(shift);


                            } else {
                                lnEmpty.setVisibility(View.VISIBLE);
                                noLiveServiceLocationLayout.setVisibility(View.GONE);
                                rlMap.setVisibility(View.GONE);
                            }


                        }


                    }

                } catch (IOException e) {
                    loadingBar.setVisibility(View.GONE);
                    Log.e("Hata", String.valueOf(e.getLocalizedMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                loadingBar.setVisibility(View.GONE);
                Log.e("Hata", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * This and the other lifecycle callbacks cancel the pending fetch and block new ones, so no
     * network polling runs once the fragment is paused. onResume lets polling run again.
     */
    @Override
    public void onStop() {
        super.onStop();

        // The check is needed because the timer is null until the first draw or failed fetch
        // creates it.
        if(serviceLocationCardTimer!=null) {
            isServiceLocationCardTime = true;
            serviceLocationCardTimer.cancel();

        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Restarts polling only when a timer already exists; on the first start the fetch is begun
        // by onViewCreated instead.
        if(serviceLocationCardTimer!=null) {
            isServiceLocationCardTime = false;
            startTimer();

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Same as onStop: any pending fetch is cancelled and new ones are blocked until onResume.
        if(serviceLocationCardTimer!=null) {
            isServiceLocationCardTime = true;
            serviceLocationCardTimer.cancel();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling again here and in onDetach covers the case where the fragment ends without
        // onStop having run its block.
        if(serviceLocationCardTimer!=null) {
            isServiceLocationCardTime = true;
            serviceLocationCardTimer.cancel();

        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

        if(serviceLocationCardTimer!=null) {
            isServiceLocationCardTime = true;
            serviceLocationCardTimer.cancel();

        }

    }
}
