package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdaro.vitaapp.server.Store;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.SurveyDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class SurveysTest extends AppTestCase {

    /** The texts shown inside a view, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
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
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static ListView list(MainActivity main, int id) {
        idleUntil(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getChildCount() > 0);
        return main.findViewById(id);
    }

    /** Opens the survey of that row of a tab and waits for its questions. */
    static LinearLayout startSurvey(MainActivity main, int listId, int row, int questions) {
        list(main, listId).getChildAt(row).findViewById(R.id.btn_start_survey).performClick();
        SurveyDetailActivity detail = next(main, SurveyDetailActivity.class);
        LinearLayout rows = view(detail, R.id.cccLayout);
        idleUntil(() -> rows.getChildCount() == questions);
        return rows;
    }

    static void send(LinearLayout rows) {
        ((View) rows.getParent().getParent()).findViewById(R.id.answerSendButton).performClick();
    }

    JsonObject stored(String user, int question) {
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
        assertFalse(active, active.contains("Dönem Başı Servis Anketi") || active.contains("Tesis Ulaşım Anketi"));
        assertTrue(completed, completed.contains("Dönem Başı Servis Anketi\n"));
        assertFalse(completed, completed.contains("Servis Hizmeti"));
    }

    @Test
    public void employeeWithoutSurveysSeesTheEmptyNoticeOnceUntilOneComes() {
        MainActivity main = loginCompanyEmployee();
        openDrawerItem(main, "ANKETLER");
        idleUntil(() -> screen(main).contains("Şu anda anket bulunmamaktadır."));
        UsageTest.back(main);
        repliesIn();
        idleUntil(() -> true);
        ViewGroup active = view(main, R.id.surveyRootLayout), completed = view(main, R.id.surveyComplatedRootLayout);
        assertEquals(1, active.getChildCount());
        assertEquals(1, completed.getChildCount());

        JsonArray loginTypes = server.store().byId("surveys", 1).getAsJsonArray("login_types");
        loginTypes.add(3);
        UsageTest.back(main);
        assertTrue(texts(list(main, R.id.surveyListView)).contains("Servis Hizmeti Değerlendirme Anketi"));
        repliesIn();
        idleUntil(() -> true);
        assertEquals(0, active.getChildCount());
        assertEquals(0, completed.getChildCount());

        // Leaving the screen before its replies come.
        loginTypes.remove(2);
        UsageTest.back(main);
        leave(main);
    }

    @Test
    public void answersAYesNoSurveyWhichThenShowsAsCompleted() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        LinearLayout rows = startSurvey(main, R.id.surveyListView, 0, 3);
        assertTrue(texts(rows).contains("1\nServis aracı durağa zamanında geliyor mu?\nEVET\nHAYIR\n"));

        rows.getChildAt(0).findViewById(R.id.surveyPositiveAnswerButton).performClick();
        send(rows);
        assertTrue(dialog().contains("Lütfen anket sorularını eksiksiz cevaplayınız."));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();

        View second = rows.getChildAt(1);
        second.findViewById(R.id.surveyNegativeAnswerButton).performClick();
        ((EditText) second.findViewById(R.id.negativeAnswerEditText)).setText("Araç kirli");
        assertTrue(texts(second).contains("Araç kirli\n10 / 250\n"));
        rows.getChildAt(2).findViewById(R.id.surveyPositiveAnswerButton).performClick();
        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));

        assertEquals("Araç kirli", Store.str(stored("students:101", 2), "message"));
        assertFalse(Store.bool(stored("students:101", 2), "answer", true));
        assertTrue(Store.bool(stored("students:101", 3), "answer", false));
        openDrawerItem(main, "YARDIM");
        openDrawerItem(main, "ANKETLER");
        idleUntil(() -> texts(list(main, R.id.surveyCompletedListView)).contains("Servis Hizmeti Değerlendirme Anketi"));
    }

    @Test
    public void answersAStarSurveyWithAReasonForLowStars() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        LinearLayout rows = startSurvey(main, R.id.surveyListView, 1, 2);
        assertFalse(texts(rows).contains("EVET"));

        ((RatingBar) rows.getChildAt(0).findViewById(R.id.rating_bar)).setRating(2);
        ((EditText) rows.getChildAt(0).findViewById(R.id.negativeAnswerEditText)).setText("Selam vermiyor");
        assertTrue(texts(rows.getChildAt(0)).contains("Selam vermiyor\n14 / 250\n"));
        ((RatingBar) rows.getChildAt(1).findViewById(R.id.rating_bar)).setRating(5);
        assertFalse(texts(rows.getChildAt(1)).contains("/ 250"));
        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));

        assertEquals(2, Store.integer(stored("students:101", 4), "rating", 0));
        assertEquals("Selam vermiyor", Store.str(stored("students:101", 4), "message"));
        assertFalse(Store.bool(stored("students:101", 4), "answer", true));
        assertEquals(5, Store.integer(stored("students:101", 5), "rating", 0));
    }

    @Test
    public void completedSurveyOpensWithTheAnswersItWasGivenAndSendsThemAgain() {
        MainActivity main = loginStudent();
        openDrawerItem(main, "ANKETLER");
        LinearLayout rows = startSurvey(main, R.id.surveyCompletedListView, 0, 2);

        View yes = rows.getChildAt(0), no = rows.getChildAt(1);
        assertTrue(yes.findViewById(R.id.surveyPositiveAnswerButton).isSelected());
        assertFalse(yes.findViewById(R.id.surveyNegativeAnswerButton).isSelected());
        assertTrue(no.findViewById(R.id.surveyNegativeAnswerButton).isSelected());
        assertFalse(no.findViewById(R.id.surveyPositiveAnswerButton).isSelected());
        assertTrue(texts(no).contains("Sabah durak saati çok erken."));

        send(rows);
        idleUntil(() -> dialog().contains("İşlem tamamlandı."));
        assertTrue(Store.bool(stored("students:101", 6), "answer", false));
        assertFalse(Store.bool(stored("students:101", 7), "answer", true));
        assertEquals("Sabah durak saati çok erken.", Store.str(stored("students:101", 7), "message"));
    }

    /** The Authorization value of the signed-in user. */
}
