/*
 * Build flags for environment and logging, and the server base URL.
 */
package com.belbefen.core.global;

/**
 * 常量类型
 */
public class Constants {

    // 是正式环境
    public static final boolean isReleaseEnv = true;

    public static final String HOST = "http://app.example:7890/";

    // 是否显示log
    public static final boolean DEBUG = false;

}
