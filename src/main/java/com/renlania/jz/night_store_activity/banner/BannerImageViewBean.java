/*
 * Models the response data for the home-page banner (carousel). The outer object holds the list of
 * entries, and each DataBean carries an int resource, a picture string, bannerInfo text and a
 * storeId. Both levels implement Serializable, so a whole response or a single entry can be stored
 * in a Bundle or Intent extra.
 */
package com.renlania.jz.night_store_activity.banner;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图接口的数据
 */
public class BannerImageViewBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an entry whose resource was never set reads as 0, not null.
         */
        private int resource;
        private String picture;
        private String bannerInfo;
        private String storeId;

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(String bannerInfo) {
            this.bannerInfo = bannerInfo;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
