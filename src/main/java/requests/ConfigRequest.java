/*
 * Posts the configuration request. A "SUCCESS" statuscode stores the support settings and does not
 * call the listener at all; any other statuscode goes to the default callback with the code and
 * status.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ApiResponseListener;

/** The app configuration: stores the support settings the login screen shows; calls back only when it fails. */
public final class ConfigRequest extends ServerRequest {
    private static final ConfigRequest INSTANCE = new ConfigRequest();

    public static ConfigRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void send(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        // A caller that waits for success has to read the stored settings, because no callback
        // comes on "SUCCESS".
        if (code.equals("SUCCESS")) {
            storeSupport(json);
        } else {
            super.answer(listener, code, json, body);
        }
    }
}
