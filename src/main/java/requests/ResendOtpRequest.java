package requests;

import android.content.Context;

/** Asks the OTP again for the mobile number; "OTP" when the app is to request a new login OTP. */
public final class ResendOtpRequest extends ServerRequest {
    private static final ResendOtpRequest INSTANCE = new ResendOtpRequest();

    public static ResendOtpRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }
}
