/*
 * Shows a user name and password form and signs the user in through two chained network calls.
 * Every text change in either field re-checks both fields, and the login button is shown only
 * while both are non-empty. The first call sends the credentials; a 200 reply is saved to shared
 * preferences and then the device's push token is sent with the returned access token. When that
 * second call succeeds, KvkkActivity opens with the auth data. Both calls share the activity's
 * progress bar, and most failures appear as toasts.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.valdaro.vitaapp.ui.activity.KvkkActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonnelUserNameAndPasswordLoginFragment extends Fragment implements TextWatcher
{
    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Bound from the fragment's own layout, then replaced in onViewCreated by the activity's view
     * with the same id. Every show/hide below acts on that replacement.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The fragment's views are bound right after inflation, so the annotated fields are filled
        // before onViewCreated runs.
        View parentView = inflater.inflate(R.layout.fragment_personnel_user_name_and_password_login, null);

        ButterKnife.bind(this, parentView);

        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The activity's hierarchy is searched, and the first view it returns for this id replaces
        // the bound one.
        progressBar = getActivity().findViewById(R.id.progressBar);

        // Both fields report to this fragment, so editing either field re-runs the check in
        // onTextChanged.
        etUserName.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Both fields are read here, not the changed text passed in, because the check needs the
        // state of both. For example, user "a" with an empty password hides and disables the
        // button. Until the first edit, the button keeps whatever state the layout gives it.
        if (etUserName.getText().length() > 0 && etPassword.getText().length() > 0)
        {
            btnLogin.setEnabled(true);
            btnLogin.setVisibility(View.VISIBLE);
        }
        else
        {
            btnLogin.setEnabled(false);
            btnLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    /**
     * Called through the debounced listener of the view binding.
     */
    @OnClick(R.id.btn_login)
    void setBtnLogin()
    {
        progressBar.setVisibility(View.VISIBLE);

        // Sends the fixed string "password", the typed user name with a fixed suffix appended, and
        // the typed password. enqueue() runs the call in the background, and Retrofit delivers the
        // callbacks on the main thread.
        RetrofitHelper.getServiceInterface().postSecondFactorAuth("password",
                                                                  etUserName.getText().toString() + ":2:4:0",
                                                                  etPassword.getText().toString()).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                // A user who left the screen before the reply has no screen to show it on.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                Log.v("ALI", "X");

                // Only status 200 with a body counts as success. Every other status, including
                // other 2xx codes, takes the error branch below.
                if (response.code() == 200 && response.body() != null)
                {
                    String responseDataString;
                    APIResult resultData;
                    SecondFactorAuthData resultAuthData;
                    try
                    {
                        // A response body can be read only once. The text is therefore kept in a
                        // string and reused for both parses and for the saved auth data.
                        responseDataString = response.body().string();

                        resultData = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                        // The same JSON is parsed again as auth data, whose company fields and
                        // access token are used below.
                        resultAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);

                        // Saved before the token call starts, so these values stay stored even if
                        // registration later fails. apply() writes in the background.
                        SharedPreferences.Editor sharedPreferencesEditor = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE).edit();
                        sharedPreferencesEditor.putString("CompanyId", "" + resultAuthData.company_id);
                        sharedPreferencesEditor.putString("CompanyName", resultAuthData.company_name);
                        sharedPreferencesEditor.putString("CompanyImage", resultAuthData.company_image);
                        sharedPreferencesEditor.putString("CompanyPosURL", resultAuthData.company_pos_url);
                        sharedPreferencesEditor.putString("AuthData", responseDataString);
                        // The enum ordinal plus one is stored, so the saved values start at 1, not
                        // 0.
                        sharedPreferencesEditor.putInt("AuthType", EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal() + 1);
                        sharedPreferencesEditor.apply();

                        String token = FirebaseInstanceId.getInstance().getToken();

                        PushTokenRequestModel pushTokenRequestModel = new PushTokenRequestModel();
                        pushTokenRequestModel.setToken(token);

                        // The progress bar is shown again there for the second call, and the next
                        // screen opens only when it succeeds.
                        registerationToken(pushTokenRequestModel, resultAuthData, responseDataString);
                    }
                    catch (IOException e)
                    {
                        progressBar.setVisibility(View.GONE);

                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    progressBar.setVisibility(View.GONE);

                    // The outer catch covers reading the error body. The inner catch covers
                    // parsing it and any problem with the parsed fields.
                    try
                    {
                        String errorDataString = response.errorBody().string();
                        try
                        {
                            AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorDataString, AuthErrorResponse.class);

                            // The server's message is shown only when it has at least two
                            // characters. A null, empty or one-character description falls back to
                            // the generic text.
                            if (errorData.error_description != null && errorData.error_description.length() > 1)
                            {
                                Toast.makeText(getActivity(), errorData.error_description, Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(Exception ex)
                        {
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (IOException e)
                    {
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                    // A generic toast is queued after whichever message the nested block showed,
                    // so the user sees two toasts on this path.
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // Same guard as in onResponse: a transport failure after the fragment has left its
                // activity is ignored.
                if (getActivity() == null) return;
                Log.v("ALI", "Y");

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the push token with the access token from the first call as a bearer header. On a
     * successful reply it opens KvkkActivity and passes the parsed auth data, a login type and the
     * raw response text.
     */
    public void registerationToken(PushTokenRequestModel pushTokenRequestModel, final SecondFactorAuthData resultData, final String responseDataString)
    {
        progressBar.setVisibility(View.VISIBLE);

        RetrofitHelper.getServiceInterface().postToken("Bearer " + resultData.access_token,
                pushTokenRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Guards the progress bar and the activity start against a fragment that has
                // already been detached.
                if (getActivity() == null) return;
                if (response.isSuccessful())
                {
                    progressBar.setVisibility(View.GONE);

                    Intent myIntent = new Intent(getContext(), KvkkActivity.class);
                    myIntent.putExtra("ResultData", resultData);
                    // The login type is the ordinal plus one of the PERSONNEL constant, using the
                    // same plus-one scheme as the saved AuthType.
                    myIntent.putExtra("loginType",EnumHelper.LoginType.PERSONNEL.ordinal()+1);
                    myIntent.putExtra("responseDataString",responseDataString);
                    startActivity(myIntent);
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    // Any non-2xx reply ends here with a retry message. The preferences saved
                    // earlier are not rolled back.
                    Toast.makeText(getActivity(), "Hata Oluştu. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only hides the progress bar and logs the message, with no
                // toast.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                Log.e("HATA", String.valueOf(t.getMessage()));
            }
        });
    }

}
