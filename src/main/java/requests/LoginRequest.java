/*
 * Posts the login request and always calls back with the tag "LOGINOTP" and the raw answer body.
 * The caller therefore parses statuscode and the other fields itself.
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ApiResponseListener;

/** Login by mobile number: calls back "LOGINOTP" with the whole answer (statuscode, status, isreg, hash). */
public final class LoginRequest extends ServerRequest {
    private static final LoginRequest INSTANCE = new LoginRequest();

    public static LoginRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void send(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        // The statuscode is ignored here, so both "SUCCESS" and an error code arrive as "LOGINOTP"
        // with the full body.
        listener.onServerResponse("LOGINOTP", body);
    }
}
