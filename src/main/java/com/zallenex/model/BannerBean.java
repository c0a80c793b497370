package com.zallenex.model;

/** A home-screen banner (Gson). */
public class BannerBean {
    private String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }
}
