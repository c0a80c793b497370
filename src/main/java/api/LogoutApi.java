package api;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** Logout (ACTION_LOG) and logout from every device (ACTION_LOG_ALL): "LOGOUT" with the message. */
public final class LogoutApi extends ServerRequest {
    private static final LogoutApi INSTANCE = new LogoutApi();

    public static LogoutApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
