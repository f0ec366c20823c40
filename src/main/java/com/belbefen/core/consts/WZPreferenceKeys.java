package com.belbefen.core.consts;

/**
 * 配置常量类型
 */
public class WZPreferenceKeys {

    // 用户id
    public static final String PREFERENCE_USER_USERID = "user_id";

    // 用户名
    public static final String PREFERENCE_USER_NAME = "user_name";

    // 手机号码
    public static final String PREFERENCE_USER_PHONE = "user_phone";

    // 用户凭证key
    public static final String PREFERENCE_USER_TOAKEN = "user_token";

    // 用户头像
    public static final String PREFERENCE_USER_AVATAR = "user_avatar";

    // 首次进入APP
    public static final String PREFERENCE_START_FIRST = "start_first";
}
