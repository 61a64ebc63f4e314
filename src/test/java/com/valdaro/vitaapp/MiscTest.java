/*
 * Drives the app's promotion, online payment and about screens through real activities against the
 * test server, then checks both what the screens show and what the server stored. Promotion tests
 * log a personnel user in by phone, open the request screen and compare its list with the services
 * endpoint's own answer. Payment tests fix the stored student id before the student login, then
 * tap installment check boxes and read the pay button's total. The tall screen qualifier lets more
 * list rows be laid out at once, which the helpers that reach rows through getChildAt rely on.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdaro.vitaapp.entities.ServiceItem;
import com.valdaro.vitaapp.entities.ServiceListResult;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.BiTaksiPromotionRequestActivity;
import com.valdaro.vitaapp.ui.activity.KvkkActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.fragments.InfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** BiTaksi promotion, online payment and about, each opened from the drawer after a login. */
@Config(qualifiers = "h1600dp")
public class MiscTest extends AppTestCase {

    /** Personnel 202 of the seed, logged in by phone, so the phone is stored for the SMS message. */
    MainActivity loginPersonnelByPhone() {
        // The first-factor call comes first so that the server has issued a code for this number,
        // which the second factor then reads back through lastCode.
        try {
            RetrofitHelper.getServiceInterface().postDataPersonnelFirstFactorAuth("", "", "5059876543", "", "", "3").execute();
            Response<ResponseBody> response = RetrofitHelper.getServiceInterface()
                    .postSecondFactorAuth("password", "5059876543:2:3", server.lastCode("05059876543")).execute();
            // Login type 2 and the stored phone number are passed on as extras, so that the
            // success message can later name the phone that receives the SMS.
            Intent intent = new Intent(context(), KvkkActivity.class).putExtra("loginType", 2)
                    .putExtra("phoneNumber", "05059876543").putExtra("responseDataString", response.body().string());
            KvkkActivity kvkk = Robolectric.buildActivity(KvkkActivity.class, intent).setup().get();
            kvkk.findViewById(R.id.btn_approve).performClick();
            return next(kvkk, MainActivity.class);
        } catch (IOException e) {
            // Turns the checked IOException into an assertion failure, so that callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** The request screen, from the promotion screen's button, with its service list loaded. */
    BiTaksiPromotionRequestActivity openRequestScreen(MainActivity main) {
        // Waits until the adapter is set and more than one child is laid out, so that at least the
        // header and one service row exist before a test reads them.
        openDrawerItem(main, "BiTaksi Promosyon");
        main.findViewById(R.id.createPromotionButton).performClick();
        BiTaksiPromotionRequestActivity request = next(main, BiTaksiPromotionRequestActivity.class);
        ListView list = view(request, R.id.serviceListView);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return request;
    }

    static void tapRow(ListView list, int row) {
        // Row numbers count data rows only, so the header count is added to reach the adapter
        // position. getChildAt takes that same position as a child index, which only holds while
        // the list is not scrolled.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void drawerShowsPaymentToStudentsAndPromotionToPersonnel() {
        // Students see payment and about but no promotion, and personnel see the reverse.
        List<String> student = drawerTitles(loginStudent());
        assertTrue(student.toString(), student.contains("ONLİNE ÖDEME") && student.contains("HAKKIMIZDA"));
        assertFalse(student.contains("BiTaksi Promosyon"));

        List<String> personnel = drawerTitles(loginPersonnel());
        assertTrue(personnel.toString(), personnel.contains("BiTaksi Promosyon") && personnel.contains("HAKKIMIZDA"));
        assertFalse(personnel.contains("ONLİNE ÖDEME"));
    }

    @Test
    public void promotionDialsTheCallCentreAndRequestsACodeForTheSearchedService() throws IOException {
        MainActivity main = loginPersonnelByPhone();
        openDrawerItem(main, "BiTaksi Promosyon");
        main.findViewById(R.id.callCenterButton).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4448450", dial.getDataString());

        // The user's services as the services endpoint answers them (at least two), by number as the screen sorts.
        String token = JsonParser.parseString(prefs().getString("AuthData", "")).getAsJsonObject().get("access_token").getAsString();
        // The token is read from the stored AuthData so that the test asks the services endpoint
        // exactly as the logged-in screen does.
        List<ServiceItem> services = new Gson().fromJson(RetrofitHelper.getServiceInterface().getData("Bearer " + token, "services")
                .execute().body().string(), ServiceListResult.class).results;
        // Single-character numbers get a leading "0", so "7" sorts as "07" and comes before "12";
        // this copies the screen's own order so the two lists can be compared row by row.
        services.sort(Comparator.comparing(s -> (s.service_number.length() < 2 ? "0" : "") + s.service_number.toLowerCase()));
        assertTrue(services.size() > 1);
        ServiceItem last = services.get(services.size() - 1);

        BiTaksiPromotionRequestActivity request = openRequestScreen(main);
        ListView list = view(request, R.id.serviceListView);
        assertEquals(services.size(), list.getAdapter().getCount() - list.getHeaderViewsCount());
        for (int i = 0; i < services.size(); i++) {
            // The offset of one assumes a single header view above the first service row.
            assertEquals(services.get(i).service_number, ((TextView) list.getChildAt(i + 1).findViewById(R.id.serviceNumberTextView)).getText().toString());
        }
        assertFalse(view(request, R.id.promotionRequestButton).isEnabled());

        // Searching by the last service's plate shows it first; a tap picks the service shown.
        ((EditText) view(request, R.id.searchEditText)).setText(last.vehicle_plate);
        // Filtering by plate is done once fewer rows remain than the full list. After that, row 0
        // is the searched service.
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() < services.size());
        tapRow(list, 0);
        view(request, R.id.promotionRequestButton).performClick();
        assertEquals(last.destination_name + " servisi için promosyon kodu talebinizi onaylıyor musunuz?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView)).getText().toString());
        confirm();

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("05059876543 numaralı telefonunuza SMS"));
        assertTrue(request.isFinishing());
        // Confirming stores one transfer, tied to the logged-in personnel and to the service id of
        // the tapped row.
        JsonObject stored = server.store().list("taxi_transfers").get(0);
        assertEquals("personnel:202", stored.get("user").getAsString());
        assertEquals(last.service_id.intValue(), stored.get("service_id").getAsInt());
    }

    @Test
    public void promotionSearchAfterTheListFailedKeepsTheScreen() {
        MainActivity main = loginPersonnelByPhone();
        openDrawerItem(main, "BiTaksi Promosyon");
        // Replacing the token makes the service list request fail, so the search is then toggled
        // over a list that never loaded.
        prefs().edit().putString("AuthData", "{\"access_token\":\"dropped\"}").commit();
        main.findViewById(R.id.createPromotionButton).performClick();
        BiTaksiPromotionRequestActivity request = next(main, BiTaksiPromotionRequestActivity.class);
        idleUntil(() -> "Hata Oluştu.".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(request).clickMenuItem(R.id.action_search);
        ((EditText) view(request, R.id.searchEditText)).setText("34");
        shadowOf(request).clickMenuItem(R.id.action_search);
        assertFalse(request.isFinishing());
    }

    @Test
    public void promotionRequestWithADroppedSessionOffersARetry() {
        BiTaksiPromotionRequestActivity request = openRequestScreen(loginPersonnelByPhone());
        tapRow(view(request, R.id.serviceListView), 0);
        view(request, R.id.promotionRequestButton).performClick();
        // The token is dropped after the confirm dialog opens but before it is confirmed, so only
        // the request itself fails. The screen has to stay open, offer a retry, and store no
        // transfer.
        prefs().edit().putString("AuthData", "{\"access_token\":\"dropped\"}").commit();
        confirm();

        idleUntil(() -> "Hata Oluştu. Tekrar Dene".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView)).getText()));
        assertFalse(request.isFinishing());
        assertTrue(server.store().list("taxi_transfers").isEmpty());
    }

    MainActivity openPayment() {
        // StudentLoginFragment stores the student_id of the first factor's answer (student 101).
        prefs().edit().putInt("StudentID", 101).commit();
        MainActivity main = loginStudent();
        openDrawerItem(main, "ONLİNE ÖDEME");
        ListView list = view(main, R.id.studentPaymentListView);
        // Waits for the footer and more than two rows, so that the totals and the installment
        // check boxes exist before any tap.
        idleUntil(() -> list.getFooterViewsCount() > 0 && list.getChildCount() > 2);
        return main;
    }

    static void tapInstallment(MainActivity main, int row) {
        ListView list = view(main, R.id.studentPaymentListView);
        // Taps the row's check box; the data row number is shifted past any header views.
        list.getChildAt(row + list.getHeaderViewsCount()).findViewById(R.id.checkBox).performClick();
    }

    @Test
    public void paymentWithoutACompanyLinkOpensTheDefaultPageOverHttps() {
        // With the company's link removed, the pay button falls back to the default page. Its
        // amount of 5000 is the unpaid rest of the first installment that is not yet fully paid.
        server.store().byId("companies", 1).remove("pos_url");
        MainActivity main = openPayment();
        view(main, R.id.odemeYapButton).performClick();
        assertEquals("https://payments.example/pos/studentpayment?sid=101&a=5000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void paymentShowsInstallmentsAndPaysTheCheckedRange() {
        MainActivity main = openPayment();
        String shown = screen(main);
        // Seed: 7500 paid, 7500 with 2500 paid, 7500 and 6000 unpaid; the first unpaid one is checked.
        assertTrue(shown, shown.contains("Elif Yılmaz\n1. Taksit\n7500 TL (ÖDENDİ)\n"));
        // Total 7500 + 7500 + 7500 + 6000 = 28500; paid 7500 + 2500 = 10000; rest 28500 − 10000 =
        // 18500.
        assertTrue(shown, shown.contains("Toplam Tutar\n28500.00\nÖdenen Tutar\n10000.00\nKalan Tutar\n18500.00"));
        assertTrue(shown, shown.contains("-2500 TL") && shown.contains("ÖDEME YAP: 5000 TL"));

        // Checking the last row checks every row up to it: 5000 + 7500 + 6000 = 18500.
        tapInstallment(main, 3);
        assertTrue(screen(main).contains("ÖDEME YAP: 18500 TL"));
        view(main, R.id.odemeYapButton).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://odeme.valdaro.com.tr/pos/studentpayment?sid=101&a=18500", pay.getDataString());

        // The bank action of the action bar.
        ArrayList<View> bankAction = new ArrayList<>();
        // The action bar item is found by its visible text, and exactly one such view must exist.
        main.getWindow().getDecorView().findViewsWithText(bankAction, "Banka Hesapları", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bankAction.size());
        bankAction.get(0).performClick();
        idleUntil(() -> true);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(view(main, R.id.bottom_sheet)).getState());
        shown = screen(main);
        assertTrue(shown, shown.contains("Ziraat Bankası\nTR33 0001 0012 3456 7890 1234 56\n12345678 / 1234"));
    }

    @Test
    public void uncheckingAnInstallmentDropsTheLaterOnesButNotTheFirstUnpaid() {
        MainActivity main = openPayment();
        // Unchecking row 2 also drops row 3, which brings the total back to 5000. Row 1 is the
        // first unpaid installment and cannot be unchecked, so its tap leaves 5000. Checking row 2
        // again gives 5000 + 7500 = 12500.
        tapInstallment(main, 3);
        tapInstallment(main, 2);
        assertTrue(screen(main).contains("ÖDEME YAP: 5000 TL"));
        tapInstallment(main, 1);
        assertTrue(screen(main).contains("ÖDEME YAP: 5000 TL"));
        tapInstallment(main, 2);
        assertTrue(screen(main).contains("ÖDEME YAP: 12500 TL"));
    }

    @Test
    public void leavingPaymentOrAboutBeforeTheirRepliesCrashesNothing() {
        MainActivity main = openPayment();
        // Each screen is left while its request may still be pending. For the about screen the
        // server is stopped first, so no reply arrives before it is left.
        UsageTest.back(main);
        leave(main);
        server.stop();
        showNow(main, new InfoFragment());
        leave(main);
    }

    @Test
    public void aboutShowsTheCompanyTextInTheWebView() {
        MainActivity main = loginCompanyEmployee();
        openDrawerItem(main, "HAKKIMIZDA");
        // The content layout turning visible marks a reply that has been handled; the page then
        // reads the HTML last loaded into the WebView.
        idleUntil(() -> view(main, R.id.contentLayout).getVisibility() == View.VISIBLE);
        String html = shadowOf((WebView) view(main, R.id.webView)).getLastLoadData().data;
        assertTrue(html, html.startsWith("<h2>Valdaro Servis Hizmetleri</h2>"));
    }
}
