/*
 * String constants for event reporting from the car comparison screens. Each KEY names an event,
 * and each of the other constants is a Chinese label used as that event's value.
 */
package com.calbedor.plugin.carscontrast.constant;

public class UmengConstants {
	//key
	public static final String V400_OTHER_SALEKEY_KEY="v400_other_saleKey";
	public static final String V400_OTHER_CONTRASTLIB_KEY="v400_other_contrastLib";

	//value
	public static final String V400_OTHER_SALEKEY_FROM_CAR_SPEC_CONTRAST="询价来源-车型对比";

	/**
	 * Comparison home page actions: clear, add, delete, start comparing.
	 */
	public static final String V400_OTHER_CONTRASTLIB_MAIN_CLEAR="车型对比首页-清空";
	public static final String V400_OTHER_CONTRASTLIB_MAIN_ADD="车型对比首页-添加";
	public static final String V400_OTHER_CONTRASTLIB_MAIN_DELETE="车型对比首页-删除";
	public static final String V400_OTHER_CONTRASTLIB_MAIN_CONTRAST="车型对比首页-开始对比";

	/**
	 * Comparison result page actions: add car, delete car, show all, hide identical rows,
	 * landscape display.
	 */
	public static final String V400_OTHER_CONTRASTLIB_RESULT_ADD="车型对比结果页-添加车型";
	public static final String V400_OTHER_CONTRASTLIB_RESULT_DELELT="车型对比结果页-删除车型";
	public static final String V400_OTHER_CONTRASTLIB_RESULT_SHOW_ALL="车型对比结果页-显示全部";
	public static final String V400_OTHER_CONTRASTLIB_RESULT_HIDE_SAME="车型对比结果页-隐藏相同";
	public static final String V400_OTHER_CONTRASTLIB_RESULT_LANDSCAPE="车型对比结果页-横屏展示";

}
