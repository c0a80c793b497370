/*
 * On a "SUCCESS" answer, stores the offer's enable flag, title and content in SessionPrefs. Every
 * statuscode then gets the default statuscode and status callback.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionPrefs;
import listener.ApiResponseListener;

/** The current offer: stores whether it shows, its title and its HTML content. */
public final class OffersRequest extends ServerRequest {
    private static final OffersRequest INSTANCE = new OffersRequest();

    public static OffersRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SUCCESS")) {
            // All three fields are read with getString, so a missing one throws before anything is
            // stored, and the caller gets "ERROR" instead of the default callback.
            new SessionPrefs(context).setOfferDetails(json.getString("enable"), json.getString("title"), json.getString("content"));
        }
        super.answer(listener, code, json, body);
    }
}
