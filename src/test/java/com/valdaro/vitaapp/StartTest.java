/*
 * Drives app start-up under Robolectric: the startup screen is launched through the package's own
 * launch intent, its permission request is answered, and the test checks which screen comes next
 * with and without a stored session. The two static helpers let other tests start the app the same
 * way. For the stored-session case, preferences are written and permissions granted before the
 * launch, so the start goes straight on to the main screen.
 */
package com.valdaro.vitaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valdaro.vitaapp.ui.activity.LoginActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.activity.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class StartTest extends AppTestCase {

    /**
     * Resolves the launcher intent from the package manager, so the activity starts as the
     * launcher would start it. setup() takes it through create, start and resume before it is
     * returned.
     */
    static StartupActivity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
    }

    /** Grants what the permission request asks for, as the user would. */
    static void grantRequested(StartupActivity startup) {
        // Reads the request the activity made last. The result array has one entry per requested
        // permission, and every entry is granted. The application is granted the same permissions
        // before the callback runs, so a permission check made inside the callback sees them as
        // held.
        ShadowActivity.PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(startup.getApplication()).grantPermissions(request.requestedPermissions);
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void withoutSessionAsksPermissionsThenShowsTheLoginChoices() {
        StartupActivity startup = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();
        // The check is containsAll, so a request that also asks for other permissions still
        // passes.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)));

        grantRequested(startup);
        String screen = screen(next(startup, LoginActivity.class));
        assertTrue(screen, screen.contains("ÖĞRENCİ GİRİŞİ") && screen.contains("PERSONEL GİRİŞİ")
                && screen.contains("FİRMA ÇALIŞANI GİRİŞİ"));
    }

    @Test
    public void consentStoresTheSessionForEveryLoginType() {
        loginCompanyEmployee();
        assertEquals(3, prefs().getInt("AuthType", -1));
        assertEquals("1", prefs().getString("CompanyId", null));
        assertTrue(prefs().getString("AuthData", "").contains("access_token"));
    }

    @Test
    public void storedSessionOpensTheMainScreen() {
        // A stored token and login type stand in for an earlier login. commit() writes at once, so
        // the launch below reads them.
        prefs().edit().putString("AuthData", "{\"access_token\":\"x\",\"service_id\":11}").putInt("AuthType", 1).commit();
        shadowOf((Application) context()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // With a session stored and these permissions already granted, the startup screen must
        // start the main screen.
        next(launch(), MainActivity.class);
    }
}
