/*
 * Serializable page of the user's orders. It holds totalPage and a list of orders, each with
 * store, status code, four money amounts, closing reason, end time and ordered goods. Amounts use
 * BigDecimal, which keeps exact decimal values instead of binary floating point. The nested
 * classes are static and Serializable, so an order or a goods entry can be passed alone. No totals
 * or statuses are computed here.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 我的订单列表（分页）
 */
public class MyOrderListBean implements Serializable {
    /**
     * The page count stands alone, with no current-page field beside it.
     */
    private int totalPage;
    private List<OrderItemBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<OrderItemBean> getList() {
        return list;
    }

    public void setList(List<OrderItemBean> list) {
        this.list = list;
    }

    public static class OrderItemBean implements Serializable {
        private String orderNo;
        /**
         * Integer status code that this class does not map to named states.
         */
        private int orderStatus;
        private String storeId;
        private String storeName;
        /**
         * The four amounts are stored separately. No relation between them, such as payable equals
         * order minus discount minus coupon, is computed or enforced here.
         */
        private BigDecimal payableAmount;
        private BigDecimal discountFee;
        private BigDecimal orderAmount;
        private BigDecimal couponAmount;
        private String closedReason;
        /**
         * Stored as a string with no format imposed.
         */
        private String endTime;
        private List<GoodsListBean> goodsList;
        /** 是否已评价 */
        private boolean isComment;

        /**
         * There are two getters for the same field. isIsComment pairs with setIsComment by bean
         * naming, and isComment() returns the same value.
         */
        public boolean isIsComment() {
            return isComment;
        }

        public boolean isComment() {
            return isComment;
        }

        public void setIsComment(boolean isComment) {
            this.isComment = isComment;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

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

        public BigDecimal getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(BigDecimal payableAmount) {
            this.payableAmount = payableAmount;
        }

        public BigDecimal getDiscountFee() {
            return discountFee;
        }

        public void setDiscountFee(BigDecimal discountFee) {
            this.discountFee = discountFee;
        }

        public BigDecimal getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(BigDecimal orderAmount) {
            this.orderAmount = orderAmount;
        }

        public BigDecimal getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(BigDecimal couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getClosedReason() {
            return closedReason;
        }

        public void setClosedReason(String closedReason) {
            this.closedReason = closedReason;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Stores the list as given, without copying it.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Static nested class, so one goods entry serializes without its order.
         */
        public static class GoodsListBean implements Serializable {
            private String goodsPicture;
            private String goodsName;
            /**
             * Count of this item in the order, as a plain int.
             */
            private int quantity;
            private String synopsis;
            /**
             * There is no setter, so it stays null unless something writes the field directly.
             */
            private BigDecimal activityPrice;

            public BigDecimal getActivityPrice() {
                return activityPrice;
            }

            public String getGoodsPicture() {
                return goodsPicture;
            }

            public void setGoodsPicture(String goodsPicture) {
                this.goodsPicture = goodsPicture;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }
        }
    }
}
