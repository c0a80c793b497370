/*
 * STAND-IN for Google Play services location: the location-settings check. It succeeds when each
 * request has an enabled location provider that it uses; otherwise it fails with a
 * ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system's location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> enabled = locationManager.getProviders(true);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.requests) {
            boolean served = false;
            for (String provider : enabled) {
                served |= locationRequest.usesProvider(provider);
            }
            satisfied &= served;
        }
        // Completes the task before returning it, unlike Play services, which checks
        // asynchronously.
        if (satisfied) {
            source.setResult(new LocationSettingsResponse());
            return source.getTask();
        }
        // Resolution opens the location settings screen, unlike Play services, whose resolution
        // shows a dialog to turn location on.
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        source.setException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "Location settings are not satisfied", resolution)));
        return source.getTask();
    }
}
