package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;

import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.KvkkActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.server.BackendServer;
import com.valdaro.vitaapp.server.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against a fresh stand-in server for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;
    private CountDownLatch release = new CountDownLatch(0);

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty(RetrofitHelper.BASE_URL_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, for replies that arrive from the server. */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the screen");
    }

    /** Waits, without running the main looper, until the replies to all requests sent are on it. */
    protected static void repliesIn() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(RetrofitHelper.class, "retrofit");
        for (int i = 0; ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0; i++) {
            assertTrue("replies still on the way", i < 500);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Shows the screen on the main screen at once, its requests just sent. */
    protected static void showNow(MainActivity main, Fragment screen) {
        FragmentManager screens = main.getSupportFragmentManager();
        Fragment shown = screens.findFragmentById(R.id.main_container);
        if (shown != null) {
            screens.beginTransaction().remove(shown).commitNow();
        }
        screens.beginTransaction().add(R.id.main_container, screen).commitNow();
    }

    /** Takes the shown screen away, as a user leaving before its replies come, and lets them come. */
    protected static void leave(MainActivity main) {
        FragmentManager screens = main.getSupportFragmentManager();
        screens.beginTransaction().remove(screens.findFragmentById(R.id.main_container)).commitNow();
        repliesIn();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored session's token as the server no longer knows it. */
    protected static void expireSession() {
        com.google.gson.JsonObject authData = com.google.gson.JsonParser.parseString(prefs().getString("AuthData", "")).getAsJsonObject();
        authData.addProperty("access_token", "expired");
        prefs().edit().putString("AuthData", authData.toString()).commit();
    }

    /** Runs the main looper for a short while, so that replies on their way arrive. */
    protected static void letRepliesArrive() {
        int[] rounds = {0};
        idleUntil(() -> ++rounds[0] == 30);
    }

    /** Holds the server's replies until the returned step runs; requests wait meanwhile. */
    protected Runnable holdReplies() {
        CountDownLatch held = new CountDownLatch(1);
        release = new CountDownLatch(1);
        server.route("GET", "test/hold", r -> { held.countDown(); release.await(); return Reply.ok(null); });
        String url = server.baseUrl() + "test/hold";
        new Thread(() -> {
            try {
                new URL(url).openStream().close();
            } catch (IOException ignored) {
            }
        }).start();
        try {
            held.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return () -> release.countDown();
    }

    /** Waits for the activity to start another one, and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts the screen shows, one a line: what a user reads. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            } else if (view instanceof EditText && textView.getHint() != null) {
                out.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Logs in with the server's register call and approves the consent screen: the main screen. */
    protected MainActivity login(String username, String password, int loginType) {
        try {
            Response<ResponseBody> response = RetrofitHelper.getServiceInterface()
                    .postSecondFactorAuth("password", username, password).execute();
            assertEquals(200, response.code());
            Intent intent = new Intent(context(), KvkkActivity.class)
                    .putExtra("loginType", loginType)
                    .putExtra("responseDataString", response.body().string());
            KvkkActivity kvkk = Robolectric.buildActivity(KvkkActivity.class, intent).setup().get();
            kvkk.findViewById(R.id.btn_approve).performClick();
            return next(kvkk, MainActivity.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Student 101 of the seed, after the SMS code step. */
    protected MainActivity loginStudent() {
        try {
            RetrofitHelper.getServiceInterface().postDataStudentFirstFactorAuth("12345678901", "5321112233").execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return login("12345678901:1", server.lastCode("12345678901"), 1);
    }

    /** Personnel 203 of the seed, by user name and password. */
    protected MainActivity loginPersonnel() {
        return login("mehmet.oz:2:4:0", "Vita2024!", 2);
    }

    /** Company employee 301 of the seed. */
    protected MainActivity loginCompanyEmployee() {
        return login("zeynep.arslan:3:0:1", "Tursan123", 3);
    }

    /** The titles of the drawer's items, in order. */
    protected static List<String> drawerTitles(MainActivity main) {
        Menu menu = ((NavigationView) view(main, R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Taps the drawer item with this title, as a user does, and runs what the tap posts. */
    protected static void openDrawerItem(MainActivity main, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        int index = drawerTitles(main).indexOf(title);
        assertTrue("no drawer item " + title, index >= 0);
        Menu menu = ((NavigationView) view(main, R.id.nav_view)).getMenu();
        menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action bar's menu as the activity and its screens prepare it. */
    protected static Menu preparedMenu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.getMenuInflater().inflate(R.menu.menu_actionbar, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** The map of a map fragment, once its callback has run on the main looper. */
    protected static GoogleMap mapOf(Fragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map[0]);
        return map[0];
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }
}
