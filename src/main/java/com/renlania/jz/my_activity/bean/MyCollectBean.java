/*
 * Carries one page of collected stores: the entries and a flag telling whether further pages
 * exist.
 */
package com.renlania.jz.my_activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的店铺（分页）
 */
public class MyCollectBean implements Serializable {
    /**
     * Null until set, so readers should allow for a missing list as well as an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** 是否最后一页 */
    private boolean lastPage;

    /**
     * A boolean field defaults to false, so a page whose flag was never set reads as having more
     * pages after it.
     */
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * One collected store. Every field is a String, including the numeric-looking score, distance
     * and per-capita spending. Any parsing, units or formatting is left to the reader.
     */
    public static class ListBean implements Serializable {
        private String storeId;
        private String storeName;
        private String logo;
        private String synopsis;
        /**
         * Kept as text; the bean neither parses nor checks the time format.
         */
        private String collectionTime;
        private String score;
        private String distance;
        private String perCapitaConsumption;

        /**
         * Any value, including null, is returned as stored; no defaults are filled in.
         */
        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getCollectionTime() {
            return collectionTime;
        }

        public void setCollectionTime(String collectionTime) {
            this.collectionTime = collectionTime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPerCapitaConsumption() {
            return perCapitaConsumption;
        }

        public void setPerCapitaConsumption(String perCapitaConsumption) {
            this.perCapitaConsumption = perCapitaConsumption;
        }
    }
}
