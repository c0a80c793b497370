/*
 * Holds the app's fixed configuration: the backend address and pin, debug switches, request URLs,
 * request parameter names, intent extras, service-type codes, texts and colours. It also keeps a
 * few mutable static fields that the app shares across screens. Many constants are aliases of one
 * another, so changing the source value changes all of its aliases.
 */
package config;

import android.app.Activity;

import app.session.SessionPrefs;
import listener.HomeActionListener;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated.
 */
public final class AppConstants {

    /** host:port of the backend; the system property "zallenex.backend" points the app elsewhere (the stand-in). */
    public static final String BACKEND = System.getProperty("zallenex.backend", "127.0.0.1:8443");

    /**
     * Built once from BACKEND when the class loads, and every request URL below is built from it.
     * Changing the system property after that point has no effect.
     */
    public static final String BASE_URL = "https://" + BACKEND;

    /** The domain the AEPS SDK calls (https://SSL_PIN_DOMAIN/ws/...). */
    public static final String SSL_PIN_DOMAIN = BACKEND;

    /** One SHA-256 pin of the backend's public key (stubs/backend/backend.p12), for the AEPS SDK. */
    public static final String SSL_PIN_HASH = "sha256/FJHV6lryTKxu5YRCBJdMx9xe5Ue8YRsEqXtgjhcJGlM=";

    /**
     * DEBUG_ENABLED and debug copy DEBUG. Because all three are compile-time constants, classes
     * compiled against them inline the value and must be recompiled after a change.
     */
    public static final boolean DEBUG = true;
    public static final boolean DEBUG_ENABLED = DEBUG;
    public static final boolean debug = DEBUG;

    /** The home fragment ("BAL", "log", "logall") and the main activity ("MENU", "loc"). */
    public static HomeActionListener homeActionListener;
    /**
     * These static fields are shared, mutable state. They are null or false until something
     * assigns them, so readers must allow for that. currentActivity keeps its Activity reachable
     * until it is overwritten.
     */
    public static HomeActionListener activityCallback;
    public static Activity currentActivity;
    public static SessionPrefs cachedUserData;
    public static boolean loginRequired;

    /** The token stored before login and after logout; SessionPrefs.getUserApiToken() defaults to it. */
    public static final String USER_API_TOKEN = "00";
    /**
     * LOGOUT_TOKEN is the same "00" string, so comparing a token against either constant detects
     * the logged-out state.
     */
    public static final String LOGOUT_TOKEN = USER_API_TOKEN;

    // Request URLs.
    public static final String URL_APP_CONFIG = BASE_URL + "/api/config";
    /**
     * Each request URL is BASE_URL followed by a fixed path under /api, so they all move together
     * when BACKEND changes.
     */
    public static final String URL_LOGIN = BASE_URL + "/api/login";
    public static final String REGISTER_URL = BASE_URL + "/api/register";
    public static final String RESEND_URL = BASE_URL + "/api/resend-otp";
    public static final String LOGIN_OTP_URL = BASE_URL + "/api/login-otp";
    public static final String ACTION_HOME = BASE_URL + "/api/home";
    public static final String ACTION_BALANCE = BASE_URL + "/api/balance";
    public static final String ACTION_BANNERS = BASE_URL + "/api/banners";
    public static final String ACTION_LOG = BASE_URL + "/api/logout";
    public static final String ACTION_LOG_ALL = BASE_URL + "/api/logout-all";
    public static final String ACTION_VERIFY_OTP = BASE_URL + "/api/verify-otp";
    public static final String ENDPOINT_NOTIFICATION_COUNT = BASE_URL + "/api/notification-count";
    public static final String ENDPOINT_PROFILE = BASE_URL + "/api/profile";
    public static final String ENDPOINT_SETTINGS = BASE_URL + "/api/settings";
    public static final String ENDPOINT_OFFERS = BASE_URL + "/api/offers";
    public static final String URL_AEPS_SETUP = BASE_URL + "/api/aeps-setup";
    public static final String URL_KYC_STATUS = BASE_URL + "/api/kyc-status";
    public static final String URL_KYC_OTP = BASE_URL + "/api/kyc-otp";
    /** "TEXT" is replaced by the support WhatsApp number. */
    public static final String URL_UPI_LINK = "https://wa.me/TEXT";
    /** An operator icon is PREFIX + icon type + provider name + SUFFIX. */
    public static final String PREFIX = BASE_URL + "/icons/";
    public static final String SUFFIX = ".png";
    /**
     * These are aliases of PREFIX and SUFFIX. For an icon type "op" and a provider name "X", the
     * icon URL ends in "/icons/opX.png".
     */
    public static final String iconUrlPrefix = PREFIX;
    public static final String iconUrlSuffix = SUFFIX;

    // Request parameters.
    public static final String PARAM_USER = "token";
    /**
     * All of these name the same "token" parameter. The "source" aliases below work the same way.
     */
    public static final String KEY_API_TOKEN = PARAM_USER;
    public static final String KEY_USER_TOKEN = PARAM_USER;
    public static final String PARAM_CHANNEL = "source";
    public static final String KEY_SOURCE = PARAM_CHANNEL;
    public static final String SOURCE_KEY = PARAM_CHANNEL;
    public static final String COMMON_PARAM_KEY = PARAM_CHANNEL;
    /**
     * Each of these aliases carries "android", the value sent with the "source" parameter.
     */
    public static final String CHANNEL_ANDROID = "android";
    public static final String SOURCE_ANDROID = CHANNEL_ANDROID;
    public static final String SOURCE_APP = CHANNEL_ANDROID;
    public static final String SOURCE_VALUE = CHANNEL_ANDROID;
    public static final String COMMON_PARAM_VALUE = CHANNEL_ANDROID;
    public static final String PARAM_OTP = "otp";
    /**
     * Both aliases resolve to "otp".
     */
    public static final String KEY_OTP = PARAM_OTP;
    public static final String OTP_KEY = PARAM_OTP;
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_APP_ID = "appid";
    public static final String APP_ID_KEY = PARAM_APP_ID;
    public static final String REG_ID_KEY = "regid";
    public static final String LOCATION_KEY = "location";
    public static final String SHOP_NAME_KEY = "shopname";
    public static final String MOBILE_KEY = "mobile";
    public static final String EMAIL_KEY = "email";
    public static final String NAME_KEY = "name";
    public static final String ADDRESS_KEY = "address";
    public static final String TALUK_KEY = "taluk";
    public static final String DISTRICT_KEY = "district";
    public static final String FLAG_KEY = "flag";
    /**
     * The value "1" is sent under FLAG_KEY.
     */
    public static final String FLAG_VALUE = "1";
    /** The push message's data keys of the main and the DMR balance. */
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_DMR_BALANCE = "dmrbalance";

    // Intent extras.
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SERVICE_TYPE = "servicetype";
    public static final String EXTRA_SERVICE_ID = "serviceid";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_PRODUCT_CODE = "productcode";
    public static final String EXTRA_USER_TYPE = "usertype";
    /**
     * Extra keys share strings with other constants: EXTRA_USERNAME and MOBILE_KEY are both
     * "mobile", and EXTRA_SOURCE and PARAM_CHANNEL are both "source". If both keys of a pair go
     * into one Intent, only the last value put is kept.
     */
    public static final String EXTRA_AEPS_MODE = "type";
    public static final String EXTRA_USERNAME = "mobile";
    public static final String EXTRA_HASH = "hash";
    public static final String OTP_HASH_KEY = EXTRA_HASH;
    public static final String EXTRA_REFERRAL_CODE = "referral";
    /**
     * This is an alias of EXTRA_REFERRAL_CODE, so it also means "referral".
     */
    public static final String SOURCE_TAG_KEY = EXTRA_REFERRAL_CODE;
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_FROM_MENU = "frommenu";
    public static final String EXTRA_KYC = "kyc";

    // Service types, the ids of the home tiles.
    public static final String SERVICE_MOBILE = "1";
    public static final String SERVICE_DTH = "2";
    public static final String SERVICE_POSTPAID = "3";
    public static final String SERVICE_BROADBAND = "4";
    public static final String SERVICE_LANDLINE = "5";
    public static final String SERVICE_DATACARD = "6";
    public static final String SERVICE_DTH_CONNECTION = "7";
    public static final String SERVICE_ELECTRICITY = "8";
    public static final String SERVICE_GAS = "9";
    public static final String SERVICE_WATER = "10";
    public static final String SERVICE_INSURANCE = "11";
    public static final String SERVICE_UTILITIES = "18";
    /**
     * This is an alias of SERVICE_UTILITIES, so both are "18".
     */
    public static final String SERVICE_UTILITIES_ALT = SERVICE_UTILITIES;
    public static final String SERVICE_CHALLAN = "24";
    public static final String SERVICE_WALLET = "26";
    public static final String SERVICE_LOAN = "27";
    public static final String SERVICE_FASTAG = "28";
    public static final String SERVICE_CABLETV = "29";
    public static final String SERVICE_CLUBS = "30";
    public static final String SERVICE_CREDITCARD = "31";
    public static final String SERVICE_EDUCATION = "32";
    public static final String SERVICE_HEALTH_INSURANCE = "33";
    public static final String SERVICE_HOSPITAL = "34";
    public static final String SERVICE_HOUSING_SOCIETY = "35";
    public static final String SERVICE_LIFE_INSURANCE = "36";
    public static final String SERVICE_LPG_GAS = "37";
    public static final String SERVICE_MUNICIPAL_SERVICES = "38";
    public static final String SERVICE_MUNICIPAL_TAXES = "39";
    public static final String SERVICE_MUTUAL_FUND = "40";
    public static final String SERVICE_SUBSCRIPTION_FEES = "41";
    /** The Google Play recharge: provider name, product code and title. */
    public static final String SERVICE_PLAY_STORE = "Google Play";
    /**
     * LABEL_PLAY_STORE has the same text as SERVICE_PLAY_STORE but is a separate literal, so
     * changing one does not change the other.
     */
    public static final String LABEL_PLAY_STORE = "Google Play";
    public static final String DMR_TYPE_IPAY = "IPAY";

    // Texts and colours.
    public static final String CURRENCY_SYMBOL = "\u20b9";
    public static final String MSG_LOADING = "Loading...";
    public static final String MSG_PLEASE_WAIT = "Please wait...";
    public static final String REGISTER_MESSAGE = "Registering...";
    /**
     * Colours are "#RRGGBB" strings. COLOR_BUTTON repeats COLOR_PRIMARY's value as its own
     * literal, so changing one does not change the other. COLOR_SUCCESS and COLOR_ERROR, however,
     * follow their sources.
     */
    public static final String COLOR_PRIMARY = "#1A237E";
    public static final String COLOR_ACCENT = "#FF6F00";
    public static final String COLOR_TEXT_LIGHT = "#757575";
    public static final String COLOR_TITLE = "#212121";
    public static final String COLOR_POSITIVE = "#2E7D32";
    public static final String COLOR_SUCCESS = COLOR_POSITIVE;
    public static final String COLOR_NEGATIVE = "#C62828";
    public static final String COLOR_ERROR = COLOR_NEGATIVE;
    public static final String COLOR_BUTTON = "#1A237E";

    /**
     * Being private, the constructor blocks instances from outside the class.
     */
    private AppConstants() {
    }
}
