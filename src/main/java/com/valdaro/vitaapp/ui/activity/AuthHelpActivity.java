/*
 * Loads the login help text from the server once, when the screen is created, and shows it in a
 * text view; the progress bar is hidden whichever way the call ends, and any failure leaves the
 * text empty and shows a toast.
 */
package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.AuthHelpResponse;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login help: shows the help text from the server.
 */
public class AuthHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_help);
        setTitle("YARDIM");

        final TextView helpTextView = findViewById(R.id.lbl_help);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());

        // The call is queued, not run here; RetrofitHelper posts its callbacks to the main thread,
        // so the views can be touched directly.
        RetrofitHelper.getServiceInterface().getHelpData().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Only a successful response with a body returns early; a non-success code, a
                    // null body or an IOException while reading it all fall through to the error
                    // toast below.
                    if (response.isSuccessful() && response.body() != null) {
                        AuthHelpResponse helpResponse = GsonHelper.getInstance().deserializeData(response.body().string(), AuthHelpResponse.class);
                        helpTextView.setText(helpResponse.results);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(AuthHelpActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no response arrived at all, so the message differs from the one for
                // a bad response.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AuthHelpActivity.this, "Hata Oluştu.İnternet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
