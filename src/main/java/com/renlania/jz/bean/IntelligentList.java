/*
 * Serializable holder for one sort option in a list of sort choices: its id, its rule text and its
 * icon, stored as plain strings.
 */
package com.renlania.jz.bean;

import java.io.Serializable;

/**
 * 智能排序的一项
 */
public class IntelligentList implements Serializable {
    private String sortId;
    private String collation;
    private String icon;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCollation() {
        return collation;
    }

    public void setCollation(String collation) {
        this.collation = collation;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
