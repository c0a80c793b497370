/*
 * Robolectric tests that drive the location service through the login screen and the Firebase
 * messaging service through its callbacks, then check what ends up in SessionPrefs, the home
 * screen's views, the notification manager and the log. clickLogin starts TestApp and binds
 * LocationUpdatesService before the login click, and fix simulates a GPS location and then idles
 * the main looper so the queued callbacks run. deliver calls onMessageReceived on a separate
 * thread and idles the main looper before any assertion. Every check reads stored values through a
 * new SessionPrefs over the same application.
 */
package com.zallenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.SessionPrefs;

import com.google.firebase.messaging.RemoteMessage;
import com.zallenex.R;
import com.zallenex.TestApp;
import com.zallenex.activity.CustomActivity;
import com.zallenex.activity.LoginActivity;
import com.zallenex.activity.NotificationsActivity;

import config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The location service as the login screen uses it, and the push-message service as Firebase drives it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager is where tests enable the GPS provider and inject fixes.
     */
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    /** The login click asks the bound service for one fix; it is stored, then updates end and the service stops, its thread with it. */
    @Test
    public void loginStoresTheFirstFixThenStopsTheService() throws Exception {
        // Both location permissions are granted before the click; the next test leaves them out
        // and gets a SecurityException instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationUpdatesService service = clickLogin();

        // The login click is expected to have started the service as well as bound it.
        assertEquals(LocationUpdatesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        fix(12.5, 77.25);
        SessionPrefs session = new SessionPrefs(app);
        assertEquals("12.5,77.25", session.getDeviceLocation());
        assertEquals("12.5", session.getLat());
        assertEquals("77.25", session.getLong());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A second fix after the service stopped itself must leave the first fix, 12.5,77.25,
        // stored, which shows that updates were removed.
        fix(1.0, 2.0);
        assertEquals("12.5,77.25", session.getDeviceLocation());
        // The handler's looper thread is captured before onDestroy; the test expects it to end
        // within five seconds of the destroy.
        Thread thread = service.handler.getLooper().getThread();
        service.onDestroy();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void withoutLocationPermissionNothingIsStored() {
        // Only the provider is enabled here, so the update request inside the service fails.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationUpdatesService service = clickLogin();

        fix(12.5, 77.25);
        assertEquals("", new SessionPrefs(app).getDeviceLocation());
        // With no fix delivered, the service never reaches its self-stop.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The logged text must begin with the status text followed by the exception's class name.
        assertTrue(logged(LocationUpdatesService.TAG, "Lost location permission. Could not request updates. java.lang.SecurityException"));
    }

    /**
     * Returns the bound service instance so that tests can inspect its shadow and its handler
     * thread.
     */
    private LocationUpdatesService clickLogin() {
        TestApp.start();
        LocationUpdatesService service = TestApp.bindLocationService();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_username)).setText("9876543210");
        activity.findViewById(R.id.btn_login).performClick();
        return service;
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // Runs the location callbacks and any work they post to the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A data message from a Firebase worker thread stores both balances, redraws the home screen's and posts a notification. */
    @Test
    public void pushMessageStoresBalancesRedrawsHomeAndNotifies() throws Exception {
        TestApp.start();
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // Lets work posted during the activity's setup finish before the message arrives.
        shadowOf(Looper.getMainLooper()).idle();

        deliver(message("150"));

        SessionPrefs session = new SessionPrefs(app);
        // "150" comes back as "150.0", so the balance is parsed as a number and stored as its
        // decimal text, while "20.5" is unchanged.
        assertEquals("150.0", session.getUserBalance());
        assertEquals("20.5", session.getDmrUserBalance());
        assertEquals(AppConstants.CURRENCY_SYMBOL + "150.0", ((TextView) home.findViewById(R.id.bal)).getText().toString());
        assertEquals(AppConstants.CURRENCY_SYMBOL + "20.5", ((TextView) home.findViewById(R.id.dmr_bal)).getText().toString());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Credit", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Credit", opens.getStringExtra("title"));
        assertEquals("Rs 150 added", opens.getStringExtra("body"));
        // The time must read as a four-digit year, month and day, two spaces, then a 12-hour time
        // with AM or PM. The actual value serves as the failure message.
        assertTrue(opens.getStringExtra("time"), opens.getStringExtra("time").matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void aBalanceThatIsNoNumberStoresAndShowsNothing() throws Exception {
        TestApp.start();
        deliver(message("fifty"));

        // "fifty" fails to parse, so the balance keeps its "0.0", no notification is posted and
        // the parse error is logged.
        assertEquals("0.0", new SessionPrefs(app).getUserBalance());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertTrue(logged("Exception: ", "For input string: \"fifty\""));
    }

    @Test
    public void aMessageWithoutBalancesStillNotifies() throws Exception {
        TestApp.start();
        // This message carries only a title and body, with no balance keys; the balance stays
        // "0.0", but a notification is still posted.
        deliver(new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("title", "Offer").addData("body", "New plans").build());

        assertEquals("0.0", new SessionPrefs(app).getUserBalance());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    /** Whether the services logged a line under tag that starts with start. */
    private static boolean logged(String tag, String start) {
        // Matches on the start of each logged message under the tag, so trailing text such as a
        // stack trace is ignored.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    private static RemoteMessage message(String balance) {
        return new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("title", "Credit")
                .addData("body", "Rs 150 added").addData(AppConstants.KEY_BALANCE, balance).addData(AppConstants.KEY_DMR_BALANCE, "20.5").build();
    }

    /** Firebase hands messages to the service on its own worker thread. */
    private static void deliver(RemoteMessage message) throws InterruptedException {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The worker is joined so the handler finishes before the idle, which then runs what it
        // posted to the main thread, such as the balance redraw.
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new token becomes the registration id and is broadcast as "registrationComplete". */
    @Test
    public void newTokenIsStoredAndBroadcast() {
        TestApp.start();
        // A one-element array lets the anonymous receiver hand the token back to the test.
        String[] received = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter("registrationComplete"));

        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        // Local broadcasts are dispatched through the main looper, so it is idled before the
        // receiver's result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-1", new SessionPrefs(app).getRegId());
        assertEquals("token-1", received[0]);
    }
}
