/*
 * Checks how a host app enters the SDK and where each entry leads. configuration builds an
 * AepsConfiguration that varies only in the daily 2FA flag and two AppFlow eKYC flags. started
 * passes it to SplashActivity.Companion.start from a plain Robolectric activity and returns the
 * intent that start fired. splashGoesOn then runs that intent's screen against the TestBackend
 * server until it starts the next screen. The first test covers the choice start makes, and the
 * second covers the choice the splash makes after fetching the settings.
 */
package com.lordafen.aepssdk.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.ui.ekycotp.EkycOtpActivity;
import com.lordafen.aepssdk.ui.main.MainActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.AppFlow;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;

import backend.TestBackend;
import com.zallenex.TestApp;
import config.AppConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsManager;
import session.AepsSessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** The SDK start job: SplashActivity.start as the host calls it, then the splash against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /**
     * The three flags go into enableDaily2fa and into the sixth and twelfth AppFlow arguments.
     * Everything else is fixed, including EKO as provider and Aadhaar number 123412341234; the
     * stored daily 2FA key in the last test depends on both.
     */
    private static AepsConfiguration configuration(boolean daily2fa, boolean ekyc, boolean ekycOtp) throws Exception {
        return new AepsConfiguration.Builder()
                .provider(Provider.EKO).enableDaily2fa(daily2fa).enableTxn2fa(false)
                .sslPinning(new SslPinningConfiguration(false, AppConstants.SSL_PIN_DOMAIN, Collections.singletonList("")))
                .mainMenu(new ArrayList<>(Collections.singletonList(MenuAction.CASH_WITHDRAWAL)))
                .twofacharge("5").lat("12.9").lng("77.6")
                .appFlow(new AppFlow(false, false, false, false, false, ekycOtp, false, false, false, false, false, ekyc))
                .retailerDetail(new RetailerDetail("token-1", "123412341234")).build();
    }

    /**
     * The host is a fresh activity on each call, and getNextStartedActivity pops the intent, so
     * each call returns only what this start fired.
     */
    private static Intent started(AepsConfiguration configuration) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.Companion.start(host, configuration);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the splash the intent names until it starts the next screen (the settings come over the network). */
    private static Intent splashGoesOn(Intent intent) {
        // The server is started before the splash is built, because the splash asks it for the
        // settings while starting.
        TestBackend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Waits with peek, which leaves the intent queued, so the getNextStartedActivity below can
        // still take it.
        TestApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash never went on", next);
        // A splash that hands over to the next screen is expected to finish itself as well.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void startOpensTheOtpEkycOnlyWhenBothFlagsAreOn() throws Exception {
        // Pairs of (ekyc, ekycOtp): (false,false), (true,false) and (false,true) all open
        // SplashActivity; only (true,true) goes straight to EkycOtpActivity.
        assertEquals(SplashActivity.class.getName(), started(configuration(false, false, false)).getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), started(configuration(false, true, false)).getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), started(configuration(false, false, true)).getComponent().getClassName());
        assertEquals(EkycOtpActivity.class.getName(), started(configuration(false, true, true)).getComponent().getClassName());
    }

    @Test
    public void splashFetchesTheSettingsThenOpensTheMenuOrDaily2fa() throws Exception {
        Intent next = splashGoesOn(started(configuration(false, false, false)));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The settings reply is kept in the AepsSessionManager singleton; the notes text and the
        // two-entry device list are the values expected from the TestBackend server for EKO.
        assertEquals("AEPS services (EKO)", AepsSessionManager.Companion.getInstance().getSettingResponse().getAepshomescreennotes());
        assertEquals(2, AepsSessionManager.Companion.getInstance().getSettingResponse().getAepsdevicelist().size());

        // With daily 2FA on and nothing stored for today, the splash sends the user to
        // AuthenticateActivity with type DAILY instead of to the menu.
        next = splashGoesOn(started(configuration(true, false, false)));
        assertEquals(AuthenticateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DAILY", next.getStringExtra(common.IntentKeys.Keys.INSTANCE.type2faExtra()));

        // today's daily 2FA already done (as AuthenticateActivity stores it): straight to the menu
        Intent splash = started(configuration(true, false, false));
        // The key ends in the provider EKO and the configuration's Aadhaar number, and the value
        // is today's date as dd/MM/yyyy. It is written after started and before splashGoesOn
        // builds the splash that reads it.
        PrefsManager.Instance.putString("LAST_2FA_ATEKO123412341234", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        assertEquals(MainActivity.class.getName(), splashGoesOn(splash).getComponent().getClassName());
    }
}
