/*
 * Posts one analytics event, ar_car_detail_alloca_window_class, whose only parameter is the
 * current user id as a decimal string.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;

public class PVARUtils {
    public static void recordPvParamsForClassifyClick() {
        int userId = UmsAnalytics.getUserId();
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", userId + "", 1);
        UmsAnalytics.postEventWithParams("ar_car_detail_alloca_window_class", params);
    }
}
