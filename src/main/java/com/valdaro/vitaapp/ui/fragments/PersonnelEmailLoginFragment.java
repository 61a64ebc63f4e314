/*
 * Lets personnel start a login with an email address. The login button appears only while the
 * email field has text, and a tap posts the email as a first-factor request. If the reply has HTTP
 * 200 and its parsed status code is also 200, the reply is read again as a first-factor response,
 * and its facility image path, the email and fixed type values go to the second-factor screen. Any
 * other parsed status shows the server's error text, while transport or HTTP failures show a fixed
 * error toast. The progress bar is shown before the request and hidden again on the reply and
 * failure paths.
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.PersonnelFirstFactorResponse;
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
 * Acts as its own TextWatcher, so every edit of the email field re-evaluates whether the login
 * button is usable.
 */
public class PersonnelEmailLoginFragment extends Fragment implements TextWatcher {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the annotated fields and the click handler from this freshly inflated
        // view, so they are usable once this method returns.
        View inflate = inflater.inflate(R.layout.fragment_personnel_email_login,null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the bound progress bar with the one found by the same id in the hosting
        // activity's view tree, so the callbacks below toggle the activity's spinner;
        // getActivity() must be non-null here.
        progressBar = getActivity().findViewById(R.id.progressBar);
        etEmail.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, which is the same text here because only one field
        // is watched. Empty text both disables the button and removes it from layout with GONE, so
        // no request can start without an email.
        if(etEmail.getText().length()>0){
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
        // The raw email text is the fifth argument and the other arguments are fixed values.
        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the Android
        // main thread, so views may be touched inside them.
        Call<ResponseBody> personnelEmailFirstFactorAuth = RetrofitHelper.getServiceInterface().postDataPersonnelFirstFactorAuth("0", "", "", "", etEmail.getText().toString(),"2");

        personnelEmailFirstFactorAuth.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A user who left the screen before the reply has no screen to show it on.
                if (getActivity() == null) return;
                Log.v("ALI","X");
                if(response.code() == 200 && response.body() != null){
                    try {
                        PersonnelFirstFactorResponse result;
                        // string() consumes the body, so it is read once into a String. That
                        // String is then parsed twice: first for the shared status code, then for
                        // the type that matches that status.
                        String responseBody = response.body().string();
                        APIResult success = GsonHelper.getInstance().deserializeData(responseBody, APIResult.class);
                        // The HTTP code and the status code inside the JSON are checked
                        // separately, so a 200 reply can still carry an error status, which is
                        // handled in the else branch.
                        if(success.STATUS_CODE == 200){
                            result = GsonHelper.getInstance().deserializeData(responseBody, PersonnelFirstFactorResponse.class);
                            Log.d("XMAN","");
                            progressBar.setVisibility(View.GONE);
                            Intent intent = new Intent(getActivity(), SecondFactorLoginActivity.class);
                            // These extras are what the second-factor screen receives: the
                            // facility image path, a personnel type of 2, the email typed here, a
                            // first-mail flag, and the login type ordinal plus one, so the first
                            // enum constant maps to 1.
                            intent.putExtra("ImagePath",result.results.facility_image);
                            intent.putExtra("PersonelType",2);
                            intent.putExtra("EmailAddress",etEmail.getText().toString());
                            intent.putExtra("FirstMail",true);
                            intent.putExtra("AuthType", EnumHelper.LoginType.PERSONNEL.ordinal() + 1);
                            startActivity(intent);
                        }else {
                            progressBar.setVisibility(View.GONE);
                            // The same body text is re-read as an error result, and its results
                            // field becomes the toast text.
                            AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseBody, AuthErrorResult.class);
                            Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        // Reached when reading the body with string() throws.
                        Toast.makeText(getActivity(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }else {
                    progressBar.setVisibility(View.GONE);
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

}
