/*
 * Reads QR codes from a camera view and posts each one, with the stored bearer token and the
 * latest fused location fix, to the server; the reply chooses between a success dialog and an
 * error dialog. onViewCreated starts location updates, sets up the reader and the flash toggle,
 * then opens the preferences; the camera itself only starts in onResume. qrActive gates the reader
 * callback and is turned back on by the network callbacks and the dialog buttons, while
 * isSuccessDialog and isErrorDialog stop a second dialog of the same kind from opening. A 401
 * reply clears the preferences and restarts at StartupActivity. Every view is looked up through
 * the host activity with getActivity().findViewById.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.QRDataResponse;
import com.valdaro.vitaapp.entities.QRRequestItem;
import com.valdaro.vitaapp.entities.QrDataResponseResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.StartupActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRReaderFragment extends Fragment implements QRCodeReaderView.OnQRCodeReadListener {


    //region Properties
    SharedPreferences sharedPref;
    /**
     * Created from sharedPref at the end of onViewCreated and used only by showLoginView to wipe
     * the whole preferences file.
     */
    SharedPreferences.Editor editor;
    /**
     * True while a scanned code may be sent. It goes false when a request starts. It comes back on
     * after a network failure, a read error, a non-200 envelope, an envelope without a payload, or
     * a result dialog's buttons.
     */
    boolean qrActive = true;

    Button flashButton;
    /**
     * Newest fix from locationCallback. It stays null until the first fix arrives, and a scan made
     * before that is sent without coordinates.
     */
    Location currentLocation;
    /**
     * Parsed again from the "AuthData" preference on each scan, so a token stored after this
     * screen opened is still used.
     */
    SecondFactorAuthData authData;
    ProgressBar progressBar;
    /**
     * Static, so one handle is shared by every instance of this fragment; flashLightOn opens it
     * and flashLightOff releases it and sets it back to null.
     */
    public static Camera cam;
    private QRCodeReaderView qrCodeReaderView;

    /**
     * Follows the flash button's on/off state and drives the reader's torch; onPause sets it back
     * to false.
     */
    boolean flashActive = false;
    /**
     * Set while the error dialog is open so a second error reply does not open another one on top.
     */
    boolean isErrorDialog = false;
    /**
     * Set while the success dialog is open; it does the same job as isErrorDialog for success
     * replies.
     */
    boolean isSuccessDialog = false;

    /**
     * 10000 ms, so a new fix is asked for about every 10 seconds.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half the normal interval, 5000 ms, which is the fastest the provider may deliver fixes to
     * this screen.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    protected LocationManager locationManager;

    //endregion

    //region Lifecycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_qrreader, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("QR OKUYUCU");
        // Location updates start before the reader so that a fix may already exist by the time the
        // first code is read.
        startLocationUpdates();
        initCamera();
        // Shown while a scan request is in flight and hidden again by every callback branch,
        // except when the activity is already gone.
        progressBar = getActivity().findViewById(R.id.progressBar);
        flashButton = getActivity().findViewById(R.id.flashButton);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state, swaps the button background to match and passes the
                // new state to the reader's torch.
                flashActive = !flashActive;
                if (flashActive) {
                    flashButton.setBackgroundResource(R.drawable.active_flash);
                } else {
                    flashButton.setBackgroundResource(R.drawable.disable_flash);
                }
                qrCodeReaderView.setTorchEnabled(flashActive);
            }
        });

        // The same file onQRCodeRead reads the "AuthData" and "AuthType" keys from and
        // showLoginView clears; it must be set before the first read arrives, which holds because
        // the camera only starts in onResume.
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }
    //endregion

    //region Events

    ///Qr Kod Okuyucu ayarları yapılıyor.
    private void initCamera() {
        // Decoding is on, autofocus runs every 2000 ms, the torch starts on and the back camera is
        // chosen; the camera is not started here but in onResume.
        qrCodeReaderView = getActivity().findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setBackCamera();
    }

    ///Lokasyon güncellemelerinin yapıldığı alan.
    private void startLocationUpdates() {

        // High accuracy with a 10 s interval and a 5 s fastest interval, taken from the constants
        // above.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
        // The task this returns has no listener, so location updates are requested below whatever
        // the result of the check.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Looper.myLooper() is the main looper here because onViewCreated runs on the main thread,
        // so fixes are delivered on that thread.
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback, Looper.myLooper());

    }

    /**
     * Passes only the newest fix of each batch on to onLocationChanged.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    ///Kameradan flash açmak için kullanılan event.
    public void flashLightOn() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        try {
            // Works only on devices that report a camera flash: it opens camera 0 with the old
            // Camera API, sets torch mode and starts a preview. Any exception ends in a short
            // toast.
            if (getActivity().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                cam = Camera.open(0);
                Camera.Parameters p = cam.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                cam.setParameters(p);
                cam.startPreview();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Exception flashLightOn()",
                    Toast.LENGTH_SHORT).show();
        }
    }

    ///Kameradan flash kapatmak için kullanılan event.
    public void flashLightOff(View view) {
        try {
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                // Stops the preview and releases the camera, then sets the handle to null so a
                // later flashLightOn opens a fresh one.
                cam.stopPreview();
                cam.release();
                cam = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getBaseContext(), "Exception flashLightOff",
                    Toast.LENGTH_SHORT).show();
        }
    }

    ///Kamera çalıştırma işlemi
    @Override
    public void onResume() {
        super.onResume();


        // The reader is only assigned in onViewCreated, so this check keeps onResume from calling
        // it before a view exists.
        if (qrCodeReaderView != null) {
            qrCodeReaderView.startCamera();
        }
    }

    /**
     * The location updates started with the view stop with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    ///Kamera durdurma işlemi
    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera also turns off the torch, so flashActive is reset to match.
        if (qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
            flashActive = false;
        }
    }

    ///QR okutma işlemi
    @Override
    public void onQRCodeRead(String text, PointF[] points) {

        // Reads that arrive while a request or a result dialog is pending are dropped, so only one
        // request is in flight at a time.
        if (qrActive != true) {
            return;
        }
        try {
            QRRequestItem itemQr = new QRRequestItem();
            itemQr.qr_code = text;
            // Coordinates are sent as decimal strings; when no fix exists yet, both fields are
            // left unset.
            if (currentLocation != null) {
                itemQr.latitude = String.valueOf(currentLocation.getLatitude());
                itemQr.longitude = String.valueOf(currentLocation.getLongitude());
            }

            String authDataJson = sharedPref.getString("AuthData", null);
            // All three checks must pass before anything is sent; otherwise the read is silently
            // dropped, the progress bar stays hidden and qrActive stays true, so the next read
            // tries again.
            if (sharedPref.contains("AuthData") && authDataJson != null && sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                progressBar.setVisibility(View.VISIBLE);
                // Turned off before the call is queued so that reads arriving during the request
                // are ignored at the top of this method.
                qrActive = false;
                // The token is sent as "Bearer " plus access_token. enqueue runs the call in the
                // background and Retrofit on Android delivers these callbacks on the main thread,
                // so views can be touched in them.
                RetrofitHelper.getServiceInterface().postQRBarcode("Bearer " + authData.access_token, itemQr).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A user who left the screen before the reply has no screen to show it on.
                        if (getActivity() == null) return;
                        // Only an HTTP 200 with a body is parsed; any other code, or a 200 without
                        // a body, takes the else branch below.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                // A response body can be read only once, so the text is kept and
                                // the same string is parsed twice: first as the APIResult
                                // envelope, then as QrDataResponseResult for its results.
                                String responseString = (response.body().string());
                                Log.e("responseDataString", responseString);
                                APIResult results = GsonHelper.getInstance().deserializeData(responseString, APIResult.class);
                                // STATUS_CODE is the server's own code inside the JSON and is
                                // separate from the HTTP code; for example, HTTP 200 carrying
                                // STATUS_CODE 500 goes to the else branch and no dialog is shown.
                                if (results.STATUS_CODE == 200) {
                                    QrDataResponseResult dataResult = GsonHelper.getInstance().deserializeData(responseString, QrDataResponseResult.class);
                                    QRDataResponse responseData = null;
                                    if (dataResult != null) {
                                        responseData = dataResult.results;
                                    }

                                    if (responseData != null) {

                                        // isStatus() picks the dialog: true opens the success
                                        // dialog and false opens the error dialog, each only when
                                        // one of its kind is not already open.
                                        if (responseData.isStatus()) {
                                            if (!isSuccessDialog) {
                                                showSuccessDialog(responseData);
                                            }
                                        } else {
                                            if (!isErrorDialog) {
                                                showErrorDialog(responseData);
                                            }
                                        }
                                    }

                                    progressBar.setVisibility(View.GONE);
                                    // Scanning stays off while a dialog shows. Only the buttons in
                                    // showSuccessDialog and showErrorDialog turn it back on; with no
                                    // payload no dialog shows and scanning resumes.
                                    qrActive = responseData == null;
                                } else {
                                    // Envelope with a non-200 STATUS_CODE: the progress bar is
                                    // hidden and scanning resumes, with nothing shown to the user.
                                    progressBar.setVisibility(View.GONE);
                                    AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseString, AuthErrorResult.class);
                                    qrActive = true;
                                }
                            } catch (IOException e) {
                                // The body could not be read, so scanning is turned back on for
                                // another try.
                                progressBar.setVisibility(View.GONE);
                                qrActive = true;
                            }
                        } else {
                            // On 401, qrActive stays false, so scanning stays off while the
                            // session dialog leads to the login screen.
                            if (response.code() == 401) {
                                progressBar.setVisibility(View.GONE);
                                tokenDrop();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                try {

                                    // The raw error body text is shown as a toast; if it cannot be
                                    // read, the exception is swallowed and no toast appears.
                                    String message = response.errorBody().string();
                                    Toast.makeText(getContext(), message + "", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                                if (response.code() == 400) {
                                    try {
                                        String responseString = response.errorBody().string();
                                        Log.e("ErrorQr", responseString);
                                    } catch (Exception e) {

                                    }
                                }
                                if (isErrorDialog) {
                                } else {

                                }
                                // Every HTTP code other than 200 and 401 ends here and turns
                                // scanning back on.
                                qrActive = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The same guard as in onResponse: there is no activity to show a toast in
                        // once the user has left.
                        if (getActivity() == null) return;

                        qrActive = true;
                        progressBar.setVisibility(View.GONE);
                        // Network or conversion failure: scanning resumes and a toast asks the
                        // user to check the connection.
                        Toast.makeText(getActivity(), "Lütfen internet bağlantınızı kontrol edin ve tekrar deneyin.", Toast.LENGTH_SHORT).show();

                    }
                });
                // The request has been handed to the background call, so nothing more happens in
                // this method.
                return;
            }


        } catch (Exception ex) {

        }
    }
    //endregion

    //region Helper
    ///Token düştüyse login sayfasına göndermeden önce uyarı veriliyor.
    private void tokenDrop() {
        // The dialog cannot be cancelled, so its single button, which leads to showLoginView, is
        // the only way out.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Oturumunuz Düştü!");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Devam edebilmek için tekrar giriş yapmalısınız..");
        alertDialog.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showLoginView();
            }
        });
        alertDialog.show();
    }

    ///Token düştüyse login sayfasına gönderiliyor.
    public void showLoginView() {
        // Removes every key in the preferences file, including AuthData and AuthType. commit()
        // writes synchronously, so the keys are gone before StartupActivity starts.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(getContext(), StartupActivity.class);
        // NEW_TASK with CLEAR_TOP starts the login flow fresh, and NO_ANIMATION skips the
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    ///QR okuma işleminden sonra gönderi basarılı se başarı alert oluturuluyor.
    public void showSuccessDialog(QRDataResponse qrDataResponse) {
        // Set before the dialog is built so that a second success reply cannot open a second
        // dialog.
        isSuccessDialog = true;
        final Dialog dialog = new Dialog(getContext());
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_qr_success_dialog);
        // Back and outside taps do not close it, so only its two buttons reset isSuccessDialog and
        // qrActive.
        dialog.setCancelable(false);

        ImageButton ib_exit = (ImageButton) dialog.findViewById(R.id.ib_exit);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        TextView lbl_seatNumber = (TextView) dialog.findViewById(R.id.lbl_seat_number);
        TextView lbl_route = (TextView) dialog.findViewById(R.id.lbl_route);
        TextView lbl_error_route = (TextView) dialog.findViewById(R.id.lbl_error_route);
        TextView lbl_message = (TextView) dialog.findViewById(R.id.lbl_message);
        TextView lbl_plate = (TextView) dialog.findViewById(R.id.lbl_plate);

        // Each field from the server that is null falls back to a fixed default: empty text, "-",
        // or a fixed message or button label.
        lbl_route.setText(qrDataResponse.getService() != null ? qrDataResponse.getService() : "");
        lbl_plate.setText(qrDataResponse.getPlate() != null ? qrDataResponse.getPlate() : "");
        lbl_message.setText(qrDataResponse.getMessage() != null ? qrDataResponse.getMessage() : "QR Kod başarı ile \n okutuldu.");
        lbl_seatNumber.setText(qrDataResponse.getTitle() != null ? qrDataResponse.getTitle() : "-");
        lbl_error_route.setText(qrDataResponse.getBottom_message() != null ? qrDataResponse.getBottom_message() : "-");
        btn_ok.setText(qrDataResponse.getStatus_message() != null ? qrDataResponse.getStatus_message() : "Tamam");

        // The link label is enabled only when the bottom message equals this exact text. When the
        // bottom message is null, the label keeps the enabled state set in the layout.
        if (qrDataResponse.getBottom_message() != null) {
            boolean isErrorRoad = qrDataResponse.getBottom_message().equals("Hatalı Güzergah Bildir");
            if (isErrorRoad) {
                lbl_error_route.setEnabled(true);
            } else {
                lbl_error_route.setEnabled(false);
            }
        }
        // Closing the dialog lets the next read be sent; the exit icon below does exactly the
        // same.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSuccessDialog = false;
                qrActive = true;
                dialog.dismiss();
                return;
            }
        });
        ib_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSuccessDialog = false;
                qrActive = true;
                dialog.dismiss();
                return;
            }
        });
        // Opens the link in an outside viewer; the dialog stays open and scanning stays off.
        lbl_error_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://staff-support.example"));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    ///QR okuma işlemi basarısız se gelen cevaptan sonra uyarı oluşturuluyor.
    public void showErrorDialog(QRDataResponse qrDataResponse) {
        // Same pattern as showSuccessDialog, but it uses the error layout and flag and has no
        // seat-number field.
        isErrorDialog = true;
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_qr_error_dialog);
        dialog.setCancelable(false);

        ImageButton ib_exit = (ImageButton) dialog.findViewById(R.id.ib_exit);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        TextView lbl_route = (TextView) dialog.findViewById(R.id.lbl_route);
        TextView lbl_error_route = (TextView) dialog.findViewById(R.id.lbl_error_route);
        TextView lbl_message = (TextView) dialog.findViewById(R.id.lbl_message);
        TextView lbl_plate = (TextView) dialog.findViewById(R.id.lbl_plate);

        lbl_route.setText(qrDataResponse.getService() != null ? qrDataResponse.getService() : "");
        lbl_plate.setText(qrDataResponse.getPlate() != null ? qrDataResponse.getPlate() : "");
        lbl_error_route.setText(qrDataResponse.getBottom_message() != null ? qrDataResponse.getBottom_message() : "");
        // The button label falls back to a retry text when the server sends no status_message.
        btn_ok.setText(qrDataResponse.getStatus_message() != null ? qrDataResponse.getStatus_message() : "Yeniden Dene");
        lbl_message.setText(qrDataResponse.getMessage() != null ? qrDataResponse.getMessage() : "QR Kod okutulurken bir hata oluştu.");

        if (qrDataResponse.getBottom_message() != null) {
            // The text compared here differs in letter case and a final dot from the one in
            // showSuccessDialog, and the comparison is exact.
            boolean isErrorRoad = qrDataResponse.getBottom_message().equals("Hatalı güzergah bildir.");
            if (isErrorRoad) {
                lbl_error_route.setEnabled(true);
            } else {
                lbl_error_route.setEnabled(false);
            }
        }

        // Both buttons clear isErrorDialog and turn scanning back on before closing the dialog.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isErrorDialog = false;
                qrActive = true;
                dialog.dismiss();
                return;
            }
        });
        ib_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isErrorDialog = false;
                qrActive = true;
                dialog.dismiss();
                return;
            }
        });
        lbl_error_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://staff-support.example"));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * A SweetAlert success alert that cannot be cancelled. Its confirm button turns the torch off
     * only while the reader view is in touch mode, then turns scanning back on.
     */
    public void getAlertSuccess(QRDataResponse qrDataResponse) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#3ec000"));
        pDialog.setTitleText("İşlem Başarılı");
        pDialog.setContentText(qrDataResponse.getMessage() != null ? qrDataResponse.getMessage() : "-");
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (qrCodeReaderView.isInTouchMode()) {
                    qrCodeReaderView.setTorchEnabled(false);
                }
                qrActive = true;
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

    /**
     * Only stores the fix; onQRCodeRead reads it at the next scan.
     */
    private void onLocationChanged(Location location) {
        currentLocation = location;
        Log.e("loca", "");
    }
    //endregion

}
