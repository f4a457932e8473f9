/*
 * Serializable list of a user's posts. Each entry keeps only the poster's user id and one picture
 * string, and the list can be null until setList is called.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户发布的动态（分页）
 */
public class LookDynamicBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String userId;
        private String picture;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
