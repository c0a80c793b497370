/*
 * Posts request parameters through the shared ServerRequest base. When an answer arrives with the
 * code SETAEPS, it first copies ten boolean AEPS flags and the string aeps2facharge from the JSON
 * into SessionPrefs. Every answer then goes on to the base class's handling.
 */
package service;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.session.SessionPrefs;
import listener.ApiResponseListener;
import requests.ServerRequest;

/** Sets up AEPS: on "SETAEPS" stores the AEPS flags the SDK configuration reads. */
public final class AepsSetupApi extends ServerRequest {
    /**
     * One eager instance serves every caller; getInstance hands it to the base's with() together
     * with the caller's context.
     */
    private static final AepsSetupApi INSTANCE = new AepsSetupApi();

    public static AepsSetupApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void sendRequest(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        if (code.equals("SETAEPS")) {
            // org.json's getters throw JSONException when a key is absent, so one missing key
            // stops both the store and the super call below.
            new SessionPrefs(context).setAepsFlags(json.getBoolean("enableipayaepsekyc"), json.getBoolean("enableipayaepsdaily2fa"),
                    json.getBoolean("enableipayaepstxn2fa"), json.getBoolean("enablefingpayaepsekyc"), json.getBoolean("enablefingpayaepsdaily2fa"),
                    json.getBoolean("enablefingpayaepstxn2fa"), json.getBoolean("isfingpaykycapproved"), json.getBoolean("isfingpayv2kycapproved"),
                    json.getString("aeps2facharge"), json.getBoolean("enableipayaepsekycotp"), json.getBoolean("enablefingpayaepsekycotp"));
        }
        super.answer(listener, code, json, body);
    }
}
