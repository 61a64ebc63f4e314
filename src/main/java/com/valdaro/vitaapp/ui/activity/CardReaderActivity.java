/*
 * Waits for a card reader that types a card number into etCardReader and ends it with Enter, sends
 * that number with the stored bearer token, and opens CardReaderDetailActivity when the card has
 * services. The key listener calls sendCardReaderId. Its callback either passes the parsed results
 * to the detail screen under READERRESPONSEMODEL and finishes, or shows an error dialog through
 * getAlertError. isAlertError is shared between the response callback and the dialog, so repeated
 * failed reads in onResponse do not stack dialogs.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.CardReaderResponseItemModel;
import com.valdaro.vitaapp.entities.CardRequestModel;
import com.valdaro.vitaapp.entities.DriverResponseModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServicesResponseItemModel;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardReaderActivity extends AppCompatActivity {

    static final float DEFAULT_BLUR_DOWN_SCALE_FACTOR = 4.0F;
    static final int DEFAULT_BLUR_RADIUS = 8;
    EditText etCardReader;
    ImageView backIcon;
    CardReaderResponseItemModel resultData;
    SecondFactorAuthData authData;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * The Bundle key under which the card's results are passed to CardReaderDetailActivity.
     */
    public static final String READERRESPONSEMODEL = "reader_response_model";
    /**
     * Set when a response error dialog opens and cleared only by that dialog's confirm button.
     */
    boolean isAlertError = false;
    List<ServicesResponseItemModel> servicesResponseItemModelList;
    DriverResponseModel driverResponseModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_reader);

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        backIcon = (ImageView) findViewById(R.id.ib_back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etCardReader = (EditText) findViewById(R.id.et_card_reader);
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorCardReaderBg));
        // Tints the input's background with the reader color through ViewCompat.
        ViewCompat.setBackgroundTintList(etCardReader, colorStateList);

        // The reader types the number one key at a time and ends it with Enter, so only the Enter
        // key down sends the text read so far. Returning false lets the field still handle the key.
        etCardReader.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                // The field holds every character the reader has typed so far; if it is empty when
                // Enter arrives, a toast is shown and nothing is sent.
                String readerId = etCardReader.getText().toString();
                if (!readerId.isEmpty()) {
                    sendCardReaderId(readerId);
                } else {
                    Toast.makeText(CardReaderActivity.this, "Kart Okuyucudan veri alınamıyor...", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    public void sendCardReaderId(String readerId) {
        // Without a non-null "AuthData" string and an "AuthType" key, nothing is sent and no
        // message is shown.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            CardRequestModel cardRequestModel = new CardRequestModel();
            cardRequestModel.setCard_number(readerId);

            Call<ResponseBody> bodyCall = RetrofitHelper.getServiceInterface().postCardReadURL("Bearer " + authData.access_token, cardRequestModel);
            bodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Stops if the activity is already closing, so no dialog or view update
                    // targets a screen that is going away.
                    if (isFinishing()) {
                        return;
                    }
                    Log.e("RESPONSECODE", "" + response.code());
                    if (response.code() == 200 && response.body() != null) {
                        if (response.isSuccessful()) {
                            try {
                                // The field is cleared before parsing, so the next card starts
                                // from an empty field; the catch branch clears it as well.
                                etCardReader.setText("");
                                String dataCard = response.body().string();
                                resultData = GsonHelper.getInstance().deserializeData(dataCard, CardReaderResponseItemModel.class);
                                // Only a card with at least one service opens the detail screen;
                                // an empty service list shows an alert instead.
                                if (resultData.results.services.size() > 0) {
                                    Intent intent = new Intent(getApplicationContext(), CardReaderDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // putSerializable needs results to be Serializable for the
                                    // Bundle to carry it to the next activity.
                                    bundle.putSerializable(READERRESPONSEMODEL, resultData.results);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // Finishing here keeps Back on the detail screen from
                                    // returning to this reader screen.
                                    finish();
                                } else {
                                    if (!isAlertError) {
                                        isAlertError = true;
                                        getAlertError("Kayıtlı servisiniz bulunmamaktadır.");
                                    }
                                    etCardReader.setText("");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                etCardReader.setText("");
                            }
                        }
                    } else {
                        // Any non-200 code or empty body is reported as an unrecognized card, and
                        // the field is cleared for the next read.
                        if (!isAlertError) {
                            isAlertError = true;
                            getAlertError("Kart tanınamamaktadır. Lütfen geçerli bir kart deneyiniz.");
                        }
                        etCardReader.setText("");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isFinishing()) {
                        return;
                    }
                    getAlertError("Hata Olıştu.");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling so this activity is closed as well.
        super.onBackPressed();
        finish();
    }

    public void getAlertError(String info) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(info);
        // The dialog cannot be cancelled, so only the confirm button closes it and resets
        // isAlertError.
        pDialog.setCancelable(false);
        pDialog.setConfirmText("Tamam");

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Clearing the flag lets the next failed read show a new dialog.
                isAlertError = false;
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }
}
