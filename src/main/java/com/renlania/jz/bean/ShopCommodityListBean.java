/*
 * A plain serializable data tree whose only top-level field, data, holds a store's id, name, logo,
 * synopsis and a collection flag. GoodsBean, its GoodsListBean and that class's SkuListBean are
 * static member classes nested inside DataBean. Each of them implements Serializable, so any
 * instance in the tree can be written with Java serialization. Every accessor reads or writes one
 * field and checks nothing, so unset strings stay null and unset numbers stay 0 or false.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品列表：店铺信息和按分类的商品
 */
public class ShopCommodityListBean implements Serializable {
    /**
     * Null until setData is called; a caller reading getData().getName() must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created and serialized without an outer ShopCommodityListBean instance.
     */
    public static class DataBean implements Serializable {
        private String storeId;
        private String name;
        private String logo;
        private String synopsis;
        /**
         * Primitive, so a missing value reads as false rather than null; its getter is named
         * getUserCollectionFlag, not isUserCollectionFlag.
         */
        private boolean userCollectionFlag;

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

        public boolean getUserCollectionFlag() {
            return userCollectionFlag;
        }

        public void setUserCollectionFlag(boolean userCollectionFlag) {
            this.userCollectionFlag = userCollectionFlag;
        }

        /**
         * Holds a count in number, an int type and its typeName; nothing here checks that typeName
         * matches type.
         */
        public static class GoodsBean implements Serializable {
            private int number;
            private int type;
            private String typeName;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            /**
             * One goods entry, carrying its own storeId as well as the ids, counts and prices
             * below.
             */
            public static class GoodsListBean implements Serializable {
                private String goodsId;
                private String name;
                private String storeId;
                private String synopsis;
                private String listPicture;
                private int category;
                /**
                 * goodsSort is stored as given; no code here orders entries by it.
                 */
                private int goodsSort;
                private int number;
                private int type;
                /**
                 * Both prices are double; the class stores whatever values it is given and never
                 * compares originalPrice with presentPrice.
                 */
                private double originalPrice;
                private double presentPrice;
                /**
                 * Java serialization of this bean needs the List implementation and each element
                 * to be serializable; ArrayList qualifies, and SkuListBean implements
                 * Serializable.
                 */
                private List<SkuListBean> skuList;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStoreId() {
                    return storeId;
                }

                public void setStoreId(String storeId) {
                    this.storeId = storeId;
                }

                public String getSynopsis() {
                    return synopsis;
                }

                public void setSynopsis(String synopsis) {
                    this.synopsis = synopsis;
                }

                public String getListPicture() {
                    return listPicture;
                }

                public void setListPicture(String listPicture) {
                    this.listPicture = listPicture;
                }

                public int getCategory() {
                    return category;
                }

                public void setCategory(int category) {
                    this.category = category;
                }

                public int getGoodsSort() {
                    return goodsSort;
                }

                public void setGoodsSort(int goodsSort) {
                    this.goodsSort = goodsSort;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public double getPresentPrice() {
                    return presentPrice;
                }

                public void setPresentPrice(double presentPrice) {
                    this.presentPrice = presentPrice;
                }

                public List<SkuListBean> getSkuList() {
                    return skuList;
                }

                /**
                 * Stores the caller's list reference itself, so later changes to that list show
                 * through getSkuList.
                 */
                public void setSkuList(List<SkuListBean> skuList) {
                    this.skuList = skuList;
                }

                public static class SkuListBean implements Serializable {
                }
            }
        }
    }
}
