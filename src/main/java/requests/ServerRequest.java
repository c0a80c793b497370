/*
 * Shared base of the app's form POST requests. Each subclass keeps one static instance that with()
 * rebinds to the application context. post() queues the request on a single Volley queue created
 * on first use, then parses the reply and hands it to answer(). Subclasses override answer() to
 * store data before the default callback, or in place of it. storeSession and storeSupport write
 * parsed answers into SessionPrefs for them.
 */
package requests;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.session.SessionPrefs;
import crash.CrashReporter;
import listener.ApiResponseListener;

/**
 * What the app's requests share: each POSTs its caller's params as a form with Volley and hands the
 * JSON answer to answer() on the main thread, which by default calls back the answer's "statuscode"
 * as the tag and its "status" as the message (the whole answer for "LOGINOTP"). A failed request
 * calls back "ERROR" with the reason.
 */
public abstract class ServerRequest {
    /** The session fields of a user's payload (login, register, profile, home data), in saveLoginSession's order. */
    private static final String[] SESSION_FIELDS = {
            "loginstatus", "name", "ignoredbalance", "balance", "lastlogin", "lastactivity", "email", "lastlogintime",
            "lastactivitytime", "apitoken", "ignoredtoken", "firstname", "lastname", "outlet", "pincode", "address",
            "district", "statelogin", "prepaidflag", "postpaidflag", "dthflag", "datacardflag", "electricityflag", "gasflag",
            "broadbandflag", "insuranceflag", "impsenabled", "dthconnectionflag", "busbookingflag", "landlineflag", "waterbillflag", "dbo",
            "role", "providername", "mobilenumber", "amount", "time", "recharge", "addpermission", "reversepermission",
            "paypermission", "requestpermission", "imageflag", "kyc", "impstwoflag", "separatedmrbalance", "dmrbalance", "iconflag",
            "membersflag", "aadhaarnumbertext", "pancardtext", "gstintext", "aadhaarverified", "panverified", "gstinverified", "aadhaarfilepath",
            "pancardfilepath", "aadhaarpanflag", "pancardvalidation", "showflag", "ignoredflag", "master", "distributor", "retailer",
            "allowvendor", "allowdealer", "allowmdealer", "allowsdealer", "ipayflag", "impsekoflag", "aadhaarnumber", "pancard",
            "gstin", "aadhaarfrontpath", "aadhaarbackpath", "panfilepath", "profilepath", "shoppicturepath", "gstfilepath", "kycenabled",
            "kycstatus", "kycremark", "mplanflag", "saletarget", "totalsales", "remainingtarget", "totalsuccess", "totalfailed",
            "totalpending", "totalrefund", "pgminamount", "pgmaxamount", "pgenabled", "aepsenabled", "aepssettlementenabled", "ekosettlementenabled",
            "pgmainenabled", "pgdmrenabled", "keyvalue", "keydmrvalue", "nativevalue", "scantopay", "showqrcode", "pgupimin",
            "pgupimax", "loanenabled", "fastagenabled", "cabletvenabled", "clubsenabled", "creditcardenabled", "educationfeesenabled", "healthinsuranceenabled",
            "hospitalenabled", "housingsocietyenabled", "lifeinsuranceenabled", "lpggasenabled", "municipalservicesenabled", "municipaltaxesenabled", "mutualfundenabled", "subscriptionfeesenabled",
            "upinativeapi", "payumerchantkey", "payumerchantsalt", "ekokycapproved", "aadhaarpayenabled"};

    /**
     * One queue serves every subclass. It is created on the first post with that request's
     * application context and reused afterwards.
     */
    private static RequestQueue queue;
    /**
     * Set by with(); instances are shared, so each call points the instance at the latest caller's
     * application context.
     */
    protected Context context;

    /** Points a request singleton at the caller's application and returns it. */
    protected static <T extends ServerRequest> T with(T request, Context context) {
        // An application context lives as long as the app, so a static instance holding it keeps
        // no activity in memory.
        request.context = context.getApplicationContext();
        return request;
    }

    /** POSTs params to url; the answer reaches listener through answer(). */
    public final void serverRequest(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    protected final void post(final ApiResponseListener listener, String url, final Map<String, String> params) {
        // Locked on the class so that two threads posting at the same moment can't each create a
        // queue.
        synchronized (ServerRequest.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
        }
        // Volley runs this listener on the main thread. optString means a missing statuscode does
        // not throw and reaches answer() like any other code.
        StringRequest request = new StringRequest(Request.Method.POST, url, body -> {
            try {
                JSONObject json = new JSONObject(body);
                answer(listener, json.optString("statuscode"), json, body);
            } catch (JSONException e) {
                CrashReporter.getInstance().recordException(e);
                listener.onServerResponse("ERROR", body);
            }
        }, error -> listener.onServerResponse("ERROR", error.getMessage() != null ? error.getMessage() : error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body, using the caller's map as it
                // stands when the request is sent.
                return params;
            }
        };
        // A POST is neither cached nor sent twice.
        request.setShouldCache(false);
        // Each attempt waits 15000 ms and there are zero retries, so a timeout reaches the caller
        // once as "ERROR" after about 15 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue.add(request);
    }

    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        // Only "LOGINOTP" passes the whole body. Every other code passes the status field:
        // {"statuscode":"SUCCESS","status":"Done"} calls back ("SUCCESS", "Done").
        listener.onServerResponse(code, code.equals("LOGINOTP") ? body : json.optString("status"));
    }

    /** Stores a user's payload: the session fields, the login data, the notices and the operators. */
    protected final void storeSession(JSONObject json) throws JSONException {
        SessionPrefs session = new SessionPrefs(context);
        // v[i] holds SESSION_FIELDS[i] for all 125 names, and a missing field does not throw.
        String[] v = new String[SESSION_FIELDS.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = json.optString(SESSION_FIELDS[i]);
        }
        // The call passes v[0] to v[124] by position, so SESSION_FIELDS and saveLoginSession's
        // parameters have to change together and keep the same order.
        session.saveLoginSession(context, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19],
                v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29],
                v[30], v[31], v[32], v[33], v[34], v[35], v[36], v[37], v[38], v[39],
                v[40], v[41], v[42], v[43], v[44], v[45], v[46], v[47], v[48], v[49],
                v[50], v[51], v[52], v[53], v[54], v[55], v[56], v[57], v[58], v[59],
                v[60], v[61], v[62], v[63], v[64], v[65], v[66], v[67], v[68], v[69],
                v[70], v[71], v[72], v[73], v[74], v[75], v[76], v[77], v[78], v[79],
                v[80], v[81], v[82], v[83], v[84], v[85], v[86], v[87], v[88], v[89],
                v[90], v[91], v[92], v[93], v[94], v[95], v[96], v[97], v[98], v[99],
                v[100], v[101], v[102], v[103], v[104], v[105], v[106], v[107], v[108], v[109],
                v[110], v[111], v[112], v[113], v[114], v[115], v[116], v[117], v[118], v[119],
                v[120], v[121], v[122], v[123], v[124]);
        // The whole answer is also kept as JSON text, next to the separate fields.
        session.setLoginData(json.toString());
        // These use getJSONArray, so an answer without "appnotices" or "operators" throws after
        // the session fields and login data are already saved. post() turns that into "ERROR".
        session.setAppNotices(json.getJSONArray("appnotices").toString());
        session.setOperators(json.getJSONArray("operators").toString());
    }

    /** Stores the support settings (website, contact, email, support call, WhatsApp, GST rules, money-transfer names). */
    protected final void storeSupport(JSONObject json) {
        // Every field is read with optString, so a partial answer stores what is present and never
        // throws. The values follow setSupportSettings' parameter order.
        new SessionPrefs(context).setSupportSettings(json.optString("website"), json.optString("contact"), json.optString("email"),
                json.optString("address"), json.optString("hours"), json.optString("back"), json.optString("backpath"),
                json.optString("checkgst"), json.optString("forcegst"), json.optString("gstreadonly"), json.optString("allowgstskip"),
                json.optString("isusername"), json.optString("spname"), json.optString("ekoname"), json.optString("clarename"),
                json.optString("ipaydmrname"), json.optString("dmrsix"), json.optString("supportcall"), json.optString("whatsappnumber"));
    }
}
