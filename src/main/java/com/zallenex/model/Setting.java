package com.zallenex.model;

/** The app's settings (Gson, from the stored "settings" JSON): AEPS tile names and the UPI tiles' texts. */
public class Setting {
    private Dmr ipaydmr;
    private Dmr ekodmr;
    private String icici;
    private String desc_icici;
    private String mrobo;
    private String desc_mrobo;

    public Dmr getIpaydmr() {
        return ipaydmr;
    }

    public Dmr getEkodmr() {
        return ekodmr;
    }

    public String getIcici() {
        return icici;
    }

    public String getDesc_icici() {
        return desc_icici;
    }

    public String getMrobo() {
        return mrobo;
    }

    public String getDesc_mrobo() {
        return desc_mrobo;
    }

    /** A money-transfer provider's settings. */
    public static class Dmr {
        private String aepsname;

        public String getAepsname() {
            return aepsname;
        }
    }
}
