/*
 * Runs the main screen after login: it builds a drawer layout with a toolbar, hosts the home
 * fragment and shows a notification badge. On creation it sends settings, profile, offers and
 * notification-count requests, each passing this activity as the listener, so answers come back
 * through onServerResponse. Taps on the drawer header reach onClick, which opens another screen or
 * hands logout to a shared listener, and then closes the drawer. A "loc" answer in onAction starts
 * the location flow: bind LocationUpdatesService, get the fine-location permission (request code
 * 34), have the device settings fixed if needed (request code 100), then ask the bound service for
 * updates. The session, the context, the service and serviceBound fields, and the static slots in
 * AppConstants are the state these paths share.
 */
package com.zallenex.activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.zallenex.R;
import com.zallenex.micro.AepsReportActivity;
import com.zallenex.model.RechargeBean;
import com.zallenex.service.LocationUpdatesService;
import com.zallenex.usingupi.activity.AcceptPaymentsActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.navigation.NavigationView;
import com.nex3z.notificationbadge.NotificationBadge;

import config.AppConstants;
import config.ConnectivityUtils;
import config.AppPreferences;

import app.home.HomeFragment;

import imaging.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import listener.ApiResponseListener;
import listener.HomeActionListener;

import dialog.IconVisibility;
import dialog.DialogAnimation;
import dialog.StyledAlertDialog;
import dialog.DialogClickListener;

import app.session.SessionPrefs;

import requests.NotificationCountRequest;
import requests.OffersRequest;
import requests.ProfileRequest;
import requests.SettingsRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own server-response listener, home-action listener and click handler, so responses,
 * home callbacks and drawer taps all come back to methods of the same instance.
 */
public class CustomActivity extends AppCompatActivity implements ApiResponseListener, HomeActionListener, View.OnClickListener {

    /**
     * Tag passed to the crash reporter's log call before each recorded exception in this class.
     */
    public static final String TAG = CustomActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate. The casts to Activity further down depend on it.
     */
    public Context context;
    public Bundle savedInstanceState;
    public Toolbar toolbar;
    public NavigationView navigationView;
    public View navigationHeader;
    public ImageView profileImage;
    public TextView nameView, outletNameView, versionView;
    public DrawerLayout drawerLayout;
    /**
     * Created in onCreate as a non-cancelable dialog. The back key cannot dismiss it once shown.
     */
    public ProgressDialog progressDialog;
    /**
     * Assigned this in onCreate and passed to every server request, which is why all responses
     * arrive in onServerResponse.
     */
    public ApiResponseListener listener;
    public SessionPrefs session;
    /**
     * Static, so it is shared by every instance of this activity. It holds the time in
     * milliseconds of the last back press that showed the exit toast, and starts at 0.
     */
    public static long lastBackPressTime = 0;
    public NotificationBadge notificationBadge;
    /**
     * Points at this activity after onCreate, the same object that is stored in
     * AppConstants.activityCallback.
     */
    public HomeActionListener callbacks;
    /**
     * Rebuilt on every checkLocationSettings call, as is locationSettingsRequest on the next line.
     */
    public SettingsClient settingsClient;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop's unbind. onStop reads it
     * so unbindService is only called while a binding is held.
     */
    public boolean serviceBound = false;

    // Service bound to this Activity.
    public LocationUpdatesService service = null;

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        // The binder is cast to LocationUpdatesService.LocationUpdatesBinder, so the cast only
        // works for a binder returned by that service. The service object is then taken straight
        // from it.
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            service = ((LocationUpdatesService.LocationUpdatesBinder) binder).getService();
            serviceBound = true;
            // The first "loc" binds and finds no service yet, so a fix is asked here once it connects.
            if (hasLocationPermission() && AppPreferences.isLocationEnabled(context)) service.requestLocationUpdates();
        }

        // Android calls this when the connection to the service is lost unexpectedly, not after an
        // unbindService call. Clearing the field makes the later null checks skip the update
        // request.
        @Override
        public void onServiceDisconnected(final ComponentName name) {
            service = null;
            serviceBound = false;
        }
    };

    /**
     * The content view must be set first, because every findViewById below depends on it.
     * navigationHeader must be assigned before updateNavigationHeader runs. Any exception stops
     * the remaining steps and is reported, so a failure part way through leaves the screen partly
     * built.
     */
    public void setupMainLayout() {
        try {
            setContentView(R.layout.activity_nav_main);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(session.getFirstName());
            setSupportActionBar(toolbar);
            // The cached operator list is parsed only when it is non-empty. An empty list skips
            // parsing.
            if (!session.getOperatorsList().isEmpty()) {
                session.parseOperators(session.getOperatorsList());
            }
            // Settings and profile are requested before the drawer is wired. Their answers reach
            // onServerResponse, which only reacts to "ND".
            fetchSettings();
            fetchProfile();
            drawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle becomes the drawer listener so the toolbar icon follows opening and
            // closing. syncState then matches the icon to the drawer's current state.
            drawerLayout.setDrawerListener(toggle);
            toggle.syncState();
            navigationView = findViewById(R.id.nav_view);
            // Header view 0 is the one whose child views updateNavigationHeader fills and wires to
            // onClick.
            navigationHeader = navigationView.getHeaderView(0);
            updateNavigationHeader();
            // replace swaps out any fragment already in rootLayout, so only one home fragment is
            // attached. The dashboard entry in onClick does the same.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rootLayout, HomeFragment.newInstance());
            fragmentTransaction.commit();
            // The QR button is hidden with GONE, yet its click listener is still set, so it opens
            // the payments screen as soon as any code makes it visible.
            findViewById(R.id.qrcode).setVisibility(View.GONE);
            findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AcceptPaymentsActivity and then applies the shared slide-in animation
                    // pair.
                    Intent intent = new Intent(context, AcceptPaymentsActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            });
            notificationBadge = findViewById(R.id.badge);
            // The badge starts hidden and is only shown once onServerResponse receives a non-zero "ND"
            // count.
            notificationBadge.setVisibility(View.INVISIBLE);
            // Offers and the notification count are requested after the badge exists, since an
            // "ND" answer writes to notificationBadge.
            fetchOffers();
            findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NotificationsActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }
            });
            fetchNotificationCount();
            // Exact, case-sensitive string compare. Any value other than "true" skips the dialog,
            // which reads its title and HTML from the session.
            if (session.getOffersEnabled().equals("true")) {
                showOffersDialog();
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the current state of the permissions needed.
     */
    public final boolean hasLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The request code 34 is what links the user's answer to the branch in
     * onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        boolean shouldProvideRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The permission is requested directly whether or not a rationale would be shown.
        if (shouldProvideRationale) {
            androidx.core.app.ActivityCompat.requestPermissions(CustomActivity.this, permissions, 34);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(CustomActivity.this, permissions, 34);
        }
    }

    /**
     * Builds a high-accuracy location request and asks Play services whether the device settings
     * meet it. On success the bound service is asked for updates. If the settings can be fixed,
     * the system dialog is started with request code 100, and its answer arrives in
     * onActivityResult.
     */
    public final void checkLocationSettings() {
        settingsClient = com.google.android.gms.location.LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        // 10 * 1000 = 10000 ms, a preferred interval of 10 seconds between updates.
        long updateInterval = 10 * 1000;
        locationRequest.setInterval(updateInterval);
        // 5000 ms: updates may arrive as often as every 5 seconds, but no faster.
        long fastestUpdateInterval = 5 * 1000;
        locationRequest.setFastestInterval(fastestUpdateInterval);
        // High-accuracy priority is what the settings check measures the device against, so the
        // check can fail when the device's location mode does not allow it.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();

        try {
            // Both listeners are registered with this activity as their scope, so the Tasks API
            // drops them when the activity stops and a late result does not reach a stopped
            // screen.
            settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
                @Override
                @SuppressLint("MissingPermission")
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    // The settings check succeeded, so updates are requested from the bound
                    // service. Until onServiceConnected has run, it asks for them itself.
                    if (service != null) service.requestLocationUpdates();
                }
            }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(final Exception e) {
                    // The status code is read from the failure. Only RESOLUTION_REQUIRED leads to a
                    // dialog, and any other code ends the flow here with nothing shown.
                    int statusCode = ((ApiException) e).getStatusCode();
                    if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            ResolvableApiException rae =
                                    (ResolvableApiException) e;
                            // Code 100 must match the check in onActivityResult, or the user's
                            // choice in the system dialog is never handled.
                            rae.startResolutionForResult(CustomActivity.this,
                                    100);
                        } catch (IntentSender.SendIntentException sie) {
                            // A failed resolution intent is printed and reported, and the flow
                            // ends with nothing shown.
                            sie.printStackTrace();
                            crash.CrashReporter.getInstance().recordException(sie);
                        }
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends the API token and the Android source marker. The count comes back through the listener
     * under key "ND". When offline it shows a warning dialog instead. Each of the four fetch
     * methods called from setupMainLayout checks on its own, so one offline start shows one
     * warning per call.
     */
    public final void fetchNotificationCount() {
        try {
            if (ConnectivityUtils.instance.isConnected(context)) {
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConstants.KEY_API_TOKEN, session.getUserApiToken());
                param.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                // The request singleton is obtained with the application context, so it holds no
                // reference to this activity.
                NotificationCountRequest.getInstance(getApplicationContext())
                        .serverRequest(listener, AppConstants.ENDPOINT_NOTIFICATION_COUNT, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as the other fetches, sent to the profile endpoint. The answer arrives
     * through onServerResponse.
     */
    public final void fetchProfile() {
        try {
            if (ConnectivityUtils.instance.isConnected(context)) {
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConstants.KEY_API_TOKEN, session.getUserApiToken());
                param.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                ProfileRequest.getInstance(context)
                        .serverRequest(listener, AppConstants.ENDPOINT_PROFILE, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only key "ND" is acted on, and every other key is ignored. "0" and an empty value hide the
     * badge. Any other value is parsed: "3" shows the badge with 3, while "abc" throws
     * NumberFormatException, which is caught and reported, and the badge keeps its previous state.
     */
    @Override
    public void onServerResponse(String key, String value) {
        try {
            if (key.equals("ND")) {
                if (value.equals("0")) {
                    notificationBadge.setVisibility(View.INVISIBLE);
                } else {
                    // An empty string fails the "0" test, so this length check keeps it from
                    // reaching Integer.parseInt.
                    if (value.length() > 0) {
                        final int count = Integer.parseInt(value);
                        notificationBadge.setVisibility(View.VISIBLE);
                        notificationBadge.setNumber(count);
                    } else {
                        notificationBadge.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The two checks are independent, so one call can both refresh the header and start the
     * location flow. action is read only for "MENU" and response only for "loc".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onAction(SessionPrefs sessionPrefs, RechargeBean bean, String action, String response) {
        if (action.equals("MENU")) {
            updateNavigationHeader();
        }
        if (response.equals("loc")) {
            handleLocationRequest();
        }
    }

    /**
     * The service is bound on every call. The connection arrives asynchronously, so service can
     * still be null for the rest of this method. That is why each update request is guarded, and
     * why onServiceConnected asks for updates itself.
     */
    public final void handleLocationRequest() {
        try {
            //bind the service here
            Intent intent = new Intent(this, LocationUpdatesService.class);
            // BIND_AUTO_CREATE starts the service if it is not already running. The binding lasts
            // until onStop unbinds it.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            if (!hasLocationPermission()) {
                // Without permission, a non-cancelable explanation dialog comes first. Only its
                // positive button leads on to the system permission prompt.
                new StyledAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(AppConstants.COLOR_PRIMARY))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_TEXT_LIGHT))
                        .setPositiveButtonText(getResources().getString(R.string.grant_permission))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_ACCENT))
                        .setAnimation(DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.location), IconVisibility.Visible)
                        .setPositiveListener(new DialogClickListener() {
                            @Override
                            public void onClick() {
                                // Permission is checked again because it may have been granted
                                // between the dialog opening and the tap. If it is now held, the
                                // same settings check or update request runs as in the granted
                                // branch below.
                                if (!hasLocationPermission()) {
                                    requestLocationPermission();
                                } else {
                                    if (!AppPreferences.isLocationEnabled(context)) {
                                        checkLocationSettings();
                                    } else if (service != null) {
                                        service.requestLocationUpdates();
                                    }
                                }
                            }
                        }).setNegativeListener(new DialogClickListener() {
                    // Cancel does nothing, so declining leaves location off until the next "loc"
                    // action.
                    @Override
                    public void onClick() {

                    }
                }).build();
            } else {
                // Permission is held: a disabled location setting goes through the settings check.
                // Otherwise updates are requested from the service if it has already connected.
                if (!AppPreferences.isLocationEnabled(context)) {
                    checkLocationSettings();
                } else {
                    //location service
                    if (service != null) {
                        service.requestLocationUpdates();
                    }
                }
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //location
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: location settings resolution
        if (requestCode == 100) {
            switch (resultCode) {
                // The user accepted the settings change, so updates are requested right away. An
                // exception from this call is logged and reported, and the method then returns
                // normally.
                case Activity.RESULT_OK: {
                    try {
                        service.requestLocationUpdates();
                    } catch (Exception e) {
                        e.printStackTrace();
                        crash.CrashReporter.getInstance().log(TAG);
                        crash.CrashReporter.getInstance().recordException(e);
                    }
                    break;
                }
                // The user declined. If location is still disabled, the settings check runs again,
                // which shows the resolution dialog again while a resolution is still required.
                case Activity.RESULT_CANCELED: {
                    try {
                        if (!AppPreferences.isLocationEnabled(context)) {
                            checkLocationSettings();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        crash.CrashReporter.getInstance().log(TAG);
                        crash.CrashReporter.getInstance().recordException(e);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Exits only on a second press within 2000 ms of the press that showed the toast. Example: a
     * press at t=10000 records 10000, and a press at 11500 exits because 12000 > 11500. A press at
     * 12500 instead shows the toast again and records 12500. Because the field starts at 0, the
     * first press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Chooses the action by view id, each in its own try so one failing screen does not stop the
     * drawer from closing. After any branch, or none, the drawer is looked up and closed.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.my_profile) {
                try {
                    // Both GST flags must be exactly "true" to open ProfileActivity. Any other mix
                    // opens MainProfileActivity.
                    if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                        final Intent intent1 = new Intent(context, ProfileActivity.class);
                        startActivity(intent1);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else {
                        final Intent intent1 = new Intent(context, MainProfileActivity.class);
                        startActivity(intent1);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_kyc) {
                try {
                    // An approved status only gets an information dialog whose buttons do nothing.
                    // Every other status opens KycActivity marked as launched from the menu.
                    if (session.getApprovedStatus().equals("APPROVED")) {
                        StyledAlertDialog.Builder dialog = new StyledAlertDialog.Builder(context)
                                .setBackgroundColor(Color.parseColor(AppConstants.COLOR_ACCENT))
                                .setTitle(session.getApprovedStatus())
                                .setMessage("KYC " + session.getApprovedStatus())
                                .setNegativeButtonText(getResources().getString(R.string.cancel))
                                .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_TEXT_LIGHT))
                                .setPositiveButtonText(getResources().getString(R.string.ok))
                                .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_ACCENT))
                                .setAnimation(DialogAnimation.POP)
                                .setCancelable(false)
                                .setIcon(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_success), IconVisibility.Visible)
                                .setPositiveListener(new DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                    }
                                }).setNegativeListener(new DialogClickListener() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                        dialog.build();
                    } else {
                        final Intent intent1 = new Intent(context, KycActivity.class);
                        intent1.putExtra(AppConstants.EXTRA_FROM_MENU, "true");
                        ((Activity) context).startActivity(intent1);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_accountreport) {
                try {
                    final Intent intent1 = new Intent(context, ReportActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_main_transactions) {
                try {
                    final Intent intent1 = new Intent(context, HistoryActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmr_transactions) {
                try {
                    final Intent intent1 = new Intent(context, DMRHistoryActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_aepsreport) {
                try {
                    final Intent intent1 = new Intent(context, AepsReportActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmtreport) {
                try {
                    final Intent intent1 = new Intent(context, GetDMRHistoryActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_fund_transfer) {
                try {
                    final Intent intent1 = new Intent(context, FundTransferActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmr_fund_transfer) {
                try {
                    final Intent intent1 = new Intent(context, DMRFundTransferActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_fund_recv) {
                try {
                    final Intent intent1 = new Intent(context, FundReceivedActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmr_fund_recv) {
                try {
                    final Intent intent1 = new Intent(context, DMRFundReceivedActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_account_fills) {
                try {
                    final Intent intent1 = new Intent(context, AccountFillsActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmr_account_fills) {
                try {
                    final Intent intent1 = new Intent(context, DMRAccountFillsActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dmr_account_fills) {
                try {
                    final Intent intent1 = new Intent(context, DMRAccountFillsActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_comm) {
                try {
                    final Intent intent1 = new Intent(context, ExpandableSocialListViewActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_bank) {
                try {
                    final Intent intent1 = new Intent(context, BankDetailsActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_changepwd) {
                try {
                    final Intent intent1 = new Intent(context, ChangePasswordActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dth_toll) {
                try {
                    final Intent intent1 = new Intent(context, DthTollfreeActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_contactus) {
                try {
                    final Intent intent1 = new Intent(context, ContactUsActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_share_feedback) {
                try {
                    final Intent intent1 = new Intent(context, FeedbackActivity.class);
                    startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_term) {
                // The term, privacy, refund and delete entries all open PolicyActivity with a
                // title and a URL made by appending a fixed path to BASE_URL, so the page shown
                // depends on BASE_URL.
                try {
                    Intent intent = new Intent(context, PolicyActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_term));
                    intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/terms-conditions");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_privacy) {
                try {
                    Intent intent = new Intent(context, PolicyActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_privacy_policy));
                    intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/privacy-policy");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_refund) {
                try {
                    Intent intent = new Intent(context, PolicyActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_refund_policy));
                    intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/refund-policy");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_delete) {
                try {
                    Intent intent = new Intent(context, PolicyActivity.class);
                    intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_nav_delete_policy));
                    intent.putExtra(AppConstants.EXTRA_URL, AppConstants.BASE_URL + "/deletemyaccount");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_about_us) {
                try {
                    Intent intent = new Intent(context, AboutUsActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_logout) {
                try {
                    // Logout is handed to the shared home listener, whose answer leaves this
                    // activity for the login screen. Without it the tap does nothing except close
                    // the drawer.
                    if (AppConstants.homeActionListener != null) {
                        AppConstants.homeActionListener.onAction(null, null, "log", "");
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_logoutall) {
                try {
                    if (AppConstants.homeActionListener != null) {
                        AppConstants.homeActionListener.onAction(null, null, "logall", "");
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == R.id.my_dashboard) {
                try {
                    toolbar.setTitle(session.getFirstName());
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.rootLayout, HomeFragment.newInstance());
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    crash.CrashReporter.getInstance().recordException(e);
                }
            }
            // The drawer is looked up again instead of reusing the field, so this close works even
            // if setupMainLayout failed before it assigned drawerLayout.
            drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
            crash.CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Order matters: session must exist before setupMainLayout, which reads it throughout. The
     * listener fields and static slots are set first, so responses and callbacks have a target
     * from the start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the soft keyboard stays hidden when the window is first
        // shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        context = this;
        // Static slots let other code reach this activity and its callbacks. onDestroy releases
        // them only if they still point here.
        AppConstants.currentActivity = this;
        this.savedInstanceState = savedInstanceState;
        listener = this;
        callbacks = this;
        AppConstants.activityCallback = this;
        session = new SessionPrefs(getApplicationContext());
        //init progress
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        setupMainLayout();
    }

    /**
     * Only request code 34 is handled. A grant goes on to the settings check or the update
     * request. A denial opens the system's details screen for this app, where the user can grant
     * the permission by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (AppConstants.DEBUG)
            Log.e(TAG, "onRequestPermissionResult");

        // 34: location permission request
        if (requestCode == 34) {
            // An empty result array counts as neither a grant nor a denial, so nothing happens and
            // the user is not sent to settings.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.DEBUG) Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                //location request

                if (!AppPreferences.isLocationEnabled(context)) {
                    checkLocationSettings();
                } else if (service != null) {
                    service.requestLocationUpdates();
                }
            } else {
                // Permission denied: open the app's settings screen.

                Intent intent = new Intent();
                // The details-settings URI is built with the "package" scheme and a fixed package
                // string.
                intent.setAction(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        "com.zallenex", null);
                intent.setData(uri);
                // NEW_TASK opens the settings screen in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The static slots let go of this activity unless a newer one has taken them.
        if (AppConstants.currentActivity == this) AppConstants.currentActivity = null;
        if (AppConstants.activityCallback == this) AppConstants.activityCallback = null;
        super.onDestroy();
    }

    /**
     * Unbinds before super.onStop so the binding does not outlive the visible screen. The next
     * "loc" action binds again through handleLocationRequest.
     */
    @Override
    public void onStop() {
        if (this.serviceBound) {
            this.unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
        super.onStop();
    }


    /**
     * Shows a title-less dialog that holds the offers title and HTML content read from the
     * session. It is called from setupMainLayout when the offers flag is "true".
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the offers layout draw its own shape without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView textView = dialog.findViewById(R.id.title);
            textView.setText(session.getTitle());
            WebView webView = dialog.findViewById(R.id.content);
            // The smallest initial scale combined with a wide viewport makes the page open zoomed
            // out to fit its width. Built-in zoom controls then let the user zoom back in.
            webView.setInitialScale(1);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollbarFadingEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            // A null base URL loads the HTML as a standalone page, with "text/html" and utf-8 as
            // its type and encoding.
            webView.loadDataWithBaseURL(null, session.getContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer header from session values and wires each entry to onClick. Entries tied to
     * session flags are shown or hidden here. It runs during setup and again on a "MENU" action,
     * so flag changes take effect on the next refresh.
     */
    @SuppressLint("SetTextI18n")
    public void updateNavigationHeader() {
        try {
            profileImage = navigationHeader.findViewById(R.id.imageView);
            // The picture loads only when the session holds a non-empty path. The URL is BASE_URL
            // plus that path with no separator added, so the path must carry its own leading
            // slash.
            if (!session.getProfilePicturePath().isEmpty()) {
                ImageLoader.loadImage(profileImage, AppConstants.BASE_URL + session.getProfilePicturePath(), null);
            }
            outletNameView = navigationHeader.findViewById(R.id.outletname);
            outletNameView.setText(session.getUserEmail());
            nameView = navigationHeader.findViewById(R.id.name);
            nameView.setText(session.getFirstName() + " " + session.getLastName());
            versionView = navigationHeader.findViewById(R.id.version);
            // The version label is the localized prefix followed by a fixed " 2.2".
            versionView.setText(getResources().getString(R.string.version) + " 2.2");
            // Every entry from here on uses this activity as its click listener, so a new entry
            // also needs a branch in onClick.
            navigationHeader.findViewById(R.id.my_dashboard).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_profile).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_kyc).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_accountreport).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_main_transactions).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_dmr_transactions).setOnClickListener(this);
            // The separate DMR balance flag controls four entries: DMR transactions, DMR fund
            // transfer, DMR fund received and DMR account fills. Each is visible only when the
            // flag is exactly "true".
            if (session.getSeparateDmrBalance().equals("true")) {
                navigationHeader.findViewById(R.id.my_dmr_transactions).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_dmr_transactions).setVisibility(View.GONE);
            }
            navigationHeader.findViewById(R.id.my_aepsreport).setOnClickListener(this);
            // The AEPS report entry is visible only when the AEPS flag is exactly "true".
            if (session.getAepsEnabled().equals("true")) {
                navigationHeader.findViewById(R.id.my_aepsreport).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_aepsreport).setVisibility(View.GONE);
            }

            navigationHeader.findViewById(R.id.my_dmtreport).setOnClickListener(this);
            // The DMT report is visible if any one of the three transfer flags is exactly "true".
            // It is hidden only when all three differ.
            if (session.getIpayFlag().equals("true") || session.getImpsEkoEnabled().equals("true") || session.getImpsTwoEnabled().equals("true")) {
                navigationHeader.findViewById(R.id.my_dmtreport).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_dmtreport).setVisibility(View.GONE);
            }
            navigationHeader.findViewById(R.id.my_fund_transfer).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_dmr_fund_transfer).setOnClickListener(this);
            if (session.getSeparateDmrBalance().equals("true")) {
                navigationHeader.findViewById(R.id.my_dmr_fund_transfer).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_dmr_fund_transfer).setVisibility(View.GONE);
            }

            navigationHeader.findViewById(R.id.my_fund_recv).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_dmr_fund_recv).setOnClickListener(this);
            if (session.getSeparateDmrBalance().equals("true")) {
                navigationHeader.findViewById(R.id.my_dmr_fund_recv).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_dmr_fund_recv).setVisibility(View.GONE);
            }
            navigationHeader.findViewById(R.id.my_account_fills).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_dmr_account_fills).setOnClickListener(this);
            if (session.getSeparateDmrBalance().equals("true")) {
                navigationHeader.findViewById(R.id.my_dmr_account_fills).setVisibility(View.VISIBLE);
            } else {
                navigationHeader.findViewById(R.id.my_dmr_account_fills).setVisibility(View.GONE);
            }
            navigationHeader.findViewById(R.id.my_comm).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_bank).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_changepwd).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_dth_toll).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_contactus).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_share_feedback).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_term).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_privacy).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_refund).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_delete).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_about_us).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_logout).setOnClickListener(this);
            navigationHeader.findViewById(R.id.my_logoutall).setOnClickListener(this);
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The connectivity check uses the application context, while the offline warning dialog needs
     * the activity context.
     */
    public void fetchSettings() {
        try {
            if (ConnectivityUtils.instance.isConnected(getApplicationContext())) {
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConstants.KEY_API_TOKEN, session.getUserApiToken());
                param.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                SettingsRequest.getInstance(getApplicationContext())
                        .serverRequest(listener, AppConstants.ENDPOINT_SETTINGS, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the offers endpoint with the same token and source parameters. When offline it shows
     * the same warning dialog as the other fetches.
     */
    public final void fetchOffers() {
        try {
            if (ConnectivityUtils.instance.isConnected(getApplicationContext())) {
                Map<String, String> param = new HashMap<String, String>();
                param.put(AppConstants.KEY_API_TOKEN, session.getUserApiToken());
                param.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                OffersRequest.getInstance(context)
                        .serverRequest(listener, AppConstants.ENDPOINT_OFFERS, param);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            crash.CrashReporter.getInstance().log(TAG);
            crash.CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
