/*
 * Turns the login JSON handed over in the intent into the consent text shown on screen, and on
 * approval copies that JSON and fields drawn from it into the TURSAN prefs before replacing the
 * whole task with MainActivity. Nothing is stored until the button is pressed, so leaving this
 * screen stores no session.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;

/**
 * Consent screen: shows the company's consent text from the login data. Approving it stores the
 * session and opens the main screen.
 */
public class KvkkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvkk);

        final String responseDataString = getIntent().getStringExtra("responseDataString");
        // A missing loginType becomes -1, which MainActivity's drawer matches to no login type.
        final int loginType = getIntent().getIntExtra("loginType", -1);
        final String phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The raw login JSON is read: the same text that is stored as AuthData below.
        final SecondFactorAuthData authData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);

        TextView titleTextView = findViewById(R.id.lbl_kvkk_title);
        TextView textTextView = findViewById(R.id.lbl_kvkk_text);
        Button approveButton = findViewById(R.id.btn_approve);
        titleTextView.setText(authData.company_kvkk_title);
        textTextView.setText(authData.company_kvkk);
        // A null or empty label keeps the button's text from the layout.
        if (authData.company_kvkk_approve != null && !authData.company_kvkk_approve.isEmpty()) {
            approveButton.setText(authData.company_kvkk_approve);
        }
        approveButton.setOnClickListener(v -> {
            SharedPreferences.Editor editor = getSharedPreferences("TURSAN", MODE_PRIVATE).edit();
            editor.putString("AuthData", responseDataString);
            editor.putInt("AuthType", loginType);
            // Without a phone number the key is not written, so any value stored before stays.
            if (phoneNumber != null) {
                editor.putString("PersonnelPhoneNumber", phoneNumber);
            }
            editor.putString("CompanyId", authData.company_id + "");
            editor.putString("CompanyName", authData.company_name);
            editor.putString("CompanyImage", authData.company_image);
            editor.putString("CompanyWebSite", authData.company_website);
            editor.putString("CompanyPosURL", authData.company_pos_url);
            editor.putString("Siblings", authData.siblings);
            // MainActivity reads AuthType, CompanyName and CompanyImage in its onCreate, so the
            // values are written before it is started.
            editor.commit();

            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task drops the login screens, so back from the main screen does not
            // return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
