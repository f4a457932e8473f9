/*
 * Holds one store's detail data as a tree of serializable beans. A StoreDetail owns one
 * StoreInfoBean and a list of RecommendGoodsListBean. StoreInfoBean in turn owns lists of
 * TypeListBean, LayoutListBean and KtvRoomListBean, and each room entry carries its own
 * SnacksListBean and RoomTimeIntervalListBean lists. Every method only stores or returns a field,
 * with no validation, copying or derived values. Every class is Serializable and every nested
 * class is static, so Java default serialization can write the whole tree from the root, provided
 * the List objects supplied are serializable. No call order is required, and any field never set
 * stays null, 0 or false.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * equals and hashCode are inherited from Object, so two instances built from the same data are not
 * equal and both are kept in a HashSet. No field is volatile and no method synchronizes, so
 * sharing an instance between threads needs outside synchronization for writes to become visible.
 */
public class StoreDetail implements Serializable {

    /**
     * Null until setStoreInfo is called; dereferencing getStoreInfo() before that throws
     * NullPointerException.
     */
    private StoreInfoBean storeInfo;
    /**
     * The list is stored by reference, not copied: adding to it after the setter, or changing the
     * list the getter returns, changes this bean's contents. Entries keep the order the caller
     * supplied; nothing here sorts them by recommendPictureSort.
     */
    private List<RecommendGoodsListBean> recommendGoodsList;

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    /**
     * Replaces the reference wholesale; null is accepted, and getStoreInfo() then returns null.
     */
    public void setStoreInfo(StoreInfoBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public List<RecommendGoodsListBean> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    /**
     * Null and an empty list are both accepted. For default serialization the concrete List must
     * itself be serializable, as ArrayList is; otherwise writing the StoreDetail throws
     * NotSerializableException.
     */
    public void setRecommendGoodsList(List<RecommendGoodsListBean> recommendGoodsList) {
        this.recommendGoodsList = recommendGoodsList;
    }

    /**
     * Static, so an instance holds no hidden reference to a StoreDetail. It can be created on its
     * own and serialized without the outer object.
     */
    public static class RecommendGoodsListBean implements Serializable {

        private String area;
        private String goodsId;
        private String name;
        /**
         * Prices are binary doubles, so each decimal amount is stored as the nearest double.
         * Adding 0.1 and 0.2 gives 0.30000000000000004, and any totals or comparisons built from
         * these fields inherit that rounding.
         */
        private double originalPrice;
        private double presentPrice;
        private String recommendPicture;
        /**
         * A plain int that defaults to 0, so an entry whose sort value was never set cannot be
         * told apart from one explicitly set to 0.
         */
        private int recommendPictureSort;
        /**
         * Kept apart from StoreInfoBean.storeId and from KtvRoomListBean.storeId; nothing here
         * checks that these values agree.
         */
        private String storeId;
        /**
         * Held as text rather than a number; the setter checks neither format nor range.
         */
        private String year;
        /**
         * The initializer equals the int default, so a new bean reads type 0 until setType is
         * called. The setter accepts any int.
         */
        private int type = 0;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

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

        public String getRecommendPicture() {
            return recommendPicture;
        }

        public void setRecommendPicture(String recommendPicture) {
            this.recommendPicture = recommendPicture;
        }

        public int getRecommendPictureSort() {
            return recommendPictureSort;
        }

        public void setRecommendPictureSort(int recommendPictureSort) {
            this.recommendPictureSort = recommendPictureSort;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Static and Serializable, which default serialization of StoreDetail needs because it walks
     * into storeInfo. Writing the root fails if any class reached this way is not serializable.
     */
    public static class StoreInfoBean implements Serializable {
        /**
         * Starting at 0 and false, the same values Java gives unset fields, means that no discount
         * and a discount of 0 look the same.
         */
        private double discount = 0;
        private boolean haveVip = false;
        private String appListBigPicture;
        private int applauseRate;
        private String businessReminder;
        private String cassette;
        private String city;
        private String cityCode;
        private int collectionCount;
        private String customerServicePhone;
        /**
         * Kept separately from customerServicePhone. Setting one does not touch the other, so a
         * phone may appear in either field, in both or in neither.
         */
        private List<String> customerServicePhoneList;
        /**
         * Stored as text, so any unit or formatting comes from whoever sets it, and a numeric
         * comparison needs parsing first.
         */
        private String distance;
        private String district;
        private String districtCode;
        /**
         * startTime and endTime are unparsed strings. Comparing them as strings is lexicographic,
         * so "9:00" sorts after "10:00" because '9' is greater than '1'.
         */
        private String endTime;
        private String goodsStoreSynopsis;
        private String labels;
        private String layoutPicture;
        private String logo;
        /**
         * A single string; nothing here splits it or checks its form.
         */
        private String lonlat;
        private String name;
        /**
         * A double like the goods prices, so the same binary rounding applies.
         */
        private double perCapitaConsumption;
        private String picture;
        private String province;
        private String provinceCode;
        private int recommendStatus;
        private String rowNumberBanner;
        /**
         * A float, unlike the double prices, so it keeps only about 7 significant digits: 4.7f
         * widened to double reads 4.699999809265137.
         */
        private float score;
        private String startTime;
        private String storeId;
        private int storeLocation;
        private String synopsis;
        private String tableReservationNotes;
        private String trustAddress;
        private boolean userCollectionFlag;
        /**
         * The counters are plain ints that the setters replace wholesale; no method increments
         * them, and none can hold more than 2147483647.
         */
        private int visitCount;
        /**
         * isBrand and apply are int flags rather than booleans, so the setters store any int, not
         * only 0 or 1.
         */
        private int isBrand = 0;
        private int apply = 0;

        /**
         * These lists follow the same rules as recommendGoodsList: null until set, stored and
         * returned by reference, and the List implementation must be serializable for the tree to
         * serialize.
         */
        private List<KtvRoomListBean> ktvRoomList;
        private List<LayoutListBean> layoutList;
        private List<TypeListBean> typeList;

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        /**
         * For boolean fields the JavaBeans property name comes from the is-prefixed accessor pair,
         * here haveVip, not from the field itself.
         */
        public boolean isHaveVip() {
            return haveVip;
        }

        /**
         * This int property's name already begins with is, so bean introspection derives the
         * property isBrand from getIsBrand and setIsBrand. The is-prefixed getter form used by
         * isHaveVip applies only to boolean getters.
         */
        public int getIsBrand() {
            return isBrand;
        }

        public void setIsBrand(int isBrand) {
            this.isBrand = isBrand;
        }

        public void setHaveVip(boolean haveVip) {
            this.haveVip = haveVip;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getAppListBigPicture() {
            return appListBigPicture;
        }

        public void setAppListBigPicture(String appListBigPicture) {
            this.appListBigPicture = appListBigPicture;
        }

        public int getApplauseRate() {
            return applauseRate;
        }

        public void setApplauseRate(int applauseRate) {
            this.applauseRate = applauseRate;
        }

        public String getBusinessReminder() {
            return businessReminder;
        }

        public void setBusinessReminder(String businessReminder) {
            this.businessReminder = businessReminder;
        }

        public String getCassette() {
            return cassette;
        }

        public void setCassette(String cassette) {
            this.cassette = cassette;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGoodsStoreSynopsis() {
            return goodsStoreSynopsis;
        }

        public void setGoodsStoreSynopsis(String goodsStoreSynopsis) {
            this.goodsStoreSynopsis = goodsStoreSynopsis;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getLayoutPicture() {
            return layoutPicture;
        }

        public void setLayoutPicture(String layoutPicture) {
            this.layoutPicture = layoutPicture;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLonlat() {
            return lonlat;
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPerCapitaConsumption() {
            return perCapitaConsumption;
        }

        public void setPerCapitaConsumption(double perCapitaConsumption) {
            this.perCapitaConsumption = perCapitaConsumption;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public int getRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(int recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public String getRowNumberBanner() {
            return rowNumberBanner;
        }

        public void setRowNumberBanner(String rowNumberBanner) {
            this.rowNumberBanner = rowNumberBanner;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public int getStoreLocation() {
            return storeLocation;
        }

        public void setStoreLocation(int storeLocation) {
            this.storeLocation = storeLocation;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getTableReservationNotes() {
            return tableReservationNotes;
        }

        public void setTableReservationNotes(String tableReservationNotes) {
            this.tableReservationNotes = tableReservationNotes;
        }

        public String getTrustAddress() {
            return trustAddress;
        }

        public void setTrustAddress(String trustAddress) {
            this.trustAddress = trustAddress;
        }

        /**
         * Changing this flag alters only this object; collectionCount is not adjusted along with
         * it.
         */
        public boolean isUserCollectionFlag() {
            return userCollectionFlag;
        }

        public void setUserCollectionFlag(boolean userCollectionFlag) {
            this.userCollectionFlag = userCollectionFlag;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public List<String> getCustomerServicePhoneList() {
            return customerServicePhoneList;
        }

        public void setCustomerServicePhoneList(List<String> customerServicePhoneList) {
            this.customerServicePhoneList = customerServicePhoneList;
        }

        public List<KtvRoomListBean> getKtvRoomList() {
            return ktvRoomList;
        }

        public void setKtvRoomList(List<KtvRoomListBean> ktvRoomList) {
            this.ktvRoomList = ktvRoomList;
        }

        public List<LayoutListBean> getLayoutList() {
            return layoutList;
        }

        public void setLayoutList(List<LayoutListBean> layoutList) {
            this.layoutList = layoutList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        /**
         * Pairs a name with a typeId, both free strings. Because equals is not overridden,
         * duplicate entries in typeList stay as separate objects.
         */
        public static class TypeListBean implements Serializable {

            private String name;
            private String typeId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * seatRow and seatColumn are plain ints with no bounds check, so negative values or any
         * other int are stored exactly as given.
         */
        public static class LayoutListBean implements Serializable {

            /**
             * haveToilet is an int, not a boolean, so any int value is kept.
             */
            private int haveToilet;
            private String mahjong;
            /**
             * A String here, while KtvRoomListBean and RoomTimeIntervalListBean hold
             * minConsumption as Double. Moving a value between them means parsing or formatting,
             * and the setter does not reject a non-numeric string.
             */
            private String minConsumption;
            private int numberOfPeople;
            private int seatAttribute;
            private String seatCode;
            private int seatColumn;
            /**
             * Held as unparsed text, like the store's startTime and endTime.
             */
            private String seatLatestReservationTime;
            private int seatRow;
            private int seatType;
            private String sketchMap;
            private String snacks;
            private int softHardStatus;
            private String storeSeatId;

            public int getHaveToilet() {
                return haveToilet;
            }

            public void setHaveToilet(int haveToilet) {
                this.haveToilet = haveToilet;
            }

            public String getMahjong() {
                return mahjong;
            }

            public void setMahjong(String mahjong) {
                this.mahjong = mahjong;
            }

            public String getMinConsumption() {
                return minConsumption;
            }

            public void setMinConsumption(String minConsumption) {
                this.minConsumption = minConsumption;
            }

            public int getNumberOfPeople() {
                return numberOfPeople;
            }

            public void setNumberOfPeople(int numberOfPeople) {
                this.numberOfPeople = numberOfPeople;
            }

            public int getSeatAttribute() {
                return seatAttribute;
            }

            public void setSeatAttribute(int seatAttribute) {
                this.seatAttribute = seatAttribute;
            }

            public String getSeatCode() {
                return seatCode;
            }

            public void setSeatCode(String seatCode) {
                this.seatCode = seatCode;
            }

            public int getSeatColumn() {
                return seatColumn;
            }

            public void setSeatColumn(int seatColumn) {
                this.seatColumn = seatColumn;
            }

            public String getSeatLatestReservationTime() {
                return seatLatestReservationTime;
            }

            public void setSeatLatestReservationTime(String seatLatestReservationTime) {
                this.seatLatestReservationTime = seatLatestReservationTime;
            }

            public int getSeatRow() {
                return seatRow;
            }

            public void setSeatRow(int seatRow) {
                this.seatRow = seatRow;
            }

            public int getSeatType() {
                return seatType;
            }

            public void setSeatType(int seatType) {
                this.seatType = seatType;
            }

            public String getSketchMap() {
                return sketchMap;
            }

            public void setSketchMap(String sketchMap) {
                this.sketchMap = sketchMap;
            }

            public String getSnacks() {
                return snacks;
            }

            public void setSnacks(String snacks) {
                this.snacks = snacks;
            }

            public int getSoftHardStatus() {
                return softHardStatus;
            }

            public void setSoftHardStatus(int softHardStatus) {
                this.softHardStatus = softHardStatus;
            }

            public String getStoreSeatId() {
                return storeSeatId;
            }

            public void setStoreSeatId(String storeSeatId) {
                this.storeSeatId = storeSeatId;
            }
        }

        /**
         * The room's storeId and its nested lists are independent of StoreInfoBean's values.
         * Nothing links surplusNumber to capacity or roomNumber.
         */
        public static class KtvRoomListBean implements Serializable {
            private int capacity;
            private int haveToilet;
            private String listPicture;
            private String mahjong;
            /**
             * A boxed Double, so it is null when never set. Assigning getMinConsumption() to a
             * double then auto-unboxes and throws NullPointerException, whereas the primitive
             * prices in RecommendGoodsListBean default to 0.0.
             */
            private Double minConsumption;
            private int roomAttribute;
            private String roomId;
            private int roomNumber;
            private String roomTypeId;
            private String roomTypeName;
            private String sketchMap;
            /**
             * The snacks text and snacksList are stored separately; setting one leaves the other
             * unchanged.
             */
            private String snacks;
            private String storeId;
            private int surplusNumber;
            /**
             * Stored by reference and null until set. The element classes are static and
             * Serializable, so a room serializes together with its lists.
             */
            private List<RoomTimeIntervalListBean> roomTimeIntervalList;
            private List<SnacksListBean> snacksList;

            public int getCapacity() {
                return capacity;
            }

            public void setCapacity(int capacity) {
                this.capacity = capacity;
            }

            public int getHaveToilet() {
                return haveToilet;
            }

            public void setHaveToilet(int haveToilet) {
                this.haveToilet = haveToilet;
            }

            public String getListPicture() {
                return listPicture;
            }

            public void setListPicture(String listPicture) {
                this.listPicture = listPicture;
            }

            public String getMahjong() {
                return mahjong;
            }

            public void setMahjong(String mahjong) {
                this.mahjong = mahjong;
            }

            public Double getMinConsumption() {
                return minConsumption;
            }

            public void setMinConsumption(Double minConsumption) {
                this.minConsumption = minConsumption;
            }

            public int getRoomAttribute() {
                return roomAttribute;
            }

            public void setRoomAttribute(int roomAttribute) {
                this.roomAttribute = roomAttribute;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public int getRoomNumber() {
                return roomNumber;
            }

            public void setRoomNumber(int roomNumber) {
                this.roomNumber = roomNumber;
            }

            public String getRoomTypeId() {
                return roomTypeId;
            }

            public void setRoomTypeId(String roomTypeId) {
                this.roomTypeId = roomTypeId;
            }

            public String getRoomTypeName() {
                return roomTypeName;
            }

            public void setRoomTypeName(String roomTypeName) {
                this.roomTypeName = roomTypeName;
            }

            public String getSketchMap() {
                return sketchMap;
            }

            public void setSketchMap(String sketchMap) {
                this.sketchMap = sketchMap;
            }

            public String getSnacks() {
                return snacks;
            }

            public void setSnacks(String snacks) {
                this.snacks = snacks;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public int getSurplusNumber() {
                return surplusNumber;
            }

            public void setSurplusNumber(int surplusNumber) {
                this.surplusNumber = surplusNumber;
            }

            public List<RoomTimeIntervalListBean> getRoomTimeIntervalList() {
                return roomTimeIntervalList;
            }

            public void setRoomTimeIntervalList(List<RoomTimeIntervalListBean> roomTimeIntervalList) {
                this.roomTimeIntervalList = roomTimeIntervalList;
            }

            public List<SnacksListBean> getSnacksList() {
                return snacksList;
            }

            public void setSnacksList(List<SnacksListBean> snacksList) {
                this.snacksList = snacksList;
            }

            /**
             * Holds a name and an int num; setNum does no checking, so 0 or a negative count is
             * accepted.
             */
            public static class SnacksListBean implements Serializable {
                private String name;
                private int num;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }

            /**
             * Because the class is static, an entry has no link to the KtvRoomListBean whose list
             * holds it. Nothing here ensures its roomId matches that room's roomId.
             */
            public static class RoomTimeIntervalListBean implements Serializable {
                /**
                 * startTime, endTime and latestTime are plain strings, with no check that they are
                 * in order or even parseable.
                 */
                private String endTime;
                private String latestTime;
                /**
                 * The same nullable Double as the room-level minConsumption; unboxing a null value
                 * throws NullPointerException.
                 */
                private Double minConsumption;
                /**
                 * A primitive boolean, so an entry whose reserveFlag was never set reads false.
                 */
                private boolean reserveFlag;
                private String roomId;
                private String roomTimeId;
                private String startTime;

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getLatestTime() {
                    return latestTime;
                }

                public void setLatestTime(String latestTime) {
                    this.latestTime = latestTime;
                }

                public Double getMinConsumption() {
                    return minConsumption;
                }

                public void setMinConsumption(Double minConsumption) {
                    this.minConsumption = minConsumption;
                }

                public boolean isReserveFlag() {
                    return reserveFlag;
                }

                public void setReserveFlag(boolean reserveFlag) {
                    this.reserveFlag = reserveFlag;
                }

                public String getRoomId() {
                    return roomId;
                }

                public void setRoomId(String roomId) {
                    this.roomId = roomId;
                }

                public String getRoomTimeId() {
                    return roomTimeId;
                }

                public void setRoomTimeId(String roomTimeId) {
                    this.roomTimeId = roomTimeId;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }
            }
        }
    }
}
