package api;

import android.content.Context;

import java.util.HashMap;

import app.session.SessionPrefs;
import config.AppConstants;
import listener.ApiResponseListener;
import requests.SessionRequest;

/**
 * The user's data: with ACTION_HOME it fetches the login payload again and stores it before calling back
 * "SUCCESS"; with LOGIN_OTP_URL it asks a new login OTP ("LOGINOTP" with the whole answer). The user
 * (mobile number) goes as the username with the type as the flag, and the stored api token with them.
 * Both callers pass the boolean as true; the answer alone decides what is stored.
 */
public final class HomeDataApi extends SessionRequest {
    private static final HomeDataApi INSTANCE = new HomeDataApi();

    public static HomeDataApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String user, String type, boolean flag, String url, HashMap<String, String> params) {
        HashMap<String, String> form = new HashMap<>(params);
        form.put(AppConstants.PARAM_USERNAME, user);
        form.put(AppConstants.FLAG_KEY, type);
        form.put(AppConstants.PARAM_USER, new SessionPrefs(context).getUserApiToken());
        post(listener, url, form);
    }
}
