/*
 * Runs a shop registration screen: it collects shop, owner, contact and address fields plus an
 * OTP, validates them, and posts them as a form map to a register endpoint, using the mobile
 * number and OTP hash passed in the launching Intent. Replies to every request come back through
 * onServerResponse, because the activity hands itself as the ApiResponseListener. The reply type
 * string decides whether to go to the login, main or KYC screen, ask for a login OTP, or show an
 * alert. One ProgressDialog is shown before each request and hidden at the start of each reply.
 * otpHash is shared state that starts from the Intent and is replaced when a LOGINOTP reply
 * carries a new hash.
 */
package com.zallenex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zallenex.R;

import androidx.core.content.ContextCompat;

import crash.CrashReporter;

import dialog.DialogAnimation;
import dialog.DialogClickListener;
import dialog.IconVisibility;
import dialog.StyledAlertDialog;

import java.util.HashMap;
import java.util.Map;

import listener.ApiResponseListener;

import org.json.JSONObject;

import api.HomeDataApi;
import requests.RegisterRequest;
import requests.ResendOtpRequest;

import app.session.SessionPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import config.AppConstants;
import config.ConnectivityUtils;

/**
 * Serves both as the click handler for the register and resend buttons and as the listener for
 * server replies, so the request singletons call back into this same instance.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,
        ApiResponseListener {

    /**
     * Label written to the crash reporter before each recorded exception; some validators append a
     * short suffix such as " VA" or " VPIN" to it.
     */
    public static final String TAG =
            RegisterActivity.class.getSimpleName();

    /**
     * Each input below has a matching error TextView. A validator that fails sets the view's text
     * and makes it VISIBLE, and one that passes sets it to GONE.
     */
    public EditText shopNameInput;
    public EditText nameInput;
    public EditText numberInput;
    public EditText emailInput;
    public EditText addressInput;
    public EditText talukInput;
    public EditText districtInput;
    public EditText pincodeInput;
    public EditText otpInput;

    public TextView shopNameError;
    public TextView numberError;
    public TextView emailError;
    public TextView nameError;
    public TextView addressError;
    public TextView talukError;
    public TextView districtError;
    public TextView pincodeError;
    public TextView otpError;


    public CoordinatorLayout coordinatorLayout;


    /**
     * Stored session values: the API token checked on start and on OTP replies, the approval
     * status checked on success, and the app id, registration id and device location sent with
     * registration.
     */
    public SessionPrefs session;

    /**
     * Both hold this activity. context is used for dialogs and navigation, and callback is handed
     * to every request so that replies reach onServerResponse.
     */
    public Context context;
    public ApiResponseListener callback;


    /**
     * One dialog reused for every request; its message is changed before each show.
     */
    public ProgressDialog progressDialog;

    /**
     * Filled from the launching Intent. mobileNumber is what the resend and login OTP requests
     * use, and otpHash is sent with registration and replaced by a LOGINOTP reply.
     */
    public String mobileNumber = "", otpHash = "";

    /**
     * Referral extra; it keeps the empty default only when the Intent carries no extras at all.
     */
    public String sourceTag = "";

    public ImageView logo;
    public TextView logoText;


    /**
     * Sets up the screen in this order: hide the keyboard, redirect if a token is stored, read the
     * extras, bind the views, then attach the watchers and click handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the window gains focus, so the form opens without a
        // field taking input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        context = this;
        callback = this;

        session = new SessionPrefs(getApplicationContext());
        // Any stored token other than "00" sends the user straight to CustomActivity.
        if (!session.getUserApiToken().equals("00")) {
            Intent i = new Intent(this,
                    CustomActivity.class);

            // finish() does not return from onCreate, so the setup below still runs on the closing
            // activity.
            startActivity(i);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }

        // Not cancelable, so a back press or an outside tap cannot hide it while a request is
        // pending; within this class only hideProgress dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Each extra is cast to String. A key missing from present extras yields null, replacing
        // the empty default. A non-String value throws ClassCastException, which is caught and
        // reported so the screen still opens.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                mobileNumber = (String) extras.get(AppConstants.EXTRA_USERNAME);

                otpHash = (String) extras.get(AppConstants.EXTRA_HASH);

                sourceTag = (String) extras.get(AppConstants.EXTRA_REFERRAL_CODE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

        coordinatorLayout =
                findViewById(R.id.coordinator2);

        shopNameInput =
                findViewById(R.id.input_shopname);
        nameInput =
                findViewById(R.id.input_name);
        numberInput =
                findViewById(R.id.input_number);
        emailInput =
                findViewById(R.id.input_email);
        addressInput =
                findViewById(R.id.input_address);
        talukInput =
                findViewById(R.id.input_taluk);
        districtInput =
                findViewById(R.id.input_district);
        pincodeInput =
                findViewById(R.id.input_pincode);
        otpInput =
                findViewById(R.id.input_otp);

        shopNameError =
                findViewById(R.id.error_shopname);
        numberError =
                findViewById(R.id.error_usernumber);
        emailError =
                findViewById(R.id.error_useremail);
        nameError =
                findViewById(R.id.error_username);
        addressError =
                findViewById(R.id.error_address);
        talukError =
                findViewById(R.id.error_taluk);
        districtError =
                findViewById(R.id.error_district);
        pincodeError =
                findViewById(R.id.error_pincode);
        otpError =
                findViewById(R.id.error_otp);

        // All eight fields get a watcher, but afterTextChanged acts only on name, number and
        // email. For the other fields, an error shown by a failed submit stays until a later
        // submit passes that check.
        shopNameInput.addTextChangedListener(new ErrorClearingWatcher(shopNameInput));
        numberInput.addTextChangedListener(new ErrorClearingWatcher(numberInput));
        emailInput.addTextChangedListener(new ErrorClearingWatcher(emailInput));
        nameInput.addTextChangedListener(new ErrorClearingWatcher(nameInput));
        addressInput.addTextChangedListener(new ErrorClearingWatcher(addressInput));
        talukInput.addTextChangedListener(new ErrorClearingWatcher(talukInput));
        districtInput.addTextChangedListener(new ErrorClearingWatcher(districtInput));
        pincodeInput.addTextChangedListener(new ErrorClearingWatcher(pincodeInput));


        logo = findViewById(R.id.logo);
        logoText =
                findViewById(R.id.logo_text);

        (findViewById(R.id.btn_reg)).setOnClickListener(this);
        (findViewById(R.id.btn_resend)).setOnClickListener(this);

    }


    /**
     * Sends the whole form, the session values and the given OTP. The reply arrives later in
     * onServerResponse, which hides the progress dialog. Fields are read and trimmed again here,
     * so the values sent match what the validators checked.
     */
    public final void registerUser(String otp) {

        try {
            // When offline only an alert is shown; the progress dialog is never opened, so nothing
            // needs hiding.
            if (ConnectivityUtils.instance.isConnected(
                    getApplicationContext())) {
                progressDialog.setMessage(
                        AppConstants.REGISTER_MESSAGE);
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.SHOP_NAME_KEY,
                        shopNameInput.getText().toString().trim());
                params.put(AppConstants.MOBILE_KEY,
                        numberInput.getText().toString().trim());
                params.put(AppConstants.EMAIL_KEY,
                        emailInput.getText().toString().trim());
                params.put(AppConstants.NAME_KEY,
                        nameInput.getText().toString().trim());
                params.put(AppConstants.ADDRESS_KEY,
                        addressInput.getText().toString().trim());
                params.put(AppConstants.TALUK_KEY,
                        talukInput.getText().toString().trim());
                params.put(AppConstants.DISTRICT_KEY,
                        districtInput.getText().toString().trim());
                // This key is a literal rather than an AppConstants entry; changing it changes the
                // form field name sent.
                params.put("pincode",
                        pincodeInput.getText().toString().trim());
                // The source tag is the referral extra read in onCreate.
                params.put(AppConstants.SOURCE_TAG_KEY, sourceTag);
                params.put(AppConstants.SOURCE_KEY, AppConstants.SOURCE_VALUE);
                // These values come from the session as stored, not from the form.
                params.put(AppConstants.APP_ID_KEY, session.getAppId());
                params.put(AppConstants.REG_ID_KEY, session.getRegId());
                params.put(AppConstants.LOCATION_KEY, session.getDeviceLocation());
                // The OTP is passed in by onClick. otpHash pairs it with the hash from the Intent
                // or from the latest LOGINOTP reply.
                params.put(AppConstants.OTP_KEY, otp);
                params.put(AppConstants.OTP_HASH_KEY, otpHash);

                params.put(AppConstants.FLAG_KEY, AppConstants.FLAG_VALUE);


                // The request singleton is built on the application context and reports back to
                // this activity; the progress dialog stays up until onServerResponse runs.
                RegisterRequest.getInstance(getApplicationContext()).serverRequest(callback,
                        AppConstants.REGISTER_URL, params);


            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            // Exceptions are logged under TAG and recorded, not rethrown, so a failure here does
            // not end the activity.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Asks the server to send a fresh OTP to mobileNumber from the Intent, not to whatever is
     * typed in numberInput; editing the number field does not change the number sent.
     */
    public final void resendOtp() {

        try {
            if (ConnectivityUtils.instance.isConnected(
                    getApplicationContext())) {
                progressDialog.setMessage(
                        getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.MOBILE_KEY, mobileNumber);
                params.put(AppConstants.APP_ID_KEY, session.getAppId());
                params.put(AppConstants.FLAG_KEY, AppConstants.FLAG_VALUE);


                ResendOtpRequest.getInstance(getApplicationContext()).serverRequest(callback,
                        AppConstants.RESEND_URL, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * The address must hold at least one non-space character; for example "   " trims to length 0
     * and fails. The method also returns false if an exception is caught, because isvalidate
     * starts false.
     */
    public final boolean validateAddress() {
        boolean isvalidate = false;
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);


            } else {
                isvalidate = true;
                addressError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
        }
        return isvalidate;
    }

    /**
     * Same rule as the address, written with isEmpty: a district made only of spaces fails.
     */
    public final boolean validateDistrict() {
        boolean isvalidate = false;

        try {
            if (districtInput.getText().toString().trim().isEmpty()) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);


            } else {
                isvalidate = true;
                districtError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
        }

        return isvalidate;
    }


    public final boolean validateEmail() {
        boolean isvalidate = false;

        try {
            String email = emailInput.getText().toString().trim();

            if (!email.isEmpty() && isValidEmail(email)) {
                emailError.setVisibility(View.GONE);
                isvalidate = true;
            } else {
                emailError.setText(getString(R.string.err_v_msg_email));
                emailError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return isvalidate;
    }

    /**
     * The proprietor name needs one non-space character; the error text shown is the hint string.
     */
    public final boolean validateName() {
        boolean isvalidate = false;

        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.hint_proprietor));
                nameError.setVisibility(View.VISIBLE);
            } else {
                isvalidate = true;
                nameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }


        return isvalidate;
    }


    /**
     * Two failure messages: one for an empty field and one for 1 to 9 characters. The length
     * counts characters, not digits, so "9876543210" (10) passes, "987654321" (9) fails, and ten
     * letters would also pass.
     */
    public final boolean validateNumber() {
        boolean isvalidate = false;

        try {
            if (numberInput.getText().toString().trim().isEmpty()) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_number));
                numberError.setVisibility(View.VISIBLE);
            } else {
                isvalidate = true;
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }


        return isvalidate;
    }


    /**
     * The OTP must be at least 5 characters after trimming, so "1234" fails and "12345" passes;
     * there is no upper bound or digit check.
     */
    public final boolean validateOtp() {
        boolean isvalidate = false;

        try {
            if (otpInput.getText().toString().trim().length() < 5) {
                otpError.setText(getString(R.string.hint_otp));
                otpError.setVisibility(View.VISIBLE);
            } else {
                isvalidate = true;
                otpError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VPIN");
            CrashReporter.getInstance().recordException(e);
        }


        return isvalidate;
    }

    /**
     * Same length rule as the OTP: fewer than 5 trimmed characters fails, so "5600" fails and
     * "560001" passes.
     */
    public final boolean validatePincode() {
        boolean isvalidate = false;

        try {
            if (pincodeInput.getText().toString().trim().length() < 5) {
                pincodeError.setText(getString(R.string.err_msg_pin));
                pincodeError.setVisibility(View.VISIBLE);
            } else {
                isvalidate = true;
                pincodeError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VPIN");
            CrashReporter.getInstance().recordException(e);
        }


        return isvalidate;
    }

    /**
     * The taluk needs one non-space character.
     */
    public final boolean validateTaluk() {
        boolean isvalidate = false;

        try {
            if (talukInput.getText().toString().trim().length() < 1) {
                talukError.setText(getString(R.string.err_msg_taluk));
                talukError.setVisibility(View.VISIBLE);
            } else{
                isvalidate = true;
                talukError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
        }


        return isvalidate;
    }


    /**
     * Dispatches on the reply type string. The progress dialog is hidden first so that whatever
     * follows, a new screen or an alert, is not shown beneath it.
     */
    @Override
    public void onServerResponse(String type, String response) {
        try{
            hideProgress();

            // With a non-empty stored token the activity requests a login OTP and stays open;
            // otherwise it goes to LoginActivity. This test checks for emptiness, unlike the "00"
            // comparison in onCreate.
            if (type.equals("OTP")) {


                if(!session.getUserApiToken().isEmpty()){
                    sendLoginOtp();
                }else{

                    Intent intent = new Intent(context,
                            LoginActivity.class);

                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

            } else if (type.equals("SUCCESS")) {

                // Approved accounts go to CustomActivity. Any other status goes to KycActivity
                // with EXTRA_SOURCE set to "JAI".
                if(session.getApprovedStatus().equals("APPROVED")){
                    Intent intent = new Intent(this, CustomActivity.class);

                    startActivity(intent);
                    finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }else{
                    Intent intent = new Intent(context,
                            KycActivity.class);
                    intent.putExtra(AppConstants.EXTRA_SOURCE,"JAI");

                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                }

            } else if (type.equals("LOGINOTP")) {

                // Only this branch parses the response as JSON. getString throws JSONException if
                // statuscode or status is missing, and the outer catch reports it without showing
                // anything.
                JSONObject json = new JSONObject(response);

                String statuscode = json.getString("statuscode");
                String message = json.getString("status");

                // A statuscode other than LOGINOTP or FAILED produces no visible result.
                if (statuscode.equals("LOGINOTP")) {

                    // Replaces the hash from the Intent, so the next registerUser call sends this
                    // hash with the OTP the user enters.
                    otpHash = json.getString("hash");

                }else if(statuscode.equals("FAILED")){
                    // The alert's message is the status text from the JSON. Both button listeners
                    // are empty, so no follow-up action runs.
                    new StyledAlertDialog.Builder(context)
                            .setBackgroundColor(Color.parseColor(AppConstants.COLOR_SUCCESS))
                            .setTitle(statuscode)
                            .setMessage(message)
                            .setNegativeButtonText(getResources().getString(R.string.cancel))
                            .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_BUTTON))
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_SUCCESS))
                            .setAnimation(DialogAnimation.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_failed),
                                    IconVisibility.Visible)
                            .setNegativeListener(new DialogClickListener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .setPositiveListener(new DialogClickListener() {
                                @Override
                                public void onClick() {

                                }
                            })
                            .build();
                }


            } else if (type.equals("FAILED")) {

                // For a top-level FAILED reply the response string itself is the message; it is
                // not parsed.
                new StyledAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(AppConstants.COLOR_SUCCESS))
                        .setTitle(type)
                        .setMessage(response)
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_BUTTON))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_SUCCESS))
                        .setAnimation(DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_failed),
                                IconVisibility.Visible)
                        .setNegativeListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .build();

            } else if (type.equals("ERROR")) {

                // Same dialog as the fallback below: error colour, warning icon and the raw
                // response as message.
                new StyledAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(AppConstants.COLOR_ERROR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_BUTTON))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_ERROR))
                        .setAnimation(DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context,
                                R.drawable.ic_warning_black_24dp),
                                IconVisibility.Visible)
                        .setNegativeListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .build();
            } else {
                // Any other type string, including an unexpected one, shows the raw response.
                new StyledAlertDialog.Builder(context)
                        .setBackgroundColor(Color.parseColor(AppConstants.COLOR_ERROR))
                        .setTitle(getString(R.string.oops))
                        .setMessage(response)
                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                        .setNegativeButtonColor(Color.parseColor(AppConstants.COLOR_BUTTON))
                        .setPositiveButtonText(getResources().getString(R.string.ok))
                        .setPositiveButtonColor(Color.parseColor(AppConstants.COLOR_ERROR))
                        .setAnimation(DialogAnimation.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context,
                                R.drawable.ic_warning_black_24dp),
                                IconVisibility.Visible)
                        .setNegativeListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .setPositiveListener(new DialogClickListener() {
                            @Override
                            public void onClick() {

                            }
                        })
                        .build();
            }
        }catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The validators are chained with &&, so they run in the order name, email, number, address,
     * taluk, district, pincode, OTP and stop at the first failure; only that field's error
     * appears. The shop name is sent without a check.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_reg:

                    if (validateName()  && validateEmail() &&
                            validateNumber() && validateAddress() && validateTaluk() &&
                            validateDistrict() && validatePincode() && validateOtp())

                        registerUser(otpInput.getText().toString().trim());
                    break;

                // Resending needs no validation, because it uses the number from the Intent.
                case R.id.btn_resend:

                    resendOtp();
                    break;

            }
        }catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests a login OTP for mobileNumber with an empty params map; the reply comes back through
     * the same callback.
     */
    public final void sendLoginOtp() {
        try{
            if (ConnectivityUtils.instance.isConnected(
                    getApplicationContext())) {
                progressDialog.setMessage(
                        getResources().getString(R.string.please_wait));
                showProgress();

                HashMap<String, String> params = new HashMap<>();

                HomeDataApi.getInstance(getApplicationContext())
                        .request(callback, mobileNumber, "1", true, AppConstants.LOGIN_OTP_URL, params);


            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        }catch (Exception e){
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * TextUtils.isEmpty is true for null as well as "", so a null email returns false before the
     * pattern is applied.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The isShowing checks mean a second showProgress, or a hideProgress with no dialog up,
     * changes nothing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // Re-validates name, number and email while typing; hides their error when the field is cleared.
    public class ErrorClearingWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to; its id picks which validator runs.
         */
        public View targetView;

        public ErrorClearingWatcher(View view) {
            targetView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        /**
         * Runs after every edit. Clearing the field hides the error instead of showing the
         * empty-field message. For example, deleting a 10-digit number one character at a time
         * shows the length error from 9 characters down to 1, then hides it at 0.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int id = targetView.getId();

                if (id == R.id.input_name) {
                    if (!nameInput.getText().toString().trim().isEmpty()) {
                        validateName();
                    } else {
                        nameError.setVisibility(View.GONE);
                    }

                } else if (id == R.id.input_number) {
                    if (!numberInput.getText().toString().trim().isEmpty()) {
                        validateNumber();
                    } else {
                        numberError.setVisibility(View.GONE);
                    }
                } else if (id ==  R.id.input_email) {
                    if (!emailInput.getText().toString().trim().isEmpty()) {
                        validateEmail();
                    } else {
                        emailError.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }
    }


}
