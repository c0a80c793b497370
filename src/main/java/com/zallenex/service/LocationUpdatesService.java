package com.zallenex.service;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zallenex.R;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import config.AppConstants;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.session.SessionPrefs;

/**
 * A bound and started service that looks up the device location, stores it in the session
 * preferences and then removes its location updates.
 */
public class LocationUpdatesService extends Service {

    public static final String TAG = LocationUpdatesService.class.getSimpleName();

    /**
     * The id of the notification channel.
     */
    private static final String CHANNEL_ID = "channel_01";

    /**
     * Set on a configuration change and cleared when a client binds.
     */
    public boolean changingConfiguration = false;
    public NotificationManager notificationManager;

    /**
     * Parameters of the location request.
     */
    public LocationRequest locationRequest;

    /**
     * Client used to get and request locations.
     */
    public FusedLocationProviderClient locationClient;

    /**
     * Callback for changes in location.
     */
    public LocationCallback locationCallback;

    public Handler handler;

    /**
     * The last known location.
     */
    public Location lastLocation;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // The "lat,long" string uses Double's default formatting; a latitude of 12.5 and a
                // longitude of 77.25 give "12.5,77.25". Each value is also stored on its own in
                // the next line.
                new SessionPrefs(LocationUpdatesService.this.getApplicationContext()).setDeviceLocation(locationResult.getLastLocation().getLatitude() + "," + locationResult.getLastLocation().getLongitude());
                new SessionPrefs(LocationUpdatesService.this.getApplicationContext()).setLatLong(locationResult.getLastLocation().getLatitude() + "", locationResult.getLastLocation().getLongitude() + "");

                if (AppConstants.DEBUG)
                    Log.e(LocationUpdatesService.getTag(), "Location = " + locationResult.getLastLocation().getLatitude() + ", " + locationResult.getLastLocation().getLongitude());

                // Only the first result is kept. Removing updates here also calls stopSelf, so
                // each request yields one stored fix.
                removeLocationUpdates();
            }
        };

        // The callback above must exist before any request is made, and the request parameters are
        // set before the first lookup.
        createLocationRequest();
        getLastLocation();

        // The thread gives the handler its own looper; onDestroy clears its queued work and ends it.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel.
            CharSequence name = getString(R.string.app_name);
            // Create the channel for the notification
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager.
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppConstants.DEBUG)
            Log.e(TAG, "Service started");
        // START_NOT_STICKY means the system does not restart the service with a null intent.
        boolean startedFromNotification = intent.getBooleanExtra("com.zallenex.started_from_notification",
                false);

        // Started from the notification: stop the location updates.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stays true until the next onBind or onRebind clears it.
        changingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client has bound; the service leaves the foreground state.
        if (AppConstants.DEBUG)
            Log.e(TAG, "in onBind()");
        // Passing true also removes any notification shown while in the foreground.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        // A client has bound again; the service leaves the foreground state.
        if (AppConstants.DEBUG)
            Log.e(TAG, "in onRebind()");
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (AppConstants.DEBUG)
            Log.e(TAG, "Last client unbound from service");

        return true; // Ensures onRebind() is called when a client re-binds.
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
    }

    /**
     * Sets the location request parameters.
     */
    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Makes a request for location updates. A {@link SecurityException} is only logged.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        if (AppConstants.DEBUG)
            Log.e(TAG, "Requesting location updates");
        // Starting the service keeps it running after every client unbinds; a service that is only
        // bound ends with its last client.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            // Looper.myLooper() passes the calling thread's looper, which is null on a thread
            // without one.
            locationClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            if (AppConstants.DEBUG)
                Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Removes location updates and stops the service. A {@link SecurityException} is only logged.
     */
    public void removeLocationUpdates() {
        if (AppConstants.DEBUG)
            Log.e(TAG, "Removing location updates");
        try {
            locationClient.removeLocationUpdates(locationCallback);
            // This runs only if the call above does not throw, so after a SecurityException the
            // service keeps running.
            stopSelf();
        } catch (SecurityException unlikely) {
            if (AppConstants.DEBUG)
                Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Gets the most recent location
     */
    @SuppressLint("MissingPermission")
    public final void getLastLocation() {
        try {
            locationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // lastLocation changes only on a successful task with a non-null
                            // result; otherwise it keeps its earlier value, which starts as null.
                            if (task.isSuccessful() && task.getResult() != null) {
                                lastLocation = task.getResult();
                            } else {
                                Log.w(getTag(), "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            if (AppConstants.DEBUG)
                Log.e(TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Binder that hands this service to its clients.
     */
    public class LocationUpdatesBinder extends Binder {
        public LocationUpdatesService getService() {
            // Clients get the service object itself, so they must run in the same process.
            return LocationUpdatesService.this;
        }
    }

    /**
     * Every bind returns this same instance.
     */
    public final IBinder binder = new LocationUpdatesBinder();
}
