/*
 * Lets the user pick a biometric device from a list passed in as JSON, confirms that device's RD
 * service app is installed and connected, then asks it to capture a fingerprint and returns the
 * result to the caller. Control runs from a tap in the list to onDeviceSelected, to an install
 * check, to a device-info request, and finally to a capture request. The two result launchers must
 * be registered in onCreate, before they are started. selectedDevice and the three request flags
 * are shared state that the launcher callbacks read later. The activity always finishes with
 * RESULT_OK, so the caller tells success from cancellation by the status extra.
 */
package com.lordafen.aepssdk.ui.fingerprint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lordafen.aepssdk.data.AepsDeviceList;
import com.lordafen.aepssdk.data.CaptureResponse;
import com.lordafen.aepssdk.data.DeviceInfo;
import com.lordafen.aepssdk.ui.authenticate.AuthAdapter;

import constants.IntentKeys;
import xml.SplitXml;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lordafen.aepssdk.R;
import androidx.activity.result.contract.ActivityResultContracts;

import dialog.LoadingDialog;

public final class ScanDataActivity extends AppCompatActivity implements AuthAdapter.AdapterCallback {

    /**
     * Shown when a device is tapped and dismissed before the device-info request starts or the
     * store page opens.
     */
    public LoadingDialog loadingDialog;
    public ConstraintLayout rootLayout;
    public DeviceInfo deviceInfo;
    public TextView debugText;
    /**
     * Set by onDeviceSelected. Before that it is null, and each read below throws an
     * uninitialized-property exception instead of returning null.
     */
    public AepsDeviceList selectedDevice;
    /**
     * The three flags come from the launching intent. When several are true, the eKYC flag wins
     * over the AePS flag, which wins over the 2FA flag.
     */
    public boolean requestAeps;
    public boolean requestEkyc;
    public boolean request2fa;
    /**
     * Started by launchDeviceCheck. Its callback checks the reply and may start captureLauncher.
     */
    public ActivityResultLauncher<android.content.Intent> deviceCheckLauncher;
    public ActivityResultLauncher<android.content.Intent> captureLauncher;
    /**
     * Holds an empty Companion instance. It has no members.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_data);
        // Handles the RD service's device-info reply. Checks run in a fixed order and the first
        // failing one shows its message. For example, if both DNC and DNR are present, only
        // "Device not connected" appears.
        ActivityResultLauncher<android.content.Intent> deviceCheckResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            // Nothing happens unless getResultCode() is -1, the value of Activity.RESULT_OK. Any other outcome
            // leaves the screen unchanged with no message.
            if (result.getResultCode() == Activity.RESULT_OK) {
                android.content.Intent data = result.getData();
                String dnc = data != null ? data.getStringExtra("DNC") : null;
                String dnr = data != null ? data.getStringExtra("DNR") : null;
                String rdDeviceInfo = data != null ? data.getStringExtra("DEVICE_INFO") : null;
                String rdServiceInfo = data != null ? data.getStringExtra("RD_SERVICE_INFO") : null;
                if (dnc != null) {
                    Snackbar.make(rootLayout, "Device not connected", Snackbar.LENGTH_LONG).show();
                } else if (dnr != null) {
                    Snackbar.make(rootLayout, "Device not registered", Snackbar.LENGTH_LONG).show();
                } else if (rdServiceInfo == null || rdServiceInfo.length() == 0) {
                    Snackbar.make(rootLayout, "RD Info empty", Snackbar.LENGTH_LONG).show();
                } else if (new SplitXml().splitRdServiceInfo(rdServiceInfo) == null) {
                    Snackbar.make(rootLayout, "Device not connected! Please confirm", Snackbar.LENGTH_LONG).show();
                } else if (!isNotBlank(rdDeviceInfo)) {
                    Snackbar.make(rootLayout, "Device info not found", Snackbar.LENGTH_LONG).show();
                } else {
                    // Stored in the field. The PID options built below come from the flags and the
                    // selected device, not from this parsed value.
                    deviceInfo = new SplitXml().splitDeviceInfo(rdDeviceInfo);
                    String pidOptions = "";
                    if (requestEkyc) {
                        AepsDeviceList aepsDeviceList = selectedDevice;
                        if (aepsDeviceList == null) {
                            // This call throws, so the null assignment after it never runs. The
                            // same pattern repeats wherever a field is read below.
                            Intrinsics.throwUninitializedPropertyAccessException("selectedDevice");
                            aepsDeviceList = null;
                        }
                        String rdservicepackage = aepsDeviceList.getRdservicepackage();
                        // Checked first because a Java switch on a null String throws. A null
                        // package therefore leaves pidOptions empty.
                        if (rdservicepackage != null) {
                            // eKYC uses a fixed PidOptions XML for each known RD service package.
                            // The documents differ in attributes such as timeout, posh and iCount.
                            // A package not listed here also leaves pidOptions empty.
                            switch (rdservicepackage) {
                                case "com.evolute.rdservice":
                                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>";
                                    break;
                                case "com.nextbiometrics.rdservice":
                                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" pidVer=\"2.0\"/><Demo></Demo><CustOpts></CustOpts></PidOptions>";
                                    break;
                                case "com.secugen.rdservice":
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"LEFT_THUMB\"  /></PidOptions>";
                                    break;
                                case "com.mantra.rdservice":
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    break;
                                case "com.scl.rdservice":
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";
                                    break;
                                case "com.tatvik.bio.tmf20":
                                    pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";
                                    break;
                                case "com.acpl.registersdk":
                                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>";
                                    break;
                                // Matches only an empty package string, not a null one.
                                case "":
                                    pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver=\"1.0\" ><Opts fCount=\"1\" fType=\"2\"  format=\"0\" pidVer=\"2.0\" timeout=\"\" otp=\"\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"Unknown\" env=\"P\"/></PidOptions>";
                                    break;
                            }
                        }
                    } else if (requestAeps) {
                        AepsDeviceList aepsDeviceList = selectedDevice;
                        if (aepsDeviceList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedDevice");
                            aepsDeviceList = null;
                        }
                        // String.valueOf turns a null field into the four-character text "null".
                        // That text is not empty, so capture is still launched with it.
                        pidOptions = String.valueOf(aepsDeviceList.getRequestaeps());
                    } else if (request2fa) {
                        AepsDeviceList aepsDeviceList = selectedDevice;
                        if (aepsDeviceList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedDevice");
                            aepsDeviceList = null;
                        }
                        pidOptions = String.valueOf(aepsDeviceList.getRequest2fa());
                    }
                    TextView textView = debugText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("debugText");
                        textView = null;
                    }
                    // Shows the options about to be sent, or clears the text when none were built.
                    textView.setText(pidOptions);
                    // No capture starts when pidOptions is empty. This happens when no flag is
                    // set, or in eKYC mode with a null or unlisted package.
                    if (pidOptions.length() > 0) {
                        android.content.Intent intent = new android.content.Intent();
                        intent.setAction(IntentKeys.INSTANCE.getCaptureAction());
                        intent.putExtra("PID_OPTIONS", pidOptions);
                        captureLauncher.launch(intent);
                    }
                }
            }
        });
        deviceCheckLauncher = deviceCheckResult;
        // Handles the capture reply. Any result code other than RESULT_OK is ignored silently.
        ActivityResultLauncher<android.content.Intent> captureResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                android.content.Intent data = result.getData();
                // A null PID_DATA extra is passed through to the parser. A null result shows the
                // retry message.
                CaptureResponse response = new SplitXml().splitCaptureResponse(data != null ? data.getStringExtra("PID_DATA") : null);
                if (response != null) {
                    String sessionKey = response.getSessionKey();
                    String hmac = response.getHmac();
                    String piddata = response.getPiddata();
                    // All three of session key, HMAC and PID data must contain more than
                    // whitespace. Otherwise the device's error info is shown and the user can pick
                    // a device again.
                    if (isNotBlank(sessionKey) && isNotBlank(hmac) && isNotBlank(piddata)) {
                        // Stores the raw form of the same PID_DATA string on the response before
                        // it is serialized.
                        response.raw = SplitXml.splitRaw(data != null ? data.getStringExtra("PID_DATA") : null);
                        finishWithSuccess(response);
                    } else {
                        Snackbar.make(rootLayout, response.errInfo, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(rootLayout, "Retry! Capture Failed", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        captureLauncher = captureResult;
        rootLayout = findViewById(R.id.parent);
        // Throws at once if the layout has no view with this id. This ensures later Snackbar calls
        // get a parent view.
        Intrinsics.checkNotNullExpressionValue(rootLayout, "findViewById(R.id.parent)");
        findViewById(R.id.closeButton).setOnClickListener((android.view.View v) -> {
            // Cancelling returns status CANCELLED with an empty response, still under RESULT_OK.
            finishWithResult("CANCELLED", "");
        });
        requestAeps = getIntent().getBooleanExtra("requestaeps", false);
        requestEkyc = getIntent().getBooleanExtra("requestekyc", false);
        request2fa = getIntent().getBooleanExtra("request2fa", false);
        loadingDialog = LoadingDialog.newInstance(getString(R.string.aeps_loading));
        // A missing extra becomes the text "null", which Gson parses to null, so the check below
        // throws. The caller must therefore supply the device list.
        String deviceListString = String.valueOf(getIntent().getStringExtra(IntentKeys.Keys.INSTANCE.getDeviceListKey()));
        // The TypeToken subclass keeps the ArrayList<AepsDeviceList> type argument, so Gson builds
        // AepsDeviceList elements rather than maps.
        Type type = new AepsDeviceListType().getType();
        Object deviceListObject = new com.google.gson.Gson().fromJson(deviceListString, type);
        Intrinsics.checkNotNullExpressionValue(deviceListObject, "Gson().fromJson(deviceListString, sType)");
        ArrayList<AepsDeviceList> deviceList = (ArrayList<AepsDeviceList>) deviceListObject;
        AuthAdapter authAdapter = new AuthAdapter(this, deviceList, this);
        debugText = findViewById(R.id.debugText);
        Intrinsics.checkNotNullExpressionValue(debugText, "findViewById(R.id.debugText)");
        RecyclerView recyclerView = findViewById(R.id.deviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(authAdapter);
    }

    /**
     * Called by AuthAdapter when a row is tapped. An ActivityNotFoundException from starting the
     * device check is caught here: its message is shown and the install check runs again.
     */
    @Override
    public void onDeviceSelected(AepsDeviceList device) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.selectedDevice = device;
        LoadingDialog dialog = this.loadingDialog;
        ConstraintLayout constraintLayout = null;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            dialog = null;
        }
        // The dialog is dismissed almost at once inside ensureRdServiceInstalled, so it covers
        // only the package lookup.
        dialog.show(getSupportFragmentManager(), "loadingDialog");
        try {
            if (ensureRdServiceInstalled()) {
                launchDeviceCheck();
            }
        } catch (android.content.ActivityNotFoundException ex) {
            ConstraintLayout constraintLayout2 = rootLayout;
            if (constraintLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            } else {
                constraintLayout = constraintLayout2;
            }
            // A null exception message is shown as the text "null".
            Snackbar.make(constraintLayout, String.valueOf(ex.getMessage()), Snackbar.LENGTH_LONG).show();
            // Runs the install check again. If the package is missing it reopens the store page.
            ensureRdServiceInstalled();
        }
    }

    /**
     * Returns true only when the selected device's RD service package is installed. Otherwise it
     * opens that package's store page, or says why it can't, and returns false, so the caller does
     * not start the device check.
     */
    public boolean ensureRdServiceInstalled() {
        AepsDeviceList aepsDeviceList = this.selectedDevice;
        if (aepsDeviceList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedDevice");
            aepsDeviceList = null;
        }
        boolean isInstalled = isPackageInstalled(this, String.valueOf(aepsDeviceList.getRdservicepackage()));
        // Dismissed before branching, so the dialog closes whether or not the package is
        // installed.
        dismissLoadingDialog();
        if (isInstalled) {
            return true;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        StringBuilder append = new StringBuilder().append("market://details?id=");
        AepsDeviceList aepsDeviceList2 = selectedDevice;
        if (aepsDeviceList2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedDevice");
            aepsDeviceList2 = null;
        }
        intent.setData(android.net.Uri.parse(append.append(aepsDeviceList2.getRdservicepackage()).toString()));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Snackbar.make(rootLayout, String.valueOf(ex.getMessage()), Snackbar.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Sends an implicit intent with the device-info action. If no app handles it, launch throws
     * ActivityNotFoundException, which onDeviceSelected catches.
     */
    public void launchDeviceCheck() {
        android.content.Intent intent = new android.content.Intent();
        intent.setAction(IntentKeys.INSTANCE.getDeviceInfoAction());
        dismissLoadingDialog();
        deviceCheckLauncher.launch(intent);
    }

    /**
     * Checks the field for null only. It may run twice in one selection, once in the install check
     * and once here.
     */
    public void dismissLoadingDialog() {
        androidx.fragment.app.DialogFragment loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Serializes the whole CaptureResponse, including raw, to JSON and returns it with status
     * SUCCESS.
     */
    public void finishWithSuccess(CaptureResponse response) {
        String json = new com.google.gson.Gson().toJson(response);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(captureResponse)");
        finishWithResult("SUCCESS", json);
    }

    /**
     * The status and response strings go under keys supplied by IntentKeys. The result code is the
     * same for every outcome.
     */
    public void finishWithResult(String status, String response) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra(IntentKeys.Keys.INSTANCE.getStatusKey(), status);
        intent.putExtra(IntentKeys.Keys.INSTANCE.getResponseKey(), response);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is mapped to false. The GET_ACTIVITIES flag only affects what the returned info
     * holds, and that info is discarded.
     */
    public boolean isPackageInstalled(android.content.Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_ACTIVITIES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    // Trims characters up to ' ' from both ends and checks that something remains.
    public boolean isNotBlank(String str) {
        if (str == null) {
            return false;
        }
        // Here length is the index of the last character still kept. The loop first advances start
        // past blank characters, then moves length back.
        int length = str.length() - 1;
        int start = 0;
        boolean trimmingEnd = false;
        while (start <= length) {
            // A character counts as blank when its code is 32 or less, so control characters count
            // along with the space. For example, "  ab " ends with start 2 and length 3, leaving
            // "ab", which returns true. For "   ", start reaches 3 and passes length 2, leaving an
            // empty span, which returns false.
            boolean isSpace = Intrinsics.compare(str.charAt(!trimmingEnd ? start : length), 32) <= 0;
            if (trimmingEnd) {
                if (!isSpace) {
                    break;
                }
                length--;
            } else if (isSpace) {
                start++;
            } else {
                trimmingEnd = true;
            }
        }
        // If the whole string is blank, start equals length + 1, so the subsequence is empty. An
        // empty input string gives the same result.
        return str.subSequence(start, length + 1).toString().length() != 0;
    }

    /**
     * The no-argument constructor does nothing. The marker overload only delegates to it.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
