package api;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** Logout (ACTION_LOG) and logout from every device (ACTION_LOG_ALL): "LOGOUT" with the message. */
public final class TransactionLogApi extends ServerRequest {
    private static final TransactionLogApi INSTANCE = new TransactionLogApi();

    public static TransactionLogApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
