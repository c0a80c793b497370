/*
 * Reads the unread count through ServerRequest's POST. "SUCCESS" calls back "ND" with the count as
 * a string; any other code gets the default statuscode and status callback.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import listener.ApiResponseListener;

/** The user's unread notifications: calls back "ND" with their count. */
public final class NotificationCountRequest extends ServerRequest {
    private static final NotificationCountRequest INSTANCE = new NotificationCountRequest();

    public static NotificationCountRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SUCCESS")) {
            // getString throws if "count" is missing; post() catches that JSONException and calls
            // back "ERROR" with the body instead.
            listener.onServerResponse("ND", json.getString("count"));
        } else {
            super.answer(listener, code, json, body);
        }
    }
}
