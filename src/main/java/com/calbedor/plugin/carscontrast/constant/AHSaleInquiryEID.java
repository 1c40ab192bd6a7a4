package com.calbedor.plugin.carscontrast.constant;

/**
 * 【所属项目】 汽车
 * 【类名】 AHSaleInquiryEID
 * 【类型】 常量
 * 【功能】 询最低价eid
 */

public class AHSaleInquiryEID {
    /**
     * 询底价【参数询价】
     */
    public static final String CAR_CONTRAST_H5_EID = "3|1412002|572|3291|203453|301090";
    /**
     * 车系H5询底价
     */
    public static final String CAR_OVERVIEW_SERIES_CONFIGURATION_H5_EID = "3|1412002|572|3285|203452|301092";

    /**
     * 车系配置顶Tab询底价
     */
    public static final String SERIES_CONFIG_ASK_PRICE_EID = "3|1412002|572|3285|203987|302209";

    /**
     * H5车型对比页询底价
     */
    public static final String CAR_CONTRAST_PAGE_H5_EID = "3|1412002|572|7922|203611|301377";

    /**
     * 询pk车系底价埋点
     */
    public static final String PK_ASK_PRICE_EID = "3|1412112|1197|11411|203703|301602";
}
