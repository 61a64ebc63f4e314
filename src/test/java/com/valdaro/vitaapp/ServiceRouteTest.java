/*
 * Robolectric tests that start the route screen and the driver rating screen from hand-built
 * intents, then drive them through the shadow location manager, dialogs and clicks. They read back
 * what the screens show and what the test server stored. The static helpers build the route
 * intent, switch location on or off, feed GPS fixes, and flatten the RecyclerView rows into
 * strings so that assertions compare plain lists. Login and the location state are set before a
 * screen is built, because setup() runs create, start and resume in one go. Waits go through
 * idleUntil because loads and reloads finish asynchronously.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.valdaro.vitaapp.entities.ServiceDriver;
import com.valdaro.vitaapp.entities.ServiceTimesModelList;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.ui.activity.DriverRateAndCommentActivity;
import com.valdaro.vitaapp.ui.activity.ServiceRouteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

/** The route screen and the rating screen, started with the extras the service detail passes. */
public class ServiceRouteTest extends AppTestCase {

    /**
     * Grants fine-location permission first, then sets the global location switch and the GPS
     * provider to the same value. With on=false the permission is still granted but location is
     * off, which is the state that makes the route screen ask the user to turn location on.
     */
    static void locationOn(boolean on) {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** As the detail starts it: ServiceId and Shift as Strings. */
    static ActivityController<ServiceRouteActivity> routeScreen(String serviceId, int parentType, String shift, ArrayList<ServiceTimesModelList> times) {
        // ServiceId and Shift go in as Strings and Date as an empty string. A null shift or times
        // argument is put in as a null extra, which is how the first tests start the screen
        // without a shift.
        Intent intent = new Intent(context(), ServiceRouteActivity.class)
                .putExtra("ServiceId", serviceId).putExtra("ServiceParentType", parentType)
                .putExtra("Shift", shift).putExtra("Date", "").putParcelableArrayListExtra("ServiceTimeModelList", times);
        // setup() runs create, start, resume and visible. Any dialog or toast raised while the
        // screen starts already exists when this returns.
        return Robolectric.buildActivity(ServiceRouteActivity.class, intent).setup();
    }

    /**
     * For tests that never move the controller through later lifecycle steps.
     */
    static ServiceRouteActivity route(String serviceId, int parentType, String shift, ArrayList<ServiceTimesModelList> times) {
        return routeScreen(serviceId, parentType, shift, times).get();
    }

    /**
     * The fix is stamped with the GPS provider. The shadow delivers it only to listeners already
     * registered with the location manager, so the screen must be resumed and listening first.
     */
    static void simulateLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The rows of the stop list: "number name time" and "*" when marked nearest. */
    static List<String> rows(ServiceRouteActivity route) {
        // Reads attached child views rather than adapter items, so only rows already laid out
        // count. Each row becomes number, name and time joined by spaces, plus " *" when
        // lbl_node_close is visible; the second stop at 07:30 with the marker reads "2 <name>
        // 07:30 *".
        RecyclerView list = route.findViewById(R.id.rv_route_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.lbl_list_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lbl_route_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.lbl_route_time)).getText()
                    + (row.findViewById(R.id.lbl_node_close).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        // Returns an empty list when nothing is laid out yet, which is why callers wait on its
        // size.
        return rows;
    }

    /** The row the vehicle is nearest: its number is drawn white on blue. */
    static int vehicleRow(ServiceRouteActivity route) {
        // Returns the 1-based position of the first row whose number background is a ColorDrawable
        // of that colour, or 0 when no row matches. The cast assumes every number view has a
        // ColorDrawable background.
        RecyclerView list = route.findViewById(R.id.rv_route_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.lbl_list_number);
            if (((ColorDrawable) number.getBackground()).getColor() == Color.parseColor("#41bbe8")) return i + 1;
        }
        // A result of 0 means no row carries the vehicle colour, as in the test where location is
        // off.
        return 0;
    }

    /**
     * Depth-first search of the view tree that returns the first view of the class, the view
     * itself included, or null when none is found. It reaches widgets inside dialogs that are
     * looked up here by class rather than by id.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void routeListsTheStopsInOrderMarksTheNearestAndOpensThemInMaps() {
        // Logs in first so that stored auth data exists before the screen's first request.
        loginStudent();
        locationOn(true);
        ServiceRouteActivity route = route("11", 0, null, null);
        // The three stops arrive with the first load. The shift label then shows the service's
        // start and end times joined by " - ".
        idleUntil(() -> rows(route).size() == 3);
        assertEquals("07:15 - 08:05", ((TextView) route.findViewById(R.id.lbl_shift_time)).getText().toString());

        // The phone is at Elif's stop: the first fix reloads with its position (sent with decimal commas).
        simulateLocation(40.9851, 29.1017);
        // The wait is on the marker because the reload after the fix is asynchronous. The
        // full-list check that follows proves both the order of the stops and that only one stop
        // is marked.
        idleUntil(() -> rows(route).contains("2 Elif 07:30 *"));
        assertEquals(List.of("1 Deniz 07:15", "2 Elif 07:30 *", "3 Kozyatağı 07:40"), rows(route));
        // The vehicle colour and the nearest-stop marker are separate indicators; here both fall
        // on row 2.
        assertEquals(2, vehicleRow(route));

        // Opening maps builds a directions URL that chains three coordinate pairs, with the
        // simulated fix as the middle point. The intent is also bound to the maps app package.
        route.findViewById(R.id.btn_open_maps).performClick();
        Intent maps = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("https://www.google.co.in/maps/dir/40.988,29.04/40.9851,29.1017/40.978,29.1", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }

    @Test
    public void routeAsksToTurnLocationOnAndStillListsTheStops() {
        loginStudent();
        locationOn(false);
        // Keeps the controller so the screen can later be paused, stopped, restarted and resumed
        // like a real return from the settings screen.
        ActivityController<ServiceRouteActivity> screen = routeScreen("12", 0, "0", null);
        ServiceRouteActivity route = screen.get();

        // The latest dialog is the location prompt, raised during setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Devam etmek için konum servislerini açın.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must start the system location-source settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(route).getNextStartedActivity().getAction());

        // The stops still load without a location. vehicleRow 0 shows that no number is drawn in
        // the vehicle colour.
        idleUntil(() -> rows(route).size() == 2);
        assertEquals(List.of("1 Can 07:20", "2 Altunizade 07:35"), rows(route));
        assertEquals(0, vehicleRow(route));

        // Location turned on in the settings: back on the route, the first fix marks the nearest stop.
        screen.pause().stop();
        // Location is enabled between stop and restart, so the resumed screen can register for
        // fixes again.
        locationOn(true);
        screen.restart().resume();
        simulateLocation(41.022, 29.045);
        idleUntil(() -> rows(route).contains("2 Altunizade 07:35 *"));

        // After another short leave the polls go on with the new position.
        screen.pause().resume();
        simulateLocation(40.9851, 29.1017);
        // Advances the main looper 31 seconds so that a timed poll fires and carries the new fix.
        // The nearest-stop marker then moves to row 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        idleUntil(() -> rows(route).contains("1 Can 07:20 *"));
    }

    @Test
    public void routeWithoutStoredAuthDataShowsAnErrorAndStaysOpen() {
        // No login, so no auth data is stored when the screen starts.
        locationOn(true);
        ServiceRouteActivity route = route("11", 0, null, null);
        // The error toast is raised during setup.
        assertEquals("Hata Oluştu", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Idling runs any pending main-looper work, so a deferred finish would show in
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(route.isFinishing());
    }

    @Test
    public void shiftPickerReloadsTheStopsOfTheChosenShift() {
        loginStudent();
        locationOn(true);
        // Three shifts as id/time pairs. Parent type 5 with Shift "1" selects the first one.
        ArrayList<ServiceTimesModelList> times = new ArrayList<>();
        for (String[] t : new String[][]{{"1", "08:00"}, {"2", "16:00"}, {"3", "00:00"}}) {
            ServiceTimesModelList time = new ServiceTimesModelList();
            time.setId(Integer.parseInt(t[0]));
            time.setTime(t[1]);
            times.add(time);
        }
        ServiceRouteActivity route = route("13", 5, "1", times);
        idleUntil(() -> rows(route).size() == 3);
        // With a shift list, the label shows only the chosen shift's time, and the vehicle row
        // starts at 1.
        assertEquals("08:00", ((TextView) route.findViewById(R.id.lbl_shift_time)).getText().toString());
        assertEquals(1, vehicleRow(route));

        route.findViewById(R.id.ln_shift_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker sits inside the dialog's custom view, so it is found by class. Value 2
        // selects the second shift, so 16:00 shows after the confirm and the vehicle row moves to
        // 2.
        find(dialog.getWindow().getDecorView(), MaterialNumberPicker.class).setValue(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> ((TextView) route.findViewById(R.id.lbl_shift_time)).getText().toString().equals("16:00"));
        idleUntil(() -> vehicleRow(route) == 2);
    }

    @Test
    public void ratingADriverIsStoredAndCountsInTheDriversRate() {
        loginStudent();
        // The driver is parsed from server-style JSON, so the header can show the full name, the
        // rate and the rating count.
        ServiceDriver driver = GsonHelper.getInstance().deserializeData(
                "{\"driver_id\":1,\"driver_name\":\"Hasan\",\"driver_surname\":\"Şahin\",\"driver_rate\":4.5,\"driver_rate_count\":2}",
                ServiceDriver.class);
        // DriverId goes in as a double and TYPE as 0, the type used when the stored ratings are
        // filtered below.
        Intent intent = new Intent(context(), DriverRateAndCommentActivity.class)
                .putExtra("DriverId", 1.0).putExtra("TYPE", 0).putExtra("SERVICE_DRIVER", driver);
        DriverRateAndCommentActivity rate = Robolectric.buildActivity(DriverRateAndCommentActivity.class, intent).setup().get();
        String screen = screen(rate);
        // The screen's full text is the assertion message, so a failure shows what was drawn.
        assertTrue(screen, screen.contains("SÜRÜCÜ DEĞERLENDİRME") && screen.contains("Hasan Şahin") && screen.contains("4.5 (2 değerlendirme)"));

        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(3);
        ((TextView) rate.findViewById(R.id.et_comment)).setText("Biraz hızlı gidiyor.");
        // Sending is asynchronous, so the test waits until a SweetAlertDialog is the latest
        // dialog.
        rate.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("İşleminiz Başarıyla Tamamlandı.", done.getTitleText());
        // The first Button in the dialog's tree confirms it, and that finishes the activity.
        find(done.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(rate.isFinishing());

        // Driver 1 had 4 and 5: now three ratings averaging 4.
        List<JsonObject> ratings = server.store().filter("ratings", o -> o.get("type").getAsInt() == 0 && o.get("driver_id").getAsInt() == 1);
        assertEquals(3, ratings.size());
        JsonObject last = ratings.get(2);
        assertEquals(3, last.get("rate").getAsInt());
        assertEquals("Biraz hızlı gidiyor.", last.get("message").getAsString());
        // The user is recorded as the role plus the logged-in student's id.
        assertEquals("students:101", last.get("user").getAsString());
    }

    @Test
    public void ratingWithoutStarsShowsTheServersMessageAndKeepsTheForm() {
        loginStudent();
        ServiceDriver driver = GsonHelper.getInstance().deserializeData("{\"driver_id\":2,\"driver_name\":\"Murat\",\"driver_surname\":\"Koç\"}", ServiceDriver.class);
        Intent intent = new Intent(context(), DriverRateAndCommentActivity.class)
                .putExtra("DriverId", 2.0).putExtra("TYPE", 0).putExtra("SERVICE_DRIVER", driver);
        DriverRateAndCommentActivity rate = Robolectric.buildActivity(DriverRateAndCommentActivity.class, intent).setup().get();

        // Sending with no stars and no comment: the server's rejection text becomes the dialog
        // title.
        rate.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lütfen 1 ile 5 arasında bir puan veriniz.", error.getTitleText());
        find(error.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(rate.isFinishing());
        // Neither the form nor the store changed: the activity stays open and no rating exists for
        // driver 2.
        assertTrue(server.store().filter("ratings", o -> o.get("driver_id").getAsInt() == 2).isEmpty());
    }
}
