/*
 * Reports analytics events and page-view spans for the car comparison screens through
 * UmsAnalytics. Each method builds a fresh CarsContrastUmsParam, adds its values with a third
 * argument that counts up from 1 in the order they are added, then posts the result under a fixed
 * event name. pvContrastListBegin and pvContrastListEnd share the name "car_spec_contrast_list",
 * so a begin call is expected before the matching end call.
 */
package com.calbedor.plugin.carscontrast.utils.pv;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;

import java.util.List;

/**
 * 车型对比PV类
 */
public class PVHomeContrast {

	/**
	 * 跳转车型详情
	 */
	public static void recordPvParamsForSpecClick(String specid) {
		// The user id is turned into a string here because every param value passed to put in this
		// class is a String.
		String userid = String.valueOf(UmsAnalytics.getUserId());
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("userid", userid, 1);
		params.put("spec", specid, 2);
		UmsAnalytics.postEventWithParams("car_contrast_list_spec_detail", params);
	}

	/**
	 * 开始对比按钮点击
	 */
	public static void recordPvParamsForGoClick(List<SpecEntity> beans) {
		int userNum = 0; // 用户加的
		int recomNum = 0; // 推荐的
		int historyNum = 0; // 曾经对比的历史
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		// Each spec is counted by its source type: 0 means added by the user, 1 means recommended,
		// and any other value is counted as history.
		for (int i = 0; i < beans.size(); i++) {
			SpecEntity item = beans.get(i);
			if (item.getSourceType() == 0) {
				userNum++;
			} else if (item.getSourceType() == 1) {
				recomNum++;
			} else {
				historyNum++;
			}
		}
		// The type code sums up the mix of sources. With no recommended and no history specs it is
		// "0", and an empty list also gives "0". It is "1" for recommended only and "2" for
		// recommended plus user specs with no history. Any history spec gives "3". For example, 2
		// user specs and 1 recommended give "2". The history count is not posted, but it can be
		// worked out as speccount minus user_c minus rec_c.
		String type = "3";// 混合
		if (recomNum == 0 && historyNum == 0) {
			type = "0"; // 纯用户加车
		} else if (recomNum != 0 && userNum == 0 && historyNum == 0) {
			type = "1"; // 纯推荐
		} else if (recomNum != 0 && userNum != 0 && historyNum == 0) {
			type = "2";// 推荐+用户加车
		}
		params.put("typeid", type, 1);
		params.put("speccount", "" + beans.size(), 2);
		params.put("user_c", "" + userNum, 3);
		params.put("rec_c", "" + recomNum, 4);
		UmsAnalytics.postEventWithParams("car_spec_contrast_list_send", params);
	}

	/**
	 * 页面开始监听
	 * 
	 * @param typeid
	 *            来源类型
	 * @param sourceid
	 *            来源；没有为null
	 * @param specNum
	 *            车型的个数
	 */
	public static void pvContrastListBegin(int typeid, String sourceid, int specNum, int classid) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("userid", "" + UmsAnalytics.getUserId(), 1);
		params.put("speccount", String.valueOf(specNum), 2);
		params.put("typeid", "" + typeid, 3);
		params.put("sourceid", sourceid, 4);
		params.put("classid", "" + classid, 5);
		// Starts a page-view span that stays open until pvContrastListEnd posts pvEnd under the
		// same event name.
		UmsAnalytics.pvBegin("car_spec_contrast_list", params);
	}

	/**
	 * 页面结束监听
	 */
	public static void pvContrastListEnd() {
		UmsAnalytics.pvEnd("car_spec_contrast_list");
	}

	/**
	 * 空列表-车型点击事件：car_pk_list_pks
	 * 
	 * @param serieids
	 *            空列表上方pk列表;多个车款用","分隔
	 */
	public static void recordEmptySpecClick(String serieids) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("seriesid", serieids, 1);
		UmsAnalytics.postEventWithParams("car_pk_list_pks", params);
	}

	/**
	 * 空列表-对比车型点击：car_pk_list_rec_cars
	 */
	public static void recordContrastSpecClick(int selectpos) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("position", "" + selectpos, 1);
		UmsAnalytics.postEventWithParams("car_pk_list_rec_cars", params);
	}

	/**
	 * 空列表-小编PK的车型点击：car_pk_list_rec_pk_cars
	 */
	public static void recordRecommPKSpecClick(int selectpos) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("position", "" + selectpos, 1);
		UmsAnalytics.postEventWithParams("car_pk_list_rec_pk_cars", params);
	}

	/**
	 * car_pk_list_4S 车型对比列表 4S店推荐入口
	 * 
	 * @param mOriginType
	 *            来自哪里
	 */
	public static void recordPvParamsForTabShow(String mOriginType) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("sourceid", mOriginType, 1);
		// The show variant and the click variant below share the event name "car_pk_list_4S" and
		// differ only in which UmsAnalytics posting method they call.
		UmsAnalytics.postEventWithShowParams("car_pk_list_4S", params);
	}

	/**
	 * car_pk_list_4S 车型对比列表 4S店推荐入口
	 * 
	 * @param mOriginType
	 *            来自哪里
	 */
	public static void recordPvParamsForTabClick(String mOriginType) {
		CarsContrastUmsParam params = new CarsContrastUmsParam();
		params.put("sourceid", mOriginType, 1);
		UmsAnalytics.postEventWithParams("car_pk_list_4S", params);
	}

}
