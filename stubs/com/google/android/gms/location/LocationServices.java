/*
 * STAND-IN for Google Play services location (com.google.android.gms:play-services-location), which
 * needs Google Play services on the device. Only the members the app calls; built on
 * android.location.LocationManager and the real Task classes.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
