/*
 * Checked exception carrying a String error code beside its message; the one-argument constructor
 * leaves the message null.
 */
package com.renlania.jz.httpUtils.http;

/**
 * 接口解析失败或返回错误码时抛出，带错误码和错误信息
 */
public class NetWorkException extends Exception {
    private final String code;

    public NetWorkException(String code) {
        this(code, null);
    }

    public NetWorkException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
