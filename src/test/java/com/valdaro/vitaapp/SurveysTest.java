/*
 * Exercises the survey screens: the active and completed tabs inside the main screen, answering
 * yes/no and star questions, reopening a completed survey, and the question adapter keeping
 * answers while its rows are recycled. The static helpers texts, dialog and list are also used by
 * other tests, which read a screen as one line per visible text. After a send, each answer is
 * checked by finding the stored answer object for a user and question id in the server's store.
 * Some tests finish or leave the screen before the reply, to check that nothing shows afterwards.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdaro.vitaapp.entities.SurveyQuestionListItem;
import com.valdaro.vitaapp.server.Store;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.SurveyDetailActivity;
import com.valdaro.vitaapp.ui.adapters.SurveyQuestionListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;


public class SurveysTest extends AppTestCase {

    /** The texts shown inside a view, one a line. */
    static String texts(View view) {
        // A view that is not visible adds nothing, and neither do its children, so the result
        // matches what a user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // An empty TextView adds no blank line. The walk is depth-first, parent before children,
        // so texts come in layout order, for example "1\nquestion\nEVET\nHAYIR\n" for a yes/no
        // row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of the dialog on screen, "" when none shows. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing() is checked as well. The
        // decor view holds the whole content of the dialog's window.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static ListView list(MainActivity main, int id) {
        // Waits for the list to exist and to have a child. getChildCount counts only rows laid
        // out, not adapter items.
        idleUntil(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getChildCount() > 0);
        return main.findViewById(id);
    }

    /** Opens the survey of that row of a tab and waits for its questions. */
    static LinearLayout startSurvey(MainActivity main, int listId, int row, int questions) {
        // row is a child index, so it only reaches rows currently laid out on screen.
        list(main, listId).getChildAt(row).findViewById(R.id.btn_start_survey).performClick();
        SurveyDetailActivity detail = next(main, SurveyDetailActivity.class);
        LinearLayout rows = view(detail, R.id.cccLayout);
        // The questions arrive after the screen opens, so the number of rows is awaited before the
        // container is returned.
        idleUntil(() -> rows.getChildCount() == questions);
        return rows;
    }

    /**
     * Looks up the send button two levels above the question container, so this helper relies on
     * that nesting.
     */
    static void send(LinearLayout rows) {
        ((View) rows.getParent().getParent()).findViewById(R.id.answerSendButton).performClick();
    }

    JsonObject stored(String user, int question) {
        // A stored answer matches only when both the user and the question id agree. A missing
        // question_id reads as 0, which no question in these tests uses.
        return server.store().find("survey_answers", a -> user.equals(Store.str(a, "user")) && Store.integer(a, "question_id", 0) == question);
    }

    @Test
    public void tabsListActiveAndCompletedSurveysOfTheUser() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        String active = texts(list(main, R.id.surveyListView));
        String completed = texts(list(main, R.id.surveyCompletedListView));

        assertTrue(screen(main), screen(main).contains("AKTİF\nTAMAMLANAN\n"));
        assertTrue(active, active.contains("Servis Hizmeti Değerlendirme Anketi\nServis hizmetimizi birkaç soruyla değerlendirin.\n"
                + "Son Katılma Tarihi:30.06.2027\nANKETE BAŞLA\n"));
        assertTrue(active, active.contains("Sürücü ve Rehber Memnuniyeti"));
        // Each tab holds only its own surveys: a completed survey must not show as active, and an
        // active one must not show as completed.
        assertFalse(active, active.contains("Dönem Başı Servis Anketi") || active.contains("Tesis Ulaşım Anketi"));
        assertTrue(completed, completed.contains("Dönem Başı Servis Anketi\n"));
        assertFalse(completed, completed.contains("Servis Hizmeti"));
    }

    @Test
    public void employeeWithoutSurveysSeesTheEmptyNoticeOnceUntilOneComes() {
        MainActivity main = loginCompanyEmployee();
        openDrawerItem(main, "ANKETLER");
        idleUntil(() -> screen(main).contains("Şu anda anket bulunmamaktadır."));
        // Coming back reloads both tabs. After the replies, each root holds exactly one child, so
        // the empty notice is not added a second time.
        UsageTest.back(main);
        repliesIn();
        idleUntil(() -> true);
        ViewGroup active = view(main, R.id.surveyRootLayout), completed = view(main, R.id.surveyComplatedRootLayout);
        assertEquals(1, active.getChildCount());
        assertEquals(1, completed.getChildCount());

        JsonArray loginTypes = server.store().byId("surveys", 1).getAsJsonArray("login_types");
        // Appending login type 3 opens survey 1 to this employee. On the next reload the list
        // fills, and each root drops its notice, leaving 0 children.
        loginTypes.add(3);
        UsageTest.back(main);
        assertTrue(texts(list(main, R.id.surveyListView)).contains("Servis Hizmeti Değerlendirme Anketi"));
        repliesIn();
        idleUntil(() -> true);
        assertEquals(0, active.getChildCount());
        assertEquals(0, completed.getChildCount());

        // Leaving the screen before its replies come.
        loginTypes.remove(2);
        // loginTypes.remove(2) above drops the 3 that was just appended at index 2, so the survey
        // is gone again. The reply to this reload comes only after leave().
        UsageTest.back(main);
        leave(main);
    }

    @Test
    public void answersAYesNoSurveyWhichThenShowsAsCompleted() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        LinearLayout rows = startSurvey(main, R.id.surveyListView, 0, 3);
        // The first question shows its number, its text and the two button labels, one line each.
        assertTrue(texts(rows).contains("1\nServis aracı durağa zamanında geliyor mu?\nEVET\nHAYIR\n"));

        // Only one of the three questions is answered, so sending brings up the incomplete-answers
        // dialog. It is dismissed before the test goes on.
        rows.getChildAt(0).findViewById(R.id.surveyPositiveAnswerButton).performClick();
        send(rows);
        assertTrue(dialog().contains("Lütfen anket sorularını eksiksiz cevaplayınız."));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();

        View second = rows.getChildAt(1);
        // A negative answer opens its text field. The counter shows the typed length over the 250
        // limit: "Araç kirli" has 10 characters, so it reads 10 / 250.
        second.findViewById(R.id.surveyNegativeAnswerButton).performClick();
        ((EditText) second.findViewById(R.id.negativeAnswerEditText)).setText("Araç kirli");
        assertTrue(texts(second).contains("Araç kirli\n10 / 250\n"));
        rows.getChildAt(2).findViewById(R.id.surveyPositiveAnswerButton).performClick();
        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));

        // The second and third rows are questions 2 and 3. Question 2 is stored with answer false
        // and its text, and question 3 with answer true.
        assertEquals("Araç kirli", Store.str(stored("students:101", 2), "message"));
        assertFalse(Store.bool(stored("students:101", 2), "answer", true));
        assertTrue(Store.bool(stored("students:101", 3), "answer", false));
        // Switching to another drawer item and back reloads the tabs, and the survey now shows in
        // the completed list.
        openDrawerItem(main, "YARDIM");
        openDrawerItem(main, "ANKETLER");
        idleUntil(() -> texts(list(main, R.id.surveyCompletedListView)).contains("Servis Hizmeti Değerlendirme Anketi"));
    }

    @Test
    public void answersAStarSurveyWithAReasonForLowStars() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        // Row 1 of the active tab is a star survey with two questions, so no yes/no labels show.
        LinearLayout rows = startSurvey(main, R.id.surveyListView, 1, 2);
        assertFalse(texts(rows).contains("EVET"));

        ((RatingBar) rows.getChildAt(0).findViewById(R.id.rating_bar)).setRating(2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.negativeAnswerEditText)).setText("Selam vermiyor");
        // A 2-star rating opens the reason field. "Selam vermiyor" has 14 characters, so the
        // counter reads 14 / 250. The 5-star row shows no counter.
        assertTrue(texts(rows.getChildAt(0)).contains("Selam vermiyor\n14 / 250\n"));
        ((RatingBar) rows.getChildAt(1).findViewById(R.id.rating_bar)).setRating(5);
        assertFalse(texts(rows.getChildAt(1)).contains("/ 250"));
        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));

        assertEquals(2, Store.integer(stored("students:101", 4), "rating", 0));
        assertEquals("Selam vermiyor", Store.str(stored("students:101", 4), "message"));
        // A low rating is stored with its rating and message, and with answer false.
        assertFalse(Store.bool(stored("students:101", 4), "answer", true));
        assertEquals(5, Store.integer(stored("students:101", 5), "rating", 0));
    }

    @Test
    public void completedSurveyOpensWithTheAnswersItWasGivenAndSendsThemAgain() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        // Row 0 of the completed tab reopens with the answers it was given already selected,
        // including the text of the negative answer.
        LinearLayout rows = startSurvey(main, R.id.surveyCompletedListView, 0, 2);

        View yes = rows.getChildAt(0), no = rows.getChildAt(1);
        assertTrue(yes.findViewById(R.id.surveyPositiveAnswerButton).isSelected());
        assertFalse(yes.findViewById(R.id.surveyNegativeAnswerButton).isSelected());
        assertTrue(no.findViewById(R.id.surveyNegativeAnswerButton).isSelected());
        assertFalse(no.findViewById(R.id.surveyPositiveAnswerButton).isSelected());
        assertTrue(texts(no).contains("Sabah durak saati çok erken."));

        // Sending without changes posts the same answers again: question 6 as yes, and question 7
        // as no with its text.
        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));
        assertTrue(Store.bool(stored("students:101", 6), "answer", false));
        assertFalse(Store.bool(stored("students:101", 7), "answer", true));
        assertEquals("Sabah durak saati çok erken.", Store.str(stored("students:101", 7), "message"));
    }

    /** The row of the survey list that shows this question number. */
    static View questionRow(ListView list, int number) {
        // Idles 100 ms so the list finishes its layout after a click, a selection or a scroll,
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the number they show, not by child index, because scrolling and
            // recycling shift which view holds which question.
            if (Integer.toString(number).contentEquals(((TextView) row.findViewById(R.id.questionNumberTextView)).getText())) {
                return row;
            }
        }
        // Fails the test when no laid-out row shows that number.
        throw new AssertionError("no row for question " + number);
    }

    /**
     * A 1200dp tall screen lays out several rows at once, while twelve questions still need
     * scrolling, so row views get reused.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void questionsThatCameWithTheSurveyKeepTheirOwnAnswersWhenTheListScrolls() {
        loginStudent();
        // Twelve questions with ids and texts 1 to 12 are passed as parcelables in the intent,
        // together with survey id 1.
        ArrayList<SurveyQuestionListItem> questions = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            SurveyQuestionListItem question = new SurveyQuestionListItem();
            question.question_id = i;
            question.content = "Soru " + i;
            questions.add(question);
        }
        Intent intent = new Intent(context(), SurveyDetailActivity.class).putExtra("surveyId", 1)
                .putParcelableArrayListExtra("surveyQuestions", questions);
        ListView list = view(Robolectric.buildActivity(SurveyDetailActivity.class, intent).setup().get(), R.id.listView);
        // The adapter's dataList holds the answer state of each question. Checks read it next to
        // the views to show that the two agree.
        SurveyQuestionListAdapter adapter = (SurveyQuestionListAdapter) list.getAdapter();

        // Question 1 is answered no and given a text, which must reach dataList item 0 as its
        // negative answer text.
        questionRow(list, 1).findViewById(R.id.surveyNegativeAnswerButton).performClick();
        ((EditText) questionRow(list, 1).findViewById(R.id.negativeAnswerEditText)).setText("Araç kirli");
        assertEquals("Araç kirli", adapter.dataList.get(0).negativeAnswerText);

        // To the end and back: the typed answer is still there.
        list.setSelection(11);
        // Selecting index 11 and waiting for row 12 scrolls the first rows out, so their views are
        // reused.
        questionRow(list, 12);
        // Back at the top, the view bound again to question 1 must show the typed text, read from
        // dataList.
        list.setSelection(0);
        assertEquals("Araç kirli", ((EditText) questionRow(list, 1).findViewById(R.id.negativeAnswerEditText)).getText().toString());
        assertEquals("Araç kirli", adapter.dataList.get(0).negativeAnswerText);

        // One row on, the first row's view shows the next question: unanswered, and answered there.
        int next = list.getLastVisiblePosition() + 1;
        // next is the first position below the screen. Scrolling one row height plus a pixel
        // pushes question 1 out, and its view is reused for position next, which shows number next
        // + 1. For example, with positions 0 to 6 visible, next is 7 and the view shows question
        // 8.
        list.scrollListBy(questionRow(list, 1).getHeight() + 1);
        View row = questionRow(list, next + 1);
        // The reused view once held question 1's negative answer. It must now show the new
        // question unanswered, with no text field.
        assertFalse(row.findViewById(R.id.surveyNegativeAnswerButton).isSelected());
        assertEquals(View.GONE, row.findViewById(R.id.negativeAnswerEditText).getVisibility());
        row.findViewById(R.id.surveyPositiveAnswerButton).performClick();
        // The tap marks dataList[next] as answered. Item 0's answerType must still read 0, so the
        // tap did not reach the question the view held before.
        assertTrue(adapter.dataList.get(next).isQuestionAnswered);
        assertEquals(0, adapter.dataList.get(0).answerType);
    }

    @Test
    public void aReplyAfterLeavingTheSurveyShowsNoDialog() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        LinearLayout rows = startSurvey(main, R.id.surveyCompletedListView, 0, 2);
        // Sends, then finishes the screen at once. The reply is let in and the looper run, and no
        // dialog may show for the finished screen.
        send(rows);
        ((SurveyDetailActivity) rows.getContext()).finish();
        repliesIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", dialog());
    }

    @Test
    public void withoutAStoredSessionSendingDoesNothing() {
        // Built with no extras and no login, so no session is stored. A tap on send must leave the
        // progress bar gone.
        SurveyDetailActivity detail = Robolectric.buildActivity(SurveyDetailActivity.class).setup().get();
        view(detail, R.id.answerSendButton).performClick();
        assertEquals(View.GONE, view(detail, R.id.progressBar).getVisibility());
    }
}
