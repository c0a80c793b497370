/*
 * Reports whether the device has a connected network. It does so through one shared instance,
 * since the constructor is private.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a network connection. */
public final class ConnectivityUtils {
    public static final ConnectivityUtils instance = new ConnectivityUtils();

    private ConnectivityUtils() {
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null and counts as not connected, as does a network that exists
        // but is still connecting.
        return network != null && network.isConnected();
    }
}
