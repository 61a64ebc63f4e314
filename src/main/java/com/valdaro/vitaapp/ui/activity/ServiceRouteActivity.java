/*
 * Shows the stops of one service route in a list and keeps it current by reloading it from the
 * server about every 30 seconds while the screen is in the foreground. onCreate reads the stored
 * auth data and the intent extras, asks for GPS updates and makes the first getServiceStopsService
 * call. Every reply or failure of that call ends in startTimer, whose countdown calls
 * getServiceStopsService again, so the two form a loop. The lifecycle methods break and restart
 * this loop through the isServiceStopsTime flag, and they also stop and restart location updates.
 * The latest GPS fix goes out with each request, the stops loaded last feed the maps button, and
 * the shift picker changes the shift sent next.
 */
package com.valdaro.vitaapp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ClickRouteInterface;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceStopsModel;
import com.valdaro.vitaapp.entities.ServiceStopsResponseModel;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.interfaces.DataService;
import com.valdaro.vitaapp.ui.adapters.ServiceRouteListAdapter;
import com.valdaro.vitaapp.views.MessageBox;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceRouteActivity extends AppCompatActivity implements ClickRouteInterface, LocationListener {
    RelativeLayout lnHeader;
    RecyclerView rvRouteList;
    ImageButton ibArrow;
    Button btnOpenMaps;
    TextView lblNameTitle, lblShiftTime;
    Button btnShowStops;
    ImageButton ibBack;
    ServiceRouteListAdapter serviceRouteListAdapter;
    /**
     * Replaced by the results of each reply with status 200, possibly with null; the maps button
     * reads it.
     */
    public ArrayList<ServiceStopsModel> serviceNodeItems;
    SecondFactorAuthData authData;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Sent as is with every stops request; nothing in this class changes it.
     */
    boolean isDaily = true;
    /**
     * Comes from the "ServiceParentType" extra; 5 switches the header to the "DURAK ADI" layout
     * with a drop-down icon, and any other value shows the shift row.
     */
    public int service_parent_type = 0;
    /**
     * Request parameters from the intent; getNumberPicker replaces shift with the id of the time
     * the user picks.
     */
    String date, shift, serviceId;
    CountDownTimer serviceStopsTimer;
    /**
     * True while the screen is paused, stopped or destroyed; startTimer then starts nothing, so a
     * reply that arrives late cannot restart polling.
     */
    boolean isServiceStopsTime = false;
    /**
     * Limits the progress bar to the first load and to the load after a shift pick; timed reloads
     * leave it hidden because the flag stays true.
     */
    boolean isDefaultProgressVisible = false;
    /**
     * Shift times from the intent that fill the picker; picker value n maps to index n - 1.
     */
    public List<ServiceTimesModelList> serviceTimesModelLists;

    ProgressBar progressBar;
    LinearLayout lnShiftTime;
    MaterialNumberPicker numberPicker;
    protected LocationManager locationManager;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 6000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 3000;
    /**
     * Last GPS fix, sent with each request; while it is null, both coordinates are sent as "0".
     */
    Location currentLocation;
    ImageView dropDownImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_route);
        sharedPref = this.getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Auth data is read only when the serialized data and an "AuthType" key both exist;
        // otherwise authData stays null and no stops are ever requested.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        } else {
            Toast.makeText(ServiceRouteActivity.this, "Hata Oluştu", Toast.LENGTH_SHORT).show();
        }
        lnHeader = (RelativeLayout) findViewById(R.id.ln_header);
        rvRouteList = (RecyclerView) findViewById(R.id.rv_route_list);
        ibArrow = (ImageButton) findViewById(R.id.ib_arrow);
        btnOpenMaps = (Button) findViewById(R.id.btn_open_maps);
        lblNameTitle = (TextView) findViewById(R.id.lbl_name_title);
        lblShiftTime = (TextView) findViewById(R.id.lbl_shift_time);
        btnShowStops = (Button) findViewById(R.id.btn_show_stops);
        ibBack = (ImageButton) findViewById(R.id.ib_back);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        lnShiftTime = (LinearLayout) findViewById(R.id.ln_shift_time);
        numberPicker = findViewById(R.id.number_picker);
        dropDownImage = findViewById(R.id.drop_down_image);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing shift becomes "0" below; a missing date or service id stays null and is
        // replaced when the request is built.
        service_parent_type = getIntent().getIntExtra("ServiceParentType", 0);
        date = getIntent().getStringExtra("Date");
        serviceId = getIntent().getStringExtra("ServiceId");
        shift = getIntent().getStringExtra("Shift");
        if (shift == null)
            shift = "0";
        serviceTimesModelLists = getIntent().getParcelableArrayListExtra("ServiceTimeModelList");

        if (!isLocationEnabled(getApplicationContext())) {
            // The first listener does nothing; the second opens the system location settings.
            MessageBox.showGps(this, R.string.location_connection_required_title, R.string.location_connection_required_desc, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            startLocationUpdates();
        }

        // No fix can have arrived yet, so this load sends "0" coordinates; the first fix triggers
        // a second load.
        getServiceStopsService();
        if (service_parent_type == 5) {
            lblNameTitle.setText("DURAK ADI");
            dropDownImage.setVisibility(View.VISIBLE);
        } else {
            lnShiftTime.setVisibility(View.VISIBLE);
            lblShiftTime.setText("GÜZERGAH");
            dropDownImage.setVisibility(View.GONE);
        }
        lnHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnOpenMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a load has returned at least one stop.
                if (serviceNodeItems != null && serviceNodeItems.size() > 0) {
                    String url = "";
                    // Joins the stops in list order as lat,lng pairs separated by "/", turning a
                    // comma decimal separator into a dot; stops (41,01; 29,02) and (40,99; 29,10)
                    // give the path 41.01,29.02/40.99,29.10.
                    for (int i = 0; i < serviceNodeItems.size(); i++) {
                        if (i == 0) {
                            url = url + serviceNodeItems.get(i).latitude.replace(",", ".") + "," + serviceNodeItems.get(i).longitude.replace(",", ".");
                        } else {
                            url = url + "/" + serviceNodeItems.get(i).latitude.replace(",", ".") + "," + serviceNodeItems.get(i).longitude.replace(",", ".");
                        }
                    }

                    Log.e("URRL", url);

                    Uri gmmIntentUri = Uri.parse("https://www.google.co.in/maps/dir/" + url);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Sends the directions URL to the Google Maps app instead of letting any app
                    // handle it.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            }
        });
        ibArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnShowStops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        lnShiftTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the intent brought at least one shift time.
                if (serviceTimesModelLists != null) {
                    if (serviceTimesModelLists.size() > 0) {
                        getNumberPicker();
                    }
                }
            }
        });
    }


    /**
     * Registers this activity for GPS fixes at most every 15 seconds with no minimum distance; it
     * returns without registering when neither fine nor coarse location permission is granted, and
     * it requests no permission itself.
     */
    private void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, this);
    }

    /**
     * Builds a new picker with values from 1 to the number of shift times, labels them with the
     * times, and on OK stores the chosen time's id as the shift and reloads with the progress bar
     * showing.
     */
    public void getNumberPicker() {
        numberPicker.setDisplayedValues(null);
        numberPicker = new MaterialNumberPicker.Builder(ServiceRouteActivity.this)
                .maxValue(serviceTimesModelLists.size())
                .minValue(1)
                .backgroundColor(Color.WHITE)
                .separatorColor(Color.BLACK)
                .textColor(Color.BLACK)
                .textSize(20F)
                .enableFocusability(false)
                .wrapSelectorWheel(true)
                .build();

        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < serviceTimesModelLists.size(); i++) {
            items.add(serviceTimesModelLists.get(i).getTime());
        }
        // setDisplayedValues needs one label for each value from min to max; with three times, min
        // is 1, max is 3 and the array holds 3 labels.
        String[] arr = items.toArray(new String[serviceTimesModelLists.size()]);

        numberPicker.setDisplayedValues(arr);

        new AlertDialog.Builder(ServiceRouteActivity.this)
                .setTitle("Vardiya Saati Seçin")
                .setView(numberPicker)
                .setCancelable(false)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        numberPicker.setVisibility(View.GONE);
                        Log.e("NumberPicker", numberPicker.getValue() + "");
                        // Picker values start at 1, so choosing the second of three times gives
                        // value 2 and list index 1.
                        shift = serviceTimesModelLists.get(numberPicker.getValue() - 1).getId() + "";
                        // Clearing the flag makes the next load show the progress bar again.
                        isDefaultProgressVisible = false;
                        getServiceStopsService();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends the service, date, shift and coordinates to the stops endpoint with the bearer token
     * and fills the list from a successful reply.
     */
    private void getServiceStopsService() {
        // Without stored auth data there is nothing to ask for; only the toast of onCreate shows.
        if (authData == null) return;
        if (isDefaultProgressVisible == false) {
            isDefaultProgressVisible = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        // Coordinates go out with a comma as the decimal separator, so 41.0082 becomes "41,0082".
        String lat = currentLocation != null ? currentLocation.getLatitude() + "" : "0";
        lat = lat.replace(".", ",");
        String lng = currentLocation != null ? currentLocation.getLongitude() + "" : "0";
        lng = lng.replace(".", ",");
        Log.e("LatAndLng", lat + " " + lng);

        DataService dataService = RetrofitHelper.getServiceInterface();
        // A missing service id falls back to the one in the auth data, a missing date to an empty
        // string, and an empty shift to "0".
        String requestServiceId = serviceId == null ? Integer.toString(authData.service_id) : serviceId;
        String requestDate = date == null ? "" : date;
        String requestShift = shift == null || shift.isEmpty() ? "0" : shift;
        lat = lat == null || lat.isEmpty() ? "0" : lat;
        lng = lng == null || lng.isEmpty() ? "0" : lng;
        dataService.getServiceStops("Bearer " + authData.access_token, requestServiceId, requestDate, isDaily, requestShift, lat, lng)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Hidden on every reply, including the timed ones.
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response.body() != null) {
                                // A body can be read only once, so it is kept as a string and
                                // parsed twice: first for the status code, then as the stops
                                // model.
                                String body = response.body().string();
                                Log.e("ServiceStop", body);
                                APIResult result = GsonHelper.getInstance().deserializeData(body, APIResult.class);
                                if (result.STATUS_CODE == 200) {
                                    ServiceStopsResponseModel model = GsonHelper.getInstance().deserializeData(body, ServiceStopsResponseModel.class);
                                    serviceNodeItems = model.results;
                                    if (serviceNodeItems != null) {
                                        // An empty result leaves the previous list and shift label
                                        // on screen.
                                        if (serviceNodeItems.size() != 0) {
                                            lnShiftTime.setVisibility(View.VISIBLE);
                                            lblShiftTime.setText(serviceNodeItems.get(0).work_hour);
                                            // Each successful reload sets a new adapter, so the
                                            // list is rebuilt from the new results.
                                            serviceRouteListAdapter = new ServiceRouteListAdapter(getApplicationContext(), serviceNodeItems, ServiceRouteActivity.this);
                                            rvRouteList.setHasFixedSize(true);
                                            rvRouteList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                            rvRouteList.setItemAnimator(new DefaultItemAnimator());
                                            rvRouteList.setAdapter(serviceRouteListAdapter);
                                        }
                                    }
                                } else {
                                    // Any status other than 200 hides the shift row.
                                    lnShiftTime.setVisibility(View.GONE);
                                }
                            }
                            // Also reached when the reply has no body, so polling goes on after
                            // such replies.
                            startTimer();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A read or parse error hides the shift row but still schedules the
                            // next load.
                            lnShiftTime.setVisibility(View.GONE);
                            startTimer();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        lnShiftTime.setVisibility(View.GONE);
                        startTimer();
                    }
                });
    }

    /**
     * Starts a 30-second countdown whose finish calls getServiceStopsService; its one-second ticks
     * do nothing, and the call does nothing while isServiceStopsTime is set.
     */
    public void startTimer() {
        if (!isServiceStopsTime) {
            // Replies, the first fix and onResume all call this, and cancelling first leaves at
            // most one countdown running.
            if (serviceStopsTimer != null) {
                serviceStopsTimer.cancel();
            }
            serviceStopsTimer = new CountDownTimer(30 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    getServiceStopsService();
                }
            };
            serviceStopsTimer.start();
        }
    }

    /**
     * This method is used to check whether the GPS
     * is enabled or not.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        // From KitKat on, any location mode other than off counts as enabled, and a missing
        // setting counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Older versions count location as on when the list of allowed providers is not empty.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Callback for clicks on the route list; it does nothing.
     */
    @Override
    public void onClickRouteInterface(int type) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set before cancelling, so a request still in flight cannot start a new
        // countdown when its reply arrives.
        isServiceStopsTime = true;
        if (serviceStopsTimer != null) {
            serviceStopsTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(ServiceRouteActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same teardown as onStop; because onPause comes first, polling stops as soon as the
        // screen loses the foreground.
        isServiceStopsTime = true;
        if (serviceStopsTimer != null) {
            serviceStopsTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(ServiceRouteActivity.this);
        }
    }

    /**
     * Starts again what onPause and onStop stopped: polling, and location updates once location is
     * on, also when it was turned on in the settings the dialog of onCreate opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets startTimer schedule the next reload 30 seconds from now.
        isServiceStopsTime = false;
        startTimer();
        if (isLocationEnabled(getApplicationContext())) {
            startLocationUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isServiceStopsTime = true;
        if (serviceStopsTimer != null) {
            serviceStopsTimer.cancel();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(ServiceRouteActivity.this);
        }
    }

    /**
     * Set by the first fix and never cleared, so only that fix triggers an extra load.
     */
    boolean isCurrent = false;

    @Override
    public void onLocationChanged(Location location) {
        // Later fixes only change the coordinates that the next timed load sends.
        currentLocation = location;
        Log.e("locas", currentLocation.getLatitude() + " " + currentLocation.getLongitude());
        if (!isCurrent) {
            isCurrent = true;
            getServiceStopsService();
            // Restarts the 30-second countdown from this reload. The earlier timer is cancelled
            // inside startTimer.
            startTimer();
        }
    }

    /**
     * Provider changes are ignored; when GPS is off, new fixes stop and the last one keeps being
     * sent.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
