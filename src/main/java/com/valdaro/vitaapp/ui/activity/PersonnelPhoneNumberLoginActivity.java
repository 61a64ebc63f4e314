/*
 * Takes a phone number, enables login only when the text looks like a number starting with "05",
 * and posts it as a first-factor request. The progress bar stays visible until either callback
 * hides it. On a reply with STATUS_CODE 200 it opens SecondFactorLoginActivity with the facility
 * image, the full typed number and fixed type values. An error reply shows the server's message,
 * and any other failure shows "Hata Oluştu.".
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.PersonnelFirstFactorResponse;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Personnel login by phone, first factor: the code is sent by SMS to the phone, then the second
 * factor screen takes it.
 */
public class PersonnelPhoneNumberLoginActivity extends AppCompatActivity implements TextWatcher {

    /**
     * These views are looked up by id in onCreate, and every other method relies on them being
     * set.
     */
    EditText etPhoneNumber;
    Button btnLogin;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_phone_number_login);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        btnLogin = findViewById(R.id.btn_login);
        progressBar = findViewById(R.id.progressBar);
        // The activity is its own TextWatcher, and only onTextChanged does any work.
        etPhoneNumber.addTextChangedListener(this);
        btnLogin.setOnClickListener(v -> setBtnLogin());
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = etPhoneNumber.getText().toString();
        // The text must be longer than 10 characters and start with "05". "05001112233" (11
        // characters) passes, while "0500111223" (10 characters) does not.
        boolean valid = phone.length() > 10 && phone.startsWith("05");
        btnLogin.setEnabled(valid);
        // The button is hidden as well as disabled, so an invalid number leaves nothing to tap.
        btnLogin.setVisibility(valid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    void setBtnLogin() {
        progressBar.setVisibility(View.VISIBLE);
        final String phoneNumber = etPhoneNumber.getText().toString();
        // substring(1) drops the leading zero, so "05001112233" is sent as "5001112233". The other
        // arguments are passed as fixed values.
        RetrofitHelper.getServiceInterface().postDataPersonnelFirstFactorAuth("0", "", phoneNumber.substring(1), "", "", "3")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressBar.setVisibility(View.GONE);
                        // An HTTP status other than 200, or a missing body, skips straight to the
                        // generic error toast below.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                // The body can only be read once, so the text is kept and parsed
                                // twice: first for the status, then for the full result.
                                String responseBody = response.body().string();
                                APIResult success = GsonHelper.getInstance().deserializeData(responseBody, APIResult.class);
                                // STATUS_CODE comes from the JSON payload and is separate from the
                                // HTTP code checked above.
                                if (success.STATUS_CODE == 200) {
                                    PersonnelFirstFactorResponse result = GsonHelper.getInstance().deserializeData(responseBody, PersonnelFirstFactorResponse.class);
                                    Intent intent = new Intent(PersonnelPhoneNumberLoginActivity.this, SecondFactorLoginActivity.class);
                                    intent.putExtra("ImagePath", result.results.facility_image);
                                    intent.putExtra("PersonelType", 3);
                                    // The number is passed on with its leading zero, unlike the
                                    // trimmed form sent to the server.
                                    intent.putExtra("PhoneNumber", phoneNumber);
                                    intent.putExtra("AuthType", EnumHelper.LoginType.PERSONNEL.ordinal() + 1);
                                    startActivity(intent);
                                } else {
                                    AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseBody, AuthErrorResult.class);
                                    Toast.makeText(PersonnelPhoneNumberLoginActivity.this, errorResult.results, Toast.LENGTH_LONG).show();
                                }
                                // Both parsed outcomes return here. Only an IOException while
                                // reading falls through to the generic toast.
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Toast.makeText(PersonnelPhoneNumberLoginActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onFailure covers a request that never got a response; it hides the
                        // progress bar and shows the same generic toast.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PersonnelPhoneNumberLoginActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
