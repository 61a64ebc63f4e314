/*
 * Tests of the personnel screens that read service lists, each run against the fake server after a
 * personnel login. The home test waits for the favourite service's speed before reading the screen
 * and the map. The search test replaces the stored access token so the service list fails, then
 * checks that a search does not close the screen. The selection test filters the service list and
 * taps the second result. It then follows the chosen service to its stations and on to the
 * drop-off address map, checking the intent extras and the markers along the way.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdaro.vitaapp.ui.activity.DropAndPickupAddressActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.PersonelSelectStation;
import com.valdaro.vitaapp.ui.activity.PersonnelSelectServiceTimeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Personnel screens that read the service lists of ServicesRoutes (getFavouriteService and
 * facility/{id}).
 */
public class ServiceLocationPersonnelTest extends AppTestCase {

    @Test
    public void personnelHomeShowsTheFavouriteService() {
        // Personnel 203's favourite is the shift service 13: first shift, 45 km/h.
        MainActivity main = loginPersonnel();
        // Speed 45 belongs to the favourite's shift vehicle; waiting for it means the service
        // reply is drawn before the screen text is read.
        idleUntil(() -> ServiceLocationTest.text(main, R.id.speedTextView).equals("45"));

        String screen = screen(main);
        assertTrue(screen, screen.contains("34 VLD 013") && screen.contains("08:00") && screen.contains("Maltepe vardiya servisi"));
        GoogleMap map = ServiceLocationTest.map(main);
        // The marker titled "" is the vehicle's, at the shift service's position.
        assertEquals(new LatLng(40.93, 29.145), ServiceLocationTest.marker(map, "").getPosition());
        // ln_empty stays hidden when a favourite exists.
        assertEquals(View.GONE, view(main, R.id.ln_empty).getVisibility());
    }

    @Test
    public void serviceSearchAfterTheListFailedKeepsTheScreen() {
        MainActivity main = loginPersonnel();
        // Only access_token changes, to "dropped", and the other AuthData fields stay. commit
        // writes synchronously, so the next screen reads the new value.
        JsonObject auth = JsonParser.parseString(prefs().getString("AuthData", "")).getAsJsonObject();
        auth.addProperty("access_token", "dropped");
        prefs().edit().putString("AuthData", auth.toString()).commit();
        openDrawerItem(main, "SERVİS VE DURAK SEÇİMİ");
        PersonnelSelectServiceTimeActivity times = next(main, PersonnelSelectServiceTimeActivity.class);
        // The failed list shows the toast "Hata Oluştu.", and the search must then run with no
        // list loaded without finishing the activity.
        idleUntil(() -> "Hata Oluştu.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(times, R.id.searchEditText)).setText("üs");
        shadowOf(times).clickMenuItem(R.id.action_search);
        assertFalse(times.isFinishing());
    }

    @Test
    public void personnelPicksAServiceThenAStationAndSeesItOnTheMap() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS VE DURAK SEÇİMİ");
        PersonnelSelectServiceTimeActivity times = next(main, PersonnelSelectServiceTimeActivity.class);
        RecyclerView list = times.findViewById(R.id.serviceListView);
        // Five services are listed before filtering, and the text "üsküdar" narrows them to two.
        idleUntil(() -> ServicesTest.rows(times) == 5);
        ((EditText) view(times, R.id.searchEditText)).setText("üsküdar");
        // Rows wrap their text, so both results are laid out on the screen.
        UsageTest.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        String time = ((TextView) second.findViewById(R.id.lbl_time)).getText().toString();
        long now = SystemClock.uptimeMillis();
        // A press and release at (10,10) inside the row, both with the same down time.
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        PersonelSelectStation station = next(times, PersonelSelectStation.class);
        // ServicePosition is 4 even though the row was second in the filtered list, and ServiceId
        // arrives as the double 15.0.
        assertEquals(4, station.getIntent().getIntExtra("ServicePosition", -1));
        assertEquals(15.0, station.getIntent().getDoubleExtra("ServiceId", 0), 0);
        String screen = screen(station);
        // substring(0, 5) keeps the HH:mm start of the row's time, which the station screen must
        // show alongside its stations.
        assertTrue(screen, screen.contains(time.substring(0, 5)) && screen.contains("Etiler") && screen.contains("Ofis") && screen.contains("Sarıyer"));
        ListView stations = station.findViewById(R.id.stationListView);
        // getChildAt(1) is the second laid-out row; position and id 1 select "Ofis".
        stations.performItemClick(stations.getChildAt(1), 1, 1);

        // "Ofis" is on a return route: its drop-off address.
        DropAndPickupAddressActivity address = next(station, DropAndPickupAddressActivity.class);
        // The map fragment is looked up in the address screen's own fragment manager.
        GoogleMap map = mapOf(address.getSupportFragmentManager().findFragmentById(R.id.mapView));
        Marker marker = map.getMarkers().get(0);
        assertEquals("İniş Adresi", marker.getTitle());
        // The marker and the camera target both sit on the drop-off address.
        assertEquals(new LatLng(40.9867718, 29.0959341), marker.getPosition());
        assertEquals(new LatLng(40.9867718, 29.0959341), map.getCameraPosition().target);

        address.findViewById(R.id.lbl_close).performClick();
        assertTrue(address.isFinishing());
        // ButterKnife takes clicks again once its re-enable message has run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
