/*
 * Posts the KYC status request on ServerRequest's shared queue. Each getInstance rebinds the
 * single instance to the caller's application context.
 */
package network;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** The user's KYC status: "1282"/"302" OTP sent, "876" KYC needed, "1317" verified. */
public final class KycStatusApi extends ServerRequest {
    private static final KycStatusApi INSTANCE = new KycStatusApi();

    public static KycStatusApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void sendRequest(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
