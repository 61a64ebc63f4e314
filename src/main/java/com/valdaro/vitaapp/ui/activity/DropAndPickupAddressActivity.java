/*
 * Shows one stored location on a map for the screen it was launched from. onCreate reads a type
 * and two coordinate pairs from the launching Intent and asks the map fragment for its map
 * asynchronously. When the map arrives, onMapReady stores it and places a single marker, then
 * zooms in. Type 0 shows the pickup point with a custom icon, and any other type shows the
 * drop-off point with the default marker. The close label and the exit button both just finish the
 * activity.
 */
package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdaro.vitaapp.R;

public class DropAndPickupAddressActivity extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.lbl_close) TextView lblClose;
    @BindView(R.id.lbl_type) TextView lblType;
    @BindView(R.id.ib_exit) ImageButton ibExit;

    LatLng position;
    GoogleMap googleMap;
    SupportMapFragment mapFrag;
    /**
     * Defaults to 0, the pickup case, when the Intent has no "type" extra.
     */
    int type = 0;

    double dropOffAddressLatitude;
    double dropOffAddressLongitude;
    double pickupAddressLatitude;
    double pickupAddressLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_and_pickup_address);

        ButterKnife.bind(this);

        // A missing extra reads as 0, so an absent coordinate pair puts the marker at latitude 0,
        // longitude 0.
        type = getIntent().getIntExtra("type", 0);
        dropOffAddressLatitude = getIntent().getDoubleExtra("dropOffAddressLatitude",0);
        dropOffAddressLongitude = getIntent().getDoubleExtra("dropOffAddressLongitude",0);
        pickupAddressLatitude = getIntent().getDoubleExtra("pickupAddressLatitude",0);
        pickupAddressLongitude = getIntent().getDoubleExtra("pickupAddressLongitude",0);

        mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // The map is delivered later through onMapReady. googleMap stays null until then, so the
        // marker drawing is only started from that callback.
        mapFrag.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap gmaps) {
        googleMap = gmaps;
        drawRoutePreviewResult(type);
    }

    /**
     * The choice is 0 versus anything else, so both 1 and -1 show the drop-off point.
     */
    private void drawRoutePreviewResult(int type) {

        if(type == 0)
        {
            position = new LatLng(pickupAddressLatitude, pickupAddressLongitude);
            googleMap.addMarker(new MarkerOptions().position(position).title("Biniş Adresi").icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
        }
        else{
            position = new LatLng(dropOffAddressLatitude, dropOffAddressLongitude);
            googleMap.addMarker(new MarkerOptions().position(position).title("İniş Adresi"));
        }

        // Zoom level 16 is a street-level view, and the camera animates to the marker instead of
        // jumping there.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    @OnClick(R.id.lbl_close)
    void setLblClose()
    {
        finish();
    }

    @OnClick(R.id.ib_exit)
    void setIbExit()
    {
        finish();
    }
}
