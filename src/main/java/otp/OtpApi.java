/*
 * Posts the KYC OTP on ServerRequest's queue. With no answer override, the caller gets the
 * answer's statuscode as the tag and its status as the message.
 */
package otp;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;
import requests.ServerRequest;

/** Sends the KYC OTP: "1317" verified, "1282"/"302" asked again, "876" KYC needed. */
public final class OtpApi extends ServerRequest {
    private static final OtpApi INSTANCE = new OtpApi();

    public static OtpApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
