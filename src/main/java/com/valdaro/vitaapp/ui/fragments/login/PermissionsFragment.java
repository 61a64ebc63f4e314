/*
 * Checks the four permissions in PERMISSIONS, requests only those not yet granted, and then moves
 * on to the next screen whatever the answer. openNextScreen picks MainActivity when the TURSAN
 * preferences hold both an AuthData string and a positive AuthType, and LoginActivity otherwise.
 * It then finishes the host activity. The launcher is created as a field initialiser because
 * registerForActivityResult has to run before the fragment is created.
 */
package com.valdaro.vitaapp.ui.fragments.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.LoginActivity;
import com.valdaro.vitaapp.ui.activity.MainActivity;
import com.valdaro.vitaapp.ui.fragments.AbstractFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for the permissions the app uses, then opens the main screen when a session is stored, or
 * the login screen otherwise.
 */
public class PermissionsFragment extends AbstractFragment {

    /**
     * The order here is the order of the request, and every entry is checked again each time
     * postInitViews runs.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    public PermissionsFragment() {
        super(R.layout.fragment_permissions);
    }

    public static PermissionsFragment newInstance() {
        return new PermissionsFragment();
    }

    @Override
    protected void postInitViews() {
        // Collecting only the missing permissions means a fully granted set skips the system
        // dialog and goes straight on.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            openNextScreen();
        } else {
            // Example: with both location permissions granted and the other two not, the dialog
            // asks only for CAMERA and WRITE_EXTERNAL_STORAGE.
            permissionLauncher.launch(missing.toArray(new String[0]));
        }
    }

    /**
     * The result map is never read, so the next step is the same whether the user grants all, some
     * or none.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        // A denied permission only turns off the screens that need it, so the app goes on.
        openNextScreen();
    }

    private void openNextScreen() {
        SharedPreferences preferences = requireContext().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        // Both checks must pass: a stored AuthData with AuthType missing (default 0) or 0 still
        // goes to the login screen.
        boolean loggedIn = preferences.getString("AuthData", null) != null && preferences.getInt("AuthType", 0) > 0;
        startActivity(new Intent(getContext(), loggedIn ? MainActivity.class : LoginActivity.class));
        // Finishing the activity keeps Back from the next screen from returning to this one.
        requireActivity().finish();
    }
}
