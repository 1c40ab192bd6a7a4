/*
 * Posts analytics events for the comparison and parameter-configuration pages. Each method builds
 * a fresh CarsContrastUmsParam and sends it under a fixed event name. The enquiry entry clicks
 * share buildClickDefaultPVParams, which adds the user id, a fixed enfrom code and the caller's
 * copa value, while the other methods fill in their own keys. pvContrastPageBegin and
 * pvContrastPageEnd bracket one page view under the same name, and the ask-price click and show
 * records share one event name but use different post methods.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

import android.content.Context;
import android.content.res.Configuration;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;

/**
 * 汽车车型pv埋点
 */
public class PVContrastGoUtil {

    /**
     * 车型对比询价H5系列配置页入口点击PV
     */
    public static void recordSeriesAskPriceEnquiryH5CfgClickPV(String copa) {
        // The enquiry entry methods differ only in event name and in the enfrom code passed to the
        // shared builder.
        UmsAnalytics.postEventWithParams("market_clue_enquiry_serise_configuration", buildClickDefaultPVParams("1nza10000006", copa));
    }

    /**
     * 车型对比询价H5车型对比入口点击PV
     */
    public static void recordAskPriceEnquiryH5ContrastPageClickPV(String copa) {
        UmsAnalytics.postEventWithParams("market_clue_enquiry_spec_contrast_page", buildClickDefaultPVParams("1nza10000018", copa));
    }

    /**
     * 车型对比详情页配置参数点击
     * series_spec_config_page
     */
    public static void recordPvParamsForConfigClick(String typeid) {
        int userId = UmsAnalytics.getUserId();
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", userId + "", 1);
        params.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("series_spec_config_page", params);
    }

    /**
     * Puts the user id, enfrom and copa with indexes 1 to 3, in that order.
     */
    private static CarsContrastUmsParam buildClickDefaultPVParams(String enfrom, String copa) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("enfrom", enfrom, 2);
        params.put("copa", copa, 3);
        return params;
    }

    /**
     * 点击百科的统计
     */
    public static void recordPvParamsForBaiKeClick() {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        UmsAnalytics.postEventWithParams("car_baike", params);
    }

    /**
     * 车型详情页配置参数百科的点击统计
     */

    public static void recordPvBaikeClick(String typeid) {
        // Unlike most click records here, this one carries only typeid and no user id.
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("typeid", typeid, 1);
        UmsAnalytics.postEventWithParams("car_series_parameter_config_page_baike", param);
    }

    /**
     * 车型详情页配置参数百科播放的统计
     */
    public static void recordPvBaikePlay(String time) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("times", time, 1);
        // Posted through postEventWithParamsStatus instead of the plain post method, with the time
        // string as the only parameter.
        UmsAnalytics.postEventWithParamsStatus("car_series_parameter_config_page_play", param);

    }

    /**
     * 车型对比PV添加询价
     */
    public static void recordSpecContrastPagePriceClickPV(String copa) {
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_spec_contrast_detail",
                buildClickDefaultPVParams("1nza10000043", copa));
    }

    /**
     * 车型对比PV添加询价H5
     */
    public static void recordSpecContrastPagePriceH5ClickPV(String copa) {
        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_spec_contrast_detail_h5",
                buildClickDefaultPVParams("1nza10000044", copa));
    }

    /**
     * 汽车车型对比tab下点击模块
     */
    public static void recordPvParamsForModuleClick(String typeid) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        params.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("car_contrast_detail_module", params);
    }

    /**
     * 汽车车型详情tab下点击综合评测
     */
    public static void recordPvParamsForCompleClick(String typeid) {
        // Uses the same keys as recordPvParamsForModuleClick under a different event name.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", UmsAnalytics.getUserId() + "", 1);
        params.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("car_contrast_detail_compile", params);

    }

    /**
     * 车型详情保存对比报告 对比车型
     */
    public static void recordPvParamsForSaveContrastClick(String speclist, String speccount) {
        // speccount arrives as a string and is put unchanged.
        int userId = UmsAnalytics.getUserId();
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", userId + "", 1);
        params.put("speclist", speclist, 2);
        params.put("speccount", speccount, 3);
        UmsAnalytics.postEventWithParams("car_contrast_detail_result_save", params);

    }

    /*参数配置页埋点(PV开始)*/
    public static void pvContrastPageBegin(Context context, String seriesid, String status) {
        // A null context records nothing, because the orientation can't be read.
        if (context == null) {
            return;
        }
        int mode = context.getApplicationContext().getResources().getConfiguration().orientation;
        // Portrait maps to modeid 2; landscape and any other orientation value map to 1.
        int currMode = mode == Configuration.ORIENTATION_PORTRAIT ? 2 : 1;

        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("seriesid", seriesid, 1);        //车系id
        params.put("userid", UmsAnalytics.getUserId() + "", 2);
        params.put("modeid", currMode + "", 3);
        // typeid is always "0" when this page view starts.
        params.put("typeid", "0", 4);
        params.put("status", status, 5);

        UmsAnalytics.pvBegin("car_series_parameter_config_page", params);
    }

    /*参数配置页埋点(PV结束)*/
    public static void pvContrastPageEnd() {
        // Uses the same event name as pvContrastPageBegin, so this end matches that begin.
        UmsAnalytics.pvEnd("car_series_parameter_config_page");
    }

    /**
     * 汽车车型对比详情页点击视频时的统计
     */

    public static void recordPvParamsVideoClick(int series, int spec, int type) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("seriesid", series + "", 1);
        param.put("specid", spec + "", 2);
        // The type argument is sent under the key sourceid.
        param.put("sourceid", type + "", 3);
        UmsAnalytics.postEventWithParams("car_video_source_enter", param);
    }

    /**
     * 车型对比--询价按钮点击量
     */
    public static void pvSeriesSpecAskPriceClick(String eid, String seriesid, String specid,
            String object_id, int abtest, int eip) {
        // type_id is fixed to "dlr" and is_usedcar to "0"; eip and is_usedcar use the put overload
        // without an index and come after the six indexed keys.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("eid", eid, 1);
        params.put("series_id", seriesid, 2);
        params.put("spec_id", specid, 3);
        params.put("object_id", object_id, 4);
        params.put("type_id", "dlr", 5);
        params.put("abtest", abtest + "", 6);
        params.put("eip", eip + "");
        params.put("is_usedcar", "0");
        UmsAnalytics.postEventWithParams("auto_dlr_ics_common_xj", params);
    }

    public static void pvSeriesSpecAskPriceShow(String eid, String seriesid, String specid,
            String object_id, int abtest) {
        // Same keys as the click record minus eip, posted under the same event name through
        // postEventWithShowParams, so click and show differ only in the post method.
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("eid", eid, 1);
        params.put("series_id", seriesid, 2);
        params.put("spec_id", specid, 3);
        params.put("object_id", object_id, 4);
        params.put("type_id", "dlr", 5);
        params.put("abtest", abtest + "", 6);
        params.put("is_usedcar", "0");
        UmsAnalytics.postEventWithShowParams("auto_dlr_ics_common_xj", params);
    }

    /**
     * 车型对比纠错tab PV
     */
    public static void recordPvParamsWrongClick(int seriesid, int specid) {
        // Both ids are put without an index; recordPvParamsWrongShow below sends the same keys
        // under the same name as a show event.
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("seriesid", seriesid + "");
        param.put("specid", specid + "");
        UmsAnalytics.postEventWithParams("car_condition_wrong_tab", param);

    }

    public static void recordPvParamsWrongShow(int seriesid, int specid) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("seriesid", seriesid + "");
        param.put("specid", specid + "");
        UmsAnalytics.postEventWithShowParams("car_condition_wrong_tab", param);
    }

    /**
     * 车型对比纠错tab 发送
     */
    public static void recordPvParamsWrongSendClick(int seriesid, int specid) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("seriesid", seriesid + "");
        param.put("specid", specid + "");
        // The send action has its own event name but the same two id keys.
        UmsAnalytics.postEventWithParams("car_condition_wrong_tab_send", param);
    }

    public static void pvCarConfigBYEnterCLick(int sourceid, int specid) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        // sourceid gets index 2 and specid index 1, so the indexes don't follow the order of the
        // put calls.
        param.put("sourceid", sourceid + "", 2);
        param.put("specid", specid + "", 1);
        UmsAnalytics.postEventWithParams("car_config_by_enter", param);

    }

}
