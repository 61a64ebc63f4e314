/*
 * Robolectric tests that drive the profile screens and the screens they open, against the server
 * object the tests share, and check both what the screens show and what the server kept. Each test
 * logs in, opens the profile from the drawer and waits for it to fill. It then types and clicks
 * through static helpers that idle the main looper, so dialogs, toasts and started activities
 * exist before any assertion. Saved data is checked on a freshly shown profile, in the server's
 * store, or through a direct profile request. Several tests confirm that replies arriving after a
 * screen is left open no new dialog.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.server.BackendServer;
import com.valdaro.vitaapp.server.Store;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ChangePasswordActivity;
import com.valdaro.vitaapp.ui.activity.Profile.DateOptionsActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileAddressActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileFragment;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileDate.SelectDateActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileDate.SelectHourAvtivity;
import com.valdaro.vitaapp.ui.activity.Profile.SelectDepartmansActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The helpers are static so the private date and hour helpers below can call them without an
 * instance.
 */
public class ProfileTest extends AppTestCase {

    /** Opens the profile from the drawer and waits until the server's profile fills it. */
    static void openProfile(MainActivity main) {
        // The drawer item is matched by its visible label, so the label text must match the drawer
        // exactly.
        openDrawerItem(main, "PROFİL");
        waitForProfile(main);
    }

    static void waitForProfile(MainActivity main) {
        // The null check comes first because the name label does not exist until the profile
        // fragment's views are attached; the length check then waits for the label to hold more
        // than one character.
        idleUntil(() -> main.findViewById(R.id.lbl_profile_name) != null
                && ((TextView) main.findViewById(R.id.lbl_profile_name)).length() > 1);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        // Idling the main looper runs whatever the click posted, so a dialog, toast or started
        // activity is in place before the caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the dialog with that message and presses its button with that text. */
    static void confirm(String message, String button) {
        // The match uses contains on every text in the dialog, so the message only has to appear
        // somewhere in its views, not fill one view exactly.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        // The button is found by exact text; if no view has that text, find returns null and the
        // click throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // EditText and Button are both TextView subclasses, so their texts are collected too, one
        // per line, in depth-first order.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static View find(View v, String text) {
        // contentEquals compares the String with whatever CharSequence getText returns, spanned or
        // not, and it needs an exact match; the first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the text, once the list has laid it out. */
    static View row(Activity activity, int listId, String text) {
        View[] found = new View[1];
        // The one-element array lets the lambda store the view it found, because a lambda can only
        // capture effectively final locals; the assignment inside the condition keeps the last
        // search, which is the one that succeeded.
        idleUntil(() -> (found[0] = find(view(activity, listId), text)) != null);
        // The loop below climbs from the matched text view to the list's direct child, so the
        // click lands on the row and its listener, not on the inner label.
        View rowView = found[0];
        while (rowView.getParent() != activity.findViewById(listId)) rowView = (View) rowView.getParent();
        return rowView;
    }

    private JsonObject serverProfile() throws Exception {
        // The access token is read from the session JSON kept in shared preferences under
        // "AuthData", the same session the app saved at login.
        String token = BackendServer.GSON.fromJson(prefs().getString("AuthData", ""), JsonObject.class).get("access_token").getAsString();
        // execute runs the request on the test thread and bypasses the screens, so the result
        // shows what the server returns, not what the views hold.
        Response<ResponseBody> response = RetrofitHelper.getServiceInterface().getProfile("Bearer " + token).execute();
        // The profile fields sit in the "results" object of the response body.
        return BackendServer.GSON.fromJson(response.body().string(), JsonObject.class).getAsJsonObject("results");
    }

    @Test
    public void editedFieldsAreSavedAndTheRegisterNumberStays() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        String shown = screen(main);
        assertTrue(shown, shown.contains("Mehmet Öz") && shown.contains("ATS-2031") && shown.contains("Bilgi İşlem")
                && shown.contains("Valdaro Koleji Ataşehir Kampüsü") && shown.contains("Barbaros Mah. Ihlamur Sok. No:7 Ataşehir/İstanbul")
                && shown.contains("Ataşehir Bulvarı - Ataşehir Bulvarı, Migros önü") && shown.contains("08:00") && shown.contains("17:00"));

        type(main, R.id.et_name_surname, "Mehmet Ali Öz");
        type(main, R.id.et_phone_number, "05551112233");
        type(main, R.id.et_section, "Satın Alma");
        type(main, R.id.et_mail, "mehmet.oz@valdaro.com.tr");
        click(main, R.id.btn_ok);
        confirm("Profil bilgileriniz başarıyla eklendi.", "Tamam");
        // The store is read directly. With the full name "Mehmet Ali Öz", the test expects the
        // last word as the surname and the rest as the name.
        JsonObject me = server.store().byId("personnel", 203);
        assertEquals("Mehmet Ali", Store.str(me, "name"));
        assertEquals("Öz", Store.str(me, "surname"));

        // A new MainActivity has none of the typed text, so the values shown next can only come
        // back from the server.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        openProfile(again);
        shown = screen(again);
        assertTrue(shown, shown.contains("Mehmet Ali Öz") && shown.contains("05551112233") && shown.contains("Satın Alma")
                && shown.contains("mehmet.oz@valdaro.com.tr") && shown.contains("ATS-2031"));
    }

    @Test
    public void rowsAndOkDoNothingWhileTheProfileIsNotLoaded() {
        MainActivity main = loginPersonnel();
        // With the server stopped, the profile never loads; the test waits for the progress bar to
        // hide so the failed load has finished before the clicks.
        server.stop();
        openDrawerItem(main, "PROFİL");
        idleUntil(() -> view(main, R.id.progressBar).getVisibility() == View.GONE);
        click(main, R.id.btn_ok);
        click(main, R.id.ln_departman);
        // The title is unchanged, which shows neither the save nor the department row opened
        // anything.
        assertEquals("PROFİL", main.getTitle().toString());
    }

    @Test
    public void aGalleryPhotoIsUploadedServedAndSavedWithTheProfile() throws Exception {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ib_change_image);
        // Robolectric only records the permission request, so the test grants it and delivers the
        // result to the activity itself.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);  // "Galeriden Seç"
        // The gallery choice starts an activity for a result, and the test answers it with a file
        // URI below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 8x8 PNG is written so the app gets image bytes it can decode and upload.
        File file = new File(context().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idleUntil(() -> view(main, R.id.progressBar).getVisibility() == View.GONE);

        click(main, R.id.btn_ok);
        confirm("Profil bilgileriniz başarıyla eklendi.", "Tamam");
        String url = serverProfile().get("auth_image").getAsString();
        // The stored image URL must point under the server's files/profile/ path, and the request
        // below must get a 200 with a non-empty body, so the file is really served.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/profile/"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getInputStream().readAllBytes().length > 0);
    }

    @Test
    public void aChangedPasswordIsTheOneTheLoginTakes() throws Exception {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ln_change_password);
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);

        // An empty password is rejected on the screen with a toast before any request is sent.
        click(change, R.id.btn_login);
        assertEquals("Şifre alanı boş bırakılamaz.", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password, "Yeni2025!");
        click(change, R.id.btn_login);
        confirm("Şifreniz başarıyla değiştirildi", "Tamam");
        assertTrue(change.isFinishing());

        // The old password now gets a 400 for the same login identifier, while the new one logs
        // in.
        assertEquals(400, RetrofitHelper.getServiceInterface().postSecondFactorAuth("password", "mehmet.oz:2:4:0", "Vita2024!").execute().code());
        login("mehmet.oz:2:4:0", "Yeni2025!", 2);
    }

    @Test
    public void repliesAfterLeavingThePasswordScreenOrTheProfileChangeNothing() {
        MainActivity main = loginPersonnel();
        // The latest dialog is kept so the check can show that no new dialog appeared after the
        // screen was left.
        Dialog before = ShadowDialog.getLatestDialog();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_password, "Yeni2025!");
        // performClick is used without idling, so the request is still pending when the activity
        // finishes.
        view(change, R.id.btn_login).performClick();
        change.finish();
        repliesIn();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());

        // The server is stopped and the fragment is added and removed at once, so its load fails
        // after it is gone; the test passes if nothing throws.
        server.stop();
        ProfileFragment profile = ProfileFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, profile).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(profile).commitNow();
        repliesIn();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAStoredSessionNoPasswordIsSent() {
        // Without a login no session is stored, so the click must not start a request and the
        // progress bar stays hidden.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_password, "Yeni2025!");
        click(change, R.id.btn_login);
        assertEquals(View.GONE, view(change, R.id.progressBar).getVisibility());
    }

    /** The profile's arrival hour, without dates: the hour list that opens. */
    private static SelectHourAvtivity permanentArrivalHours(MainActivity main) {
        openProfile(main);
        click(main, R.id.ln_start_date);
        DateOptionsActivity options = next(main, DateOptionsActivity.class);
        assertTrue(screen(options).contains("GELİŞ SAATİ"));
        // The button for no dates leads straight to the hour list, which makes the chosen hour
        // permanent rather than limited to a date range.
        click(options, R.id.btn_none_date);
        return next(options, SelectHourAvtivity.class);
    }

    @Test
    public void aPermanentArrivalHourIsSavedAndShownOnTheProfile() {
        MainActivity main = loginPersonnel();
        SelectHourAvtivity hours = permanentArrivalHours(main);

        row(hours, R.id.recycler_view, "08:30").performClick();
        confirm("Geliş saatiniz güncellendi.", "Tamam");
        MainActivity back = next(hours, MainActivity.class);
        waitForProfile(back);
        String shown = screen(back);
        // The chosen hour replaces the profile's earlier arrival hour instead of appearing next to
        // it.
        assertTrue(shown, shown.contains("08:30") && !shown.contains("08:00"));
    }

    @Test
    public void anHourSavedAfterLeavingShowsNoDialog() {
        SelectHourAvtivity hours = permanentArrivalHours(loginPersonnel());
        row(hours, R.id.recycler_view, "08:30").performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        // Back is pressed right after the row click; waiting for one stored transaction shows the
        // request reached the server before its reply is let through.
        hours.onBackPressed();
        idleUntil(() -> server.store().list("work_hour_transactions").size() == 1);
        repliesIn();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReturnHourForADateRangeNeedsBothDatesAndShowsTheRange() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ln_end_date);
        DateOptionsActivity options = next(main, DateOptionsActivity.class);
        click(options, R.id.btn_date);
        SelectDateActivity dates = next(options, SelectDateActivity.class);
        assertTrue(screen(dates).contains("DÖNÜŞ SAATİ"));

        // Validation order: OK without dates warns about both dates, and the end row warns first
        // about the start date while no start has been picked.
        click(dates, R.id.ok_button);
        assertEquals("Devam edebilmek için Başlangıç-Bitiş tarihlerini girmelisiniz.", ShadowToast.getTextOfLatestToast());
        click(dates, R.id.ln_start_date);
        ShadowDialog.getLatestDialog().cancel();  // the picker closed without a date
        click(dates, R.id.ln_end_date);
        assertEquals("Önce başlangıç tarihini girmelisiniz.", ShadowToast.getTextOfLatestToast());

        // The start is two days from today and the end five days after that, seven days from
        // today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 5);
        pickDate(dates, R.id.ln_start_date, Calendar.getInstance());
        pickDate(dates, R.id.ln_end_date, Calendar.getInstance());
        pickDate(dates, R.id.ln_start_date, start);  // a later start drops the earlier end
        assertEquals("", ((TextView) view(dates, R.id.lbl_end_date)).getText().toString());
        pickDate(dates, R.id.ln_end_date, end);
        click(dates, R.id.ok_button);
        SelectHourAvtivity hours = next(dates, SelectHourAvtivity.class);
        row(hours, R.id.recycler_view, "18:00").performClick();
        confirm("Dönüş saatiniz güncellendi.", "Tamam");
        MainActivity back = next(hours, MainActivity.class);
        waitForProfile(back);
        // %tF prints a Calendar as year-month-day, so with start on the 12th and end on the 17th
        // of one month the expected text is "YYYY-MM-12 / YYYY-MM-17 18:00".
        String range = String.format("%tF / %tF 18:00", start, end);
        assertTrue(screen(back), screen(back).contains(range));
    }

    private static void pickDate(Activity activity, int rowId, Calendar date) {
        click(activity, rowId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the month argument of DatePicker.updateDate, so it is
        // passed on unchanged.
        picker.getDatePicker().updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenDepartmentIsShownAndSavedWithTheProfile() throws Exception {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ln_departman);
        // Robolectric does not run the activity started for a result, so the test builds it from
        // the started intent and sends its result code and intent back to the profile.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SelectDepartmansActivity select = Robolectric.buildActivity(SelectDepartmansActivity.class, started.intent).setup().get();
        row(select, R.id.recycler_view, "Muhasebe").performClick();
        // A row click both sets the result and finishes the department list.
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Muhasebe", ((TextView) view(main, R.id.lbl_departman)).getText().toString());

        click(main, R.id.btn_ok);
        confirm("Profil bilgileriniz başarıyla eklendi.", "Tamam");
        assertEquals("Muhasebe", serverProfile().get("department").getAsString());
    }

    @Test
    public void anAddressChangeRequestShowsAsPending() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ln_address);
        ProfileAddressActivity address = next(main, ProfileAddressActivity.class);
        // An empty address is rejected with a toast before any request is sent.
        click(address, R.id.btn_ok);
        assertEquals("Adres alanı boş bırakılamaz.", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_address, "Küçükbakkalköy Mah. Defne Sok. No:3 Ataşehir/İstanbul");
        click(address, R.id.btn_ok);
        confirm("Adres değişiklik talebiniz gönderildi.", "Tamam");

        MainActivity back = next(address, MainActivity.class);
        waitForProfile(back);
        String shown = screen(back);
        assertTrue(shown, shown.contains("Adres değişiklik talabiniz gönderildi.") && !shown.contains("Barbaros Mah."));
        // Exactly one address request is stored, so the confirmation did not send it twice.
        assertEquals(1, server.store().list("address_requests").size());
    }

    @Test
    public void aChosenStopIsSavedAndShown() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ln_stop);
        ProfileAddressActivity stops = next(main, ProfileAddressActivity.class);
        // The stops list is a ListView, which answers item clicks, not row clicks; indexOfChild
        // equals the adapter position only while the first visible position is 0.
        View kozyatagi = row(stops, R.id.list_view, "Kozyatağı Metro - Kozyatağı Metro İstasyonu çıkışı");
        assertNull(find(view(stops, R.id.list_view), "Gebze Merkez - Gebze Kent Meydanı"));  // another facility's stop
        ListView list = view(stops, R.id.list_view);
        list.performItemClick(kozyatagi, list.indexOfChild(kozyatagi), 0);
        confirm("Durak bilginiz güncellendi.", "Tamam");

        MainActivity back = next(stops, MainActivity.class);
        waitForProfile(back);
        assertTrue(screen(back), screen(back).contains("Kozyatağı Metro - Kozyatağı Metro İstasyonu çıkışı"));
    }

    @Test
    public void aRefusedSaveOpensNothingAndShowsTheServersReason() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        // The name holds only spaces. Opening the address row then shows the toast, and the test
        // waits for it because it may not appear right after the click.
        type(main, R.id.et_name_surname, "  ");
        click(main, R.id.ln_address);
        idleUntil(() -> "Ad soyad boş bırakılamaz.".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the address screen did not open after the refusal.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDeniedCameraPermissionIsExplained() {
        MainActivity main = loginPersonnel();
        openProfile(main);
        click(main, R.id.ib_change_image);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied camera permission shows the explanation string as a toast.
        assertEquals(main.getString(R.string.camera_permission_denied_explanation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyPersonnelHaveTheProfile() {
        // A student login's drawer has no profile item.
        assertFalse(drawerTitles(loginStudent()).contains("PROFİL"));
    }
}
