package com.belbefen.core.internal;

import java.util.regex.Pattern;

/**
 * 字符串判空与格式校验
 */
public class WZStringHelper {
    /** 11位手机号 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6到16位，不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean checkPhoneFormat(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkPasswordFormat(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkEmailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
