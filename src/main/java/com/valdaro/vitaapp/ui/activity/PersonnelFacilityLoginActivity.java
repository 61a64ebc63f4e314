/*
 * Puts PersonnelLoginFragment into the shared login layout's container, and a tap on back closes
 * the activity.
 */
package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.fragments.PersonnelLoginFragment;

/**
 * Hosts PersonnelLoginFragment, whose progress is shown by this activity's progress bar.
 */
public class PersonnelFacilityLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_login_host);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        // The fragment is added only when there is no saved state. Otherwise the restored one
        // would be duplicated on rotation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new PersonnelLoginFragment()).commit();
        }
    }
}
