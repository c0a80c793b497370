/*
 * Runs the agent two-factor check for one of three types (TXN, EKYC, DAILY): the agent ticks terms
 * when any are configured, picks a biometric device from a list, and the selected RD Service is
 * driven through two activity-result steps, device info then PID capture. A successful capture is
 * posted with Volley to a 2FA endpoint, and the server's reply is shown in a dialog whose OK
 * button ends the screen. The `type2fa` read in onCreate steers the labels, the PID options sent
 * to the device, the request URL and how the screen finishes. The `loading` flag, set when the
 * request is sent and cleared when it ends, stops a second device selection from starting another
 * request meanwhile.
 */
package com.lordafen.aepssdk.ui.authenticate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.lordafen.aepssdk.data.AepsDeviceList;
import com.lordafen.aepssdk.data.CaptureResponse;
import com.lordafen.aepssdk.data.DeviceInfo;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.data.SettingResponse;
import com.lordafen.aepssdk.ui.action.MessageDialog;
import com.lordafen.aepssdk.ui.main.MainActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.google.android.material.snackbar.Snackbar;

import common.IntentKeys;
import prefs.PrefsManager;

import xml.SplitXml;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import session.AepsSessionManager;

import dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Receives device taps from the AuthAdapter list through onDeviceSelected; the launchers below are
 * registered as field initialisers, which the result API needs before the activity reaches
 * STARTED.
 */
public final class AuthenticateActivity extends AppCompatActivity implements AuthAdapter.AdapterCallback {

    /**
     * Both static fields point to one Companion, so callers may use either name for the start
     * helpers.
     */
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    /**
     * Prefix for the preference key of the last daily 2FA date; provider and Aadhaar number are
     * appended when it is saved.
     */
    private static final String KEY_LAST_2FA_AT = "LAST_2FA_AT";

    private static final String TYPE_TXN = "TXN";
    private static final String TYPE_EKYC = "EKYC";
    private static final String TYPE_DAILY = "DAILY";

    // ---- state
    public String spKey;
    /**
     * One of the TYPE_ constants when the caller supplied a valid type; any other text matches no
     * case in the switches and leaves terms hidden and no PID options chosen.
     */
    public String type2fa;
    /**
     * Sent URI-encoded as the bankiin query parameter of the 2FA request.
     */
    public String bankiin;
    /**
     * When true the transaction-type radio group is shown and a device tap is refused until a
     * radio sets spKey.
     */
    public boolean radioMode;
    public AepsConfiguration aepsConfiguration;
    public AepsDeviceList selectedDevice;
    public ConstraintLayout rootLayout;
    public CheckBox checkbox;
    /**
     * Stays false unless the terms text for the current type is non-empty, in which case the
     * checkbox must be ticked before capture.
     */
    public boolean termsRequired;

    /**
     * Set just before the 2FA request is queued and cleared only by the error callback or the
     * success dialog's OK, so the whole network round trip blocks new device taps.
     */
    public boolean loading;
    /**
     * Static so every instance reuses one Volley queue; it is built lazily from the application
     * context.
     */
    private static RequestQueue queue;

    /**
     * Filled from the device step's DEVICE_INFO extra before PID capture begins.
     */
    public DeviceInfo deviceInfo;

    // ---- Activity Result launchers
    public ActivityResultLauncher<Intent> deviceLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResult result) -> {
                        // A cancelled or failed RD Service call is ignored without any message.
                        if (result.getResultCode() != Activity.RESULT_OK) return;
                        Intent data = result.getData();
                        // DNC and DNR act as flags: any value, even empty, stops the flow.
                        String dnc = data != null ? data.getStringExtra("DNC") : null;
                        String dnr = data != null ? data.getStringExtra("DNR") : null;
                        String rdDeviceInfo = data != null ? data.getStringExtra("DEVICE_INFO") : null;
                        String rdServiceInfo = data != null ? data.getStringExtra("RD_SERVICE_INFO") : null;
                        if (dnc != null) {
                            Snackbar.make(rootLayout, "Device not connected", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if (dnr != null) {
                            Snackbar.make(rootLayout, "Device not registered", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        // Checks run in order and each stops at the first failure: not connected,
                        // not registered, empty RD info, unparsable RD info, then blank device
                        // info.
                        if (rdServiceInfo == null || rdServiceInfo.isEmpty()) {
                            Snackbar.make(rootLayout, "RD Info empty", Snackbar.LENGTH_LONG).show();
                            return;
                        }

                        // Only success of the parse matters here; the parsed RD service info
                        // itself is not kept.
                        if (new SplitXml().splitRdServiceInfo(rdServiceInfo) == null) {
                            Snackbar.make(rootLayout, "Device not connected! Please confirm", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        if (isNotBlank(rdDeviceInfo)) {
                            deviceInfo = new SplitXml().splitDeviceInfo(rdDeviceInfo);
                        } else {
                            Snackbar.make(rootLayout, "Device info not found", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                        String pidXml;
                        // DAILY and TXN both use the device's 2FA PID options, EKYC uses its eKYC
                        // options; an unknown type gets "" and no capture is launched.
                        switch (type2fa) {
                            case TYPE_DAILY:
                                pidXml = String.valueOf(selectedDevice.getRequest2fa());
                                break;
                            case TYPE_EKYC:
                                pidXml = String.valueOf(selectedDevice.getRequestekyc());
                                break;
                            case TYPE_TXN:
                                pidXml = String.valueOf(selectedDevice.getRequest2fa());
                                break;
                            default:
                                pidXml = "";
                                break;
                        }
                        // Hands the chosen PID options XML to the RD Service capture activity; its
                        // result arrives in pidLauncher.
                        if (!pidXml.isEmpty() && pidXml.length() > 0) {
                            Intent intent = new Intent();
                            intent.setAction(IntentKeys.ACTIONS.pidOptionsAction());
                            intent.putExtra("PID_OPTIONS", pidXml);
                            this.pidLauncher.launch(intent);
                        }
                    }
            );

    /**
     * Second step: turns the RD Service's PID_DATA XML into a CaptureResponse and, if complete,
     * sends it to the server.
     */
    public ActivityResultLauncher<Intent> pidLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResult result) -> {
                        if (result.getResultCode() != Activity.RESULT_OK) return;
                        Intent data = result.getData();
                        // A missing extra passes null to splitCaptureResponse; a null result is
                        // shown as "Retry! Capture Failed".
                        String dataString = (data != null) ? data.getStringExtra("PID_DATA") : null;
                        CaptureResponse captureResponse = new SplitXml().splitCaptureResponse(dataString);
                        if (captureResponse != null) {
                            String sessionKey = captureResponse.getSessionKey();
                            String hmac = captureResponse.getHmac();
                            String pidBase64 = captureResponse.getPiddata();
                            // Session key, HMAC and encrypted PID data must all be non-blank;
                            // otherwise the device's own error text is shown.
                            if (!isNotBlank(sessionKey) || !isNotBlank(hmac) || !isNotBlank(pidBase64)) {
                                Snackbar.make(rootLayout, captureResponse.errInfo, Snackbar.LENGTH_LONG).show();
                                return;
                            }
                            // Only the raw PID block extracted here is sent in the request body;
                            // the other parsed fields are used only for the check above.
                            captureResponse.raw = SplitXml.splitRaw(dataString);
                            send2faRequest(captureResponse);
                        } else {
                            Snackbar.make(
                                    rootLayout,
                                    "Retry! Capture Failed",
                                    Snackbar.LENGTH_LONG
                            ).show();
                        }
                    }
            );

    /**
     * Reads the caller's extras, fills the screen for the chosen 2FA type and shows the device
     * list; nothing is sent until a device is tapped.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---- read intent extras
        // String.valueOf on a missing extra gives the text "null", not null or "". So a missing
        // type matches no switch case. A missing spKey becomes "", which the radio check refuses.
        spKey = Objects.toString(getIntent().getStringExtra(IntentKeys.Keys.INSTANCE.spKeyExtra()), "");
        type2fa = String.valueOf(getIntent().getStringExtra(IntentKeys.Keys.INSTANCE.type2faExtra()));
        bankiin = String.valueOf(getIntent().getStringExtra(IntentKeys.Keys.INSTANCE.bankIinExtra()));
        // Session settings and configuration are read without null checks, so the session must be
        // filled before this screen starts.
        AepsSessionManager aepsSessionManager = AepsSessionManager.Companion.getInstance();
        SettingResponse settingResponse = aepsSessionManager.getSettingResponse();
        radioMode = getIntent().getBooleanExtra(IntentKeys.Keys.INSTANCE.radioModeExtra(), false);

        setContentView(com.lordafen.aepssdk.R.layout.aeps_auth_activity);
        aepsConfiguration = aepsSessionManager.getConfiguration();

        // ---- masked Aadhaar: xxxx xxxx <last4>
        TextView aadharTv = findViewById(com.lordafen.aepssdk.R.id.aadharno);
        RetailerDetail retailerDetail = aepsConfiguration.getRetailerDetail();
        String aadharNumber = retailerDetail != null ? retailerDetail.getAadharNumber() : null;
        // takeLast(4) keeps the last four characters, or the whole string if shorter; with no
        // Aadhaar number the text ends in "null".
        aadharTv.setText("xxxx xxxx " + (aadharNumber != null ? StringsKt.takeLast(aadharNumber, 4) : null));
        rootLayout = findViewById(com.lordafen.aepssdk.R.id.parent);

        // This local shadows the field but comes from the same session getter.
        AepsConfiguration aepsConfiguration = aepsSessionManager.getConfiguration();
        String provider = String.valueOf(aepsConfiguration.getProvider());
        // Builds a diagnostic line from the provider and stored 2FA date, then hides it at once,
        // so it never shows on screen.
        String last2fa = PrefsManager.Instance.getString(PrefsManager.PrefKey.LAST_2FA_AT);
        String key = KEY_LAST_2FA_AT + aepsConfiguration.getProvider();
        TextView textView = findViewById(com.lordafen.aepssdk.R.id.tempTextView);
        textView.setText("Provider =  " + provider + " | last saved date = " + last2fa + " | keyName = " + key);
        textView.setVisibility(View.GONE);

        checkbox = findViewById(com.lordafen.aepssdk.R.id.checkbox);
        TextView title = findViewById(com.lordafen.aepssdk.R.id.auth_title);
        TextView chargesText = findViewById(com.lordafen.aepssdk.R.id.charges);
        // TXN and DAILY share the terms text and title; EKYC keeps the layout's title; only DAILY
        // shows the 2FA charge, the others hide it.
        switch (type2fa) {
            case TYPE_TXN:
                checkbox.setText(settingResponse.getAepsefaterms());
                termsRequired = settingResponse.getAepsefaterms() != null && settingResponse.getAepsefaterms().length() > 0;
                title.setText("Agent's 2 Factor Authentication");
                chargesText.setVisibility(View.GONE);
                break;

            case TYPE_EKYC:
                checkbox.setText(settingResponse.getEkycterms());
                termsRequired = settingResponse.getEkycterms() != null && settingResponse.getEkycterms().length() > 0;
                chargesText.setVisibility(View.GONE);
                break;

            case TYPE_DAILY:
                checkbox.setText(settingResponse.getAepsefaterms());
                termsRequired = settingResponse.getAepsefaterms() != null && settingResponse.getAepsefaterms().length() > 0;
                title.setText("Agent's 2 Factor Authentication");
                chargesText.setText("2FA Charge : " + aepsConfiguration.getTwofacharge());
                break;
        }
        // With no type matched termsRequired stays false, so the checkbox is hidden and not
        // checked on tap.
        if (!termsRequired) {
            checkbox.setVisibility(View.GONE);
        }
        RadioGroup radioGroup = findViewById(com.lordafen.aepssdk.R.id.transactionTypeRadioGroup);
        if (!radioMode) {
            radioGroup.setVisibility(View.GONE);
        }
        TextView note = findViewById(com.lordafen.aepssdk.R.id.aeps_warning);
        note.setText(String.valueOf(settingResponse.getAepsscreennotes()));
        ImageView back = findViewById(com.lordafen.aepssdk.R.id.back_button);
        // For TXN the caller gets RESULT_OK with code CANCELLED and an empty message; other types
        // just close.
        back.setOnClickListener(view -> {
            if (TYPE_TXN.equals(type2fa)) {
                finishWithResult("CANCELLED", "");
            } else {
                finish();
            }
        });
        // The adapter calls back into onDeviceSelected with the tapped device.
        AuthAdapter adapter = new AuthAdapter(this, settingResponse.getAepsdevicelist(), this);
        RecyclerView recyclerView = findViewById(com.lordafen.aepssdk.R.id.device_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDeviceSelected(AepsDeviceList device) {
        // Stored before the guards so the store check and the device-step handler read this device
        // even if this tap is refused.
        selectedDevice = device;
        try {
            // Guards run in order: a pending request, a missing radio choice, then unticked terms;
            // each shows a message and stops.
            if (loading) {
                Snackbar.make(
                        rootLayout,
                        "Please wait till first 2fa request finish",
                        Snackbar.LENGTH_LONG
                ).show();
                return;
            }
            // Validate SP key (radio)
            if (radioMode && spKey.isEmpty()) {
                // spKey is "" only when the caller gave none and no radio has been pressed yet.
                Snackbar.make(
                        rootLayout,
                        "Please select type AEPS | Aadhar Pay",
                        Snackbar.LENGTH_LONG
                ).show();
                return;
            }
            // Validate terms
            if (!checkbox.isChecked() && termsRequired) {
                Snackbar.make(rootLayout, "Please check terms", Snackbar.LENGTH_LONG).show();
                return;
            }

            // When the RD Service is absent the store page opens instead and capture waits for a
            // later tap.
            boolean installed = ensureRdServiceInstalled();
            if (installed) {
                launchDeviceCapture();
            }
        } catch (ActivityNotFoundException ex) {
            // Reached when no activity handles the device-info action; the install check runs
            // again and opens the store if the package is missing.
            Snackbar.make(rootLayout, String.valueOf(ex.getMessage()), Snackbar.LENGTH_LONG).show();
            ensureRdServiceInstalled();
        }
    }

    /**
     * Stores the SP key chosen with the transaction type radio buttons.
     */
    public final void onRadioButtonClicked(View view) {
        // Only a checked radio changes spKey; unchecking never clears it, so the last checked
        // choice stays.
        if (!(view instanceof RadioButton)) return;
        boolean checked = ((RadioButton) view).isChecked();
        int id = view.getId();
        if (id == com.lordafen.aepssdk.R.id.wapRadio) {
            if (checked) spKey = "WAP";
        } else if (id == com.lordafen.aepssdk.R.id.wapyRadio) {
            if (checked) spKey = "WAPY";
        }
    }

    // ================= Internals =================

    /**
     * Ensure the selected device's RD Service package is installed; if not, open the store (or say why it can't) and return false.
     */
    public final boolean ensureRdServiceInstalled() {
        // A null package name becomes the text "null", which is not found, so the store is opened
        // for it.
        if (!isPackageInstalled(this, String.valueOf(selectedDevice.getRdservicepackage()))) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=" + selectedDevice.getRdservicepackage()));
            try {
                startActivity(storeIntent);
            } catch (ActivityNotFoundException ex) {
                Snackbar.make(rootLayout, String.valueOf(ex.getMessage()), Snackbar.LENGTH_LONG).show();
            }
            // Returns false even after opening the store, so the caller never launches capture on
            // this tap.
            return false;
        }
        return true;
    }

    /**
     * Launch the RD Service activity that reports the device info.
     */
    public final void launchDeviceCapture() {
        // Implicit intent; its result goes to deviceLauncher's handler.
        Intent intent = new Intent();
        intent.setAction(IntentKeys.ACTIONS.deviceAction());
        deviceLauncher.launch(intent);
    }

    /**
     * Always reports RESULT_OK; success, failure or cancel is told by the code extra, with the
     * message extra beside it.
     */
    public final void finishWithResult(String resultCode, String resultMessage) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(IntentKeys.Keys.INSTANCE.resultCodeExtra(), resultCode);
        resultIntent.putExtra(IntentKeys.Keys.INSTANCE.resultMessageExtra(), resultMessage);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
     * false.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true if the value is non-null and not blank.
     */
    public final boolean isNotBlank(String value) {
        // trim() drops leading and trailing characters up to space, so "  \n" counts as blank.
        if (value == null) return false;
        CharSequence trimmed = value.trim();
        return trimmed.length() > 0;
    }

    public final void send2faRequest(CaptureResponse captureResponse) {
        try {
            // The provider picks the lowercase type query value; a null or unmatched provider
            // sends an empty type.
            Provider provider = aepsConfiguration.getProvider();
            String type;
            if (provider == null) {
                type = "";
            } else {
                switch (provider) {
                    case PAYSPRINT:
                        type = "paysprint";
                        break;
                    case LORDAFEN:
                        type = "lordafen";
                        break;
                    case FINGPAY:
                        type = "fingpay";
                        break;
                    case EKO:
                        type = "eko";
                        break;
                    case PAYTM:
                        type = "paytm";
                        break;
                    case INSTANTPAY:
                        type = "instantpay";
                        break;
                    case YESBANK:
                        type = "yesbank";
                        break;
                    default:
                        type = "";
                        break;
                }
            }
            SslPinningConfiguration sslPinningConfiguration = aepsConfiguration.getSslPinningConfiguration();
            // Without a pinning configuration the host part becomes "null"; the type value is not
            // encoded, unlike the three caller values.
            String requestUrl = "https://" + (sslPinningConfiguration != null ? sslPinningConfiguration.getDomain() : null) + "/ws/mobile/v5/aeps2fa?format=json" + "&type=" + type + "&sp_key=" + Uri.encode(spKey) + "&2fatype=" + Uri.encode(type2fa) + "&bankiin=" + Uri.encode(bankiin);
            // One request queue serves every request.
            if (queue == null) {
                // The application context keeps the shared static queue from holding this
                // activity.
                queue = Volley.newRequestQueue(getApplicationContext());
            }
            JSONObject body = new JSONObject();

            // Body shape: {"apiToken": ..., "request": {"latitude", "longitude", "raw"}};
            // Android's JSONObject.put drops the key when the value is null, so apiToken is absent
            // without retailer details.
            body.put("apiToken", aepsConfiguration.getRetailerDetail() != null ? aepsConfiguration.getRetailerDetail().getApiToken() : null);
            JSONObject request = new JSONObject();
            request.put("latitude", String.valueOf(aepsConfiguration.getLat()));
            request.put("longitude", String.valueOf(aepsConfiguration.getLng()));
            request.put("raw", captureResponse.raw);
            body.put("request", request);

            // The loading dialog stays up until the result dialog's OK or the error callback
            // dismisses it.
            loading = true;
            LoadingDialog loadingDialog = LoadingDialog.newInstance(getString(com.lordafen.aepssdk.R.string.aeps_2fa_loading));
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
            SettingResponse settingResponse = AepsSessionManager.Companion.getInstance().getSettingResponse();
            // JsonObjectRequest delivers the response and error callbacks on the main thread.
            Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, body, response -> {
                try {
                    // Only a statuscode of exactly "SUCCESS" shows the proceed-to-fingerprint
                    // label; any other code shows OK.
                    String okText = !"SUCCESS".equals(response.getString("statuscode")) ? "OK" : "Proceed with customer's fingerprint";
                    String txnId2fa = response.getString("txnid2fa");
                    MessageDialog statusDialog;
                    if (TYPE_TXN.equals(type2fa)) {
                        // Only TXN gets the dialog built with the custom OK label; other types use
                        // the plain message dialog.
                        statusDialog = MessageDialog.create(response.getString("status"), false, "", "", okText);
                    } else {
                        statusDialog = MessageDialog.newInstance(response.getString("status"));
                    }
                    statusDialog.setOkListener(new MessageDialog.OkListener() {
                        @Override
                        @SuppressLint("SimpleDateFormat")
                        public void onOkButtonClicked() {
                            try {
                                // Flag and loading dialog are cleared only on OK, so the request
                                // counts as pending until the agent confirms.
                                loading = false;
                                loadingDialog.dismiss();
                                // For DAILY success, today's date is saved as dd/MM/yyyy under the
                                // prefix plus provider text plus Aadhaar number; provider text
                                // PAYSPRINT and Aadhaar 1234 give key LAST_2FA_ATPAYSPRINT1234.
                                if (TYPE_DAILY.equals(type2fa) && "SUCCESS".equals(response.getString("statuscode"))) {
                                    String dateString = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                                    PrefsManager.Instance.putString(
                                            KEY_LAST_2FA_AT + aepsConfiguration.getProvider() + (aepsConfiguration.getRetailerDetail() != null ? aepsConfiguration.getRetailerDetail().getAadharNumber() : null),
                                            dateString
                                    );
                                    // MainActivity opens, then the else branch below still
                                    // finishes this screen.
                                    startActivity(new Intent(AuthenticateActivity.this, MainActivity.class));
                                }

                                // TXN returns the server statuscode as the result code and
                                // txnid2fa as the message.
                                if (TYPE_TXN.equals(type2fa)) {
                                    finishWithResult(
                                            response.getString("statuscode"),
                                            txnId2fa
                                    );
                                } else {
                                    finish();
                                }
                            } catch (Throwable thrown) {
                                // A missing key in the response throws JSONException, which is
                                // rethrown unchecked instead of wrapped.
                                throw sneakyThrow(thrown);
                            }
                        }
                    });
                    statusDialog.show(getSupportFragmentManager(), "displayMessageDialog");
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, error -> {
                // On network failure or timeout the flag and loading dialog are cleared at once,
                // before the agent reads the error.
                loading = false;
                loadingDialog.dismiss();
                MessageDialog errorDialog = MessageDialog.newInstance(String.valueOf(error.getMessage()));
                errorDialog.setOkListener(new MessageDialog.OkListener() {
                    @Override
                    public void onOkButtonClicked() {
                        // TXN ends without setResult, so the caller gets RESULT_CANCELED; other
                        // types stay open for another device tap.
                        if (TYPE_TXN.equals(type2fa)) {
                            finish();
                        }
                    }
                });
                errorDialog.show(getSupportFragmentManager(), "displayMessageDialog");
            });
            // Timeout setting is in seconds; e.g. 30 gives 30000 ms, and with one retry and
            // multiplier 1.0 Volley doubles it to 60000 ms for the second attempt.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(settingResponse.getAeps2faapitimeout() * 1000, 1, 1.0f));
            queue.add(jsonRequest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Rethrows a checked exception without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, and the erased cast does no check, so
        // the original throwable, checked or not, leaves unchanged; the return type lets callers
        // write throw.
        throw (T) thrown;
    }

    /**
     * Start helpers that pack the four extras onCreate reads; both set the same action on an
     * explicit intent.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Started this way the caller receives no result, so TXN codes from finishWithResult go
         * unread.
         */
        public final void start(Context context, String spKey, String type2fa, boolean radio, String bankIin) {
            Intent i = new Intent(context, AuthenticateActivity.class)
                    .setAction("com.clareinfo.android.sdk.aeps.authenticate");
            i.putExtra(IntentKeys.Keys.INSTANCE.spKeyExtra(), spKey);
            i.putExtra(IntentKeys.Keys.INSTANCE.type2faExtra(), type2fa);
            i.putExtra(IntentKeys.Keys.INSTANCE.bankIinExtra(), bankIin);
            i.putExtra(IntentKeys.Keys.INSTANCE.radioModeExtra(), radio);
            context.startActivity(i);
        }

        public final void startForResult(Activity context, String spKey, String type2fa, boolean radio, String bankIin) {
            Intent i = new Intent(context, AuthenticateActivity.class)
                    .setAction("com.clareinfo.android.sdk.aeps.authenticate");
            i.putExtra(IntentKeys.Keys.INSTANCE.spKeyExtra(), spKey);
            i.putExtra(IntentKeys.Keys.INSTANCE.type2faExtra(), type2fa);
            i.putExtra(IntentKeys.Keys.INSTANCE.bankIinExtra(), bankIin);
            i.putExtra(IntentKeys.Keys.INSTANCE.radioModeExtra(), radio);
            // The result arrives in the calling activity's onActivityResult under the request code
            // from IntentKeys.
            context.startActivityForResult(i, IntentKeys.ACTIONS.requestCode());
        }

    }
}
