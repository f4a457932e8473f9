/*
 * Carries one screening filter setup: a recommended brand, accommodation and consumption option
 * lists, a consumption circle id, a module flag (0 for operators, 1 for consumers), and a list of
 * store screening entries. Each field has a plain getter and setter without checks. The nested
 * StoreScreeningDTOSBean describes one store entry. Its toString returns only recommendBrand, so
 * anything that renders an entry with toString, such as a default ArrayAdapter, shows just the
 * brand text.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

public class ScreeningApiList implements Serializable {

    /**
     * 推荐品牌
     */
    private String recommendBrand;

    /**
     * Plain string options for accommodation; null until set.
     */
    private List<String> accommodationList;

    /**
     * Plain string options for consumption; null until set.
     */
    private List<String> consumptionList;

    /**
     * 消费圈子id
     */
    private String sphereConsumption;

    /**
     * 0经营者 1消费者
     */
    private int filterModule;
    /**
     * Identifier of this configuration, kept as a String.
     */
    private String id;

    /**
     * Store entries for this configuration; each one carries a screeningId of its own.
     */
    private List<StoreScreeningDTOSBean> storeScreeningDTOS;

    public List<String> getAccommodationList() {
        return accommodationList;
    }

    public void setAccommodationList(List<String> accommodationList) {
        this.accommodationList = accommodationList;
    }

    public int getFilterModule() {
        return filterModule;
    }

    public void setFilterModule(int filterModule) {
        this.filterModule = filterModule;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecommendBrand() {
        return recommendBrand;
    }

    public void setRecommendBrand(String recommendBrand) {
        this.recommendBrand = recommendBrand;
    }

    public String getSphereConsumption() {
        return sphereConsumption;
    }

    public void setSphereConsumption(String sphereConsumption) {
        this.sphereConsumption = sphereConsumption;
    }

    public List<String> getConsumptionList() {
        return consumptionList;
    }

    public void setConsumptionList(List<String> consumptionList) {
        this.consumptionList = consumptionList;
    }

    public List<StoreScreeningDTOSBean> getStoreScreeningDTOS() {
        return storeScreeningDTOS;
    }

    public void setStoreScreeningDTOS(List<StoreScreeningDTOSBean> storeScreeningDTOS) {
        this.storeScreeningDTOS = storeScreeningDTOS;
    }

    public static class StoreScreeningDTOSBean implements Serializable {

        /**
         * apply and del are stored as plain ints, and no meaning or range is enforced here.
         */
        private int apply;
        private int del;
        private String id;
        /**
         * 0商圈 1自定义
         */
        private int power;
        private String recommendBrand;
        /**
         * Holds an id as a string, separate from the entry's own id field.
         */
        private String screeningId;

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        public int getDel() {
            return del;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getRecommendBrand() {
            return recommendBrand;
        }

        public void setRecommendBrand(String recommendBrand) {
            this.recommendBrand = recommendBrand;
        }

        public String getScreeningId() {
            return screeningId;
        }

        public void setScreeningId(String screeningId) {
            this.screeningId = screeningId;
        }


        /**
         * Returns null when recommendBrand is unset, so string concatenation would show the text
         * null.
         */
        @Override
        public String toString() {
            return recommendBrand;
        }
    }


}
