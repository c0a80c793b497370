package backend;

import config.AppConstants;

/**
 * Starts the backend stand-in for a test, once per test JVM, on the port that the setting
 * "zallenex.backend" names (surefire sets it to a free loopback port), so the app and its SDK reach it.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(Integer.parseInt(AppConstants.BACKEND.substring(AppConstants.BACKEND.lastIndexOf(':') + 1)));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return server;
    }

    /** Puts the SDK's endpoints back as the stand-in starts them, after a test changed one. */
    public static synchronized void restartSdkEndpoints() {
        SdkEndpoints.register(server);
    }
}
