/*
 * Robolectric tests of the service lists opened from the main drawer, the arrived-status list, the
 * service detail screen and the facility service list. They run against a local backend server
 * whose store the tests read and change. Helpers scroll a NestedScrollView to its end to ask for
 * the next page, type searches, force RecyclerView layout so that rows have view holders, and poll
 * for the next started intent. Failures come from stopping the server and restarting it on the
 * same port with the same store, or from routing a path to scripted replies. Most tests log in,
 * open a drawer item and wait on row counts, because pages and searches arrive asynchronously.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.server.BackendServer;
import com.valdaro.vitaapp.server.Reply;
import com.valdaro.vitaapp.ui.activity.FacilityServiceListActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The port saved by goOffline is shared across helpers, so goOnline is only valid after goOffline
 * in the same test.
 */
public class ServicesTest extends AppTestCase {

    /** Scrolls the list to its end, which asks for the next page. */
    static void scrollToEnd(Activity activity) {
        // Scrolls to the child's height minus the viewport's height, the last reachable offset. A
        // 3000 px child in a 1920 px viewport scrolls to 1080. It relies on measured sizes from an
        // earlier layout.
        NestedScrollView scroller = view(activity, R.id.nested_scroller);
        scroller.scrollTo(0, scroller.getChildAt(0).getMeasuredHeight() - scroller.getMeasuredHeight());
    }

    /** Types the query and taps the search button. */
    static void search(Activity activity, String query) {
        ((EditText) view(activity, R.id.searchEditText)).setText(query);
        view(activity, R.id.btn_search).performClick();
    }

    /**
     * Counts adapter items, not laid-out children, and gives 0 until an adapter is set.
     */
    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.serviceListView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row's icon, which opens the detail. */
    static void tapRow(Activity activity, int position) {
        tapRow((RecyclerView) activity.findViewById(R.id.serviceListView), position);
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 20000 px so every row of these short lists
        // gets a view holder. Without this, findViewHolderForAdapterPosition gives null for rows
        // never laid out, and the assert names the position.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        // The tap goes to rowIcon, not the row itself, because the icon is what opens the detail.
        row(list, position).findViewById(R.id.rowIcon).performClick();
    }

    static Intent nextStarted(Activity from) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity consumes
        // what it returns, so it is polled until it is non-null, and that same intent is handed
        // back.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The first page of 5 rows, the second of 2, and past the last, where the server answers status 0. */
    static void pagedToTheEnd(Activity activity) {
        // Five rows, then seven after the second page. The third scroll asks past the last page,
        // and the hidden progress bar shows that the empty reply was handled without adding rows.
        idleUntil(() -> rows(activity) == 5);
        scrollToEnd(activity);
        idleUntil(() -> rows(activity) == 7);
        scrollToEnd(activity);
        idleUntil(() -> view(activity, R.id.recycler_progressBar).getVisibility() == View.GONE);
    }

    /** A search with hits, an empty search, the list's end and past it: a tap opens the row shown. */
    static void clearedSearchThenTheEndOpensTheTappedRow(Activity activity) {
        // The search narrows the list to 3 rows, and the cleared search must bring back full
        // paging. Positions 1 and 5 then open services 12 and 16, which proves that taps follow
        // the list now shown and not the earlier search result.
        idleUntil(() -> rows(activity) == 5);
        search(activity, "kadıköy");
        idleUntil(() -> rows(activity) == 3);
        search(activity, "");
        pagedToTheEnd(activity);
        tapRow(activity, 1);
        assertEquals(12.0, nextStarted(activity).getDoubleExtra("ServiceId", 0), 0);
        tapRow(activity, 5);
        assertEquals(16.0, nextStarted(activity).getDoubleExtra("ServiceId", 0), 0);
    }

    @Test
    public void drawerListsOpenTheTappedRowAfterAClearedSearchAndTheEnd() {
        // Both drawer lists run the same sequence in one activity, so state left by the first list
        // must not leak into the second.
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS LİSTESİ");
        clearedSearchThenTheEndOpensTheTappedRow(main);
        openDrawerItem(main, "NASIL GİDERİM?");
        clearedSearchThenTheEndOpensTheTappedRow(main);
    }

    @Test
    public void personnelServiceListPagesSearchesAndOpensTheDetail() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS LİSTESİ");
        pagedToTheEnd(main);
        // Past the last page the rows stay tappable.
        tapRow(main, 6);
        assertEquals(17.0, nextStarted(main).getDoubleExtra("ServiceId", 0), 0);

        search(main, "üsküdar");
        idleUntil(() -> rows(main) == 2);

        tapRow(main, 1);
        Intent detail = nextStarted(main);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(15.0, detail.getDoubleExtra("ServiceId", 0), 0);
        // Rows from a search here open the detail with IsDestination set.
        assertTrue(detail.getBooleanExtra("IsDestination", false));
    }

    @Test
    public void companyEmployeeHomeListsTheCompanysServicesAndSearches() {
        MainActivity main = loginCompanyEmployee();
        // The company employee's home shows the list without a drawer step, and the second page
        // brings it to 9 rows.
        idleUntil(() -> rows(main) == 5);
        scrollToEnd(main);
        idleUntil(() -> rows(main) == 9);

        // After a search with no hits, only the search bar is waited on. Row 7 still opens service
        // 21, so the rows already shown stay.
        search(main, "zzz");
        idleUntil(() -> view(main, R.id.search_progress_bar).getVisibility() == View.GONE);
        tapRow(main, 7);
        assertEquals(21.0, nextStarted(main).getDoubleExtra("ServiceId", 0), 0);
        search(main, "pendik");
        idleUntil(() -> rows(main) == 1);
    }

    @Test
    public void arrivedStatusesFilterAsYouTypeAndOpenTheDetail() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ARACIM GELDİ Mİ?");
        ListView list = view(main, R.id.servicesListView);
        // The arrived list is a ListView with 7 statuses. The filter runs as text is typed, so the
        // counts are checked right after setText with no wait.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        assertTrue(preparedMenu(main).findItem(R.id.action_search).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_search);
        EditText search = view(main, R.id.searchEditText);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("s-14");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Geldi", ((android.widget.TextView) row.findViewById(R.id.serviceStatusTextView)).getText().toString());
        // This query leaves all 7 rows, so row 1 is checked in the unfiltered order.
        search.setText("34 vld 01");
        assertEquals(7, list.getAdapter().getCount());
        View other = list.getAdapter().getView(1, null, list);
        assertEquals("Gelmedi", ((android.widget.TextView) other.findViewById(R.id.serviceStatusTextView)).getText().toString());

        // Clicks position 1 with id 1 using that row's view, and that opens the detail of service
        // 11.
        list.performItemClick(other, 1, 1);
        Intent detail = nextStarted(main);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11.0, detail.getDoubleExtra("ServiceId", 0), 0);
    }

    @Test
    public void howDoIGoListsTheFacilitysServicesAndTheDestinations() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "NASIL GİDERİM?");
        idleUntil(() -> rows(main) == 5);
        tapRow(main, 2);
        Intent detail = nextStarted(main);
        assertEquals(13.0, detail.getDoubleExtra("ServiceId", 0), 0);
        // Details opened from this list carry parent type 5 and a positive ShiftId.
        assertEquals(5, detail.getIntExtra("ServiceParentType", 0));
        assertTrue(detail.getIntExtra("ShiftId", 0) > 0);

        openDrawerItem(main, "NASIL GİDERİM? (DURAKLAR)");
        // The stops list shows 3 sections, and a search narrows it to 1.
        idleUntil(() -> rows(main) == 3);
        search(main, "maltepe");
        idleUntil(() -> rows(main) == 1);
        RecyclerView sections = view(main, R.id.serviceListView);
        // Clicking the section header expands it. row() is called again so the outer list lays out
        // the nested list of its 2 services.
        row(sections, 0).findViewById(R.id.rl_section).performClick();
        RecyclerView services = row(sections, 0).findViewById(R.id.recylerView);
        assertEquals(2, services.getAdapter().getItemCount());
        tapRow(services, 1);
        detail = nextStarted(main);
        assertEquals(16.0, detail.getDoubleExtra("ServiceId", 0), 0);
        assertTrue(detail.getBooleanExtra("IsDestination", false));
    }

    /** Eight more services of facility 1, each to its own destination: three pages of either. */
    void addServices() {
        // Each pass adds a destination of facility 1 and a copy of service 12 without its id,
        // pointed at that destination. The destination's id is read after add, so the store has
        // already set it.
        for (int i = 0; i < 8; i++) {
            JsonObject destination = new JsonObject();
            destination.addProperty("name", "Ek Durak " + i);
            destination.addProperty("facility_id", 1);
            server.store().add("destinations", destination);
            JsonObject service = server.store().byId("services", 12).deepCopy();
            service.remove("id");
            service.add("destination_id", destination.get("id"));
            server.store().add("services", service);
        }
    }

    /**
     * Kept so goOnline can restart the server on the URL the app already uses.
     */
    int port;

    void goOffline() {
        // The port is read before stop, because the base URL is what the app was built with.
        port = URI.create(server.baseUrl()).getPort();
        server.stop();
    }

    void goOnline() {
        // Reuses the old store, so data and sessions survive the restart.
        server = BackendServer.start(port, server.store());
    }

    /** Page 2 fails; asked again, with a second end hit while it loads, and page 3: none is lost. */
    void noPageIsLost(MainActivity main, int lastPageRows) {
        idleUntil(() -> rows(main) == 5);
        // The baseline toast count lets the wait detect the new toast from the failed page-2
        // request.
        int toasts = ShadowToast.shownToastCount();
        goOffline();
        scrollToEnd(main);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        goOnline();
        // Two rounds of top then end: the first asks for page 2 again, the second reaches the end
        // while it loads. The list must reach 10 rows and stay at 10 after all replies arrive, so
        // page 2 is neither lost nor doubled; page 3 then adds lastPageRows.
        NestedScrollView scroller = view(main, R.id.nested_scroller);
        scroller.scrollTo(0, 0);
        scrollToEnd(main);
        scroller.scrollTo(0, 0);
        scrollToEnd(main);
        idleUntil(() -> rows(main) == 10);
        letRepliesArrive();
        assertEquals(10, rows(main));
        scrollToEnd(main);
        idleUntil(() -> rows(main) == 10 + lastPageRows);
    }

    @Test
    public void listsLoseNoPageToAFailureOrAnEndHitWhileLoading() {
        // Added before login so that every list has a third page.
        addServices();
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS LİSTESİ");
        noPageIsLost(main, 5);
        openDrawerItem(main, "NASIL GİDERİM?");
        noPageIsLost(main, 5);
        openDrawerItem(main, "NASIL GİDERİM? (DURAKLAR)");
        noPageIsLost(main, 1);
    }

    /** A search fails: its bar goes. Searched again and left before that fails: nothing crashes. */
    void aFailedSearchThenALeave(MainActivity main) {
        idleUntil(() -> rows(main) > 0);
        // Baseline for detecting the toast from the search that fails offline.
        int toasts = ShadowToast.shownToastCount();
        goOffline();
        search(main, "kadıköy");
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, view(main, R.id.search_progress_bar).getVisibility());
        // The second search starts offline and the screen is left before its failure is handled.
        // goOnline comes after the leave so the next list has a server again.
        search(main, "kadıköy");
        leave(main);
        goOnline();
    }

    @Test
    public void aFailedOrRejectedSearchHidesItsBarAndLeavingBeforeItFailsCrashesNothing() {
        MainActivity main = loginPersonnel();
        for (String title : new String[]{"SERVİS LİSTESİ", "NASIL GİDERİM?", "NASIL GİDERİM? (DURAKLAR)"}) {
            openDrawerItem(main, title);
            aFailedSearchThenALeave(main);
        }
        openDrawerItem(main, "SERVİS LİSTESİ");
        idleUntil(() -> rows(main) == 5);
        // With the session expired, the search is rejected: an alert dialog shows and the search
        // bar must still end up hidden.
        expireSession();
        search(main, "kadıköy");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, view(main, R.id.search_progress_bar).getVisibility());
    }

    @Test
    public void aSearchAfterTheFirstPageFailedCrashesNothing() {
        MainActivity main = loginPersonnel();
        for (String title : new String[]{"SERVİS LİSTESİ", "NASIL GİDERİM?", "NASIL GİDERİM? (DURAKLAR)"}) {
            // The first page fails while the server is offline. The search that follows, once back
            // online, must run on a list that never loaded.
            int toasts = ShadowToast.shownToastCount();
            goOffline();
            openDrawerItem(main, title);
            idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            goOnline();
            search(main, "maltepe");
            idleUntil(() -> view(main, R.id.search_progress_bar).getVisibility() == View.GONE);
        }
    }

    @Test
    public void arrivedStatusesTakeASearchBeforeTheListAndALeaveBeforeItsReply() {
        MainActivity main = loginStudent();
        // holdReplies returns a Runnable that releases the held replies. The search is opened,
        // typed into and toggled before the list arrives, and the screen is left straight after
        // the release.
        Runnable release = holdReplies();
        openDrawerItem(main, "ARACIM GELDİ Mİ?");
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((EditText) view(main, R.id.searchEditText)).setText("s-14");
        shadowOf(main).clickMenuItem(R.id.action_search);
        release.run();
        leave(main);
    }

    /** Personnel 203 opens the shift service 13 (its favourite) from the service list. */
    ServiceDetailActivity openShiftServiceDetail() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "SERVİS LİSTESİ");
        idleUntil(() -> rows(main) == 5);
        tapRow(main, 2);
        ServiceDetailActivity detail = next(main, ServiceDetailActivity.class);
        // Waits for both the plate code and the nearest-stop label, so the detail and its route
        // data have both loaded.
        idleUntil(() -> screen(detail).contains("P-13") && screen(detail).contains("Aracın en yakın olduğu durak: "));
        return detail;
    }

    @Test
    public void shiftServiceDetailShowsTheServiceAndSavesTheFavourite() {
        ServiceDetailActivity detail = openShiftServiceDetail();
        String screen = screen(detail);
        for (String shown : new String[]{"Valdaro Koleji Ataşehir Kampüsü", "02165550101", "34 VLD 013", "Ali Aydın", "Maltepe", "1 / 27", "%4", "Gelmedi"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        com.polyak.iconswitch.IconSwitch favourite = view(detail, R.id.icon_switch);
        // RIGHT means the service is the current favourite. The click removes it, and the store's
        // favorite_service_id becomes 0.
        assertEquals(com.polyak.iconswitch.IconSwitch.Checked.RIGHT, favourite.getChecked());
        favourite.performClick();
        idleUntil(() -> "Servis favorilerinizden çıkarıldı.".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.store().byId("personnel", 203).get("favorite_service_id").getAsInt());

        view(detail, R.id.btn_status_route).performClick();
        Intent route = nextStarted(detail);
        assertEquals("com.valdaro.vitaapp.ui.activity.ServiceRouteActivity", route.getComponent().getClassName());
        // The route screen gets ServiceId and Shift as Strings. Shift must parse as an integer,
        // and the three shift times come along.
        assertEquals("13", route.getStringExtra("ServiceId"));
        assertNotNull(route.getStringExtra("Shift"));
        Integer.parseInt(route.getStringExtra("Shift"));
        assertEquals(3, route.getParcelableArrayListExtra("ServiceTimeModelList").size());

        view(detail, R.id.ib_more).performClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first entry of the more menu opens the rating screen for driver 3.
        menu.getListView().performItemClick(null, 0, 0);
        Intent rate = nextStarted(detail);
        assertEquals("com.valdaro.vitaapp.ui.activity.DriverRateAndCommentActivity", rate.getComponent().getClassName());
        assertEquals(3.0, rate.getDoubleExtra("DriverId", 0), 0);
    }

    @Test
    public void serviceDetailShowsTheSameAfterItsStateIsRestoredFromAParcel() {
        ServiceDetailActivity detail = openShiftServiceDetail();
        String shown = screen(detail);
        assertTrue(shown, shown.contains("Vardiya"));
        // The system keeps a screen's saved state as a parcel and hands it to the new screen.
        Bundle saved = new Bundle();
        // Writing the bundle to a parcel and reading it back pushes every saved value through
        // parcelling, which a Bundle kept in memory would skip.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(detail, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Sets the app's class loader so that the app's own saved classes can be read back from
        // the restored bundle.
        restored.setClassLoader(detail.getClassLoader());
        ServiceDetailActivity again = Robolectric.buildActivity(ServiceDetailActivity.class, detail.getIntent()).setup(restored).get();
        idleUntil(() -> screen(again).contains("Aracın en yakın olduğu durak: "));
        // The restored screen must show exactly the same text as before.
        assertEquals(shown, screen(again));
    }

    /** A tap in the middle of the view, as a finger gives it. */
    static void touch(View view) {
        // A press and release at the centre, 10 ms apart, followed by idling so the handlers they
        // post run. The Spinner opens its popup on a real touch.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void shiftPickedFromTheSpinnerLoadsThatShift() {
        ServiceDetailActivity detail = openShiftServiceDetail();
        Spinner shifts = view(detail, R.id.drop_down);
        touch(shifts);
        // The popup is read from the private mPopup field by reflection. Touching its second row
        // selects position 1 and closes the popup.
        ListPopupWindow popup = ReflectionHelpers.getField(shifts, "mPopup");
        assertTrue(popup.isShowing());
        ListView rows = popup.getListView();
        touch(rows.getChildAt(1));
        assertFalse(popup.isShowing());
        assertEquals(1, shifts.getSelectedItemPosition());
        idleUntil(() -> screen(detail).contains("Vardiya 16:00"));
        assertEquals("16:00", ((TextView) view(detail, R.id.lbl_shift_time)).getText().toString());
    }

    @Test
    public void studentsOwnServiceShowsTheDetailAndSwitchesToTheLocation() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "SERVİS BİLGİLERİ");
        idleUntil(() -> screen(main).contains("Aracın en yakın olduğu durak: Elif Yılmaz"));
        String screen = screen(main);
        for (String shown : new String[]{"S-11", "34 VLD 011", "Hasan Şahin", "Sürücü · 4.5 (2 değerlendirme)",
                ServiceDetailActivity.isMorning() ? "07:15" : "16:20", ServiceDetailActivity.isMorning() ? "08:05" : "16:45"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        view(main, R.id.rl_service_location).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof com.valdaro.vitaapp.ui.fragments.ServiceLocationFragment);
        openDrawerItem(main, "SERVİS BİLGİLERİ");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof com.valdaro.vitaapp.ui.fragments.ServiceInfoFragment);
    }

    @Test
    public void facilityServiceListFromTheDetailStaysUsableAfterASearchWithNoHits() {
        ServiceDetailActivity detail = openShiftServiceDetail();
        // The facility name starts the facility list for a result with FacilityId 1, and next()
        // builds that activity.
        view(detail, R.id.lbl_facility_name).performClick();
        Intent started = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(1, started.getIntExtra("FacilityId", -1));
        com.valdaro.vitaapp.ui.activity.FacilityServiceListActivity list = next(detail, com.valdaro.vitaapp.ui.activity.FacilityServiceListActivity.class);
        idleUntil(() -> rows(list) == 5);
        search(list, "zzz");
        // A search with no hits keeps the 5 rows that were already shown.
        idleUntil(() -> view(list, R.id.search_progress_bar).getVisibility() == View.GONE);
        assertEquals(5, rows(list));
        tapRow(list, 1);
        Intent next = nextStarted(list);
        assertEquals(12.0, next.getDoubleExtra("ServiceId", 0), 0);
        assertTrue(next.getBooleanExtra("IsDestination", false));
        clearedSearchThenTheEndOpensTheTappedRow(list);

        // The exit button sets RESULT_OK and finishes.
        view(list, R.id.ib_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }

    /** Facility 1's service list as the service detail opens it. */
    static FacilityServiceListActivity facilityList() {
        // Same extras the detail passes, including fromPersonnelServiceInfo.
        Intent intent = new Intent(context(), FacilityServiceListActivity.class).putExtra("FacilityId", 1).putExtra("fromPersonnelServiceInfo", true);
        return Robolectric.buildActivity(FacilityServiceListActivity.class, intent).setup().get();
    }

    static String token() {
        // Prefixes "Bearer " to access_token from the stored AuthData JSON. It fails when no login
        // is stored.
        return "Bearer " + com.google.gson.JsonParser.parseString(prefs().getString("AuthData", "")).getAsJsonObject().get("access_token").getAsString();
    }

    @Test
    public void facilityServiceListAsksAgainForAPageThatFailedAndSkipsNone() throws IOException {
        loginPersonnel();
        FacilityServiceListActivity list = facilityList();
        idleUntil(() -> rows(list) == 5);
        // Page 2 is fetched from the real route before rerouting, so the scripted reply can replay
        // its bytes.
        byte[] page2 = RetrofitHelper.getServiceInterface().getFacilityServiceList(token(), "1", 2).execute().body().bytes();
        List<String> asked = new CopyOnWriteArrayList<>();
        // The first request gets a 500, page 2 gets the saved bytes, and anything else gets status
        // 0 with a no-more-records message. A CopyOnWriteArrayList is used because server threads
        // add to it while the test thread reads it.
        server.route("GET", "facility/1", r -> {
            asked.add(r.query("page"));
            return asked.size() == 1 ? Reply.failure(500, "Sunucu hatası")
                    : "2".equals(r.query("page")) ? Reply.raw(200, "application/json; charset=utf-8", page2) : Reply.error(0, "Başka kayıt bulunmamaktadır.");
        });
        NestedScrollView scroller = view(list, R.id.nested_scroller);
        scrollToEnd(list);
        idleUntil(() -> view(list, R.id.recycler_progressBar).getVisibility() == View.GONE);
        scroller.scrollTo(0, 0);
        scrollToEnd(list);
        // Reaching the end again while that page loads asks for nothing.
        scroller.scrollTo(0, 0);
        scrollToEnd(list);
        idleUntil(() -> rows(list) == 7);
        scrollToEnd(list);
        idleUntil(() -> asked.size() == 3);
        // The failed page 2, one retry of page 2 despite two end hits, then page 3.
        assertEquals(List.of("2", "2", "3"), asked);
    }

    @Test
    public void facilityServiceListSearchesAfterTheFirstPageFailed() throws IOException {
        loginPersonnel();
        // The search result is fetched before rerouting. The route then fails every request
        // without a search query.
        byte[] found = RetrofitHelper.getServiceInterface().getFacilityServiceSearchList(token(), "1", 1, "üsküdar").execute().body().bytes();
        server.route("GET", "facility/1", r -> r.query("search") == null ? Reply.failure(500, "Sunucu hatası") : Reply.raw(200, "application/json; charset=utf-8", found));
        FacilityServiceListActivity list = facilityList();
        // The failed first page raises the error toast.
        idleUntil(() -> "Hata Oluştu.".equals(ShadowToast.getTextOfLatestToast()));
        search(list, "üsküdar");
        idleUntil(() -> rows(list) == 2);
        tapRow(list, 1);
        assertEquals(15.0, nextStarted(list).getDoubleExtra("ServiceId", 0), 0);
    }

    @Test
    public void aRejectedSessionClearsItAndReturnsToTheStart() {
        MainActivity main = loginPersonnel();
        // With the session expired, opening the stops list is rejected. The dialog's positive
        // button clears AuthData and starts the startup screen.
        expireSession();
        openDrawerItem(main, "NASIL GİDERİM? (DURAKLAR)");
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("AuthData"));
        assertEquals(com.valdaro.vitaapp.ui.activity.StartupActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void serviceTimeRowShowsStartAndEnd() {
        // The adapter is tested alone in a standalone RecyclerView with an empty click listener.
        // row() lays it out so position 0 has a holder.
        com.valdaro.vitaapp.entities.ServiceItem item = new com.valdaro.vitaapp.entities.ServiceItem();
        item.service_start = "07:30";
        item.service_end = "08:15";
        java.util.ArrayList<com.valdaro.vitaapp.entities.ServiceItem> items = new java.util.ArrayList<>();
        items.add(item);
        com.valdaro.vitaapp.ui.adapters.ServiceTimeListAdapter adapter = new com.valdaro.vitaapp.ui.adapters.ServiceTimeListAdapter(context(), items, i -> { });
        RecyclerView list = new RecyclerView(context());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context()));
        list.setAdapter(adapter);
        assertEquals("07:30 - 08:15", ((android.widget.TextView) row(list, 0).findViewById(R.id.lbl_time)).getText().toString());
    }
}
