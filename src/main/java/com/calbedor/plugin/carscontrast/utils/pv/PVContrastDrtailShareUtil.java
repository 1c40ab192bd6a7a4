/*
 * Builds indexed analytics parameters for sharing and posts them through three different
 * UmsAnalytics methods: a plain event for the share click, a select event for the chosen share
 * type, and a success event for the share result. The click record takes its ids as arguments,
 * while the select and success records copy the same five fields from a ShareEventEntity.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;

public class PVContrastDrtailShareUtil {
    /**
     * Integer ids are put as decimal strings, while objectid is passed through as given.
     */
    public static void recordShareClickPV(int objecttypeid, String objectid, int seriesid, int specid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", objecttypeid + "", 1);
        params.put("objectid", objectid, 2);
        params.put("seriesid", seriesid + "", 3);
        params.put("specid", specid + "", 4);
        UmsAnalytics.postEventWithParams("share_event", params);
    }

    /**
     * 分享类型选择PV
     * share_type
     */
    public static void recordShareSelectedPV(ShareEventEntity shareEventEntity) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", shareEventEntity.objecttypeid + "", 1);
        params.put("objectid", shareEventEntity.objectid + "", 2);
        // seriesid and specid are put as they are, without the string conversion used for the
        // other fields; the success record below does the same.
        params.put("seriesid", shareEventEntity.seriesid, 3);
        params.put("specid", shareEventEntity.specid, 4);
        params.put("share_type", shareEventEntity.sharetype + "", 5);
        UmsAnalytics.postEventSelectWithParams("share_type", params);
    }

    /**
     * 分享结果PV
     * share_return_state
     */
    public static void recordShareSuccessPV(ShareEventEntity shareEventEntity) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("objecttypeid", shareEventEntity.objecttypeid + "", 1);
        params.put("objectid", shareEventEntity.objectid + "", 2);
        params.put("seriesid", shareEventEntity.seriesid, 3);
        params.put("specid", shareEventEntity.specid, 4);
        params.put("share_type", shareEventEntity.sharetype + "", 5);
        UmsAnalytics.postEventWithSuccessParams("share_return_state", params);
    }
}
