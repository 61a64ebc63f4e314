/*
 * Drives the student's service-usage screen inside the main activity, and the request screens it
 * opens, against the service_usages records in the test server's store. Helpers open the screen
 * only when it is not already shown, wait by running the main looper in 20 ms steps, and bring the
 * main activity back to the front by hand after a request screen so that its tabs reload. Seeded
 * entries sit at a number of days from today, and the tests check them against offsets of TODAY.
 * Some tests stop the server, drop the session or hold replies, to check that a failure or a late
 * reply leaves the screen working.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.NoUseAndServiceChangeThisDayActivity;
import com.valdaro.vitaapp.ui.activity.ServiceChangeAndUseRequestActivity;
import com.valdaro.vitaapp.ui.activity.ServiceChangeListActivity;
import com.valdaro.vitaapp.ui.fragments.ServiceChangeAndNoUseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

/** Service usage of a student: current and past entries, new no-use and change requests, pending changes. */
public class UsageTest extends AppTestCase {

    /**
     * Expected dates are offsets from this day. For example, an entry two days out must show as
     * TODAY.plusDays(2) followed by its period.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneId.of("Europe/Istanbul"));

    /**
     * Opens a screen from the drawer unless it is the one shown (the home screen): these screens
     * find their views through the activity, so a second copy would bind the leaving copy's views.
     */
    static void show(MainActivity main, String title, Class<?> screen) {
        // Idles first so any pending fragment change is done before the container's fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (!screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container))) {
            openDrawerItem(main, title);
        }
    }

    /** Runs the main looper, layout frames included, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Each check first moves the clock 20 ms, so posted frames and delayed callbacks run. A
        // plain idle would not move time forward.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The student's service-usage screen once both tabs have loaded. */
    private MainActivity usage() {
        MainActivity main = loginStudent();
        show(main, "SERVİS KULLANIMI", ServiceChangeAndNoUseFragment.class);
        // Both conditions must hold: the tab's text is on screen, and no page of the pager still
        // shows its loading bar.
        waitFor(() -> screen(main).contains("Servis Kullanmayacak") && !loading(main));
        return main;
    }

    private static boolean loading(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        // Only pages the pager has created are its children. Each one must hold a loadingBar, or
        // findViewById returns null and the check throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.loadingBar).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private JsonObject usage(int id) {
        return server.store().byId("service_usages", id);
    }

    /**
     * Adds a pending change for the student, type 2 with is_accepted false, the given number of
     * days from today. A second pending change switches the screen to its list behaviour.
     */
    private void addPendingChange(int id, int days, String address) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user", "students:101");
        o.addProperty("type", 2);
        o.addProperty("day_period", 0);
        o.addProperty("days_from_today", days);
        o.addProperty("address", address);
        o.addProperty("is_accepted", false);
        server.store().add("service_usages", o);
    }

    @Test
    public void currentAndPastTabsShowTheUsageEntriesEachWithItsOwnSpinner() {
        MainActivity main = usage();
        TabLayout tabs = main.findViewById(R.id.tl_service);
        assertEquals("GÜNCEL", tabs.getTabAt(0).getText().toString());
        assertEquals("GEÇMİŞ", tabs.getTabAt(1).getText().toString());
        String screen = screen(main);
        assertTrue(screen, screen.contains(TODAY.plusDays(2) + " - Sabah"));
        assertTrue(screen, screen.contains("1 adet bekleyen servis değişikliği talebiniz var."));
        assertTrue(screen, screen.contains(TODAY.minusDays(5) + " - Sabah - Akşam"));
        assertTrue(screen, screen.contains("Öğrenciniz " + TODAY.minusDays(3) + " tarihli sabah seferi servisi Kadıköy Moda Cad. No:5 olarak değiştirildi."));
        assertFalse(screen, screen.contains(TODAY.plusDays(4) + " - Akşam"));
    }

    @Test
    public void deletingACurrentNoUseEntryRemovesItOnTheServer() {
        MainActivity main = usage();
        ListView list = main.findViewById(R.id.serviceNoUseListView);
        waitFor(() -> list.getChildCount() > 0);
        // The first entry's delete button asks for confirmation, and only the positive button goes
        // on with the delete.
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> screen(main).contains("Kayıt bulunmamaktadır."));
        // Entry 1 is gone from the store while entry 3 remains, so only the tapped entry was
        // deleted.
        assertTrue(usage(1) == null);
        assertTrue(usage(3) != null);
    }

    @Test
    public void aDeleteThatFailsKeepsTheEntry() {
        MainActivity main = usage();
        ListView list = main.findViewById(R.id.serviceNoUseListView);
        waitFor(() -> list.getChildCount() > 0);
        // Counts adapter items, not child views, so entries off screen count too.
        int entries = list.getAdapter().getCount();
        server.stop();
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // With the server stopped, the delete fails. The wait ends on a line logged under the tag
        // the failure is written to, and the adapter must then keep the same count.
        waitFor(() -> !ShadowLog.getLogsForTag("XMAN").isEmpty());
        assertEquals(entries, list.getAdapter().getCount());
        assertFalse(screen(main).contains("Kayıt bulunmamaktadır."));
    }

    /** A tap on the request screen; its ButterKnife clicks take one tap at a time. */
    private static void tap(ServiceChangeAndUseRequestActivity request, int id) {
        request.findViewById(id).performClick();
        // Idling after each click lets the click's handling finish before the next tap comes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(ServiceChangeAndUseRequestActivity request, LocalDate date) {
        tap(request, R.id.rl_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so LocalDate's month is lowered by one: July, month 7,
        // is given as 6.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    private static void save(ServiceChangeAndUseRequestActivity request) {
        // Keeps the dialog that was shown before saving, so the wait ends only when a new dialog
        // replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(request, R.id.btn_ok);
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Değişiklikleriniz başarı ile kaydedildi.", done.getContentText());
    }

    /** The main screen comes back to the front after the request screen closed. */
    static void back(MainActivity main) {
        // Pauses and resumes the activity, then calls onPostResume by reflection because it is
        // protected. This runs the activity's return handling without a real switch between
        // activities.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
    }

    private static NoUseAndServiceChangeThisDayActivity newRequest(MainActivity main, int item) {
        // The date picker button opens the choice of request kinds, and item picks one. The next
        // activity started must be the request screen.
        main.findViewById(R.id.datePickerButton).performClick();
        main.findViewById(item).performClick();
        return next(main, NoUseAndServiceChangeThisDayActivity.class);
    }

    @Test
    public void newNoUseDayIsPostedAndShowsInTheList() {
        MainActivity main = usage();
        NoUseAndServiceChangeThisDayActivity request = newRequest(main, R.id.rl_no_use);
        assertEquals(1, request.getIntent().getIntExtra("TYPE", 0));
        assertTrue(screen(request).contains("SERVİS KULLANMAYACAK"));
        LocalDate day = TODAY.plusDays(7);
        pickDate(request, day);
        tap(request, R.id.rl_period);
        // The period picked here is stored as day_period 2.
        request.findViewById(R.id.cb_mor_eve).performClick();
        save(request);

        // Index 4 is the fifth entry, the first one after the four seeded entries.
        JsonObject stored = server.store().list("service_usages").get(4);
        assertEquals(day.toString(), stored.get("date").getAsString());
        assertEquals(2, stored.get("day_period").getAsInt());
        back(main);
        waitFor(() -> screen(main).contains(day + " - Sabah - Akşam"));
    }

    @Test
    public void changeRequestNeedsAnAddressThenShowsAsPending() {
        MainActivity main = usage();
        NoUseAndServiceChangeThisDayActivity request = newRequest(main, R.id.rl_service_change);
        assertTrue(screen(request).contains("DEĞİŞİKLİK TALEBİ"));
        pickDate(request, TODAY.plusDays(3));
        tap(request, R.id.rl_period);
        request.findViewById(R.id.cb_mor).performClick();
        // Without an address, saving only shows a toast, and the store keeps its four seeded
        // entries.
        tap(request, R.id.btn_ok);
        assertEquals("Değişiklik talebinizin oluşturulabilmesi için lütfen tüm alanları doldurunuz.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.store().list("service_usages").size());

        ((EditText) request.findViewById(R.id.et_address)).setText("Bostancı Sahil Yolu No:3");
        save(request);
        JsonObject stored = server.store().list("service_usages").get(4);
        assertEquals(TODAY.plusDays(3).toString(), stored.get("date").getAsString());
        assertFalse(stored.get("is_accepted").getAsBoolean());
        back(main);
        // The seeded pending change plus this new one make two.
        waitFor(() -> screen(main).contains("2 adet bekleyen servis değişikliği talebiniz var."));
    }

    @Test
    public void serviceChangeIsGreyedOutWhenTheCompanyAllowsNone() {
        // The company permission is set to false before login, so the change option is shown
        // disabled with a notice.
        server.store().byId("companies", 1).getAsJsonObject("permissions").addProperty("vitaapp_parentservicechange", false);
        MainActivity main = usage();
        main.findViewById(R.id.datePickerButton).performClick();
        assertFalse(main.findViewById(R.id.rl_service_change).isEnabled());
        assertTrue(screen(main).contains("Firmanız mobil uygulama üzerinden değişiklik talebi alımına kapalıdır."));
    }

    @Test
    public void onePendingChangeIsEditedInPlace() {
        MainActivity main = usage();
        // With a single pending change, rl_change opens the edit screen directly. With several, it
        // opens their list instead.
        main.findViewById(R.id.rl_change).performClick();
        ServiceChangeAndUseRequestActivity edit = next(main, ServiceChangeAndUseRequestActivity.class);
        assertEquals(TODAY.plusDays(4).toString(), ((TextView) edit.findViewById(R.id.lbl_date)).getText().toString());
        assertTrue(screen(edit).contains("AKŞAM"));
        ((EditText) edit.findViewById(R.id.et_address)).setText("Göztepe Tütüncü Mehmet Efendi Cad. No:8");
        // A request the server refuses (a dropped session) says so, and the screen stays.
        String authData = prefs().getString("AuthData", null);
        // The server does not accept this token, so the save fails. The original session is put
        // back afterwards, so the same save then succeeds.
        prefs().edit().putString("AuthData", "{\"access_token\":\"dropped\"}").commit();
        tap(edit, R.id.btn_ok);
        idleUntil(() -> "Hata Oluştu.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        prefs().edit().putString("AuthData", authData).commit();
        save(edit);

        assertEquals("Göztepe Tütüncü Mehmet Efendi Cad. No:8", usage(2).get("address").getAsString());
        assertEquals(TODAY.plusDays(4).toString(), usage(2).get("date").getAsString());
        // The entry is edited in place: the count stays at 4, and entry 2 keeps its date.
        assertEquals(4, server.store().list("service_usages").size());
    }

    @Test
    public void pendingChangeTappedWhileTheListReloadsOrAfterCancelAndALeaveBeforeTheReplyCrashNothing() {
        MainActivity main = usage();
        ListView list = main.findViewById(R.id.serviceNoUseListView);
        // Searches the list's rows for the first cancel button.
        list.findViewById(R.id.cancelButton).performClick();
        main.findViewById(R.id.rl_change).performClick();
        // The session expires and replies are held, so the reload started by back() stays
        // unanswered. A tap on the pending change in the meantime must start no activity.
        expireSession();
        Runnable release = holdReplies();
        back(main);
        main.findViewById(R.id.rl_change).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The fragment is removed before the held replies are released, so they arrive for views
        // that are gone. The test passes when nothing throws.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentById(R.id.main_container)).commitNow();
        release.run();
        letRepliesArrive();
    }

    @Test
    public void severalPendingChangesOpenTheirListToCancelOrEdit() {
        // A second pending change, six days out, makes two, so rl_change opens the list screen
        // instead of the edit screen.
        addPendingChange(5, 6, "Maltepe Bağdat Cad. No:40");
        MainActivity main = usage();
        main.findViewById(R.id.rl_change).performClick();
        ServiceChangeListActivity changes = next(main, ServiceChangeListActivity.class);
        RecyclerView list = changes.findViewById(R.id.rv_change_list);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(screen(changes).contains(TODAY.plusDays(6) + " -   Sabah"));

        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        // Cancelling the first row deletes entry 2 from the store and leaves one row, for entry 5.
        waitFor(() -> usage(2) == null && list.getChildCount() == 1);
        assertTrue(usage(5) != null);
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        ServiceChangeAndUseRequestActivity edit = next(changes, ServiceChangeAndUseRequestActivity.class);
        // Editing the remaining row opens the edit screen filled with that entry's address.
        assertEquals("Maltepe Bağdat Cad. No:40", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
    }
}
