/*
 * Drives each login path end to end under Robolectric against the test server, ending on the
 * consent screen and then MainActivity. The paths are: a student by id number, parent phone and
 * SMS code; personnel by facility code, phone code, e-mail code or user name and password; and a
 * company employee by company id, user name and password. After each path, the tests check the
 * AuthType and session values the app stored. Other tests cover a push token the server refuses,
 * leaving a login before its reply comes, the help screen, push-token and notification handling, a
 * wrong code, and the rule for showing the login button.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.valdaro.vitaapp.base.Notifications.BaseFirebaseMessagingService;
import com.valdaro.vitaapp.entities.PushTokenRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.server.BackendServer;
import com.valdaro.vitaapp.ui.activity.AuthHelpActivity;
import com.valdaro.vitaapp.ui.activity.KvkkActivity;
import com.valdaro.vitaapp.ui.activity.LoginActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelEmailLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelFacilityLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelPhoneNumberLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelUserNameAndPasswordLoginActivity;
import com.valdaro.vitaapp.ui.activity.SecondFactorLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * setup() takes the activity through create, start and resume, so it is shown just as when
     * launched.
     */
    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        EditText field = view(activity, id);
        field.setText(text);
    }

    static void click(Activity activity, int id) {
        View button = view(activity, id);
        // performClick runs a listener even on a hidden view, so this check keeps each test to
        // what a user could actually tap.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** Chooses a personnel login on the login screen and opens its screen. */
    static <T extends Activity> T personnelChoice(int buttonId, Class<T> screen) {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_personnel).performClick();
        // The personnel choices appear on a later turn of the main looper, so the test waits until
        // the chosen button exists.
        idleUntil(() -> login.findViewById(buttonId) != null);
        String choices = screen(login);
        // All four options must show as consecutive lines in exactly this order.
        assertTrue(choices, choices.contains("E-POSTA İLE GİRİŞ\nTESİS KODU İLE GİRİŞ\nTELEFON İLE GİRİŞ\nKULLANICI ADI İLE GİRİŞ"));
        login.findViewById(buttonId).performClick();
        return next(login, screen);
    }

    /** Enters the code the server sent and approves the consent: the main screen. */
    MainActivity secondFactor(SecondFactorLoginActivity second, String identifier) {
        // lastCode returns the code the server most recently made for this identifier, which is
        // what the user would receive.
        type(second, R.id.et_validation_code, server.lastCode(identifier));
        click(second, R.id.btn_login);
        return consent(next(second, KvkkActivity.class));
    }

    static MainActivity consent(KvkkActivity kvkk) {
        String screen = screen(kvkk);
        // The consent text must be on screen before approving, and next then fails unless
        // MainActivity starts.
        assertTrue(screen, screen.contains("Aydınlatma"));
        click(kvkk, R.id.btn_approve);
        return next(kvkk, MainActivity.class);
    }

    /** The student's id number and parent phone sent from the login screen. */
    private static LoginActivity studentLoginSent() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_tckn, "12345678901");
        // This is the 05 form that enables the login button, as the visibility test further down
        // shows.
        type(login, R.id.et_phone_number, "05321112233");
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void studentLogsInWithIdNumberParentPhoneAndCode() {
        LoginActivity login = studentLoginSent();
        secondFactor(next(login, SecondFactorLoginActivity.class), "12345678901");
        // A default of -1 makes a missing value fail here instead of passing as 0; 1 marks a
        // student session.
        assertEquals(1, prefs().getInt("AuthType", -1));
        // The stored session must carry the seed student's name, which shows it came from this
        // login.
        assertTrue(prefs().getString("AuthData", "").contains("Elif"));
    }

    @Test
    public void personnelLogsInWithFacilityCodeAndPassword() {
        PersonnelFacilityLoginActivity facility = personnelChoice(R.id.btn_facility, PersonnelFacilityLoginActivity.class);
        idleUntil(() -> facility.findViewById(R.id.et_code) != null);
        String screen = screen(facility);
        // The empty fields show their hints in brackets, in layout order, which differs from the
        // order they are typed in below.
        assertTrue(screen, screen.contains("[Tesis kodu]\n[Şifre]\n[Cep telefonu]\n[Ad Soyad]"));
        type(facility, R.id.et_code, "VLD100");
        type(facility, R.id.et_password, "4821");
        type(facility, R.id.nameSurnameEditText, "Ayşe Çelik");
        type(facility, R.id.gsmEditText, "05551112233");
        click(facility, R.id.btn_login);
        consent(next(facility, KvkkActivity.class));
        // AuthType 2 marks a personnel session, which every personnel path expects.
        assertEquals(2, prefs().getInt("AuthType", -1));
    }

    @Test
    public void personnelLogsInWithPhoneAndCode() {
        PersonnelPhoneNumberLoginActivity phone = personnelChoice(R.id.btn_phone, PersonnelPhoneNumberLoginActivity.class);
        type(phone, R.id.et_phone_number, "05059876543");
        click(phone, R.id.btn_login);
        secondFactor(next(phone, SecondFactorLoginActivity.class), "05059876543");
        // A phone login also keeps the number as typed, with its leading 0.
        assertEquals("05059876543", prefs().getString("PersonnelPhoneNumber", null));
        assertEquals(2, prefs().getInt("AuthType", -1));
    }

    @Test
    public void personnelLogsInWithEmailAndCode() {
        PersonnelEmailLoginActivity email = personnelChoice(R.id.btn_email, PersonnelEmailLoginActivity.class);
        // The e-mail field appears after the screen starts, so the test waits for it before
        // typing.
        idleUntil(() -> email.findViewById(R.id.et_email) != null);
        type(email, R.id.et_email, "ahmet.demir@valdaro.com.tr");
        click(email, R.id.btn_login);
        secondFactor(next(email, SecondFactorLoginActivity.class), "ahmet.demir@valdaro.com.tr");
        assertEquals(2, prefs().getInt("AuthType", -1));
    }

    /** Personnel's user name and password login, filled in and sent. */
    private static PersonnelUserNameAndPasswordLoginActivity userNameAndPasswordLoginSent() {
        PersonnelUserNameAndPasswordLoginActivity user = personnelChoice(R.id.btn_user_name, PersonnelUserNameAndPasswordLoginActivity.class);
        idleUntil(() -> user.findViewById(R.id.et_password) != null);
        type(user, R.id.et_user_name, "mehmet.oz");
        type(user, R.id.et_password, "Vita2024!");
        click(user, R.id.btn_login);
        return user;
    }

    @Test
    public void personnelLogsInWithUserNameAndPassword() {
        PersonnelUserNameAndPasswordLoginActivity user = userNameAndPasswordLoginSent();
        consent(next(user, KvkkActivity.class));
        assertEquals(2, prefs().getInt("AuthType", -1));
    }

    @Test
    public void personnelLoginWhosePushTokenIsRefusedSaysSo() {
        PersonnelUserNameAndPasswordLoginActivity user = userNameAndPasswordLoginSent();
        // This waits until the login reply has arrived without handling it, so the push token
        // request it leads to is sent only after the server below is replaced.
        repliesIn();
        // The server restarts before the push token comes, and knows the new session no more.
        server.stop();
        // Port 0 lets the system pick a free port, and the base URL setting then points requests
        // at that port.
        server = BackendServer.start(0);
        System.setProperty(RetrofitHelper.BASE_URL_SETTING, server.baseUrl());
        idleUntil(() -> ShadowToast.showedToast("Hata Oluştu. Lütfen tekrar deneyin."));
        // After the refused token, the progress must be hidden and no consent screen may start.
        assertEquals(View.GONE, view(user, R.id.progressBar).getVisibility());
        assertNull(shadowOf(user).getNextStartedActivity());
    }

    @Test
    public void leavingALoginBeforeItsReplyComesCrashesNothing() {
        LoginActivity login = studentLoginSent();
        // A company login is sent while the student request is still waiting for its reply.
        login.findViewById(R.id.btn_company).performClick();
        login.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.companyIdEditText, "1");
        type(login, R.id.usernameEditText, "zeynep.arslan");
        type(login, R.id.passwordEditText, "Tursan123");
        click(login, R.id.btn_login);
        // Switching to the student tab removes the company form while both replies are still
        // pending.
        login.findViewById(R.id.btn_student).performClick();
        login.getSupportFragmentManager().executePendingTransactions();
        // Both replies arrive after their screens are gone; the test passes if nothing throws and
        // no activity starts.
        repliesIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void companyEmployeeLogsInWithCompanyUserAndPassword() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_company).performClick();
        idleUntil(() -> login.findViewById(R.id.companyIdEditText) != null);
        type(login, R.id.companyIdEditText, "1");
        type(login, R.id.usernameEditText, "zeynep.arslan");
        type(login, R.id.passwordEditText, "Tursan123");
        click(login, R.id.btn_login);
        // Starting an activity parcels its intent: the consent screen gets the login data back whole.
        Parcel parcel = Parcel.obtain();
        ServicesTest.nextStarted(login).writeToParcel(parcel, 0);
        // The read position is rewound, since createFromParcel reads from the current position,
        // which is at the end after writing.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The extras need the app's class loader to rebuild SecondFactorAuthData from the parcel.
        delivered.setExtrasClassLoader(context().getClassLoader());
        SecondFactorAuthData data = delivered.getParcelableExtra("ResultData");
        consent(Robolectric.buildActivity(KvkkActivity.class, delivered).setup().get());
        assertEquals(3, prefs().getInt("AuthType", -1));
        // The stored company values must match what came through the intent, with company_id
        // stored as a string.
        assertNotNull(data.company_name);
        assertEquals(prefs().getString("CompanyName", null), data.company_name);
        assertEquals(prefs().getString("CompanyPosURL", null), data.company_pos_url);
        assertEquals(prefs().getString("CompanyId", null), data.company_id + "");
    }

    @Test
    public void helpButtonShowsTheHelpText() {
        // AuthType 1 is passed directly, which opens the code screen without going through the
        // login screen.
        Intent intent = new Intent(context(), SecondFactorLoginActivity.class).putExtra("AuthType", 1);
        SecondFactorLoginActivity second = Robolectric.buildActivity(SecondFactorLoginActivity.class, intent).setup().get();
        second.findViewById(R.id.ib_help).performClick();
        AuthHelpActivity help = next(second, AuthHelpActivity.class);
        // The help text arrives after the screen starts, so the test waits until it shows.
        idleUntil(() -> screen(help).contains("kod"));
    }

    @Test
    public void loginSendsThePushTokenAndANewTokenIsPostedToo() {
        // This reuses the student login to create a session for student 101 on the server.
        studentLogsInWithIdNumberParentPhoneAndCode();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushToken("students:101"));

        BaseFirebaseMessagingService service = Robolectric.setupService(BaseFirebaseMessagingService.class);
        // A new token must be posted to the server for the same student and also stored locally
        // under FIRTOKEN.
        service.onNewToken("new-token");
        idleUntil(() -> "new-token".equals(server.pushToken("students:101")));
        assertEquals("new-token", prefs().getString("FIRTOKEN", null));
    }

    @Test
    public void aRefusedPushTokenShowsAnErrorAndHidesTheProgress() {
        Intent intent = new Intent(context(), SecondFactorLoginActivity.class).putExtra("AuthType", 1);
        SecondFactorLoginActivity second = Robolectric.buildActivity(SecondFactorLoginActivity.class, intent).setup().get();
        SecondFactorAuthData ended = new SecondFactorAuthData();
        ended.access_token = "ended";
        // An access token the server does not know makes it refuse the push token request.
        second.registerationToken(new PushTokenRequestModel(), ended);
        idleUntil(() -> ShadowToast.showedToast("Hata Oluştu."));
        assertEquals(View.GONE, view(second, R.id.progressBar).getVisibility());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheMainScreen() {
        Bundle bundle = new Bundle();
        // The gcm.notification keys give the RemoteMessage a notification part with this title and
        // body.
        bundle.putString("gcm.notification.title", "Servis yaklaştı");
        bundle.putString("gcm.notification.body", "Aracınız 5 dakika uzakta.");
        BaseFirebaseMessagingService service = Robolectric.setupService(BaseFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shown notification is read back by id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Servis yaklaştı", shadowOf(notification).getContentTitle().toString());
        assertEquals("Aracınız 5 dakika uzakta.", shadowOf(notification).getContentText().toString());
        // Tapping the notification must open MainActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The notification's sound resource must be present in the app.
        assertNotNull(context().getResources().openRawResource(R.raw.notification_sound));

        // A data-only message has nothing to show: the notification stays as it was.
        Bundle data = new Bundle();
        data.putString("service_id", "13");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Servis yaklaştı", shadowOf(shadowOf(manager).getNotification(0)).getContentTitle().toString());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndTheScreenStays() {
        LoginActivity login = studentLoginSent();
        SecondFactorLoginActivity second = next(login, SecondFactorLoginActivity.class);
        // This picks a code that cannot match: 000000, unless that happens to be the real code, in
        // which case 111111.
        type(second, R.id.et_validation_code, "000000".equals(server.lastCode("12345678901")) ? "111111" : "000000");
        click(second, R.id.btn_login);
        idleUntil(() -> ShadowToast.showedToast("Doğrulama kodu hatalı veya süresi dolmuş."));
        assertNull(shadowOf(second).getNextStartedActivity());
        // A refused code must leave no session stored.
        assertNull(prefs().getString("AuthData", null));
    }

    @Test
    public void loginButtonStaysHiddenUntilTheFieldsAreValid() {
        LoginActivity login = loginScreen();
        View button = login.findViewById(R.id.btn_login);
        assertEquals(View.GONE, button.getVisibility());
        type(login, R.id.et_tckn, "12345678901");
        // With both fields filled but the phone starting with 06, the button stays hidden;
        // starting with 05 shows it, and clearing the id number hides it again.
        type(login, R.id.et_phone_number, "06321112233");
        assertEquals(View.GONE, button.getVisibility());
        type(login, R.id.et_phone_number, "05321112233");
        assertEquals(View.VISIBLE, button.getVisibility());
        type(login, R.id.et_tckn, "");
        assertEquals(View.GONE, button.getVisibility());
    }
}
