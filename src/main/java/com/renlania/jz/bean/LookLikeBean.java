/*
 * Serializable list of liked posts. Each entry keeps only a picture string, and the list can be
 * null until set.
 */
package com.renlania.jz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赞过的动态（分页）
 */
public class LookLikeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
