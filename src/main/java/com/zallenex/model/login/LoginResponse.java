/*
 * Holds the logged-in user's two wallet names and a set of boolean switches covering services, KYC
 * approval, two-factor steps and eKYC modes. There are no setters and no constructor arguments, so
 * fields keep their defaults unless something writes them directly, as reflection-based parsing
 * does. A boolean whose key is absent stays false, so a missing switch reads as off.
 */
package com.zallenex.model.login;

/** The user's login data (Gson, from the stored "login" JSON): wallet names and service flags. */
public class LoginResponse {
    /**
     * The wallet names are null when the stored JSON lacks them, and the getters return that null
     * as is.
     */
    private String mainwalletname;
    private String dmrwalletname;
    private boolean enableekoaeps;
    private boolean enablegoogleplayrecharge;
    private boolean enableutilities;
    private boolean enablewalletrecharge;
    /**
     * Three KYC flags: one says whether KYC is mandatory for one money-transfer provider, and two
     * record approval for two providers.
     */
    private boolean ipaydmrkycmandatory;
    private boolean isipaykycapproved;
    private boolean isekokycapproved;
    private boolean enableaeps;
    private boolean enableaadhaarpay;
    /**
     * Two-factor switches come in pairs per provider: one for the main AEPS flow and one for the
     * "ap" flow. These are followed by two switches for daily and per-transaction two-factor on
     * one provider.
     */
    private boolean enableaeps2faipay;
    private boolean enableap2faipay;
    private boolean enableaeps2faeko;
    private boolean enableap2faeko;
    private boolean enableekoaepsdaily2fa;
    private boolean enableekoaepstxn2fa;
    /**
     * Two parallel sets of six per-provider eKYC switches: those ending in "otp" here, and plain
     * ones from enableipayaepsekyc on. Each provider in one set has a counterpart in the other.
     */
    private boolean enableipayaepsekycotp;
    private boolean enablepaysprintaepsekycotp;
    private boolean enablefingpayaepsekycotp;
    private boolean enableclareinfotechaepsekycotp;
    private boolean enableyesbankaepsekycotp;
    private boolean enableekoaepsekycotp;
    private boolean enableipayaepsekyc;
    private boolean enablepaysprintaepsekyc;
    private boolean enablefingpayaepsekyc;
    private boolean enableclareinfotechaepsekyc;
    private boolean enableyesbankaepsekyc;
    private boolean enableekoaepsekyc;

    public String getMainwalletname() {
        return mainwalletname;
    }

    public String getDmrwalletname() {
        return dmrwalletname;
    }

    /**
     * This getter uses a "get" prefix where every other flag uses "is", so callers must use this
     * exact name.
     */
    public boolean getEnableekoaeps() {
        return enableekoaeps;
    }

    public boolean isEnablegoogleplayrecharge() {
        return enablegoogleplayrecharge;
    }

    public boolean isEnableutilities() {
        return enableutilities;
    }

    public boolean isEnablewalletrecharge() {
        return enablewalletrecharge;
    }

    public boolean isIpaydmrkycmandatory() {
        return ipaydmrkycmandatory;
    }

    /**
     * The doubled "Is" comes from the field itself starting with "is", plus the boolean getter
     * prefix.
     */
    public boolean isIsipaykycapproved() {
        return isipaykycapproved;
    }

    public boolean isIsekokycapproved() {
        return isekokycapproved;
    }

    public boolean isEnableaeps() {
        return enableaeps;
    }

    public boolean isEnableaadhaarpay() {
        return enableaadhaarpay;
    }

    public boolean isEnableaeps2faipay() {
        return enableaeps2faipay;
    }

    public boolean isEnableap2faipay() {
        return enableap2faipay;
    }

    public boolean isEnableaeps2faeko() {
        return enableaeps2faeko;
    }

    public boolean isEnableap2faeko() {
        return enableap2faeko;
    }

    public boolean isEnableekoaepsdaily2fa() {
        return enableekoaepsdaily2fa;
    }

    public boolean isEnableekoaepstxn2fa() {
        return enableekoaepstxn2fa;
    }

    public boolean isEnableipayaepsekycotp() {
        return enableipayaepsekycotp;
    }

    public boolean isEnablepaysprintaepsekycotp() {
        return enablepaysprintaepsekycotp;
    }

    public boolean isEnablefingpayaepsekycotp() {
        return enablefingpayaepsekycotp;
    }

    public boolean isEnableclareinfotechaepsekycotp() {
        return enableclareinfotechaepsekycotp;
    }

    public boolean isEnableyesbankaepsekycotp() {
        return enableyesbankaepsekycotp;
    }

    public boolean isEnableekoaepsekycotp() {
        return enableekoaepsekycotp;
    }

    public boolean isEnableipayaepsekyc() {
        return enableipayaepsekyc;
    }

    public boolean isEnablepaysprintaepsekyc() {
        return enablepaysprintaepsekyc;
    }

    public boolean isEnablefingpayaepsekyc() {
        return enablefingpayaepsekyc;
    }

    public boolean isEnableclareinfotechaepsekyc() {
        return enableclareinfotechaepsekyc;
    }

    public boolean isEnableyesbankaepsekyc() {
        return enableyesbankaepsekyc;
    }

    /**
     * Like every flag here, this returns false unless the stored JSON set it to true.
     */
    public boolean isEnableekoaepsekyc() {
        return enableekoaepsekyc;
    }
}
