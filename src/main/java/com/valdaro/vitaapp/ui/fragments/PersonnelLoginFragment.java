/*
 * Logs personnel in with a code, password, name and GSM number in one request, then registers the
 * device's push token before moving on. The login button shows only while the code, password and
 * name are filled. A 200 reply is saved to private shared preferences (the company fields, the raw
 * reply and the login type), and its access token authorizes the push-token post. KvkkActivity
 * starts with the parsed data and the raw reply only if that post succeeds. Failures at either
 * step hide the progress bar and show toasts, using the server's error description when the first
 * step returns one.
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

public class PersonnelLoginFragment extends Fragment implements TextWatcher {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.nameSurnameEditText)
    EditText nameSurnameEditText;
    @BindView(R.id.gsmEditText)
    EditText gsmEditText;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_personnel_login,null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swaps in the activity's progress bar found by the same id, and the callbacks in both
        // requests toggle this one.
        progressBar = getActivity().findViewById(R.id.progressBar);
        // All four fields share this fragment as their watcher, so an edit in any of them re-runs
        // onTextChanged.
        etCode.addTextChangedListener(this);
        nameSurnameEditText.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        gsmEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The GSM field is watched but is not part of this check, so it may stay empty; it is
        // still sent as an empty last segment of the login string.
        if(etCode.getText().length()>0 && etPassword.getText().length()>0 && nameSurnameEditText.getText().length() > 0){
            btnLogin.setEnabled(true);
            btnLogin.setVisibility(View.VISIBLE);
        }else {
            btnLogin.setEnabled(false);
            btnLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.btn_login)
    void setBtnLogin(){
        progressBar.setVisibility(View.VISIBLE);
        // The second argument joins several fields with colons: the code, a fixed segment, the
        // name, then the GSM. For example, code "C7", name "N" and GSM "5" give "C7:2:1:0:N:5".
        // The password is sent as its own argument.
        Call<ResponseBody> loginObservable = RetrofitHelper.getServiceInterface().postSecondFactorAuth("password", etCode.getText().toString()+":2:1:0:"+nameSurnameEditText.getText().toString()+":"+gsmEditText.getText().toString(), etPassword.getText().toString());
        loginObservable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A user who left the screen before the reply has no screen to show it on.
                if (getActivity() == null) return;
                Log.v("ALI","X");
                // The bar is hidden as soon as any reply arrives, and registerationToken shows it
                // again for the second request.
                progressBar.setVisibility(View.GONE);
                if(response.code() == 200 && response.body() != null){
                    try {
                        // Read only once because string() consumes the body; the same text is
                        // parsed into typed data and also stored raw under AuthData.
                        String responseBody = response.body().string();
                        APIResult status = GsonHelper.getInstance().deserializeData(responseBody, APIResult.class);
                        final SecondFactorAuthData resultData = GsonHelper.getInstance().deserializeData(responseBody, SecondFactorAuthData.class);

                        // MODE_PRIVATE limits the file to this app. apply() updates memory at once
                        // and writes to disk in the background, so later reads see the values even
                        // before the write finishes.
                        SharedPreferences pref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        // Concatenating with an empty string stores the company id as text, so it
                        // is read back with getString rather than a numeric getter.
                        editor.putString("CompanyId", ""+resultData.company_id);
                        editor.putString("CompanyName", resultData.company_name);
                        editor.putString("CompanyImage", resultData.company_image);
                        editor.putString("CompanyPosURL", resultData.company_pos_url);
                        editor.putString("AuthData", responseBody);
                        // The login type is stored as an enum ordinal plus one, the same offset
                        // used for the intent extras.
                        editor.putInt("AuthType", EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal()+1);
                        editor.apply();

                        // FirebaseInstanceId.getToken() returns the current registration token, or
                        // null if none has been issued yet, and the model is sent with whatever
                        // value it returns.
                        final String token = FirebaseInstanceId.getInstance().getToken();
                        final PushTokenRequestModel pushTokenRequestModel = new PushTokenRequestModel();
                        pushTokenRequestModel.setToken(token);
                        // Navigation happens only inside this call's success callback, so the user
                        // moves on only after the push token registers.
                        registerationToken(pushTokenRequestModel, resultData, responseBody);

                    } catch (IOException e) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                    }
                }else {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // For a reply that is not 200, the text is taken from errorBody and parsed
                        // for an error description.
                        String errorBodyString = response.errorBody().string();

                        try {
                            AuthErrorResponse errorData = GsonHelper.getInstance().deserializeData(errorBodyString, AuthErrorResponse.class);

                            // A description needs at least two characters to be shown; null, empty
                            // or one-character text falls back to the fixed toast.
                            if (errorData.error_description != null && errorData.error_description.length() > 1) {
                                Toast.makeText(getActivity(), errorData.error_description, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception ex)
                        {
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    }catch (IOException ex)
                    {
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }

                    Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                Log.v("ALI","Y");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the push token with the first step's access token in a Bearer authorization header.
     * resultData and responseDataString are final so the callback can forward them to the next
     * screen.
     */
    public void registerationToken(PushTokenRequestModel pushTokenRequestModel, final SecondFactorAuthData resultData, final String responseDataString) {

        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseBody> registrationServiceObservable = RetrofitHelper.getServiceInterface().postToken("Bearer "+resultData.access_token, pushTokenRequestModel);

        registrationServiceObservable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // isSuccessful accepts any 2xx code, unlike the exact 200 check in setBtnLogin.
                if(response.isSuccessful()){
                    Intent intent = new Intent(getContext(), KvkkActivity.class);
                    intent.putExtra("ResultData",resultData);
                    // The loginType extra is the PERSONNEL ordinal plus one, and
                    // responseDataString carries the same raw reply text that was stored under
                    // AuthData.
                    intent.putExtra("loginType", EnumHelper.LoginType.PERSONNEL.ordinal()+1);
                    intent.putExtra("responseDataString", responseDataString);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),"Hata Oluştu. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                // String.valueOf turns a missing message into the text "null", so Log.e always
                // gets a string.
                Log.e("HATA", String.valueOf(t.getMessage()));
                Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
            }
        });

    }

}
