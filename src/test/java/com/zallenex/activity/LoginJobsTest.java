/*
 * Checks what the login and registration screens do as the app starts them, under Robolectric
 * against the BackendServer that TestApp.start() returns. Setup also binds the location service
 * and grants the notification permission. login() types a number, taps login and waits until
 * either a screen is queued or a SweetAlertDialog appears, returning the Intent when there is one
 * and the dialog otherwise. openRegistration feeds that Intent to RegisterActivity. fill and
 * validForm use one fixed order of nine fields, with the OTP read from the server's otps table
 * under the activity's hash.
 */
package com.zallenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.session.SessionPrefs;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.zallenex.R;
import com.zallenex.TestApp;
import com.zallenex.service.LocationUpdatesService;
import config.AppConstants;
import dialog.StyledAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Config, login, support call, registration and a new OTP, from the screens as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.start();
        TestApp.bindLocationService();
        app = RuntimeEnvironment.getApplication();
        // Granted, so that no permission screen stands among the screens a job opens.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private LoginActivity launch() {
        // Starts the login screen from the package's launch Intent, as the launcher would.
        return Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage("com.zallenex")).setup().get();
    }

    /** Types the number on the login screen and taps login; returns the dialog or screen that follows. */
    private static Object login(LoginActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.input_username)).setText(number);
        activity.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below can still return it.
        TestApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A started screen takes precedence over a dialog shown at the same time.
        return next != null ? next : ShadowDialog.getLatestDialog();
    }

    /** RegisterActivity as LoginActivity opens it for a number the stand-in doesn't know. */
    private RegisterActivity openRegistration(String mobile) {
        // The cast fails if login ended in a dialog, which holds only for numbers the server
        // doesn't know.
        return Robolectric.buildActivity(RegisterActivity.class, (Intent) login(launch(), mobile)).setup().get();
    }

    private static void fill(RegisterActivity activity, String[] values) {
        // Index 8 is the OTP; registrationMistakes relies on this order.
        int[] fields = {R.id.input_shopname, R.id.input_name, R.id.input_email, R.id.input_number, R.id.input_address,
                R.id.input_taluk, R.id.input_district, R.id.input_pincode, R.id.input_otp};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    private String[] validForm(RegisterActivity activity, String mobile) {
        // The last value is the OTP the server issued for the hash the screen received.
        return new String[]{"Ravi Stores", "Ravi Kumar", "ravi@example.com", mobile, "12 Main Road", "Hosur", "Krishnagiri",
                "635109", server.table("otps").get(activity.otpHash).get("otp")};
    }

    @Test
    public void configStoresTheSupportSettings() {
        SessionPrefs session = new SessionPrefs(launch());
        // The config answer is stored asynchronously; a non-empty support number marks its
        // arrival.
        TestApp.idleUntil(() -> !session.getSupportCall().isEmpty());
        Map<String, String> settings = server.table("app").get("settings");
        assertEquals(settings.get("website"), session.getWebsite());
        assertEquals(settings.get("email"), session.getEmail());
        assertEquals(settings.get("whatsappnumber"), session.getWhatsappNumber());
        assertEquals(settings.get("supportcall"), session.getSupportCall());
    }

    @Test
    public void withoutConnectionConfigWarnsAndSendsNothing() {
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SessionPrefs session = new SessionPrefs(launch());
        // Other dialogs may also be shown, so the first SweetAlertDialog is picked out.
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SweetAlertDialog).findFirst().get();
        assertEquals(SweetAlertDialog.WARNING_TYPE, warning.getAlertType());
        assertEquals(app.getString(R.string.network_conn), warning.getContentText());
        // Idles for half a second, then checks that no config answer was stored.
        long until = System.currentTimeMillis() + 500;
        TestApp.idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals("", session.getSupportCall());
    }

    @Test
    public void registeredNumberOpensOtpScreenWithUsernameAndHash() {
        // A users row makes the number registered, so login leads to the OTP screen.
        server.table("users").put("9800011111", new HashMap<>(Map.of("mobile", "9800011111")));
        Intent otp = (Intent) login(launch(), "9800011111");
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9800011111", otp.getStringExtra(AppConstants.EXTRA_USERNAME));
        // The hash extra is the key of the OTP row the server created for this number.
        assertEquals("9800011111", server.table("otps").get(otp.getStringExtra(AppConstants.EXTRA_HASH)).get("mobile"));
    }

    @Test
    public void unknownNumberOpensRegistrationWhichReadsNumberHashAndReferral() {
        RegisterActivity register = openRegistration("9800022222");
        assertEquals("9800022222", register.mobileNumber);
        assertEquals("9800022222", server.table("otps").get(register.otpHash).get("mobile"));
        // sourceTag stays empty when the screen is opened without a referral.
        assertEquals("", register.sourceTag);
    }

    /** A stopped screen lets the location service go and binds it again on restart; without the service the login goes out all the same. */
    @Test
    public void theLocationServiceFollowsTheScreenAndLoginNeedsItNot() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage("com.zallenex")).setup();
        // The connection the screen used to bind the location service.
        ServiceConnection connection = controller.get().serviceConnection;
        controller.pause().stop();
        // Stopping the screen unbinds the service.
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(connection));
        controller.restart().resume();
        // Restarting binds the same connection again.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(connection));

        // Binding now fails, yet login still reaches the OTP screen.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LocationUpdatesService.class));
        server.table("users").put("9800066666", new HashMap<>(Map.of("mobile", "9800066666")));
        assertEquals(OTPActivity.class.getName(), ((Intent) login(launch(), "9800066666")).getComponent().getClassName());
    }

    @Test
    public void loginMistakes() {
        // Nine digits: the error under the field, and no request.
        LoginActivity activity = launch();
        ((EditText) activity.findViewById(R.id.input_username)).setText("980001111");
        // Nine digits fail the check on the device, so no request goes out.
        activity.findViewById(R.id.btn_login).performClick();
        TextView error = activity.findViewById(R.id.errorinputUserName);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.err_msg_vmobile), error.getText().toString());
        // No progress dialog means the request was never started.
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A number the server refuses: its status in the error dialog.
        SweetAlertDialog refused = (SweetAlertDialog) login(activity, "98000 11111");
        // A number with a space passes the device checks and is refused by the server, shown as an
        // error dialog.
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertEquals("FAILED", refused.getTitleText());
        assertEquals("Enter a valid mobile number", refused.getContentText());
    }

    @Test
    public void supportCallOpensTheDialer() {
        LoginActivity activity = launch();
        SessionPrefs session = new SessionPrefs(activity);
        TestApp.idleUntil(() -> !session.getSupportCall().isEmpty());
        activity.findViewById(R.id.btn_call_req).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The support button starts a view Intent with a tel: URI built from the stored support
        // number.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:" + server.table("app").get("settings").get("supportcall"), dial.getDataString());
    }

    @Test
    public void registrationStoresSessionAndOpensHome() {
        RegisterActivity activity = openRegistration("9800033333");
        fill(activity, validForm(activity, "9800033333"));
        activity.findViewById(R.id.btn_reg).performClick();
        // Waits for the register answer to queue the home screen.
        TestApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CustomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = new SessionPrefs(activity).getUserApiToken();
        // The stored session token maps on the server to the new number.
        assertEquals("9800033333", server.table("tokens").get(token).get("mobile"));
        assertEquals("Ravi Kumar", server.table("users").get("9800033333").get("name"));
    }

    @Test
    public void registrationMistakes() {
        RegisterActivity activity = openRegistration("9800044444");
        String[] valid = validForm(activity, "9800044444");
        // Each invalid field (in fill's order, the shop name aside) shows its error and sends nothing.
        int[] errors = {0, R.id.error_username, R.id.error_useremail, R.id.error_usernumber, R.id.error_address,
                R.id.error_taluk, R.id.error_district, R.id.error_pincode, R.id.error_otp};
        int[] messages = {0, R.string.hint_proprietor, R.string.err_v_msg_email, R.string.err_v_msg_number,
                R.string.err_msg_address, R.string.err_msg_taluk, R.string.err_msg_district, R.string.err_msg_pin, R.string.hint_otp};
        String[] wrong = {null, " ", "ravi@", "980004444", " ", "", "", "6351", "1234"};
        // Index 0, the shop name, is skipped, so each pass makes exactly one other field wrong.
        for (int i = 1; i < errors.length; i++) {
            // Cloning keeps every other field valid in each pass.
            String[] values = valid.clone();
            values[i] = wrong[i];
            fill(activity, values);
            activity.findViewById(R.id.btn_reg).performClick();
            TextView error = activity.findViewById(errors[i]);
            // The wrong value is the assertion message, so a failure names the field value that
            // slipped through.
            assertEquals(wrong[i], View.VISIBLE, error.getVisibility());
            assertEquals(app.getString(messages[i]), error.getText().toString());
            // Every case is caught before a request, so no progress dialog shows.
            assertFalse(activity.progressDialog.isShowing());
        }

        // A wrong OTP: the server's FAILED in the app's dialog, and no account.
        String[] values = valid.clone();
        // Chooses an OTP that surely differs from the issued one: "222222" if the issued OTP is
        // "111111", "111111" otherwise.
        values[8] = valid[8].equals("111111") ? "222222" : "111111";
        fill(activity, values);
        activity.findViewById(R.id.btn_reg).performClick();
        // The server's FAILED answer comes back in a StyledAlertDialog rather than a
        // SweetAlertDialog.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof StyledAlertDialog);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("FAILED", ((TextView) failed.findViewById(R.id.styled_alert_title)).getText().toString());
        assertEquals("Invalid OTP", ((TextView) failed.findViewById(R.id.styled_alert_message)).getText().toString());
        // No users row is created for a refused registration.
        assertFalse(server.table("users").containsKey("9800044444"));
    }

    @Test
    public void resendOtpAsksANewLoginOtpAndUsesItsHash() {
        RegisterActivity activity = openRegistration("9800055555");
        String first = activity.otpHash;
        activity.findViewById(R.id.btn_resend).performClick();
        // The resend answer replaces otpHash asynchronously.
        TestApp.idleUntil(() -> !activity.otpHash.equals(first));
        assertNotEquals(first, activity.otpHash);
        // The server drops the old OTP row when it issues a new one.
        assertFalse(server.table("otps").containsKey(first));
        assertEquals("9800055555", server.table("otps").get(activity.otpHash).get("mobile"));
        // Resending keeps the user on the registration screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
