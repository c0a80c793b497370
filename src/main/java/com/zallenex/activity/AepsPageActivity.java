/*
 * Shows a grid of tiles picked by the launch mode, and turns each tap into either a screen launch
 * or a network round trip. onCreate reads the mode extra and calls one of two menu builders. Each
 * builder fills a TabBean list from session flags, hands it to a TabGridAdapter and dispatches
 * clicks by the tile's stored id. The two AEPS tiles first send a setup request, and its reply
 * either starts the SDK splash screen with a built configuration or routes to KYC. KYC status and
 * OTP replies share onServerResponse, which can open the OTP dialog; the dialog's submit calls
 * verifyOtp, whose reply comes back there too.
 */
package com.zallenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zallenex.R;
import com.zallenex.ekosettlement.act.EkoSettlementActivity;
import com.zallenex.ipaykyc.KYCIPayActivity;
import com.zallenex.model.TabBean;
import com.zallenex.settlement.act.SettlementActivity;
import com.zallenex.usingupi.activity.AcceptPaymentsActivity;
import com.zallenex.usingupi.activity.UsingMobRobUPIActivity;
import com.zallenex.usingupi.activity.UsingUPIActivity;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.AppFlow;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;

import grid.TabGridAdapter;

import base.BaseListAdapter;

import listener.ApiResponseListener;
import listener.HomeActionListener;

import config.AppConstants;
import config.AppPreferences;
import config.ConnectivityUtils;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import network.KycStatusApi;
import otp.OtpApi;

import app.session.SessionPrefs;

import service.AepsSetupApi;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Tile menu screen. EXTRA_AEPS_MODE "0" builds the AEPS menu and "1" the add-money (UPI) menu. Any
 * other value, or no extras, leaves the grid empty with a blank title.
 */
public class AepsPageActivity extends AppCompatActivity implements View.OnClickListener, ApiResponseListener {
    /**
     * Tag written to the crash reporter before each recorded exception, so logged failures point
     * to this screen.
     */
    public static final String TAG = AepsPageActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate. Every dialog, intent and API singleton here uses it, and
     * the code casts it back to Activity for transitions.
     */
    public Context context;
    public Toolbar toolbar;
    /**
     * Built from the application context. It supplies the flags that pick tiles, the user token
     * sent with every request, and every value passed to the SDK configuration.
     */
    public SessionPrefs session;
    /**
     * Stays null when the activity starts without extras or without the mode key; then neither
     * menu is built.
     */
    public String mode;

    /**
     * One shared, non-cancelable spinner for every request here. The message is reset before each
     * show, and hideProgress runs at the top of each reply handler.
     */
    public ProgressDialog progressDialog;
    /**
     * KYC status and OTP requests reply through this field into onServerResponse below. AEPS setup
     * replies use their own anonymous listeners instead.
     */
    public ApiResponseListener listener;

    @Override
    public void onClick(View view) {

    }


    /**
     * Sets up the view, session and toolbar, then picks a menu from the mode. The try around all
     * of it means a failure leaves the screen with an empty grid instead of crashing.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the keyboard closed when the screen opens, since the grid has no text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aepspage);
        context = this;
        session = new SessionPrefs(getApplicationContext());
        // Has to be assigned before any request so that requestKycStatus and verifyOtp pass a
        // non-null listener.
        listener = this;
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            toolbar = findViewById(R.id.toolbar);
            // Clears the default title first, so an unmatched mode leaves the blank title the
            // class comment describes.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // getSupportActionBar is valid only after setSupportActionBar on the line above, so
            // these two lines must keep their order.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.get returns Object. A value stored under this key that is not a String
                // throws ClassCastException here, is caught below, and no menu is built.
                mode = (String) extras.get(AppConstants.EXTRA_AEPS_MODE);
                if (mode != null) {
                    if (mode.equalsIgnoreCase("0")) {
                        toolbar.setTitle("Aeps");
                        setupAepsMenu();
                    } else if (mode.equalsIgnoreCase("1")) {
                        toolbar.setTitle("Add Money");
                        setupUpiMenu();
                    }
                }
            }

        } catch (Exception e) {
            // Only prints the stack trace. Unlike the other methods, onCreate sends nothing to the
            // crash reporter.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly rather than going through the default back handling.
        finish();
    }


    /**
     * Builds up to four tiles, each from its own session flag. The click handler reads the id
     * stored on a tile instead of its grid position, so a hidden tile never shifts which action a
     * later tile runs.
     */
    public void setupAepsMenu() {
        try {

            GridView gridView = findViewById(R.id.gridview);

            final List<TabBean> items = new ArrayList<>();

            // Id 0L is the tile whose setup reply goes down the Provider.INSTANTPAY path. Its
            // label comes from the server-side settings object, not from resources.
            if (session.getLoginResponse().isEnableaeps()) {
                items.add(new TabBean(0L, R.drawable.ic_ap, session.getSetting().getIpaydmr().getAepsname(), "", "#eef5ff"));
            }


            if (session.getLoginResponse().getEnableekoaeps()) {
                items.add(new TabBean(1L, R.drawable.ic_ap, session.getSetting().getEkodmr().getAepsname(), "", "#eef5ff"));
            }

            // A case-sensitive string match, so only the exact text "true" shows the tile; "True"
            // or "1" hides it.
            if (session.getAepsSettlementEnabled().equals("true")) {

                items.add(new TabBean(2L, R.drawable.ic_money_bag, getResources().getString(R.string.settlement), "", "#eef5ff"));
            }
            // Uses the same settlement label as id 2. When both flags are "true", two tiles with
            // the same text appear and open different activities.
            if (session.getEkoSettlementEnabled().equals("true")) {

                items.add(new TabBean(3L, R.drawable.ic_money_bag, getResources().getString(R.string.settlement), "", "#eef5ff"));
            }


            // The third argument "0" is also passed by setupUpiMenu. notifyDataSetChanged runs
            // before the adapter is attached to the grid.
            BaseListAdapter<TabBean> gridAdapter = new TabGridAdapter(context, items, "0");
            gridAdapter.notifyDataSetChanged();
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                    // Looks up the id through the captured list. For example, if only the id 1
                    // flag is set, the list has one entry and position 0 returns id 1, so the
                    // second branch runs.
                    long id = items.get(position).getId();
                    if (id == 0L) {
                        // Offline taps skip the request and fall through to the network warning
                        // after this block. The return at the end of this block is what keeps that
                        // warning from showing after a request has been sent.
                        if (ConnectivityUtils.instance.isConnected(context)) {
                            progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                            showProgress();
                            HashMap<String, String> params = new HashMap<>();
                            // The setup request carries only the user token and the source; this
                            // same pair opens the KYC status request.
                            params.put(AppConstants.KEY_USER_TOKEN, session.getUserApiToken());
                            params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                            ApiResponseListener aepsListener = new ApiResponseListener() {
                                @Override
                                public void onServerResponse(String tag, String message) {
                                    // Dismisses the spinner before any branch, so it closes on
                                    // both the success and the warning paths.
                                    hideProgress();
                                    // Only the literal tag "SETAEPS" counts as success. Any other
                                    // tag is shown as the title of a warning, with the message as
                                    // its body.
                                    if (tag.equals("SETAEPS")) {
                                        // If the permission check fails, nothing launches and no
                                        // message is shown, but the home callback after this block
                                        // still runs.
                                        if (AppPreferences.hasRequiredPermissions(context)) {
                                            // The approval flag decides between starting the SDK
                                            // and opening the KYC activity, which uses its own
                                            // slide animation.
                                            if (session.getLoginResponse().isIsipaykycapproved()) {

                                            // Menu order is fixed, and the optional entries only
                                            // drop out. For example, with Aadhaar Pay on, eKYC off
                                            // and both 2FA flags on, the list is cash withdrawal,
                                            // Aadhaar pay, balance enquiry, mini statement, daily
                                            // 2FA AEPS, daily 2FA Aadhaar pay.
                                            ArrayList<MenuAction> menuActions = new ArrayList<>();
                                            menuActions.add(MenuAction.CASH_WITHDRAWAL);
                                            if (session.getLoginResponse().isEnableaadhaarpay()) {
                                                menuActions.add(MenuAction.AADHAR_PAY);
                                            }
                                            menuActions.add(MenuAction.BALANCE_ENQUIRY);
                                            menuActions.add(MenuAction.MINI_STATEMENT);
                                            if (session.isIpayAepsEkycEnabled()) {
                                                menuActions.add(MenuAction.EKYC);
                                            }
                                            if (session.getLoginResponse().isEnableaeps2faipay()) {
                                                menuActions.add(MenuAction.DAILY_2FA_AEPS);
                                            }
                                            if (session.getLoginResponse().isEnableap2faipay()) {
                                                menuActions.add(MenuAction.DAILY_2FA_AADHAR_PAY);
                                            }


                                            // AppFlow takes twelve positional booleans: six
                                            // eKYC-OTP flags, then six eKYC flags, each group in
                                            // the order ipay, paysprint, fingpay, lordafen,
                                            // yesbank, eko. Reordering or dropping one shifts
                                            // every later flag onto the wrong provider. Here the
                                            // ipay and fingpay OTP flags and both 2FA switches
                                            // come from session helpers, not the login response.
                                            AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                                    .doRootCheck(false)
                                                    .doTestDeviceCheck(false)
                                                    .doVersionCheck(false)
                                                    .provider(Provider.INSTANTPAY)
                                                    .enableDaily2fa(session.isIpayAepsDaily2faEnabled())
                                                    .enableTxn2fa(session.isIpayAepsTxn2faEnabled())
                                                    .sslPinning(new SslPinningConfiguration(false, AppConstants.SSL_PIN_DOMAIN, Collections.singletonList(AppConstants.SSL_PIN_HASH)))
                                                    .mainMenu(menuActions)
                                                    .twofacharge(session.getAeps2faCharge())
                                                    .lat(session.getLat())
                                                    .lng(session.getLong())
                                                    .appFlow(new AppFlow(
                                                            session.isIpayAepsEkycOtpEnabled(),
                                                            session.getLoginResponse().isEnablepaysprintaepsekycotp(),
                                                            session.isFingpayAepsEkycOtpEnabled(),
                                                            session.getLoginResponse().isEnableclareinfotechaepsekycotp(),
                                                            session.getLoginResponse().isEnableyesbankaepsekycotp(),
                                                            session.getLoginResponse().isEnableekoaepsekycotp(),

                                                            session.getLoginResponse().isEnableipayaepsekyc(),
                                                            session.getLoginResponse().isEnablepaysprintaepsekyc(),
                                                            session.getLoginResponse().isEnablefingpayaepsekyc(),
                                                            session.getLoginResponse().isEnableclareinfotechaepsekyc(),
                                                            session.getLoginResponse().isEnableyesbankaepsekyc(),
                                                            session.getLoginResponse().isEnableekoaepsekyc()
                                                    ))
                                                    .retailerDetail(new RetailerDetail(session.getUserApiToken(), session.getAadhaarNumberText()));
                                            // Starts the SDK's splash activity with the finished
                                            // configuration. The build call happens here, so every
                                            // builder setting above must be in place by this
                                            // point.
                                            SplashActivity.Companion.start(context, builder.build());
                                        } else {
                                            context.startActivity(new Intent(context, KYCIPayActivity.class));
                                            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                        }
                                        }
                                        // Reads a static callback that may not be registered. It
                                        // is called with "loc" whenever the tag is "SETAEPS",
                                        // whatever the permission or KYC outcome.
                                        HomeActionListener homeActionListener = AppConstants.activityCallback;
                                        if (homeActionListener != null) {
                                            homeActionListener.onAction(session, null, "", "loc");
                                        }
                                    } else {
                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(tag).setContentText(message).show();
                                    }
                                }
                            };
                            // The anonymous listener captures the item list and the session, so
                            // the reply is handled in this screen's context even though this
                            // activity is not the listener here.
                            AepsSetupApi.getInstance(context).sendRequest(aepsListener, AppConstants.URL_AEPS_SETUP, params);
                            return;
                        }
                        // Reached only when the connectivity check fails; the connected path
                        // returned earlier.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.network_conn))
                                .show();
                    } else if (id == 1L) {
                        // Same request and reply shape as tile 0, but the reply takes a different
                        // KYC route and configures a different provider.
                        if (ConnectivityUtils.instance.isConnected(context)) {
                            progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                            showProgress();
                            HashMap<String, String> params = new HashMap<>();
                            params.put(AppConstants.KEY_USER_TOKEN, session.getUserApiToken());
                            params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                            ApiResponseListener aepsListener = new ApiResponseListener() {
                                @Override
                                public void onServerResponse(String tag, String message) {
                                    hideProgress();
                                    if (tag.equals("SETAEPS")) {
                                        if (AppPreferences.hasRequiredPermissions(context)) {
                                            // An unapproved Eko KYC triggers a status request. Its
                                            // reply goes to this activity's onServerResponse, not to the
                                            // anonymous listener above, and the SDK is not started
                                            // in that case.
                                            if (!session.getLoginResponse().isIsekokycapproved()) {
                                                // Sends the status request through the
                                                // activity-level listener. Which code comes back
                                                // then decides whether the KYC screen or the OTP
                                                // dialog appears.
                                                requestKycStatus();
                                            } else {
                                                    // The eKYC entry here depends on a login-response
                                                    // flag, not on the session helper that tile 0 uses.
                                                    ArrayList<MenuAction> menuActions = new ArrayList<>();
                                                    menuActions.add(MenuAction.CASH_WITHDRAWAL);
                                                    if(session.getLoginResponse().isEnableaadhaarpay()) {
                                                        menuActions.add(MenuAction.AADHAR_PAY);
                                                    }
                                                    menuActions.add(MenuAction.BALANCE_ENQUIRY);
                                                    menuActions.add(MenuAction.MINI_STATEMENT);
                                                    if (session.getLoginResponse().isEnableekoaepsekyc()) {
                                                        menuActions.add(MenuAction.EKYC);
                                                    }
                                                    if (session.getLoginResponse().isEnableaeps2faeko()) {
                                                        menuActions.add(MenuAction.DAILY_2FA_AEPS);
                                                    }
                                                    if (session.getLoginResponse().isEnableap2faeko()) {
                                                        menuActions.add(MenuAction.DAILY_2FA_AADHAR_PAY);
                                                    }


                                                    // Unlike tile 0, the daily and per-transaction 2FA
                                                    // switches and all twelve AppFlow flags come
                                                    // straight from the login response.
                                                    AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                                            .doRootCheck(false)
                                                            .doTestDeviceCheck(false)
                                                            .doVersionCheck(false)
                                                            .provider(Provider.EKO)
                                                            .enableDaily2fa(session.getLoginResponse().isEnableekoaepsdaily2fa())
                                                            .enableTxn2fa(session.getLoginResponse().isEnableekoaepstxn2fa())
                                                            .sslPinning(new SslPinningConfiguration(false, AppConstants.SSL_PIN_DOMAIN, Collections.singletonList(AppConstants.SSL_PIN_HASH)))
                                                            .mainMenu(menuActions)
                                                            .twofacharge(session.getAeps2faCharge())
                                                            .lat(session.getLat())
                                                            .lng(session.getLong())
                                                            .appFlow(new AppFlow(
                                                                    session.getLoginResponse().isEnableipayaepsekycotp(),
                                                                    session.getLoginResponse().isEnablepaysprintaepsekycotp(),
                                                                    session.getLoginResponse().isEnablefingpayaepsekycotp(),
                                                                    session.getLoginResponse().isEnableclareinfotechaepsekycotp(),
                                                                    session.getLoginResponse().isEnableyesbankaepsekycotp(),
                                                                    session.getLoginResponse().isEnableekoaepsekycotp(),

                                                                    session.getLoginResponse().isEnableipayaepsekyc(),
                                                                    session.getLoginResponse().isEnablepaysprintaepsekyc(),
                                                                    session.getLoginResponse().isEnablefingpayaepsekyc(),
                                                                    session.getLoginResponse().isEnableclareinfotechaepsekyc(),
                                                                    session.getLoginResponse().isEnableyesbankaepsekyc(),
                                                                    session.getLoginResponse().isEnableekoaepsekyc()
                                                            ))
                                                            .retailerDetail(new RetailerDetail(session.getUserApiToken(), session.getAadhaarNumberText()));
                                                    // Reached only when the permission check passes and
                                                    // the KYC flag tested above is approved.
                                                    SplashActivity.Companion.start(context, builder.build());
                                            }
                                        }
                                        // Runs after either KYC outcome, including the status
                                        // request path, as long as the setup tag was "SETAEPS".
                                        HomeActionListener homeActionListener = AppConstants.activityCallback;
                                        if (homeActionListener != null) {
                                            homeActionListener.onAction(session, null, "", "loc");
                                        }
                                    } else {
                                        // Any other setup tag appears as a warning and starts
                                        // neither the SDK nor a KYC check.
                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(tag).setContentText(message).show();
                                    }
                                }
                            };
                            AepsSetupApi.getInstance(context).sendRequest(aepsListener, AppConstants.URL_AEPS_SETUP, params);
                            return;
                        }
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.network_conn))
                                .show();
                    } else if (id == 2L) {
                        // Settlement tiles open their screens at once, with no network check or
                        // setup request.
                        context.startActivity(new Intent(context, SettlementActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (id == 3L) {
                        context.startActivity(new Intent(context, EkoSettlementActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }

                }

            });

        } catch (Exception ex) {
            // The exception is logged after the tag. Once it is caught, the grid may have no
            // adapter or click listener, depending on where it was thrown.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Builds up to four add-money tiles. Ids 0 and 2 need both the native flag and a matching
     * native API name, id 1 needs the QR flag plus its API name, and id 3 needs only the pay flag.
     */
    public void setupUpiMenu() {
        try {

            GridView gridView = findViewById(R.id.gridview);

            final List<TabBean> items = new ArrayList<>();

            // Both checks must pass. For example, a native flag of "true" with no "icici" API
            // leaves this tile out, and the next tile present keeps its own id.
            if (session.getNativeFlag().equals("true") && session.hasNativeApi("icici"))
                items.add(new TabBean(0L, R.drawable.ic_rupees, session.getSetting().getIcici(), session.getSetting().getDesc_icici(), "#eef5ff"));

            // Uses a fixed label rather than a settings value, and the QR flag rather than the
            // native flag.
            if (session.getShowQrCode().equals("true") && session.hasNativeApi("iciciqr"))
                items.add(new TabBean(1L, R.drawable.qrcode, "ICICI QR Code", "", "#eef5ff"));

            if (session.getNativeFlag().equals("true") && session.hasNativeApi("mrobo"))
                items.add(new TabBean(2L, R.drawable.ic_mobrob, session.getSetting().getMrobo(), session.getSetting().getDesc_mrobo(), "#eef5ff"));

            // The only tile here that does not depend on a native API name.
            if (session.getPayFlag().equals("true"))
                items.add(new TabBean(3L, R.drawable.ic_payment_request, getResources().getString(R.string.PAYMENT_REQUEST), "", "#eef5ff"));

            BaseListAdapter<TabBean> gridAdapter = new TabGridAdapter(context, items, "0");
            gridAdapter.notifyDataSetChanged();
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                    // The same id-based dispatch as the AEPS menu. Every branch only starts an
                    // activity with the slide-right transition.
                    long id = items.get(position).getId();
                    if (id == 0L) {
                        context.startActivity(new Intent(context, UsingUPIActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (id == 1L) {
                        context.startActivity(new Intent(context, AcceptPaymentsActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (id == 2L) {
                        context.startActivity(new Intent(context, UsingMobRobUPIActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (id == 3L) {
                        context.startActivity(new Intent(context, PaymentRequestActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }

            });

        } catch (Exception ex) {
            // The same crash logging as setupAepsMenu. A failure partway through can leave the
            // grid unwired.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Called only from the tile 1 setup reply when the KYC flag reads not approved. Its reply
     * arrives in onServerResponse through the listener field.
     */
    public final void requestKycStatus() {

        try {
            if (ConnectivityUtils.instance.isConnected(context)) {
                // Uses the loading message, while the setup and OTP requests use the please-wait
                // message.
                progressDialog.setMessage(AppConstants.MSG_LOADING);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_TOKEN, session.getUserApiToken());
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                // The listener field must already be set by onCreate, or the reply would go
                // nowhere.
                KycStatusApi.getInstance(context).sendRequest(listener, AppConstants.URL_KYC_STATUS, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    // Handles the KYC status and OTP verification responses by their result code.
    @Override
    public void onServerResponse(String tag, String message) {
        // Each branch compares the tag as an exact string. An unlisted tag, including any
        // setup-style tag, falls to the generic warning.
        try {
            // Runs first, so the spinner shown by requestKycStatus or verifyOtp closes whatever
            // the tag is.
            hideProgress();
            // Opens the KYC screen with the KYC extra set to "NO"; the server message is not
            // shown.
            if (tag.equals("1317")) {
                Intent intent = new Intent(context, KycActivity.class);
                intent.putExtra(AppConstants.EXTRA_KYC, "NO");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (tag.equals("1282")) {

                // Shows the server message inside the OTP dialog, where the entered code can be
                // sent to verifyOtp.
                showOtpDialog(message);

            } else if (tag.equals("876")) {
                // Shows the message as a centered toast before opening the same KYC screen as the
                // "1317" branch.
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(context, KycActivity.class);
                intent.putExtra(AppConstants.EXTRA_KYC, "NO");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (tag.equals("302")) {
                // Handled the same way as "1282". A failed verification that returns this tag
                // reopens the dialog, so the user can try again.
                showOtpDialog(message);
            } else {
                // The server message becomes the body of a warning with a fixed title.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)

                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a modal OTP prompt. Its only exits are cancel, which drops the entry, and a submit
     * that passes the length check.
     */
    public final void showOtpDialog(String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Non-cancelable, so back presses and outside taps do not close it; the cancel button
            // does.
            dialog.setCancelable(false);
            // Clears the window background so the rounded layout shows without the default dialog
            // frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            TextView summary = dialog.findViewById(R.id.summary);
            // Shows the server message from the reply that opened the dialog.
            summary.setText(message);
            final EditText text = dialog.findViewById(R.id.input_otp);


            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed input must be at least two characters. For example, "12" is
                    // sent, while " 7 " trims to "7" and is ignored, and the dialog stays open
                    // with no message.
                    if (text.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        // The dialog is dismissed before the request starts, so a network failure
                        // shows only the warning and does not reopen the prompt.
                        verifyOtp(text.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the token, the trimmed OTP and the source. The reply comes back into onServerResponse, so
     * the same result codes drive what happens next.
     */
    public final void verifyOtp(String otp) {
        // Mirrors requestKycStatus, with the OTP added to the token and source. Offline, it shows
        // the network warning and sends nothing.
        try {
            if (ConnectivityUtils.instance.isConnected(context)) {
                progressDialog.setMessage(AppConstants.MSG_PLEASE_WAIT);
                showProgress();
                final HashMap<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_TOKEN, session.getUserApiToken());
                params.put(AppConstants.KEY_OTP, otp);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                // Uses OtpApi's request method rather than sendRequest. The reply goes to the
                // listener field, so the OTP result follows the same tag branches as the status
                // check.
                OtpApi.getInstance(context).request(listener, AppConstants.URL_KYC_OTP, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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
     * Shows the dialog only when it is hidden, so a second call while a request is pending does
     * nothing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so reply handlers can call it even if the spinner was never
     * shown.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
