/*
 * Declares no fields; it and nested DataBean carry nothing but their type.
 */
package com.renlania.jz.bean;

import java.io.Serializable;

/**
 * 店铺排队列表；调用方只保存整个对象，不读其中的字段
 */
public class NightStoreParticularsQueueUpBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
