/*
 * Collects the deep-link URIs and the package name the plugin uses to open other screens, so jump
 * targets are spelled in one place. Most use the app's custom scheme with a host and path that
 * name the target; a few end in a slash and expect a path or parameters to be appended.
 */
package com.calbedor.plugin.carscontrast.constant;

/**
 * 【所属项目】 汽车
 * 【类名】 SchemaConstant
 * 【类型】 常量
 * 【功能】 管理schema常量
 */
public class SchemaConstant {

    /**
     * 车型对比
     */
    public static final String URI_INVOKE_CONTRASTDETAIL = "autohome://carcompare/paramcontrast";
    public static final String URI_INVOKE_CARCOMPARE_CONTRASTDETAIL = "autohome://carcompare/comprehensivecontrast";//综合对比
    /**
     * Ends with a slash, so callers append the rest of the path before using it; URI_KOUBEI_LIST
     * does the same.
     */
    public static final String URI_INVOKE_INSIDEBROWSER = "autohome://insidebrowser/";
    public static final String CAR_PACKAGENAME = "com.calbedor.main.car";
    /**
     * 登录
     */
    public static final String LOGIN = "autohome://login/login";
    /**
     * 询价
     */
    public static final String URI_INVOKE_SALE_INQUIRY = "autohome://car/asklowprice";


    public static final String URI_EXTERNAL_SCHEME_SPECMAIN = "autohome://car/specmain";

    public static final String URI_INVOKE_SPECPICTURE = "autohome://car/specpicture";//车型图片

    public static final String URI_ARTICLE_SPEC_VIDEOLIST = "autohome://article/specvideolist";//车型视频
    /**
     * 口碑列表
     */
    public static final String URI_KOUBEI_LIST = "autohome://koubeilist/";

    /****************以下跳转至新汽车页功能Start***********/
    public static final String SERIES_MAIN = "autohome://car/seriesmain";
    public static final String SERIES_DEALER = "autohome://car/seriesdealer";
    public static final String BUY_CAR_CALCULATE_DETAIL = "autohome://car/calculatedetail";
    /**
     * Uses a scheme that differs from all the other URIs here, so it cannot be swapped for the
     * car/ paths above.
     */
    public static final String CAR_WEBVIEW = "autohomefragment://car/customwebview";
    /**
     * The constant's name says sale ranking, but the path points to car/saleprice.
     */
    public static final String URI_SALERANKING = "autohome://car/saleprice";
    /****************以上跳转至新汽车页功能End*************/


    /**
     * 车主价格
     */
    public static final String URI_PRICE_LIST = "autohome://rninsidebrowser?url=rn://Club_OwnerPrice/OwnerPriceList";

    //口碑问答列表
    public static final String URI_QUESTION_LIST = "autohome://ask/askmain";
    /**
     * 我的收藏列表页
     */
    public static final String URI_CAR_COLLECT = "autohome://car/carscollect";

    public static final String ARTICLE_DETAIL = "autohome://article/articledetail";

}
