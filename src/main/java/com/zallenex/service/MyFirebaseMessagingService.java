/*
 * Receives Firebase Cloud Messaging data messages and new registration tokens. For each data
 * message, onMessageReceived packs the title, body, an empty icon and a local timestamp into a
 * JSON object, stores any balance values from the payload in SessionPrefs, tells the home listener
 * on the main thread, and then hands the JSON to showNotification, which builds and posts one
 * system notification. onNewToken saves the token in two preference stores and broadcasts it
 * inside the app. A payload that fails to parse is caught and logged, so only that message is
 * dropped.
 */
package com.zallenex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zallenex.R;
import com.zallenex.activity.NotificationsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import config.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import listener.HomeActionListener;

import org.json.JSONObject;

import app.session.SessionPrefs;

import crash.CrashReporter;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Counts the notifications built by this service instance. It is pre-incremented in
     * showNotification, so the first notification carries the number 1.
     */
    public int notificationCount = 0;

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Shared by onMessageReceived and the listener callback it posts, which receives this same
     * session object.
     */
    public SessionPrefs session;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            // If this throws, session stays null, and a later balance update throws into the
            // catch of onMessageReceived.
            session = new SessionPrefs(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (AppConstants.DEBUG)
            Log.e("From", " = " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            if (AppConstants.DEBUG)
                Log.e("Data Payload: ", " = " + remoteMessage.getData().toString());

            try {
                // Collects the fields under the keys that showNotification reads back with
                // getString.
                JSONObject json = new JSONObject();

                // Uses a 12-hour clock with an AM/PM marker and two spaces after the date, so a
                // time of 14:05 comes out as 02:05 PM.
                DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa");
                String timeStamp = timestampFormat.format(Calendar.getInstance().getTime());
                String title = remoteMessage.getData().get("title");
                String body = remoteMessage.getData().get("body");

                // With org.json, putting a null value removes the key, so a payload without a
                // title or body makes getString in showNotification throw and no notification is
                // posted.
                json.put("title", title);
                json.put("body", body);
                // Because the icon is empty here, showNotification skips the image download for
                // these messages.
                json.put("icon", "");
                json.put("timestamp", timeStamp);

                // The payload also carries the updated balances.
                balance = remoteMessage.getData().get(AppConstants.KEY_BALANCE);
                dmrBalance = remoteMessage.getData().get(AppConstants.KEY_DMR_BALANCE);

                // A missing or empty value skips its update; the notification is still shown.
                // Double.valueOf("50").toString() stores "50.0", and text that is not a number
                // throws into the catch below, so nothing is stored or shown.
                if (balance != null && balance.length() > 0) {
                    session.setUserBalance(Double.valueOf(balance).toString());
                }

                if (dmrBalance != null && dmrBalance.length() > 0) {
                    session.setDmrUserBalance(Double.valueOf(dmrBalance).toString());
                }
                // The static listener is read once into a local, so the posted runnable uses the
                // value seen at this point.
                HomeActionListener homeActionListener = AppConstants.homeActionListener;
                if (homeActionListener != null) {
                    // The listener runs on the main looper rather than on the thread delivering
                    // the message, and it is posted only after both balances are stored.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            homeActionListener.onAction(session, null, "BAL", "2");
                        }
                    });
                }

                // The notification is shown only after the balances have been stored.
                showNotification(json);
            } catch (Exception e) {
                if (AppConstants.DEBUG)
                    Log.e("Exception: ", e.getMessage());
            }
        }
    }

    /**
     * Stores a new messaging token and broadcasts it locally.
     */
    @Override
    public void onNewToken(String token) {
        // The token is saved before the broadcast, so a receiver that reads the preferences
        // already finds it.
        storeToken(token);
        sendRegistrationToServer(token);

        // The broadcast goes through LocalBroadcastManager, so only receivers in this app process
        // get the "token" extra.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        sendRegistrationToServer(token);
    }

    /**
     * Overwritten for each message; they keep the last values received by this instance.
     */
    public Intent notificationIntent;
    public String balance = "";
    public String dmrBalance = "";

    /**
     * Intentionally does nothing with the token.
     *
     * @param token The new token.
     */
    public final void sendRegistrationToServer(String token) {
    }

    /**
     * Writes the token under "regId" in the "ah_firebase" preferences and also into SessionPrefs;
     * commit writes synchronously before the method returns.
     */
    public final void storeToken(String token) {
        //save token
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", token);
        editor.commit();

        new SessionPrefs(getApplicationContext()).setRegId(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    public final void showNotification(JSONObject json) {
        try {
            Bitmap bitmap = null;
            // Reads from a copy of the given object; a missing key makes getString throw a
            // JSONException, which the outer catch reports.
            JSONObject data = new JSONObject(json.toString());
            String title = data.getString("title");
            String text = data.getString("body");
            String icon = data.getString("icon");
            String time = data.getString("timestamp");


            if (AppConstants.DEBUG) Log.e("title: ", "" + title);
            if (AppConstants.DEBUG) Log.e("body: ", "" + text);
            if (AppConstants.DEBUG) Log.e("icon: ", "" + icon);
            if (AppConstants.DEBUG) Log.e("timestamp: ", "" + time);

            notificationIntent = new Intent(this, NotificationsActivity.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("body", text);
            notificationIntent.putExtra("time", time);
            notificationIntent.putExtra("icon", icon);

            // With request code 0 and FLAG_UPDATE_CURRENT, the pending intent is reused and its
            // extras are replaced, so tapping opens NotificationsActivity with the latest
            // message's data.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "default")
                            .setContentTitle(title)
                            .setContentText(text)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(contentIntent)
                            .setContentInfo("Hello")
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                            .setColor(getResources().getColor(R.color.colorAccent))
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setNumber(++notificationCount)
                            .setSmallIcon(R.mipmap.ic_launcher);


            // When the icon holds a URL, the image is downloaded on the current thread and shown
            // as a big picture with the body as its summary.
            if (null != icon) {

                try {
                    if (!"".equals(icon)) {
                        URL url = new URL(icon);
                        InputStream input = url.openConnection().getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap).setSummaryText(text));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Oreo or higher versions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create or update.
                NotificationChannel channel = new NotificationChannel("default",
                        "App Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Firebase Cloud Messaging");
                channel.setShowBadge(true);
                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                // Timings in milliseconds, alternating off and on from the start: wait 100,
                // vibrate 200, wait 300, vibrate 400, wait 500.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);
            }

            // Every notification uses id 0, so each new one replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
            // The tag is logged first so the recorded exception is tied to this service in the
            // crash report.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

}
