/*
 * Robolectric tests of the QR reader fragment, the card reader with its detail screen, and the
 * camera screen, each driven from a logged-in main screen. They run against a fake server whose
 * store the tests seed beforehand and read back afterwards. The @Before method gives every test a
 * device with a camera, both location permissions and an enabled GPS provider; a test that needs
 * something else changes it after that method has run. fix feeds a GPS position through the shadow
 * LocationManager, so a test calls it before the scan or registration whose stored latitude it
 * checks. scan and register wait for a dialog other than the one showing before the action, and
 * type and read send a card number as digit key events followed by Enter.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.valdaro.vitaapp.ui.activity.CardReaderActivity;
import com.valdaro.vitaapp.ui.activity.CardReaderDetailActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.StartupActivity;
import com.valdaro.vitaapp.ui.fragments.CameraFragment;
import com.valdaro.vitaapp.ui.fragments.QRReaderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** QR reader, card reader and in-vehicle camera, from the main screen's drawer. */
public class QrCardTest extends AppTestCase {

    @Before
    public void deviceWithCameraAndLocation() {
        // Makes package-manager checks for FEATURE_CAMERA report a camera.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Both location permissions are granted here; the permission test denies them again after
        // this method has run.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is the provider that fix() simulates on and whose location requests the tests count.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds a GPS fix with the given coordinates and the current time, and hands it to the shadow
     * LocationManager. It then idles the main looper, so listener callbacks posted there have run
     * before the caller goes on.
     */
    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the fragment through the drawer item with that title, then casts whatever sits in
     * main_container; a different fragment there ends in a ClassCastException.
     */
    private static QRReaderFragment openQr(MainActivity main) {
        UsageTest.show(main, "QR OKUYUCU", QRReaderFragment.class);
        return (QRReaderFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static Dialog scan(QRReaderFragment qr, String code) {
        // The dialog showing before the read is kept so the wait below ends only on a new one.
        // After an earlier scan, the latest dialog is that scan's dismissed dialog, which would
        // otherwise end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        // The empty array passes no corner points with the code.
        qr.onQRCodeRead(code, new PointF[0]);
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * dialog has no view with that id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void qrCodeOfTheUsersVehicleShowsSeatRouteAndPlateAndScanningResumes() {
        QRReaderFragment qr = openQr(loginPersonnel());
        // The fix comes before the scan so the stored scan record carries latitude 40.9923.
        fix(40.9923, 29.1244);

        Dialog dialog = scan(qr, "VLD-ARAC-0003");
        assertEquals("Koltuk No: 1", text(dialog, R.id.lbl_seat_number));
        assertEquals("P-13 Maltepe vardiya servisi", text(dialog, R.id.lbl_route));
        assertEquals("34 VLD 013", text(dialog, R.id.lbl_plate));
        assertEquals("İyi yolculuklar Mehmet Öz.", text(dialog, R.id.lbl_message));
        // get(0) is the record of the first scan; the second scan below brings the count to 2.
        JsonObject stored = server.store().list("qr_scans").get(0);
        assertEquals("40.9923", stored.get("latitude").getAsString());
        assertEquals("personnel:203", stored.get("user").getAsString());

        // After dismissing with OK, the reader must take the same code again and store a second
        // record.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Dialog again = scan(qr, "VLD-ARAC-0003");
        assertEquals("Koltuk No: 1", text(again, R.id.lbl_seat_number));
        assertEquals(2, server.store().list("qr_scans").size());
    }

    @Test
    public void qrCodeOfAnotherVehicleShowsTheErrorDialog() {
        QRReaderFragment qr = openQr(loginPersonnel());

        // For another vehicle's code the dialog shows that vehicle's plate 34 VLD 011 and the
        // error text, and no scan record is stored.
        Dialog dialog = scan(qr, "VLD-ARAC-0001");
        assertEquals("Bu araç kayıtlı olduğunuz servis değildir.", text(dialog, R.id.lbl_message));
        assertEquals("34 VLD 011", text(dialog, R.id.lbl_plate));
        assertEquals("Yeniden Dene", text(dialog, R.id.btn_ok));
        assertTrue(server.store().list("qr_scans").isEmpty());
    }

    @Test
    public void leavingTheQrReaderBeforeTheReplyCrashesNothingAndStopsTheLocationUpdates() {
        MainActivity main = loginPersonnel();
        // onQRCodeRead is called directly rather than through scan, so the screen is left before
        // any reply is waited for; afterwards no GPS location request may remain.
        openQr(main).onQRCodeRead("VLD-ARAC-0003", new PointF[0]);
        leave(main);
        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void droppedSessionOnQrReadClearsItAndReturnsToTheStart() {
        MainActivity main = loginPersonnel();
        QRReaderFragment qr = openQr(main);
        // Replaces AuthData with an object whose only field is access_token "expired". The test
        // expects the scan to end in an AlertDialog whose positive button clears AuthData and
        // opens StartupActivity.
        prefs().edit().putString("AuthData", "{\"access_token\":\"expired\"}").commit();

        AlertDialog dialog = (AlertDialog) scan(qr, "VLD-ARAC-0003");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the preferences and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("AuthData"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
    }

    private static CardReaderActivity cardReader(MainActivity main) {
        // Returns the CardReaderActivity started by the drawer item.
        openDrawerItem(main, "KART OKUYUCU");
        return next(main, CardReaderActivity.class);
    }

    /** The reader types the number one key at a time... */
    private static EditText type(CardReaderActivity reader, String number) {
        // Sends each character as a key press and release to the reader's field, and returns the
        // field, which then holds the typed number.
        EditText field = reader.findViewById(R.id.et_card_reader);
        for (char digit : number.toCharArray()) {
            // The key code is KEYCODE_0 plus the digit's offset from '0'. For example, '4' gives
            // KEYCODE_0 + 4, which is KEYCODE_4; characters other than digits give unrelated key
            // codes.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        return field;
    }

    /** ...and ends with Enter. */
    private static void read(CardReaderActivity reader, String number) {
        // Only ACTION_DOWN is sent for Enter; keysOfACardBeingReadSendNothingUntilEnter expects
        // the detail screen to open only after it.
        type(reader, number).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static SweetAlertDialog register(CardReaderDetailActivity detail, int row) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the wait
        // comes first. Clicking the row selects the service before register is pressed.
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        UsageTest.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Taken after the row click, so only a dialog that follows the register click ends the
        // wait. The cast fails if that dialog is not a SweetAlertDialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_register).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private void hours(int serviceId, String start, String end) {
        // Edits the service record in the fake store in place. "00:00" to "24:00" spans the whole
        // day and "00:00" to "00:00" spans none; the tests use these for inside and outside the
        // service hours.
        JsonObject service = server.store().byId("services", serviceId);
        service.addProperty("service_start", start);
        service.addProperty("service_end", end);
    }

    @Test
    public void driverCardOpensHisServicesAndRegistersATally() {
        // Service 11 is open all day, so the registration below falls within its hours.
        hours(11, "00:00", "24:00");
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        read(reader, "0004512378");
        CardReaderDetailActivity detail = next(reader, CardReaderDetailActivity.class);
        // For card 0004512378, the detail lists service S-11 and the driver Hasan Şahin.
        UsageTest.waitFor(() -> screen(detail).contains("S-11"));
        assertTrue(screen(detail), screen(detail).contains("Hasan Şahin"));
        // Set before register so the stored tally records latitude 40.99.
        fix(40.99, 29.12);

        SweetAlertDialog done = register(detail, 0);
        assertEquals("İşlem Başarılı", done.getTitleText());
        JsonObject tally = server.store().list("tallies").get(0);
        assertEquals(11, tally.get("service_id").getAsInt());
        assertEquals("40.99", tally.get("latitude").getAsString());
    }

    @Test
    public void keysOfACardBeingReadSendNothingUntilEnter() {
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        EditText field = type(reader, "0004512378");
        // Replies and looper work are let through between the digits and Enter. The field must
        // still hold all ten digits, and the detail screen must open only on the Enter below.
        repliesIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0004512378", field.getText().toString());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        next(reader, CardReaderDetailActivity.class);
    }

    @Test
    public void withoutLocationPermissionTheDetailAsksForFineLocationAndStopsItsUpdatesWhenClosed() {
        // Overrides the grants made by the @Before method for this test.
        shadowOf((Application) context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        read(reader, "0004512378");
        CardReaderDetailActivity asking = next(reader, CardReaderDetailActivity.class);
        // The first detail screen asks for permissions, and the list it asks for must include fine
        // location.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        shadowOf((Application) context()).grantPermissions(asked);
        // Once permissions are granted, a new detail built from the same intent loads S-11 and
        // registers exactly one GPS location request. Taking it through pause, stop and destroy
        // must remove that request.
        ActivityController<CardReaderDetailActivity> detail = Robolectric.buildActivity(CardReaderDetailActivity.class, asking.getIntent()).setup();
        UsageTest.waitFor(() -> screen(detail.get()).contains("S-11"));
        assertEquals(1, shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        detail.pause().stop().destroy();
        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void repliesAfterLeavingTheCardScreensShowNoDialog() {
        hours(11, "00:00", "24:00");
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        read(reader, "0004512378");
        CardReaderDetailActivity detail = next(reader, CardReaderDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        UsageTest.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Register is pressed and the detail finished before its reply arrives; a second reader
        // then reads an unknown card and is finished too.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        detail.findViewById(R.id.btn_register).performClick();
        detail.finish();
        CardReaderActivity again = Robolectric.buildActivity(CardReaderActivity.class).setup().get();
        read(again, "0000000001");
        again.finish();
        // The stored tally shows the registration reached the server. The replies that then arrive
        // must not open a SweetAlertDialog on the finished screens.
        idleUntil(() -> server.store().list("tallies").size() == 1);
        repliesIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void tallyOutsideTheHoursOrASecondOneOfTheDayIsRefused() {
        // Service hours from 00:00 to 00:00 leave no time in which a tally may be registered.
        hours(11, "00:00", "00:00");
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        read(reader, "0004512378");
        CardReaderDetailActivity detail = next(reader, CardReaderDetailActivity.class);
        assertEquals("Servis saatleri içerisinde değilsiniz.", register(detail, 0).getTitleText());
        // With the whole day open, the first registration succeeds and a second one on the same
        // day is refused, so only one tally is stored.
        hours(11, "00:00", "24:00");
        assertEquals("İşlem Başarılı", register(detail, 0).getTitleText());
        assertEquals("Bu servis için çetele işlenmiştir.", register(detail, 0).getTitleText());
        assertEquals(1, server.store().list("tallies").size());
    }

    @Test
    public void unknownCardIsNotRecognised() {
        CardReaderActivity reader = cardReader(loginCompanyEmployee());
        read(reader, "0000000001");
        // The unknown card is answered with a SweetAlertDialog, and no detail screen is started.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Kart tanınamamaktadır. Lütfen geçerli bir kart deneyiniz.",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    /** Records the images the app asks Picasso for, and answers each with a 1x1 bitmap. */
    static List<String> recordPicasso() throws Exception {
        // The returned list fills up as Picasso loads images, so callers read it after the load
        // has happened.
        List<String> loaded = new ArrayList<>();
        // Picasso.setSingletonInstance throws IllegalStateException when an instance already
        // exists, so the private static singleton field is cleared by reflection first.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(context()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Any http or https URI is taken here; requests without a URI, such as resource
                // loads, go to Picasso's other handlers.
                return data.uri != null && data.uri.toString().startsWith("http");
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                loaded.add(request.uri.toString());
                // Each load is answered at once with a 1x1 bitmap reported as loaded from the
                // network, so no real network is used.
                return new Result(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        return loaded;
    }

    @Test
    public void cameraScreenShowsTheCompanyLogoForCompanyEmployees() throws Exception {
        // Installed before login so the logo request passes through the recorder.
        List<String> loaded = recordPicasso();
        MainActivity main = loginCompanyEmployee();
        UsageTest.show(main, "ARAÇ İÇİ KAMERA", CameraFragment.class);
        assertEquals("ARAÇ İÇİ KAMERA", main.getTitle().toString());
        ImageView logo = view(main, R.id.logoImageView);
        UsageTest.waitFor(() -> logo.getDrawable() != null);
        // Using the list as the failure message shows every recorded URL when the logo URL is
        // missing.
        assertTrue(loaded.toString(), loaded.contains(server.url("files/companies/valdaro.png")));
        // A company-employee login stores AuthType 3.
        assertEquals(3, prefs().getInt("AuthType", -1));

        // Personnel have no company logo to show: no camera item.
        assertFalse(drawerTitles(loginPersonnel()).contains("ARAÇ İÇİ KAMERA"));

        // A company without an image: no logo.
        server.store().byId("companies", 1).remove("image");
        // A fresh login after removing the image; the camera screen's logo must then stay empty.
        MainActivity noImage = loginCompanyEmployee();
        UsageTest.show(noImage, "ARAÇ İÇİ KAMERA", CameraFragment.class);
        assertNull(((ImageView) view(noImage, R.id.logoImageView)).getDrawable());
    }
}
