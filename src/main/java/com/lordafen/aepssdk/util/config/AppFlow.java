/*
 * Holds twelve fixed flags, one eKYC flag and one eKYC OTP flag per provider. All values are set
 * once by the single positional constructor and read back through one getter per flag, and there
 * are no setters. AepsConfiguration.Builder.build() will not run until an instance has been passed
 * to appFlow().
 */
package com.lordafen.aepssdk.util.config;

//Class to define AppFlow type: eKYC and eKYC OTP flags per provider
public final class AppFlow {
    /**
     * First of the six OTP flags; they are declared in the same order as the first six constructor
     * parameters.
     */
    private final boolean enableipayaepsekycotp;

    private final boolean enablepaysprintaepsekycotp;

    private final boolean enablefingpayaepsekycotp;

    private final boolean enableclareinfotechaepsekycotp;

    private final boolean enableyesbankaepsekycotp;

    private final boolean enableekoaepsekycotp;

    /**
     * First of the six plain eKYC flags, which match constructor parameters seven to twelve.
     */
    private final boolean enableipayaepsekyc;

    private final boolean enablepaysprintaepsekyc;

    private final boolean enablefingpayaepsekyc;

    private final boolean enableclareinfotechaepsekyc;

    private final boolean enableyesbankaepsekyc;

    private final boolean enableekoaepsekyc;

    /**
     * Takes twelve positional booleans. The first six are the OTP flags and the last six the plain
     * eKYC flags, each group in the order ipay, paysprint, fingpay, lordafen, yesbank, eko.
     * Swapped arguments still compile, so call sites must keep this exact order.
     */
    public AppFlow(boolean enableipayaepsekycotp, boolean enablepaysprintaepsekycotp, boolean enablefingpayaepsekycotp, boolean enableclareinfotechaepsekycotp, boolean enableyesbankaepsekycotp, boolean enableekoaepsekycotp, boolean enableipayaepsekyc, boolean enablepaysprintaepsekyc, boolean enablefingpayaepsekyc, boolean enableclareinfotechaepsekyc, boolean enableyesbankaepsekyc, boolean enableekoaepsekyc) {
        // Each parameter is assigned to the field of the same name, so a value reaches the wrong
        // flag only if the caller passed it in the wrong position. For example, passing true
        // seventh and false everywhere else enables only enableipayaepsekyc.
        this.enableipayaepsekycotp = enableipayaepsekycotp;
        this.enablepaysprintaepsekycotp = enablepaysprintaepsekycotp;
        this.enablefingpayaepsekycotp = enablefingpayaepsekycotp;
        this.enableclareinfotechaepsekycotp = enableclareinfotechaepsekycotp;
        this.enableyesbankaepsekycotp = enableyesbankaepsekycotp;
        this.enableekoaepsekycotp = enableekoaepsekycotp;
        this.enableipayaepsekyc = enableipayaepsekyc;
        this.enablepaysprintaepsekyc = enablepaysprintaepsekyc;
        this.enablefingpayaepsekyc = enablefingpayaepsekyc;
        this.enableclareinfotechaepsekyc = enableclareinfotechaepsekyc;
        this.enableyesbankaepsekyc = enableyesbankaepsekyc;
        this.enableekoaepsekyc = enableekoaepsekyc;
    }

    /**
     * Getters come in pairs for each provider, the plain flag first and then the OTP flag. They
     * only read final fields, so the values never change after construction.
     */
    public final boolean getEnableclareinfotechaepsekyc() {
        return this.enableclareinfotechaepsekyc;
    }

    public final boolean getEnableclareinfotechaepsekycotp() {
        return this.enableclareinfotechaepsekycotp;
    }

    public final boolean getEnableekoaepsekyc() {
        return this.enableekoaepsekyc;
    }

    public final boolean getEnableekoaepsekycotp() {
        return this.enableekoaepsekycotp;
    }

    public final boolean getEnablefingpayaepsekyc() {
        return this.enablefingpayaepsekyc;
    }

    public final boolean getEnablefingpayaepsekycotp() {
        return this.enablefingpayaepsekycotp;
    }

    public final boolean getEnableipayaepsekyc() {
        return this.enableipayaepsekyc;
    }

    public final boolean getEnableipayaepsekycotp() {
        return this.enableipayaepsekycotp;
    }

    public final boolean getEnablepaysprintaepsekyc() {
        return this.enablepaysprintaepsekyc;
    }

    public final boolean getEnablepaysprintaepsekycotp() {
        return this.enablepaysprintaepsekycotp;
    }

    public final boolean getEnableyesbankaepsekyc() {
        return this.enableyesbankaepsekyc;
    }

    public final boolean getEnableyesbankaepsekycotp() {
        return this.enableyesbankaepsekycotp;
    }
}
