/*
 * Holds the SDK settings as final fields that are filled only through the nested Builder. A caller
 * chains Builder setters, each of which stores one value and returns the same Builder. The caller
 * then calls build(), which will not create the object until appFlow() and twofacharge() have been
 * called. The outer constructor reads every value back through the Builder's getters, so each
 * outer field needs a matching Builder field and getter. Values are stored as given, and no field
 * other than those two is checked.
 */
package com.lordafen.aepssdk.util.config;

import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

//AEPS Configuration class to set up SDK configuration
public final class AepsConfiguration {

    //Check for Root
    private final Boolean doRootCheck;

    //Check for Test Device
    private final Boolean doTestDeviceCheck;

    //Check for App Version
    private final Boolean doVersionCheck;

    //SSL Pinning settings
    private final SslPinningConfiguration sslPinningConfiguration;

    //Retailer Details
    private final RetailerDetail retailerDetail;

    // AEPS Provider Type
    private final Provider provider;

    // Settings to provide only particular transaction
    private final DirectLaunch directLaunch;

    // Menus to display
    private final ArrayList<MenuAction> menus;

    // Enable 2FA for daily basis
    private final Boolean enableDaily2fa;

    //Enable 2FA for individual transaction
    private final Boolean enableTxn2fa;

    // Reset 2FA
    private final Boolean reset2fa;

    //Diffrent app flows support of eKYC type
    private final AppFlow appFlow;

    // Latitude
    private final String lat;

    // Longitude
    private final String lng;

    // 2FA customer transaction charge
    private final String twofacharge;

    /**
     * Copies each value from the builder through its getter. This constructor is public, so
     * calling it directly skips the two checks in build() and can leave appFlow or twofacharge
     * null. The three check flags stay null if their setters were never called. The three 2FA
     * flags come from primitive booleans that are boxed here, so they default to false, not null.
     */
    public AepsConfiguration(@NotNull Builder builder) {
        this.doRootCheck = builder.getDoRootCheck();
        this.doTestDeviceCheck = builder.getDoTestDeviceCheck();
        this.sslPinningConfiguration = builder.getSslPinningConfiguration();
        this.doVersionCheck = builder.getDoVersionCheck();
        this.retailerDetail = builder.getRetailerDetail();
        this.provider = builder.getProvider();
        this.directLaunch = builder.getDirectLaunch();
        // The list reference is shared with the builder and with whatever list was passed to
        // mainMenu(); it is not copied.
        this.menus = builder.getMenus();
        this.enableDaily2fa = builder.getEnableDaily2fa();
        this.enableTxn2fa = builder.getEnableTxn2fa();
        this.reset2fa = builder.getReset2fa();
        this.appFlow = builder.getAppFlow();
        this.lat = builder.getLat();
        this.lng = builder.getLng();
        this.twofacharge = builder.getTwofacharge();
    }

    public final AppFlow getAppFlow() {
        return appFlow;
    }

    public final DirectLaunch getDirectLaunch() {
        return directLaunch;
    }

    /**
     * Returns null if doRootCheck() was never called on the builder, and unboxing that straight
     * into a boolean throws NullPointerException.
     */
    public final Boolean getDoRootCheck() {
        return doRootCheck;
    }

    /**
     * Returns null if doTestDeviceCheck() was never set, the same as getDoRootCheck().
     */
    public final Boolean getDoTestDeviceCheck() {
        return doTestDeviceCheck;
    }

    /**
     * Returns null if doVersionCheck() was never set on the builder.
     */
    public final Boolean getDoVersionCheck() {
        return doVersionCheck;
    }

    /**
     * Never null: the value is boxed from the builder's primitive and is false unless
     * enableDaily2fa(true) was called.
     */
    public final Boolean getEnableDaily2fa() {
        return enableDaily2fa;
    }

    public final Boolean getEnableTxn2fa() {
        return enableTxn2fa;
    }

    public final String getLat() {
        return lat;
    }

    public final String getLng() {
        return lng;
    }

    /**
     * Returns the stored list itself, so callers can change the menus even though the field is
     * final. It defaults to an empty list, not null.
     */
    public final ArrayList<MenuAction> getMenus() {
        return menus;
    }

    public final Provider getProvider() {
        return provider;
    }

    public final Boolean getReset2fa() {
        return reset2fa;
    }

    public final RetailerDetail getRetailerDetail() {
        return retailerDetail;
    }

    public final SslPinningConfiguration getSslPinningConfiguration() {
        return sslPinningConfiguration;
    }

    public final String getTwofacharge() {
        return twofacharge;
    }


    public static final class Builder {

        private Boolean doRootCheck;

        private SslPinningConfiguration sslPinningConfiguration;

        private Boolean doVersionCheck;

        private Boolean doTestDeviceCheck;

        private String lat;

        private String lng;

        private String twofacharge;

        private RetailerDetail retailerDetail;

        private Provider provider;

        /**
         * Starts as an empty list, so a configuration built without mainMenu() has no menus rather
         * than a null list.
         */
        private ArrayList<MenuAction> menus = new ArrayList<>();

        /**
         * Unlike the check flags above, this is a primitive, so it defaults to false.
         */
        private boolean enableDaily2fa;

        private boolean enableTxn2fa;

        private boolean reset2fa;

        private DirectLaunch directLaunch;

        private AppFlow appFlow;

        public final Builder appFlow(@NotNull AppFlow appFlow) {
            this.appFlow = appFlow;
            return this;
        }

        @NotNull
        public final AepsConfiguration build() {
            // appFlow is checked before twofacharge, so if both are missing the message names
            // appFlow. Both failures throw a plain checked Exception through sneakyThrow, so a
            // catch for RuntimeException will not catch it; catch Exception instead. lat, lng,
            // provider and the other fields are not checked and may be null.
            if (this.appFlow == null) {
                throw sneakyThrow(new Exception("Please call appFlow() function"));
            } else if (this.twofacharge == null) {
                throw sneakyThrow(new Exception("Please call twofacharge() function"));
            } else {
                return new AepsConfiguration(this);
            }
        }

        public final Builder directLaunch(@NotNull DirectLaunch directLaunch) {
            this.directLaunch = directLaunch;
            return this;
        }

        public final Builder doRootCheck(boolean checkRoot) {
            this.doRootCheck = checkRoot;
            return this;
        }

        public final Builder doTestDeviceCheck(boolean testDeviceCheck) {
            this.doTestDeviceCheck = testDeviceCheck;
            return this;
        }

        public final Builder doVersionCheck(boolean versionCheck) {
            this.doVersionCheck = versionCheck;
            return this;
        }

        public final Builder enableDaily2fa(boolean enableDaily2fa) {
            this.enableDaily2fa = enableDaily2fa;
            return this;
        }

        public final Builder enableTxn2fa(boolean enableTxn2fa) {
            this.enableTxn2fa = enableTxn2fa;
            return this;
        }

        public final AppFlow getAppFlow() {
            return this.appFlow;
        }

        public final DirectLaunch getDirectLaunch() {
            return this.directLaunch;
        }

        public final Boolean getDoRootCheck() {
            return this.doRootCheck;
        }

        public final Boolean getDoTestDeviceCheck() {
            return this.doTestDeviceCheck;
        }

        public final Boolean getDoVersionCheck() {
            return this.doVersionCheck;
        }

        public final boolean getEnableDaily2fa() {
            return this.enableDaily2fa;
        }

        public final boolean getEnableTxn2fa() {
            return this.enableTxn2fa;
        }

        public final String getLat() {
            return this.lat;
        }

        public final String getLng() {
            return this.lng;
        }

        public final ArrayList<MenuAction> getMenus() {
            return this.menus;
        }

        public final Provider getProvider() {
            return this.provider;
        }

        public final boolean getReset2fa() {
            return this.reset2fa;
        }

        public final RetailerDetail getRetailerDetail() {
            return this.retailerDetail;
        }

        public final SslPinningConfiguration getSslPinningConfiguration() {
            return this.sslPinningConfiguration;
        }

        public final String getTwofacharge() {
            return this.twofacharge;
        }

        public final Builder lat(@NotNull String lat) {
            this.lat = lat;
            return this;
        }

        public final Builder lng(@NotNull String lng) {
            this.lng = lng;
            return this;
        }

        /**
         * Replaces the default empty list with the caller's list by reference, so later changes to
         * that list show up in the built configuration.
         */
        public final Builder mainMenu(@NotNull ArrayList<MenuAction> menus) {
            this.menus = menus;
            return this;
        }

        public final Builder provider(@NotNull Provider provider) {
            this.provider = provider;
            return this;
        }

        public final Builder reset2fa(boolean reset2fa) {
            this.reset2fa = reset2fa;
            return this;
        }

        public final Builder retailerDetail(@NotNull RetailerDetail retailerDetail) {
            this.retailerDetail = retailerDetail;
            return this;
        }

        public final Builder sslPinning(@NotNull SslPinningConfiguration sslPinningConfiguration) {
            this.sslPinningConfiguration = sslPinningConfiguration;
            return this;
        }

        public final Builder twofacharge(@NotNull String twofacharge) {
            this.twofacharge = twofacharge;
            return this;
        }

        // Throws a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original Exception is thrown unchanged. T
            // is inferred as RuntimeException at the call site, which lets the caller compile
            // without a throws clause. The RuntimeException return type only lets callers write
            // throw sneakyThrow(...); the method never returns.
            throw (T) thrown;
        }

    }
}
