/*
 * On a "SUCCESS" answer, stores the "settings" object as JSON text and then the support settings
 * from the top level. Every statuscode ends with the default statuscode and status callback.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionPrefs;
import listener.ApiResponseListener;

/** The app settings: stores them (AEPS names, UPI texts) and the support settings. */
public final class SettingsRequest extends ServerRequest {
    private static final SettingsRequest INSTANCE = new SettingsRequest();

    public static SettingsRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SUCCESS")) {
            // getJSONObject throws when "settings" is missing, so neither part is stored and the
            // caller gets "ERROR".
            new SessionPrefs(context).setSettings(json.getJSONObject("settings").toString());
            storeSupport(json);
        }
        super.answer(listener, code, json, body);
    }
}
