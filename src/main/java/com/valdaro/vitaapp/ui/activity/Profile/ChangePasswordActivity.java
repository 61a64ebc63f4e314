/*
 * Lets the user set a new password. On create, it loads the stored auth data from the "TURSAN"
 * preferences. The confirm button sends the entered text through an asynchronous Retrofit call,
 * using that data's access token as a bearer header. The response body is read once as JSON and
 * then parsed into different result types depending on its status code: a success dialog follows a
 * 200, and toasts follow anything else. The progress bar is shown before the call and hidden once
 * it returns or fails.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.ChangePasswordRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Set only in onCreate, and only when the stored auth entry is present. Otherwise it stays
     * null, and updatePasswordService then sends nothing.
     */
    SecondFactorAuthData authData;


    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        //Get SharedPr datas
        sharedPref = getSharedPreferences("TURSAN",MODE_PRIVATE);
        editor = sharedPref.edit();
        //get auth data
        if(sharedPref.contains("AuthData") && sharedPref.getString("AuthData",null) != null
                && sharedPref.contains("AuthType"))
        {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData",null),SecondFactorAuthData.class);
        }

    }

    @OnClick(R.id.btn_login)
    void setBtnLogin(){
        // An empty field never reaches the service. Text made only of spaces is not empty here and
        // is sent as typed.
        if(!etPassword.getText().toString().isEmpty()){
            setPasswordService();
        }
        else{
            Toast.makeText(getApplicationContext(),"Şifre alanı boş bırakılamaz.",Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.ib_back)
    void setIbBack(){
        onBackPressed();
    }




    private void setPasswordService() {
        ChangePasswordRequestModel data = new ChangePasswordRequestModel();
        data.password = etPassword.getText().toString();
        updatePasswordService(data);
    }


    private void updatePasswordService(ChangePasswordRequestModel passwordData) {
        // Without stored auth data there is no token, so nothing is sent.
        if(authData == null){
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The header value is "Bearer " followed by the token, so a token of abc gives "Bearer
        // abc".
        Call<ResponseBody> call = RetrofitHelper.getServiceInterface().updatePassword("Bearer " + authData.access_token,passwordData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Skips all UI updates when the response arrives after the activity has begun
                // finishing.
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    if(response.body() != null){
                        // An OkHttp response body can be read only once, so the text is kept in a
                        // string and each result type is parsed from that same string.
                        String resultJson = response.body().string();
                        APIResult result = GsonHelper.getInstance().deserializeData(resultJson,APIResult.class);
                        // STATUS_CODE comes from the JSON payload, not the HTTP status. Any value
                        // other than 200 is treated as an error, and the results text from the
                        // error type is shown.
                        if(result.STATUS_CODE == 200){
                            SecondFactorAuthData authData = GsonHelper.getInstance().deserializeData(resultJson,SecondFactorAuthData.class);
                            getAlertAnimateDialog("İşlem Başarılı","Şifreniz başarıyla değiştirildi");
                        }
                        else{
                            AuthErrorResult err = GsonHelper.getInstance().deserializeData(resultJson,AuthErrorResult.class);
                            Toast.makeText(getApplicationContext(),err.results,Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex){
                    Toast.makeText(getApplicationContext(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Hata Oluştu.",Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Shows a success dialog that the back key cannot dismiss. Its confirm button both dismisses
     * it and leaves the screen through onBackPressed, so confirming is the way out.
     */
    private void getAlertAnimateDialog(String titleStr, String contentStr){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText(titleStr);
        pDialog.setContentText(contentStr);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                pDialog.dismiss();
                onBackPressed();
            }
        });
        pDialog.show();
    }


    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, on the back key and also on the dialog's
        // confirm path.
        super.onBackPressed();
        finish();
    }
}
