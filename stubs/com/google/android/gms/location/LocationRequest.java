/*
 * STAND-IN for Google Play services location: the parameters of a location request.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority = PRIORITY_HIGH_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getFastestInterval() {
        return Math.min(fastestInterval, interval);
    }

    /** A high-accuracy request takes fixes from every provider, any other from all but GPS. */
    boolean usesProvider(String provider) {
        return !LocationManager.PASSIVE_PROVIDER.equals(provider)
                && (priority == PRIORITY_HIGH_ACCURACY || !LocationManager.GPS_PROVIDER.equals(provider));
    }
}
