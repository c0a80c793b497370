package requests;

import android.content.Context;

/** The user's profile: stores the session (name, email, picture, flags) the drawer header reads. */
public final class ProfileRequest extends SessionRequest {
    private static final ProfileRequest INSTANCE = new ProfileRequest();

    public static ProfileRequest getInstance(Context context) {
        return with(INSTANCE, context);
    }
}
