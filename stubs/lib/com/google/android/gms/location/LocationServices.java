/* Stand-in for Play services' LocationServices: gives the app's fused location client (one per
   application, so updates can be removed through any call) and a settings client. */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private static FusedLocationProviderClient fusedClient;

    private LocationServices() {
    }

    public static synchronized FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        if (fusedClient == null || fusedClient.getContext() != context.getApplicationContext()) {
            fusedClient = new FusedLocationProviderClient(context);
        }
        return fusedClient;
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
