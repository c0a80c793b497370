/* STAND-IN (part of BackendServer): the endpoints the AEPS SDK calls under https://<its domain>/ws/...
 * Its state: each provider's settings and fingerprint devices, the banks and their accounts, the
 * transactions, the 2FA records and the eKYC OTPs, in the server's tables. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

final class SdkEndpoints {
    static final String WS = "/ws/mobile/v5/";
    static final Set<String> PROVIDERS = Set.of("EKO", "PAYSPRINT", "FINGPAY", "PAYTM", "INSTANTPAY", "LORDAFEN", "YESBANK");
    static final Set<String> SP_KEYS = Set.of("CASH_WITHDRAW", "AADHAR_PAY", "BALANCE_ENQUIRY", "MINI_STATEMENT");
    private static final AtomicLong IDS = new AtomicLong(1000);

    private SdkEndpoints() {
    }

    static void register(BackendServer server) {
        seed(server);
        server.route(WS + "aepssetting", r -> setting(server, r));
        server.route(WS + "aepsbanks", r -> banks(server, r));
        server.route(WS + "aepsinitiate", r -> initiate(server, r));
        server.route(WS + "aepsprocess", r -> process(server, r));
        server.route(WS + "aeps2fa", r -> twoFactor(server, r));
        server.route(WS + "aepsekycotp", r -> sendOtp(server, r));
        server.route(WS + "aepsekycotpverify", r -> verifyOtp(server, r));
        server.route(WS + "aepsekyc", r -> ekyc(server, r));
    }

    /** The starting state: the settings every provider shares, two devices, three banks with their balances. */
    private static void seed(BackendServer server) {
        for (String provider : PROVIDERS) {
            server.table("aeps_settings").put(provider, record("aepsefaterms", "I agree to authenticate with my fingerprint",
                    "ekycterms", "I agree to share my Aadhaar details for eKYC", "aepsscreennotes", "Place your finger on the device",
                    "aepshomescreennotes", "AEPS services (" + provider + ")", "aeps2faapitimeout", "30"));
        }
        String pid = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"%s\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" env=\"P\"%s/></PidOptions>";
        for (String[] device : new String[][]{{"Mantra MFS100", "com.mantra.rdservice"}, {"Morpho MSO 1300", "com.scl.rdservice"}}) {
            server.table("aeps_devices").put(device[1], record("name", device[0], "rdservicepackage", device[1],
                    "requestaeps", String.format(pid, "2", ""), "request2fa", String.format(pid, "2", " wadh=\"2FA\""),
                    "requestekyc", String.format(pid, "2", " wadh=\"EKYC\"")));
        }
        for (String[] bank : new String[][]{{"607094", "State Bank of India", "25000"}, {"608001", "Bank of Baroda", "8000"}, {"607153", "Axis Bank", "500"}}) {
            server.table("aeps_banks").put(bank[0], record("bank_iin", bank[0], "bank_name", bank[1], "balance", bank[2]));
        }
    }

    private static String setting(BackendServer server, BackendServer.Request r) {
        String refused = refuse(r);
        if (refused != null) {
            return refused;
        }
        Map<String, String> settings = server.table("aeps_settings").get(r.param("type"));
        StringBuilder out = new StringBuilder("{\"statuscode\":\"SUCCESS\",\"status\":\"Settings found\"");
        settings.forEach((k, v) -> out.append(',').append(quote(k)).append(':').append(k.equals("aeps2faapitimeout") ? v : quote(v)));
        List<Map<String, String>> devices = new ArrayList<>(server.table("aeps_devices").values());
        devices.sort((a, b) -> a.get("name").compareTo(b.get("name")));
        return out.append(",\"aepsdevicelist\":").append(array(devices, "name", "rdservicepackage", "requestaeps", "request2fa", "requestekyc")).append('}').toString();
    }

    private static String banks(BackendServer server, BackendServer.Request r) {
        if (refuse(r) != null) {
            return "[]";
        }
        List<Map<String, String>> banks = new ArrayList<>(server.table("aeps_banks").values());
        banks.sort((a, b) -> a.get("bank_name").compareTo(b.get("bank_name")));
        return array(banks, "bank_iin", "bank_name");
    }

    /** Opens a transaction: the agent's id for it comes back, to be sent with the fingerprint. */
    private static String initiate(BackendServer server, BackendServer.Request r) {
        String spKey = r.param("sp_key");
        double amount = number(r.param("amt"));
        String failure = r.param("apiToken").isEmpty() ? "Invalid API token"
                : !SP_KEYS.contains(spKey) ? "Unknown service " + spKey
                : Double.isNaN(amount) || amount < 0 ? "Invalid amount"
                : moves(spKey) && (amount < 100 || amount > 10000) ? "Amount must be between 100 and 10000" : null;
        if (failure != null) {
            return "{\"statuscode\":\"FAILED\",\"status\":" + quote(failure) + ",\"transactions\":[]}";
        }
        String agentId = "AG" + IDS.incrementAndGet();
        server.table("aeps_transactions").put(agentId, record("agent_id", agentId, "apiToken", r.param("apiToken"),
                "sp_key", spKey, "amount", String.valueOf(amount), "state", "INITIATED"));
        return "{\"statuscode\":\"TXN\",\"status\":\"Transaction initiated\",\"transactions\":[{\"agent_id\":" + quote(agentId) + "}]}";
    }

    /** Runs an initiated transaction against the bank account of the IIN. */
    private static String process(BackendServer server, BackendServer.Request r) {
        String agentId = jsonString(r.body, "agent_id");
        Map<String, String> txn = agentId == null ? null : server.table("aeps_transactions").get(agentId);
        Map<String, String> account = server.table("aeps_banks").get(String.valueOf(jsonString(r.body, "bank_Iin")));
        String raw = jsonString(r.body, "rawData");
        String failure = txn == null ? "No such transaction"
                : !"INITIATED".equals(txn.get("state")) ? "Transaction already processed"
                : !txn.get("apiToken").equals(jsonString(r.body, "api_token")) ? "Invalid API token"
                : account == null ? "Unknown bank"
                : raw == null || !raw.contains("<PidData") ? "Fingerprint data missing" : null;
        if (failure != null) {
            return "{\"statuscode\":\"FAILED\",\"status\":" + quote(failure) + "}";
        }
        synchronized (account) {
            double balance = Double.parseDouble(account.get("balance"));
            double amount = Double.parseDouble(txn.get("amount"));
            String spKey = txn.get("sp_key");
            if (moves(spKey) && amount > balance) {
                txn.put("state", "FAILED");
                return "{\"statuscode\":\"FAILED\",\"status\":\"Insufficient balance\",\"balance\":" + quote(money(balance)) + "}";
            }
            if (moves(spKey)) {
                balance -= amount;
                account.put("balance", String.valueOf(balance));
            }
            txn.put("state", "SUCCESS");
            txn.put("sessionkey", String.valueOf(jsonString(r.body, "sessionkey")));
            txn.put("bank_iin", account.get("bank_iin"));
            txn.put("date", java.time.LocalDate.now().toString());
            String status = moves(spKey) ? "Rs " + money(amount) + " debited from " + account.get("bank_name")
                    : spKey.equals("MINI_STATEMENT") ? "Mini statement of " + account.get("bank_name") + statement(server, account.get("bank_iin"))
                    : "Balance of " + account.get("bank_name") + ": Rs " + money(balance);
            return "{\"statuscode\":\"SUCCESS\",\"status\":" + quote(status) + ",\"balance\":" + quote(money(balance)) + "}";
        }
    }

    /** The account's last five withdrawals and payments, newest first: a line each with date, kind and amount. */
    private static String statement(BackendServer server, String iin) {
        return server.table("aeps_transactions").values().stream().filter(t -> iin.equals(t.get("bank_iin")) && moves(t.get("sp_key")))
                .sorted((a, b) -> Long.compare(Long.parseLong(b.get("agent_id").substring(2)), Long.parseLong(a.get("agent_id").substring(2))))
                .limit(5).map(t -> "\n" + t.get("date") + " " + t.get("sp_key") + " Rs " + money(Double.parseDouble(t.get("amount"))))
                .collect(java.util.stream.Collectors.joining());
    }

    /** The agent's 2FA with a fingerprint: recorded per token, kind and day. */
    private static String twoFactor(BackendServer server, BackendServer.Request r) {
        String kind = r.param("2fatype");
        String token = jsonString(r.body, "apiToken");
        String raw = jsonString(r.body, "raw");
        String failure = token == null || token.isEmpty() ? "Invalid API token"
                : !PROVIDERS.contains(r.param("type").toUpperCase()) ? "Unknown provider"
                : !Set.of("DAILY", "TXN", "EKYC").contains(kind) ? "Unknown 2FA type"
                : raw == null || !raw.contains("<PidData") ? "Fingerprint data missing" : null;
        if (failure != null) {
            return "{\"statuscode\":\"FAILED\",\"status\":" + quote(failure) + ",\"txnid2fa\":\"\"}";
        }
        String id = "2FA" + IDS.incrementAndGet();
        server.table("aeps_2fa").put(id, record("apiToken", token, "type", r.param("type"), "2fatype", kind,
                "sp_key", r.param("sp_key"), "bankiin", r.param("bankiin"), "date", java.time.LocalDate.now().toString()));
        return "{\"statuscode\":\"SUCCESS\",\"status\":\"Authentication successful\",\"txnid2fa\":" + quote(id) + "}";
    }

    /** Sends an OTP for the agent's eKYC (kept in the table aeps_ekyc_otp under its otpref). */
    private static String sendOtp(BackendServer server, BackendServer.Request r) {
        String refused = refuse(r);
        if (refused != null) {
            return refused;
        }
        if (r.param("aadhar").length() != 12) {
            return ekycAnswer("FAILED", "Invalid Aadhaar number", "");
        }
        String otpref = "OTP" + IDS.incrementAndGet();
        server.table("aeps_ekyc_otp").put(otpref, record("apiToken", r.param("apiToken"), "aadhar", r.param("aadhar"),
                "otp", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)), "state", "SENT"));
        return ekycAnswer("SUCCESS", "OTP sent to the registered mobile number", otpref);
    }

    private static String verifyOtp(BackendServer server, BackendServer.Request r) {
        Map<String, String> otp = server.table("aeps_ekyc_otp").get(r.param("otpref"));
        if (otp == null || !otp.get("apiToken").equals(r.param("apiToken")) || !"SENT".equals(otp.get("state"))) {
            return ekycAnswer("FAILED", "Please send the OTP first", "");
        }
        if (!otp.get("otp").equals(r.param("otp"))) {
            return ekycAnswer("FAILED", "Invalid OTP", r.param("otpref"));
        }
        otp.put("state", "VERIFIED");
        return ekycAnswer("SUCCESS", "OTP verified", r.param("otpref"));
    }

    private static String ekyc(BackendServer server, BackendServer.Request r) {
        Map<String, String> otp = server.table("aeps_ekyc_otp").get(r.param("otpref"));
        if (otp == null || !"VERIFIED".equals(otp.get("state"))) {
            return ekycAnswer("FAILED", "Please verify the OTP first", "");
        }
        if (!r.param("raw").contains("<PidData")) {
            return ekycAnswer("FAILED", "Fingerprint data missing", r.param("otpref"));
        }
        otp.put("state", "DONE");
        server.table("aeps_ekyc").put(otp.get("apiToken"), record("aadhar", otp.get("aadhar"), "otpref", r.param("otpref")));
        return ekycAnswer("SUCCESS", "eKYC completed", r.param("otpref"));
    }

    private static String refuse(BackendServer.Request r) {
        if (r.param("apiToken").isEmpty()) {
            return "{\"statuscode\":\"FAILED\",\"status\":\"Invalid API token\"}";
        }
        if (!PROVIDERS.contains(r.param("type"))) {
            return "{\"statuscode\":\"FAILED\",\"status\":\"Unknown provider\"}";
        }
        return null;
    }

    private static boolean moves(String spKey) {
        return spKey.equals("CASH_WITHDRAW") || spKey.equals("AADHAR_PAY");
    }

    private static String ekycAnswer(String code, String status, String otpref) {
        return "{\"statuscode\":" + quote(code) + ",\"status\":" + quote(status) + ",\"otpref\":" + quote(otpref) + "}";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new java.util.concurrent.ConcurrentHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    private static String array(List<Map<String, String>> records, String... keys) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> record : records) {
            out.append(out.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length; i++) {
                out.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(record.get(keys[i])));
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    static String quote(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    /** The string value of the first "key": "..." in a JSON text, or null. */
    static String jsonString(String json, String key) {
        int at = json.indexOf(quote(key));
        if (at < 0) {
            return null;
        }
        int i = json.indexOf(':', at + key.length() + 2) + 1;
        while (i > 0 && i < json.length() && Character.isWhitespace(json.charAt(i))) {
            i++;
        }
        if (i <= 0 || i >= json.length() || json.charAt(i) != '"') {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (i++; i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\') {
                c = json.charAt(++i);
                switch (c) {
                    case 'u': c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16); i += 4; break;
                    case 'n': c = '\n'; break;
                    case 't': c = '\t'; break;
                    case 'r': c = '\r'; break;
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    default: break;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
