/*
 * Serializable model of one post, holding author, text, counters, media and the viewer's relation
 * to it. Most fields are behind getters and setters. isLike is a public field read and written
 * directly, and focus uses isFocus()/setFocus(). Media come as a picture list, a single picture,
 * pageImages, and videoTime for video posts.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态（帖子）：type 0 图片 1 视频
 */
public class ListDynamicData implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String headPortrait;
    private String position;
    private String title;
    private String article;
    private String topicName;
    private String createTime;
    /**
     * commentNum is a String while fabulous is an int, so the comment count must be parsed before
     * any arithmetic.
     */
    private String commentNum;
    /**
     * Nothing here keeps fabulous in step with isLike. A caller that toggles isLike has to change
     * the count itself.
     */
    private int fabulous;
    private int type;
    private int owns;
    /**
     * Null until set. The getter returns the stored list itself.
     */
    private List<String> pictureList;
    private String picture;
    private String pageImages;
    /**
     * A long with no unit stated in this class.
     */
    private long videoTime;
    /** 是否点赞：1 是 0 否 */
    public int isLike;
    /**
     * The field is named isFocus but the accessors are isFocus() and setFocus(boolean), so the
     * bean property is focus.
     */
    private boolean isFocus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getFabulous() {
        return fabulous;
    }

    public void setFabulous(int fabulous) {
        this.fabulous = fabulous;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOwns() {
        return owns;
    }

    public void setOwns(int owns) {
        this.owns = owns;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPageImages() {
        return pageImages;
    }

    public void setPageImages(String pageImages) {
        this.pageImages = pageImages;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
