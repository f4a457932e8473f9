/*
 * Carries one page of fans or followed users, with the total, the page count and a last-page flag
 * beside the entries.
 */
package com.renlania.jz.my_activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝或关注的人（分页）
 */
public class MyFansAndAttentionBean implements Serializable {
    /**
     * Paging counters stored independently of lastPage; the bean does not relate them to each
     * other.
     */
    private int total;
    private int totalPage;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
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

    /** 是否最后一页 */
    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * One user entry. sex, isFriend and unread are plain ints, and the bean defines no coding for
     * them.
     */
    public static class ListBean implements Serializable {
        private String userId;
        private String name;
        private String headPortrait;
        private int sex;
        private int isFriend;
        /**
         * Default 0 when absent, the same as an explicit zero.
         */
        private int unread;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
