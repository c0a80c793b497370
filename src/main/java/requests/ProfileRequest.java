package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ApiResponseListener;

/** The user's profile: stores the session (name, email, picture, flags) the drawer header reads. */
public final class ProfileRequest extends ServerRequest {
    private static final ProfileRequest INSTANCE = new ProfileRequest();

    public static ProfileRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void serverRequest(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SUCCESS")) {
            storeSession(json);
        }
        super.answer(listener, code, json, body);
    }
}
