/*
 * Tests of ServiceLocationFragment, the home screen and first drawer item. After a login it loads
 * the user's service, draws vehicle, stop and point markers, and asks again for the vehicle's
 * position every 2 seconds while resumed. Tests seed or change the fake server's store before
 * login. They then move the main looper's clock with idleFor to fire the refresh, and wait for the
 * new speed to appear. map, marker, text and find are static so ServiceLocationPersonnelTest can
 * reuse them, and moveVehicle edits the store's vehicle position record in place.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valdaro.vitaapp.server.Reply;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.fragments.ServiceLocationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

/** The home screen "SERVİS KONUMU": the user's service on the map, refreshed every 2 s. */
public class ServiceLocationTest extends AppTestCase {

    /**
     * Fails the test unless the home container holds a ServiceLocationFragment, then returns the
     * map of its child map fragment.
     */
    static GoogleMap map(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof ServiceLocationFragment);
        return mapOf(home.getChildFragmentManager().findFragmentById(R.id.mapView));
    }

    /**
     * Returns the first marker with exactly that title: null matches untitled markers only, and ""
     * matches empty titles only. Returns null when nothing matches, so calling getPosition on the
     * result then throws.
     */
    static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) return m;
        }
        return null;
    }

    /**
     * Casts to TextView, so an id naming another kind of view throws ClassCastException.
     */
    static String text(MainActivity main, int id) {
        return ((android.widget.TextView) view(main, id)).getText().toString();
    }

    /** Moves the seed's vehicle of that service and shift, as the vehicle's tracker would. */
    void moveVehicle(int serviceId, int shift, double lat, double lng, int speed) {
        // The record is matched by both service and shift and changed in place. Nothing is sent to
        // the app; it sees the change at its next refresh.
        JsonObject p = server.store().find("vehicle_positions",
                o -> o.get("service_id").getAsInt() == serviceId && o.get("shift").getAsInt() == shift);
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        p.addProperty("speed", speed);
    }

    @Test
    public void studentSeesTheOwnServiceOnTheMapRefreshedEveryTwoSeconds() {
        // The notification screen stores the morning notification point.
        prefs().edit().putString("NotifMorningLat", "40,9800").putString("NotifMorningLng", "29,0950").commit();
        MainActivity main = loginStudent();
        assertEquals("SERVİS KONUMU", drawerTitles(main).get(0));
        // remainTimeTextView ending in "dk" marks the first position reply as drawn.
        idleUntil(() -> text(main, R.id.remainTimeTextView).endsWith("dk"));

        // Service 11: vehicle at 40.986,29.09 at 38 km/h, 2.97 km from the campus.
        String screen = screen(main);
        assertTrue(screen, screen.contains("Valdaro Koleji Ataşehir Kampüsü") && screen.contains("34 VLD 011")
                && screen.contains("07:15 - 08:05") && screen.contains("Kadıköy - Ataşehir Kampüsü"));
        // 2.97 km at 38 km/h is 2.97 / 38 × 60 ≈ 4.7 minutes, shown as "5 dk".
        assertEquals("5 dk", text(main, R.id.remainTimeTextView));
        assertEquals("38", text(main, R.id.speedTextView));
        GoogleMap map = map(main);
        assertEquals(new LatLng(40.986, 29.09), marker(map, "").getPosition());
        // The untitled marker at 40.9923, 29.1244 lies 2.97 km from the vehicle's first position.
        assertEquals(new LatLng(40.9923, 29.1244), marker(map, null).getPosition());
        assertEquals(new LatLng(40.98, 29.095), marker(map, "Bildirim Alanı").getPosition());
        assertEquals(new LatLng(40.9851, 29.1017), marker(map, "Ev").getPosition());

        moveVehicle(11, 0, 40.99, 29.11, 20);
        // idleFor advances the looper clock by the 2 s period so the refresh fires; the wait that
        // follows covers the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> text(main, R.id.speedTextView).equals("20"));
        assertEquals(new LatLng(40.99, 29.11), marker(map, "").getPosition());
        assertEquals("4 dk", text(main, R.id.remainTimeTextView));

        view(main, R.id.ib_satellite).performClick();
        // The satellite button switches the map to MAP_TYPE_HYBRID.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());

        // Back on the screen after another one, the refresh goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
        moveVehicle(11, 0, 40.995, 29.12, 25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> text(main, R.id.speedTextView).equals("25"));
    }

    @Test
    public void aFailedRefreshIsAskedAgainByTheTimerAndNotWhilePaused() {
        AtomicInteger asked = new AtomicInteger();
        // Every request for service 11's shift 0 location is counted and answered with a 500.
        server.route("GET", "services/11/0/location", r -> {
            asked.incrementAndGet();
            return Reply.failure(500, "Sunucu hatası");
        });
        MainActivity main = loginStudent();
        letRepliesArrive();
        // One request is made on load, and a second follows after the 2 s period even though the
        // first failed.
        assertEquals(1, asked.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> asked.get() == 2);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // While paused, 10 s of clock time produce no further request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        letRepliesArrive();
        assertEquals(2, asked.get());
    }

    @Test
    public void shiftServiceWithoutShiftTimesShowsItsWorkHours() {
        // Moves student 101 to shift service 13, removes that service's times and puts position
        // record 2 on shift 0. The vehicle found on load is then the 45 km/h one, and the label
        // shows the work hours 07:30 - 08:15.
        server.store().byId("students", 101).addProperty("service_id", 13);
        server.store().byId("services", 13).remove("times");
        server.store().byId("vehicle_positions", 2).addProperty("shift", 0);
        MainActivity main = loginStudent();
        idleUntil(() -> text(main, R.id.speedTextView).equals("45"));
        assertEquals("07:30 - 08:15", text(main, R.id.lbl_time));
    }

    @Test
    public void serviceWithoutLiveLocationShowsItsMessage() {
        // Service 12 has no live location: the message names S-12, the map is hidden, the
        // remaining time shows "-" and no marker is drawn.
        server.store().byId("students", 101).addProperty("service_id", 12);
        MainActivity main = loginStudent();
        idleUntil(() -> view(main, R.id.noLiveServiceLocationLayout).getVisibility() == View.VISIBLE);

        assertEquals("S-12 servisi henüz yola çıkmadı.", text(main, R.id.noServiceLocationViewMessage));
        assertEquals(View.GONE, view(main, R.id.rl_map).getVisibility());
        assertEquals("-", text(main, R.id.remainTimeTextView));
        assertTrue(map(main).getMarkers().isEmpty());
    }

    @Test
    public void shiftServicePicksItsShiftFromTheActionBar() {
        server.store().byId("students", 101).addProperty("service_id", 13);
        MainActivity main = loginStudent();
        idleUntil(() -> text(main, R.id.speedTextView).equals("45"));
        GoogleMap map = map(main);
        assertEquals(new LatLng(40.93, 29.145), marker(map, "").getPosition());
        // The shift service's stops are drawn as titled markers, among them "Cevizli".
        assertNotNull("stops of the shift service", marker(map, "Cevizli"));

        // The shift item is visible in the prepared menu for this shift service.
        assertTrue(preparedMenu(main).findItem(R.id.action_shift).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_shift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker is found by a depth-first search of the dialog's decor view.
        MaterialNumberPicker picker = find((ViewGroup) dialog.getWindow().getDecorView(), MaterialNumberPicker.class);
        // Entry 1 shows 16:00, and setValue(2) picks the shift whose vehicle runs at 30 km/h.
        assertEquals("16:00", picker.getDisplayedValues()[1]);
        picker.setValue(2);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Shift 2's vehicle: 30 km/h at 40.915,29.15.
        idleUntil(() -> text(main, R.id.speedTextView).equals("30"));
        assertEquals(new LatLng(40.915, 29.15), marker(map, "").getPosition());
        // After the redraw for the new shift, "Cevizli" appears once, so the earlier stop markers
        // are not left beside the new ones.
        assertEquals(1, map.getMarkers().stream().filter(m -> "Cevizli".equals(m.getTitle())).count());
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first, pre-order search: a matching child is returned before its own children are
     * searched, and null comes back when no descendant matches. The group passed in is never
     * tested itself.
     */
    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
