/*
 * Stores the signed-in user's session in the app's default SharedPreferences: profile and
 * balances, service and permission switches, KYC details, payment and AEPS settings, support
 * contacts, plan-lookup URL templates and cached server lists. The constructor points every
 * SharedPreferences field at that one store, so only the key strings keep values apart, and it
 * then rewrites the URL templates. saveLoginSession writes most values after sign-in, smaller
 * setters update single groups, and getters read values back with fixed defaults, most also
 * copying the result into a static field that every instance shares. setOperators and
 * setAppNotices store raw JSON, then parse it into beans that are published through AppCache.
 */
package app.session;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.zallenex.model.FieldEightContent;
import com.zallenex.model.FieldFiveContent;
import com.zallenex.model.FieldFourContent;
import com.zallenex.model.FieldNineContent;
import com.zallenex.model.FieldOneContent;
import com.zallenex.model.FieldSevenContent;
import com.zallenex.model.FieldSixContent;
import com.zallenex.model.FieldTenContent;
import com.zallenex.model.FieldThreeContent;
import com.zallenex.model.FieldTwoContent;
import com.zallenex.model.GetOperatorBean;
import com.zallenex.model.NoticeBean;
import com.zallenex.model.PaymentModeBean;
import com.zallenex.model.Setting;
import com.zallenex.model.login.LoginResponse;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import config.AppConstants;

import cache.AppCache;

import crash.CrashReporter;

public class SessionPrefs {
    /**
     * Tag for Log output. Every call that uses it runs only when AppConstants.debug is set, except
     * the error log in parseNotices, which always runs.
     */
    public static String logTag = SessionPrefs.class.getSimpleName();
    /**
     * The constructor sets each of these fields, and those declared below, to the same default
     * SharedPreferences object. The field used never changes where a value lands: two writers with
     * the same key overwrite each other through any field, and a getter can read a key written
     * through another field, as getBroadbandEnabled does through gasPrefs.
     */
    public SharedPreferences defaultPrefs, iconPrefs, imgPrefs, regPrefs, imagePrefs, devicePrefs, loginPrefs;
    public SharedPreferences namePrefs, balancePrefs, userBalancePrefs, lastLoginPrefs, lastActivityPrefs;
    public SharedPreferences emailPrefs, lastLoginTimePrefs, lastActivityTimePrefs;
    public SharedPreferences apiTokenPrefs, firstPrefs, lastPrefs, dboPrefs, rolePrefs, noticePrefs;
    public SharedPreferences prepaidPrefs, postpaidPrefs, dthPrefs, datacardPrefs, electricityPrefs;
    public SharedPreferences gasPrefs, insurancePrefs, impsPrefs,dthConnectionPrefs;
    public SharedPreferences busBookingPrefs,impsTwoPrefs,impsEkoPrefs,separateDmrPrefs;
    public SharedPreferences providerPrefs, mobilePrefs, amountPrefs, timePrefs;
    public SharedPreferences rechargePrefs,ipayPrefs,dmrBalancePrefs;
    public SharedPreferences modePrefs, addPrefs, reversePrefs, payPrefs, requestPrefs;
    /**
     * Reads the REQUEST permission that saveLoginSession stores, defaulting to "true", and copies
     * it into the static requestFlag. Most getters below follow this read-and-mirror pattern, so a
     * static field reflects the store only after a getter or setter has run in this process.
     */
    public String getRequest() {
        return requestFlag=requestPrefs.getString("REQUEST", "true");
    }

    /**
     * Returns the downline retailer package saved by saveLoginSession, or an empty string before
     * any login data has been saved.
     */
    public String getRetailerPackage() {
        return retailerPackage=retailerPrefs.getString("DOWNLINE_RETAILERPACKAGE","");
    }

    /**
     * Holds the CUSTOMER key written by setCustomer and read by getCustomer.
     */
    public SharedPreferences customerPrefs;
    /**
     * Scratch editor shared by every setter. Each write first replaces it with a fresh editor from
     * one of the preference fields, puts one or two values and applies them, so no state is
     * carried between calls.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences gstPrefs;
    public SharedPreferences ekoBalancePrefs;
    public SharedPreferences remitPrefs;
    public SharedPreferences membersPrefs;
    public SharedPreferences aadhaarNumberPrefs;
    public SharedPreferences panCardPrefs;
    public SharedPreferences gstinPrefs;
    public SharedPreferences aadhaarVerifyPrefs;
    public SharedPreferences panVerifyPrefs;
    public SharedPreferences gstinVerifyPrefs;
    public SharedPreferences aadhaarPathPrefs;
    public SharedPreferences panPathPrefs;
    public SharedPreferences aadhaarPanPrefs;
    public SharedPreferences panValidationPrefs;
    public SharedPreferences showPrefs;
    public SharedPreferences customerIdPrefs;
    public SharedPreferences masterDistPrefs, distributorPrefs, retailerPrefs;
    public SharedPreferences vendorPrefs, dealerPrefs, mDealerPrefs, sDealerPrefs,customerDetailsPrefs;
    public Context context;
    /**
     * Filled by parseNotices, then handed as the same list object to AppCache.noticeList.
     */
    public List<NoticeBean> noticeBeans;
    /**
     * Rebuilt by parseOperators when its input passes the guard, and published to
     * AppCache.operatorList only after the whole array parses.
     */
    public List<GetOperatorBean> operatorBeans;
    /**
     * This list and the nine after it flatten one numbered field's option entries across all
     * operators. Each entry's id is its operator's providercode, so a screen can filter a flat
     * list by operator.
     */
    public List<FieldOneContent> fieldOneContents;
    public List<FieldTwoContent> fieldTwoContents;
    public List<FieldThreeContent> fieldThreeContents;
    public List<FieldFourContent> fieldFourContents;
    public List<FieldFiveContent> fieldFiveContents;
    public List<FieldSixContent> fieldSixContents;
    public List<FieldSevenContent> fieldSevenContents;
    public List<FieldEightContent> fieldEightContents;
    public List<FieldNineContent> fieldNineContents;
    public List<FieldTenContent> fieldTenContents;
    /**
     * These strings are static even though methods assign them through this, so every SessionPrefs
     * instance sees the last value any instance wrote. They are in-memory mirrors that reset when
     * the process restarts, while the preferences keep the persisted copy.
     */
    public static String userLogin, userName, userBalance,dmrBalance, lastLogin, lastActivity, userEmail, lastLoginTime, lastActivityTime;
    public static String userApiToken, firstName, lastName, outlet, loginAddress, pinCode, district, stateLogin;
    public static String gender, customerBalance, customerName, customerState, customerIdType, customerId, stateDesc, currency, customerMobile, ekoLimit, senderLimit, senderName;
    public static String ipayId,ipayName,ipayMobile,ipayAddress,ipayPincode,ipayCity,ipayState,ipayKycStatus,ipayKycDocs,ipayConsumedLimit,ipayRemainingLimit,ipayIsVerified,ipayPermTxnLimit,ipayFirstName,ipayLastName,ipayCustomer,ipayValidationMessage;
    public static String role, dateOfBirth;
    public static String backPath,backPathSaved,hours,email,address,website,contact,checkGst,forceGst,gstReadOnly,allowGstSkip,ekoSpName,isUserName,ekoName,clareName,ipayDmrName,dmrSix,supportCall,whatsappNumber;
    /**
     * These service switches start as "true" in memory until saveLoginSession replaces them with
     * the server's values. The getters also fall back to "true" when no value was ever stored.
     */
    public static String prepaidFlag = "true", postpaidFlag = "true", dthFlag = "true", datacardFlag = "true", electricityFlag = "true", gasFlag = "true", broadbandFlag = "true", insuranceFlag = "true";
    public static String impsFlag = "true", dthConnectionFlag = "true", busBookingFlag = "true", landlineFlag = "true", waterBillFlag = "true", impsTwoFlag = "true", impsEkoFlag = "true", separateDmrBalance = "true";
    public static String ipayFlag, rblRegistered, rblSession, rblCustomerId;
    public static String addFlag, reverseFlag, payFlag, requestFlag;
    public static String customerNumber, regId, deviceLocation, imageFlag, imgFlag, iconName, membersValue;
    public static String providerName, mobileNumber, amount, time, rechargeStatus;
    public static String ekoBalance, remitLimitAvailable, modesJson, noticesJson, operatorsKey;
    public static String aadhaarNumberText, panCardText, gstinText, aadhaarVerified, panVerified, gstinVerified, aadhaarFilePath, panCardFilePath, aadhaarPanFlag, panCardValidation, showFlag;
    public static String masterDistPackage, distributorPackage, retailerPackage, vendorFlag, dealerFlag, mDealerFlag, sDealerFlag;
    /**
     * Key names for the KYC block. saveLoginSession writes with these constants and the KYC
     * getters read with them, so changing a constant moves both sides together, but values already
     * stored under the old name can no longer be read.
     */
    public static String kycEnableKey = "KYC_ENABLEKYC", kycStatusKey = "KYC_KYCSTATUS", kycRemarkKey = "KYC_KYCREMARK", aadhaarNumberKey = "KYC_AADHAARNUMBER";
    public static String panCardKey = "KYC_PANCARD", gstinKey = "KYC_GSTIN", aadhaarFrontKey = "KYC_AADHAARFILEPATHFRONT", aadhaarBackKey = "KYC_AADHAARFILEPATHBACK";
    public static String panFileKey = "KYC_PANCARDFILEPATH", profilePictureKey = "YC_PROFILEPICTUREPATH", shopPictureKey = "KYC_SHOPPICTUREPATH", gstFileKey = "KYC_GSTFILEPATH";
    public static String kycEnabled, kycStatus, kycRemark, aadhaarNumber, panCard, gstin, aadhaarFrontPath, aadhaarBackPath, panFilePath, profilePath, shopPicturePath, gstFilePath;
    public static String mplanEnabled, saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund;
    /**
     * In-memory defaults for the payment gateway limits and switches. getPgMinAmount and
     * getPgMaxAmount use the same "100" and "2000" when their keys are absent.
     */
    public static String pgMinAmount = "100", pgMaxAmount = "2000", pgEnabled = "false", pgMainEnabled = "false", pgDmrEnabled = "false";
    public static String aepsEnabled = "false", aepsSettlementEnabled = "false", ekoSettlementEnabled = "false";
    /**
     * Initial values until saveLoginSession stores the server's values. keyValue and keyDmrValue
     * are saved under the lower-case keys "key" and "keydmr".
     */
    public static String keyValue = "0", keyDmrValue = "0", nativeValue = "0", scanToPay = "0", showQrCode = "false", pgUpiMin = "100", pgUpiMax = "2000";
    public static String offersEnable, titleText, contentText;
    public static String loanEnabled, fastagEnabled, cableTvEnabled, clubsEnabled, creditCardEnabled, educationFeesEnabled, healthInsuranceEnabled, hospitalEnabled;
    public static String housingSocietyEnabled, lifeInsuranceEnabled, lpgGasEnabled, municipalServicesEnabled, municipalTaxesEnabled, mutualFundEnabled, subscriptionFeesEnabled;
    /**
     * Defaults before login. upiNativeApi holds the pipe-separated list that hasNativeApi
     * searches, and its store default is also "0".
     */
    public static String upiNativeApi = "0", payuMerchantKey = "0", payuMerchantSalt = "0", ekoKycApproved = "0", aadhaarPayEnabled = "0";
    /**
     * Reads the last number passed to setCustomer, falls back to a fixed ten-digit placeholder,
     * and mirrors the result into customerNumber.
     */
    public String getCustomer() {
        return customerNumber=customerPrefs.getString("CUSTOMER", "1234567890");
    }
    /**
     * Reads the IMAGE flag that saveLoginSession writes from its imageFlag argument, or "false"
     * when absent.
     */
    public String getImage() {
        return imageFlag=imagePrefs.getString("IMAGE", "false");
    }
    /**
     * Each construction repeats the whole setup: the image loader check, the field wiring and the
     * template rewrite in loadUrlDefaults. Every new instance therefore rewrites those template
     * keys.
     */
    public SessionPrefs(Context context) {
        this.context = context;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton. Because of the isInited check, only the first
        // SessionPrefs created configures it, using the library's default configuration built from
        // that context.
        if(!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // All preference fields below receive this same store. defaultPrefs must be assigned
        // before loadUrlDefaults writes through it at the end of the constructor.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        devicePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        loginPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        namePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        balancePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        userBalancePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastLoginPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastActivityPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        emailPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastLoginTimePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastActivityTimePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        apiTokenPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        firstPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        dboPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        noticePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        datacardPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        impsPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        dthConnectionPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        busBookingPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        impsTwoPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        impsEkoPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        separateDmrPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        rechargePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        ipayPrefs =PreferenceManager.getDefaultSharedPreferences(context);
        dmrBalancePrefs =PreferenceManager.getDefaultSharedPreferences(context);
        modePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        gstPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        ekoBalancePrefs=PreferenceManager.getDefaultSharedPreferences(context);
        remitPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        aadhaarNumberPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        panCardPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        gstinPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        aadhaarVerifyPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        panVerifyPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        gstinVerifyPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        aadhaarPathPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        panPathPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        aadhaarPanPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        panValidationPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        showPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        customerIdPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        masterDistPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        distributorPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        retailerPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        vendorPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        dealerPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        mDealerPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        sDealerPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        customerDetailsPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        // Runs last because it writes through defaultPrefs. Any template value changed elsewhere
        // is replaced again whenever a new instance is built.
        loadUrlDefaults();
    }
    /**
     * Reads the BALANCE key through ekoBalancePrefs. Every field is the same store, so this is the
     * key setCustomerDetails writes its balance argument to. Returns "0.0" before anything has
     * been stored.
     */
    public String getBalance() {
return ekoBalance=ekoBalancePrefs.getString("BALANCE","0.0");
    }

    /**
     * Returns REMITLIMITAVAILABLE, or "0.0" when unset, and mirrors it into remitLimitAvailable.
     */
    public String getRemitLimitAvailable() {
        return remitLimitAvailable=remitPrefs.getString("REMITLIMITAVAILABLE","0.0");
    }

    /**
     * Returns the DTH switch that saveLoginSession stores as a "true" or "false" string, not a
     * boolean, so callers compare text.
     */
    public String getDthEnabled() {
        return dthFlag=dthPrefs.getString("DTH", "true");
    }

    /**
     * setAepsFlags writes flags like this one with putBoolean. Reading such a key with getString,
     * or a string key with getBoolean, makes SharedPreferences throw ClassCastException, so the
     * read type must match the writer.
     */
    public boolean isIpayAepsTxn2faEnabled() {
        return defaultPrefs.getBoolean("enableipayaepstxn2fa", false);
    }

    /**
     * PREPAID and POSTPAID come from saveLoginSession's prepaidFlag and postpaidFlag and fall back
     * to "true".
     */
    public String getPrepaidEnabled() {
        return prepaidFlag=prepaidPrefs.getString("PREPAID", "true");
    }

    /**
     * setSupportSettings writes CHECKGST through defaultPrefs, and this reads it through gstPrefs,
     * which is the same store. Returns an empty string when the settings were never saved.
     */
    public String getCheckGst() {
        return checkGst=gstPrefs.getString("CHECKGST", "");
    }

    /**
     * ALLOWVENDOR comes from saveLoginSession's allowVendor argument. Like the other dealer-type
     * permissions, it falls back to "false".
     */
    public String getAllowVendor() {
        return vendorFlag=vendorPrefs.getString("ALLOWVENDOR", "false");
    }

    /**
     * Returns the value saveLoginSession stores under the lower-case key showqrcode, or the
     * literal "SUPER" when nothing was stored. This default differs from the static showQrCode's
     * in-memory default of "false".
     */
    public String getShowQrCode() {
        return defaultPrefs.getString("showqrcode", "SUPER");
    }

    /**
     * LANDLINE is stored by saveLoginSession from landlineFlag. This getter does not refresh the
     * static landlineFlag.
     */
    public String getLandlineEnabled() {
        return defaultPrefs.getString("LANDLINE", "true");
    }

    public String getPostpaidEnabled() {
        return postpaidFlag=postpaidPrefs.getString("POSTPAID", "true");
    }

    /**
     * OUTLET comes from saveLoginSession. "ABCD" is returned before any login data is saved.
     */
    public String getOutlet() {
        return outlet=defaultPrefs.getString("OUTLET", "ABCD");
    }

    /**
     * SUPPORTCALL and, below it, WHATSAPPNUMBER are both written by setSupportSettings and are
     * empty until it runs.
     */
    public String getSupportCall() {
        return supportCall=defaultPrefs.getString("SUPPORTCALL","");
    }

    public String getWhatsappNumber() {
        return whatsappNumber=defaultPrefs.getString("WHATSAPPNUMBER","");
    }

    public String getForceGst() {
        return forceGst=gstPrefs.getString("FORCEGST","");
    }

    /**
     * Raw login JSON saved by setLoginData, or an empty string when none has been saved.
     */
    public String getLogin() {
        return defaultPrefs.getString("login", "");
    }

    /**
     * Parses the stored login JSON with Gson on every call. When nothing is stored it returns a
     * new LoginResponse instead of null. Malformed stored text makes Gson throw, and there is no
     * catch here.
     */
    public LoginResponse getLoginResponse() {
        if (!getLogin().isEmpty()) {
            return new Gson().fromJson(getLogin(), LoginResponse.class);
        }
        return new LoginResponse();
    }

    /**
     * Read with the lower-case key enablefastag that saveLoginSession writes, or "false" when
     * absent.
     */
    public String getFastagEnabled() {
        return defaultPrefs.getString("enablefastag", "false");
    }

    public boolean isIpayAepsDaily2faEnabled() {
        return defaultPrefs.getBoolean("enableipayaepsdaily2fa",false);
    }

    /** Keeps a salted PBKDF2 hash of the password ("salt:hash" in Base64), never the password itself. */
    public void setSecretKey(String password) {
        // Each call uses a new random 16-byte salt, so hashing the same password twice stores
        // different strings. To check a password, split the stored value at the colon, decode the
        // salt, and rerun PBKDF2 with the same 10000 iterations and 256-bit length.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // The spec asks for 256 bits, so the hash is 32 bytes. In the stored text the salt
            // becomes 24 Base64 characters and the hash 44. A colon is not in the Base64 alphabet,
            // so the separator is unambiguous.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // The value is written only after hashing succeeds, so when an exception is thrown the
            // previously stored P entry stays as it was.
            editor=defaultPrefs.edit();
            editor.putString("P", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
            editor.apply();
        } catch (GeneralSecurityException e) {
            // A failure, such as the algorithm being unavailable, is sent to the crash reporter
            // and otherwise swallowed, so the caller gets no signal that nothing was stored.
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns the "salt:hash" text written by setSecretKey, or an empty string if none was stored.
     * It cannot be turned back into the password.
     */
    public String getSecretKey() {
        return defaultPrefs.getString("P", "");
    }

    /**
     * CLARENAME, IPAYDMRNAME and EKONAME are label strings written by setSupportSettings. Each
     * falls back to "IMPS".
     */
    public String getClareName() {
        return defaultPrefs.getString("CLARENAME","IMPS");
    }

    public String getIpayDmrName() {
        return defaultPrefs.getString("IPAYDMRNAME","IMPS");
    }

    public boolean isIpayAepsEkycEnabled() {
        return defaultPrefs.getBoolean("enableipayaepsekyc",false);
    }

    public boolean isFingpayAepsEkycOtpEnabled() {
        return defaultPrefs.getBoolean("enablefingpayaepsekycotp",false);
    }

    /**
     * Writes each of the eleven values with its own edit and apply. apply updates the in-memory
     * store at once and saves to disk in the background, so reads that follow see the new values
     * immediately. All values except aeps2faCharge are booleans and must be read with getBoolean.
     */
    public void setAepsFlags(boolean enableipayaepsekyc, boolean enableipayaepsdaily2fa, boolean enableipayaepstxn2fa, boolean enablefingpayaepsekyc, boolean enablefingpayaepsdaily2fa,boolean enablefingpayaepstxn2fa, boolean isFingPayKycApproved,boolean isFingPayV2KycApproved, String aeps2faCharge, boolean enableipayaepsekycotp, boolean enablefingpayaepsekycotp) {
        editor=defaultPrefs.edit();
        editor.putBoolean("enableipayaepsekyc", enableipayaepsekyc);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enableipayaepsdaily2fa", enableipayaepsdaily2fa);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enableipayaepstxn2fa", enableipayaepstxn2fa);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepsekyc", enablefingpayaepsekyc);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepsdaily2fa", enablefingpayaepsdaily2fa);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepstxn2fa", enablefingpayaepstxn2fa);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("isfingpaykycapproved", isFingPayKycApproved);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("isfingpayv2kycapproved", isFingPayV2KycApproved);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putString("aeps2facharge", aeps2faCharge);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enableipayaepsekycotp", enableipayaepsekycotp);
        editor.apply();
        editor=defaultPrefs.edit();
        editor.putBoolean("enablefingpayaepsekycotp", enablefingpayaepsekycotp);
        editor.apply();
    }

    /**
     * aeps2facharge is the only string among the setAepsFlags values, and reads as "0" when it was
     * never set.
     */
    public String getAeps2faCharge() {
        return defaultPrefs.getString("aeps2facharge", "0");
    }

    public String getAllowGstSkip() {
        return allowGstSkip=gstPrefs.getString("ALLOWGSTSKIP", "");
    }

/**
 * ISEKOKYCAPPROVED is written by saveLoginSession from its ekoKycApproved argument, and reads as
 * "0" when absent.
 */
public String getEkoKycApproved(){

   return defaultPrefs.getString("ISEKOKYCAPPROVED","0");

}

    /**
     * Boolean written by setAepsFlags, with false when the key is missing.
     */
    public boolean isIpayAepsEkycOtpEnabled() {
        return defaultPrefs.getBoolean("enableipayaepsekycotp",false);
    }

    /**
     * Stores the login response text as given. getLoginResponse parses it on each call instead of
     * keeping a parsed object.
     */
    public void setLoginData(String loginResponse) {
        editor = defaultPrefs.edit();
        editor.putString("login", loginResponse);
        editor.apply();
    }
    public String getIsUserName() {
        return isUserName=gstPrefs.getString("ISUSERNAME", "");
    }
    /**
     * Raw settings JSON saved by setSettings, which getSetting parses.
     */
    public String getSettings() {
        return defaultPrefs.getString("settings", "");
    }
    public void setSettings(String settings) {
        editor = defaultPrefs.edit();
        editor.putString("settings", settings);
        editor.apply();
    }
    /**
     * Parses on every call. An empty store gives a new default Setting rather than null.
     */
    public Setting getSetting() {
        if (!getSettings().isEmpty()) {
            return new Gson().fromJson(getSettings(), Setting.class);
        }
        return new Setting();
    }
    /**
     * EMAIL is the support address from setSupportSettings. It is separate from the user's own
     * address under USER_EMAIL, which getUserEmail reads.
     */
    public String getEmail() {
        return email=defaultPrefs.getString("EMAIL", "");
    }
    public String getEkoName() {
        return defaultPrefs.getString("EKONAME","IMPS");
    }
    /**
     * EKOST_BAL_STR is the display-text half of the pair stored by setEkoStBalance.
     */
    public String getEkoStBalStr() {
        return defaultPrefs.getString("EKOST_BAL_STR", "");
    }
    /**
     * Saves a raw balance under EKOST_BAL and its display text under EKOST_BAL_STR. Only the text
     * has a getter in this class.
     */
    public void setEkoStBalance(String balance, String balanceText) {
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL", balance);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL_STR", balanceText);
        editor.apply();
    }
    public String getStBalStr() {
        return defaultPrefs.getString("ST_BAL_STR", "");
    }
    /**
     * Same two-key pattern as setEkoStBalance, under ST_BAL and ST_BAL_STR.
     */
    public void setStBalance(String balance, String balanceText) {
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL", balance);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL_STR", balanceText);
        editor.apply();
    }
    /**
     * IMPS_TWO and IMPS_EKO come from saveLoginSession and fall back to "true".
     */
    public String getImpsTwoEnabled() {
        return impsTwoFlag=impsTwoPrefs.getString("IMPS_TWO", "true");
    }
    /**
     * USER_EMAIL is written by saveLoginSession from its email argument. A fixed placeholder is
     * returned before login.
     */
    public String getUserEmail() {
        return userEmail=emailPrefs.getString("USER_EMAIL", "user@mail.example");
    }
    public String getImpsEkoEnabled() {
        return impsEkoFlag=impsEkoPrefs.getString("IMPS_EKO", "true");
    }

    /**
     * URL_ROFFER is a relative path template that loadUrlDefaults rewrites on every construction.
     * It still contains placeholders such as MPLAN_TOKEN, MPLAN_NO and MPLAN_OP, which nothing in
     * this class replaces.
     */
    public String getUrlRoffer(){
        return defaultPrefs.getString("URL_ROFFER","");
    }
    /**
     * EKOLIMIT is stored with the customer details by setEkoLimit, and reads as "0.0" when absent.
     */
    public String getEkoLimit() {
        return ekoLimit=customerDetailsPrefs.getString("EKOLIMIT","0.0");
    }
    /**
     * USER_NAME comes from saveLoginSession's name argument, and reads as "username" before login.
     */
    public String getName() {
        return userName=namePrefs.getString("USER_NAME", "username"); }
    /**
     * The ID stored by setId, or an empty string if it was never set.
     */
    public String getAppId() { return defaultPrefs.getString("ID", ""); }
    /**
     * Template from loadUrlDefaults, with the MPLAN_CIRCLE and MPLAN_OP placeholders still in it.
     */
    public String getUrlSimple(){
        return defaultPrefs.getString("URL_SIMPLE","");
    }
    public String getWebsite() {
        return website=defaultPrefs.getString("WEBSITE","");
    }
    /**
     * ISAADHARVERIFIED, spelled exactly as saveLoginSession writes it, and empty when absent.
     */
    public String getAadhaarVerified() {
        return aadhaarVerified=aadhaarVerifyPrefs.getString("ISAADHARVERIFIED","");
    }
    /**
     * URL_DTHINFO, URL_DTH and URL_DTHHEAVY are all templates written by loadUrlDefaults and
     * returned without substitution.
     */
    public String getUrlDthInfo(){
        return defaultPrefs.getString("URL_DTHINFO","");
    }
    /**
     * The GSTIN and PAN verification texts are stored by saveLoginSession and read as empty until
     * then.
     */
    public String getGstinVerified() {
        return gstinVerified=gstinVerifyPrefs.getString("ISGSTINVERIFIED","");
    }
    public String getUrlDth(){
        return defaultPrefs.getString("URL_DTH","");
    }
    public String getPanVerified() {
        return panVerified=panVerifyPrefs.getString("ISPANCARDVERIFIED","");
    }
    public String getUrlDthHeavy(){
        return defaultPrefs.getString("URL_DTHHEAVY","");
    }
    public String getElectricityEnabled() {
        return electricityFlag=electricityPrefs.getString("ELECTRICITY", "true");
    }
    public String getGasEnabled() {
        return gasFlag=gasPrefs.getString("GAS", "true");
    }
    /**
     * saveLoginSession writes BROADBAND through defaultPrefs, and this reads it through gasPrefs;
     * both are the same store. This getter does not refresh the static broadbandFlag.
     */
    public String getBroadbandEnabled() {
        return gasPrefs.getString("BROADBAND", "true");
    }
    /**
     * The key is spelled INSURENCE both where saveLoginSession writes it and here. Changing one
     * spelling without the other leaves this getter returning its "true" default.
     */
    public String getInsuranceEnabled() {
        return insuranceFlag=insurancePrefs.getString("INSURENCE", "true");
    }
    public String getDthConnectionEnabled() {
        return dthConnectionFlag=dthConnectionPrefs.getString("DTHCONNECTION", "true");
    }
    public String getBusBookingEnabled() {
        return busBookingFlag=busBookingPrefs.getString("BUSBOOKING", "true");
    }
    /**
     * The dealer permissions here and below fall back to "false", unlike the service switches,
     * which fall back to "true".
     */
    public String getAllowDealer() {
        return dealerFlag=dealerPrefs.getString("ALLOWDEALER", "false");
    }
    public String getAllowMDealer() {
        return mDealerFlag=mDealerPrefs.getString("ALLOWMDEALER", "false");
    }
    public String getAllowSDealer() {
        return sDealerFlag=sDealerPrefs.getString("ALLOWSDEALER", "false");
    }
    /**
     * The downline packages come from saveLoginSession's master and distributor arguments, and are
     * empty before login.
     */
    public String getDownlineMasterDistPackage() {
        return masterDistPackage=masterDistPrefs.getString("DOWNLINE_MASTERDISTPACKAGE","");
    }
    public String getDownlineDistributorPackage() {
        return distributorPackage=distributorPrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE","");
    }
    /**
     * ADDRESS is written by both setSupportSettings and saveLoginSession, so this returns
     * whichever of the two ran last.
     */
    public String getAddress() {
        return address=defaultPrefs.getString("ADDRESS","");
    }
    /**
     * Returns the SEPARATEDMRBALANCE switch saved by saveLoginSession, or "true" when absent.
     */
    public String getSeparateDmrBalance() {
        return separateDmrBalance=separateDmrPrefs.getString("SEPARATEDMRBALANCE","true");
    }
    /**
     * CONTACT comes from setSupportSettings' contact argument.
     */
    public String getInfoContact() {
        return contact=defaultPrefs.getString("CONTACT","");
    }
    /**
     * DMRUSER_BALANCE is written by saveLoginSession and by setDmrUserBalance, which skips null,
     * "null" and empty values. Returns "0.0" when neither has run.
     */
    public String getDmrUserBalance() {
        return dmrBalance=dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
    }
    /**
     * HRS holds the hours text from setSupportSettings.
     */
    public String getHours() {
        return hours=defaultPrefs.getString("HRS","");
    }
    /**
     * Fixed JSON array of twenty-three title and code pairs, returned without reading the store.
     * The title is a label and the code is a separate string; they often differ, as in the Odisha
     * entry, whose code is Orissa.
     */
    public String getCirclesJson() {
        return "[{\"title\":\"Andhara Pradesh & Telangana\",\"code\":\"Andhra Pradesh Telangana\"},{\"title\":\"Assam\",\"code\":\"Assam\"},{\"title\":\"Bihar & Jharkhand\",\"code\":\"Bihar Jharkhand\"},{\"title\":\"Chennai\",\"code\":\"Chennai\"},{\"title\":\"Delhi NCR\",\"code\":\"Delhi NCR\"},{\"title\":\"Gujarat\",\"code\":\"Gujarat\"},{\"title\":\"Haryana\",\"code\":\"Haryana\"},{\"title\":\"Himachal Pradesh\",\"code\":\"Himachal Pradesh\"},{\"title\":\"Jammu & Kashmir\",\"code\":\"Jammu Kashmir\"},{\"title\":\"Karnataka\",\"code\":\"Karnataka\"},{\"title\":\"Kerala\",\"code\":\"Kerala\"},{\"title\":\"Kolkata\",\"code\":\"Kolkata\"},{\"title\":\"Madhya Pradesh & Chattisgarh\",\"code\":\"Madhya Pradesh Chhattisgarh\"},{\"title\":\"Maharashtra & Goa\",\"code\":\"Maharashtra Goa\"},{\"title\":\"Mumbai\",\"code\":\"Mumbai\"},{\"title\":\"North East\",\"code\":\"North East\"},{\"title\":\"Odisha\",\"code\":\"Orissa\"},{\"title\":\"Punjab\",\"code\":\"Punjab\"},{\"title\":\"Rajasthan\",\"code\":\"Rajasthan\"},{\"title\":\"Tamil Nadu\",\"code\":\"Tamil Nadu\"},{\"title\":\"Uttar Pradesh East\",\"code\":\"UP East\"},{\"title\":\"Uttar Pradesh West & Uttarakhand\",\"code\":\"UP West\"},{\"title\":\"West Bengal\",\"code\":\"West Bengal\"}]";
    }
    /**
     * Fixed JSON array of eighteen operator entries with label, numeric code string, simple name
     * and roffer name. Several entries share one operator label but have different codes, so a
     * lookup by label finds more than one entry. An empty roffer string marks entries that have no
     * roffer name.
     */
    public String getRechargeOperatorsJson() {
        return "[{\"operator\":\"Airtel\",\"code\":\"1\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Airtel\",\"code\":\"13\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Aircel\",\"code\":\"11\",\"simple\":\"Aircel\",\"roffer\":\"\"},{\"operator\":\"Bsnl\",\"code\":\"2\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"BSNL Special\",\"code\":\"32\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"Tata Indicom\",\"code\":\"63\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Tata\",\"code\":\"6\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Uninor\",\"code\":\"12\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Uninor Special \",\"code\":\"46\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Vodafone\",\"code\":\"5\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Vodafone\",\"code\":\"54\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Jio\",\"code\":\"167\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"57\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"55\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Idea\",\"code\":\"4\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"Idea\",\"code\":\"31\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"MTS\",\"code\":\"16\",\"simple\":\"MTS\",\"roffer\":\"\"},{\"operator\":\"MTNL\",\"code\":\"8\",\"simple\":\"MTNL\",\"roffer\":\"\"}]";
    }
    /**
     * Fixed list of six DTH entries, each with its own code plus custinfo and plan name strings.
     * Two entries share the same custinfo and plan values while keeping different codes.
     */
    public String getDthOperatorsJson() {
        return "[{\"operator\":\"Airtel DTH\",\"code\":\"22\",\"custinfo\":\"Airteldth\",\"plan\":\"Airtel dth\"},{\"operator\":\"Dish TV \",\"code\":\"17\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Zing TV\",\"code\":\"18\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Tata Sky\",\"code\":\"19\",\"custinfo\":\"TataSky\",\"plan\":\"Tata Sky\"},{\"operator\":\"Videocon D2h\",\"code\":\"21\",\"custinfo\":\"Videocon\",\"plan\":\"Videocon\"},{\"operator\":\"Sun Direct\",\"code\":\"20\",\"custinfo\":\"Sundirect\",\"plan\":\"Sun Direct\"}]";
    }
    /**
     * FIRST is stored by saveLoginSession, and reads as "ABCD" when absent.
     */
    public String getFirstName() {
        return firstName=firstPrefs.getString("FIRST", "ABCD");
    }
    public String getRole() {
        return role=rolePrefs.getString("ROLE", "01-01-2000");
    }
    /**
     * LAST holds saveLoginSession's cleaned last name, in which the text "null" has become an
     * empty string.
     */
    public String getLastName() {
        return lastName=lastPrefs.getString("LAST", "ABCD");
    }

    /**
     * DBO holds the date of birth after saveLoginSession's "null" cleanup. When absent, a fixed
     * date string is returned.
     */
    public String getDbo() {
        return dateOfBirth=dboPrefs.getString("DBO", "01-01-2000");
    }

    public String getProvider() {
        return providerName=providerPrefs.getString("PROVIDER", "Provider");
    }

    /**
     * GENDER belongs to the customerIdPrefs group. Within this class only setGender writes it, and
     * it reads as "MALE" when absent.
     */
    public String getGender() {
        return gender=customerIdPrefs.getString("GENDER", "MALE");
    }

    /**
     * Assigns the static gender through this, so every instance sees the change, and then persists
     * it.
     */
    public void setGender(String gender) {
        this.gender = gender;
        editor = customerIdPrefs.edit();
        editor.putString("GENDER", this.gender);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "Customer  modified!");
        }
    }

    /**
     * CUSTOMER_ID is written by both setCustomerId and setCustomerDetails. The fallback is the key
     * name itself, so an unset id reads as the text "CUSTOMER_ID".
     */
    public String getCustomerId() {
        return customerId=customerDetailsPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
    }

    /**
     * Mobile number, amount, provider, time and recharge status all come from the matching
     * saveLoginSession arguments. Each getter falls back to a placeholder.
     */
    public String getMobileNumber() {
        return mobileNumber=mobilePrefs.getString("MOBILENUMBER", "9999XXXXXX");
    }

    public String getAmount() {
        return amount=amountPrefs.getString("AMOUNT", "0.0");
    }

    public String getTime() {
        return time=timePrefs.getString("TIME", "2016-08-19T10:28:46.67");
    }

    /**
     * Reports "FAILED" when no recharge status was ever stored.
     */
    public String getRechargeStatusText() {
        return rechargeStatus=rechargePrefs.getString("RECHARGESTATUS", "FAILED");
    }

    /**
     * WATERBILL comes from saveLoginSession. This getter does not refresh the static
     * waterBillFlag.
     */
    public String getWaterBillEnabled() {
        return defaultPrefs.getString("WATERBILL", "true");
    }
    /**
     * These KYC getters read through the key constants declared above, and each falls back to an
     * empty string.
     */
    public String getKycEnable() {
        return defaultPrefs.getString(kycEnableKey,"");
    }
    public String getKycRemark() {
        return defaultPrefs.getString(kycRemarkKey,"");
    }
    public String getAadhaarFrontPath() {
        return defaultPrefs.getString(aadhaarFrontKey,"");
    }
    public String getAadhaarBackPath() {
        return defaultPrefs.getString(aadhaarBackKey,"");
    }
    public String getPanCardPath() {
        return defaultPrefs.getString(panFileKey,"");
    }
    public String getProfilePicturePath() {
        return defaultPrefs.getString(profilePictureKey,"");
    }
    public String getShopPicturePath() {
        return defaultPrefs.getString(shopPictureKey,"");
    }
    /**
     * Fixed literal that does not depend on any stored value.
     */
    public String getApprovedStatus() {
        return "APPROVED";
    }

    /**
     * saveLoginSession stores enableaeps as a string, unlike the boolean AEPS flags from
     * setAepsFlags, so it is read with getString.
     */
    public String getAepsEnabled() {
        return defaultPrefs.getString("enableaeps", "false");
    }

    /**
     * ENABLEAEPSSETTLEMENT and ENABLEEKOSETTLEMENT are upper-case keys written by
     * saveLoginSession, and read as "false" when absent.
     */
    public String getAepsSettlementEnabled() {
        return defaultPrefs.getString("ENABLEAEPSSETTLEMENT", "false");
    }

    public String getEkoSettlementEnabled() {
        return defaultPrefs.getString("ENABLEEKOSETTLEMENT", "false");
    }

    /**
     * NATIVE stores saveLoginSession's nativeValue, with "0" by default.
     */
    public String getNativeFlag() {
        return defaultPrefs.getString("NATIVE", "0");
    }

    /**
     * pgminamt and pgmaxamt are returned as text. A caller converting them to numbers gets 100 and
     * 2000 when nothing was stored.
     */
    public String getPgMinAmount() {
        return defaultPrefs.getString("pgminamt", "100");
    }

    public String getPgMaxAmount() {
        return defaultPrefs.getString("pgmaxamt", "2000");
    }

    /**
     * AADHAARANDPANVALIDATION comes from saveLoginSession's aadhaarPanFlag, and is empty when
     * absent.
     */
    public String getAadhaarPanValidation() {
        return aadhaarPanFlag=aadhaarPanPrefs.getString("AADHAARANDPANVALIDATION", "");
    }

    /**
     * AADHAARFILEPATH and PANCARDFILEPATH are separate keys from the KYC_ front, back and PAN
     * paths read by getAadhaarFrontPath and the other KYC path getters.
     */
    public String getAadhaarFilePath() {
        return aadhaarFilePath=aadhaarPathPrefs.getString("AADHAARFILEPATH", "");
    }

    public String getPanCardFilePath() {
        return panCardFilePath=panPathPrefs.getString("PANCARDFILEPATH", "");
    }

    /**
     * The Aadhaar, PAN and GSTIN text values are saved by saveLoginSession, each through its own
     * named field.
     */
    public String getAadhaarNumberText() {
        return aadhaarNumberText=aadhaarNumberPrefs.getString("AADHAAR_NUMBER_TEXT", "");
    }

    public String getPanCardText() {
        return panCardText=panCardPrefs.getString("PANCARD_TEXT", "");
    }

    public String getGstinText() {
        return gstinText=gstinPrefs.getString("GSTIN_TEXT", "");
    }

    /**
     * SENDERNAME and SENDERLIMIT are set together by setSenderDetails.
     */
    public String getSender() {
        return senderName=customerIdPrefs.getString("SENDERNAME","");
    }

    public String getSenderLimit() {
        return senderLimit=customerIdPrefs.getString("SENDERLIMIT","0.0");
    }

    /**
     * DEVICELOC comes from setDeviceLocation, and is empty when unset.
     */
    public String getDeviceLocation() {
        return deviceLocation=devicePrefs.getString("DEVICELOC", "");
    }
    /**
     * USER_API_TOKEN is written by both saveLoginSession and setUserApiToken. Before either runs,
     * "00" is returned.
     */
    public String getUserApiToken() {
        return userApiToken=apiTokenPrefs.getString("USER_API_TOKEN", "00");
    }

    /**
     * Copies fifteen values into static mirrors and persists each with its own apply. Every key
     * starts with IPAY_ except the permanent transaction limit, which is stored as PERM_TXN_LIMIT.
     */
    public void setIpayDetails(String id, String name, String mobile, String address, String pincode, String city, String state, String kycStatus, String kycDocs, String consumedlimit, String remaininglimit, String isverified,String permtxnlimit, String firstname, String lastname){
        this.ipayId=id;
        this.ipayName=name;
        this.ipayMobile=mobile;
        this.ipayAddress=address;
        this.ipayPincode=pincode;
        this.ipayCity=city;
        this.ipayState=state;
        this.ipayKycStatus=kycStatus;
        this.ipayKycDocs=kycDocs;
        this.ipayConsumedLimit=consumedlimit;
        this.ipayRemainingLimit=remaininglimit;
        this.ipayIsVerified=isverified;
        this.ipayPermTxnLimit=permtxnlimit;
        this.ipayFirstName=firstname;
        this.ipayLastName=lastname;

        editor = defaultPrefs.edit();
        editor.putString("IPAY_ID", ipayId);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_NAME", ipayName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_MOBILE", ipayMobile);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_ADDRESS", ipayAddress);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_PINCODE", ipayPincode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CITY", ipayCity);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_STATE", ipayState);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", ipayKycStatus);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_KYCDOCS", ipayKycDocs);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", ipayConsumedLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", ipayRemainingLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", ipayIsVerified);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PERM_TXN_LIMIT", ipayPermTxnLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_FIRSTNAME", ipayFirstName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_LASTNAME", ipayLastName);
        editor.apply();

    }

    /**
     * Persists the raw notice JSON under appnotices before parsing it, so the stored text is kept
     * even when parseNotices fails and leaves AppCache.noticeList unchanged.
     */
    public void setAppNotices(String appNotices) {
        editor=defaultPrefs.edit();
        editor.putString("appnotices",appNotices);
        editor.apply();
        // Parsing happens synchronously, so AppCache.noticeList holds the new notices once this
        // returns, provided parsing succeeded.
        parseNotices(appNotices);
        if (AppConstants.debug) {
            Log.d(logTag, "User Notices session modified!");
        }
    }
    /**
     * Updates only the two limit keys that setIpayDetails also writes, so whichever of the two
     * methods ran last decides these values.
     */
    public void setIpayLimits(String consumedlimit, String remaininglimit){

        this.ipayConsumedLimit=consumedlimit;
        this.ipayRemainingLimit=remaininglimit;

        editor = defaultPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", ipayConsumedLimit);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", ipayRemainingLimit);
        editor.apply();

    }
/**
 * Copies nineteen support and label values into static mirrors and then stores each one in the
 * shared store. backPath is saved as BACK and backPathSaved as BACKPATH.
 */
public void setSupportSettings(String website,String contact,String email,String address,String hours,String backPath,String backPathSaved,String checkGst,String forceGst,String gstReadOnly,String allowGstSkip,String isUserName,String ekoSpName,String ekoName,String clareName,String ipayDmrName,String dmrSix,String supportCall,String whatsappNumber){
        this.website=website;
        this.contact=contact;
        this.email=email;
        this.address=address;
        this.hours=hours;
        this.backPath=backPath;
        this.backPathSaved=backPathSaved;
        this.checkGst=checkGst;
        this.forceGst=forceGst;
        this.gstReadOnly=gstReadOnly;
        this.allowGstSkip=allowGstSkip;
        this.isUserName=isUserName;
        this.ekoSpName=ekoSpName;
        this.ekoName=ekoName;
        this.clareName=clareName;
        this.ipayDmrName=ipayDmrName;
        this.dmrSix=dmrSix;
        this.supportCall=supportCall;
        this.whatsappNumber=whatsappNumber;

    editor=defaultPrefs.edit();
    editor.putString("WHATSAPPNUMBER",whatsappNumber);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("SUPPORTCALL",supportCall);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("WEBSITE",website);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("CONTACT",contact);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("EMAIL", email);
    editor.apply();

    editor=defaultPrefs.edit();
    // ADDRESS is shared with the login address that saveLoginSession writes. Whichever method runs
    // later decides what getAddress returns.
    editor.putString("ADDRESS",address);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("HRS",hours);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("BACK",backPath);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("BACKPATH",backPathSaved);
    editor.apply();

    editor=defaultPrefs.edit();
    // The GST keys are written through defaultPrefs here but read through gstPrefs by getCheckGst,
    // getForceGst, getAllowGstSkip and getIsUserName. Both fields refer to the same store, so
    // those reads see these values.
    editor.putString("CHECKGST",checkGst);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("FORCEGST",forceGst);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("GSTREADONLY",gstReadOnly);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("ALLOWGSTSKIP",allowGstSkip);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("ISUSERNAME",isUserName);
    editor.apply();

    editor=defaultPrefs.edit();
    // ekoSpName is stored under SPNAME, and dmrSix below under DMRSIX.
    editor.putString("SPNAME",ekoSpName);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("EKONAME",ekoName);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("CLARENAME",clareName);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("IPAYDMRNAME",ipayDmrName);
    editor.apply();

    editor=defaultPrefs.edit();
    editor.putString("DMRSIX",dmrSix);
    editor.apply();

    if (AppConstants.debug) {
        Log.d(logTag, "User settings session modified!");
    }
}

/**
 * Writes only the IPAY_ID key. Unlike setIpayDetails, it leaves the static ipayId mirror
 * unchanged.
 */
public void setIpayIdValue(String ipayId){
    editor=defaultPrefs.edit();
    editor.putString("IPAY_ID", ipayId);
    editor.apply();
}
    public String getIpayId() {
        return defaultPrefs.getString("IPAY_ID", "");
    }

    /**
     * Overwrites the verification text stored by setIpayDetails; getIpayIsVerifiedText reads it
     * back.
     */
    public void setIpayIsVerified(String isVerified) {
        editor = defaultPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", isVerified);
        editor.apply();
    }


    public String getIpayKycStatus() {
        return defaultPrefs.getString("IPAY_KYCSTATUS", "");
    }

    public String getIpayIsVerifiedText() {
        return defaultPrefs.getString("IPAY_IS_VERIFIED", "");
    }

    public String getIpayName() {
        return defaultPrefs.getString("IPAY_NAME", "");
    }


    public String getIpayKycDocs() {
        return defaultPrefs.getString("IPAY_KYCDOCS", "");
    }

    public String getIpayConsumedLimit() {
        return defaultPrefs.getString("IPAY_CONSUMEDLIMIT", "");
    }

    public String getIpayRemainingLimit() {
        return defaultPrefs.getString("IPAY_REMAININGLIMIT", "");
    }

    /**
     * IPAY505 holds the text built by setIpayValidationMessage. Until that runs, the fixed text
     * quoting ₹ 5 is returned.
     */
    public String getIpayValidationMessage() {
        return defaultPrefs.getString("IPAY505", "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?");
    }

    /**
     * The amount is inserted as given, so the caller supplies any currency sign. For example,
     * amount "₹ 3" produces a message starting "This will deduct ₹ 3 from your wallet". The ₹ 1
     * credit part is fixed.
     */
    public void setIpayValidationMessage(String amount) {
        this.ipayValidationMessage = "This will deduct " + amount + " from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        editor = defaultPrefs.edit();
        editor.putString("IPAY505", ipayValidationMessage);
        editor.apply();
    }


    /**
     * Returns true only when appname exactly matches one entry of the pipe-separated UPINATIVEAPI
     * list. With "A|B" stored, "B" gives true and "b" gives false. With the stored default "0",
     * only an appname of "0" matches.
     */
    public boolean hasNativeApi(String appname) {
        String upiapi = getUpiNativeApi();
        // An empty stored list returns false without splitting. split takes a regular expression,
        // so the pipe is escaped; an unescaped pipe would split between every character.
        if(!upiapi.isEmpty()) {
            String[] apiArray = upiapi.split("\\|");
            for (String api : apiArray) {
                if (api.equals(appname)) {
                    if (AppConstants.debug) {
                        System.out.println(api);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the static mirror and DEVICELOC together.
     */
    public void setDeviceLocation(String location) {
        this.deviceLocation = location;
        editor = devicePrefs.edit();
        editor.putString("DEVICELOC", deviceLocation);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User location modified!");
        }
    }

    /**
     * Persists eight customer values in the customerDetailsPrefs group. The BALANCE key here is
     * the one getBalance reads through ekoBalancePrefs, and CUSTOMER_ID is the key getCustomerId
     * and setCustomerId use.
     */
    public void setCustomerDetails(String balance, String name, String state, String customerIdType, String customerId, String stateDesc, String currency, String mobile) {
        this.customerBalance = balance;
        this.customerName = name;
        this.customerState = state;
        this.customerIdType = customerIdType;
        this.customerId = customerId;
        this.stateDesc = stateDesc;
        this.currency = currency;
        this.customerMobile = mobile;

        editor = customerDetailsPrefs.edit();
        editor.putString("BALANCE", customerBalance);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("NAME", customerName);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", this.customerIdType);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID", this.customerId);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("STATE", customerState);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("STATE_DESC", this.stateDesc);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerDetailsPrefs.edit();
        editor.putString("MOBILE", customerMobile);
        editor.apply();

        if (AppConstants.debug) {
            Log.d(logTag, "Customer update settings session modified!");
        }
    }

    /**
     * Replaces only the token. saveLoginSession writes the same USER_API_TOKEN key, so a later
     * login overwrites a token set here.
     */
    public void setUserApiToken(String authToken) {
        this.userApiToken = authToken;
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", userApiToken);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User login otp session modified!");
        }
    }


    /**
     * Changes only EKOLIMIT, which getEkoLimit returns, or "0.0" before this runs.
     */
    public void setEkoLimit(String ekoLimit) {
        this.ekoLimit=ekoLimit;
        editor = customerDetailsPrefs.edit();
        editor.putString("EKOLIMIT", ekoLimit);
        editor.apply();
    }

    /**
     * Saves sender name and limit with two separate applies, in the group read by getSender and
     * getSenderLimit.
     */
    public void setSenderDetails(String name , String slimit) {
        this.senderName=name;
        this.senderLimit=slimit;
        editor = customerIdPrefs.edit();
        editor.putString("SENDERNAME", senderName);
        editor.apply();
        editor = customerIdPrefs.edit();
        editor.putString("SENDERLIMIT", senderLimit);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "Customer name modified!");
        }
    }
    /**
     * SHOW comes from saveLoginSession's showFlag, and reads as "true" when absent.
     */
    public String getShowFlag() {
        return showFlag= showPrefs.getString("SHOW", "true");
    }
    /**
     * Fixed "false" that is not read from storage.
     */
    public String getDisabledFlag() {
        return "false";
    }
    /**
     * OFFERSENABLE, TITLE and CONTENT come from setOfferDetails; offers fall back to "false".
     */
    public String getOffersEnabled() {
        return offersEnable=defaultPrefs.getString("OFFERSENABLE","false");
    }
    public String getTitle() {
        return titleText=defaultPrefs.getString("TITLE","");
    }
    public String getContent() {
        return contentText=defaultPrefs.getString("CONTENT","");
    }
    /**
     * LAT and LONG are the strings given to setLatLong, returned unparsed and empty until it runs.
     */
    public String getLat() {
        return defaultPrefs.getString("LAT","");
    }
    public String getLong() {
        return defaultPrefs.getString("LONG","");
    }
    /**
     * REG comes from setRegId, and is empty when unset.
     */
    public String getRegId() {
        return regId=regPrefs.getString("REG", "");
    }
    /**
     * IMG holds saveLoginSession's kyc argument, not its imageFlag, which goes to IMAGE instead.
     * Reads as "NO" when absent.
     */
    public String getImg() {
        return imgFlag=imgPrefs.getString("IMG", "NO");
    }
    /**
     * ADD and PAY fall back to "true", while the Reverse key below falls back to "false". Reverse
     * uses mixed case and must be matched exactly.
     */
    public String getAddFlag() {
        return addFlag=addPrefs.getString("ADD", "true");
    }
    public String getPayFlag() {
        return payFlag=payPrefs.getString("PAY", "true");
    }
    public String getReverseFlag() {
        return reverseFlag=reversePrefs.getString("Reverse", "false");
    }

    // Writes the plan lookup URL templates into the default preferences.
    public void loadUrlDefaults() {
        // Builds the templates from one JSON literal and copies fourteen keys out one at a time.
        // The same text is also stored whole under MPLAN_URL, so any template change has to be
        // made in both literals to keep them equal.
        try {
            JSONObject urlObject = new JSONObject("{\"URL_ROFFER\":\"/ws/plans/roffer?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_SIMPLE\":\"/ws/plans/simple?apitoken=MPLAN_TOKEN&cricle=MPLAN_CIRCLE&operator=MPLAN_OP&format=json\",\"URL_DTHINFO\":\"/ws/plans/dthcustomerinfo?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_DTH\":\"/ws/plans/dthplans?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHCHANNEL\":\"/ws/plans/dthplans_channels?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHHEAVY\":\"/ws/plans/dthheavy?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json&tel=MPLAN_NO\",\"URL_DTHROFFER\":\"/ws/plans/dthroffer?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_JIONAMECHECK\":\"/ws/plans/jionamecheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOOTP\":\"/ws/plans/jiootp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOCHECK\":\"/ws/plans/jiocheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&otp=MPLAN_OTP\",\"URL_BSNL\":\"/ws/plans/bsnl?apitoken=MPLAN_TOKEN&stdcode=MPLAN_STD&tel=MPLAN_NO&format=json\",\"URL_BSNLPOST\":\"/ws/plans/bsnlpost?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_BSNLPP\":\"/ws/plans/bsnlpp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&circle=MPLAN_CIRCLE\",\"URL_VALIDITYCHECK\":\"/ws/plans/validitycheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&operator=MPLAN_OP\"}");
            editor = defaultPrefs.edit();
            editor.putString("URL_ROFFER", urlObject.getString("URL_ROFFER"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_SIMPLE", urlObject.getString("URL_SIMPLE"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHINFO", urlObject.getString("URL_DTHINFO"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_DTH", urlObject.getString("URL_DTH"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHCHANNEL", urlObject.getString("URL_DTHCHANNEL"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHHEAVY", urlObject.getString("URL_DTHHEAVY"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHROFFER", urlObject.getString("URL_DTHROFFER"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_JIONAMECHECK", urlObject.getString("URL_JIONAMECHECK"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_JIOOTP", urlObject.getString("URL_JIOOTP"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_JIOCHECK", urlObject.getString("URL_JIOCHECK"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNL", urlObject.getString("URL_BSNL"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPOST", urlObject.getString("URL_BSNLPOST"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPP", urlObject.getString("URL_BSNLPP"));
            editor.apply();
            editor = defaultPrefs.edit();
            editor.putString("URL_VALIDITYCHECK", urlObject.getString("URL_VALIDITYCHECK"));
            editor.apply();
            // MPLAN_URL keeps the full template set as a single JSON string alongside the
            // individual keys.
            editor = defaultPrefs.edit();
            editor.putString("MPLAN_URL",
                    "{\"URL_ROFFER\":\"/ws/plans/roffer?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_SIMPLE\":\"/ws/plans/simple?apitoken=MPLAN_TOKEN&cricle=MPLAN_CIRCLE&operator=MPLAN_OP&format=json\",\"URL_DTHINFO\":\"/ws/plans/dthcustomerinfo?apitoken=MPLAN_TOKEN&offer=roffer&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_DTH\":\"/ws/plans/dthplans?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHCHANNEL\":\"/ws/plans/dthplans_channels?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json\",\"URL_DTHHEAVY\":\"/ws/plans/dthheavy?apitoken=MPLAN_TOKEN&operator=MPLAN_OP&format=json&tel=MPLAN_NO\",\"URL_DTHROFFER\":\"/ws/plans/dthroffer?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&operator=MPLAN_OP&format=json\",\"URL_JIONAMECHECK\":\"/ws/plans/jionamecheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOOTP\":\"/ws/plans/jiootp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_JIOCHECK\":\"/ws/plans/jiocheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&otp=MPLAN_OTP\",\"URL_BSNL\":\"/ws/plans/bsnl?apitoken=MPLAN_TOKEN&stdcode=MPLAN_STD&tel=MPLAN_NO&format=json\",\"URL_BSNLPOST\":\"/ws/plans/bsnlpost?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json\",\"URL_BSNLPP\":\"/ws/plans/bsnlpp?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&circle=MPLAN_CIRCLE\",\"URL_VALIDITYCHECK\":\"/ws/plans/validitycheck?apitoken=MPLAN_TOKEN&tel=MPLAN_NO&format=json&operator=MPLAN_OP\"}");
            editor.apply();
        } catch (Exception e) {
            // A JSONException, from the literal or a missing key, stops the copying at that key
            // and is only printed. Keys already applied keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Takes the parsed login values, copies them into the static mirrors, and writes them to the
     * store with one edit and apply each. ignoredBalance, ignoredToken, ignoredFlag and
     * impsEnabled are accepted but never stored. The context argument replaces this instance's
     * context.
     */
    public void saveLoginSession(Context context, String loginStatus, String name, String ignoredBalance, String balance, String lastLogin, String lastActivity, String email, String lastLoginTime, String lastActivityTime, String apiToken, String ignoredToken, String firstName, String lastName, String outlet, String pinCode, String address, String district, String stateLogin, String prepaidFlag, String postpaidFlag, String dthFlag, String datacardFlag, String electricityFlag, String gasFlag, String broadbandFlag, String insuranceFlag, String impsEnabled, String dthConnectionFlag, String busBookingFlag, String landlineFlag, String waterBillFlag, String dbo, String role, String providerName, String mobileNumber, String amount, String time, String recharge, String addPermission, String reversePermission, String payPermission, String requestPermission, String imageFlag, String kyc, String impsTwoFlag, String separateDmrBalance, String dmrBalance, String iconFlag, String membersFlag, String aadhaarNumberText, String panCardText, String gstinText, String aadhaarVerified, String panVerified, String gstinVerified, String aadhaarFilePath, String panCardFilePath, String aadhaarPanFlag, String panCardValidation, String showFlag, String ignoredFlag, String master, String distributor, String retailer, String allowVendor, String allowDealer, String allowMdealer, String allowSdealer, String ipayFlag, String impsEkoFlag, String aadhaarNumber, String panCard, String gstin, String aadhaarFrontPath, String aadhaarBackPath, String panFilePath, String profilePath, String shopPicturePath, String gstFilePath, String kycEnabled, String kycStatus, String kycRemark, String mplanFlag, String saleTarget, String totalSales, String remainingTarget, String totalSuccess, String totalFailed, String totalPending, String totalRefund, String pgMinAmount, String pgMaxAmount, String pgEnabled, String aepsEnabled, String aepsSettlementEnabled, String ekoSettlementEnabled, String pgMainEnabled, String pgDmrEnabled, String keyValue, String keyDmrValue, String nativeValue, String scanToPay, String showQrCode, String pgUpiMin, String pgUpiMax, String loanEnabled, String fastagEnabled, String cableTvEnabled, String clubsEnabled, String creditCardEnabled, String educationFeesEnabled, String healthInsuranceEnabled, String hospitalEnabled, String housingSocietyEnabled, String lifeInsuranceEnabled, String lpgGasEnabled, String municipalServicesEnabled, String municipalTaxesEnabled, String mutualFundEnabled, String subscriptionFeesEnabled, String upiNativeApi, String payuMerchantKey, String payuMerchantSalt, String ekoKycApproved, String aadhaarPayEnabled) {

        this.context = context;
        this.userLogin = loginStatus;
        this.userName = name;
        this.userBalance = balance;
        this.dmrBalance = dmrBalance;
        this.lastLogin = lastLogin;
        this.lastActivity = lastActivity;
        this.userEmail = email;
        this.lastLoginTime = lastLoginTime;
        this.lastActivityTime = lastActivityTime;
        this.userApiToken = apiToken;
        this.firstName = firstName;
        this.outlet = outlet;
        this.pinCode = pinCode;
        this.loginAddress = address;
        this.district = district;
        this.stateLogin = stateLogin;
        // The literal text "null" becomes an empty string before saving. The LAST key below stores
        // this cleaned value, not the raw argument.
        if(lastName.equals("null")){
            this.lastName = "";
        }else{
            this.lastName = lastName;
        }
        // Same cleanup for the date of birth, which the DBO key stores through dateOfBirth.
        if(dbo.equals("null")){
            this.dateOfBirth = "";
        }else{
            this.dateOfBirth = dbo;
        }
        this.role = role;
        this.addFlag = addPermission;
        this.reverseFlag = reversePermission;
        this.payFlag = payPermission;
        this.requestFlag = requestPermission;
        this.prepaidFlag = prepaidFlag;
        this.postpaidFlag = postpaidFlag;
        this.dthFlag = dthFlag;
        this.datacardFlag = datacardFlag;
        this.electricityFlag = electricityFlag;
        this.gasFlag = gasFlag;
        this.broadbandFlag = broadbandFlag;
        // the passed IMPS flag is ignored and always stored as disabled
        impsFlag = "false";
        this.insuranceFlag = insuranceFlag;
        this.dthConnectionFlag = dthConnectionFlag;
        this.busBookingFlag = busBookingFlag;
        this.landlineFlag = landlineFlag;
        this.waterBillFlag = waterBillFlag;
        this.impsTwoFlag = impsTwoFlag;
        // RBL registration is reset to "false" on every login, whatever the arguments, and is
        // written under the RBL key below.
        rblRegistered = "false";
        this.impsEkoFlag = impsEkoFlag;
        this.separateDmrBalance = separateDmrBalance;
        this.ipayFlag = ipayFlag;
        this.kycEnabled = kycEnabled;
        this.kycStatus = kycStatus;
        this.kycRemark = kycRemark;
        this.aadhaarNumber = aadhaarNumber;
        this.panCard = panCard;
        this.gstin = gstin;
        this.aadhaarFrontPath = aadhaarFrontPath;
        this.aadhaarBackPath = aadhaarBackPath;
        this.panFilePath = panFilePath;
        this.profilePath = profilePath;
        this.shopPicturePath = shopPicturePath;
        this.gstFilePath = gstFilePath;
        this.providerName = providerName;
        this.mobileNumber = mobileNumber;
        this.amount = amount;
        this.time = time;
        this.rechargeStatus = recharge;
        this.imageFlag = imageFlag;
        // imgFlag takes the kyc argument, and the IMG key stores it.
        this.imgFlag = kyc;
        this.iconName = iconFlag;
        this.membersValue = membersFlag;
        this.aadhaarNumberText = aadhaarNumberText;
        this.panCardText = panCardText;
        this.gstinText = gstinText;
        this.aadhaarVerified = aadhaarVerified;
        this.panVerified = panVerified;
        this.gstinVerified = gstinVerified;
        this.aadhaarFilePath = aadhaarFilePath;
        this.panCardFilePath = panCardFilePath;
        this.aadhaarPanFlag = aadhaarPanFlag;
        this.panCardValidation = panCardValidation;
        this.showFlag = showFlag;
        this.masterDistPackage = master;
        this.distributorPackage = distributor;
        this.retailerPackage = retailer;
        this.vendorFlag = allowVendor;
        this.dealerFlag = allowDealer;
        this.mDealerFlag = allowMdealer;
        this.sDealerFlag = allowSdealer;
        this.saleTarget = saleTarget;
        this.totalSales = totalSales;
        this.remainingTarget = remainingTarget;
        this.mplanEnabled = mplanFlag;
        this.totalSuccess = totalSuccess;
        this.totalFailed = totalFailed;
        this.totalPending = totalPending;
        this.totalRefund = totalRefund;
        this.pgEnabled = pgEnabled;
        this.pgMinAmount = pgMinAmount;
        this.pgMaxAmount = pgMaxAmount;
        this.pgMainEnabled = pgMainEnabled;
        this.pgDmrEnabled = pgDmrEnabled;
        this.aepsEnabled = aepsEnabled;
        this.aepsSettlementEnabled = aepsSettlementEnabled;
        this.ekoSettlementEnabled = ekoSettlementEnabled;
        this.keyValue = keyValue;
        this.keyDmrValue = keyDmrValue;
        this.nativeValue = nativeValue;
        this.scanToPay = scanToPay;
        this.showQrCode = showQrCode;
        this.pgUpiMin = pgUpiMin;
        this.pgUpiMax = pgUpiMax;
        this.loanEnabled = loanEnabled;
        this.fastagEnabled = fastagEnabled;
        this.cableTvEnabled = cableTvEnabled;
        this.clubsEnabled = clubsEnabled;
        this.creditCardEnabled = creditCardEnabled;
        this.educationFeesEnabled = educationFeesEnabled;
        this.healthInsuranceEnabled = healthInsuranceEnabled;
        this.hospitalEnabled = hospitalEnabled;
        this.housingSocietyEnabled = housingSocietyEnabled;
        this.lifeInsuranceEnabled = lifeInsuranceEnabled;
        this.lpgGasEnabled = lpgGasEnabled;
        this.municipalServicesEnabled = municipalServicesEnabled;
        this.municipalTaxesEnabled = municipalTaxesEnabled;
        this.mutualFundEnabled = mutualFundEnabled;
        this.subscriptionFeesEnabled = subscriptionFeesEnabled;
        this.upiNativeApi = upiNativeApi;
        this.payuMerchantKey = payuMerchantKey;
        this.payuMerchantSalt = payuMerchantSalt;
        this.ekoKycApproved = ekoKycApproved;
        this.aadhaarPayEnabled = aadhaarPayEnabled;

        // Up to enablemplan, values go straight into defaultPrefs under the exact key names the
        // getters in this class read, such as enablefastag and pgminamt.
        editor = defaultPrefs.edit();
        editor.putString("ENABLEAADHAARPAY", aadhaarPayEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ISEKOKYCAPPROVED", ekoKycApproved);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PAYUMERCHANTKEY", payuMerchantKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PAYUMERCHANTSALT", payuMerchantSalt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", upiNativeApi);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableloan", loanEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablefastag", fastagEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecabletv", cableTvEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableclubsandassociations", clubsEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecreditcard", creditCardEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableeducationfees", educationFeesEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehealthinsurance", healthInsuranceEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehospital", hospitalEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehousingsociety", housingSocietyEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelifeinsurance", lifeInsuranceEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelpggas", lpgGasEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipalservices", municipalServicesEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipaltaxes", municipalTaxesEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemutualfund", mutualFundEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablesubscriptionfees", subscriptionFeesEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MIN", pgUpiMin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MAX", pgUpiMax);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("showqrcode", showQrCode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("NATIVE", nativeValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SCANTOPAY", scanToPay);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("key", keyValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("keydmr", keyDmrValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableaeps", aepsEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEAEPSSETTLEMENT", aepsSettlementEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEEKOSETTLEMENT", ekoSettlementEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgminamt", pgMinAmount);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", pgMaxAmount);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablepg", pgEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGMAIN", pgMainEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGDMR", pgDmrEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalsuccess", totalSuccess);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalfailed", totalFailed);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalpending", totalPending);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalrefund", totalRefund);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemplan", mplanEnabled);
        editor.apply();

        // Permissions and downline packages are written through their own named fields. These are
        // all the same store, so only the key names matter.
        editor = vendorPrefs.edit();
        editor.putString("ALLOWVENDOR", vendorFlag);
        editor.apply();

        editor = dealerPrefs.edit();
        editor.putString("ALLOWDEALER", dealerFlag);
        editor.apply();

        editor = mDealerPrefs.edit();
        editor.putString("ALLOWMDEALER", mDealerFlag);
        editor.apply();

        editor = sDealerPrefs.edit();
        editor.putString("ALLOWSDEALER", sDealerFlag);
        editor.apply();


        editor = masterDistPrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", masterDistPackage);
        editor.apply();

        editor = distributorPrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", distributorPackage);
        editor.apply();

        editor = retailerPrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", retailerPackage);
        editor.apply();

        // The flags from here to IMG are the ones read back by getShowFlag,
        // getAadhaarPanValidation, the file path and verification getters, getIconType, getImage
        // and getImg.
        editor = showPrefs.edit();
        editor.putString("SHOW", showFlag);
        editor.apply();

        editor = aadhaarPanPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", aadhaarPanFlag);
        editor.apply();

        editor = panValidationPrefs.edit();
        editor.putString("PANCARDVALIDATION", panCardValidation);
        editor.apply();


        editor = aadhaarPathPrefs.edit();
        editor.putString("AADHAARFILEPATH", aadhaarFilePath);
        editor.apply();

        editor = panPathPrefs.edit();
        editor.putString("PANCARDFILEPATH", panCardFilePath);
        editor.apply();

        editor = aadhaarVerifyPrefs.edit();
        editor.putString("ISAADHARVERIFIED", aadhaarVerified);
        editor.apply();

        editor = panVerifyPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", panVerified);
        editor.apply();

        editor = gstinVerifyPrefs.edit();
        editor.putString("ISGSTINVERIFIED", gstinVerified);
        editor.apply();

        editor = aadhaarNumberPrefs.edit();
        editor.putString("AADHAAR_NUMBER_TEXT", aadhaarNumberText);
        editor.apply();

        editor = panCardPrefs.edit();
        editor.putString("PANCARD_TEXT", panCardText);
        editor.apply();

        editor =gstinPrefs.edit();
        editor.putString("GSTIN_TEXT", gstinText);
        editor.apply();

        editor = membersPrefs.edit();
        editor.putString("MEMBERS", membersValue);
        editor.apply();

        editor = iconPrefs.edit();
        editor.putString("ICON", iconName);
        editor.apply();

        editor = imagePrefs.edit();
        editor.putString("IMAGE", imageFlag);
        editor.apply();

        editor = imgPrefs.edit();
        editor.putString("IMG", imgFlag);
        editor.apply();

        // USER_LOGIN stores the loginStatus argument.
        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", userLogin);
        editor.apply();

        editor = namePrefs.edit();
        editor.putString("USER_NAME", userName);
        editor.apply();

        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", userBalance);
        editor.apply();

        editor = lastLoginPrefs.edit();
        editor.putString("USER_LAST_LOGIN", lastLogin);
        editor.apply();

        editor = lastActivityPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", lastActivity);
        editor.apply();

        editor = emailPrefs.edit();
        editor.putString("USER_EMAIL", userEmail);
        editor.apply();

        editor = lastLoginTimePrefs.edit();
        editor.putString("USER_LAST_LOGIN_TIME", lastLoginTime);
        editor.apply();

        editor = lastActivityTimePrefs.edit();
        editor.putString("USER_LAST_ACTIVITY_TIME", lastActivityTime);
        editor.apply();

        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", userApiToken);
        editor.apply();

        editor = firstPrefs.edit();
        editor.putString("FIRST", firstName);
        editor.apply();

        // Writes this.lastName, the value after the "null" cleanup above.
        editor = lastPrefs.edit();
        editor.putString("LAST", this.lastName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("OUTLET",outlet);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PINCODE",pinCode);
        editor.apply();

        // The login address shares the ADDRESS key with the support address from
        // setSupportSettings.
        editor = defaultPrefs.edit();
        editor.putString("ADDRESS",loginAddress);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("DISTRICT",district);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("STATELOGIN",stateLogin);
        editor.apply();

        // DBO stores dateOfBirth, the cleaned value rather than the raw dbo argument.
        editor = dboPrefs.edit();
        editor.putString("DBO", dateOfBirth);
        editor.apply();

        editor = rolePrefs.edit();
        editor.putString("ROLE", role);
        editor.apply();

        editor = addPrefs.edit();
        editor.putString("ADD", addFlag);
        editor.apply();

        editor = payPrefs.edit();
        editor.putString("PAY", payFlag);
        editor.apply();

        editor = requestPrefs.edit();
        editor.putString("REQUEST", requestFlag);
        editor.apply();

        editor = reversePrefs.edit();
        editor.putString("Reverse", reverseFlag);
        editor.apply();

        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", prepaidFlag);
        editor.apply();

        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", postpaidFlag);
        editor.apply();

        editor = dthPrefs.edit();
        editor.putString("DTH", dthFlag);
        editor.apply();

        editor = datacardPrefs.edit();
        editor.putString("DATACARD", datacardFlag);
        editor.apply();

        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", electricityFlag);
        editor.apply();

        editor = gasPrefs.edit();
        editor.putString("GAS", gasFlag);
        editor.apply();


        // BROADBAND is written through defaultPrefs while getBroadbandEnabled reads it through
        // gasPrefs; both refer to the same store.
        editor = defaultPrefs.edit();
        editor.putString("BROADBAND", broadbandFlag);
        editor.apply();

        editor = insurancePrefs.edit();
        editor.putString("INSURENCE", insuranceFlag);
        editor.apply();

        editor = impsPrefs.edit();
        editor.putString("IMPS", impsFlag);
        editor.apply();

        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", impsTwoFlag);
        editor.apply();

        // RBL is stored in the customerIdPrefs group and reset here on each login.
        editor = customerIdPrefs.edit();
        editor.putString("RBL", rblRegistered);
        editor.apply();

        editor = impsEkoPrefs.edit();
        editor.putString("IMPS_EKO", impsEkoFlag);
        editor.apply();

        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", dmrBalance);
        editor.apply();

        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", separateDmrBalance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAY", ipayFlag);
        editor.apply();

        editor = dthConnectionPrefs.edit();
        editor.putString("DTHCONNECTION", dthConnectionFlag);
        editor.apply();

        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", busBookingFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", landlineFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", waterBillFlag);
        editor.apply();


        editor = providerPrefs.edit();
        editor.putString("PROVIDER", providerName);
        editor.apply();

        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", mobileNumber);
        editor.apply();

        editor = amountPrefs.edit();
        editor.putString("AMOUNT", amount);
        editor.apply();

        editor = timePrefs.edit();
        editor.putString("TIME", time);
        editor.apply();

        editor = rechargePrefs.edit();
        editor.putString("RECHARGESTATUS",rechargeStatus);
        editor.apply();


        // KYC keys are written through the shared static constants, so they match getKycEnable and
        // the KYC path getters.
        editor = defaultPrefs.edit();
        editor.putString(kycEnableKey,kycEnabled);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycStatusKey,kycStatus);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycRemarkKey,kycRemark);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarNumberKey,aadhaarNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardKey,panCard);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstinKey,gstin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarFrontKey,aadhaarFrontPath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarBackKey,aadhaarBackPath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panFileKey,panFilePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(profilePictureKey,profilePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(shopPictureKey,shopPicturePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstFileKey,gstFilePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SALETARGET",saleTarget);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TOTALSALES",totalSales);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("REMAININGTARGET",remainingTarget);
        editor.apply();

        if (AppConstants.debug) {
            Log.d(logTag, "User login session modified!");
        }
    }

    /**
     * Ignores null, the text "null" and empty strings, keeping the last good balance. After
     * setUserBalance("250.00"), a later setUserBalance("null") leaves getUserBalance returning
     * "250.00".
     */
    public void setUserBalance(String balance) {
        if(balance!=null && !balance.equals("null") && balance.length()!=0){
        this.userBalance = balance;
        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", userBalance);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User Balance update modified!");
        }
    }}
    /**
     * USER_BALANCE is also written by saveLoginSession, and reads as "0.0" when neither has stored
     * a value.
     */
    public String getUserBalance() {
        return userBalance=userBalancePrefs.getString("USER_BALANCE", "0.0");
    }
    /**
     * RBLSESSION is stored in the customerIdPrefs group. getRblSession returns "0" until this
     * runs.
     */
    public void setRblSession(String session) {
        this.rblSession = session;
        editor = customerIdPrefs.edit();
        editor.putString("RBLSESSION", rblSession);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User rbl session update!");
        }
    }

    public String getRblSession() {
        return rblSession=customerIdPrefs.getString("RBLSESSION", "0");
    }
    /**
     * RBLCUSTOMER, with "0" as the fallback.
     */
    public String getRblCustomer() {
        return rblCustomerId=customerIdPrefs.getString("RBLCUSTOMER", "0");
    }

    /**
     * Raw operator JSON stored by setOperators under operatorsKey, or empty when absent.
     */
    public String getOperatorsList() {
        return defaultPrefs.getString(operatorsKey,"");
    }

    /**
     * Stores before parsing, so the raw text is kept even if parseOperators fails. The parsed
     * result goes to AppCache and is not returned.
     */
    public void setOperators(String operators) {
        editor = defaultPrefs.edit();
        editor.putString(operatorsKey, operators);
        editor.apply();
        parseOperators(operators);
    }

    /**
     * Turns the operator JSON array into GetOperatorBean objects plus ten flat lists of field
     * options, then publishes all eleven lists to AppCache. Every key is read with a throwing
     * getter, so one missing or mistyped key in any operator aborts the whole parse. The exception
     * is recorded, and AppCache keeps its previous lists because they are assigned after the loop.
     */
    public void parseOperators(String operators) {
        try {
            // The texts "null", "" and "[]" leave the instance lists and AppCache as they were. A
            // null argument throws at this check and is handled by the catch below.
            if (!operators.equals("null") && !operators.equals("") && !operators.equals("[]")) {
                // The instance lists are replaced before parsing. After a failed parse they hold
                // partial results, while AppCache still holds the last complete ones.
                operatorBeans = new ArrayList<>();
                fieldOneContents = new ArrayList<>();
                fieldTwoContents = new ArrayList<>();
                fieldThreeContents = new ArrayList<>();
                fieldFourContents = new ArrayList<>();
                fieldFiveContents = new ArrayList<>();
                fieldSixContents = new ArrayList<>();
                fieldSevenContents = new ArrayList<>();
                fieldEightContents = new ArrayList<>();
                fieldNineContents = new ArrayList<>();
                fieldTenContents = new ArrayList<>();
                // A text that is not a JSON array throws here, before any bean is built.
                JSONArray jsonArray = new JSONArray(operators);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GetOperatorBean operatorBean = new GetOperatorBean();
                    operatorBean.setProvidercode(jsonObject.getString("providercode"));
                    operatorBean.setProvidername(jsonObject.getString("providername"));
                    // The icon URL is the prefix, then the stored ICON value, then the provider
                    // name, then the suffix. With ICON "NO" and provider "X", the middle becomes
                    // "NOX". getIconType reads the store once for each operator.
                    operatorBean.setProvidericon(AppConstants.iconUrlPrefix + getIconType() + jsonObject.getString("providername") + AppConstants.iconUrlSuffix);
                    operatorBean.setProvidersmscode(jsonObject.getString("providersmscode"));
                    operatorBean.setIsenabled(jsonObject.getString("isenabled"));
                    operatorBean.setProvidertype(jsonObject.getString("providertype"));
                    operatorBean.setMnlabel(jsonObject.getString("mnlabel"));
                    // getInt accepts numbers and numeric strings. Non-numeric text throws and
                    // aborts the parse.
                    operatorBean.setMnlengthmin(jsonObject.getInt("mnlengthmin"));
                    operatorBean.setMnlengthmax(jsonObject.getInt("mnlengthmax"));
                    operatorBean.setMndatatype(jsonObject.getString("mndatatype"));

                    operatorBean.setShowfield1(jsonObject.getString("showfield1"));
                    operatorBean.setField1label(jsonObject.getString("field1label"));
                    operatorBean.setField1type(jsonObject.getString("field1type"));
                    // field1content is itself a JSON array encoded as a string. An empty string
                    // means this operator has no options for the field.
                    String fieldOneJson = jsonObject.getString("field1content");
                    if (!fieldOneJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldOneJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldOneContent content = new FieldOneContent();
                            // Each option is tagged with the parent operator's providercode, so
                            // the flat list can later be filtered per operator.
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldOneContents.add(content);
                        }
                    }
                    operatorBean.setField1datatype(jsonObject.getString("field1datatype"));
                    // getBoolean accepts true or false, or those words as strings in any case. Any
                    // other value throws.
                    operatorBean.setField1ismandatory(jsonObject.getBoolean("field1ismandatory"));

                    operatorBean.setShowfield2(jsonObject.getString("showfield2"));
                    operatorBean.setField2label(jsonObject.getString("field2label"));
                    operatorBean.setField2type(jsonObject.getString("field2type"));
                    // Fields two to ten repeat the field-one pattern, each feeding its own flat
                    // list.
                    String fieldTwoJson = jsonObject.getString("field2content");
                    if (!fieldTwoJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldTwoJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldTwoContent content = new FieldTwoContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldTwoContents.add(content);
                        }
                    }
                    operatorBean.setField2datatype(jsonObject.getString("field2datatype"));
                    operatorBean.setField2ismandatory(jsonObject.getBoolean("field2ismandatory"));

                    operatorBean.setShowfield3(jsonObject.getString("showfield3"));
                    operatorBean.setField3label(jsonObject.getString("field3label"));
                    operatorBean.setField3type(jsonObject.getString("field3type"));
                    String fieldThreeJson = jsonObject.getString("field3content");
                    if (!fieldThreeJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldThreeJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldThreeContent content = new FieldThreeContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldThreeContents.add(content);
                        }
                    }
                    operatorBean.setField3datatype(jsonObject.getString("field3datatype"));
                    operatorBean.setField3ismandatory(jsonObject.getBoolean("field3ismandatory"));

                    operatorBean.setShowfield4(jsonObject.getString("showfield4"));
                    operatorBean.setField4label(jsonObject.getString("field4label"));
                    operatorBean.setField4type(jsonObject.getString("field4type"));
                    String fieldFourJson = jsonObject.getString("field4content");
                    if (!fieldFourJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldFourJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldFourContent content = new FieldFourContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldFourContents.add(content);
                        }
                    }
                    operatorBean.setField4datatype(jsonObject.getString("field4datatype"));
                    operatorBean.setField4ismandatory(jsonObject.getBoolean("field4ismandatory"));

                    operatorBean.setShowfield5(jsonObject.getString("showfield5"));
                    operatorBean.setField5label(jsonObject.getString("field5label"));
                    operatorBean.setField5type(jsonObject.getString("field5type"));
                    String fieldFiveJson = jsonObject.getString("field5content");
                    if (!fieldFiveJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldFiveJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldFiveContent content = new FieldFiveContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldFiveContents.add(content);
                        }
                    }
                    operatorBean.setField5datatype(jsonObject.getString("field5datatype"));
                    operatorBean.setField5ismandatory(jsonObject.getBoolean("field5ismandatory"));

                    operatorBean.setShowfield6(jsonObject.getString("showfield6"));
                    operatorBean.setField6label(jsonObject.getString("field6label"));
                    operatorBean.setField6type(jsonObject.getString("field6type"));
                    String fieldSixJson = jsonObject.getString("field6content");
                    if (!fieldSixJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldSixJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldSixContent content = new FieldSixContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldSixContents.add(content);
                        }
                    }
                    operatorBean.setField6datatype(jsonObject.getString("field6datatype"));
                    operatorBean.setField6ismandatory(jsonObject.getBoolean("field6ismandatory"));

                    operatorBean.setShowfield7(jsonObject.getString("showfield7"));
                    operatorBean.setField7label(jsonObject.getString("field7label"));
                    operatorBean.setField7type(jsonObject.getString("field7type"));
                    String fieldSevenJson = jsonObject.getString("field7content");
                    if (!fieldSevenJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldSevenJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldSevenContent content = new FieldSevenContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldSevenContents.add(content);
                        }
                    }
                    operatorBean.setField7datatype(jsonObject.getString("field7datatype"));
                    operatorBean.setField7ismandatory(jsonObject.getBoolean("field7ismandatory"));

                    operatorBean.setShowfield8(jsonObject.getString("showfield8"));
                    operatorBean.setField8label(jsonObject.getString("field8label"));
                    operatorBean.setField8type(jsonObject.getString("field8type"));
                    String fieldEightJson = jsonObject.getString("field8content");
                    if (!fieldEightJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldEightJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldEightContent content = new FieldEightContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldEightContents.add(content);
                        }
                    }
                    operatorBean.setField8datatype(jsonObject.getString("field8datatype"));
                    operatorBean.setField8ismandatory(jsonObject.getBoolean("field8ismandatory"));

                    operatorBean.setShowfield9(jsonObject.getString("showfield9"));
                    operatorBean.setField9label(jsonObject.getString("field9label"));
                    operatorBean.setField9type(jsonObject.getString("field9type"));
                    String fieldNineJson = jsonObject.getString("field9content");
                    if (!fieldNineJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldNineJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldNineContent content = new FieldNineContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldNineContents.add(content);
                        }
                    }
                    operatorBean.setField9datatype(jsonObject.getString("field9datatype"));
                    operatorBean.setField9ismandatory(jsonObject.getBoolean("field9ismandatory"));

                    operatorBean.setShowfield10(jsonObject.getString("showfield10"));
                    operatorBean.setField10label(jsonObject.getString("field10label"));
                    operatorBean.setField10type(jsonObject.getString("field10type"));
                    String fieldTenJson = jsonObject.getString("field10content");
                    if (!fieldTenJson.equalsIgnoreCase("")) {
                        JSONArray contentArray = new JSONArray(fieldTenJson);
                        for (int j = 0; j < contentArray.length(); j++) {
                            JSONObject contentObject = contentArray.getJSONObject(j);
                            FieldTenContent content = new FieldTenContent();
                            content.setId(jsonObject.getString("providercode"));
                            content.setName(contentObject.getString("name"));
                            content.setValue(contentObject.getString("value"));
                            fieldTenContents.add(content);
                        }
                    }
                    operatorBean.setField10datatype(jsonObject.getString("field10datatype"));
                    operatorBean.setField10ismandatory(jsonObject.getBoolean("field10ismandatory"));

                    operatorBean.setAmtlabel(jsonObject.getString("amtlabel"));
                    operatorBean.setAmttype(jsonObject.getString("amttype"));
                    operatorBean.setAmtcontent(jsonObject.getString("amtcontent"));
                    // Amount bounds are integers, so getInt truncates a fractional minamt or
                    // maxamt.
                    operatorBean.setMinamt(jsonObject.getInt("minamt"));
                    operatorBean.setMaxamt(jsonObject.getInt("maxamt"));
                    operatorBean.setIsfixedprice(jsonObject.getString("isfixedprice"));
                    operatorBean.setPrice(jsonObject.getString("price"));
                    operatorBean.setNote(jsonObject.getString("note"));
                    // enablefetchbill must also be a boolean or a true/false string; anything else
                    // throws.
                    operatorBean.setEnablefetchbill(jsonObject.getBoolean("enablefetchbill"));
                    operatorBeans.add(operatorBean);
                }
                // Publishing happens only after the loop finishes, so AppCache never receives a
                // half-built operator list from this method.
                AppCache.operatorList = operatorBeans;
                AppCache.fieldOneList = fieldOneContents;
                AppCache.fieldTwoList = fieldTwoContents;
                AppCache.fieldThreeList = fieldThreeContents;
                AppCache.fieldFourList = fieldFourContents;
                AppCache.fieldFiveList = fieldFiveContents;
                AppCache.fieldSixList = fieldSixContents;
                AppCache.fieldSevenList = fieldSevenContents;
                AppCache.fieldEightList = fieldEightContents;
                AppCache.fieldNineList = fieldNineContents;
                AppCache.fieldTenList = fieldTenContents;
            }
        } catch (Exception e) {
            // Errors always go to the crash reporter, and are logged only in debug builds.
            CrashReporter.getInstance().recordException(e);
            if (AppConstants.debug) {
                Log.e(logTag, e.toString());
            }
        }
    }

    /**
     * otp_ref_id, stored by setOtpRefId with the customer details, with "0" as the fallback.
     */
    public String getOtpRefId() {
        return customerDetailsPrefs.getString("otp_ref_id","0");
    }

    public void setOtpRefId(String otpRefId) {
        editor = customerDetailsPrefs.edit();
        editor.putString("otp_ref_id", otpRefId);
        editor.apply();
    }

    // Joins the cached notices into one HTML string, coloured by notice type.
    public String buildNoticeHtml() {
        // Builds the result by string concatenation. With no notices, or none of types 0 to 3, it
        // returns an empty string.
        String html = "";
        // Reads AppCache.noticeList, which parseNotices fills, not the stored JSON. Notices must
        // have been parsed in this process first.
        for(int i=0;i< AppCache.noticeList.size();i++) {
            NoticeBean notice = AppCache.noticeList.get(i);
            // Only types "0" to "3" are shown and anything else is skipped, so the default branch
            // below is never reached.
            if (!notice.getType().equals("0") && !notice.getType().equals("1") && !notice.getType().equals("2") && !notice.getType().equals("3")) {
                continue;
            }
            switch (notice.getType()) {
                case "0":
                    // Each notice becomes three non-breaking-space entities followed by its
                    // message in a font element whose colour depends on type; type "2" uses red.
                    // Notices are appended in list order.
                    html = html + "&nbsp&nbsp&nbsp<font color='#0500C3'>" + notice.getMessage() + "</font>";
                    break;
                case "1":
                    html = html + "&nbsp&nbsp&nbsp<font color='#00C305'>" + notice.getMessage() + "</font>";
                    break;
                case "2":
                    html = html + "&nbsp&nbsp&nbsp<font color='red'>" + notice.getMessage() + "</font>";
                    break;
                case "3":
                    html = html + "&nbsp&nbsp&nbsp<font color='#E3EA00'>" + notice.getMessage() + "</font>";
                    break;
                default:
                    break;
            }
        }
        return html;
    }

    /**
     * Stores the notices as Gson JSON under USER_APP_NOTICE. This is a different key from the
     * appnotices text kept by setAppNotices, and AppCache is not updated.
     */
    public void setNoticeList(List<NoticeBean> notices) {
        editor = noticePrefs.edit();
        noticesJson = new Gson().toJson(notices);
        editor.putString("USER_APP_NOTICE", noticesJson);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User Notices session modified!");
        }
    }


    /**
     * Parses a JSON array of objects with message and type fields into NoticeBean objects.
     * AppCache.noticeList is replaced only if every entry parses.
     */
    public void parseNotices(String appNotices){
        try {
            // The instance list is replaced before parsing, so after a failure it holds the
            // entries read so far while AppCache keeps the older list.
            noticeBeans = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(appNotices);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setMessage(jsonObject.getString("message"));
                    noticeBean.setType(jsonObject.getString("type"));
                    noticeBeans.add(noticeBean);
                }

            AppCache.noticeList =noticeBeans;

        } catch (Exception e) {
            // Logged without the debug check and not sent to the crash reporter, unlike errors in
            // parseOperators.
            Log.e(logTag, e.toString());
        }
    }
    /**
     * ICON comes from saveLoginSession's iconFlag, and reads as "NO" when absent. parseOperators
     * puts this value into every icon URL.
     */
    public String getIconType() {
        return iconName=iconPrefs.getString("ICON", "NO");
    }

    /**
     * Serialises the list with Gson under MODE; getPaymentModes reverses it.
     */
    public void setPaymentModes(List<PaymentModeBean> paymentModes) {
        editor = modePrefs.edit();
        modesJson = new Gson().toJson(paymentModes);
        editor.putString("MODE", modesJson);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User mode session modified!");
        }
    }

    /**
     * Returns null, not an empty list, when MODE was never stored. Otherwise it returns a new,
     * modifiable ArrayList built from the parsed array.
     */
    public ArrayList<PaymentModeBean> getPaymentModes() {
        if (modePrefs.contains("MODE")) {
            String paymentModesJson = modePrefs.getString("MODE", null);
            PaymentModeBean[] paymentModes = new Gson().fromJson(paymentModesJson, PaymentModeBean[].class);
            return new ArrayList<PaymentModeBean>(Arrays.asList(paymentModes));
        }

        return null;
    }

    /**
     * ID is read back by getAppId.
     */
    public void setId(final String id) {
        editor = defaultPrefs.edit();
        editor.putString("ID", id);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "Id modified!");
        }
    }

    /**
     * CUSTOMER is read back by getCustomer, which falls back to a placeholder number.
     */
    public void setCustomer(final String customer) {
        this.customerNumber = customer;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER", customerNumber);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "Customer no modified!");
        }
    }

    /**
     * Writes the key getCustomerId reads, replacing any id stored by setCustomerDetails.
     */
    public void setCustomerId(final String data) {
        this.customerId = data;
        editor = customerDetailsPrefs.edit();
        editor.putString("CUSTOMER_ID", customerId);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "Customer id modified!");
        }
    }

    /**
     * Same guard as setUserBalance: null, "null" and empty values leave DMRUSER_BALANCE unchanged.
     */
    public void setDmrUserBalance(String balance) {
        if(balance!=null && !balance.equals("null") && balance.length()!=0){
        this.dmrBalance = balance;
        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", dmrBalance);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "User DMRBalance update modified!");
        }
    }}
    /**
     * DMRTYPE comes from setDmrType, and is empty when unset.
     */
    public String getDmrType(){
       return defaultPrefs.getString("DMRTYPE","");
    }

    public void setDmrType(String data) {
        editor = defaultPrefs.edit();
        editor.putString("DMRTYPE", data);
        editor.apply();
    }

    /**
     * Mirrors the registration id into the static regId; getRegId reads it back.
     */
    public void setRegId(final String data) {
        this.regId = data;
        editor = regPrefs.edit();
        editor.putString("REG", regId);
        editor.apply();
        if (AppConstants.debug) {
            Log.d(logTag, "REG Id modified!");
        }
    }

    /**
     * QR holds whatever string the caller passes. getQr returns it, or an empty string.
     */
    public void setQr(final String data) {
        editor = defaultPrefs.edit();
        editor.putString("QR", data);
        editor.apply();
    }

    public String getQr() {
        return defaultPrefs.getString("QR", "");
    }
    /**
     * IPAY comes from saveLoginSession's ipayFlag, and reads as "false" when absent.
     */
    public String getIpayFlag() {
        return ipayFlag=defaultPrefs.getString("IPAY", "false");
    }

    /**
     * IPAYCUSTOMER is read back by getIpayCustomer, which also refreshes the static mirror.
     */
    public void setIpayCustomer(String data) {
        this.ipayCustomer = data;
        editor = defaultPrefs.edit();
        editor.putString("IPAYCUSTOMER", ipayCustomer);
        editor.apply();
    }
    public String getIpayCustomer() {
        return ipayCustomer=defaultPrefs.getString("IPAYCUSTOMER", "");
    }

    /**
     * Stores latitude and longitude as separate strings, each with its own apply.
     */
    public void setLatLong(final String lat, final String lng) {
        editor = defaultPrefs.edit();
        editor.putString("LAT", lat);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("LONG", lng);
        editor.apply();
    }

    /**
     * Stores the given text unchanged under ENP.
     */
    public void setEnp(final String latlng) {
        editor = defaultPrefs.edit();
        editor.putString("ENP", latlng);
        editor.apply();
    }

    /**
     * Updates the offer mirrors and the three keys read by getOffersEnabled, getTitle and
     * getContent.
     */
    public void setOfferDetails(final String enable, final String title, final String content) {
        this.offersEnable = enable;
        this.titleText=title;
        this.contentText=content;

        editor = defaultPrefs.edit();
        editor.putString("OFFERSENABLE", offersEnable);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TITLE", titleText);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CONTENT", contentText);
        editor.apply();
    }

    /**
     * Pipe-separated list searched by hasNativeApi, or "0" when absent.
     */
    public String getUpiNativeApi() {
        return defaultPrefs.getString("UPINATIVEAPI", "0");
    }

    /**
     * These biller switches use lower-case keys written by saveLoginSession and fall back to
     * "false", unlike the service switches above, which fall back to "true".
     */
    public String getLoanEnabled() {
        return defaultPrefs.getString("enableloan", "false");
    }

    public String getCableTvEnabled() {
        return defaultPrefs.getString("enablecabletv", "false");
    }

    public String getClubsEnabled() {
        return defaultPrefs.getString("enableclubsandassociations", "false");
    }

    public String getCreditCardEnabled() {
        return defaultPrefs.getString("enablecreditcard", "false");
    }

    public String getEducationFeesEnabled() {
        return defaultPrefs.getString("enableeducationfees", "false");
    }

    public String getHealthInsuranceEnabled() {
        return defaultPrefs.getString("enablehealthinsurance", "false");
    }

    public String getHospitalEnabled() {
        return defaultPrefs.getString("enablehospital", "false");
    }

    public String getHousingSocietyEnabled() {
        return defaultPrefs.getString("enablehousingsociety", "false");
    }

    public String getLifeInsuranceEnabled() {
        return defaultPrefs.getString("enablelifeinsurance", "false");
    }

    public String getLpgGasEnabled() {
        return defaultPrefs.getString("enablelpggas", "false");
    }

    public String getMunicipalServicesEnabled() {
        return defaultPrefs.getString("enablemunicipalservices", "false");
    }

    public String getMunicipalTaxesEnabled() {
        return defaultPrefs.getString("enablemunicipaltaxes", "false");
    }

    public String getMutualFundEnabled() {
        return defaultPrefs.getString("enablemutualfund", "false");
    }

    /**
     * Like the other biller switches, this returns the stored string, never a boolean, so callers
     * compare it with "true" as text.
     */
    public String getSubscriptionFeesEnabled() {
        return defaultPrefs.getString("enablesubscriptionfees", "false");
    }

}
