package requests;

import org.json.JSONException;
import org.json.JSONObject;

import listener.ApiResponseListener;

/** A request whose "SUCCESS" answer carries the user's payload: it is stored before the caller hears of it. */
public abstract class SessionRequest extends ServerRequest {
    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SUCCESS")) {
            storeSession(json);
        }
        super.answer(listener, code, json, body);
    }
}
