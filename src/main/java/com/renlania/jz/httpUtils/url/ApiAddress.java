package com.renlania.jz.httpUtils.url;

public class ApiAddress {

    public static final boolean IS_LOCAL = false;
    /**
     * 线上
     */
    public final static String BASE_URL = IS_LOCAL ? "https://api.example/" : "https://api.example/";
    /**
     * 本地
     */
    private final static String API = "http://192.168.2.50:8079/";

    /**
     * 当前版本
     */
    public static final String URL_VERSION = "103/";

    /**
     * The caller must append the key. For true the result ends in "downwm?wm=true&keyName=",
     * followed by the key.
     */
    public static String getImageUrl(boolean isAddQRCodeWater) {
        return getBaseUrl() + "app/" + URL_VERSION + "file/upload/downwm?wm=" + isAddQRCodeWater + "&" + "keyName=";
    }

    /**
     * IS_LOCAL is false, so this returns BASE_URL unless the system property jz.api.url is set.
     */
    public static String getBaseUrl() {
        return System.getProperty("jz.api.url", IS_LOCAL ? API : BASE_URL);
    }
}
