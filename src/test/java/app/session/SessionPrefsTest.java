/*
 * Robolectric tests of SessionPrefs on the test application's preferences. Operators and notices
 * are stored and then parsed into AppCache or into HTML, and a bad input keeps what was there
 * before. The password is stored in a form that differs from the text and from one call to the
 * next. Login and settings JSON are read back through fresh instances. Each check builds a new
 * SessionPrefs, so every value it sees has gone through storage rather than through one object's
 * fields.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cache.AppCache;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallenex.model.GetOperatorBean;
import com.zallenex.model.Setting;
import com.zallenex.model.login.LoginResponse;
import config.AppConstants;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    private static SessionPrefs session() {
        return new SessionPrefs(RuntimeEnvironment.getApplication());
    }

    /** An operator with every key parseOperators reads; field 1 offers the given choices. */
    private static JSONObject operator(String code, String name, JSONArray fieldOneChoices) throws Exception {
        // Every key parseOperators reads is present, so a test can break one operator by removing
        // a single key.
        JSONObject o = new JSONObject().put("providercode", code).put("providername", name)
                .put("providersmscode", "S" + code).put("isenabled", "1").put("providertype", "1")
                .put("mnlabel", "Mobile").put("mnlengthmin", 10).put("mnlengthmax", "10").put("mndatatype", "number")
                .put("amtlabel", "Amount").put("amttype", "number").put("amtcontent", "")
                .put("isfixedprice", "0").put("price", "0").put("note", "")
                .put("minamt", 10).put("maxamt", 5000).put("enablefetchbill", "false");
        // Fields 1 to 10 each get show, label, type, datatype, mandatory and content keys, all
        // empty or off.
        for (int n = 1; n <= 10; n++) {
            o.put("showfield" + n, "0").put("field" + n + "label", "").put("field" + n + "type", "")
                    .put("field" + n + "datatype", "").put("field" + n + "ismandatory", false).put("field" + n + "content", "");
        }
        // Overwrites the field1content written by the loop with the choices as a JSON array
        // string, or with an empty string when there are none.
        return o.put("field1content", fieldOneChoices == null ? "" : fieldOneChoices.toString());
    }

    @Test
    public void operatorsAreStoredAndParsedIntoTheCacheAndABrokenListKeepsThePreviousOne() throws Exception {
        // Two choices go on the first operator and none on the second, so fieldOneList should end
        // with exactly two entries.
        JSONArray choices = new JSONArray().put(new JSONObject().put("name", "Prepaid").put("value", "P"))
                .put(new JSONObject().put("name", "Postpaid").put("value", "Q"));
        String operators = new JSONArray().put(operator("1", "Airtel", choices)).put(operator("2", "Jio", null)).toString();
        session().setOperators(operators);

        // a new process starts empty; the activity re-parses the stored list at start-up
        AppCache.operatorList = new ArrayList<>();
        AppCache.fieldOneList = new ArrayList<>();
        session().parseOperators(session().getOperatorsList());
        List<GetOperatorBean> parsed = AppCache.operatorList;
        assertEquals(2, parsed.size());
        assertEquals(2, AppCache.fieldOneList.size());
        // No operator offers field 2 choices, so fieldTwoList stays empty.
        assertTrue(AppCache.fieldTwoList.isEmpty());
        JsonObject airtel = new Gson().toJsonTree(parsed.get(0)).getAsJsonObject();
        // The icon URL is built from iconUrlPrefix, the literal "NO", the provider name and
        // iconUrlSuffix.
        assertEquals(AppConstants.iconUrlPrefix + "NOAirtel" + AppConstants.iconUrlSuffix, airtel.get("providericon").getAsString());

        JSONObject noNote = operator("3", "Vi", null);
        // Without note, the second operator is incomplete, so storing this list must leave the
        // parsed cache as it was.
        noNote.remove("note");
        session().setOperators(new JSONArray().put(operator("4", "BSNL", null)).put(noNote).toString());
        // assertSame checks the very list object, so the cache was neither replaced nor rebuilt.
        assertSame(parsed, AppCache.operatorList);
        // A choices array holding a string instead of an object is another broken list. The "[]"
        // input then checks that an empty list does not clear the cache either.
        session().parseOperators(new JSONArray().put(operator("5", "Idea", new JSONArray().put("not an object"))).toString());
        session().parseOperators("[]");
        assertSame(parsed, AppCache.operatorList);
        // fieldOneList still holds the two choices from the first parse.
        assertEquals(2, AppCache.fieldOneList.size());
    }

    @Test
    public void noticesBecomeColouredHtmlAndBadNoticesKeepThePreviousOnes() throws Exception {
        JSONArray notices = new JSONArray();
        // Types 0 to 3 each have a colour; type 9 has none and leaves no trace in the HTML.
        String[] types = {"0", "1", "2", "3", "9"};
        for (String type : types) {
            notices.put(new JSONObject().put("message", "m" + type).put("type", type));
        }
        session().setAppNotices(notices.toString());
        // Each notice becomes three &nbsp entities followed by a font element coloured by its
        // type, joined in input order.
        String html = "&nbsp&nbsp&nbsp<font color='#0500C3'>m0</font>&nbsp&nbsp&nbsp<font color='#00C305'>m1</font>"
                + "&nbsp&nbsp&nbsp<font color='red'>m2</font>&nbsp&nbsp&nbsp<font color='#E3EA00'>m3</font>";
        assertEquals(html, session().buildNoticeHtml());

        // An empty string and a notice without a type are both rejected, so the earlier notices
        // still give the same HTML.
        session().setAppNotices("");
        session().setAppNotices("[{\"message\":\"no type\"}]");
        assertEquals(html, session().buildNoticeHtml());
    }

    @Test
    public void thePasswordIsKeptOnlyAsASaltedHash() {
        session().setSecretKey("pass-1234");
        String first = session().getSecretKey();
        session().setSecretKey("pass-1234");
        // The stored value must not contain the password. Setting the same password again must
        // store a different value, which shows a salt that changes per call.
        assertFalse(first.contains("pass-1234"));
        assertFalse(first.equals(session().getSecretKey()));
    }

    @Test
    public void storedLoginAndSettingsAreReadBackAndEmptyOnesGiveEmptyDefaults() {
        SessionPrefs session = session();
        // With nothing stored, getLoginResponse and getSetting still return objects, with false
        // flags and null fields.
        LoginResponse none = session.getLoginResponse();
        assertFalse(none.isEnableaeps());
        assertNull(none.getMainwalletname());
        assertNull(session.getSetting().getIpaydmr());

        session.setLoginData("{\"mainwalletname\":\"Main\",\"enableaeps\":true,\"enableekoaeps\":true,"
                + "\"isipaykycapproved\":true,\"enableap2faeko\":true,\"enableyesbankaepsekycotp\":true}");
        session.setSettings("{\"ipaydmr\":{\"aepsname\":\"AEPS 1\"},\"ekodmr\":{\"aepsname\":\"AEPS 2\"},"
                + "\"icici\":\"ICICI UPI\",\"desc_mrobo\":\"UPI 2\"}");

        // A new SessionPrefs reads the values back, so they were persisted and not only held in
        // the instance.
        LoginResponse login = session().getLoginResponse();
        assertEquals("Main", login.getMainwalletname());
        assertTrue(login.isEnableaeps() && login.getEnableekoaeps() && login.isIsipaykycapproved()
                && login.isEnableap2faeko() && login.isEnableyesbankaepsekycotp());
        // Flags absent from the stored JSON read as false.
        assertFalse(login.isEnableap2faipay() || login.isEnableyesbankaepsekyc());
        Setting setting = session().getSetting();
        assertEquals("AEPS 1", setting.getIpaydmr().getAepsname());
        assertEquals("AEPS 2", setting.getEkodmr().getAepsname());
        assertEquals("ICICI UPI", setting.getIcici());
        assertEquals("UPI 2", setting.getDesc_mrobo());
    }
}
