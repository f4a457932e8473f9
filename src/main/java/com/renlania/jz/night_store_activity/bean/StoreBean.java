/*
 * Models one page of recommended stores for the home page. The outer object wraps a DataBean with
 * the page number, total page count and that page's stores. Each ListBean carries only storeId,
 * name, synopsis and picture, a subset of the fields in ShopListPagingGetBean's ListBean. All
 * levels are Serializable.
 */
package com.renlania.jz.night_store_activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐门店（分页）
 */
public class StoreBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive ints, so a response that never sets them reads as pageNo 0 and totalPage 0
         * rather than null.
         */
        private int pageNo;
        private int totalPage;
        /**
         * Null when the list was never set, so check it before iterating.
         */
        private List<ListBean> list;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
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
        }
    }
}
