/*
 * Models a response envelope as a tree of plain value objects: a numeric code and a message wrap a
 * DataBean, which holds one StoreInfoBean and a list of RecommendGoodsListBean entries.
 * StoreInfoBean in turn carries three lists (KtvRoomListBean, LayoutListBean, TypeListBean), and
 * each KtvRoomListBean carries time-interval and snack lists. No class holds logic: instances are
 * filled either through the all-arguments constructors or through the no-arg constructor plus
 * setters, and read back through getters, so no call order is required. Every class implements
 * Serializable, and each toString walks its whole subtree.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of the tree; equals and hashCode are inherited from Object, so two envelopes with
 * identical field values compare unequal and both survive in a HashSet.
 */
public class GetShopParticularsResponseBean implements Serializable {

    @Override
    public String toString() {
        // Builds the text by string concatenation, so data is rendered by DataBean.toString, which
        // recurses down through every nested bean and list; a null field prints as the word null
        // rather than throwing.
        return "GetShopParticularsResponseBean{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Boxed Integer, so it stays null when never set; unboxing it, as in int c = getCode(), then
     * throws NullPointerException.
     */
    private Integer code;
    /**
     * Root of the payload; null until set, so chains such as getData().getStoreInfo() fail with
     * NullPointerException on an envelope built through the no-arg constructor.
     */
    private DataBean data;
    /**
     * Only msg is wrapped in single quotes by toString, which tells a null message (null) apart
     * from the literal text "null" ('null').
     */
    private String msg;

    /**
     * Stores the three arguments as given; the DataBean is kept by reference, so later changes
     * made through the caller's DataBean are visible through getData.
     */
    public GetShopParticularsResponseBean(Integer code, DataBean data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Leaves code, data and msg all null; callers fill them through the setters.
     */
    public GetShopParticularsResponseBean() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns the stored reference, not a copy, so mutating the returned DataBean mutates this
     * envelope's payload.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it has no hidden reference to an enclosing envelope and can be
     * created, serialized or passed around on its own.
     */
    public static class DataBean implements Serializable {
        @Override
        public String toString() {
            // Prints storeInfo through StoreInfoBean.toString and the goods list through the
            // list's own toString, which for standard lists calls each element's toString in turn.
            return "DataBean{" +
                    "storeInfo=" + storeInfo +
                    ", recommendGoodsList=" + recommendGoodsList +
                    '}';
        }

        /**
         * A single store record, not a list; null until set.
         */
        private StoreInfoBean storeInfo;
        /**
         * Declared as List, which is not itself Serializable; serializing a DataBean succeeds only
         * if the runtime list implementation and every element are serializable, otherwise
         * writeObject throws NotSerializableException.
         */
        private List<RecommendGoodsListBean> recommendGoodsList;

        public DataBean() {
        }

        /**
         * Keeps the list reference as passed, so the caller and this bean share one list and
         * additions by either side are seen by both.
         */
        public DataBean(StoreInfoBean storeInfo, List<RecommendGoodsListBean> recommendGoodsList) {
            this.storeInfo = storeInfo;
            this.recommendGoodsList = recommendGoodsList;
        }

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        /**
         * Returns the live list, or null when never set; iterating it without a null check throws
         * NullPointerException.
         */
        public List<RecommendGoodsListBean> getRecommendGoodsList() {
            return recommendGoodsList;
        }

        /**
         * Replaces the reference outright; any list previously obtained from the getter is no
         * longer attached to this bean.
         */
        public void setRecommendGoodsList(List<RecommendGoodsListBean> recommendGoodsList) {
            this.recommendGoodsList = recommendGoodsList;
        }

        /**
         * Flat record of a store's text, numeric and flag fields plus three child lists; every
         * field is independent and none is checked against another.
         */
        public static class StoreInfoBean implements Serializable {
            @Override
            public String toString() {
                // Wraps String fields in single quotes and prints numbers, the boolean and the
                // three lists bare; the child lists expand recursively, so the output can grow
                // large when the lists are long.
                return "StoreInfoBean{" +
                        "appListBigPicture='" + appListBigPicture + '\'' +
                        ", businessReminder='" + businessReminder + '\'' +
                        ", cassette='" + cassette + '\'' +
                        ", city='" + city + '\'' +
                        ", cityCode='" + cityCode + '\'' +
                        ", collectionCount=" + collectionCount +
                        ", customerServicePhone='" + customerServicePhone + '\'' +
                        ", distance='" + distance + '\'' +
                        ", district='" + district + '\'' +
                        ", districtCode='" + districtCode + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", goodsStoreSynopsis='" + goodsStoreSynopsis + '\'' +
                        ", labels='" + labels + '\'' +
                        ", layoutPicture='" + layoutPicture + '\'' +
                        ", logo='" + logo + '\'' +
                        ", lonlat='" + lonlat + '\'' +
                        ", name='" + name + '\'' +
                        ", perCapitaConsumption=" + perCapitaConsumption +
                        ", picture='" + picture + '\'' +
                        ", province='" + province + '\'' +
                        ", provinceCode='" + provinceCode + '\'' +
                        ", recommendStatus=" + recommendStatus +
                        ", rowNumberBanner='" + rowNumberBanner + '\'' +
                        ", score=" + score +
                        ", startTime='" + startTime + '\'' +
                        ", storeId='" + storeId + '\'' +
                        ", storeLocation=" + storeLocation +
                        ", synopsis='" + synopsis + '\'' +
                        ", tableReservationNotes='" + tableReservationNotes + '\'' +
                        ", trustAddress='" + trustAddress + '\'' +
                        ", userCollectionFlag=" + userCollectionFlag +
                        ", visitCount=" + visitCount +
                        ", ktvRoomList=" + ktvRoomList +
                        ", layoutList=" + layoutList +
                        ", typeList=" + typeList +
                        '}';
            }

            /**
             * Held as opaque text; nothing in this class parses, trims or validates any String
             * field.
             */
            private String appListBigPicture;
            private String businessReminder;
            private String cassette;
            private String city;
            private String cityCode;
            /**
             * Boxed, so absent stays null instead of 0; read with a null check before doing
             * arithmetic on it.
             */
            private Integer collectionCount;
            private String customerServicePhone;
            /**
             * Held as a String, so ordering by it is lexicographic: "10" sorts before "9" because
             * '1' precedes '9'; convert to a number before sorting by distance.
             */
            private String distance;
            private String district;
            private String districtCode;
            /**
             * Both endTime and startTime are plain Strings; nothing here checks their format or
             * that one comes after the other.
             */
            private String endTime;
            private String goodsStoreSynopsis;
            private String labels;
            private String layoutPicture;
            private String logo;
            /**
             * Kept as one String; any splitting into parts is left to whatever code reads it.
             */
            private String lonlat;
            private String name;
            /**
             * Double, so arithmetic on it is binary floating point, where for example 0.1 + 0.2
             * yields 0.30000000000000004; round before display.
             */
            private Double perCapitaConsumption;
            private String picture;
            private String province;
            private String provinceCode;
            /**
             * Boxed Integer with no mapping of its values in this class; callers interpret it, and
             * must handle null.
             */
            private Integer recommendStatus;
            private String rowNumberBanner;
            /**
             * Double like perCapitaConsumption; a null score unboxed into a double throws
             * NullPointerException.
             */
            private Double score;
            private String startTime;
            private String storeId;
            /**
             * Integer, while most identifiers and codes in this bean are Strings; keep the type
             * when mapping it.
             */
            private Integer storeLocation;
            private String synopsis;
            private String tableReservationNotes;
            private String trustAddress;
            /**
             * Primitive boolean, so it cannot be absent: a bean built with the no-arg constructor
             * reports false until set.
             */
            private boolean userCollectionFlag;
            /**
             * Boxed like collectionCount; null means no value was set.
             */
            private Integer visitCount;
            /**
             * The three child lists start null under the no-arg constructor; none is replaced by
             * an empty list automatically.
             */
            private List<KtvRoomListBean> ktvRoomList;
            private List<LayoutListBean> layoutList;
            private List<TypeListBean> typeList;

            public StoreInfoBean() {
            }

            /**
             * Takes all 35 fields positionally in declaration order; many neighbouring parameters
             * share the type String, so swapping two of them, for example city and cityCode, still
             * compiles and silently stores values in the wrong fields.
             */
            public StoreInfoBean(String appListBigPicture, String businessReminder, String cassette, String city, String cityCode, Integer collectionCount, String customerServicePhone, String distance, String district, String districtCode, String endTime, String goodsStoreSynopsis, String labels, String layoutPicture, String logo, String lonlat, String name, Double perCapitaConsumption, String picture, String province, String provinceCode, Integer recommendStatus, String rowNumberBanner, Double score, String startTime, String storeId, Integer storeLocation, String synopsis, String tableReservationNotes, String trustAddress, boolean userCollectionFlag, Integer visitCount, List<KtvRoomListBean> ktvRoomList, List<LayoutListBean> layoutList, List<TypeListBean> typeList) {
                // Each assignment copies a reference or a value as given, with no validation or
                // defensive copying of the lists.
                this.appListBigPicture = appListBigPicture;
                this.businessReminder = businessReminder;
                this.cassette = cassette;
                this.city = city;
                this.cityCode = cityCode;
                this.collectionCount = collectionCount;
                this.customerServicePhone = customerServicePhone;
                this.distance = distance;
                this.district = district;
                this.districtCode = districtCode;
                this.endTime = endTime;
                this.goodsStoreSynopsis = goodsStoreSynopsis;
                this.labels = labels;
                this.layoutPicture = layoutPicture;
                this.logo = logo;
                this.lonlat = lonlat;
                this.name = name;
                this.perCapitaConsumption = perCapitaConsumption;
                this.picture = picture;
                this.province = province;
                this.provinceCode = provinceCode;
                this.recommendStatus = recommendStatus;
                this.rowNumberBanner = rowNumberBanner;
                this.score = score;
                this.startTime = startTime;
                this.storeId = storeId;
                this.storeLocation = storeLocation;
                this.synopsis = synopsis;
                this.tableReservationNotes = tableReservationNotes;
                this.trustAddress = trustAddress;
                this.userCollectionFlag = userCollectionFlag;
                this.visitCount = visitCount;
                this.ktvRoomList = ktvRoomList;
                this.layoutList = layoutList;
                this.typeList = typeList;
            }

            public String getAppListBigPicture() {
                return appListBigPicture;
            }

            public void setAppListBigPicture(String appListBigPicture) {
                this.appListBigPicture = appListBigPicture;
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

            /**
             * Returns the boxed value, which may be null; assigning it to an int unboxes and
             * throws NullPointerException in that case.
             */
            public Integer getCollectionCount() {
                return collectionCount;
            }

            public void setCollectionCount(Integer collectionCount) {
                this.collectionCount = collectionCount;
            }

            public String getCustomerServicePhone() {
                return customerServicePhone;
            }

            public void setCustomerServicePhone(String customerServicePhone) {
                this.customerServicePhone = customerServicePhone;
            }

            /**
             * Returns the raw text; numeric use needs parsing by the caller, which throws
             * NumberFormatException on non-numeric content.
             */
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

            /**
             * May return null; compare or format it only after a null check.
             */
            public Double getPerCapitaConsumption() {
                return perCapitaConsumption;
            }

            public void setPerCapitaConsumption(Double perCapitaConsumption) {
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

            public Integer getRecommendStatus() {
                return recommendStatus;
            }

            public void setRecommendStatus(Integer recommendStatus) {
                this.recommendStatus = recommendStatus;
            }

            public String getRowNumberBanner() {
                return rowNumberBanner;
            }

            public void setRowNumberBanner(String rowNumberBanner) {
                this.rowNumberBanner = rowNumberBanner;
            }

            /**
             * Same nullable Double handling as getPerCapitaConsumption.
             */
            public Double getScore() {
                return score;
            }

            public void setScore(Double score) {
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

            public Integer getStoreLocation() {
                return storeLocation;
            }

            public void setStoreLocation(Integer storeLocation) {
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
             * Uses the is prefix because the field is a primitive boolean; the pair
             * isUserCollectionFlag and setUserCollectionFlag is what bean-style property lookup
             * sees as userCollectionFlag.
             */
            public boolean isUserCollectionFlag() {
                return userCollectionFlag;
            }

            /**
             * Accepts only true or false, so there is no way through this setter to mark the flag
             * as unknown.
             */
            public void setUserCollectionFlag(boolean userCollectionFlag) {
                this.userCollectionFlag = userCollectionFlag;
            }

            public Integer getVisitCount() {
                return visitCount;
            }

            public void setVisitCount(Integer visitCount) {
                this.visitCount = visitCount;
            }

            /**
             * Returns the stored list itself; adding or removing rooms through it changes this
             * store record.
             */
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
             * Pairs a display name with an identifier, both Strings; no uniqueness of typeId is
             * enforced within the list.
             */
            public static class TypeListBean implements Serializable{
                @Override
                public String toString() {
                    // Both fields are quoted, so a missing typeId prints as null and an empty one
                    // as ''.
                    return "TypeListBean{" +
                            "name='" + name + '\'' +
                            ", typeId='" + typeId + '\'' +
                            '}';
                }

                private String name;
                /**
                 * Kept as a String, so comparing identifiers must use equals, not ==.
                 */
                private String typeId;

                public TypeListBean() {
                }

                public TypeListBean(String name, String typeId) {
                    this.name = name;
                    this.typeId = typeId;
                }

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
             * One seat or table entry in the store's layout list, with position, capacity and
             * pricing fields held side by side without cross-checks.
             */
            public static class LayoutListBean implements Serializable{
                @Override
                public String toString() {
                    // Quotes mahjong, minConsumption, seatCode, seatLatestReservationTime,
                    // sketchMap and snacks because they are Strings; the Integer fields print
                    // bare.
                    return "LayoutListBean{" +
                            "haveToilet=" + haveToilet +
                            ", mahjong='" + mahjong + '\'' +
                            ", minConsumption='" + minConsumption + '\'' +
                            ", numberOfPeople=" + numberOfPeople +
                            ", seatAttribute=" + seatAttribute +
                            ", seatCode='" + seatCode + '\'' +
                            ", seatColumn=" + seatColumn +
                            ", seatLatestReservationTime='" + seatLatestReservationTime + '\'' +
                            ", seatRow=" + seatRow +
                            ", seatType=" + seatType +
                            ", sketchMap='" + sketchMap + '\'' +
                            ", snacks='" + snacks + '\'' +
                            ", softHardStatus=" + softHardStatus +
                            ", storeSeatId=" + storeSeatId +
                            '}';
                }

                /**
                 * An Integer rather than a boolean, so its values are open-ended and it may also
                 * be null.
                 */
                private Integer haveToilet;
                private String mahjong;
                /**
                 * A String here, while KtvRoomListBean.minConsumption is an Integer; values from
                 * the two lists need conversion before they can be compared or summed.
                 */
                private String minConsumption;
                private Integer numberOfPeople;
                private Integer seatAttribute;
                private String seatCode;
                /**
                 * seatColumn and seatRow are independent boxed Integers; nothing prevents two
                 * entries from sharing the same row and column.
                 */
                private Integer seatColumn;
                /**
                 * Plain text; no time parsing or comparison happens in this class.
                 */
                private String seatLatestReservationTime;
                private Integer seatRow;
                private Integer seatType;
                private String sketchMap;
                private String snacks;
                private Integer softHardStatus;
                /**
                 * Integer, whereas roomId and storeId elsewhere in the tree are Strings.
                 */
                private Integer storeSeatId;

                public LayoutListBean() {
                }

                /**
                 * Fourteen positional parameters in field order; the adjacent Integer parameters
                 * seatColumn, seatRow and seatType could be swapped without a compile error.
                 */
                public LayoutListBean(Integer haveToilet, String mahjong, String minConsumption, Integer numberOfPeople, Integer seatAttribute, String seatCode, Integer seatColumn, String seatLatestReservationTime, Integer seatRow, Integer seatType, String sketchMap, String snacks, Integer softHardStatus, Integer storeSeatId) {

                    this.haveToilet = haveToilet;
                    this.mahjong = mahjong;
                    this.minConsumption = minConsumption;
                    this.numberOfPeople = numberOfPeople;
                    this.seatAttribute = seatAttribute;
                    this.seatCode = seatCode;
                    this.seatColumn = seatColumn;
                    this.seatLatestReservationTime = seatLatestReservationTime;
                    this.seatRow = seatRow;
                    this.seatType = seatType;
                    this.sketchMap = sketchMap;
                    this.snacks = snacks;
                    this.softHardStatus = softHardStatus;
                    this.storeSeatId = storeSeatId;
                }

                /**
                 * Returns the boxed value unchanged; an if test on it unboxes and throws
                 * NullPointerException when it is null.
                 */
                public Integer getHaveToilet() {
                    return haveToilet;
                }

                public void setHaveToilet(Integer haveToilet) {
                    this.haveToilet = haveToilet;
                }

                public String getMahjong() {
                    return mahjong;
                }

                public void setMahjong(String mahjong) {
                    this.mahjong = mahjong;
                }

                /**
                 * Returns text; summing minimums across entries requires parsing each String
                 * first.
                 */
                public String getMinConsumption() {
                    return minConsumption;
                }

                public void setMinConsumption(String minConsumption) {
                    this.minConsumption = minConsumption;
                }

                public Integer getNumberOfPeople() {
                    return numberOfPeople;
                }

                public void setNumberOfPeople(Integer numberOfPeople) {
                    this.numberOfPeople = numberOfPeople;
                }

                public Integer getSeatAttribute() {
                    return seatAttribute;
                }

                public void setSeatAttribute(Integer seatAttribute) {
                    this.seatAttribute = seatAttribute;
                }

                public String getSeatCode() {
                    return seatCode;
                }

                public void setSeatCode(String seatCode) {
                    this.seatCode = seatCode;
                }

                public Integer getSeatColumn() {
                    return seatColumn;
                }

                public void setSeatColumn(Integer seatColumn) {
                    this.seatColumn = seatColumn;
                }

                public String getSeatLatestReservationTime() {
                    return seatLatestReservationTime;
                }

                public void setSeatLatestReservationTime(String seatLatestReservationTime) {
                    this.seatLatestReservationTime = seatLatestReservationTime;
                }

                public Integer getSeatRow() {
                    return seatRow;
                }

                public void setSeatRow(Integer seatRow) {
                    this.seatRow = seatRow;
                }

                public Integer getSeatType() {
                    return seatType;
                }

                public void setSeatType(Integer seatType) {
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

                public Integer getSoftHardStatus() {
                    return softHardStatus;
                }

                public void setSoftHardStatus(Integer softHardStatus) {
                    this.softHardStatus = softHardStatus;
                }

                public Integer getStoreSeatId() {
                    return storeSeatId;
                }

                public void setStoreSeatId(Integer storeSeatId) {
                    this.storeSeatId = storeSeatId;
                }
            }

            /**
             * One bookable room entry, with its own time-interval and snack lists nested beneath
             * it.
             */
            public static class KtvRoomListBean implements Serializable{
                @Override
                public String toString() {
                    // minConsumption prints unquoted here because it is an Integer, unlike the
                    // quoted String field of the same name in LayoutListBean.toString.
                    return "KtvRoomListBean{" +
                            "capacity=" + capacity +
                            ", haveToilet=" + haveToilet +
                            ", listPicture='" + listPicture + '\'' +
                            ", mahjong='" + mahjong + '\'' +
                            ", minConsumption=" + minConsumption +
                            ", roomAttribute=" + roomAttribute +
                            ", roomId='" + roomId + '\'' +
                            ", roomNumber=" + roomNumber +
                            ", roomTypeId='" + roomTypeId + '\'' +
                            ", roomTypeName='" + roomTypeName + '\'' +
                            ", sketchMap='" + sketchMap + '\'' +
                            ", snacks='" + snacks + '\'' +
                            ", storeId='" + storeId + '\'' +
                            ", surplusNumber=" + surplusNumber +
                            ", roomTimeintervalList=" + roomTimeintervalList +
                            ", snacksList=" + snacksList +
                            '}';
                }

                private Integer capacity;
                /**
                 * Same Integer field as in LayoutListBean, kept separately; the two classes share
                 * no code.
                 */
                private Integer haveToilet;
                private String listPicture;
                private String mahjong;
                /**
                 * Integer, so a value such as 150 is held exactly and can be summed directly,
                 * unlike the String field of the same name in LayoutListBean.
                 */
                private Integer minConsumption;
                private Integer roomAttribute;
                /**
                 * Text identifier; the roomId inside each RoomTimeintervalListBean is a separate
                 * field and is not checked against this one.
                 */
                private String roomId;
                private Integer roomNumber;
                private String roomTypeId;
                private String roomTypeName;
                private String sketchMap;
                private String snacks;
                /**
                 * Repeats a store identifier inside each room; it is not tied to
                 * StoreInfoBean.storeId, so the two can differ.
                 */
                private String storeId;
                /**
                 * Boxed count that may be null; check before comparing it with zero.
                 */
                private Integer surplusNumber;
                /**
                 * Both child lists begin null under the no-arg constructor and are kept by
                 * reference when set.
                 */
                private List<RoomTimeintervalListBean> roomTimeintervalList;
                private List<SnacksListBean> snacksList;

                public KtvRoomListBean() {
                }

                /**
                 * Sixteen positional parameters in field order; several consecutive Strings
                 * (roomTypeId, roomTypeName, sketchMap, snacks, storeId) can be swapped silently.
                 */
                public KtvRoomListBean(Integer capacity, Integer haveToilet, String listPicture, String mahjong, Integer minConsumption, Integer roomAttribute, String roomId, Integer roomNumber, String roomTypeId, String roomTypeName, String sketchMap, String snacks, String storeId, Integer surplusNumber, List<RoomTimeintervalListBean> roomTimeintervalList, List<SnacksListBean> snacksList) {
                    this.capacity = capacity;
                    this.haveToilet = haveToilet;
                    this.listPicture = listPicture;
                    this.mahjong = mahjong;
                    this.minConsumption = minConsumption;
                    this.roomAttribute = roomAttribute;
                    this.roomId = roomId;
                    this.roomNumber = roomNumber;
                    this.roomTypeId = roomTypeId;
                    this.roomTypeName = roomTypeName;
                    this.sketchMap = sketchMap;
                    this.snacks = snacks;
                    this.storeId = storeId;
                    this.surplusNumber = surplusNumber;
                    this.roomTimeintervalList = roomTimeintervalList;
                    this.snacksList = snacksList;
                }

                public Integer getCapacity() {
                    return capacity;
                }

                public void setCapacity(Integer capacity) {
                    this.capacity = capacity;
                }

                public Integer getHaveToilet() {
                    return haveToilet;
                }

                public void setHaveToilet(Integer haveToilet) {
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

                /**
                 * Nullable Integer; unboxing for arithmetic throws NullPointerException when no
                 * minimum was set.
                 */
                public Integer getMinConsumption() {
                    return minConsumption;
                }

                public void setMinConsumption(Integer minConsumption) {
                    this.minConsumption = minConsumption;
                }

                public Integer getRoomAttribute() {
                    return roomAttribute;
                }

                public void setRoomAttribute(Integer roomAttribute) {
                    this.roomAttribute = roomAttribute;
                }

                public String getRoomId() {
                    return roomId;
                }

                public void setRoomId(String roomId) {
                    this.roomId = roomId;
                }

                public Integer getRoomNumber() {
                    return roomNumber;
                }

                public void setRoomNumber(Integer roomNumber) {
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

                public Integer getSurplusNumber() {
                    return surplusNumber;
                }

                public void setSurplusNumber(Integer surplusNumber) {
                    this.surplusNumber = surplusNumber;
                }

                /**
                 * Returns the shared list, so changes to an interval's reserveFlag made through it
                 * are visible to every holder of this room.
                 */
                public List<RoomTimeintervalListBean> getRoomTimeintervalList() {
                    return roomTimeintervalList;
                }

                public void setRoomTimeintervalList(List<RoomTimeintervalListBean> roomTimeintervalList) {
                    this.roomTimeintervalList = roomTimeintervalList;
                }

                public List<SnacksListBean> getSnacksList() {
                    return snacksList;
                }

                public void setSnacksList(List<SnacksListBean> snacksList) {
                    this.snacksList = snacksList;
                }

                /**
                 * Name and quantity pair; the name is nullable text while the quantity is a
                 * primitive.
                 */
                public static class SnacksListBean implements Serializable {
                    @Override
                    public String toString() {
                        return "SnacksListBean{" +
                                "name='" + name + '\'' +
                                ", num=" + num +
                                '}';
                    }

                    private String name;
                    /**
                     * Primitive int, so an unset quantity reads as 0 and cannot be told apart from
                     * an explicit zero.
                     */
                    private int num;

                    public SnacksListBean() {
                    }

                    /**
                     * Stores both arguments directly; a negative num is accepted as is.
                     */
                    public SnacksListBean(String name, int num) {
                        this.name = name;
                        this.num = num;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * Never returns null; the default is 0.
                     */
                    public int getNum() {
                        return num;
                    }

                    public void setNum(int num) {
                        this.num = num;
                    }
                }

                /**
                 * One time slot of a room; start, end and latest time are Strings, so their order
                 * is not checked here.
                 */
                public static class RoomTimeintervalListBean implements Serializable {
                    @Override
                    public String toString() {
                        return "RoomTimeintervalListBean{" +
                                "endTime='" + endTime + '\'' +
                                ", latestTime='" + latestTime + '\'' +
                                ", reserveFlag=" + reserveFlag +
                                ", roomId='" + roomId + '\'' +
                                ", roomTimeId='" + roomTimeId + '\'' +
                                ", startTime='" + startTime + '\'' +
                                '}';
                    }

                    private String endTime;
                    private String latestTime;
                    /**
                     * Primitive boolean defaulting to false when the no-arg constructor is used.
                     */
                    private boolean reserveFlag;
                    private String roomId;
                    private String roomTimeId;
                    private String startTime;

                    /**
                     * Parameters run endTime, latestTime, reserveFlag, roomId, roomTimeId,
                     * startTime, with endTime first and startTime last, so passing start before
                     * end stores the two swapped without any error.
                     */
                    public RoomTimeintervalListBean(String endTime, String latestTime, boolean reserveFlag, String roomId, String roomTimeId, String startTime) {
                        this.endTime = endTime;
                        this.latestTime = latestTime;
                        this.reserveFlag = reserveFlag;
                        this.roomId = roomId;
                        this.roomTimeId = roomTimeId;
                        this.startTime = startTime;
                    }

                    /**
                     * Leaves every String null and reserveFlag false.
                     */
                    public RoomTimeintervalListBean() {
                    }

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

                    /**
                     * is-prefixed accessor for the primitive flag, paired with setReserveFlag as a
                     * bean property named reserveFlag.
                     */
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

        /**
         * Goods entry listed directly under DataBean, beside the store record rather than inside
         * it.
         */
        public static class RecommendGoodsListBean implements Serializable{
            @Override
            public String toString() {
                // Prices and the sort key print bare; a price of 12.5 prints as 12.5 through
                // Double.toString.
                return "RecommendGoodsListBean{" +
                        "area='" + area + '\'' +
                        ", goodsId='" + goodsId + '\'' +
                        ", name='" + name + '\'' +
                        ", originalPrice=" + originalPrice +
                        ", presentPrice=" + presentPrice +
                        ", recommendPicture='" + recommendPicture + '\'' +
                        ", recommendPictureSort=" + recommendPictureSort +
                        ", storeId='" + storeId + '\'' +
                        ", year='" + year + '\'' +
                        '}';
            }

            private String area;
            private String goodsId;
            private String name;
            /**
             * originalPrice and presentPrice are separate nullable Doubles; nothing requires
             * presentPrice to be at most originalPrice.
             */
            private Double originalPrice;
            private Double presentPrice;
            private String recommendPicture;
            /**
             * Nullable sort key; sorting with Comparator.comparing on it throws
             * NullPointerException when any entry has null, while wrapping the key comparator in
             * Comparator.nullsLast keeps those entries at the end.
             */
            private Integer recommendPictureSort;
            /**
             * Not linked to StoreInfoBean.storeId; matching the two is up to callers.
             */
            private String storeId;
            /**
             * Kept as text, so it is compared lexicographically unless parsed.
             */
            private String year;

            /**
             * Nine positional parameters in field order; the two Double prices sit next to each
             * other, so swapping originalPrice and presentPrice compiles silently.
             */
            public RecommendGoodsListBean(String area, String goodsId, String name, Double originalPrice, Double presentPrice, String recommendPicture, Integer recommendPictureSort, String storeId, String year) {
                this.area = area;
                this.goodsId = goodsId;
                this.name = name;
                this.originalPrice = originalPrice;
                this.presentPrice = presentPrice;
                this.recommendPicture = recommendPicture;
                this.recommendPictureSort = recommendPictureSort;
                this.storeId = storeId;
                this.year = year;
            }

            public RecommendGoodsListBean() {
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

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(Double originalPrice) {
                this.originalPrice = originalPrice;
            }

            /**
             * May return null; subtracting it from getOriginalPrice to compute a difference
             * unboxes both and throws NullPointerException if either is null.
             */
            public Double getPresentPrice() {
                return presentPrice;
            }

            public void setPresentPrice(Double presentPrice) {
                this.presentPrice = presentPrice;
            }

            public String getRecommendPicture() {
                return recommendPicture;
            }

            public void setRecommendPicture(String recommendPicture) {
                this.recommendPicture = recommendPicture;
            }

            /**
             * Returns the boxed key as stored, null included.
             */
            public Integer getRecommendPictureSort() {
                return recommendPictureSort;
            }

            public void setRecommendPictureSort(Integer recommendPictureSort) {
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
    }
}
