/*
 * Reads a route list, a service result and a position from the intent, and shows the chosen
 * service's number and start in a label. Below it, the destinations are shown in a plain list. A
 * tap turns the matching route's destination coordinates into a map request for
 * DropAndPickupAddressActivity. Row positions index straight into serviceRoutes, so the list and
 * the adapter must stay in the same order.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.PersonelSelectStationIAction;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.entities.ServiceRouteSerial;

import java.util.ArrayList;

/**
 * Second step after PersonnelSelectServiceTimeActivity: shows the chosen service and its stations
 * ("ServiceRoutes"); a tapped station opens on the map in DropAndPickupAddressActivity, as the
 * drop-off address for a return (day period 1) route, else as the pickup address.
 */
public class PersonelSelectStation extends AppCompatActivity implements PersonelSelectStationIAction {

    /**
     * Row n of the list view is serviceRoutes.get(n), because names is built by walking this list
     * in order.
     */
    ArrayList<ServiceRouteSerial> serviceRoutes;
    ServiceListResult resultData;
    int servicePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_select_station);

        // A missing extra gives null, which is then replaced by an empty list. The screen then
        // shows no rows instead of failing in the loop below.
        serviceRoutes = (ArrayList<ServiceRouteSerial>) getIntent().getSerializableExtra("ServiceRoutes");
        resultData = getIntent().getParcelableExtra("ResultData");
        // Without the extra the first service, index 0, is used.
        servicePosition = getIntent().getIntExtra("ServicePosition", 0);
        if (serviceRoutes == null) {
            serviceRoutes = new ArrayList<ServiceRouteSerial>();
        }

        TextView lblService = (TextView) findViewById(R.id.lbl_service);
        // The label is only filled when the results exist and the position is in range. With three
        // results, position 3 skips it, and the label keeps its layout text.
        if (resultData != null && resultData.results != null && servicePosition < resultData.results.size()) {
            ServiceItem service = resultData.results.get(servicePosition);
            // A null start time leaves just the number followed by a space.
            lblService.setText(service.service_number + " " + (service.service_start != null ? service.service_start : ""));
        }

        ArrayList<String> names = new ArrayList<String>();
        // Only the destination text is shown, and the row order follows the route list.
        for (ServiceRouteSerial route : serviceRoutes) {
            names.add(route.getDestination());
        }
        ListView stationListView = (ListView) findViewById(R.id.stationListView);
        stationListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPersonelSelectStationIAction(position);
            }
        });

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPersonelSelectStationIAction(int position) {
        ServiceRouteSerial route = serviceRoutes.get(position);
        // Commas are turned into dots because parseDouble only accepts a dot. For example,
        // "41,0123" becomes 41.0123.
        double latitude = Double.parseDouble(route.getDestinationlatitude().replace(",", "."));
        double longitude = Double.parseDouble(route.getDestinationlongitude().replace(",", "."));
        // A null day period counts as pickup. Only exactly 1.0 selects drop-off.
        boolean dropOff = route.getDay_period() != null && route.getDay_period() == 1.0;

        Intent intent = new Intent(getApplicationContext(), DropAndPickupAddressActivity.class);
        // The type and the extra keys switch together, so the target activity receives exactly one
        // latitude/longitude pair.
        intent.putExtra("type", dropOff ? 1 : 0);
        intent.putExtra(dropOff ? "dropOffAddressLatitude" : "pickupAddressLatitude", latitude);
        intent.putExtra(dropOff ? "dropOffAddressLongitude" : "pickupAddressLongitude", longitude);
        startActivity(intent);
    }
}
