/*
 * Holds one banner entry: a type code, two image address strings and an id, all kept exactly as
 * set.
 */
package com.renlania.jz.night_store_activity.banner;

import java.io.Serializable;

/**
 * 首页等轮播图的一项：type 决定点击后的去向，bannerId 为门店或活动的 id
 */
public class BannerBean implements Serializable {
    /**
     * An int code that defaults to 0 when never set; the bean itself gives no meaning to its
     * values.
     */
    private int type;
    /**
     * Stored as plain strings; neither address is checked here.
     */
    private String drawableforurl;
    private String drawableDetailUrl;
    private String bannerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDrawableforurl() {
        return drawableforurl;
    }

    public void setDrawableforurl(String drawableforurl) {
        this.drawableforurl = drawableforurl;
    }

    public String getDrawableDetailUrl() {
        return drawableDetailUrl;
    }

    public void setDrawableDetailUrl(String drawableDetailUrl) {
        this.drawableDetailUrl = drawableDetailUrl;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
