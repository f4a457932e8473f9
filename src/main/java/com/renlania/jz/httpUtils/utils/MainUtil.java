package com.renlania.jz.httpUtils.utils;

public class MainUtil {
    /**
     * 网络日志的标签
     */
    public static final String LOGGER = "OkHttp";
}
