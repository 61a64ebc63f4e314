/*
 * Lets the user rate and comment on either a driver or a guide; the TYPE extra picks which, with 0
 * for the driver and any other value for the guide. ButterKnife binds the views, and onCreate
 * reads the id and the person from the intent and fills in the title, name, photo and current
 * rating. The send button builds a RatingAndCommentModel and posts it with the stored bearer
 * token. The STATUS_CODE in the reply body then decides between three dialogs: success, which
 * closes the screen; session expired, which clears preferences and opens StartupActivity; or an
 * error, which stays on the screen.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.RatingAndCommentModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceDriver;
import com.valdaro.vitaapp.entities.ServiceGuide;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverRateAndCommentActivity extends AppCompatActivity {
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ib_exit)
    ImageButton ibExit;
    @BindView(R.id.lbl_title)
    TextView lblTitle;
    @BindView(R.id.person_image)
    ImageView personImage;
    @BindView(R.id.lbl_name_surname)
    TextView lblNameAndSurname;
    @BindView(R.id.lbl_rating)
    TextView lblRating;

    SecondFactorAuthData authData;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;

    /**
     * Read as a double because it comes from getDoubleExtra. A value of 0 means no id was given,
     * and then the send button does nothing.
     */
    double driverId = 0;
    int type = 0;

    ServiceDriver serviceDriver;
    ServiceGuide serviceGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_rate_and_comment);

        ButterKnife.bind(this);

        sharedPref = getSharedPreferences("TURSAN", MODE_PRIVATE);
        editor = sharedPref.edit();

        if (getIntent() != null) {
            // TYPE and both person extras are read only when DriverId is non-zero; otherwise type
            // stays 0 and both people stay null.
            if (getIntent().getDoubleExtra("DriverId", 0) != 0) {
                driverId = getIntent().getDoubleExtra("DriverId", 0);
                type = getIntent().getIntExtra("TYPE", 0);
                serviceDriver = getIntent().getParcelableExtra("SERVICE_DRIVER");
                serviceGuide = getIntent().getParcelableExtra("SERVICE_GUIDE");
            }
        }

        // Type 0 shows the driver; any other type shows the guide.
        if (type == 0) {
            lblNameAndSurname.setText(serviceDriver.driver_name + " " + serviceDriver.driver_surname);
            lblTitle.setText("SÜRÜCÜ DEĞERLENDİRME");
            // The photo is loaded only for a non-empty path; otherwise the image the layout
            // provides stays in place.
            if (serviceDriver.driver_image != null && !serviceDriver.driver_image.isEmpty())
                Picasso.with(getApplicationContext()).load(serviceDriver.driver_image).placeholder(R.drawable.avatar)
                        .into(personImage);
            // Shows the average and the count, e.g. 4.5 and 12 give "4.5 (12 değerlendirme)".
            lblRating.setText(serviceDriver.driver_rate + " (" + serviceDriver.driver_rate_count + " değerlendirme)");
        } else {
            lblTitle.setText("REHBER DEĞERLENDİRME");
            lblNameAndSurname.setText(serviceGuide.guide_name + " " + serviceGuide.guide_surname);
            if (serviceGuide.guide_image != null && !serviceGuide.guide_image.isEmpty())
                Picasso.with(getApplicationContext()).load(serviceGuide.guide_image).placeholder(R.drawable.avatar)
                        .into(personImage);
            lblRating.setText(serviceGuide.guide_rate + " (" + serviceGuide.guide_rate_count + " değerlendirme)");
        }


    }

    /**
     * Wired up by DriverRateAndCommentActivity_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.btn_send)
    void setBtnSend() {
        if (driverId != 0) {
            RatingAndCommentModel ratingAndCommentModel = new RatingAndCommentModel();
            // The double id is truncated to an int, e.g. 57.0 is sent as 57.
            ratingAndCommentModel.setDriverId((int) driverId);
            ratingAndCommentModel.setMessage(etComment.getText().toString());
            // Partial stars are truncated, e.g. a 3.5 rating is sent as 3.
            ratingAndCommentModel.setRate((int) ratingBar.getRating());
            // Normalizes type so the server only ever receives 0 or 1.
            ratingAndCommentModel.setType(type == 0 ? 0 : 1);

            postRateAndCommentService(ratingAndCommentModel);
        }
    }

    private void postRateAndCommentService(RatingAndCommentModel ratingAndCommentModel) {
        // Sends only when a non-null AuthData string and an AuthType entry are stored; otherwise
        // it returns without feedback.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null) {
            if (sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

                // The stored auth data must also carry a service_id, or nothing is sent and the
                // progress bar is never shown.
                if (authData.service_id != null) {
                    // Every callback path hides this again: onResponse hides it first, and
                    // onFailure hides it too.
                    progressBar.setVisibility(View.VISIBLE);

                    RetrofitHelper.getServiceInterface().postRatingAndComment("Bearer " + authData.access_token, ratingAndCommentModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            progressBar.setVisibility(View.GONE);

                            // A non-2xx HTTP reply only hides the progress bar. For a 2xx reply,
                            // the outcome is decided by the STATUS_CODE field inside the body, not
                            // by the HTTP code.
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body() != null) {
                                        // The body is read into a string once, because an OkHttp
                                        // ResponseBody can be consumed only once. The same string
                                        // is parsed again as AuthErrorResult on the error path.
                                        String responseDataString = response.body().string();

                                        APIResult result = GsonHelper.getInstance().deserializeData(responseDataString, APIResult.class);

                                        if (result.STATUS_CODE == 200) {
                                            getAlertSuccess("İşleminiz Başarıyla Tamamlandı.");
                                        } else if (result.STATUS_CODE == 401) {
                                            tokenDrop();
                                        } else {
                                            progressBar.setVisibility(View.GONE);
                                            AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseDataString, AuthErrorResult.class);
                                            // Falls back to a generic message when the error body
                                            // carries no results text.
                                            getAlertError(errorResult.results != null ? errorResult.results : "Hata oluştu.");
                                        }
                                    }
                                } catch (Exception ignored) {
                                    // Parsing or reading errors are swallowed and only hide the
                                    // progress bar, with no dialog.
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Non-cancelable dialog, so the user must confirm and go through showLoginView.
     */
    private void tokenDrop() {
        AlertDialog.Builder tokenBuilder = new AlertDialog.Builder(DriverRateAndCommentActivity.this);
        tokenBuilder.setTitle("Oturumunuz Düştü!");
        tokenBuilder.setCancelable(false);
        tokenBuilder.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        tokenBuilder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showLoginView();
            }
        });
        tokenBuilder.show();
    }

    public void showLoginView() {
        // Clears every entry in the preference file, including AuthData and AuthType. commit
        // writes synchronously, so the data is gone before StartupActivity starts.
        editor.clear();
        editor.commit();
        Intent loginActivity = new Intent(getApplicationContext(), StartupActivity.class);
        // NEW_TASK with CLEAR_TOP starts the login screen afresh; this activity does not call
        // finish itself.
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(loginActivity);
    }

    public void getAlertSuccess(String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Closes the screen only after the user confirms the success message.
                finish();
            }
        });
        pDialog.show();
    }

    public void getAlertError(String errorMessage) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(errorMessage);
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // Unlike the success dialog, this only dismisses, leaving the form filled in so
                // the user can change it and send again.
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

    @OnClick(R.id.ib_exit)
    void setIbExit() {
        finish();
    }
}
