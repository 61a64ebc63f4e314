package com.valdaro.vitaapp.helpers;

import android.os.Handler;
import android.os.Looper;

import com.valdaro.vitaapp.interfaces.DataService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend. The base URL is the "vitaapp.baseUrl" setting, which
 * points at this machine unless it is set.
 */
public class RetrofitHelper
{
    public static final String BASE_URL_SETTING = "vitaapp.baseUrl";

    private static Retrofit retrofit;

    public static synchronized DataService getServiceInterface()
    {
        String baseUrl = System.getProperty(BASE_URL_SETTING, "http://127.0.0.1:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl))
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks update views, so they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit.create(DataService.class);
    }
}
