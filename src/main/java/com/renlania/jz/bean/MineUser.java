/*
 * Holds a user's profile as serializable fields: identity, avatar and background image, sex, age,
 * birthday, address, signature, wealth level with its progress, face-authentication and display
 * flags, social counters, and a list of order counts by status. Every field has a plain getter and
 * setter with no checks, except getBirthday, which turns null into an empty string. The nested
 * OrderUserCountDTOS pairs a count with a status code. Being Serializable, the object can be put
 * in a Bundle or Intent as a Serializable extra, provided the list it holds can be serialized too.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人用户
 */
public class MineUser implements Serializable {
    private String id;
    /**
     * 昵称
     */
    private String name;
    /**
     * 头像
     */
    private String headPortrait;
    /**
     * 性别
     */
    private int sex;
    /**
     * 财富等级
     */
    private int wealthLevel;
    /**
     * 等级成熟度
     */
    private float levelRate;
    /**
     * 年龄
     */
    private int age;
    /**
     * 签名
     */
    private String personalitySignature;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 地址
     */
    private String address;
    /**
     * 是否显示诚信值
     */
    private int isShowLike;
    /**
     * 是否人脸识别 0否 1是
     */
    private int isAuthFace;
    /**
     * 喜欢数
     */
    private int likeNumb;

    /**
     * Counters for fans, follows, collections and new posts; as ints they stay 0 until set.
     */
    private int fansNumb;
    private int focusNumb;
    private int collNumb;
    private int postNewNumb;

    /**
     * Each entry gives the number of orders the user has in one status; the list is null until
     * set.
     */
    private List<OrderUserCountDTOS> orderUserCountDTOS;
    /**
     * 背景照片
     */
    private String backgroundPlate;

    /**
     * 实名状态名称
     */
    private String certificationName;

    public List<OrderUserCountDTOS> getOrderUserCountDTOS() {
        return orderUserCountDTOS;
    }

    public String getBackgroundPlate() {
        return backgroundPlate;
    }

    public void setBackgroundPlate(String backgroundPlate) {
        this.backgroundPlate = backgroundPlate;
    }

    public void setOrderUserCountDTOS(List<OrderUserCountDTOS> orderUserCountDTOS) {
        this.orderUserCountDTOS = orderUserCountDTOS;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    /**
     * levelRate is a float, and no range is enforced here.
     */
    public float getLevelRate() {
        return levelRate;
    }

    public void setLevelRate(float levelRate) {
        this.levelRate = levelRate;
    }

    public int getLikeNumb() {
        return likeNumb;
    }

    public void setLikeNumb(int likeNumb) {
        this.likeNumb = likeNumb;
    }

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

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPersonalitySignature() {
        return personalitySignature;
    }

    public void setPersonalitySignature(String personalitySignature) {
        this.personalitySignature = personalitySignature;
    }

    /**
     * Null becomes an empty string, so callers can show or compare it without a null check; the
     * other String getters may return null.
     */
    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw int flag; no value is checked or converted.
     */
    public int getIsShowLike() {
        return isShowLike;
    }

    public void setIsShowLike(int isShowLike) {
        this.isShowLike = isShowLike;
    }

    /**
     * Returns the raw value, 0 or 1 per the field comment; any other value passes through
     * unchanged.
     */
    public int getIsAuthFace() {
        return isAuthFace;
    }

    public void setIsAuthFace(int isAuthFace) {
        this.isAuthFace = isAuthFace;
    }

    public int getFansNumb() {
        return fansNumb;
    }

    public void setFansNumb(int fansNumb) {
        this.fansNumb = fansNumb;
    }

    public int getFocusNumb() {
        return focusNumb;
    }

    public void setFocusNumb(int focusNumb) {
        this.focusNumb = focusNumb;
    }

    public int getCollNumb() {
        return collNumb;
    }

    public void setCollNumb(int collNumb) {
        this.collNumb = collNumb;
    }

    public int getPostNewNumb() {
        return postNewNumb;
    }

    public void setPostNewNumb(int postNewNumb) {
        this.postNewNumb = postNewNumb;
    }

    /**
     * Serializable as well, so its entries can travel inside the parent's list. Its fields have no
     * access modifier, so classes in the same package can read them directly.
     */
    public static class OrderUserCountDTOS implements Serializable {
        /**
         * Number of orders for the status held in status.
         */
        int count;
        int status;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
