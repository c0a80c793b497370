package api;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** The "call me" request: "CALL" with the message. */
public final class CallMeApi extends ServerRequest {
    private static final CallMeApi INSTANCE = new CallMeApi();

    public static CallMeApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
