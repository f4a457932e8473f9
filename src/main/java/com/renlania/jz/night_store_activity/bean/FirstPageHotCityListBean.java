/*
 * Models the hot-city list. Each CityBean pairs a display name with a cityCode string, and both
 * levels are Serializable so a city can be passed in a Bundle.
 */
package com.renlania.jz.night_store_activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门城市
 */
public class FirstPageHotCityListBean implements Serializable {
    private List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }

    public void setData(List<CityBean> data) {
        this.data = data;
    }

    public static class CityBean implements Serializable {
        private String name;
        /**
         * Kept as a String, so codes with leading zeros keep them.
         */
        private String cityCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
