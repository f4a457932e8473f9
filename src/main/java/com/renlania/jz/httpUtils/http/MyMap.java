/*
 * Pairs a String key with a value of any type in two public, mutable fields.
 */
package com.renlania.jz.httpUtils.http;

/**
 * 一个请求参数：键和值
 */
public class MyMap {
    public String key;
    public Object value;

    public MyMap(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
