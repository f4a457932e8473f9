/*
 * Models one page of a store list. The outer object wraps a DataBean that holds the page number,
 * the total page count and that page's store entries. Each ListBean carries text fields, the
 * store's picture and large list picture, a distance, numeric score, per-person spend and
 * discount, plus a local flag for showing the large picture. Everything is Serializable so a
 * single store can be handed to another screen.
 */
package com.renlania.jz.night_store_activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店列表（分页）；discount 为折扣（如 85 表示 8.5 折）
 */
public class ShopListPagingGetBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Boxed Integer rather than int, unlike StoreBean, so an unset page number stays null, and
         * unboxing it into an int throws NullPointerException.
         */
        private Integer pageNo;
        private Integer totalPage;
        /**
         * Null when the list was never set, so check it before iterating.
         */
        private List<ListBean> list;

        public Integer getPageNo() {
            return pageNo;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String storeId;
            private String name;
            private String synopsis;
            private String picture;
            /**
             * A second picture field, separate from picture, for the large-image row of the list.
             */
            private String appListBigPicture;
            /**
             * Distance is held as text rather than a number, so comparing or sorting by it needs
             * parsing first.
             */
            private String distance;
            /**
             * Primitive doubles default to 0.0 when unset, so a missing score, spend or discount
             * cannot be told apart from a real zero.
             */
            private double score;
            private double perCapitaConsumption;
            private double discount;
            /** 是否显示大图 */
            private boolean isShowMaxImg;

            /**
             * The accessors keep "Is" in their names (getIsShowMaxImg/setIsShowMaxImg) instead of
             * the usual isShowMaxImg() form.
             */
            public boolean getIsShowMaxImg() {
                return isShowMaxImg;
            }

            public void setIsShowMaxImg(boolean isShowMaxImg) {
                this.isShowMaxImg = isShowMaxImg;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getAppListBigPicture() {
                return appListBigPicture;
            }

            public void setAppListBigPicture(String appListBigPicture) {
                this.appListBigPicture = appListBigPicture;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public double getPerCapitaConsumption() {
                return perCapitaConsumption;
            }

            public void setPerCapitaConsumption(double perCapitaConsumption) {
                this.perCapitaConsumption = perCapitaConsumption;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }
        }
    }
}
