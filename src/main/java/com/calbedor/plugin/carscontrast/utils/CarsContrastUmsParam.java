/*
 * Builds UmsParams that already hold this plugin's name and version entries, each set under a
 * fixed key.
 */
package com.calbedor.plugin.carscontrast.utils;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 车型对比插件的Ums参数
 */
public class CarsContrastUmsParam extends UmsParams {

    public CarsContrastUmsParam() {
        put("pluginname", "com.calbedor.plugin.carscontrast", 9);
        put("pluginversion", "3.0.5", 10);
    }

}
