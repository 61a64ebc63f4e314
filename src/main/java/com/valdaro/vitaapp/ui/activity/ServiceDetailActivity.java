/*
 * Loads the detail of one service for the chosen day and half of the day, then hands it to one of
 * two fragments. onCreate reads the id and shift from the intent and, only on a fresh start, calls
 * getDetail, which requests the detail with the stored bearer token. On success, showDetail packs
 * the id, shift and parsed result into arguments and picks the fragment by service_parent_type.
 * formatDate and isMorning are static so the fragments build the same request parameters, and
 * tokenDrop is the shared session-expired dialog.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceDetailResult;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.fragments.PersonnelServiceInfoFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceInfoFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of one service, started from the service lists with "ServiceId" (Double) and, from most of
 * them, "ServiceParentType", "ShiftId" and "IsDestination". It loads the detail of today's period
 * and hosts PersonnelServiceInfoFragment for a shift service (type 5), ServiceInfoFragment otherwise.
 */
public class ServiceDetailActivity extends AppCompatActivity {

    /**
     * Argument keys written by showDetail and read back by ServiceInfoBaseFragment.onViewCreated.
     */
    public static final String ARG_SERVICE_ID = "ServiceId";
    public static final String ARG_SHIFT = "Shift";
    public static final String ARG_DETAIL = "ServiceDetail";

    SharedPreferences sharedPref;
    ProgressBar progressBar;
    /**
     * Kept as Strings because both go straight into the request path.
     */
    String serviceId, shift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        setTitle("SERVİS DETAYI");
        progressBar = findViewById(R.id.progressBar);
        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);

        // The lists put the id as a Double; the paths and the route screen take the whole number.
        serviceId = Long.toString((long) getIntent().getDoubleExtra("ServiceId", 0));
        // A missing "ShiftId" gives "0", the same default the fragments use for shift.
        shift = Integer.toString(getIntent().getIntExtra("ShiftId", 0));
        // On recreation the fragment manager restores the fragment already added, with its
        // arguments, so the request is not sent again.
        if (savedInstanceState == null)
            getDetail();
    }

    /**
     * "yyyy-MM-dd" of the date, as the detail paths take it.
     */
    public static String formatDate(Date date) {
        // Zero-padded year, month and day in the device's default time zone; a new formatter is
        // built on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Morning (true) before noon, evening after.
     */
    public static boolean isMorning() {
        // Uses the device's clock and time zone: 11:59 gives true, 12:00 gives false.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
    }

    private void getDetail() {
        // With no stored session there is no token to send, so only the error toast is shown and
        // nothing loads.
        if (!sharedPref.contains("AuthData") || sharedPref.getString("AuthData", null) == null) {
            Toast.makeText(this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
            return;
        }
        SecondFactorAuthData authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface().getDetailData("Bearer " + authData.access_token, serviceId, formatDate(new Date()), isMorning(), shift)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The spinner is hidden first, then a finishing activity gets nothing
                        // more, so no fragment is committed into a screen that is going away.
                        progressBar.setVisibility(View.GONE);
                        if (isFinishing())
                            return;
                        // An HTTP 200 can still carry an error: the STATUS_CODE inside the body
                        // decides.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                // The body can be read only once, so it is kept as a String and
                                // parsed twice, first as APIResult for the code, then as the full
                                // result.
                                String respString = response.body().string();
                                APIResult apiResult = GsonHelper.getInstance().deserializeData(respString, APIResult.class);
                                if (apiResult.STATUS_CODE == 200) {
                                    showDetail(GsonHelper.getInstance().deserializeData(respString, ServiceDetailResult.class));
                                } else if (apiResult.STATUS_CODE == 401) {
                                    // A 401 in the body and a 401 in the HTTP code both end the
                                    // session the same way.
                                    tokenDrop(ServiceDetailActivity.this);
                                } else {
                                    // For other body codes the server's own message, in results,
                                    // is shown.
                                    AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(respString, AuthErrorResult.class);
                                    Toast.makeText(ServiceDetailActivity.this, errorResult.results, Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                Toast.makeText(ServiceDetailActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        } else if (response.code() == 401) {
                            tokenDrop(ServiceDetailActivity.this);
                        } else {
                            Toast.makeText(ServiceDetailActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ServiceDetailActivity.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Hands the already parsed detail to the fragment so it can show it without a second request.
     */
    private void showDetail(ServiceDetailResult detail) {
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        args.putString(ARG_SHIFT, shift);
        args.putParcelable(ARG_DETAIL, detail);
        // Type 5 is the shift service and gets the fragment with the shift picker; every other
        // type gets ServiceInfoFragment.
        Fragment fragment = detail.results.service_parent_type == 5 ? new PersonnelServiceInfoFragment() : new ServiceInfoFragment();
        fragment.setArguments(args);
        // replace rather than add, so a later load does not stack fragments in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, fragment).commit();
    }

    /** The session-expired alert, also for the detail's fragments: its button clears the session and returns to the start. */
    public static void tokenDrop(final Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Oturumunuz Düştü!");
        alert.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clears the whole preferences file, not only "AuthData"; commit writes
                // synchronously, so the startup screen already finds it empty.
                activity.getSharedPreferences("TURSAN", Context.MODE_PRIVATE).edit().clear().commit();
                Intent i = new Intent(activity.getApplicationContext(), StartupActivity.class);
                // CLEAR_TOP with NEW_TASK lets the start screen be launched from the application
                // context and removes the screens above it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
            }
        });
        alert.show();
    }
}
