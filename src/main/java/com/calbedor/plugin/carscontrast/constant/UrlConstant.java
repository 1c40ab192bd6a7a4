/*
 * Holds the HTTP endpoints, API version segments and selection limits used by the comparison
 * plugin. Several base URLs are built by joining a fixed host path to a version constant, so
 * changing that constant updates them together; others carry the version inside the literal and
 * have to be edited by hand.
 */
package com.calbedor.plugin.carscontrast.constant;

/**
 * 【所属项目】 汽车
 * 【类名】 UrlConstant
 * 【类型】 常量
 */
public class UrlConstant {

    public static final String packageName = "com.calbedor.plugin.carscontrast";

    /**
     * The literal 10.3.5 is repeated inside CAR_PARAM_ITEM_H5_URL and PLUGIN_VERSION instead of
     * being read from here, so all three must be changed together.
     */
    public static final String versionName = "10.3.5";

    /**
     * 车型参配 H5 链接
     */
    public static final String CAR_PARAM_ITEM_H5_URL= "https://cars.app.calbedor.com.cn/carcfg/view/carconfiginfo?pluginversion=" + "10.3.5" + "&pm=1&id=";

    /**
     * Starts with ?, so it is meant to be appended to a URL that has no query yet; adding it to
     * one that already has a query would produce a second ?.
     */
    public static final String PLUGIN_VERSION = "?pluginversion=" + "10.3.5";

    // 获取版本信息
    public static final String URL_BRANDS = "https://comm.app.calbedor.com.cn/comm_v1.0.0/ashx/brand";
    public static final String URL_SPECSLIST = "https://comm.app.calbedor.com.cn/comm_v1.0.0/ashx/spec";
    /**
     * These repeat the path prefix of CAR_COMM_URL as a literal instead of building on it, so
     * moving that prefix means editing each one.
     */
    public static final String URL_SERIESPRICE = "https://comm.app.calbedor.com.cn/comm_v1.0.0/ashx/series";
    // 获取车型信息
    public static final String CAR_COMM_URL = "https://comm.app.calbedor.com.cn/comm_v1.0.0/ashx";

    // 车型列表页 跳过来的 车型对比页
    public static final String URL_SPECCOMPARE_NEW = "https://cars.app.calbedor.com.cn/carcfg/config/newspeccompare";
    // 车系配置页 跳过来的 车型对比页
    public static final String URL_SERIESCOMPARE = "https://cars.app.calbedor.com.cn/carcfg/config/arspecconfig";


    //提交参数反馈类（用户反馈）
    public static final String URL_COMMIT_PARAM_FEEDBACK = "http://mobile.app.calbedor.com.cn/set_v7.5.0/Mobile/v2/useraskpage1.aspx";
    //分享到口碑链接
    public static final String READ_IMAGE_SHARE_URL = "https://comm.app.calbedor.com.cn/comm_v1.0.0/cars/dutusharedcontent";

    /**
     * Has compare_v8.4.5 inside the literal instead of using COMPARE_AUTOV, so changing that
     * constant does not move this URL.
     */
    public static final String URL_HOME_COMPARE_PAGE= "https://cars.app.calbedor.com.cn/compare_v8.4.5/cars/speccomparefirstpage.ashx";
    public static final String URL_SEVEN_HOME_SHARE_CONTRAST = "https://mobile.app.calbedor.com.cn/buycar123step_v9.9.0/cars/speccompareshare";


    public static final String CFG_AUTOV = "8.5.0";//参配浏览
    /**
     * CAR_INFO and AUTOV_CAR both hold 9.1.0, and COMPARE_AUTOV and AUTOV_DEALER both hold 8.4.5,
     * but each is separate, so changing one leaves the URLs built on the others unchanged.
     */
    public static final String CAR_INFO = "9.1.0";
    public static final String COMPARE_AUTOV = "8.4.5";//车型对比autov
    public static final String AUTOV_CAR = "9.1.0";
    public static final String AUTOV_DEALER = "8.4.5";
    public static final String AUTOV_COMMON = "1.0.0";
    /**
     * Each base URL from here is the host plus a service name plus _v plus its version; for
     * example DEALER_API_URL240 ends in dealer_v8.4.5 and CARINFO_API_URL ends in
     * carinfo_v9.1.0/cars, while CAR_API_CARCFG has no version.
     */
    public static final String DEALER_API_URL240 = "https://cars.app.calbedor.com.cn/dealer_v" + AUTOV_DEALER;
    public static final String CAR_CFG_API_URL = "https://cars.app.calbedor.com.cn/cfg_v" + CFG_AUTOV;
    public static final String CARINFO_API_URL = "https://cars.app.calbedor.com.cn/carinfo_v" + CAR_INFO + "/cars";
    public static final String CAR_API_URL240 = "https://cars.app.calbedor.com.cn/cars_v" + AUTOV_CAR;
    public static final String CAR_API_CARCFG = "https://cars.app.calbedor.com.cn/carcfg";
    public static final String CAR_COMPARE_CFG_API_URL = "https://cars.app.calbedor.com.cn/compare_v" + COMPARE_AUTOV;
    public static final String URL_USEDCAR_LIST_H5="http://m.che168.com/Goto302.ashx";
    /**
     * Identical to URL_USEDCAR_LIST_H5 except that it uses the https scheme.
     */
    public static final String URL_USEDCAR_LIST_H5_HTTPS="https://m.che168.com/Goto302.ashx";

    /**
     * 车型列表页默认最多选取的车型数量
     */
    public static final int DEFAULT_MAX_SELECTED_SPEC_COUNT = 3;
    /**
     * 车型列表页最多选取的车型数量
     */
    public static final int MAX_SELECTED_SPEC_COUNT = 9;
    /**
     * 车型列表页增加的最大车型个数
     */
    public static final int ADD_SPECS_MAX_COUNT = 30;

    /**
     * 车型列表页车型类型：在产在销 1
     */
    public static final int CAR_TYPE_IN = 1;
    /**
     * 车型列表页车型类型：全部 2
     */
    public static final int CAR_TYPE_ALL = 2;
    /**
     * 车型列表页车型类型：停产 3
     */
    public static final int CAR_TYPE_OUT = 3;
    /**
     * 车型列表页车型类型：即将销售 8
     */
    public static final int CAR_TYPE_IN_OUT = 8;
    /**
     * 车型列表页车型类型：其他 16
     */
    public static final int CAR_TYPE_IN_OUT_OTHER = 16;

    public static final String ANDROID_TOP5_PAGE_LOAD_TIME = "Android_Top5_Page_Load_Time";
}
