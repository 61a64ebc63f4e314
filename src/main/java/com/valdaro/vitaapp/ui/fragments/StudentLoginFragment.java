/*
 * Lets a student start login with an ID number and a mobile number, then hands off to the
 * second-factor screen. The fragment is its own TextWatcher. Every edit first hides the login
 * button, and the button comes back only while both fields pass the length and prefix check. A
 * click sends the first-factor request. Success needs HTTP 200 and a body whose header STATUS_CODE
 * is 200. On success the returned student id goes into the "TURSAN" preferences and
 * SecondFactorLoginActivity starts with the image path, the ID number and the login type. Any
 * other outcome hides the spinner and shows a toast.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.StudentFirstFactorResponse;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.SecondFactorLoginActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotated fields are filled by the generated StudentLoginFragment_ViewBinding when
 * ButterKnife.bind runs, and they stay null until then.
 */
public class StudentLoginFragment extends Fragment implements TextWatcher {

    @BindView(R.id.et_phone_number)
    EditText gsmEditText;
    @BindView(R.id.et_tckn)
    EditText tcknEditText;
    @BindView(R.id.btn_login)
    Button loginButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.scroll)
    ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_login, null);
        // Binding here fills the fields before onViewCreated attaches the watchers to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // One watcher serves both fields, so onTextChanged rechecks both fields whichever one
        // changed.
        gsmEditText.addTextChangedListener(this);
        tcknEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs before every edit, so the button is always hidden first and onTextChanged decides
        // whether it comes back.
        loginButton.setEnabled(false);
        loginButton.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Login is offered only for a full ID number and a mobile number starting with "05"
        if (gsmEditText.length() > 10 && tcknEditText.length() > 10 && gsmEditText.getText().toString().startsWith("05")) {
            // length() > 10 means at least 11 characters. "05321234567" passes, "5321234567" fails
            // on length and "06321234567" fails on the prefix. There is no upper bound, so longer
            // input also passes.
            loginButton.setEnabled(true);
            loginButton.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after the button's switch to VISIBLE has been laid out.
            // Scrolling to the bottom then brings the button into view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        } else {
            loginButton.setEnabled(false);
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick(R.id.btn_login)
    void setLoginButton() {
        // Reached through the click listener set up by the generated binding.
        loginService();
    }

    public void loginService() {

        // Each callback branch below hides the spinner again, except the early returns taken when
        // the activity is gone. For example, "05321234567" is sent as "5321234567".
        progressBar.setVisibility(View.VISIBLE);

        // The phone number is sent without its leading zero
        RetrofitHelper.getServiceInterface().postDataStudentFirstFactorAuth(tcknEditText.getText().toString(),
                gsmEditText.getText().toString().substring(1, gsmEditText.length()))
                .enqueue(new Callback<ResponseBody>() {
                    // Retrofit delivers every HTTP reply here, error codes included, so the code
                    // is checked by hand. Only transport or conversion failures reach onFailure.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A user who left the screen before the reply has no screen to show it on.
                        if (getActivity() == null) return;

                        // Success needs both the HTTP code 200 and a STATUS_CODE of 200 in the
                        // body's header.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                // ResponseBody.string() consumes the stream, so the text is kept
                                // and parsed again into each model it is needed as.
                                String responseBodyString = response.body().string();
                                APIResult resultHeader = GsonHelper.getInstance().deserializeData(responseBodyString, APIResult.class);
                                if (resultHeader.STATUS_CODE == 200) {

                                    StudentFirstFactorResponse studentFirstFactorResponse = GsonHelper.getInstance().deserializeData(responseBodyString, StudentFirstFactorResponse.class);

                                    // commit() writes synchronously, so the student id is stored
                                    // before the second-factor screen is started.
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE).edit();
                                    editor.putInt("StudentID", studentFirstFactorResponse.results.student_id);
                                    editor.commit();

                                    progressBar.setVisibility(View.GONE);

                                    Intent intent = new Intent(getActivity(), SecondFactorLoginActivity.class);
                                    intent.putExtra("ImagePath", studentFirstFactorResponse.results.image_path);
                                    intent.putExtra("Username", tcknEditText.getText().toString());
                                    // The login type is sent as the enum position plus one, so the
                                    // first constant maps to 1.
                                    intent.putExtra("AuthType", EnumHelper.LoginType.STUDENT.ordinal() + 1);

                                    startActivity(intent);

                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    // With HTTP 200 but another STATUS_CODE, the body is read as
                                    // an error and its results text is shown as is.
                                    AuthErrorResult authErrorResponse = GsonHelper.getInstance().deserializeData(responseBodyString, AuthErrorResult.class);
                                    Toast.makeText(getActivity(), authErrorResponse.results, Toast.LENGTH_LONG).show();
                                }

                            } catch (IOException e) {
                                // Reading the body failed, so only a constant message is shown.
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A non-200 HTTP code or a missing body gets no error text parsed,
                            // only the constant message.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The same guard as in onResponse, since a failure can arrive after the
                        // user has left the screen.
                        if (getActivity() == null) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
