package com.calbedor.plugin.carscontrast.utils;

import com.google.gson.Gson;

public class GsonUitl {

    /**
     * Maps json onto a new cls, field names being the JSON keys.
     */
    public static <T> T getObjectfromJson(Class<T> cls, String json) {
        return new Gson().fromJson(json, cls);
    }
}
