/*
 * String keys that name client A/B experiments. Each value must be unique among experiments.
 */
package com.calbedor.plugin.carscontrast.abtest;

public class ABTestConstant {

    //客户端A/B的名称 必须唯一
    public static final  String CAR_PLUGIN_ANDROID_SPEC_PK_BOTTOM_BTN_SHOW = "CarPlugin_Android_SpecPKBottomBtnShow";//车型对比Android产品迭代-底部的提交对比按钮显示问题

    public static final String ANDROID_PARAM_EDIT_FUNCTION = "Android_Param_Edit_Function";//对比页参数区编辑功能
}
