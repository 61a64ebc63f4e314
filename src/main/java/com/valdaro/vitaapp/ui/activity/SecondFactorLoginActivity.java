/*
 * Checks a six-digit code that the user enters as the second login factor, then registers the
 * device push token and opens KvkkActivity. onCreate reads the login details from the launching
 * intent, sets the labels, and enables the login button once the code field has text. A tap runs
 * secondLoginService, which picks one credential form from loginType and the personnel type. It
 * posts that form with the code to postSecondFactorAuth and, on HTTP 200, parses the body into
 * SecondFactorAuthData. registerationToken then posts the Firebase token using the returned access
 * token. The two steps share the secondFactorAuthData and responseDataString fields, so the first
 * callback must finish before the second request is made.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResponse;
import com.valdaro.vitaapp.entities.PushTokenRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.interfaces.DataService;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondFactorLoginActivity extends AppCompatActivity
{
    /**
     * Each view field is injected by ButterKnife.bind in onCreate. Until that call has run, these
     * fields are null, so they may only be used after setContentView and bind.
     */
    @BindView(R.id.infoTextView)
    TextView lblInfoText;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.et_validation_code)
    EditText etValidationCode;
    @BindView(R.id.lbl_login_type)
    TextView lblLoginType;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.usernameEditText)
    EditText usernameEditText;
    @BindView(R.id.ib_help)
    ImageButton ibHelp;

    /**
     * These values come from the launching intent in onCreate and are not changed afterwards. Any
     * string extra that the caller did not supply stays null here.
     */
    String imageURL;
    String username;
    String phoneNumber;
    /**
     * loginType is -1 when the "AuthType" extra is missing. Otherwise it is one more than a
     * LoginType ordinal, because every comparison first subtracts one from it.
     */
    int loginType;
    /**
     * personelType is -1 when absent. In the personnel branch, the values 1, 2 and 3 choose the
     * phone, email and alternate-phone credential forms.
     */
    int personelType;
    String emailAddress;
    /**
     * isFirstEmail chooses between the email wording and the phone wording of the info text. A
     * missing "FirstMail" extra defaults to false, which gives the phone wording.
     */
    boolean isFirstEmail = false;

    /**
     * The login callback writes these two fields, and registerationToken's callback reads them to
     * fill the next screen's intent. A new login attempt overwrites both fields.
     */
    SecondFactorAuthData secondFactorAuthData;
    String responseDataString;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_factor_login);
        // bind has to come after setContentView, because it looks up the IDs in the layout that
        // was just inflated. Every later view access depends on that.
        ButterKnife.bind(this);

        imageURL = getIntent().getStringExtra("ImagePath");
        username = getIntent().getStringExtra("Username");
        phoneNumber = getIntent().getStringExtra("PhoneNumber");
        // Both integer extras fall back to -1. secondLoginService treats -1 as no login type or no
        // personnel type and sends nothing in that case.
        loginType = getIntent().getIntExtra("AuthType", -1);
        personelType = getIntent().getIntExtra("PersonelType", -1);
        emailAddress = getIntent().getStringExtra("EmailAddress");
        isFirstEmail = getIntent().getBooleanExtra("FirstMail",false);

        // The wording only tells the user where the code was sent. It does not change which
        // request is made later.
        if (isFirstEmail) {
            lblInfoText.setText("Lütfen mail adresinize gelen 6 haneli doğrulama kodunu girin.");
        } else {
            this.lblInfoText.setText("Lütfen telefonunuza gelen 6 haneli doğrulama kodunu girin.");
        }

        // The label is chosen by comparing loginType minus one with each LoginType ordinal. If
        // none of them matches, the label keeps the text from the layout.
        if (this.loginType != -1)
        {
            if (this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal())
            {
                this.lblLoginType.setText("ÖĞRENCİ GİRİŞİ");
            }
            else if (this.loginType - 1 == EnumHelper.LoginType.PERSONNEL.ordinal())
            {
                this.lblLoginType.setText("PERSONEL GİRİŞİ");
            }
            else if (this.loginType - 1 == EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal())
            {
                this.lblLoginType.setText("FİRMA ÇALIŞANI GİRİŞİ");
            }
        }

        // The username field is only filled when the extra was supplied, so a null username leaves
        // the layout's default text.
        if (username != null)
            usernameEditText.setText(username);

        // The watcher keeps the login button's enabled state in step with the code field, so an
        // empty code cannot be submitted with the button.
        etValidationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button and makes it visible, even a single digit,
                // because the code length is not checked here. Clearing the field disables the
                // button, but its visibility is left as it was.
                if(s.length() > 0 ) {
                    btnLogin.setEnabled(true);
                    btnLogin.setVisibility(View.VISIBLE);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });

    }

    /**
     * The login tap passes the personnel type from the intent, so every branch choice depends on
     * the extras given at launch.
     */
    @OnClick(R.id.btn_login)
    void setRegisterButton()
    {
        this.secondLoginService(this.personelType);
    }

    /**
     * secondLoginService first checks loginType, and in the personnel case also personnelType, to
     * build a username string. It sends that string with the "password" grant value and the typed
     * code. Each branch builds its own callback, and every successful callback ends in
     * registerationToken. The request is queued, so this method returns at once and the results
     * arrive through Retrofit callbacks.
     */
    public void secondLoginService(int personnelType)
    {
        // With loginType -1, no branch runs: no request is sent and the progress bar stays hidden.
        if (this.loginType != -1)
        {
            if (this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal())
            {
                // The progress bar is shown before the request. Each failure path hides it, while
                // the success path leaves it showing until registerationToken finishes.
                progressBar.setVisibility(View.VISIBLE);

                DataService dataService = RetrofitHelper.getServiceInterface();
                // In this branch the ternary's student test is always true, so the username form
                // is used. For example, username s123 with loginType 1 gives "s123:1".
                Call<ResponseBody> call = dataService.postSecondFactorAuth("password", this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal() ? username + ":" + this.loginType : phoneNumber.substring(1) + ":" + this.loginType, etValidationCode.getText().toString());
                // On Android, Retrofit runs enqueue callbacks on the main thread, so these
                // handlers can change views and show toasts directly.
                Callback<ResponseBody> cb = new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        // Success needs both status 200 and a body. Any other 2xx status goes to
                        // the error path, where errorBody is read.
                        if (response.code() == 200 && response.body() != null)
                        {
                            try
                            {
                                // A ResponseBody can be read only once. The raw text is kept in
                                // the field so it can be parsed twice here and also forwarded to
                                // KvkkActivity.
                                responseDataString = response.body().string();

                                // The same JSON text is parsed into two types, APIResult and
                                // SecondFactorAuthData, with the shared GsonHelper instance.
                                APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);
                                // The field gets the same object that is passed to
                                // registerationToken. Its callback later puts the field, not the
                                // parameter, into the intent.
                                SecondFactorLoginActivity.this.secondFactorAuthData = secondFactorAuthData;

                                // Only this student branch writes
                                // these keys. The other branches only open the file.
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("TURSAN", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // The full response text is stored along with loginType and
                                // phoneNumber. phoneNumber may be null for a student if the intent
                                // did not carry it.
                                editor.putString("AuthData", responseDataString);
                                editor.putInt("AuthType", loginType);
                                editor.putString("PersonnelPhoneNumber", phoneNumber);
                                // Adding an empty string turns company_id into text, so a numeric
                                // ID such as 42 is stored as "42".
                                editor.putString("CompanyId", secondFactorAuthData.company_id + "");
                                editor.putString("CompanyName", secondFactorAuthData.company_name);
                                editor.putString("CompanyImage", secondFactorAuthData.company_image);
                                editor.putString("CompanyWebSite", secondFactorAuthData.company_website);
                                editor.putString("CompanyPosURL", secondFactorAuthData.company_pos_url);
                                editor.putString("Siblings",secondFactorAuthData.siblings);

                                // commit writes synchronously, so these keys are on disk before
                                // the push token is sent and before the next screen can read them.
                                editor.commit();

                                // The push token is read synchronously from FirebaseInstanceId and
                                // wrapped in the request model that registerationToken sends.
                                String token = FirebaseInstanceId.getInstance().getToken();

                                PushTokenRequestModel requestModel = new PushTokenRequestModel();
                                requestModel.setToken(token);


                                // The progress bar stays visible here, because registerationToken
                                // shows it again and hides it when its own request ends.
                                registerationToken(requestModel,secondFactorAuthData);

                            }
                            catch (IOException e)
                            {
                                // Reading the body can throw IOException. In that case nothing is
                                // saved or sent, and the user stays on this screen with a generic
                                // error.
                                progressBar.setVisibility(View.GONE);

                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            try
                            {
                                // For a non-200 status the server's error JSON is read from
                                // errorBody. Its error_description is shown when it is long
                                // enough.
                                String errorStr = response.errorBody().string();

                                if (errorStr != null)
                                {
                                    AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorStr, AuthErrorResponse.class);

                                    // Only a description longer than one character is shown. A
                                    // null or one-character description falls back to the generic
                                    // message.
                                    if (errorData.error_description != null && errorData.error_description.length() > 1)
                                        Toast.makeText(getApplicationContext(), errorData.error_description, Toast.LENGTH_LONG).show();
                                    else
                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                                else
                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                            catch (IOException e)
                            {
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }

                            // The progress bar is hidden after the error text is handled. A
                            // generic error toast then follows in every non-200 case, including
                            // after a server-supplied description.
                            progressBar.setVisibility(View.GONE);

                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        // onFailure covers transport problems, such as no connection or a timeout,
                        // which are reported as a connectivity message.
                        Log.v("DEV", "Y");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
                    }
                };
                // enqueue runs the request off the main thread and returns at once. A second tap
                // while it is running queues a separate request.
                call.enqueue(cb);
            }
            else if (this.loginType - 1 == EnumHelper.LoginType.PERSONNEL.ordinal())
            {
                // Only personnel types 1, 2 and 3 send a request. For -1 or any other value,
                // nothing happens and no progress bar is shown.
                if (personnelType != -1)
                {
                    if (personnelType == 1)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        DataService dataService = RetrofitHelper.getServiceInterface();
                        // The student test is false here, so the phone form is used. substring(1)
                        // drops the first character. For example, phoneNumber 05551112233 with
                        // loginType 2 gives "5551112233:2:1".
                        Call<ResponseBody> call = dataService.postSecondFactorAuth("password", this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal() ? username + ":" + this.loginType : phoneNumber.substring(1) + ":" + this.loginType + ":1", etValidationCode.getText().toString());
                        Callback<ResponseBody> cb = new Callback<ResponseBody>()
                        {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                            {
                                if (response.code() == 200 && response.body() != null)
                                {
                                    try
                                    {
                                        responseDataString = response.body().string();

                                        APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                        SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);
                                        SecondFactorLoginActivity.this.secondFactorAuthData = secondFactorAuthData;
                                        // In the personnel and company branches the preferences
                                        // file is only opened, so the keys written by the student
                                        // branch are absent after these logins.
                                        getApplicationContext().getSharedPreferences("TURSAN", MODE_PRIVATE);

                                        String token = FirebaseInstanceId.getInstance().getToken();

                                        PushTokenRequestModel requestModel = new PushTokenRequestModel();
                                        requestModel.setToken(token);


                                        // After a successful parse, this branch also continues
                                        // with the push-token step, passing the freshly parsed
                                        // data.
                                        registerationToken(requestModel,secondFactorAuthData);
                                    }
                                    catch (IOException e)
                                    {
                                        progressBar.setVisibility(View.GONE);

                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        // The error handling matches the student branch: a long
                                        // enough server description first, then the generic
                                        // message.
                                        String errorStr = response.errorBody().string();

                                        if (errorStr != null)
                                        {
                                            AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorStr, AuthErrorResponse.class);

                                            if (errorData.error_description != null && errorData.error_description.length() > 1)
                                                Toast.makeText(getApplicationContext(), errorData.error_description, Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                        }
                                        else
                                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                    catch (IOException e)
                                    {
                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }

                                    progressBar.setVisibility(View.GONE);

                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t)
                            {
                                Log.v("DEV", "Y");
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
                            }
                        };
                        call.enqueue(cb);
                    }
                    else if (personnelType == 2)
                    {
                        progressBar.setVisibility(View.VISIBLE);

                        DataService dataService = RetrofitHelper.getServiceInterface();
                        // Personnel type 2 uses the email address instead of the phone. The
                        // username is the emailAddress, then ":", then loginType, then ":2".
                        Call<ResponseBody> call = dataService.postSecondFactorAuth("password", this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal() ? username + ":" + this.loginType : emailAddress + ":" + this.loginType + ":2", etValidationCode.getText().toString());
                        Callback<ResponseBody> cb = new Callback<ResponseBody>()
                        {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                            {
                                if (response.code() == 200 && response.body() != null)
                                {
                                    try
                                    {
                                        responseDataString = response.body().string();

                                        APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                        SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);
                                        // The field is replaced on each successful response, so
                                        // the next screen always receives the data from the latest
                                        // attempt.
                                        SecondFactorLoginActivity.this.secondFactorAuthData = secondFactorAuthData;
                                        getApplicationContext().getSharedPreferences("TURSAN", MODE_PRIVATE);

                                        String token = FirebaseInstanceId.getInstance().getToken();

                                        PushTokenRequestModel requestModel = new PushTokenRequestModel();
                                        requestModel.setToken(token);


                                        registerationToken(requestModel,secondFactorAuthData);
                                    }
                                    catch(IOException e)
                                    {
                                        progressBar.setVisibility(View.GONE);

                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        String errorStr = response.errorBody().string();

                                        if (errorStr != null)
                                        {
                                            AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorStr, AuthErrorResponse.class);

                                            if (errorData.error_description != null && errorData.error_description.length() > 1)
                                                Toast.makeText(getApplicationContext(), errorData.error_description, Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                        }
                                        else
                                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                    catch (IOException e)
                                    {
                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }

                                    progressBar.setVisibility(View.GONE);

                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t)
                            {
                                Log.v("DEV", "Y");
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
                            }
                        };
                        call.enqueue(cb);
                    }
                    else if (personnelType == 3)
                    {
                        progressBar.setVisibility(View.VISIBLE);

                        DataService dataService = RetrofitHelper.getServiceInterface();
                        // Personnel type 3 uses the same shortened phone form as type 1, but with
                        // the suffix ":3". For example, 05551112233 with loginType 2 gives
                        // "5551112233:2:3".
                        Call<ResponseBody> call = dataService.postSecondFactorAuth("password", this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal() ? username + ":" + this.loginType : phoneNumber.substring(1) + ":" + this.loginType + ":3", etValidationCode.getText().toString());
                        Callback<ResponseBody> cb = new Callback<ResponseBody>()
                        {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                            {
                                if (response.code() == 200 && response.body() != null)
                                {
                                    try
                                    {
                                        responseDataString = response.body().string();

                                        APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                        SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);
                                        SecondFactorLoginActivity.this.secondFactorAuthData = secondFactorAuthData;
                                        getApplicationContext().getSharedPreferences("TURSAN", MODE_PRIVATE);

                                        String token = FirebaseInstanceId.getInstance().getToken();

                                        PushTokenRequestModel requestModel = new PushTokenRequestModel();
                                        requestModel.setToken(token);


                                        // As in the other branches, moving on to KvkkActivity
                                        // depends on the later token request succeeding.
                                        registerationToken(requestModel,secondFactorAuthData);
                                    }
                                    catch(IOException e)
                                    {
                                        progressBar.setVisibility(View.GONE);

                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        String errorStr = response.errorBody().string();

                                        if (errorStr != null)
                                        {
                                            AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorStr, AuthErrorResponse.class);

                                            // Only a server description longer than one character
                                            // is shown, and the generic message follows it.
                                            if (errorData.error_description != null && errorData.error_description.length() > 1)
                                                Toast.makeText(getApplicationContext(), errorData.error_description, Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                        }
                                        else
                                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                    catch (IOException e)
                                    {
                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }

                                    progressBar.setVisibility(View.GONE);

                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t)
                            {
                                Log.v("DEV", "Y");
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
                            }
                        };
                        call.enqueue(cb);
                    }
                }
            }
            else if (this.loginType - 1 == EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal())
            {
                // This third login type has no personnel sub-type check and runs whenever
                // loginType minus one matches its ordinal.
                progressBar.setVisibility(View.VISIBLE);

                DataService dataService = RetrofitHelper.getServiceInterface();
                // The phone form here has no sub-type suffix. For example, 05551112233 with
                // loginType 3 gives "5551112233:3".
                Call<ResponseBody> call = dataService.postSecondFactorAuth("password", this.loginType - 1 == EnumHelper.LoginType.STUDENT.ordinal() ? username + ":" + this.loginType : phoneNumber.substring(1) + ":" + this.loginType, etValidationCode.getText().toString());
                Callback<ResponseBody> cb = new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        if (response.code() == 200 && response.body() != null)
                        {
                            try
                            {
                                responseDataString = response.body().string();

                                APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);
                                // The parsed object is stored in the field before
                                // registerationToken runs, so its success callback can add it to
                                // the intent.
                                SecondFactorLoginActivity.this.secondFactorAuthData = secondFactorAuthData;

                                getApplicationContext().getSharedPreferences("TURSAN", MODE_PRIVATE);

                                String token = FirebaseInstanceId.getInstance().getToken();

                                PushTokenRequestModel requestModel = new PushTokenRequestModel();
                                requestModel.setToken(token);


                                // The token request is sent only after both parses have succeeded.
                                // A parse that throws IOException stops the flow before this
                                // point.
                                registerationToken(requestModel,secondFactorAuthData);


                            }
                            catch (IOException e)
                            {
                                progressBar.setVisibility(View.GONE);

                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            try
                            {
                                // errorBody is read only for non-200 responses, which is the same
                                // error handling as the other branches.
                                String errorStr = response.errorBody().string();

                                if (errorStr != null)
                                {
                                    AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorStr, AuthErrorResponse.class);

                                    if (errorData.error_description != null && errorData.error_description.length() > 1)
                                        Toast.makeText(getApplicationContext(), errorData.error_description, Toast.LENGTH_LONG).show();
                                    else
                                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                                else
                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                            catch (IOException e)
                            {
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }

                            // Here too the progress bar is hidden once the error message has been
                            // shown.
                            progressBar.setVisibility(View.GONE);

                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        Log.v("DEV", "Y");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
                    }
                };
                // The request is queued asynchronously, and every result is handled by the
                // callback built above.
                call.enqueue(cb);
            }
        }
    }

    /**
     * registerationToken sends the push token model to postToken, authorised with the access token
     * from the second-factor response. Success depends on both earlier steps: resultData supplies
     * the bearer value, and the fields set in the login callback fill the next screen's intent.
     */
    public void registerationToken(PushTokenRequestModel requestModel, SecondFactorAuthData resultData)
    {
        // The progress bar is shown again, although the login callback already left it visible, so
        // it keeps showing until this request ends.
        progressBar.setVisibility(View.VISIBLE);

        // The Authorization value is "Bearer " followed by resultData.access_token. For example,
        // an access_token of abc gives "Bearer abc".
        DataService dataService = RetrofitHelper.getServiceInterface();

        //Login tokenını göndermemiz gerekiyor.

        Call<ResponseBody> call = dataService.postToken("Bearer " + resultData.access_token, requestModel);
        Callback<ResponseBody> cb = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx response moves on. Any other status hides the progress bar and shows
                // an error, leaving the user on this screen.
                if (response.isSuccessful()) {
                    // The progress bar is hidden before the next screen starts, so it is not left
                    // showing if the user comes back to this screen.
                    progressBar.setVisibility(View.GONE);

                    Intent kvkkIntent = new Intent(getApplicationContext(), KvkkActivity.class);
                    // The parsed auth data, loginType, phoneNumber and the raw response text all
                    // go to KvkkActivity. The object extra compiles only because
                    // SecondFactorAuthData is Serializable or Parcelable.
                    kvkkIntent.putExtra("ResultData", secondFactorAuthData);
                    kvkkIntent.putExtra("loginType", loginType);
                    kvkkIntent.putExtra("phoneNumber", phoneNumber);
                    kvkkIntent.putExtra("responseDataString", responseDataString);
                    // This activity is not finished here, so it stays in the back stack beneath
                    // KvkkActivity.
                    startActivity(kvkkIntent);
                } else {
                    // A non-2xx status from the token endpoint hides the progress bar and shows
                    // the generic error. The user stays here and can tap login again.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure here only hides the progress bar and logs the message.
                // String.valueOf turns a null message into "null" instead of throwing.
                progressBar.setVisibility(View.GONE);
                Log.e("HATA", String.valueOf(t.getMessage()));
            }
        };
        call.enqueue(cb);

    }
    /**
     * The help screen receives loginType minus one, which is the LoginType ordinal itself rather
     * than the one-based value kept here.
     */
    @OnClick(R.id.ib_help)
    void setHelpButton()
    {
        Intent intent = new Intent(getApplicationContext(), AuthHelpActivity.class);
        // With a missing login type, -1 minus one gives -2, and that value is what the help screen
        // receives.
        intent.putExtra("LoginType", this.loginType - 1);
        startActivity(intent);
    }

    /**
     * The back image button goes through onBackPressed, so it behaves the same as the system back
     * action.
     */
    @OnClick(R.id.ib_back)
    void setIbBack()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and finish() then closes this activity.
        super.onBackPressed();
        finish();
    }
}
