/*
 * A singleton ServerRequest that posts the given params to the given url.
 */
package api;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** The "call me" request: "CALL" with the message. */
public final class BalanceApi extends ServerRequest {
    private static final BalanceApi INSTANCE = new BalanceApi();

    public static BalanceApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    /**
     * The answer is handled by ServerRequest, which this class does not override.
     */
    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
