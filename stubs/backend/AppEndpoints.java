/*
 * STAND-IN (part of BackendServer): the endpoints the app's requests call, under config.AppConstants' URLs.
 * Its state, in the server's tables: "otps" (a login's hash -> mobile and the OTP issued for it), "users" (by
 * mobile: the account's fields, which are its session payload), "tokens" (api token -> mobile), "kycotps" (mobile ->
 * a KYC OTP), "callbacks" (call-me requests), and what the app shows: "app" (record "settings": support details
 * and app settings), "notifications", "notices", "banners", "offers", "recharges" and "operators" (filled by hand
 * or by a test). Answers carry "statuscode" and "status", and the fields the app's requests store.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class AppEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A new account's services and wallets; every other flag is off until set in its record. */
    private static final String[][] NEW_ACCOUNT = {{"role", "Retailer"}, {"balance", "0.0"}, {"dmrbalance", "0.0"},
            {"separatedmrbalance", "true"}, {"aepsenabled", "true"}, {"mainwalletname", "Main Wallet"}, {"dmrwalletname", "DMR Wallet"},
            {"prepaidflag", "true"}, {"dthflag", "true"}, {"postpaidflag", "true"}, {"electricityflag", "true"},
            {"enableaeps", "true"}, {"aeps2facharge", "0"}};
    private static final String[] SUPPORT = {"website", "contact", "email", "address", "hours", "supportcall", "whatsappnumber",
            "checkgst", "forcegst", "ekoname", "clarename", "ipaydmrname"};
    private static final String[] AEPS_FLAGS = {"enableipayaepsekyc", "enableipayaepsdaily2fa", "enableipayaepstxn2fa",
            "enablefingpayaepsekyc", "enablefingpayaepsdaily2fa", "enablefingpayaepstxn2fa", "isfingpaykycapproved",
            "isfingpayv2kycapproved", "enableipayaepsekycotp", "enablefingpayaepsekycotp"};

    private final BackendServer server;

    private AppEndpoints(BackendServer server) {
        this.server = server;
        server.table("app").putIfAbsent("settings", new HashMap<>(Map.ofEntries(Map.entry("website", "https://example.com"),
                Map.entry("email", "support@example.com"), Map.entry("supportcall", "18001234567"),
                Map.entry("whatsappnumber", "919800012345"), Map.entry("contact", "18001234567"),
                Map.entry("hours", "10 AM - 6 PM"), Map.entry("ekoname", "Eko IMPS"), Map.entry("clarename", "Clare IMPS"),
                Map.entry("ipaydmrname", "InstantPay IMPS"), Map.entry("ipayaepsname", "InstantPay AEPS"),
                Map.entry("ekoaepsname", "Eko AEPS"), Map.entry("icici", "ICICI UPI"), Map.entry("desc_icici", "Add money by UPI"),
                Map.entry("mrobo", "MobRob UPI"), Map.entry("desc_mrobo", "Add money by MobRob UPI"))));
    }

    static void register(BackendServer server) {
        AppEndpoints app = new AppEndpoints(server);
        server.route("/api/config", app::config);
        server.route("/api/login", app::loginOtp);
        server.route("/api/login-otp", app::loginOtp);
        server.route("/api/register", app::register);
        server.route("/api/resend-otp", app::resendOtp);
        server.route("/api/settings", app::settings);
        server.route("/api/profile", app::session);
        server.route("/api/home", app::home);
        server.route("/api/offers", app::offers);
        server.route("/api/notification-count", app::notificationCount);
        server.route("/api/banners", app::banners);
        server.route("/api/balance", app::callMe);
        server.route("/api/kyc-status", app::kycStatus);
        server.route("/api/kyc-otp", app::kycOtp);
        server.route("/api/verify-otp", app::kycOtp);
        server.route("/api/logout", request -> app.logout(request, false));
        server.route("/api/logout-all", request -> app.logout(request, true));
        server.route("/api/aeps-setup", app::aepsSetup);
    }

    /** The support details the login screen shows, for a request from the app. */
    private String config(BackendServer.Request request) {
        if (request.param("source").isEmpty()) {
            return answer("FAILED", "Unknown app");
        }
        Map<String, Object> answer = status("SUCCESS", "Config");
        for (String field : SUPPORT) {
            answer.put(field, setting(field));
        }
        return json(answer);
    }

    /** Login and a new login OTP: a fresh hash and OTP for the mobile number, and whether it is registered. */
    private String loginOtp(BackendServer.Request request) {
        String mobile = request.param("username");
        if (!mobile.matches("[0-9]{10,}")) {
            return answer("FAILED", "Enter a valid mobile number");
        }
        String hash = UUID.randomUUID().toString();
        server.table("otps").put(hash, new HashMap<>(Map.of("mobile", mobile, "otp", String.format("%06d", RANDOM.nextInt(1000000)))));
        Map<String, Object> answer = status("LOGINOTP", "OTP sent to " + mobile);
        answer.put("isreg", String.valueOf(server.table("users").containsKey(mobile)));
        answer.put("hash", hash);
        return json(answer);
    }

    /** Registers the mobile number the hash's OTP was sent to, when the OTP matches; answers the new session. */
    private String register(BackendServer.Request request) {
        Map<String, String> issued = server.table("otps").get(request.param("hash"));
        String mobile = request.param("mobile");
        if (issued == null) {
            return answer("OTP", "The OTP has expired, a new one is sent");
        } else if (!issued.get("otp").equals(request.param("otp"))) {
            return answer("FAILED", "Invalid OTP");
        } else if (!issued.get("mobile").equals(mobile)) {
            return answer("FAILED", "The OTP was sent to another number");
        } else if (server.table("users").containsKey(mobile)) {
            return answer("FAILED", "This number is already registered");
        }
        server.table("otps").remove(request.param("hash"));
        Map<String, String> user = new HashMap<>();
        for (String[] field : NEW_ACCOUNT) {
            user.put(field[0], field[1]);
        }
        for (String field : new String[]{"name", "email", "address", "district", "pincode", "taluk", "location", "appid", "regid"}) {
            user.put(field, request.param(field));
        }
        String name = request.param("name").trim();
        user.put("firstname", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
        user.put("lastname", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
        user.put("outlet", request.param("shopname"));
        user.put("mobile", mobile);
        server.table("users").put(mobile, user);
        server.table("notifications").put(UUID.randomUUID().toString(), new HashMap<>(Map.of("mobile", mobile, "title", "Welcome " + name, "read", "false")));
        String token = UUID.randomUUID().toString().replace("-", "");
        server.table("tokens").put(token, new HashMap<>(Map.of("mobile", mobile)));
        return json(payload(user, token, "Registered"));
    }

    /** Drops the number's pending OTPs, so that the app asks a new one ("OTP"). */
    private String resendOtp(BackendServer.Request request) {
        String mobile = request.param("mobile");
        if (!server.table("otps").values().removeIf(otp -> otp.get("mobile").equals(mobile))) {
            return answer("FAILED", "No OTP was asked for " + mobile);
        }
        return answer("OTP", "A new OTP is on its way");
    }

    /** The app settings (tile names, UPI texts) and the support details. */
    private String settings(BackendServer.Request request) {
        if (user(request) == null) {
            return expired();
        }
        Map<String, Object> answer = status("SUCCESS", "Settings");
        for (String field : SUPPORT) {
            answer.put(field, setting(field));
        }
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("ipaydmr", Map.of("aepsname", setting("ipayaepsname")));
        settings.put("ekodmr", Map.of("aepsname", setting("ekoaepsname")));
        for (String field : new String[]{"icici", "desc_icici", "mrobo", "desc_mrobo"}) {
            settings.put(field, setting(field));
        }
        answer.put("settings", settings);
        return json(answer);
    }

    /** Profile and home data: the user's session payload under the token sent. */
    private String session(BackendServer.Request request) {
        Map<String, String> user = user(request);
        return user == null ? expired() : json(payload(user, request.param("token"), "Session"));
    }

    /** Home data; first a KYC OTP ("1282") while the account's record asks its number verified ("verifykycmobile"). */
    private String home(BackendServer.Request request) {
        Map<String, String> user = user(request);
        return user != null && "true".equals(user.get("verifykycmobile")) && !"true".equals(user.get("kycmobileverified"))
                ? kycStatus(request) : session(request);
    }

    /** The newest offer, shown when there is one. */
    private String offers(BackendServer.Request request) {
        if (user(request) == null) {
            return expired();
        }
        Map<String, Object> answer = status("SUCCESS", "Offers");
        Map.Entry<String, Map<String, String>> offer = new TreeMap<>(server.table("offers")).lastEntry();
        answer.put("enable", String.valueOf(offer != null));
        answer.put("title", offer == null ? "" : offer.getValue().get("title"));
        answer.put("content", offer == null ? "" : offer.getValue().get("content"));
        return json(answer);
    }

    /** How many of the user's notifications are unread. */
    private String notificationCount(BackendServer.Request request) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        }
        Map<String, Object> answer = status("SUCCESS", "Notifications");
        answer.put("count", String.valueOf(server.table("notifications").values().stream()
                .filter(n -> n.get("mobile").equals(user.get("mobile")) && !"true".equals(n.get("read"))).count()));
        return json(answer);
    }

    /** The banners, in the order of their keys. */
    private String banners(BackendServer.Request request) {
        if (user(request) == null) {
            return expired();
        }
        Map<String, Object> answer = status("899", "Banners");
        answer.put("banners", new TreeMap<>(server.table("banners")).values());
        return json(answer);
    }

    /** Notes that the user wants a call back. */
    private String callMe(BackendServer.Request request) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        }
        server.table("callbacks").put(UUID.randomUUID().toString(), new HashMap<>(Map.of("mobile", user.get("mobile"))));
        return answer("CALL", "We will call you back on " + user.get("mobile"));
    }

    /** Eko KYC: an OTP to the user's number first ("1282"); once it is verified, the KYC form ("876"). */
    private String kycStatus(BackendServer.Request request) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        } else if ("true".equals(user.get("kycmobileverified"))) {
            return answer("876", "Complete your KYC to use AEPS");
        }
        server.table("kycotps").put(user.get("mobile"), new HashMap<>(Map.of("otp", String.format("%06d", RANDOM.nextInt(1000000)))));
        return answer("1282", "Enter the OTP sent to " + user.get("mobile"));
    }

    /** Checks the KYC OTP sent to the user: "1317" verified, "302" wrong, "876" (the KYC form) once the number is verified. */
    private String kycOtp(BackendServer.Request request) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        }
        Map<String, String> sent = server.table("kycotps").get(user.get("mobile"));
        if ("true".equals(user.get("kycmobileverified"))) {
            return answer("876", "Complete your KYC to use AEPS");
        } else if (sent == null) {
            return answer("101", "No OTP was sent");
        } else if (!sent.get("otp").equals(request.param("otp"))) {
            return answer("302", "Wrong OTP, try again");
        }
        server.table("kycotps").remove(user.get("mobile"));
        user.put("kycmobileverified", "true");
        return answer("1317", "OTP verified");
    }

    /** Ends the token's session, or every session of its user. */
    private String logout(BackendServer.Request request, boolean everywhere) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        }
        int ended = 0;
        for (String token : new ArrayList<>(server.table("tokens").keySet())) {
            if (token.equals(request.param("token")) || everywhere && server.table("tokens").get(token).get("mobile").equals(user.get("mobile"))) {
                server.table("tokens").remove(token);
                ended++;
            }
        }
        return answer("LOGOUT", everywhere ? "Logged out from " + ended + " devices" : "Logged out");
    }

    /** AEPS for a user who has it: the user's AEPS flags. */
    private String aepsSetup(BackendServer.Request request) {
        Map<String, String> user = user(request);
        if (user == null) {
            return expired();
        } else if (!"true".equals(user.get("enableaeps")) && !"true".equals(user.get("enableekoaeps"))) {
            return answer("FAILED", "AEPS is not enabled for this account");
        }
        Map<String, Object> answer = status("SETAEPS", "AEPS ready");
        for (String flag : AEPS_FLAGS) {
            answer.put(flag, String.valueOf("true".equals(user.get(flag))));
        }
        answer.put("aeps2facharge", user.getOrDefault("aeps2facharge", "0"));
        return json(answer);
    }

    /** The user's record with the token, the last recharge, the notices and the operators. */
    private Map<String, Object> payload(Map<String, String> user, String token, String status) {
        Map<String, Object> answer = status("SUCCESS", status);
        answer.putAll(user);
        answer.put("apitoken", token);
        Map<String, String> last = server.table("recharges").values().stream().filter(r -> user.get("mobile").equals(r.get("user")))
                .max((a, b) -> a.get("time").compareTo(b.get("time"))).orElse(Map.of());
        answer.put("providername", last.getOrDefault("provider", ""));
        answer.put("mobilenumber", last.getOrDefault("number", ""));
        answer.put("amount", last.getOrDefault("amount", "0"));
        answer.put("time", last.getOrDefault("time", ""));
        answer.put("recharge", last.getOrDefault("status", ""));
        answer.put("appnotices", new TreeMap<>(server.table("notices")).values());
        answer.put("operators", new TreeMap<>(server.table("operators")).values());
        return answer;
    }

    /** The user whose token the request carries, or null. */
    private Map<String, String> user(BackendServer.Request request) {
        Map<String, String> token = server.table("tokens").get(request.param("token"));
        return token == null ? null : server.table("users").get(token.get("mobile"));
    }

    private String setting(String field) {
        return server.table("app").get("settings").getOrDefault(field, "");
    }

    private static String expired() {
        return answer("FAILED", "Your session has expired, please login again");
    }

    private static String answer(String code, String status) {
        return json(status(code, status));
    }

    private static Map<String, Object> status(String code, String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("statuscode", code);
        answer.put("status", status);
        return answer;
    }

    /** Writes strings, maps and collections of them as JSON. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            List<String> fields = new ArrayList<>();
            ((Map<?, ?>) value).forEach((k, v) -> fields.add(json(k) + ":" + json(v)));
            out.append('{').append(String.join(",", fields)).append('}');
        } else if (value instanceof Collection) {
            List<String> items = new ArrayList<>();
            ((Collection<?>) value).forEach(v -> items.add(json(v)));
            out.append('[').append(String.join(",", items)).append(']');
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            out.append('"');
        }
        return out.toString();
    }
}
