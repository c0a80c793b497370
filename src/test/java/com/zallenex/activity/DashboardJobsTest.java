/*
 * Checks each job of the dashboard, CustomActivity with its HomeFragment, under Robolectric
 * against the BackendServer that TestApp.start() returns. Before each test, a new random mobile is
 * registered through RegisterRequest, and setup waits until the session token changes, so every
 * test starts logged in. Tests write flags, balances and rows into the server's tables, then build
 * the activity with open(). They wait with idle() until the asynchronous answers show up in views
 * or SessionPrefs. Helpers read tab ids from grids, tap tabs by id and return the started Intent,
 * and submit OTP dialogs.
 */
package com.zallenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.session.SessionPrefs;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.nex3z.notificationbadge.NotificationBadge;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.R;
import com.zallenex.TestApp;
import com.zallenex.ipaydmr.activity.MoneyIPayActivity;
import com.zallenex.micro.AepsReportActivity;
import com.zallenex.model.HomeTabBean;
import com.zallenex.model.TabBean;
import com.zallenex.settlement.act.SettlementActivity;
import config.AppConstants;
import requests.RegisterRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the dashboard, CustomActivity with HomeFragment, for a registered user against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private SessionPrefs session;
    /**
     * A fresh random ten-digit number per test, so the user, token and OTP rows of one test never
     * match another test's rows.
     */
    private String mobile;
    /**
     * Kept so that logOut can drive the last opened activity through pause, stop and destroy.
     */
    private ActivityController<CustomActivity> controller;

    /** A user registered through RegisterRequest, which stores the session as the register screen's answer does. */
    @Before
    public void registerAndLogIn() {
        server = TestApp.start();
        session = new SessionPrefs(app);
        // Adds a random offset below 999,999,999 to 9,000,000,000, so the result runs from
        // 9000000000 to 9999999998; a random value of 0.5 gives 499999999 and the number
        // 9499999999.
        mobile = String.valueOf(9_000_000_000L + (long) (Math.random() * 999_999_999L));
        String hash = UUID.randomUUID().toString();
        // Seeds an OTP row under a random hash with the same mobile and OTP that the register
        // parameters send, so the server accepts the registration.
        server.table("otps").put(hash, new HashMap<>(Map.of("mobile", mobile, "otp", "123456")));
        Map<String, String> params = new HashMap<>(Map.of(AppConstants.MOBILE_KEY, mobile, AppConstants.NAME_KEY, "Ravi Kumar",
                AppConstants.EMAIL_KEY, "ravi@example.com", AppConstants.OTP_KEY, "123456", AppConstants.OTP_HASH_KEY, hash));
        // The callback ignores the answer; success is detected by the next line through the token
        // stored in SessionPrefs.
        RegisterRequest.getInstance(app).serverRequest((tag, message) -> { }, AppConstants.REGISTER_URL, params);
        // The session holds AppConstants.USER_API_TOKEN until the register answer stores a real
        // token, so a different value means the user is logged in.
        TestApp.idleUntil(() -> !session.getUserApiToken().equals(AppConstants.USER_API_TOKEN));
    }

    @After
    public void clearSharedTables() {
        // These three tables are filled under fixed keys such as "1" rather than per-user ones, so
        // they are emptied to keep rows from reaching the next test.
        for (String table : new String[]{"offers", "notices", "banners"}) {
            server.table(table).clear();
        }
    }

    @Test
    public void openingSendsItsRequestsShowsTheBadgeTheStoredOfferAndTheDrawerHeader() {
        // A relative path; the drawer is expected to load it prefixed with AppConstants.BASE_URL.
        user().put("profilepath", "/uploads/ravi.png");
        server.table("notifications").put(UUID.randomUUID().toString(), new HashMap<>(Map.of("mobile", mobile, "title", "Offer", "read", "false")));
        server.table("offers").put("1", Map.of("title", "Diwali cashback", "content", "<b>5%</b> back"));
        CustomActivity activity = open();
        NotificationBadge badge = activity.findViewById(R.id.badge);
        // Waits for four separate effects of the opening requests: the badge shown, the website
        // stored, offers enabled and the picture path stored.
        idle(() -> badge.getVisibility() == View.VISIBLE && !session.getWebsite().isEmpty() && session.getOffersEnabled().equals("true")
                && !session.getProfilePicturePath().isEmpty());
        assertEquals("2", badge.getTextView().getText().toString());
        assertEquals("https://example.com", session.getWebsite());

        // A second activity is built after the first opening has stored its session values, and
        // the offer dialog, drawer header and picture are checked on this one.
        activity = open();
        assertEquals("Diwali cashback", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("Ravi Kumar", text(activity.navigationHeader, R.id.name));
        assertEquals("ravi@example.com", text(activity.navigationHeader, R.id.outletname));
        // The version line is the R.string.version text followed by " 2.2".
        assertEquals(activity.getString(R.string.version) + " 2.2", text(activity.navigationHeader, R.id.version));
        String picture = ImageLoader.getInstance().getLoadingUriForView((ImageView) activity.navigationHeader.findViewById(R.id.imageView));
        // Only the prefix is compared, so anything the loader adds after the path does not fail
        // the check.
        assertTrue(picture, picture.startsWith(AppConstants.BASE_URL + "/uploads/ravi.png"));
    }

    @Test
    public void homeShowsFlaggedTabsRoleDashboardBalancesLastRechargeNoticesAndBanners() {
        // The role and these flags decide which tiles appear, and the two balances are expected
        // back with a rupee sign.
        user().putAll(Map.of("role", "SDealer", "addpermission", "true", "gasflag", "true", "dthflag", "false",
                "balance", "150.5", "dmrbalance", "20.25"));
        server.table("recharges").put(UUID.randomUUID().toString(), new HashMap<>(Map.of("user", mobile, "provider", "Airtel",
                "number", "9812345678", "amount", "199", "time", "2024-05-01T10:30:00", "status", "FAILED")));
        server.table("notices").put("1", Map.of("type", "2", "message", "Maintenance tonight"));
        CustomActivity activity = open();
        // The main balance text shows that the home data answer has arrived and been drawn.
        idle(() -> text(activity, R.id.bal).equals("₹150.5"));

        // The exact ids and order of the home grid for these flags.
        assertEquals(List.of(1100, 1, 3, 8, 24, 9, 1000), tabIds(activity.findViewById(R.id.gridviewtab)));
        assertEquals("Main Wallet", text(activity, R.id.main_bal_text));
        assertEquals("DMR Wallet", text(activity, R.id.dmr_bal_text));
        assertEquals("₹20.25", text(activity, R.id.dmr_bal));
        assertEquals("Airtel 9812345678 ₹199", text(activity, R.id.recharge_provider) + " " + text(activity, R.id.recharge_mn) + " " + text(activity, R.id.recharge_amount));
        assertTrue(text(activity, R.id.recharge_time).contains("01 May 2024"));
        assertEquals("FAILED", text(activity, R.id.recharge_status));
        // A FAILED status is drawn in red.
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.recharge_status)).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.marqueetext).isShown());
        assertTrue(text(activity, R.id.marqueetext).contains("Maintenance tonight"));
        // While the banners table is empty, the first slide shows R.drawable.logo.
        ImageView slide = (ImageView) ((android.view.ViewGroup) activity.findViewById(R.id.banner_slider1)).getChildAt(0);
        assertEquals(R.drawable.logo, shadowOf(slide.getDrawable()).getCreatedFromResId());

        // A banner URL containing a space, added before the next home screen loads its banners.
        server.table("banners").put("1", Map.of("bannerurl", AppConstants.BASE_URL + "/banners/summer sale.png"));
        // The dashboard grid follows the role the home data stored, in the next home screen.
        activity.navigationHeader.findViewById(R.id.my_dashboard).performClick();
        // Runs the click's queued main-thread work so the new home screen is in place before its
        // grid is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dashboard grid ids for the SDealer role set in the user row above.
        assertEquals(List.of(1701, 1702, 1707), tabIds(activity.findViewById(R.id.gridviewtabdash)));
        ImageView banner = (ImageView) ((android.view.ViewGroup) activity.findViewById(R.id.banner_slider1)).getChildAt(0);
        idle(() -> ImageLoader.getInstance().getLoadingUriForView(banner) != null);
        // The space in the stored URL must reach the image loader percent-encoded as %20.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).startsWith(AppConstants.BASE_URL + "/banners/summer%20sale.png"));
    }

    @Test
    public void homeTabsAndTheSettlementAndBbpsDialogsOpenTheirScreensWithTheirExtras() {
        user().putAll(Map.of("ipayflag", "true", "enablewalletrecharge", "true", "nativevalue", "true",
                "aepssettlementenabled", "true", "loanenabled", "true", "fastagenabled", "true"));
        CustomActivity activity = open();
        GridView tabs = activity.findViewById(R.id.gridviewtab);
        // Tile 13 only appears once the home answer with these flags has been applied, so its
        // presence marks the grid as ready.
        idle(() -> tabIds(tabs).contains(13));

        Intent prepaid = click(activity, tabs, 1);
        assertEquals(OperatorsActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(activity.getString(R.string.TITLE_MOBILE_HOME), prepaid.getStringExtra(AppConstants.EXTRA_TITLE));
        assertEquals(AppConstants.SERVICE_MOBILE, prepaid.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        // The tile with id 26 sends the wallet service type, where tile 1 sends the mobile type.
        assertEquals(AppConstants.SERVICE_WALLET, click(activity, tabs, 26).getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        assertEquals(MoneyIPayActivity.class.getName(), click(activity, tabs, 13).getComponent().getClassName());
        // Starts AepsPageActivity from the Intent of tile 1100 and reads its mode field; the
        // add_money button below must give "1" instead.
        assertEquals("0", Robolectric.buildActivity(AepsPageActivity.class, click(activity, tabs, 1100)).setup().get().mode);
        activity.findViewById(R.id.add_money).performClick();
        assertEquals("1", Robolectric.buildActivity(AepsPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().mode);

        // With all six flags on, these twelve ids appear in this order.
        assertEquals(List.of(1100, 1, 2, 3, 8, 13, 28, 24, 26, 1500, 1101, 1000), tabIds(tabs));
        // Tile 1101 opens a dialog rather than a screen, so no Intent is queued.
        assertNull(click(activity, tabs, 1101));
        GridView settlements = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // With only aepssettlementenabled among the settlement flags, the dialog offers one entry.
        assertEquals(1, settlements.getCount());
        settlements.performItemClick(null, 0, 0);
        assertEquals(SettlementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Tile 1500 likewise opens a dialog, whose own grid holds tiles 28 and 27.
        assertNull(click(activity, tabs, 1500));
        Dialog bbps = ShadowDialog.getLatestDialog();
        assertEquals(List.of(28, 27), tabIds(bbps.findViewById(R.id.gridviewtabbbps)));
        // click works on any AdapterView, so it also taps inside the dialog's grid.
        Intent loan = click(activity, bbps.findViewById(R.id.gridviewtabbbps), 27);
        assertEquals(AppConstants.SERVICE_LOAN, loan.getStringExtra(AppConstants.EXTRA_SERVICE_TYPE));
        // Choosing a tile in the dialog dismisses it.
        assertFalse(bbps.isShowing());

        // Flags that enable neither dialog take both tiles away at the next refresh.
        user().putAll(Map.of("aepssettlementenabled", "false", "loanenabled", "false", "fastagenabled", "false"));
        // The refresh button fetches the home data again with the flags now off.
        activity.findViewById(R.id.refresh_fab).performClick();
        idle(() -> !tabIds(tabs).contains(1500));
        assertFalse(tabIds(tabs).contains(1101));
    }

    @Test
    public void drawerEntriesOpenTheirScreensKycShowsApprovedAndPoliciesOpenTheirPages() {
        CustomActivity activity = open();
        // Each drawer entry and the screen it should start.
        Map<Integer, Class<?>> screens = Map.of(R.id.my_profile, MainProfileActivity.class, R.id.my_accountreport, ReportActivity.class,
                R.id.my_main_transactions, HistoryActivity.class, R.id.my_aepsreport, AepsReportActivity.class,
                R.id.my_fund_transfer, FundTransferActivity.class, R.id.my_dmr_account_fills, DMRAccountFillsActivity.class,
                R.id.my_bank, BankDetailsActivity.class, R.id.my_contactus, ContactUsActivity.class, R.id.my_about_us, AboutUsActivity.class);
        // getNextStartedActivity removes the Intent it returns, so each check reads only the
        // screen its own click started.
        screens.forEach((entry, screen) -> {
            activity.navigationHeader.findViewById(entry).performClick();
            assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        });
        // Policy entries all open PolicyActivity and differ only in the URL extra, which is
        // BASE_URL plus the path.
        Map<Integer, String> pages = Map.of(R.id.my_term, "/terms-conditions", R.id.my_privacy, "/privacy-policy",
                R.id.my_refund, "/refund-policy", R.id.my_delete, "/deletemyaccount");
        pages.forEach((entry, path) -> {
            activity.navigationHeader.findViewById(entry).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(AppConstants.BASE_URL + path, page.getStringExtra(AppConstants.EXTRA_URL));
        });
        // For this user the KYC entry shows an alert reading KYC APPROVED and starts no screen.
        activity.navigationHeader.findViewById(R.id.my_kyc).performClick();
        assertEquals("KYC APPROVED", text(ShadowDialog.getLatestDialog().findViewById(R.id.styled_alert_message)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refreshFetchesHomeDataAgainAndTheMenuAnswerRedrawsTheDrawerHeader() {
        CustomActivity activity = open();
        // A new user's balance starts at "₹0.0" once the first home answer is drawn.
        idle(() -> text(activity, R.id.bal).equals("₹0.0"));
        user().putAll(Map.of("balance", "75.0", "firstname", "Ravindra"));
        activity.findViewById(R.id.refresh_fab).performClick();
        // A refresh shows a ProgressDialog straight away, before its answer arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        idle(() -> text(activity, R.id.bal).equals("₹75.0"));
        // The drawer header is drawn again from the refreshed answer, with the changed first name.
        assertEquals("Ravindra Kumar", text(activity.navigationHeader, R.id.name));
        // The progress dialog is dismissed once the answer is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callMeSendsTheRequestAndShowsItsAnswer() {
        CustomActivity activity = open();
        // Tile 1000 sends a call-back request rather than opening a screen.
        click(activity, activity.findViewById(R.id.gridviewtab), 1000);
        idle(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog answer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CALL", answer.getTitleText());
        assertEquals("We will call you back on " + mobile, answer.getContentText());
        // The request is recorded on the server as a callbacks row for this user's mobile.
        assertTrue(server.table("callbacks").values().stream().anyMatch(c -> c.get("mobile").equals(mobile)));
    }

    @Test
    public void refreshOfAnAccountToVerifyOpensTheKycOtpPromptWhichRefusesAnEmptyOtpAndVerifiesTheIssuedOne() {
        CustomActivity activity = open();
        // Waits for the first home answer, so the refresh below is a separate request.
        idle(() -> text(activity, R.id.bal).equals("₹0.0"));
        user().putAll(Map.of("verifykycmobile", "true", "balance", "75.0"));
        // With verifykycmobile set, the refresh answer opens the OTP prompt instead of only
        // redrawing.
        activity.findViewById(R.id.refresh_fab).performClick();
        idle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.input_otp) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Enter the OTP sent to " + mobile, text(prompt.findViewById(R.id.summary)));
        ((EditText) prompt.findViewById(R.id.input_otp)).setText(" 7 ");
        // An OTP of " 7 " is refused on the device: the prompt stays open and no new dialog
        // replaces it.
        prompt.findViewById(R.id.btn_submit).performClick();
        assertTrue(prompt.isShowing() && ShadowDialog.getLatestDialog() == prompt);

        // A wrong OTP reaches the server and comes back as a new prompt with a retry summary.
        Dialog retry = submitOtp(prompt, "1111");
        assertEquals("Wrong OTP, try again", text(retry.findViewById(R.id.summary)));
        // The OTP the server issued for this mobile is read from its kycotps table.
        SweetAlertDialog verified = (SweetAlertDialog) submitOtp(retry, server.table("kycotps").get(mobile).get("otp"));
        assertEquals("OTP verified", verified.getContentText());
        // After verification a refresh again only updates the balance.
        activity.findViewById(R.id.refresh_fab).performClick();
        idle(() -> text(activity, R.id.bal).equals("₹75.0"));

        // Once verified, the prompt's OTP is answered with the KYC form.
        home(activity).onServerResponse("1282", "Enter the OTP sent to " + mobile);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_otp)).setText("4321");
        // Submitting the OTP here ends in a toast and the KYC form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        idle(() -> "Complete your KYC to use AEPS".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(KycActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsThisSessionOnlyResetsTheTokenAndOpensLogin() {
        String otherDevice = anotherDevice();
        // Logging out of this device removes only the current token; the token seeded for the
        // other device remains.
        logOut(R.id.my_logout, "Logged out");
        assertTrue(server.table("tokens").containsKey(otherDevice));
    }

    @Test
    public void logoutEverywhereEndsEverySessionOfTheUser() {
        String otherDevice = anotherDevice();
        // Logging out everywhere removes every token of the user, and the toast counts both
        // devices.
        logOut(R.id.my_logoutall, "Logged out from 2 devices");
        assertFalse(server.table("tokens").containsKey(otherDevice));
    }

    @Test
    public void locationRequestAsksPermissionChecksSettingsAndTheServiceStoresAFix() {
        TestApp.bindLocationService();
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are off, so the settings check asks for a settings change after the
        // permission.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CustomActivity activity = open();
        // The "loc" action on the shared callback starts the location request, which first shows
        // an explanatory alert.
        AppConstants.activityCallback.onAction(session, null, "", "loc");
        ShadowDialog.getLatestDialog().findViewById(R.id.styled_alert_positive).performClick();
        // The positive button asks for the permission with request code 34.
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered by hand, since Robolectric shows no system prompt.
        activity.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        // With the providers off, the settings resolution is requested with code 100.
        assertEquals(100, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled before the OK result, so the service can then receive a fix.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        assertFixStored(locations, 12.97);
    }

    @Test
    public void withLocationOnTheServiceIsAskedOnGrantAndOnTheFirstRequest() {
        TestApp.bindLocationService();
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS on, no settings request is expected after the grant; the service is asked for a
        // location straight away.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CustomActivity activity = open();
        AppConstants.activityCallback.onAction(session, null, "", "loc");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.styled_alert_positive).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFixStored(locations, 12.97);

        // A fresh activity, with the permission already granted, asks the service again on the
        // first request without an alert.
        open();
        AppConstants.activityCallback.onAction(session, null, "", "loc");
        assertFixStored(locations, 13.08);
    }

    @Test
    public void backOnceShowsTheExitToastAndTwiceWithinTwoSecondsLeaves() {
        CustomActivity activity = open();
        activity.onBackPressed();
        // The first back press only shows the exit toast.
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moving the static timestamp back 2.5 seconds makes the next press count as a first press
        // again.
        CustomActivity.lastBackPressTime -= 2500;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press within two seconds of the last one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the dashboard as RegisterActivity does, and lets its requests reach the stand-in. */
    private CustomActivity open() {
        // setup() runs create, start and resume, so the activity's opening requests go out before
        // it is returned.
        controller = Robolectric.buildActivity(CustomActivity.class, new Intent(app, CustomActivity.class)).setup();
        return controller.get();
    }

    private Map<String, String> user() {
        // Tests write flags and balances into this user row before the next request reads it.
        return server.table("users").get(mobile);
    }

    private static void idle(BooleanSupplier done) {
        TestApp.idleUntil(done);
        // idleUntil can return when time runs out, so the condition is checked again to fail with
        // a message.
        assertTrue("not reached in time", done.getAsBoolean());
    }

    private static HomeFragment home(CustomActivity activity) {
        // The home screen lives in R.id.rootLayout; the cast fails if another fragment is there.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        return (HomeFragment) fragment;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<Integer> tabIds(AdapterView<?> grid) {
        List<Integer> ids = new ArrayList<>();
        // A grid with no adapter gives an empty list instead of failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            Object tab = grid.getAdapter().getItem(i);
            // Home tiles are HomeTabBean items with int ids; others are TabBean items whose id is
            // cast to int.
            ids.add(tab instanceof HomeTabBean ? ((HomeTabBean) tab).getId() : (int) ((TabBean) tab).getId());
        }
        return ids;
    }

    /** Taps the tab with this id and returns the screen it started (null when it started none). */
    private static Intent click(Activity activity, AdapterView<?> grid, int id) {
        // An id not in the grid gives -1, which the next assertion reports.
        int position = tabIds(grid).indexOf(id);
        assertTrue("no tab " + id, position >= 0);
        // Passes the position as both position and row id, as a real tap on this grid would.
        grid.performItemClick(null, position, position);
        // Consumes the queued Intent, so the next call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the OTP, submits it, and returns the dialog that the stand-in's answer opens. */
    private static Dialog submitOtp(Dialog prompt, String otp) {
        ((EditText) prompt.findViewById(R.id.input_otp)).setText(otp);
        prompt.findViewById(R.id.btn_submit).performClick();
        // A submit that reaches the server dismisses the prompt at once.
        assertFalse(prompt.isShowing());
        // Waits past the progress dialog for the dialog the answer opens.
        idle(() -> ShadowDialog.getLatestDialog() != prompt && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private String anotherDevice() {
        String token = UUID.randomUUID().toString();
        // A second token row for the same mobile, standing for a session on another device.
        server.table("tokens").put(token, new HashMap<>(Map.of("mobile", mobile)));
        return token;
    }

    private void logOut(int entry, String message) {
        CustomActivity activity = open();
        String token = session.getUserApiToken();
        activity.navigationHeader.findViewById(entry).performClick();
        // If the click finished the activity, the controller drives it through pause, stop and
        // destroy so its teardown runs.
        if (activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        // Logging out replaces the stored token with AppConstants.LOGOUT_TOKEN.
        idle(() -> session.getUserApiToken().equals(AppConstants.LOGOUT_TOKEN));
        // The token of this device is also removed on the server.
        assertFalse(server.table("tokens").containsKey(token));
        idle(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void assertFixStored(LocationManager locations, double latitude) {
        // Runs pending main-thread work so the service is listening before the fix arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        // Only the latitude is checked, so the longitude is the same in every fix.
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // The session stores the latitude as text, so 12.97 must read back as "12.97".
        idle(() -> session.getLat().equals(String.valueOf(latitude)));
    }
}
