/*
 * Models the hot-search recommendation list. Each entry pairs a display name with an int kind and
 * a string detail that together say what the item opens. Both levels implement Serializable so
 * entries can travel in a Bundle.
 */
package com.renlania.jz.night_store_activity.banner;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索：recommendBrand 1 门店 2 活动网页 其他为动态，recommendDetails 为对应的 id
 */
public class HotRecommendBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * A primitive int, so an entry that never had this set reads as 0, which falls into the
         * "other" case of the class comment.
         */
        private int recommendBrand;
        private String recommendDetails;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRecommendBrand() {
            return recommendBrand;
        }

        public void setRecommendBrand(int recommendBrand) {
            this.recommendBrand = recommendBrand;
        }

        public String getRecommendDetails() {
            return recommendDetails;
        }

        public void setRecommendDetails(String recommendDetails) {
            this.recommendDetails = recommendDetails;
        }
    }
}
