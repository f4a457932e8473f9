/*
 * Serializable holder for one district and its streets, with plain getters and setters and no
 * checks. The nested StreetListBean is Serializable too, so a district and all its streets
 * serialize together as one object graph. Each street carries its own id, name, districtCode and
 * lonlat string.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市的行政区，带下属街道；lonlat 为 "经度,纬度"
 */
public class DistrictList implements Serializable {
    private String id;
    private String name;
    private String districtCode;
    /**
     * Null until setStreetList is called. The getter returns this list itself, not a copy.
     */
    private List<StreetListBean> streetList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public List<StreetListBean> getStreetList() {
        return streetList;
    }

    public void setStreetList(List<StreetListBean> streetList) {
        this.streetList = streetList;
    }

    /**
     * Static nested class, so it serializes without a reference to an enclosing DistrictList.
     */
    public static class StreetListBean implements Serializable {
        private String id;
        private String districtStreet;
        private String districtCode;
        /**
         * Kept as one string and never parsed into numbers in this class.
         */
        private String lonlat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDistrictStreet() {
            return districtStreet;
        }

        public void setDistrictStreet(String districtStreet) {
            this.districtStreet = districtStreet;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getLonlat() {
            return lonlat;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }
    }
}
