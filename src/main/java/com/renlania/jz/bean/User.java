/*
 * Plain serializable holder of one user's account data: an id, two token strings, profile text,
 * counters and flags. Every accessor reads or writes one field with no checks, so unset strings
 * are null and unset numbers are 0. No serialVersionUID is declared, so Java derives one from the
 * class's members; adding or removing a field makes copies written by Java serialization before
 * the change unreadable.
 */
package com.renlania.jz.bean;

import java.io.Serializable;

/**
 * 登录用户：登录接口返回，也由 UserShareUtil 从本地保存的信息重建
 */
public class User implements Serializable {
    private String id;
    /**
     * token and rongToken are independent strings; setting one leaves the other unchanged.
     */
    private String token;
    private String rongToken;
    private String name;
    private String phone;
    private String headPortrait;
    private String personalitySignature;
    private String qrCode;
    /**
     * sex is an int code; this class defines no constants for its values.
     */
    private int sex;
    private int wealthLevel;
    /**
     * levelRate is a float beside the int wealthLevel; nothing here derives either from the other.
     */
    private float levelRate;
    /**
     * The four counters are plain ints set as given; nothing here increments them or keeps them
     * non-negative.
     */
    private int fansNumb;
    private int focusNumb;
    private int collNumb;
    private int postNewNumb;
    private String birthday;
    /**
     * age is stored separately from the birthday string; no code here computes one from the other,
     * so they can disagree if only one is set.
     */
    private int age;
    private String address;
    /**
     * isAuthFace is an int, not a boolean, and its getter keeps the is prefix: getIsAuthFace.
     */
    private int isAuthFace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPersonalitySignature() {
        return personalitySignature;
    }

    public void setPersonalitySignature(String personalitySignature) {
        this.personalitySignature = personalitySignature;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    public float getLevelRate() {
        return levelRate;
    }

    public void setLevelRate(float levelRate) {
        this.levelRate = levelRate;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsAuthFace() {
        return isAuthFace;
    }

    public void setIsAuthFace(int isAuthFace) {
        this.isAuthFace = isAuthFace;
    }
}
