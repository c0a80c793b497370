/*
 * Drives the SDK's screens end to end under Robolectric. Each test builds a host configuration,
 * launches the splash from a plain activity, and follows every screen that starts with next(). It
 * plays the RD service by answering its INFO and CAPTURE intents, then checks screen text,
 * preferences and the rows the test backend keeps. The backend starts once per JVM and keeps rows
 * across tests, so setUp gives each test a fresh API token and every lookup filters by it. The
 * helpers share the fields action, scanAsked and asked, and must be called in the order the
 * screens start.
 */
package com.lordafen.aepssdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.ekycotp.EkycOtpActivity;
import com.lordafen.aepssdk.ui.fingerprint.ScanDataActivity;
import com.lordafen.aepssdk.ui.main.MainActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.AppFlow;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.zallenex.TestApp;

import backend.BackendServer;
import backend.TestBackend;
import config.AppConstants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import prefs.PrefsManager;
import session.AepsSessionManager;
import utils.AepsConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/** The AEPS SDK's jobs, each from SplashActivity.start as AepsPageActivity calls it, against the stand-in; the RD service is played here. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * Installed in setUp as an RD app; the other device the tests tap has no RD app, as the
     * comments at those taps say.
     */
    private static final String RD = "com.mantra.rdservice";
    /**
     * The retailer's Aadhaar number, sent in RetailerDetail; it appears in the daily-2FA
     * preference key and in the eKYC rows the server keeps.
     */
    private static final String AADHAAR = "123456789012";
    /**
     * The attributes splitDeviceInfo reads; PID embeds the same element.
     */
    private static final String DEVICE = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" rdsVer=\"1.0.5\" dc=\"dc-7\" mi=\"MFS100\" mc=\"cert\"/>";
    /**
     * A successful capture: errCode 0, with Skey, Hmac and Data all filled. The transaction test
     * later checks that the logs never contain the Data text.
     */
    private static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\"/>" + DEVICE
            + "<Skey ci=\"20301231\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>";
    /**
     * A failed capture: a nonzero errCode, errInfo "Capture timed out", and empty Skey, Hmac and
     * Data, which the fingerprint screen must refuse to send.
     */
    private static final String EMPTY_PID = "<PidData><Resp errCode=\"720\" errInfo=\"Capture timed out\"/><Skey ci=\"\"/><Hmac/><Data type=\"X\"/></PidData>";

    private BackendServer server;
    private String token;
    /**
     * Set by transaction() and read by shown(), which hands the scan result back to it.
     */
    private ActionActivity action;
    /**
     * Holds the intent ActionActivity started the fingerprint screen with; it is kept because
     * later next() calls overwrite asked.
     */
    private Intent scanAsked;
    /** The intent of the screen that next() ran last. */
    private Intent asked;

    /**
     * The banks are emptied because menu() waits until the list is non-empty, so banks left by an
     * earlier test would let it return before this test's own fetch.
     */
    @Before
    public void setUp() {
        // After the first test this returns the server that is already running, so its tables
        // still hold earlier tests' rows.
        server = TestBackend.start();
        // nanoTime makes each test's token distinct, so twoFactorRecord and the other lookups by
        // apiToken find only this test's rows.
        token = "token-" + System.nanoTime();
        PackageInfo rd = new PackageInfo();
        rd.packageName = RD;
        rd.applicationInfo = new ApplicationInfo();
        rd.applicationInfo.packageName = RD;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rd);
        // Granted up front, so the screens that check location permission find it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS starts on, so GpsHelper reports true at once; the location test turns it off itself.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a clean SDK session: no banks nor transaction left by an earlier test
        AepsSessionManager.Companion.getInstance().setBanks(new ArrayList<>());
        AepsSessionManager.Companion.getInstance().setProcessAepsResponse(null);
    }

    /** The configuration AepsPageActivity builds for its InstantPay tile. */
    private AepsConfiguration.Builder host(MenuAction... menus) {
        // Every check is off, both 2FA kinds are off and pinning is disabled; a test changes one
        // part by calling that setter again before build. The twofacharge "10" is what the 2FA
        // screen shows as "2FA Charge : 10".
        return new AepsConfiguration.Builder().doRootCheck(false).doTestDeviceCheck(false).doVersionCheck(false)
                .provider(Provider.INSTANTPAY).enableDaily2fa(false).enableTxn2fa(false)
                .sslPinning(new SslPinningConfiguration(false, AppConstants.SSL_PIN_DOMAIN, Collections.singletonList(AppConstants.SSL_PIN_HASH)))
                .mainMenu(new ArrayList<>(Arrays.asList(menus))).twofacharge("10").lat("28.61").lng("77.20")
                .appFlow(new AppFlow(false, false, false, false, false, false, false, false, false, false, false, false))
                .retailerDetail(new RetailerDetail(token, AADHAAR));
    }

    private static Activity start(AepsConfiguration configuration) {
        // A bare activity plays the host app; next() then reads the splash intent from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.Companion.start(host, configuration);
        return host;
    }

    /** Waits for the screen that from starts next, and runs it. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken once; the loop idles until one appears.
        TestApp.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(screen.getSimpleName() + " never started", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        asked = next[0];
        // setup() runs create, start and resume, so the screen's own launch work has begun by the
        // time it is returned.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The menu, once the banks it fetches have reached the session (setUp left none). */
    private MainActivity menu(AepsConfiguration configuration) {
        // The host starts the splash and the splash starts the menu; with 2FA and the app flows
        // off, no other screen comes between them.
        MainActivity main = next(next(start(configuration), SplashActivity.class), MainActivity.class);
        TestApp.idleUntil(() -> !AepsSessionManager.Companion.getInstance().getBanks().isEmpty());
        return main;
    }

    private static void tap(RecyclerView list, String text) {
        // Laying the list out at 1080 by 1920 makes the RecyclerView bind its visible rows, which
        // are the only children it has to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                TestApp.idleUntil(() -> true);
                return;
            }
        }
        // Fails the test, rather than returning quietly, when no laid-out row shows the exact
        // text.
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the stream keeps only a
        // TextView whose text equals the target. Without it, "Cash Withdrawal" would also match a
        // row named "Cash Withdrawal Report".
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Plays the RD service: the activity's next request (its action checked) gets the result. */
    private static Intent answer(Activity asker, String action, Intent result) {
        // Takes the activity's next started intent, checks its action to confirm the screen asked
        // the RD service, and delivers RESULT_OK with the given extras.
        Intent request = shadowOf(asker).getNextStartedActivity();
        assertEquals(action, request.getAction());
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, result);
        TestApp.idleUntil(() -> true);
        // Returned so callers can read the extras the screen asked with.
        return request;
    }

    /** INFO then CAPTURE for the activity; returns the PID_OPTIONS it asked the capture with. */
    private static String scan(Activity asker, String pidData) {
        // INFO reports a READY RD service along with the DEVICE info, and only then is CAPTURE
        // expected; the PID_OPTIONS extra of the capture request is returned for checks.
        answer(asker, "in.gov.uidai.rdservice.fp.INFO", new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra\"/>")
                .putExtra("DEVICE_INFO", DEVICE));
        return answer(asker, "in.gov.uidai.rdservice.fp.CAPTURE", new Intent().putExtra("PID_DATA", pidData)).getStringExtra("PID_OPTIONS");
    }

    /** Waits for the message dialog under tag, presses OK and returns its message. */
    private static String ok(FragmentActivity activity, String tag) {
        // The dialog is a DialogFragment found by its tag, so the wait is on the fragment manager
        // and not on a window.
        TestApp.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The positive button is pressed, as a user would, before the caller checks what followed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> true);
        return message;
    }

    /** The agent's fingerprint on AuthenticateActivity: terms, device, RD INFO and CAPTURE; the answer's message (OK pressed). */
    private static String authenticate(AuthenticateActivity auth, String pidOptionsPart) {
        // The terms checkbox goes first; the device tap is what starts the INFO request that scan
        // answers.
        auth.findViewById(R.id.checkbox).performClick();
        tap(auth.findViewById(R.id.device_list), "Mantra MFS100");
        // PID_OPTIONS must carry the wadh part the caller names: "2FA" for two-factor and "EKYC"
        // for eKYC in these tests.
        assertTrue(scan(auth, PID).contains(pidOptionsPart));
        return ok(auth, "displayMessageDialog");
    }

    private Map<String, String> twoFactorRecord() {
        // Returns the first aeps_2fa row with this test's token, or null when there is none; each
        // call reads the table again.
        return server.table("aeps_2fa").values().stream().filter(r -> token.equals(r.get("apiToken"))).findFirst().orElse(null);
    }

    private static String today() {
        // dd/MM/yyyy is the form the daily-2FA preference is compared against.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    @Test
    public void settingsComeOnlyOverAConnectionWithThePinnedKey() {
        // With pinning on and the configured hash, the settings and the configuration reach the
        // preferences, so the splash loaded over the pinned connection.
        menu(host(MenuAction.CASH_WITHDRAWAL).sslPinning(new SslPinningConfiguration(true, AppConstants.SSL_PIN_DOMAIN,
                Collections.singletonList(AppConstants.SSL_PIN_HASH))).build());
        assertTrue(PrefsManager.Instance.getString(PrefsManager.PrefKey.SETTING_RESPONSE).contains("\"aepshomescreennotes\":\"AEPS services (INSTANTPAY)\""));
        assertTrue(PrefsManager.Instance.getString(PrefsManager.PrefKey.AEPS_CONFIG).contains(token));

        SplashActivity splash = next(start(host(MenuAction.CASH_WITHDRAWAL).sslPinning(new SslPinningConfiguration(true,
                AppConstants.SSL_PIN_DOMAIN, Collections.singletonList("sha256/" + "A".repeat(43) + "="))).build()), SplashActivity.class);
        assertEquals(splash.getString(R.string.aeps_something_went_wrong), ok(splash, "sslPinningDialog"));
        assertTrue(splash.isFinishing());
        // The failed splash shows its error dialog, finishes, and opens nothing after OK is
        // pressed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void menuShowsTheConfiguredItemsFetchesTheBanksAndLaunchesDirectly() {
        MainActivity main = menu(host(MenuAction.CASH_WITHDRAWAL, MenuAction.BALANCE_ENQUIRY, MenuAction.EKYC).build());
        assertEquals("AEPS services (INSTANTPAY)", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.menuRecycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        int[] icons = {R.drawable.aeps_ic_withdrawal, R.drawable.aeps_ic_enquiry, R.drawable.aeps_ic_ekyc};
        String[] names = {"Cash Withdrawal", "Balance Enquiry", "eKYC"};
        // There is one row per configured MenuAction, in the order given to host.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.menuName)).getText().toString());
            // Icons are compared by the resource id Robolectric records for a drawable.
            assertEquals(icons[i], shadowOf(((ImageView) grid.getChildAt(i).findViewById(R.id.menuImage)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Axis Bank", AepsSessionManager.Companion.getInstance().getBanks().get(0).getBank_name());
        // The bank list reached the session through the menu's fetch: three rows, in the order the
        // server sends them.
        assertEquals(3, AepsSessionManager.Companion.getInstance().getBanks().size());
        // Without directLaunch, the menu waits for a tap.
        assertNull(shadowOf(main).getNextStartedActivity());

        // directLaunch opens ActionActivity for its action straight from the menu.
        main = menu(host(MenuAction.BALANCE_ENQUIRY).directLaunch(new DirectLaunch(true, MenuAction.BALANCE_ENQUIRY)).build());
        assertEquals("Balance Enquiry", ((TextView) next(main, ActionActivity.class).findViewById(R.id.actionTitle)).getText().toString());
    }

    @Test
    public void daily2faFromTheSplashStoresTheDayThenOpensTheMenu() {
        // With daily 2FA on, AuthenticateActivity comes after the splash and before the menu.
        AuthenticateActivity auth = next(next(start(host(MenuAction.CASH_WITHDRAWAL).enableDaily2fa(true).build()), SplashActivity.class), AuthenticateActivity.class);
        assertEquals("2FA Charge : 10", ((TextView) auth.findViewById(R.id.charges)).getText().toString());
        assertEquals("Authentication successful", authenticate(auth, "wadh=\"2FA\""));
        // The day is stored under a key built from LAST_2FA_AT, the provider and the Aadhaar
        // number.
        assertEquals(today(), PrefsManager.Instance.getString("LAST_2FA_ATINSTANTPAY" + AADHAAR));
        // Joining type, 2fatype and sp_key ends in a bare "|" only when sp_key is an empty string,
        // since a null would join as "null". So a daily 2FA from the splash sends an empty service
        // key.
        assertEquals("instantpay|DAILY|", String.join("|", twoFactorRecord().get("type"), twoFactorRecord().get("2fatype"), twoFactorRecord().get("sp_key")));
        next(auth, MainActivity.class);
        // The auth screen finishes once it has opened the menu.
        assertTrue(auth.isFinishing());
    }

    @Test
    public void daily2faFromTheMenuSendsItsServiceAndAFailedAnswerShowsItsMessage() {
        MainActivity main = menu(host(MenuAction.DAILY_2FA_AADHAR_PAY).build());
        // radio mode with no SP key asks for a type first; a missing RD service with no store app shows why
        AuthenticateActivity radio = Robolectric.buildActivity(AuthenticateActivity.class, new Intent(main, AuthenticateActivity.class)
                .putExtra("type2fa", "DAILY").putExtra("radioMode", true)).setup().get();
        radio.findViewById(R.id.checkbox).performClick();
        tap(radio.findViewById(R.id.device_list), "Mantra MFS100");
        // No radio is chosen yet, so tapping a device starts nothing.
        assertNull(shadowOf(radio).getNextStartedActivity());
        radio.findViewById(R.id.wapRadio).performClick();
        // checkActivities(true) makes startActivity throw for intents that no installed app
        // resolves, as on a device without the RD app or a store; the screen must handle that
        // without crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(radio.findViewById(R.id.device_list), "Morpho MSO 1300");
        // Turned off again, so later starts in this test are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        tap(main.findViewById(R.id.menuRecycler), "Daily 2FA (Aadhaar Pay)");
        AuthenticateActivity auth = next(main, AuthenticateActivity.class);
        assertEquals("Authentication successful", authenticate(auth, "wadh=\"2FA\""));
        // The menu tile sends its own service key, WAPY, unlike the splash's empty one.
        assertEquals("WAPY", twoFactorRecord().get("sp_key"));

        // the same tap for a retailer whose token the server refuses
        AepsSessionManager.Companion.getInstance().setConfiguration(host(MenuAction.DAILY_2FA_AADHAR_PAY)
                .retailerDetail(new RetailerDetail("", "999988887777")).build());
        // The tile reads the session's configuration when tapped, so the replacement above changes
        // the token and Aadhaar number of the next request.
        tap(main.findViewById(R.id.menuRecycler), "Daily 2FA (Aadhaar Pay)");
        auth = next(main, AuthenticateActivity.class);
        // An empty token draws the server's refusal, which is shown with its own message.
        assertEquals("Invalid API token", authenticate(auth, "wadh=\"2FA\""));
        assertTrue(auth.isFinishing());
        // A failed 2FA stores no day for that Aadhaar number.
        assertNull(PrefsManager.Instance.getString("LAST_2FA_ATINSTANTPAY999988887777"));
    }

    /** One transaction from its menu tile: bank, amount, device in the sheet, then the fingerprint screen it starts. */
    private ScanFingerPrintActivity transaction(MainActivity main, String tile, String amount) {
        tap(main.findViewById(R.id.menuRecycler), tile);
        action = next(main, ActionActivity.class);
        ((Spinner) action.findViewById(R.id.bankSpinner)).setSelection(2);
        // Position 2 of the bank spinner above is the bank whose aeps_banks row balance() reads.
        // Balance enquiry and mini statement pass null here and leave the amount empty.
        if (amount != null) {
            ((EditText) action.findViewById(R.id.amountInput)).setText(amount);
        }
        action.findViewById(R.id.proceedButton).performClick();
        // Proceed shows a dialog fragment tagged deviceSelection, whose list holds the devices.
        TestApp.idleUntil(() -> action.getSupportFragmentManager().findFragmentByTag("deviceSelection") != null);
        DialogFragment sheet = (DialogFragment) action.getSupportFragmentManager().findFragmentByTag("deviceSelection");
        tap(sheet.requireView().findViewById(R.id.bankRecyclerView), "Mantra MFS100");
        ScanFingerPrintActivity scan = next(action, ScanFingerPrintActivity.class);
        scanAsked = asked;
        return scan;
    }

    /** The fingerprint screen's answer as ActionActivity shows it. */
    private String shown(ScanFingerPrintActivity scan) {
        TestApp.idleUntil(scan::isFinishing);
        // Separately built activities are not linked, so the scan screen's result is delivered to
        // ActionActivity by hand, with the intent it was started with.
        shadowOf(action).receiveResult(scanAsked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return ((TextView) action.findViewById(R.id.resultText)).getText().toString();
    }

    private double balance() {
        // Reads the row keyed 607094, the value the transaction 2FA record shows as bankiin; its
        // balance changes with each debit.
        return Double.parseDouble(server.table("aeps_banks").get("607094").get("balance"));
    }

    @Test
    public void transactionsRunThroughTheFingerprintScreen() {
        MainActivity main = menu(host(MenuAction.CASH_WITHDRAWAL, MenuAction.AADHAR_PAY, MenuAction.BALANCE_ENQUIRY, MenuAction.MINI_STATEMENT).build());
        // The capture options of the first device in the settings, which the fingerprint screen
        // must send unchanged as PID_OPTIONS.
        String requestaeps = AepsSessionManager.Companion.getInstance().getSettingResponse().getAepsdevicelist().get(0).getRequestaeps();
        double before = balance();
        String today = java.time.LocalDate.now().toString();
        // The jobs run in order on one menu: 500 and then 200 are debited, so the enquiry expects
        // before minus 700. Locale.ROOT formats it with a dot, so a starting balance of 1000 gives
        // "Rs 300.00".
        String[][] jobs = {{"Cash Withdrawal", "500", "Rs 500.00 debited from State Bank of India"},
                {"Aadhaar Pay", "200", "Rs 200.00 debited from State Bank of India"},
                {"Balance Enquiry", null, String.format(java.util.Locale.ROOT, "Balance of State Bank of India: Rs %.2f", before - 700)},
                // the newest entries first, older ones of other tests after them
                {"Mini Statement", null, "Mini statement of State Bank of India\n" + today + " AADHAR_PAY Rs 200.00\n" + today + " CASH_WITHDRAW Rs 500.00"}};
        for (String[] job : jobs) {
            ScanFingerPrintActivity scan = transaction(main, job[0], job[1]);
            assertEquals("Selected device - Mantra MFS100", ((TextView) scan.findViewById(R.id.deviceNameTextView)).getText().toString());
            assertEquals(requestaeps, scan(scan, PID));
            String shown = shown(scan);
            // startsWith is used because the mini statement goes on with older entries; the assert
            // message shows the text when the check fails.
            assertTrue(shown, shown.startsWith("Successfully fetched\n" + job[2]));
        }
        // Balance enquiry and mini statement debit nothing, so the total change is 700.
        assertEquals(before - 700, balance(), 0.001);
    }

    /** A process call whose connection fails leaves the fingerprint screen free of the loading dialog. */
    @Test
    public void aProcessCallThatFailsLeavesNoLoadingDialog() {
        ScanFingerPrintActivity scan = transaction(menu(host(MenuAction.CASH_WITHDRAWAL).build()), "Cash Withdrawal", "100");
        // This local asked hides the field of the same name inside this test.
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        // The process endpoint now throws, so only the process call fails.
        server.route("/ws/mobile/v5/aepsprocess", r -> {
            asked.set(true);
            throw new IllegalStateException("connection lost");
        });
        try {
            scan(scan, PID);
            // Waits for both the request and the dialog's removal; the request check keeps the
            // wait from passing before the dialog has ever appeared.
            TestApp.idleUntil(() -> asked.get() && scan.getSupportFragmentManager().findFragmentByTag("loadingDialog") == null);
        } finally {
            // The backend is shared across tests, so its endpoints are put back even when the wait
            // fails.
            TestBackend.restartSdkEndpoints();
        }
        assertTrue(asked.get());
        assertNull(scan.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
    }

    @Test
    public void withLocationOffTheFingerprintScreenAsksForItAndGoesOnOnceItIsOn() {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, no location source is on at all.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ScanFingerPrintActivity scan = transaction(menu(host(MenuAction.CASH_WITHDRAWAL).build()), "Cash Withdrawal", "100");
        TestApp.idleUntil(() -> shadowOf(scan).getLastIntentSenderRequest() != null);
        // GpsHelper's resolution went out under gpsRequestCode.
        assertEquals(AepsConstants.gpsRequestCode, shadowOf(scan).getLastIntentSenderRequest().requestCode);
        // The screen also opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(scan).getNextStartedActivity().getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Robolectric does not answer the resolution, so the result is delivered by hand after GPS
        // is switched on; the screen then goes on to the capture.
        shadowOf(scan).callOnActivityResult(AepsConstants.gpsRequestCode, Activity.RESULT_OK, null);
        scan(scan, PID);
        assertEquals("Successfully fetched\nRs 100.00 debited from State Bank of India", shown(scan));
    }

    @Test
    public void transaction2faAnswersTheFingerprintScreenAndACaptureWithoutDataIsRefused() {
        MainActivity main = menu(host(MenuAction.CASH_WITHDRAWAL).enableTxn2fa(true).build());
        ScanFingerPrintActivity scan = transaction(main, "Cash Withdrawal", "100");
        // With transaction 2FA on, the fingerprint screen first starts AuthenticateActivity.
        AuthenticateActivity auth = next(scan, AuthenticateActivity.class);
        assertEquals("Authentication successful", authenticate(auth, "wadh=\"2FA\""));
        // The 2FA record carries the transaction type, its service key and bankiin 607094.
        assertEquals("TXN|CASH_WITHDRAW|607094", String.join("|", twoFactorRecord().get("2fatype"), twoFactorRecord().get("sp_key"), twoFactorRecord().get("bankiin")));
        // asked still holds the intent next() took for AuthenticateActivity, so its result goes
        // back to the scan screen under that request.
        shadowOf(scan).receiveResult(asked, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());

        scan(scan, EMPTY_PID);
        // The empty capture's errInfo shows on the screen, and no transaction with this token
        // reaches the server.
        assertEquals("Capture timed out", ((TextView) scan.findViewById(R.id.deviceStatusTextView)).getText().toString());
        assertTrue(server.table("aeps_transactions").values().stream().noneMatch(t -> token.equals(t.get("apiToken"))));
        // Retry starts a new INFO and CAPTURE round, which is answered next with the full PID.
        scan.findViewById(R.id.retryButton).performClick();
        scan(scan, PID);
        assertEquals("Successfully fetched\nRs 100.00 debited from State Bank of India", shown(scan));
        // The 2FA row's table key is found by identity with twoFactorRecord's map, which matches
        // only if the table returns the same map objects on each call. That key is the sessionkey
        // the transaction must carry.
        String twoFactorId = server.table("aeps_2fa").entrySet().stream().filter(e -> e.getValue() == twoFactorRecord()).findFirst().get().getKey();
        assertTrue(server.table("aeps_transactions").values().stream().anyMatch(t -> token.equals(t.get("apiToken")) && twoFactorId.equals(t.get("sessionkey"))));
        // No log line may hold the token, the 2FA key or the PID Data text.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(token) || l.msg.contains(twoFactorId) || l.msg.contains("cGlk")));
    }

    @Test
    public void ekycFromTheMenuTakesTheAgentsEkycFingerprint() {
        MainActivity main = menu(host(MenuAction.EKYC).build());
        tap(main.findViewById(R.id.menuRecycler), "eKYC");
        AuthenticateActivity auth = next(main, AuthenticateActivity.class);
        // eKYC from the menu asks with wadh "EKYC" and stores a 2FA row of type EKYC.
        assertEquals("Authentication successful", authenticate(auth, "wadh=\"EKYC\""));
        assertEquals("EKYC", twoFactorRecord().get("2fatype"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void otpEkycVerifiesTheOtpAndTakesTheFingerprintBeforeTheSettings() {
        // With the first and seventh AppFlow flags set, the host's launch opens EkycOtpActivity
        // before any splash.
        EkycOtpActivity otp = next(start(host(MenuAction.CASH_WITHDRAWAL).appFlow(new AppFlow(true, false, false, false, false, false,
                true, false, false, false, false, false)).build()), EkycOtpActivity.class);
        otp.findViewById(R.id.sendOtpButton).performClick();
        TextView status = otp.findViewById(R.id.ekycStatus);
        TestApp.idleUntil(() -> status.getText().length() > 0);
        assertEquals("OTP sent to the registered mobile number", status.getText().toString());
        // The OTP is read from the server's aeps_ekyc_otp row for this token, since no message
        // arrives in a test.
        Map<String, String> sent = server.table("aeps_ekyc_otp").values().stream().filter(r -> token.equals(r.get("apiToken"))).findFirst().get();
        assertEquals(AADHAAR, sent.get("aadhar"));
        ((EditText) otp.findViewById(R.id.otpInput)).setText(sent.get("otp"));
        otp.findViewById(R.id.verifyOtpButton).performClick();
        ScanDataActivity scan = next(otp, ScanDataActivity.class);
        // Kept because the later next() for the splash overwrites asked.
        Intent scanAsked = asked;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(scan.findViewById(R.id.deviceList), "Morpho MSO 1300"); // its RD service is missing and no store app is here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        tap(scan.findViewById(R.id.deviceList), "Mantra MFS100");
        // The eKYC capture's options carry a wadh.
        assertTrue(scan(scan, PID).contains("wadh="));
        assertTrue(scan.isFinishing());
        // The capture screen's result goes back to the OTP screen by hand, and the OTP screen then
        // opens the splash.
        shadowOf(otp).receiveResult(scanAsked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        next(otp, SplashActivity.class);
        // The server's aeps_ekyc row for this token holds the Aadhaar number that was sent.
        assertEquals(AADHAAR, server.table("aeps_ekyc").get(token).get("aadhar"));
    }
}
