package requests;

import android.content.Context;

import java.util.Map;

import listener.ApiResponseListener;

/** Asks the OTP again for the mobile number; "OTP" when the app is to request a new login OTP. */
public final class ResendOtpRequest extends ServerRequest {
    private static final ResendOtpRequest INSTANCE = new ResendOtpRequest();

    public static ResendOtpRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void serverRequest(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
