package com.renlania.jz.httpUtils.httpparser;

/**
 * AllApi 接口返回数据的外层：code 为 0 表示成功，msg 为提示信息，data 为数据
 */
public class BaseEntry<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
