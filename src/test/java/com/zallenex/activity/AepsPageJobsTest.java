/*
 * Drives AepsPageActivity through its tiles for users stored in the TestBackend server. login
 * seeds a user and an API token in the server tables, then runs the profile and settings requests
 * so the app holds what a logged-in session would. open builds the page in mode "0" (AEPS) or "1"
 * (Add Money), and tiles reads the grid's titles. click and clickAndWait press a tile and report
 * the activity it started. Each login starts a new server and replaces server, user and token, so
 * after a second login a test works with the second user.
 */
package com.zallenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.session.SessionPrefs;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.zallenex.R;
import com.zallenex.TestApp;
import com.zallenex.ekosettlement.act.EkoSettlementActivity;
import com.zallenex.ipaykyc.KYCIPayActivity;
import com.zallenex.model.TabBean;
import com.zallenex.settlement.act.SettlementActivity;
import com.zallenex.usingupi.activity.AcceptPaymentsActivity;
import com.zallenex.usingupi.activity.UsingMobRobUPIActivity;
import com.zallenex.usingupi.activity.UsingUPIActivity;
import config.AppConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import requests.ProfileRequest;
import requests.SettingsRequest;
import session.AepsSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The AEPS page's jobs, opened as HomeFragment opens it, for a user logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AepsPageJobsTest {
    /**
     * Set by login; tests use its tables to change or read server state, such as removing the
     * token or reading the KYC OTP.
     */
    private BackendServer server;
    /**
     * The current user's row, kept so the test can read the mobile number that the OTP dialog
     * names.
     */
    private Map<String, String> user;
    private String token;

    /** A user with the given account fields, logged in: the token and the profile and settings the app stores. */
    private SessionPrefs login(String... fields) {
        server = TestApp.start();
        TestApp.bindLocationService();
        // 10000000 plus at most 89999998 keeps the suffix at eight digits, so the mobile is always
        // ten digits starting with 98. The random part keeps the users of separate logins apart.
        String mobile = "98" + (10000000 + (int) (Math.random() * 89999999));
        // Map.of is immutable, so it is copied into a HashMap before the extra fields are put in.
        user = new HashMap<>(Map.of("mobile", mobile, "name", "Ravi Kumar", "aadhaarnumbertext", "123412341234"));
        // fields are name/value pairs that add or override account fields; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < fields.length; i += 2) {
            user.put(fields[i], fields[i + 1]);
        }
        server.table("users").put(mobile, user);
        token = UUID.randomUUID().toString();
        // Links the random token to this user's mobile in the server's tokens table.
        server.table("tokens").put(token, new HashMap<>(Map.of("mobile", mobile)));
        Application app = RuntimeEnvironment.getApplication();
        SessionPrefs session = new SessionPrefs(app);
        // The same token goes into SessionPrefs and into the request parameters below.
        session.setUserApiToken(token);
        Map<String, String> params = Map.of(AppConstants.KEY_API_TOKEN, token, AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
        List<String> answers = new ArrayList<>();
        ProfileRequest.getInstance(app).serverRequest((tag, message) -> answers.add(tag), AppConstants.ENDPOINT_PROFILE, params);
        SettingsRequest.getInstance(app).serverRequest((tag, message) -> answers.add(tag), AppConstants.ENDPOINT_SETTINGS, params);
        // Each callback adds its tag, so the wait ends once both requests have answered. Both tags
        // must be SUCCESS for the session to hold the profile and settings.
        TestApp.idleUntil(() -> answers.size() == 2);
        assertEquals(Arrays.asList("SUCCESS", "SUCCESS"), answers);
        return session;
    }

    /**
     * The mode extra chooses the page: "0" gives the tiles titled Aeps, and "1" gives Add Money.
     */
    private static AepsPageActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AepsPageActivity.class);
        intent.putExtra(AppConstants.EXTRA_AEPS_MODE, mode);
        return Robolectric.buildActivity(AepsPageActivity.class, intent).setup().get();
    }

    /**
     * Titles come in adapter order, which is the position order that click uses.
     */
    private static List<String> tiles(AepsPageActivity page) {
        GridView grid = page.findViewById(R.id.gridview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TabBean) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** Clicks the tile at the position and returns the screen it starts (null if none). */
    private static String click(AepsPageActivity page, int position) {
        GridView grid = page.findViewById(R.id.gridview);
        // A null view is passed and the position doubles as the id. getNextStartedActivity pops
        // the intent, so a later click sees only its own.
        grid.performItemClick(null, position, position);
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the tile and runs the looper until the stand-in's answer has started a screen or shown a dialog. */
    private static String clickAndWait(AepsPageActivity page, int position) {
        // The dialog showing before the click is remembered, so an older dialog cannot end the
        // wait.
        Dialog before = ShadowDialog.getLatestDialog();
        ((GridView) page.findViewById(R.id.gridview)).performItemClick(null, position, position);
        // A one-element array lets the lambda store the intent it popped, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // && binds tighter than ||. The wait ends when a screen starts, or when the latest dialog
        // is new, is not the progress dialog and is showing. When a dialog ended it, null is
        // returned.
        TestApp.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != page.progressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void aepsMenuShowsTheTilesTheLoginFlagsAndSettingsEnable() {
        // With both AEPS flags and AEPS settlement on, mode "0" shows InstantPay, Eko and
        // Settlement in that order.
        login("enableaeps", "true", "enableekoaeps", "true", "aepssettlementenabled", "true");
        AepsPageActivity page = open("0");
        assertEquals("Aeps", page.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("InstantPay AEPS", "Eko AEPS", page.getString(R.string.settlement)), tiles(page));

        // Logging in again with enableaeps false drops the InstantPay tile; the Settlement tile
        // stays, this time enabled by ekosettlementenabled.
        login("enableaeps", "false", "enableekoaeps", "true", "ekosettlementenabled", "true");
        assertEquals(Arrays.asList("Eko AEPS", page.getString(R.string.settlement)), tiles(open("0")));
    }

    @Test
    public void instantPayAndEkoTilesStartTheSdkWithTheSessionsConfigurationAndAskForTheLocation() {
        // Both KYC-approved flags are on so the tiles reach the SDK rather than the KYC screens;
        // the other flags feed the configuration read below.
        SessionPrefs session = login("enableaeps", "true", "enableekoaeps", "true", "isipaykycapproved", "true",
                "isekokycapproved", "true", "enableaadhaarpay", "true", "enableaeps2faipay", "true", "enableap2faeko", "true",
                "enableipayaepsekyc", "true", "enableipayaepsdaily2fa", "true", "aeps2facharge", "5",
                "enableekoaepstxn2fa", "true", "enableekoaepsekyc", "true");
        // These stored coordinates are the lat and lng the configuration is expected to carry.
        session.setLatLong("12.97", "77.59");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This CustomActivity is built so its serviceConnection can be looked for among the bound
        // connections after the InstantPay tile.
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        AepsPageActivity page = open("0");

        // Position 0 is InstantPay. Its configuration turns daily 2FA on and txn 2FA off, and puts
        // DAILY_2FA_AEPS last in the menu.
        assertEquals(SplashActivity.class.getName(), clickAndWait(page, 0));
        AepsConfiguration configuration = AepsSessionManager.Companion.getInstance().getConfiguration();
        assertEquals(Provider.INSTANTPAY, configuration.getProvider());
        assertTrue(configuration.getEnableDaily2fa());
        assertFalse(configuration.getEnableTxn2fa());
        assertEquals(Arrays.asList(MenuAction.CASH_WITHDRAWAL, MenuAction.AADHAR_PAY, MenuAction.BALANCE_ENQUIRY,
                MenuAction.MINI_STATEMENT, MenuAction.EKYC, MenuAction.DAILY_2FA_AEPS), configuration.getMenus());
        assertEquals("5", configuration.getTwofacharge());
        assertEquals("12.97", configuration.getLat());
        assertEquals("77.59", configuration.getLng());
        assertEquals(token, configuration.getRetailerDetail().getApiToken());
        assertEquals("123412341234", configuration.getRetailerDetail().getAadharNumber());
        assertTrue(configuration.getAppFlow().getEnableipayaepsekyc());
        // the "loc" request reached CustomActivity, which binds the location service
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(custom.serviceConnection));

        // Position 1 is Eko, the reverse case: txn 2FA on, daily 2FA off, and DAILY_2FA_AADHAR_PAY
        // as the last menu item.
        assertEquals(SplashActivity.class.getName(), clickAndWait(page, 1));
        configuration = AepsSessionManager.Companion.getInstance().getConfiguration();
        assertEquals(Provider.EKO, configuration.getProvider());
        assertFalse(configuration.getEnableDaily2fa());
        assertTrue(configuration.getEnableTxn2fa());
        assertEquals(Arrays.asList(MenuAction.CASH_WITHDRAWAL, MenuAction.AADHAR_PAY, MenuAction.BALANCE_ENQUIRY,
                MenuAction.MINI_STATEMENT, MenuAction.EKYC, MenuAction.DAILY_2FA_AADHAR_PAY), configuration.getMenus());
        assertTrue(configuration.getAppFlow().getEnableekoaepsekyc());

        // any other answer is shown
        server.table("tokens").remove(token);
        // With the token gone from the server, the same tile gets an error answer. It is shown as
        // a FAILED SweetAlertDialog instead of starting a screen, so clickAndWait returns null.
        assertNull(clickAndWait(page, 0));
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("FAILED", alert.getTitleText());
        assertEquals("Your session has expired, please login again", alert.getContentText());
    }

    @Test
    public void unapprovedKycOpensTheKycScreensAndTheEkoOtpIsVerified() {
        // No KYC-approved fields are set, so neither tile reaches the SDK.
        login("enableaeps", "true", "enableekoaeps", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AepsPageActivity page = open("0");
        // Unapproved InstantPay KYC opens KYCIPayActivity.
        assertEquals(KYCIPayActivity.class.getName(), clickAndWait(page, 0));

        // Unapproved Eko KYC first shows a dialog asking for an OTP sent to the user's mobile.
        assertNull(clickAndWait(page, 1));
        Dialog otp = ShadowDialog.getLatestDialog();
        assertEquals("Enter the OTP sent to " + user.get("mobile"), ((TextView) otp.findViewById(R.id.summary)).getText().toString());
        otp.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty OTP leaves the same dialog showing.
        assertTrue("an empty OTP is refused", otp.isShowing());
        ((EditText) otp.findViewById(R.id.input_otp)).setText(" 000000x ");
        // A wrong OTP, surrounding spaces and a letter included, brings a new dialog whose summary
        // says Wrong OTP.
        otp.findViewById(R.id.btn_submit).performClick();
        // Waits for a showing dialog other than the OTP dialog and the progress dialog.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != otp && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() != page.progressDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Wrong OTP, try again", ((TextView) again.findViewById(R.id.summary)).getText().toString());
        ((EditText) again.findViewById(R.id.input_otp)).setText(server.table("kycotps").get(user.get("mobile")).get("otp"));
        // The correct OTP is read from the server's kycotps table for this mobile. Submitting it
        // starts KycActivity with EXTRA_KYC set to "NO".
        again.findViewById(R.id.btn_submit).performClick();
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(KycActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("NO", next[0].getStringExtra(AppConstants.EXTRA_KYC));

        // the number is verified now: the KYC form, with the server's message
        assertEquals(KycActivity.class.getName(), clickAndWait(page, 1));
        // This second click skips the OTP and opens KycActivity directly, with the server's
        // message shown as a toast.
        assertEquals("Complete your KYC to use AEPS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlementTilesOpenTheirScreens() {
        // With only the two settlement flags set, the grid holds just the settlement tiles: AEPS
        // settlement at 0 and Eko settlement at 1.
        login("aepssettlementenabled", "true", "ekosettlementenabled", "true");
        AepsPageActivity page = open("0");
        assertEquals(SettlementActivity.class.getName(), click(page, 0));
        assertEquals(EkoSettlementActivity.class.getName(), click(page, 1));
    }

    @Test
    public void addMoneyShowsTheTilesTheFlagsEnableAndOpensTheirScreens() {
        // upinativeapi is a |-separated list of UPI options. With icici, iciciqr and mrobo listed
        // and showqrcode and paypermission on, mode "1" shows four tiles in this order.
        login("nativevalue", "true", "upinativeapi", "icici|iciciqr|mrobo", "showqrcode", "true", "paypermission", "true");
        AepsPageActivity page = open("1");
        assertEquals("Add Money", page.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("ICICI UPI", "ICICI QR Code", "MobRob UPI", page.getString(R.string.PAYMENT_REQUEST)), tiles(page));
        assertEquals(UsingUPIActivity.class.getName(), click(page, 0));
        assertEquals(AcceptPaymentsActivity.class.getName(), click(page, 1));
        assertEquals(UsingMobRobUPIActivity.class.getName(), click(page, 2));
        assertEquals(PaymentRequestActivity.class.getName(), click(page, 3));

        // With only mrobo listed and paypermission false, only MobRob UPI remains, even though
        // showqrcode is still true.
        login("nativevalue", "true", "upinativeapi", "mrobo", "showqrcode", "true", "paypermission", "false");
        assertEquals(Arrays.asList("MobRob UPI"), tiles(open("1")));
    }
}
