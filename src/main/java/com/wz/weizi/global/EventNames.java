/*
 * Event name keys, each string equal to its field name, for category choice, category confirmation
 * and login success.
 */
package com.wz.weizi.global;

public class EventNames {
    // 选择分类
    public static final String EN_CHOOSE_CATEGORY = "EN_CHOOSE_CATEGORY";
    // 确定分类
    public static final String EN_DIDGET_CATEGORY = "EN_DIDGET_CATEGORY";
    /**
     * 登录成功
     */
    public final static String EN_LOGIN_SUCCESS = "EN_LOGIN_SUCCESS";
}
