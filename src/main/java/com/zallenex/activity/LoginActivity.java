/*
 * Runs a phone-number login screen: it checks the entered number, posts it to the login endpoint
 * and, on the server's reply, opens either an OTP screen or a registration screen. onCreate resets
 * cached login state, asks for app configuration, stores the Firebase installation id in the
 * session, binds LocationUpdatesService and leads the user through location permission and device
 * location settings. Permission answers come back through onRequestPermissionsResult and settings
 * answers through onActivityResult, and either can lead to requestLocationSettings or to location
 * updates. Both network requests are given this activity as their ApiResponseListener. onStart and
 * onStop bind and unbind the service, with serviceBound guarding each call.
 */
package com.zallenex.activity;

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
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import dialog.StyledAlertDialog;
import dialog.IconVisibility;
import dialog.DialogAnimation;
import dialog.DialogClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.session.SessionPrefs;

import com.zallenex.R;
import com.zallenex.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import config.AppConstants;
import config.AppPreferences;
import config.ConnectivityUtils;

import androidx.core.content.ContextCompat;

import crash.CrashReporter;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ApiException;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.HashMap;
import java.util.Map;

import listener.ApiResponseListener;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;

import org.json.JSONObject;

import requests.ConfigRequest;
import requests.LoginRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Acts as its own click listener for the login and support-call buttons and as its own
 * ApiResponseListener, so button clicks and server replies are both handled by methods of this
 * class.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {
    public static final String TAG = LoginActivity.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameInput;
    public TextView usernameError;
    public ImageView logoImage;
    public TextView logoText;
    public Button loginButton;
    public TextView detailsText;
    /**
     * Holds this activity itself; onServerResponse casts it back to Activity to start the next
     * screen and finish this one.
     */
    public Context context;
    public SessionPrefs session;
    public AppPreferences sessionStore;
    public ProgressDialog progressDialog;
    /**
     * Also this activity; both ConfigRequest and LoginRequest receive it as the listener for their
     * replies.
     */
    public ApiResponseListener responseCallback;
    /**
     * Starts empty and is not reassigned in this class; onServerResponse forwards it to the
     * registration screen as an extra.
     */
    public String referralCode = "";
    /*Location based details*/
    public SettingsClient settingsClient;
    /**
     * Rebuilt each time requestLocationSettings runs, from a fresh high-accuracy LocationRequest.
     */
    public LocationSettingsRequest settingsRequest;
    /**
     * onClick and onActivityResult call requestLocationUpdates on this, so location updates can
     * only be asked for after the binding has connected.
     */
    public LocationUpdatesService locationService = null;
    public boolean serviceBound = false;

    // Code used in requesting runtime permissions.
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 0x022;
    /**
     * Passed to startResolutionForResult so onActivityResult can tell the answer from the location
     * settings dialog apart from other results.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches it to always visible once validation
        // fails on the username field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        context = this;
        responseCallback = this;
        // Clears the shared cached user data and raises the login-required flag so that no earlier
        // user's data stays cached while this screen is open.
        AppConstants.cachedUserData = null;
        AppConstants.loginRequired = true;
        session = new SessionPrefs(getApplicationContext());
        sessionStore = new AppPreferences(getApplicationContext());
        // Puts the fixed API token from AppConstants into the session before any request is sent.
        session.setUserApiToken(AppConstants.USER_API_TOKEN);
        progressDialog = new ProgressDialog(context);
        // Not cancelable by the user, so it stays on screen until dismissProgressDialog runs at
        // the start of onServerResponse.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator2);
        usernameInput = findViewById(R.id.input_username);
        usernameError = findViewById(R.id.errorinputUserName);
        logoImage = findViewById(R.id.logo);
        logoText = findViewById(R.id.logo_text);
        loginButton = findViewById(R.id.btn_login);
        detailsText = findViewById(R.id.btn_details);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_call_req).setOnClickListener(this);

        // All setup steps share one try, so an exception in any of them skips the later ones, such
        // as filling detailsText, while the text watcher added after the catch is still attached.
        try {

            loadAppConfig();

            // The messaging token is only logged in debug builds; nothing here stores it or sends
            // it anywhere.
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                if (AppConstants.DEBUG) {
                                    Log.w("TOKEN Failed", task.getException());
                                }
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            if (AppConstants.DEBUG) {
                                Log.e("TOKEN", token);
                            }
                        }
                    });
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (AppConstants.DEBUG) {
                            Log.w("ID Failed", task.getException());
                        }
                        return;
                    }
                    String id = task.getResult();
                    if (AppConstants.DEBUG) {
                        Log.e("ID", id);
                    }
                    // Only a successful task reaches this line, so a failed lookup leaves the
                    // session id as it was.
                    session.setId(id);
                }
            });
            Intent serviceIntent = new Intent(this, LocationUpdatesService.class);
            // locationService stays null until onServiceConnected runs; serviceBound holds the bind.
            serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            // Without fine location permission, a non-cancelable dialog explains why it is needed;
            // with it, only the device's location setting is checked.
            if (!hasFineLocationPermission()) {
                new StyledAlertDialog.Builder(context)
                        .setTitleColor(Color.parseColor(AppConstants.COLOR_TITLE))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_NEGATIVE))
                        .setPositiveButtonText(getResources().getString(R.string.grant_permission))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_POSITIVE))
                        .setAnimation(DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.location), IconVisibility.Visible).setPositiveListener(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Checked again at click time because the permission may have changed
                        // while the dialog was open; if it is already granted, the flow moves on
                        // to the location settings check.
                        if (!hasFineLocationPermission()) {
                            requestFineLocationPermission();
                        } else if (!AppPreferences.isLocationEnabled(context)) {
                            requestLocationSettings();
                        }
                    }
                })
                        .setNegativeListener(new DialogClickListener() {
                            // Cancel only closes the dialog, so no permission request and no
                            // settings check follow.
                            @Override
                            public void onClick() {
                            }
                        })
                        .build();
            } else {
                if (!AppPreferences.isLocationEnabled(context)) {
                    requestLocationSettings();
                }
            }

            // Notification permission is a runtime permission from API 33 onwards. Its answer
            // arrives with request code 100, which onRequestPermissionsResult does not match, so
            // no extra action follows a grant or a denial.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean notification = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                if (!notification) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
            // Built from values already held in the session, so it shows whatever was stored
            // before this screen opened.
            detailsText.setText("Website : " + session.getWebsite() + "\n" + "Email ID : " + session.getEmail() + "\n" + "WhatsApp : " + session.getWhatsappNumber());
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        // Outside the try, so live validation works even if setup failed part way.
        usernameInput.addTextChangedListener(new UsernameWatcher(usernameInput));


    }

    /**
     * Asks for fine and coarse location together under REQUEST_PERMISSIONS_REQUEST_CODE; the
     * answer is handled in onRequestPermissionsResult.
     */
    public final void requestFineLocationPermission() {
        // Provide an additional rationale to the user.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(findViewById(R.id.coordinator2),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            // Request permission.
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * The check stops show being called on a dialog that is already visible, for example when
     * login is tapped twice before a reply arrives.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Asks Play services whether the device settings can meet a high-accuracy location request
     * and, if the user can change them, opens the system dialog for that.
     */
    public final void requestLocationSettings() {
        settingsClient = LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        // Asks for an update every 10000 ms (10 seconds) and accepts them as often as every 5000
        // ms (5 seconds).
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
        try {
            settingsClient.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener(LoginActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        }
                    })
                    .addOnFailureListener(LoginActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The failure is cast to ApiException before its code is read. Only
                            // RESOLUTION_REQUIRED leads to the system settings dialog, and other
                            // codes are dropped.
                            int statusCode = ((ApiException) e).getStatusCode();
                            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    ((ResolvableApiException) e).startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sendEx) {
                                    // Ignore the error.
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Sends the common parameter pair to the app-config endpoint when a connection is present;
     * offline, it shows a warning dialog and makes no request and no retry.
     */
    public final void loadAppConfig() {
        try {
            if (ConnectivityUtils.instance.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.COMMON_PARAM_KEY, AppConstants.COMMON_PARAM_VALUE);
                ConfigRequest.getInstance(context).send(responseCallback, AppConstants.URL_APP_CONFIG, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and then sends the trimmed username, the session's app id and the
     * common parameter to the login endpoint; offline, it shows an error dialog and sends nothing.
     */
    public final void submitLogin() {
        try {
            if (ConnectivityUtils.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgressDialog();
                Map<String, String> params = new HashMap<>();
                // The same trimmed text is later passed as EXTRA_USERNAME to the next screen, so
                // the value sent and the value forwarded match.
                params.put(AppConstants.PARAM_USERNAME, usernameInput.getText().toString().trim());
                params.put(AppConstants.PARAM_APP_ID, session.getAppId());
                params.put(AppConstants.COMMON_PARAM_KEY, AppConstants.COMMON_PARAM_VALUE);
                LoginRequest.getInstance(getApplicationContext()).send(responseCallback, AppConstants.URL_LOGIN, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the trimmed input has at least ten characters; otherwise it shows the
     * matching error text, focuses the field and returns false.
     */
    public final boolean validateMobileNumber() {
        try {
            // Empty or whitespace-only input, e.g. "   ", gets the missing-number message.
            if (usernameInput.getText().toString().trim().isEmpty()) {
                usernameError.setText(getString(R.string.err_msg_mobile));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                // Length is counted after trimming, so "987654321" (9 characters) fails with the
                // invalid-number message while "9876543210" (10 characters) passes and hides the
                // error.
                if (usernameInput.getText().toString().trim().length() <= 9) {
                    usernameError.setText(getString(R.string.err_msg_vmobile));
                    usernameError.setVisibility(View.VISIBLE);
                    focusView(usernameInput);
                    return false;
                } else {
                    usernameError.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
            // Any exception counts as failed validation, so the login request is not sent.
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.btn_call_req) {
                // Numbers of five characters or fewer, including an empty one, are ignored and the
                // tap does nothing; "+1555" (5 characters) is skipped, "+15551" is dialed.
                if (session.getSupportCall().length() > 5) {
                    Intent phoneCall = new Intent(Intent.ACTION_VIEW);
                    phoneCall.setData(Uri.parse("tel:" + session.getSupportCall()));
                    // NEW_TASK lets the dialer open in its own task when started through the
                    // stored context.
                    phoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(phoneCall);
                }
            } else if (id == R.id.btn_login) {
                // Location updates are requested before the login request is sent, once the
                // service has connected.
                if (validateMobileNumber()) {
                    // Before the service connects, locationService is null, so updates are skipped
                    // but the login request is still sent.
                    if (locationService != null) locationService.requestLocationUpdates();
                    submitLogin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    @Override
    public void onServerResponse(String tag, String response) {
        try {
            Dialog sweetAlertDialog = null;
            // Dismissed first so the dialog closes for every reply, including ones that fail to
            // parse.
            dismissProgressDialog();
            // Only replies tagged "LOGINOTP" are parsed as JSON; a missing key throws a
            // JSONException, which the catch below reports.
            if (tag.equals("LOGINOTP")) {
                JSONObject jsonObject = new JSONObject(response);
                final String statusCode = jsonObject.getString("statuscode");
                final String message = jsonObject.getString("status");
                // A statuscode of "LOGINOTP" means the number was accepted; any other code is
                // shown to the user with the server's status text.
                switch (statusCode) {
                    case "LOGINOTP":
                        String isreg = jsonObject.getString("isreg");
                        String hash = jsonObject.getString("hash");
                        // Only the exact strings "true" and "false" are matched; any other isreg
                        // value leaves the user on this screen with no message.
                        if (isreg.equals("true")) {
                            // Finishing this activity after starting the OTP screen keeps Back
                            // from returning to login; the hash is passed along for the next step.
                            Intent i = new Intent(this.context, OTPActivity.class);
                            i.putExtra(AppConstants.EXTRA_USERNAME, usernameInput.getText().toString().trim());
                            i.putExtra(AppConstants.EXTRA_HASH, hash);
                            ((Activity) this.context).startActivity(i);
                            ((Activity) this.context).finish();
                            ((Activity) this.context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (isreg.equals("false")) {
                            Intent i = new Intent(this.context, RegisterActivity.class);
                            i.putExtra(AppConstants.EXTRA_USERNAME, usernameInput.getText().toString().trim());
                            i.putExtra(AppConstants.EXTRA_HASH, hash);
                            i.putExtra(AppConstants.EXTRA_REFERRAL_CODE, referralCode);
                            ((Activity) this.context).startActivity(i);
                            ((Activity) this.context).finish();
                            ((Activity) this.context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                        break;
                    default:
                        // The status code becomes the dialog title and the server's status text
                        // its body.
                        sweetAlertDialog = new SweetAlertDialog(this.context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(statusCode)
                                .setContentText(message);
                        sweetAlertDialog.show();
                        break;
                }


            } else {
                // Replies with any other tag show the raw response text in a warning dialog.
                sweetAlertDialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Validates the username live as the user types, but only once the field holds non-blank text.
     */
    public class UsernameWatcher implements TextWatcher {
        public View view;

        public UsernameWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // The view id check ties this watcher to the username field, so attaching it to
                // any other view has no effect.
                if (this.view.getId() == R.id.input_username) {
                    if (!usernameInput.getText().toString().trim().isEmpty()) {
                        validateMobileNumber();
                    } else {
                        // Clearing the field hides an earlier error rather than showing the
                        // missing-number message.
                        usernameError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Safe to call when nothing is showing, which matters because onServerResponse calls it for
     * every reply.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Only an accepted settings change starts updates; a declined dialog leaves location
            // updates off.
            if (resultCode == RESULT_OK) {
                try {
                    // Depends on the service binding having connected by now; any exception here
                    // is reported and the screen stays as it is.
                    locationService.requestLocationUpdates();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * locationService and serviceBound are set together on connect and cleared together on
     * disconnect; serviceBound is also set when the bind is asked for.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is assumed to be LocationUpdatesService's own binder type, which hands
            // back the running service instance.
            LocationUpdatesService.LocationUpdatesBinder binder = (LocationUpdatesService.LocationUpdatesBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop let the service go, so a restarted screen binds it again.
        if (!serviceBound) {
            // The bind result is stored, so a failed bind leaves the flag false and onStop skips
            // unbinding.
            serviceBound = bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // flag guards it and is cleared afterwards; onStart binds again.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    public final void focusView(View view) {
        if (view.requestFocus()) {
            // The keyboard is shown only when the view actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConstants.DEBUG) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        // Only the location request code is handled here; the notification request's answers pass
        // through untouched.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted; nothing is retried and no
            // message is shown.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.DEBUG) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!AppPreferences.isLocationEnabled(context)) {
                    requestLocationSettings();
                }
            } else {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinator2),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.zallenex", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Checks fine location only; the coarse permission is requested alongside it but never tested
     * on its own.
     */
    public final boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

}
