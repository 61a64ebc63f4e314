/*
 * Exercises the help-record screens: the list inside the main screen, the choice screen for a new
 * record, and the detail thread that sends messages and closes records. Tests seed or change
 * records in server.store() directly, before or between steps, and then read the store again to
 * check what the app posted. Each wait idles until a view, toast or dialog shows the expected
 * text, because the replies are handled later on the main looper. Several tests leave a screen
 * before its reply comes, to check that the late reply shows nothing.
 */
package com.valdaro.vitaapp;

import static com.valdaro.vitaapp.SurveysTest.dialog;
import static com.valdaro.vitaapp.SurveysTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdaro.vitaapp.server.Store;
import com.valdaro.vitaapp.ui.activity.AuthHelpActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.SuggestionActivity;
import com.valdaro.vitaapp.ui.activity.SuggestionDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SuggestionsTest extends AppTestCase {

    /**
     * Waits until the recycler view exists and has laid out at least one row. A read made straight
     * after the screen opens would otherwise find an empty list.
     */
    static RecyclerView records(MainActivity main) {
        idleUntil(() -> main.findViewById(R.id.recycler_view) != null && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return main.findViewById(R.id.recycler_view);
    }

    /**
     * Returns the resource id the status icon's drawable was created from, so tests compare it
     * with R.drawable ids rather than with bitmaps.
     */
    static int statusIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_suggestion_status)).getDrawable()).getCreatedFromResId();
    }

    JsonObject record(int id) {
        return server.store().byId("suggestions", id);
    }

    /** Taps the row and waits for the record's screen. */
    static SuggestionDetailActivity openRecord(MainActivity main, int row) {
        // row is a child index among the rows laid out, not an adapter position, so it only
        // reaches rows that are on screen.
        records(main).getChildAt(row).performClick();
        return next(main, SuggestionDetailActivity.class);
    }

    @Test
    public void listShowsTheUsersOwnRecordsWithTheirStatus() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        RecyclerView list = records(main);

        assertEquals("YARDIM", main.getTitle().toString());
        String shown = texts(list);
        // Each seeded record of this student shows its id and then its first message, in store
        // order. The text checked below belongs to a seeded record that must stay out of this
        // user's list.
        assertTrue(shown, shown.contains("1\nServis aracı sabahları durağa 10 dakika geç geliyor.\n"
                + "2\nBildirim ayarlarını nasıl değiştirebilirim?\n"));
        assertFalse(shown, shown.contains("Servis kartım kayboldu."));
        assertEquals(R.drawable.okundu_message_icon, statusIcon(list.getChildAt(0)));
        assertEquals(R.drawable.tamamlandi_message_icon, statusIcon(list.getChildAt(1)));
    }

    @Test
    public void recordsWithoutMessagesShowNoOtherRecordsTextWhenTheListScrolls() {
        // Adds ids 10 to 29, twenty records of this student with empty message arrays, so the list
        // grows past the screen and its rows are recycled as it scrolls.
        for (int id = 10; id < 30; id++) {
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("user", "students:101");
            record.add("messages", new JsonArray());
            server.store().add("suggestions", record);
        }
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        RecyclerView list = records(main);
        // Forty scrolls of 50 pixels, 2000 in all, bind the new records into row views that
        // earlier showed records with messages.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 50);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Adapter positions 0 and 1 are the seeded records with messages. Every later position
            // has none, so its description must be empty and must not keep text from a recycled
            // row.
            if (list.getChildAdapterPosition(row) > 1) {
                assertEquals("", ((TextView) row.findViewById(R.id.lbl_suggestion_description)).getText().toString());
            }
        }
    }

    @Test
    public void emptyListOffersToCreateARecordUntilOneComes() {
        MainActivity main = loginPersonnel();
        openDrawerItem(main, "YARDIM");
        // This personnel user owns no record at first, so the empty notice with its create button
        // shows and the add icon stays gone.
        idleUntil(() -> screen(main).contains("Henüz bir kaydınız bulunmamaktadır.\nYENİ KAYIT OLUŞTUR\n"));
        assertEquals(View.GONE, view(main, R.id.ib_add_suggestion).getVisibility());

        view(main, R.id.btn_add_suggestion).performClick();
        next(main, SuggestionActivity.class);
        // Coming back reloads the list, and repliesIn() lets that reload answer while the store
        // still has no record for this user.
        UsageTest.back(main);
        repliesIn();
        // Once record 1 is given to this user, the next reload returns one row, and that row must
        // replace the empty notice.
        server.store().byId("suggestions", 1).addProperty("user", "personnel:203");
        UsageTest.back(main);
        records(main);
        assertFalse(screen(main), screen(main).contains("Henüz bir kaydınız bulunmamaktadır."));

        // Leaving the screen before its reply comes.
        server.store().byId("suggestions", 1).addProperty("user", "students:101");
        // Record 1 is back with the student, so the reload started here would empty the list
        // again. The screen is left before that reply is handled.
        UsageTest.back(main);
        leave(main);
    }

    @Test
    public void newRecordChoicesLeadToHelpOrToAServiceRecordCreatedByItsFirstMessage() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        records(main);
        // When records exist, the add icon is the way to the choice screen. The empty-state button
        // is only used for an empty list.
        view(main, R.id.ib_add_suggestion).performClick();
        SuggestionActivity choices = next(main, SuggestionActivity.class);

        view(choices, R.id.btn_app_suggestion).performClick();
        AuthHelpActivity help = next(choices, AuthHelpActivity.class);
        // The choice screen stays open under the help screen, so the next tap goes to it again
        // without navigating back.
        assertEquals(0, help.getIntent().getIntExtra("LoginType", -1));
        idleUntil(() -> screen(help).contains("Giriş yaparken sorun mu yaşıyorsunuz?"));

        view(choices, R.id.btn_service_suggestion).performClick();
        SuggestionDetailActivity detail = next(choices, SuggestionDetailActivity.class);
        assertTrue(screen(detail).contains("KAYIT OLUŞTUR"));
        ((EditText) view(detail, R.id.et_send)).setText("Servis aracının kliması çalışmıyor.");
        view(detail, R.id.ib_send).performClick();
        // The record is created by sending its first message. It gets id 4, the next id after the
        // seeded records.
        idleUntil(() -> dialog().contains("Şikayet/Öneriniz başarıyla kayıt edildi!"));

        JsonObject created = record(4);
        assertEquals("students:101", Store.str(created, "user"));
        assertEquals(1, Store.integer(created, "type", -1));
        assertEquals("Servis aracının kliması çalışmıyor.", Store.str(created.getAsJsonArray("messages").get(0).getAsJsonObject(), "text"));
        assertTrue(screen(detail), screen(detail).contains("4\nServis aracının kliması çalışmıyor.\n"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void threadTakesMessagesUntilItIsClosedAsSolved() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        // Row 1 holds a record that is already closed, so its input row is hidden and no message
        // can be typed there.
        SuggestionDetailActivity closed = openRecord(main, 1);
        assertEquals(View.GONE, view(closed, R.id.rl_input).getVisibility());

        SuggestionDetailActivity thread = openRecord(main, 0);
        assertTrue(screen(thread), screen(thread).contains("1\nServis aracı sabahları durağa 10 dakika geç geliyor.\n"
                + "Bildiriminiz için teşekkürler, sürücümüzle görüşüldü.\n"));
        // The empty tap gives only the toast. The later count of 3 (two seeded messages plus one
        // sent) shows that it added nothing to the store.
        view(thread, R.id.ib_send).performClick();
        assertEquals("Boş mesaj gönderemezsiniz", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);  // a user's next tap comes after the debounce of this one
        ((EditText) view(thread, R.id.et_send)).setText("Bu hafta yine geç kaldı.");
        view(thread, R.id.ib_send).performClick();
        idleUntil(() -> dialog().contains("Şikayet/Öneriniz başarıyla kayıt edildi!"));
        assertEquals(3, record(1).getAsJsonArray("messages").size());
        assertTrue(screen(thread).contains("Bu hafta yine geç kaldı.\n"));

        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        openDrawerItem(main, "ANKETLER");  // back on the list, which loads again
        SurveysTest.list(main, R.id.surveyListView);
        openDrawerItem(main, "YARDIM");
        // The record is opened again after the list reloads, to show that the sent message comes
        // back from the server and was not only added on screen.
        SuggestionDetailActivity again = openRecord(main, 0);
        assertTrue(screen(again).contains("Bu hafta yine geç kaldı.\n"));
        view(again, R.id.ib_add_tool).performClick();
        view(again, R.id.btn_ok).performClick();
        idleUntil(() -> dialog().contains("Geri bildiriminiz için teşekkür ederiz!"));
        // The tool button and then OK close the record as solved. The store's status turns true,
        // and the input row hides in the same screen.
        assertTrue(Store.bool(record(1), "status", false));
        assertEquals(View.GONE, view(again, R.id.rl_input).getVisibility());
    }

    @Test
    public void aRefusedMessageLeavesTheFieldOpenAndAReplyAfterLeavingShowsNothing() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        SuggestionDetailActivity thread = openRecord(main, 0);
        record(1).addProperty("status", true);  // closed meanwhile by the service company
        ((EditText) view(thread, R.id.et_send)).setText("Bu hafta yine geç kaldı.");
        view(thread, R.id.ib_send).performClick();
        // The server refuses because the store now marks the record closed. The field must stay
        // enabled so the user can send again.
        idleUntil(() -> ShadowToast.showedToast("Bu kayıt kapatılmıştır."));
        assertTrue(view(thread, R.id.et_send).isEnabled());

        // The record is reopened and the same text sent, and the screen is finished at once. The
        // wait on the message count shows that the request still reached the store.
        record(1).addProperty("status", false);
        ((EditText) view(thread, R.id.et_send)).setText("Bu hafta yine geç kaldı.");
        view(thread, R.id.ib_send).performClick();
        thread.finish();
        idleUntil(() -> record(1).getAsJsonArray("messages").size() == 3);
        repliesIn();
        // Runs the reply callbacks that were posted. Because the screen has finished, no dialog
        // may appear, so dialog() must return an empty string.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", dialog());
    }

    @Test
    public void aRecreatedThreadStaysOnItsRecord() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "YARDIM");
        SuggestionDetailActivity closed = openRecord(main, 1);
        // Builds a new detail screen from the closed record's intent and recreates it, as a
        // rotation would. It must still show record 2 with the input hidden, so the record
        // survives the recreation.
        ActivityController<SuggestionDetailActivity> rotated = Robolectric.buildActivity(SuggestionDetailActivity.class, closed.getIntent()).setup().recreate();
        assertEquals("2", ((TextView) view(rotated.get(), R.id.lbl_title)).getText().toString());
        assertEquals(View.GONE, view(rotated.get(), R.id.rl_input).getVisibility());
    }

}
