package com.calbedor.plugin.carscontrast.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * The number in s, or defValue when s is null or not an integer.
     */
    public static int getInt(String s, int defValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * The number in s, or defValue when s is null or not a number.
     */
    public static float getFloat(String s, float defValue) {
        try {
            return Float.parseFloat(s);
        } catch (NullPointerException | NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Appends key=value to the query of url, after "?" or "&" as the url needs. An empty url is
     * returned as it is.
     */
    public static String getAddParamUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }
}
