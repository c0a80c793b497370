/*
 * Starts the app as a device would, with Firebase, the TestBackend server and the location service
 * in place, and opens the manifest's launcher activity, LoginActivity. It checks that the login
 * screen shows the number field, the login and call buttons, and support details matching
 * SessionPrefs. describe walks the visible view tree so the test can print every text or hint on
 * screen.
 */
package com.zallenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.session.SessionPrefs;

import com.zallenex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher opens against the backend stand-in; prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loginScreenOpensWithNumberFieldButtonsAndSupportDetails() {
        TestApp.start();
        TestApp.bindLocationService();
        // The launch intent is taken from the manifest through the package manager, so this also
        // checks that LoginActivity is the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zallenex");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        SessionPrefs session = new SessionPrefs(activity);
        // The first LoginActivity fetches the settings that fill SessionPrefs, and a non-empty
        // website marks their arrival. A second activity is then built so its screen is set up
        // from the stored values.
        TestApp.idleUntil(() -> !session.getWebsite().isEmpty());
        activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();

        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("LoginActivity shows:\n" + screen);

        EditText number = activity.findViewById(R.id.input_username);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertTrue(((Button) activity.findViewById(R.id.btn_login)).isShown());
        assertTrue(activity.findViewById(R.id.btn_call_req).isShown());
        String details = ((TextView) activity.findViewById(R.id.btn_details)).getText().toString();
        // The whole details text is the failure message, so a mismatch shows what the screen
        // actually held.
        assertTrue(details, details.contains("Website : " + session.getWebsite()));
        assertTrue(details, details.contains("Email ID : " + session.getEmail()));
        assertTrue(details, details.contains("WhatsApp : " + session.getWhatsappNumber()));
    }

    /**
     * Depth-first walk in which a view that is not shown is skipped along with its whole subtree.
     * Each shown TextView, Buttons and EditTexts included, adds a line with its class name and its
     * text. An empty text is replaced by the hint in brackets, or by "[]" when there is no hint
     * either.
     */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            out.append(view.getClass().getSimpleName()).append(": ")
                    .append(text.length() > 0 ? text : "[" + (hint == null ? "" : hint) + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
