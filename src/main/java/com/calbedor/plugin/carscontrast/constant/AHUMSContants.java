/*
 * Defines string names for analytics events and the keys of their parameters for the comparison,
 * series configuration, purchase steps and price inquiry screens, plus two integer share-event
 * types. All fields are compile-time constants, so Java inlines them into the classes that use
 * them, and those classes must be rebuilt when a value changes. Event names and parameter keys are
 * plain strings to the code that sends them, so nothing here checks that two of them differ.
 */
package com.calbedor.plugin.carscontrast.constant;

/**
 * 【所属项目】 汽车
 * 【类名】 AHUMSContants
 * 【类型】 常量
 * 【功能】 友盟event常量定义类
 */

public class AHUMSContants {

	/**********************车型对比************************/
	
	//事件名称
	public static final String CAR_CONTRAST_LIST_SPEC_DETAIL = "car_contrast_list_spec_detail";//车型列表页车型点击
	
	//车型对比详情
	public static final String SPECCOUNT= "speccount";//车型对比列表对比车型个数
	/**
	 * The key differs from the constant's name: values are sent under speclist.
	 */
	public static final String SPECIDS = "speclist";//车型ids,格式1,2,3
	public static final String SPECID = "specid";//专家车型单个车型id
	
	/**
	 * 汽车——车系配置-参配：浏览车系配置参配参数	1nza10000006
	 */
	public final static String CAR_SERIES_PARAMETER_CONFIG_PAGE="car_series_parameter_config_page";
	/**
	 * Same words as CAR_SERIES_PARAMETER_CONFIG_PAGE without the car_ prefix, so the two are
	 * recorded as different events.
	 */
	public final static String SERIES_PARAMETER_CONFIG_PAGE="series_parameter_config_page";
	
	/**
	 * 汽车——车系配置-参配：点击车系配置参配参数-玩转车型	1nza10000007
	 */
	public final static String CAR_SERIES_PARAMETER_CONFIG_PAGE_PLAY="car_series_parameter_config_page_play";
	
	/**
	 * 汽车——车系配置-参配：点击车系配置参配参数-百科	1nza10000008
	 */
	public final static String CAR_SERIES_PARAMETER_CONFIG_PAGE_BAIKE="car_series_parameter_config_page_baike";
	
	/**
	 * 汽车——车系配置-参配：参数筛选	见说明：筛选	点击1nza10000009
 	 *汽车——车系配置-参配：参数筛选	不见说明：筛选	顶部展现1nza10000010
	 */
	public final static String CAR_SERIES_PARAMETER_CONFIG_PAGE_SX_CLICK="car_series_parameter_config_page_sx";
	/**
	 * Holds the same string as CAR_SERIES_PARAMETER_CONFIG_PAGE_SX_CLICK, so show and click both
	 * arrive under one event name and only the parameters sent with them can tell them apart.
	 */
	public final static String CAR_SERIES_PARAMETER_CONFIG_PAGE_SX_SHOW="car_series_parameter_config_page_sx";
	
	//车系配置-车型配置详情-车系配置详情页
	public final static String CAR_VIDEO_SOURCE_ENTER_CLICK="car_video_source_enter";//车系配置-车型配置详情-视频溯源入口点击1nza10000050
	public final static String AUTO_DLR_ICS_COMMON_XJ="auto_dlr_ics_common_xj";//车系配置-车型配置详情-询底价点击1nza10000053
	/**
	 * The keys from here to SOURCEID are parameter names attached to an event, not event names.
	 */
	public final static String ENFROM = "enfrom";//来源
	public final static String MODEID = "modeid";//埋点自定义modeid
	public final static String CLASSID = "classid";//埋点自定义classid,车型详情为2
	public final static String POSITION = "position";//来源,为0
	public final static String TYPEID = "typeid";//埋点自定义typeid该埋点为4
	public final static String OBJECTID = "objectid";//车型id
	public final static String OBJECTTYPEID = "objecttypeid";//车型类型id
	public final static String SERIES_ID = "seriesid";//车系id
	public final static String SOURCEID = "sourceid";//来源id

	public static final String CAR_BAIKE = "car_baike";
	public static final String CAR_CONDITION_WRONG_TAB = "car_condition_wrong_tab";//车况错误页面，用公共词库id
	public static final String CAR_CONDITION_WRONG_TAB_SEND = "car_condition_wrong_tab_send";//车况错误页面提交按钮

	public static final String CAR_CONFIG_BY_ENTER="car_config_by_enter";//玩转车型 跳到百科
	public static final String CAR_CONFIG_CK_SC_CENTER="car_config_ck_sc_center";//玩转车型 收藏控件

	//配置弹窗
	public static final String AR_CAR_DETAIL_ALLOCA_WINDOW_PV = "ar_car_detail_alloca_window";
	/**
	 * Built from the PV constant's value with _class appended, which gives the window's class
	 * click a separate event name.
	 */
	public static final String AR_CAR_DETAIL_ALLOCA_WINDOW_CLASS_CLICK = "ar_car_detail_alloca_window_class";


	/******************其他******************/
	//车型对比  广告统一userId
	public static final String USER_ID = "userid";

	//汽车-车型对比两两对比完成后联系销售-分享事件
	public static final String SHARE_RETURN_STATE = "share_return_state"; //分享的返回状态

	/**
	 * SHARE_EVENT and SHARE_TYPE are parameter keys, while CONTRAST_SHARE_EVENT_TYPE is an int
	 * value rather than a key.
	 */
	public static final String SHARE_EVENT = "share_event";  //分享的渠道来源
	/**
	 * Integer share-event type; SPEC_CONTRAST_SHARE_EVENT_TYPE holds 112, so the two sharing flows
	 * report different types.
	 */
	public static final int CONTRAST_SHARE_EVENT_TYPE = 42; //分享事件类型
	public static final String SHARE_TYPE = "share_type";

	//汽车-规格对比结果
	public static final String SPEC = "spec";//结果车型SPECID

	//车型列表
	public static final String CAR_CONTRAST_DETAIL_MODULE = "car_contrast_detail_module";//车型列表更多配置按钮

	public static final String 	CAR_SPEC_CONTRAST_LIST = "car_spec_contrast_list";//车型列表页展现

	public static final String 	CAR_SPEC_CONTRAST_LIST_SEND = "car_spec_contrast_list_send";//车型列表页展现发送按钮
	public static final String COPA = "copa";

	/**
	 * 车型对比
	 */
	public static final String SERIES_SPEC_CONFIG_PAGE = "series_spec_config_page";
	/**
	 * The page-show event; the _detail and _module names that follow extend the same prefix for
	 * item and module actions.
	 */
	public static final String CAR_SPEC_CONTRAST_PAGE = "car_spec_contrast_page";//车型对比页展现
	public static final String CAR_SPEC_CONTRAST_PAGE_DETAIL = "car_spec_contrast_page_detail";//车型详情-车型项
	public static final String CAR_SPEC_CONTRAST_MODULE_CLICK = "car_spec_contrast_module";
	public static final String CAR_CONTRAST_DETAIL_COMPILE = "car_contrast_detail_compile";//车型对比车型编辑按钮	1nza10000026
	/**
	 * The constant's name contains CHOICE but its value does not: the event is
	 * car_spec_contrast_page_module.
	 */
	public static final String CAR_SPEC_CHOICE_CONTRAST_PAGE_MODULE="car_spec_contrast_page_module";//pk车型-车型对比页-模块	1nza10000018
	public static final String SEVEN_POEM_CHOICE_CONTRAST_PAGE="seven_poem_choice_contrast_page";//pk车型-购车七步诗-车型对比	1nza10000021
	public static final String CAR_CONTRAST_DETAIL_RESULT_SAVE="car_contrast_detail_result_save";//车型对比详情车型编辑--结果保存	1nza10000030
	public static final int SPEC_CONTRAST_SHARE_EVENT_TYPE = 112;//汽车-车型对比分享事件类型 定义
	/**
	 * The three market_clue_enquiry names share one prefix and differ only by the source they
	 * name: contrast root, contrast detail or contrast page.
	 */
	public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST="market_clue_enquiry_root_spec_contrast";
	public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL="market_clue_enquiry_root_spec_contrast_detail";
	public static final String MARKET_CLUE_ENQUIRY_SPEC_CONTRAST_PAGE="market_clue_enquiry_spec_contrast_page";



	/**
	 * 购车七步诗
	 */
	public static final String CAR_PK_LIST_PKS_CLICK = "car_pk_list_pks";
	public static final String CAR_PK_LIST_REC_PK_CARS_CLICK = "car_pk_list_rec_pk_cars";
	public static final String CAR_PK_LIST_REC_CARS_CLICK = "car_pk_list_rec_cars";
	/**
	 * The value keeps an uppercase S, while car_pk_series_4s on the next line uses a lowercase
	 * one, so the two spell the suffix differently.
	 */
	public static final String CAR_PK_LIST_4S = "car_pk_list_4S";
	public static final String CAR_PK_SERIES_4S_SHOW = "car_pk_series_4s";

	/**
	 * 车型配置-车型详情-询底价
	 */
	public static final String MARKET_CLUE_ENQUIRY_SERISE_CONFIGURATION="market_clue_enquiry_serise_configuration";
	/**
	 * Differs from MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL only by the _h5 suffix, so the
	 * two sources stay separate events.
	 */
	public static final String MARKET_CLUE_ENQUIRY_ROOT_SPEC_CONTRAST_DETAIL_H5="market_clue_enquiry_root_spec_contrast_detail_h5";
	public static final String MARKET_CLUE_ENQUIRY_ROOT_SERIES_CONFIG="market_clue_enquiry_root_series_config";
	/**
	 * The constant's name ends in _CLICK, but its value has no click suffix.
	 */
	public static final String MARKET_CLUE_ENQUIRY_PK_FAST_CLICK = "market_clue_enquiry_pk_fast";
	//浏览车系配置参配参数	1nza10000006
	public static final String NZI10000006="1nza10000006";
	//车型对比页-模块	1nza10000018
	public static final String NZI10000018="1nza10000018";
	//参配详情	1nza10000043
	public static final String NZI10000043="1nza10000043";
	//车型参配顶Tab点击量	1nza10000044
	public static final String NZI10000044="1nza10000044";
	//多精品车对比-入口点击量	1nza10000039
	public static final String NZI10000039="1nza10000039";
	//车型参配顶Tab展现量	1nza10000014
	public static final String NZI10000014="1nza10000014";
}
