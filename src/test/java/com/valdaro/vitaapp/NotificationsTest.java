/*
 * Drives the notification history, the notification settings list, the morning and evening area
 * pickers and the home address screen against the test server. Settings tests open the list from
 * the history's menu, switch rows on to open a bottom sheet of channels (push, SMS, call),
 * register the sheet and save. They then read back the settings object stored for the user, which
 * is keyed like "students:101". Area pickers are built from the request intent the settings screen
 * started. Their results are fed back with receiveResult, and the bar progress and circle radius
 * are checked on the map. Looper idling in settle is what lets sheets expand and recycled rows
 * bind before any view is read.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.server.Store;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.NotificationServiceLocationSettingsActivity;
import com.valdaro.vitaapp.ui.activity.NotificationServiceLocationSettingsEveningActivity;
import com.valdaro.vitaapp.ui.activity.NotificationsActivity;
import com.valdaro.vitaapp.ui.fragments.HomeAddressFragment;
import com.valdaro.vitaapp.ui.fragments.NotificationListMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

public class NotificationsTest extends AppTestCase {

    // ---- helpers ----

    /** Lets layout passes and bottom sheet animations run. */
    static void settle() {
        // Idles the main looper for one second of simulated time, which also runs delayed work
        // such as sheet animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The history from the drawer, then its settings action. */
    static NotificationsActivity openSettings(MainActivity main, int rows) {
        // The settle after opening the drawer item lets the history fragment's menu exist before
        // its settings action is clicked.
        openDrawerItem(main, "BİLDİRİMLER");
        settle();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        NotificationsActivity settings = next(main, NotificationsActivity.class);
        RecyclerView list = view(settings, R.id.notification_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        settle();
        // Students get 7 rows and personnel 2; a different count fails here, before any row is
        // addressed by position.
        assertEquals(rows, list.getAdapter().getItemCount());
        return settings;
    }

    static View row(NotificationsActivity settings, int position) {
        RecyclerView list = view(settings, R.id.notification_recycler_view);
        // The holder only exists once its row is laid out, so the list scrolls to it and settles
        // first. Otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Switch rowSwitch(NotificationsActivity settings, int position) {
        return row(settings, position).findViewById(R.id.itemSwitch);
    }

    static int sheetState(Activity activity, int id) {
        return BottomSheetBehavior.from(activity.findViewById(id)).getState();
    }

    static int iconOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The view holding the TextView that shows exactly this text. */
    static View rowWithText(View root, String text) {
        // Depth-first search: the first TextView whose full text equals the given text wins, and
        // its parent is returned as the row. Null means no match anywhere under root.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    JsonObject saved(String userKey) {
        // Returns null when the user has no settings record at all.
        JsonObject record = server.store().find("notification_settings", o -> userKey.equals(Store.str(o, "user")));
        return record == null ? null : record.getAsJsonObject("settings");
    }

    JsonObject location(String userKey) {
        return server.store().find("notification_locations", o -> userKey.equals(Store.str(o, "user")));
    }

    /** Saves with OK and waits for the success alert. */
    static void save(NotificationsActivity settings) {
        // The previous dialog is kept so that the wait below only ends on a new alert, not on one
        // still open from an earlier save.
        Dialog before = ShadowDialog.getLatestDialog();
        settle();
        view(settings, R.id.btn_ok).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("İşlem Başarılı", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    /** Saves, confirms the alert and waits for the list that the screen loads again. */
    static void saveAndReload(NotificationsActivity settings) {
        save(settings);
        RecyclerView list = view(settings, R.id.notification_recycler_view);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Tapping the alert's "Tamam" button makes the screen load its list again; a new adapter
        // instance marks that reload.
        ProfileTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tamam").performClick();
        idleUntil(() -> list.getAdapter() != before);
        settle();
    }

    /** Turns an approach row on, taps the area and returns the started picker's request. */
    static ShadowActivity.IntentForResult tapArea(NotificationsActivity settings, int position) {
        rowSwitch(settings, position).performClick();
        settle();
        // Switching an approach row on first expands the notification sheet, where the area button
        // sits.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(settings, R.id.bottom_sheet_notification));
        view(settings, R.id.rl_area).performClick();
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /** The evening area screen of the user logged in, with its map ready. */
    static GoogleMap eveningMap() {
        // Built without extras, so the picker opens only from what the logged-in user has stored.
        NotificationServiceLocationSettingsEveningActivity evening = Robolectric.buildActivity(
                NotificationServiceLocationSettingsEveningActivity.class).setup().get();
        return mapOf(evening.getSupportFragmentManager().findFragmentById(R.id.mapView_morning));
    }

    static SecondFactorAuthData auth() {
        return GsonHelper.getInstance().deserializeData(prefs().getString("AuthData", null), SecondFactorAuthData.class);
    }

    @Test
    public void historyShowsTheUsersNotificationsBySectionWithChannelIconsAndOpensSettings() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "BİLDİRİMLER");
        settle();
        RecyclerView list = view(main, R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null);
        settle();

        String screen = screen(main);
        // The "(?s)" flag lets ".*" span line breaks. The regex checks that morning entries come
        // before the evening section, and that section before the departure entry.
        assertTrue(screen, screen.matches("(?s).*Sabah Servisi\nÖğrenci Araca Bindi\nElif Yılmaz 07:41'de servis aracına bindi.\n"
                + "16.12.2026 07:41\nAraç Yaklaşıyor\n.*Akşam Servisi\nAraç Yaklaşıyor\n.*Okuldan Hareket\n.*"));
        // Notifications of another student in the seed must not appear in this user's history.
        assertFalse(screen, screen.contains("Can Yılmaz"));
        View smsRow = rowWithText(main.getWindow().getDecorView(), "Elif Yılmaz 07:41'de servis aracına bindi.");
        // Each row's icon follows the channel it was sent by: SMS shows the message icon and call
        // shows the phone icon.
        assertEquals(R.drawable.message_icon_true, iconOf(smsRow.findViewById(R.id.iv_sending_type)));
        View callRow = rowWithText(main.getWindow().getDecorView(), "Servis aracınız adresinize yaklaşıyor.");
        assertEquals(R.drawable.phone_icon_true, iconOf(callRow.findViewById(R.id.iv_sending_type)));

        shadowOf(main).clickMenuItem(R.id.action_setting);
        next(main, NotificationsActivity.class);
    }

    @Test
    public void leavingTheHistoryBeforeItsReplyCrashesNothing() {
        MainActivity main = loginStudent();
        server.stop();
        showNow(main, new NotificationListMenuFragment());
        leave(main);
    }

    @Test
    public void settingsSaveTheWholeModelAndReopenAsSaved() {
        MainActivity main = loginStudent();
        NotificationsActivity settings = openSettings(main, 7);
        // Seeded settings: row 2 starts on and row 4 starts off.
        assertTrue(rowSwitch(settings, 2).isChecked());
        assertFalse(rowSwitch(settings, 4).isChecked());

        rowSwitch(settings, 4).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(settings, R.id.bottom_sheet));
        assertEquals("OKULDAN HAREKET BİLDİRİMİ (AKŞAM) ", ((TextView) view(settings, R.id.lbl_bottomsheet_menu_header)).getText().toString());
        CheckBox push = view(settings, R.id.cb_notification);
        assertTrue(push.isEnabled());
        // For this row only push is enabled in the sheet, and SMS and call stay disabled.
        assertFalse(view(settings, R.id.cb_sms).isEnabled());
        assertFalse(view(settings, R.id.cb_call).isEnabled());
        push.performClick();
        view(settings, R.id.btn_register).performClick();
        save(settings);

        JsonObject saved = saved("students:101");
        // Save sends the whole model with all 24 keys, not just the row that changed. The
        // untouched morning arrival push stays true.
        assertEquals(24, saved.size());
        assertTrue(saved.get("vitaapp_parent_evening_service_move_push").getAsBoolean());
        assertTrue(saved.get("vitaapp_parent_vehicle_morning_arrival_push").getAsBoolean());
        assertFalse(saved.get("vitaapp_parent_evening_service_move_sms").getAsBoolean());

        shadowOf(main).clickMenuItem(R.id.action_setting);
        NotificationsActivity again = next(main, NotificationsActivity.class);
        idleUntil(() -> ((RecyclerView) view(again, R.id.notification_recycler_view)).getAdapter() != null);
        assertTrue(rowSwitch(again, 4).isChecked());
        assertEquals(R.drawable.notificaiton_selected_icon, iconOf(row(again, 4).findViewById(R.id.iv_notification)));
    }

    @Test
    public void morningAreaIsPickedOnTheMapAndSavedWithTheSettings() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        ShadowActivity.IntentForResult request = tapArea(settings, 0);
        assertEquals(NotificationServiceLocationSettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The morning picker is started with request code 2, and it answers with the same value as
        // its result code.
        assertEquals(2, request.requestCode);

        NotificationServiceLocationSettingsActivity morning = Robolectric.buildActivity(
                NotificationServiceLocationSettingsActivity.class, request.intent).setup().get();
        GoogleMap map = mapOf(morning.getSupportFragmentManager().findFragmentById(R.id.mapView_morning));
        assertEquals(40.9851, map.getCameraPosition().target.latitude, 1e-9);
        ((SeekBar) view(morning, R.id.seek_bar)).setProgress(700);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.99, 29.11)));
        // The circle radius is the bar progress plus 2000 metres, so 700 gives 2700.
        assertEquals(2700, map.getCircles().get(0).getRadius(), 0.1);
        view(morning, R.id.btn_continue).performClick();

        assertEquals(2, shadowOf(morning).getResultCode());
        Intent result = shadowOf(morning).getResultIntent();
        assertEquals("40.99", result.getStringExtra("MorningLatitude"));
        assertEquals("29.11", result.getStringExtra("MorningLongitude"));
        // The result intent and the preferences carry the raw progress of 700, while the server's
        // location record stores the radius of 2700. Type 1 marks an area that was picked.
        assertEquals(700, result.getIntExtra("MorningRadius", 0));
        assertEquals(1, result.getIntExtra("Type", 0));
        idleUntil(() -> Store.integer(location("students:101"), "radius", 0) == 2700);
        assertEquals("40.99", prefs().getString("NotifMorningLat", null));
        assertEquals(700, prefs().getInt("NotifMorningRange", 0));

        // Feeding the picker's result back reopens the channel sheet, and registering it puts the
        // area into the model that is then saved.
        shadowOf(settings).receiveResult(request.intent, 2, result);
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState(settings, R.id.bottom_sheet));
        view(settings, R.id.btn_register).performClick();
        save(settings);
        JsonObject saved = saved("students:101");
        assertEquals(1, saved.get("vitaapp_parent_morning_vehicle_approach_type").getAsInt());
        assertEquals(700, saved.get("vitaapp_parent_morning_vehicle_approach_value").getAsInt());
        assertEquals("40.99", saved.get("vitaapp_parent_morning_vehicle_approach_latitude").getAsString());
        assertTrue(saved.get("vitaapp_parent_morning_vehicle_approach_push").getAsBoolean());
        // Only the morning area was picked, so the evening approach type stays 0.
        assertEquals(0, saved.get("vitaapp_parent_evening_vehicle_approach_type").getAsInt());
    }

    @Test
    public void eveningAreaIsPickedOnTheMapAndSavedWithTheSettings() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        ShadowActivity.IntentForResult request = tapArea(settings, 5);
        assertEquals(NotificationServiceLocationSettingsEveningActivity.class.getName(), request.intent.getComponent().getClassName());
        // The evening picker uses request code 53 and answers with it as its result code; 1000
        // gives 2000 + 1000 = 3000 metres.
        assertEquals(53, request.requestCode);

        NotificationServiceLocationSettingsEveningActivity evening = Robolectric.buildActivity(
                NotificationServiceLocationSettingsEveningActivity.class, request.intent).setup().get();
        GoogleMap map = mapOf(evening.getSupportFragmentManager().findFragmentById(R.id.mapView_morning));
        ((SeekBar) view(evening, R.id.seek_bar)).setProgress(1000);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.98, 29.12)));
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0.1);
        view(evening, R.id.btn_continue).performClick();

        assertEquals(53, shadowOf(evening).getResultCode());
        Intent result = shadowOf(evening).getResultIntent();
        assertEquals("40.98", result.getStringExtra("EveningLatitude"));
        assertEquals(1000, result.getIntExtra("EveningRadius", 0));
        idleUntil(() -> Store.integer(location("students:101"), "radius", 0) == 3000);
        assertEquals("40.98", prefs().getString("NotifEveningLat", null));

        // Reopened, the bar and the circle are as saved, and saving again keeps them.
        NotificationServiceLocationSettingsEveningActivity again = Robolectric.buildActivity(
                NotificationServiceLocationSettingsEveningActivity.class, request.intent).setup().get();
        GoogleMap againMap = mapOf(again.getSupportFragmentManager().findFragmentById(R.id.mapView_morning));
        assertEquals(1000, ((SeekBar) view(again, R.id.seek_bar)).getProgress());
        againMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.98, 29.12)));
        assertEquals(3000, againMap.getCircles().get(0).getRadius(), 0.1);
        view(again, R.id.btn_continue).performClick();
        assertEquals(1000, shadowOf(again).getResultIntent().getIntExtra("EveningRadius", 0));
        assertEquals(1000, prefs().getInt("NotifEveningRange", 0));

        shadowOf(settings).receiveResult(request.intent, 53, result);
        settle();
        view(settings, R.id.btn_register).performClick();
        save(settings);
        JsonObject saved = saved("students:101");
        assertEquals(1, saved.get("vitaapp_parent_evening_vehicle_approach_type").getAsInt());
        assertEquals(1000, saved.get("vitaapp_parent_evening_vehicle_approach_value").getAsInt());
        assertEquals("29.12", saved.get("vitaapp_parent_evening_vehicle_approach_longitude").getAsString());
    }

    @Test
    public void homeAddressSavesTheMapCentreAndRangeThenOpensTheSettings() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "EV ADRESİ ve BİLDİRİMLER");
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        GoogleMap map = mapOf(home.getChildFragmentManager().findFragmentById(R.id.mapView));
        assertEquals(40.9851, map.getCameraPosition().target.latitude, 1e-9);

        ((SeekBar) view(main, R.id.seekBar)).setProgress(500);
        // The label shows the radius, not the progress: 500 + 2000 = 2500 m.
        assertTrue(screen(main).contains("2500 m"));
        // Each camera stop redraws the circle; the range must stay what the bar says.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.97, 29.09)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.975, 29.095)));
        assertEquals(2500, map.getCircles().get(0).getRadius(), 0.1);
        view(main, R.id.notificationButton).performClick();

        next(main, NotificationsActivity.class);
        // The button saves the last camera centre as the home point. The server's student record,
        // its location radius and the stored AuthData must all agree with it.
        assertEquals(40.975, Store.number(server.store().byId("students", 101), "home_lat", 0), 1e-9);
        assertEquals(2500, Store.integer(location("students:101"), "radius", 0));
        SecondFactorAuthData auth = GsonHelper.getInstance().deserializeData(prefs().getString("AuthData", null), SecondFactorAuthData.class);
        assertEquals(40.975, auth.default_latitude, 1e-9);
        assertEquals(29.095, auth.default_longitude, 1e-9);
        assertEquals(2500, prefs().getInt("NotifRange", 0));
    }

    @Test
    public void homeAddressSendsNothingBeforeItsMapAndALeaveBeforeTheReplyCrashesNothing() {
        MainActivity main = loginStudent();
        showNow(main, new HomeAddressFragment());
        // The first tap comes before the map is ready and must send nothing. The second comes
        // after settle, and leave follows before its reply arrives. No activity may be started
        // either way.
        view(main, R.id.notificationButton).performClick();
        settle();
        view(main, R.id.notificationButton).performClick();
        leave(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void personnelOpenTheEveningAreaAtTheirFacility() {
        NotificationsActivity settings = openSettings(loginPersonnel(), 2);
        ShadowActivity.IntentForResult request = tapArea(settings, 1);
        NotificationServiceLocationSettingsEveningActivity evening = Robolectric.buildActivity(
                NotificationServiceLocationSettingsEveningActivity.class, request.intent).setup().get();
        GoogleMap map = mapOf(evening.getSupportFragmentManager().findFragmentById(R.id.mapView_morning));
        // For personnel, the evening picker centres on the facility point from their login data.
        assertEquals(new LatLng(40.9923, 29.1244), map.getCameraPosition().target);
    }

    @Test
    public void eveningAreaMarksTheFacilityAndTheHomeInATurkishLocale() {
        Locale locale = Locale.getDefault();
        // The Turkish locale writes decimals with a comma. Markers must still land exactly on the
        // stored coordinates, and the default locale is restored in finally so that later tests
        // are unaffected.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            loginPersonnel();
            assertEquals(new LatLng(auth().facility_lat, auth().facility_lng), eveningMap().getMarkers().get(0).getPosition());
            loginStudent();
            assertEquals(new LatLng(auth().default_latitude, auth().default_longitude), eveningMap().getMarkers().get(0).getPosition());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void eveningAreaOpensForUsersWithoutAFacilityOrHomePoint() {
        loginPersonnel();
        JsonObject stored = JsonParser.parseString(prefs().getString("AuthData", null)).getAsJsonObject();
        // The facility point is nulled in the stored AuthData, so the picker has no facility to
        // mark. It must still open with its single circle, as it must for a company employee with
        // no home point.
        stored.add("facility_lat", JsonNull.INSTANCE);
        stored.add("facility_lng", JsonNull.INSTANCE);
        prefs().edit().putString("AuthData", stored.toString()).commit();
        assertEquals(1, eveningMap().getCircles().size());
        loginCompanyEmployee();
        assertEquals(1, eveningMap().getCircles().size());
    }

    @Test
    public void settingsReplyWithoutResultsShowsEveryRowOffAndSaves() {
        // A null settings object stands for a reply without results. Every row then shows off, yet
        // a row switched on still saves.
        server.store().find("notification_settings", o -> "students:101".equals(Store.str(o, "user"))).add("settings", JsonNull.INSTANCE);
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        assertFalse(rowSwitch(settings, 2).isChecked());
        rowSwitch(settings, 4).performClick();
        view(settings, R.id.cb_notification).performClick();
        view(settings, R.id.btn_register).performClick();
        save(settings);
        assertTrue(saved("students:101").get("vitaapp_parent_evening_service_move_push").getAsBoolean());
    }

    @Test
    public void homeAddressOfAUserWithoutAHomePointAsksForOne() {
        MainActivity main = loginCompanyEmployee();
        openDrawerItem(main, "EV ADRESİ ve BİLDİRİMLER");
        settle();
        // Without a home point, saving is disabled, the search field is shown and a dialog asks
        // for an address.
        assertFalse(view(main, R.id.notificationButton).isEnabled());
        assertEquals(View.VISIBLE, view(main, R.id.searchLayout).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsKeepTheirTicksWhenTheListScrolls() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        rowSwitch(settings, 1).performClick();
        settle();
        CheckBox push = view(settings, R.id.cb_notification);
        // Push is only tapped when it is not already ticked, since tapping a ticked box would
        // untick it.
        if (!push.isChecked()) {
            push.performClick();
        }
        view(settings, R.id.btn_register).performClick();
        // Scrolling to row 6 makes the list recycle its views, and row 1 must keep its tick after
        // being drawn again.
        rowSwitch(settings, 6);
        assertTrue(rowSwitch(settings, 1).isChecked());
        // The approach rows offer a call, also on rows redrawn from a row without one.
        assertEquals(View.VISIBLE, row(settings, 5).findViewById(R.id.iv_call).getVisibility());
        assertEquals(View.VISIBLE, row(settings, 0).findViewById(R.id.iv_call).getVisibility());
        save(settings);
        assertTrue(saved("students:101").get("vitaapp_parent_morning_student_absence_push").getAsBoolean());
    }

    @Test
    public void turningARowOffClearsItsChannels() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        assertTrue(rowSwitch(settings, 2).isChecked());
        rowSwitch(settings, 2).performClick();
        save(settings);
        JsonObject saved = saved("students:101");
        // Switching a row off clears all its channels. Other rows, such as student absence, keep
        // theirs.
        assertFalse(saved.get("vitaapp_parent_vehicle_morning_arrival_push").getAsBoolean());
        assertFalse(saved.get("vitaapp_parent_vehicle_morning_arrival_sms").getAsBoolean());
        assertTrue(saved.get("vitaapp_parent_student_absence_push").getAsBoolean());
    }

    @Test
    public void rowsWithAPushDefaultSwitchedOffStayOff() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        rowSwitch(settings, 0).performClick();
        saveAndReload(settings);
        // Saved on and reloaded, row 0 must show on. After both rows are switched off and saved,
        // each must stay off.
        assertTrue(rowSwitch(settings, 0).isChecked());
        rowSwitch(settings, 0).performClick();
        rowSwitch(settings, 3).performClick();
        saveAndReload(settings);
        JsonObject saved = saved("students:101");
        assertFalse(saved.get("vitaapp_parent_morning_vehicle_approach_push").getAsBoolean());
        assertFalse(saved.get("vitaapp_parent_student_absence_push").getAsBoolean());
        assertFalse(rowSwitch(settings, 0).isChecked());
        assertFalse(rowSwitch(settings, 3).isChecked());
    }

    @Test
    public void personnelRowSwitchedOffStaysOff() {
        NotificationsActivity settings = openSettings(loginPersonnel(), 2);
        rowSwitch(settings, 0).performClick();
        saveAndReload(settings);
        rowSwitch(settings, 0).performClick();
        saveAndReload(settings);
        // The same on-then-off round for personnel, whose settings are stored under personnel 203.
        assertFalse(saved("personnel:203").get("vitaapp_parent_morning_vehicle_approach_push").getAsBoolean());
        assertFalse(rowSwitch(settings, 0).isChecked());
    }

    @Test
    public void rowsSwitchedOnOneAfterAnotherKeepTheirOwnTicks() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        CheckBox push = view(settings, R.id.cb_notification);
        rowSwitch(settings, 6).performClick();
        push.performClick();
        view(settings, R.id.btn_register).performClick();
        rowSwitch(settings, 1).performClick();
        // Row 1's sheet opens with push unticked, so the tick set on row 6 does not carry over to
        // it.
        assertFalse(push.isChecked());
        view(settings, R.id.cb_sms).performClick();
        view(settings, R.id.btn_register).performClick();
        saveAndReload(settings);
        JsonObject saved = saved("students:101");
        assertTrue(saved.get("vitaapp_parent_evening_student_absence_push").getAsBoolean());
        // Row 6 saved push only; row 1 saved SMS only.
        assertFalse(saved.get("vitaapp_parent_morning_student_absence_push").getAsBoolean());
        assertTrue(saved.get("vitaapp_parent_morning_student_absence_sms").getAsBoolean());
        assertTrue(rowSwitch(settings, 1).isChecked());
    }

    @Test
    public void settingsThatCannotBeSavedSaySo() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        rowSwitch(settings, 2).performClick();
        server.stop();
        view(settings, R.id.btn_ok).performClick();
        // With the server stopped, saving shows the error toast.
        idleUntil(() -> "Hata Oluştu.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anApproachRowWithoutAnAreaIsSavedWithoutOne() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        rowSwitch(settings, 0).performClick();
        save(settings);
        JsonObject saved = saved("students:101");
        assertTrue(saved.get("vitaapp_parent_morning_vehicle_approach_push").getAsBoolean());
        // A switched-on approach row with no picked area saves type 0, value 0 and an empty
        // latitude.
        assertEquals(0, saved.get("vitaapp_parent_morning_vehicle_approach_type").getAsInt());
        assertEquals(0, saved.get("vitaapp_parent_morning_vehicle_approach_value").getAsInt());
        assertEquals("", saved.get("vitaapp_parent_morning_vehicle_approach_latitude").getAsString());
    }

    @Test
    public void rowBoxesFollowTheirOwnPermissionFlags() {
        JsonObject flags = new JsonObject();
        flags.addProperty("vitaapp_parent_morning_vehicle_approach_call", false);
        flags.addProperty("vitaapp_parent_morning_vehicle_approach_push", true);
        flags.addProperty("vitaapp_parent_evening_vehicle_approach_call", true);
        flags.addProperty("vitaapp_parent_evening_vehicle_approach_push", false);
        flags.addProperty("vitaapp_parent_evening_vehicle_approach_sms", false);
        flags.addProperty("vitaapp_parent_evening_student_absence_sms", true);
        // The permission flags on the student record decide which boxes each row's sheet enables.
        server.store().byId("students", 101).add("permissions", flags);
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        CheckBox push = view(settings, R.id.cb_notification);
        CheckBox sms = view(settings, R.id.cb_sms);
        CheckBox call = view(settings, R.id.cb_call);

        rowSwitch(settings, 0).performClick();
        // The morning approach row follows its own flags: call is off, and push is on and already
        // ticked.
        assertFalse(call.isEnabled());
        assertTrue(push.isEnabled());
        assertTrue(push.isChecked());

        rowSwitch(settings, 6).performClick();
        assertEquals("ÖĞRENCİ YOKLAMA BİLDİRİMİ (AKŞAM)", ((TextView) view(settings, R.id.lbl_bottomsheet_menu_header)).getText().toString());
        // The evening absence row enables SMS from its own flag, not from the approach flags set
        // above.
        assertTrue(sms.isEnabled());
        assertTrue(push.isEnabled());
    }

    @Test
    public void theMorningApproachRowFollowsTheMorningFlagsAlsoWithoutSavedSettings() {
        JsonObject flags = new JsonObject();
        flags.addProperty("vitaapp_parent_evening_vehicle_approach_push", false);
        server.store().byId("students", 101).add("permissions", flags);
        MainActivity main = loginStudent();
        NotificationsActivity settings = openSettings(main, 7);
        assertTrue(rowSwitch(settings, 0).isEnabled());
        // Only the evening approach push is false, so row 5 is disabled while row 0 stays enabled.
        assertFalse(rowSwitch(settings, 5).isEnabled());

        // With the settings reply nulled, the reopened list must apply the same flags.
        server.store().find("notification_settings", o -> "students:101".equals(Store.str(o, "user"))).add("settings", JsonNull.INSTANCE);
        settings.finish();
        settings = openSettings(main, 7);
        assertTrue(rowSwitch(settings, 0).isEnabled());
        assertFalse(rowSwitch(settings, 5).isEnabled());
    }

    @Test
    public void personnelApproachRowsFollowTheirOwnFlags() {
        JsonObject flags = new JsonObject();
        flags.addProperty("vitaapp_parent_morning_vehicle_approach_push", false);
        flags.addProperty("vitaapp_parent_evening_vehicle_approach_call", true);
        server.store().byId("personnel", 203).add("permissions", flags);
        NotificationsActivity settings = openSettings(loginPersonnel(), 2);
        assertFalse(rowSwitch(settings, 0).isEnabled());
        // Morning push false disables row 0; the evening call flag alone keeps row 1 enabled.
        assertTrue(rowSwitch(settings, 1).isEnabled());
    }

    @Test
    public void personnelHaveTheTwoApproachRows() {
        NotificationsActivity settings = openSettings(loginPersonnel(), 2);
        assertTrue(screen(settings).contains("Giriş güzergahında aracınız"));
        assertTrue(screen(settings).contains("Çıkış güzergahında aracınız"));
        assertTrue(rowSwitch(settings, 1).isEnabled());
    }

    @Test
    public void infoItemShowsTheHelpAndCloses() {
        NotificationsActivity settings = openSettings(loginStudent(), 7);
        shadowOf(settings).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The info action opens a help dialog, and its OK button closes it.
        assertTrue(((TextView) info.findViewById(R.id.messageTextView)).getText().toString().startsWith("Tanımlı bölge içerisinde"));
        info.findViewById(R.id.okButton).performClick();
        assertFalse(info.isShowing());
    }
}
