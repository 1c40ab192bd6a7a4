/*
 * Records a page view for the spec comparison detail page: pvContrastDetailBegin opens it with the
 * user id, spec list, spec count and series ids, and pvContrastDetailEnd closes it under the same
 * event name, so the two calls pair up around one visit.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;

/**
 * 汽车车型pv埋点
 */
public class PVContrastDetailUtils {

    /**
     * 车型对比详情页埋点(PV开始)
     * car_spec_contrast_page_detail
     */

    public static void pvContrastDetailBegin(String specIds, int count, String seriesIds) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        params.put("speclist", specIds, 2);
        params.put("speccount", count + "", 3);
        params.put("seriesid", seriesIds, 4);
        UmsAnalytics.pvBegin("car_spec_contrast_page_detail", params);
    }

    /**
     * 车型对比详情页埋点(PV结束)
     * car_spec_contrast_page_detail
     */

    public static void pvContrastDetailEnd() {

        UmsAnalytics.pvEnd("car_spec_contrast_page_detail");
    }

}
