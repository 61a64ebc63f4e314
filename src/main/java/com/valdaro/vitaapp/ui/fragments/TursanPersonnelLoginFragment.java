/*
 * Signs in personnel with a company id, user name and password, then opens KvkkActivity. The
 * fragment watches all three fields itself and shows the login button only while none of them is
 * empty. A click posts "password", the user name joined to the company id, and the password. An
 * HTTP 200 reply is parsed into SecondFactorAuthData and passed on together with the raw reply
 * text and the login type. Other replies show the server's error_description when it has a usable
 * one, or else a constant message.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Intent;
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

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResponse;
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

/**
 * Filled by ButterKnife.bind in onCreateView, before onViewCreated uses the fields.
 */
public class TursanPersonnelLoginFragment extends Fragment implements TextWatcher {

    @BindView(R.id.usernameEditText)
    EditText usernameEditText;
    @BindView(R.id.companyIdEditText)
    EditText companyIdEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.progressBar)
    ProgressBar progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tursan_personnel_login, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One watcher serves all three fields, so any edit rechecks all three.
        companyIdEditText.addTextChangedListener(this);
        usernameEditText.addTextChangedListener(this);
        passwordEditText.addTextChangedListener(this);
    }

    /**
     * Nothing happens before an edit, so onTextChanged alone decides the button state.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only emptiness is checked, so one character in each field is enough to show the button.
        if (companyIdEditText.getText().length() > 0 && usernameEditText.getText().length() > 0 && passwordEditText.getText().length() > 0){
            btnLogin.setEnabled(true);
            btnLogin.setVisibility(View.VISIBLE);
        }
        else {
            btnLogin.setEnabled(false);
            btnLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Bound to the login button's click by the generated ButterKnife binding.
     */
    @OnClick(R.id.btn_login)
    void setBtnLogin(){

        // Each callback branch hides the spinner again, except the early return when the activity
        // is gone. For example, user "user1" with company id "42" is sent as "user1:3:0:42".
        progress.setVisibility(View.VISIBLE);

        // The user name is sent as "<username>:3:0:<companyId>"
        RetrofitHelper.getServiceInterface().postSecondFactorAuth("password", usernameEditText.getText().toString() + ":3:0:"+companyIdEditText.getText().toString(), passwordEditText.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    // Retrofit delivers every HTTP reply here, error codes included. Only
                    // transport or conversion failures go to onFailure.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A user who left the screen before the reply has no screen to show it on.
                        if (getActivity() == null) return;
                        Log.v("ALI", "X");

                        // Success here depends on HTTP 200 and a non-null body.
                        if (response.code() == 200 && response.body() != null){
                            try {
                                // string() consumes the body, so the text is kept for both parses
                                // and for the intent extra.
                                String responseDataString = response.body().string();

                                APIResult apiResult  = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);
                                SecondFactorAuthData secondFactorAuthData = GsonHelper.getInstance().deserializeData(responseDataString, SecondFactorAuthData.class);

                                progress.setVisibility(View.GONE);

                                Intent intent = new Intent(getContext(), KvkkActivity.class);
                                // Both the parsed auth data and the raw reply text go to the next
                                // screen. The login type is the enum position plus one.
                                intent.putExtra("ResultData", secondFactorAuthData);
                                intent.putExtra("loginType", EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal()+1);
                                intent.putExtra("responseDataString", responseDataString);
                                startActivity(intent);

                            }catch (IOException e){
                                // Reading the success body failed.
                                progress.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            // For error codes the text is in errorBody(), not body(), so that is
                            // read here.
                            progress.setVisibility(View.GONE);

                            try {
                                String errorBody = response.errorBody().string();

                                try {
                                    // Any parse failure, including a body that is not JSON, falls
                                    // to the inner catch and the constant message.
                                    AuthErrorResponse authErrorResponse = GsonHelper.getInstance().deserializeData(errorBody, AuthErrorResponse.class);

                                    // A description of one character or less counts as missing and
                                    // is replaced by the constant message.
                                    if(authErrorResponse.error_description!=null && authErrorResponse.error_description.length() > 1) {
                                        Toast.makeText(getActivity(), authErrorResponse.error_description, Toast.LENGTH_LONG).show();
                                    }
                                    else{
                                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                    }
                                }
                                catch (Exception e){
                                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                            }
                            catch (IOException e){
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure after the user has left is ignored. Otherwise the spinner is
                        // hidden and a constant message is shown.
                        if (getActivity() == null) return;
                        Log.v("ALI", "Y");

                        progress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();

                    }
                });
    }
}
