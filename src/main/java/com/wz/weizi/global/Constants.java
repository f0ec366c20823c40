/*
 * Shared string constants: a preference key name and a hotline number.
 */
package com.wz.weizi.global;

public class Constants {
    public final static String PREFERENCE_FONT_SIZE = "PREFERENCE_FONT_SIZE";
    public final static String Hotline = "02100000000";    //热线
}
