/*
 * Turns incoming Firebase Cloud Messaging traffic into local notifications and keeps the push
 * token in sync with the backend. A message that has a notification part goes to sendNotification,
 * which builds a notification that opens MainActivity and posts it under id 0. A new token goes to
 * sendRegistrationToServer, which always saves it to the "TURSAN" preferences. It then posts the
 * token to the server only when stored auth data with an access token exists.
 */
package com.valdaro.vitaapp.base.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.PushTokenRequestModel;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFirebaseMessagingService extends FirebaseMessagingService {

    // Bildirim kanal id'si.
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Assigned in sendRegistrationToServer on every token refresh; it is not set before that
     * method runs.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Holds the auth data last read from preferences; it stays null until a token refresh finds
     * saved auth data.
     */
    SecondFactorAuthData authData;

    String body;

    /**
     * Called for every incoming message; builds a notification from each one that has a
     * notification part. A data-only message has no title or text to show.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null)
            sendNotification(message);
    }

    /**
     * Forwards every refreshed token. Storing it does not depend on whether auth data is present.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        sendRegistrationToServer(s);
    }

    private void sendNotification(RemoteMessage message) {
        try {
            Gson gson = new Gson();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Apps targeting Android 12 or later must declare whether a PendingIntent is mutable, so
        // FLAG_IMMUTABLE is set.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Builds an android.resource URI from the package name and the raw resource id so the
        // custom sound can play.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound);
        // The pattern is delay, vibrate, pause, vibrate, each 200 ms. The channel id is added
        // below only on Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getNotification().getTitle())
                .setContentText(message.getNotification().getBody())
                .setVibrate(new long[]{200, 200, 200, 200})
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Notification channels exist only from API 26. Calling createNotificationChannel
            // again with the same id reuses the existing channel.
            if (Build.VERSION.SDK_INT >= Build
                    .VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception ex) {
            Toast.makeText(BaseFirebaseMessagingService.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
        // The fixed id 0 makes each new notification replace the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendRegistrationToServer(String token) {
        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.putString("FIRTOKEN", token);
        // commit writes synchronously, so the token is on disk before the auth check below reads
        // the same preferences.
        editor1.commit();
        // Both the AuthData and AuthType keys must be present; only AuthData's value is actually
        // read.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // Skips the network call when the stored JSON fails to deserialize or has no access
            // token.
            if (authData != null && authData.access_token != null) {
                PushTokenRequestModel pushTokenRequestModel = new PushTokenRequestModel();

                pushTokenRequestModel.setToken(token);
                registerationToken(pushTokenRequestModel, authData.access_token);
            }
        }
    }


    public void registerationToken(PushTokenRequestModel pushTokenRequestModel, String token) {

        // Sends the stored access token as a Bearer header. enqueue runs the request
        // asynchronously, and Retrofit delivers callbacks on the Android main thread.
        RetrofitHelper.getServiceInterface().postToken("Bearer " + token, pushTokenRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed upload is only logged and is not retried.
                Log.e("HATA", String.valueOf(t.getMessage()));
            }

        });
    }
}
