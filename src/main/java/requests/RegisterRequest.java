package requests;

import android.content.Context;

/** Registration with the OTP: on "SUCCESS" stores the new user's session before calling back. */
public final class RegisterRequest extends SessionRequest {
    private static final RegisterRequest INSTANCE = new RegisterRequest();

    public static RegisterRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }
}
