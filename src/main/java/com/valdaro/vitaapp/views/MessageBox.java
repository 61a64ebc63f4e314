package com.valdaro.vitaapp.views;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain dialogs shared by the screens.
 */
public class MessageBox {

    /**
     * Asks the user to turn location on: cancel only closes the dialog, settings runs the caller's
     * listener (which opens the location settings).
     */
    public static void showGps(Activity activity, int titleRes, int messageRes,
                               DialogInterface.OnClickListener cancelListener,
                               DialogInterface.OnClickListener settingsListener) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setNegativeButton("İptal", cancelListener)
                .setPositiveButton("Ayarlar", settingsListener)
                .show();
    }
}
