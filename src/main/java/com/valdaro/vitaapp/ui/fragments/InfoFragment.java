/*
 * Shows the app's about content. onViewCreated loads the stored auth JSON, sends a GET for
 * "content/about" with the bearer token, and shows a progress bar while it waits. On success, the
 * HTML string in the response is loaded into the WebView and the content layout is made visible;
 * every failure path hides the progress bar and shows a toast. Without stored auth data no request
 * is sent.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AboutResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFragment extends Fragment {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ProgressBar progressBar;
    /**
     * Holds the parsed about response; the callback declares a local of the same name, which is
     * why it is reached through InfoFragment.this.
     */
    AboutResult resultData;
    SecondFactorAuthData authData;
    WebView webView;
    LinearLayout contentLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("HAKKIMIZDA");
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Views are found through the activity's view tree rather than the fragment's own view.
        contentLayout = getActivity().findViewById(R.id.contentLayout);
        progressBar = getActivity().findViewById(R.id.progressBar);
        webView = getActivity().findViewById(R.id.webView);
        // Auth data counts as present only when "AuthData" holds a non-null string and "AuthType"
        // exists.
        boolean hasAuthData = sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType");
        if (hasAuthData == true) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            progressBar.setVisibility(View.VISIBLE);
            // The path string chooses the endpoint of the generic getData call, and the token is
            // sent as a bearer authorization value.
            Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "content/about");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A user who left the screen before the reply has no screen to show it on.
                    if (getActivity() == null) return;
                    Log.v("DEBUG", "X");
                    // Only HTTP 200 is parsed; the STATUS_CODE inside the JSON body then chooses
                    // between showing the content and showing the server's error message.
                    if (response.code() == 200) {
                        if (response.body() == null) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String rawMessage = null;
                        try {
                            // The body can be read once, so rawMessage is kept and parsed up to
                            // three times: for the status, then for the content or the error
                            // message.
                            rawMessage = response.body().string();
                            APIResult resultData = GsonHelper.getInstance().deserializeData(rawMessage, APIResult.class);
                            if (resultData.STATUS_CODE == 200) { //SUCCESS
                                InfoFragment.this.resultData = GsonHelper.getInstance().deserializeData(rawMessage, AboutResult.class);
                                if (InfoFragment.this.resultData.results != null) {
                                    // The HTML goes straight into the WebView with a UTF-8 content
                                    // type, and contentLayout is made visible only on this path.
                                    webView.loadData(InfoFragment.this.resultData.results, "text/html; charset=UTF-8", null);
                                    contentLayout.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                final AuthErrorResult errorResultData = GsonHelper.getInstance().deserializeData(rawMessage, AuthErrorResult.class);
                                Toast.makeText(getActivity(), errorResultData.results, Toast.LENGTH_LONG).show();
                            }

                        } catch (IOException e) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    if (getActivity() == null) return;
                    // A network failure or an unparseable response ends here, leaving the content
                    // layout untouched.
                    Log.v("DEBUG", "Y");
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
