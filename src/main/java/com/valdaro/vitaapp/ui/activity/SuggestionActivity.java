/*
 * Shows the suggestion entry screen and routes the user onward. A radio change, the OK button or
 * the service-suggestion button each start SuggestionDetailActivity with a SuggestionType extra,
 * while the app-suggestion button opens AuthHelpActivity with a login type taken from the stored
 * AuthType. A confirmation dialog is built once in onCreate and reused. putSuggestion posts the
 * text of suggestionEditText with the bearer token from the stored AuthData; a 200 API status
 * shows that dialog and clears the input, and any other outcome hides the progress bar and shows a
 * toast.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SuggestionItem;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionActivity extends AppCompatActivity {

    EditText suggestionEditText;
    TextView characterCountTextView;
    Button sendButton;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ProgressBar progressBar;
    SecondFactorAuthData authData;
    Dialog dialog;
    RadioButton rbApp, rbService;
    RadioGroup radioGroup;
    RadioButton radioButton;
    ImageButton ibBack;
    Button btnOk, btnAppSuggestion, btnServiceSuggestion;
    /**
     * Category sent as SuggestionType, 0 or 1. It is set from the checked radio button's tag or
     * forced to 1 by the service-suggestion button, and it keeps its last value between clicks.
     */
    int suggestionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_suggestion);

        // Created once and reused by putSuggestion; its OK button only hides it, so every later
        // show() displays the same view.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);

        TextView messageTextView = dialog.findViewById(R.id.messageTextView);
        TextView lblMessageTitle = dialog.findViewById(R.id.message_title);
        lblMessageTitle.setVisibility(View.VISIBLE);
        lblMessageTitle.setText("Şikayetiniz başarıyla kayıt edildi!");
        messageTextView.setText("En yakın zamanda servis firmanız sizinle iletişime geçecektir.");

        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText("Tamam");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });

        // Same private preferences file that putSuggestion and SuggestionDetailActivity read the
        // AuthData and AuthType keys from.
        sharedPref = getSharedPreferences("TURSAN", android.content.Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        progressBar = findViewById(R.id.progressBar);
        suggestionEditText = findViewById(R.id.suggestionEditText);
        rbApp = findViewById(R.id.rb_app);
        rbService = findViewById(R.id.rb_service);
        radioGroup = findViewById(R.id.radio_group);
        ibBack = findViewById(R.id.ib_back);
        btnOk = findViewById(R.id.btn_ok);
        btnAppSuggestion = findViewById(R.id.btn_app_suggestion);
        btnServiceSuggestion = findViewById(R.id.btn_service_suggestion);

        btnAppSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AuthType defaults to -1 when it is missing, so the extra becomes -2 in that
                // case. Otherwise the stored value is shifted down by one, e.g. a stored 2 is sent
                // as LoginType 1.
                int authtype = sharedPref.getInt("AuthType", -1);
                Intent intent = new Intent(getApplicationContext(),AuthHelpActivity.class);
                intent.putExtra("LoginType",authtype-1);
                startActivity(intent);
            }
        });

        btnServiceSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),SuggestionDetailActivity.class);
                // The field is updated as well as the extra, so putSuggestion would send the same
                // type afterwards.
                suggestionType = 1;
                intent.putExtra("SuggestionType",suggestionType);
                startActivity(intent);
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed normally finishes the activity already; the explicit finish()
                // closes it even if back handling is intercepted.
                onBackPressed();
                finish();
            }
        });

        // With OK hidden, a radio selection itself starts the detail screen through the listener
        // below.
        btnOk.setVisibility(View.GONE);

        radioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read from the group rather than from the checkedId parameter, and the
                // lookup relies on a button being checked: with no selection the id is -1 and
                // findViewById finds no view.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);
                // Tags are compared as the strings "0" and "1"; a tag matching neither leaves
                // suggestionType at its previous value.
                if (radioButton.getTag().equals("0")) {
                    suggestionType = 0;
                } else if (radioButton.getTag().equals("1")) {
                    suggestionType = 1;
                }

                // Every change of the checked button starts a new detail screen carrying the
                // chosen type.
                Intent intent = new Intent(getApplicationContext(),SuggestionDetailActivity.class);
                intent.putExtra("SuggestionType",suggestionType);
                startActivity(intent);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // Same tag-to-type mapping as the radio listener, applied
                                         // when OK is pressed.
                                         int selectedId = radioGroup.getCheckedRadioButtonId();
                                         radioButton = findViewById(selectedId);
                                         if(radioButton.getTag().equals("0")) {
                                             suggestionType = 0;
                                         } else if(radioButton.getTag().equals("1")) {
                                             suggestionType = 1;
                                         }
                                         Intent intent = new Intent(getApplicationContext(),SuggestionDetailActivity.class);
                                         intent.putExtra("SuggestionType",suggestionType);
                                         startActivity(intent);
                                     }
                                 }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void putSuggestion() {
        // Input is disabled and the spinner shown before the auth check; the response callbacks
        // below are what hide the progress bar again.
        suggestionEditText.setEnabled(false);
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // All three conditions must hold: the AuthData key exists, its value is non-null, and an
        // AuthType is stored. Otherwise no request is made.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null  && sharedPref.contains("AuthType")) {
            // AuthData holds a JSON-serialized SecondFactorAuthData, whose access_token is sent as
            // a Bearer Authorization value.
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            SuggestionItem suggestionItem = new SuggestionItem();
            suggestionItem.content = suggestionEditText.getText().toString();
            // email_address is always sent as an empty string.
            suggestionItem.email_address = "";
            suggestionItem.suggestionType = suggestionType;
            // enqueue runs the call asynchronously; on Android, Retrofit delivers onResponse and
            // onFailure on the main thread, so the callbacks can update views directly.
            RetrofitHelper.getServiceInterface().postDataSuggestion("Bearer " + authData.access_token, suggestionItem).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Log.v("DEV", "X");
                    // Success needs both HTTP 200 and a body. The API's own STATUS_CODE inside the
                    // body then decides between the success dialog and the error text.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // ResponseBody.string() consumes the stream once and is the source of
                            // the IOException caught below.
                            String result = response.body().string();
                            APIResult apiResult = GsonHelper.getInstance().deserializeData(result, APIResult.class);
                            if (apiResult.STATUS_CODE == 200) {
                                dialog.show();
                                suggestionEditText.setEnabled(true);
                                suggestionEditText.setText("");
                                progressBar.setVisibility(View.GONE);
                            }else{
                                progressBar.setVisibility(View.GONE);
                                // For a non-200 API status the same JSON is parsed again as
                                // AuthErrorResult, and its results text becomes the toast.
                                AuthErrorResult error = GsonHelper.getInstance().deserializeData(result, AuthErrorResult.class);
                                Toast.makeText(getApplicationContext(), error.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached for network errors or failures while building the request or
                    // handling the response, where no HTTP response was delivered.
                    Log.v("DEV", "Y");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });

        }


    }

}
