/*
 * STAND-IN for Google Play services location: the result of a successful settings check.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
