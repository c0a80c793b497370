/*
 * A singleton request for the home banners that stores the parsed banners before the listener
 * hears the answer.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallenex.model.BannerBean;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import cache.AppCache;
import listener.ApiResponseListener;
import requests.ServerRequest;

/** The home banners: fills AppCache.bannerList, then calls back "899". */
public final class BannerApi extends ServerRequest {
    private static final BannerApi INSTANCE = new BannerApi();

    public static BannerApi getInstance(Context context) {
        return with(INSTANCE, context);
    }

    public void request(ApiResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void answer(ApiResponseListener listener, String code, JSONObject json, String body) throws JSONException {
        // Only the code "899" triggers parsing, and a missing "banners" array throws JSONException
        // before the listener is called.
        if (code.equals("899")) {
            // Replaces the cached list with a new one instead of appending, so a screen holding
            // the old list keeps stale banners.
            AppCache.bannerList = new Gson().fromJson(json.getJSONArray("banners").toString(), new TypeToken<List<BannerBean>>() {
            }.getType());
        }
        // Runs for every code, after the cache is filled.
        super.answer(listener, code, json, body);
    }
}
