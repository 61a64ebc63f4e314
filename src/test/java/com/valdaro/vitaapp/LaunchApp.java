/*
 * Starts the app through StartupActivity and prints the permissions it asks for. It then grants
 * them, follows on to LoginActivity, which opens when no session is stored, and prints that
 * screen's texts.
 */
package com.valdaro.vitaapp;

import static org.robolectric.Shadows.shadowOf;

import com.valdaro.vitaapp.ui.activity.LoginActivity;
import com.valdaro.vitaapp.ui.activity.StartupActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * The README's start command: launches the app as the launcher does and prints each screen.
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() {
        StartupActivity startup = StartTest.launch();
        System.out.println("== Permission request: "
                + Arrays.toString(shadowOf(startup).getLastRequestedPermission().requestedPermissions));
        StartTest.grantRequested(startup);
        // next waits for the started activity and fails unless it is LoginActivity.
        LoginActivity login = next(startup, LoginActivity.class);
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + screen(login));
    }
}
