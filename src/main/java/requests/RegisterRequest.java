package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ApiResponseListener;

/** Registration with the OTP: on "SUCCESS" stores the new user's session before calling back. */
public final class RegisterRequest extends ServerRequest {
    private static final RegisterRequest INSTANCE = new RegisterRequest();

    public static RegisterRequest getInstance(Context context) {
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
