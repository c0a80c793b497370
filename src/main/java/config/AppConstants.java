package config;

public final class AppConstants {

    /** host:port of the backend; the system property "zallenex.backend" points the app elsewhere (the stand-in). */
    public static final String BACKEND = System.getProperty("zallenex.backend", "127.0.0.1:8443");

    public static final String BASE_URL = "https://" + BACKEND;

    /** The domain the AEPS SDK calls (https://SSL_PIN_DOMAIN/ws/...). */
    public static final String SSL_PIN_DOMAIN = BACKEND;

    private AppConstants() {
    }
}
