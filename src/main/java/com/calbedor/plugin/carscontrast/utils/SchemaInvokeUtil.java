/*
 * Opens other screens of the app, either by building a URI with a custom scheme and starting it
 * through IntentHelper, or by sending an explicit intent with extras to CommonSubActivity. Each
 * scheme method parses a fixed base URI, appends the caller's ids and names as query parameters,
 * wraps the result in an Intent and hands it to IntentHelper.startActivity, or to
 * startActivityForResult when the caller needs a reply under its own request code. The methods
 * share no state and can be called in any order. Some return silently on a null context, and the
 * rest pass it on unchecked. invokeNativeScheme routes any scheme string, sending invoke-action
 * strings to PluginDataHelper instead of starting a screen.
 */
package com.calbedor.plugin.carscontrast.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.ui.activity.CommonSubActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema跳转协议
 */
public class SchemaInvokeUtil {
	/**
	 * 站内网页(采用schema方式调用)
	 *
	 * @param context 上下文
	 * @param url     必须经过URLEncoder.encode 如： URLEncoder.encode(url)
	 */
	public static void invokeInsideBrowser(Context context, String url, Boolean showShareBtn) {
		// Uri.Builder percent-encodes each value it appends, on top of any encoding the caller
		// already applied to url, and String.valueOf turns a null showShareBtn into the text
		// "null".
		Uri uri = Uri.parse("autohome://insidebrowser/").buildUpon().appendQueryParameter("url", url).appendQueryParameter("showsharebtn", String.valueOf(showShareBtn)).build();
		Intent intent = new Intent();
		// The intent carries only data, with no action or component, unlike the ACTION_VIEW
		// intents built by invokeContrastDetail and others.
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 调用协议进行多车对比
	 */
	public static void invokeContrastDetail(Context context, String fromType, String specids) {
		// specids goes out as one string exactly as the caller joined it, so this method neither
		// splits nor checks the ids.
		Uri uri = Uri.parse("autohome://carcompare/paramcontrast").buildUpon().appendQueryParameter("specids", specids).appendQueryParameter("fromtype", fromType).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		IntentHelper.startActivity(context, intent);
	}
	/**
	 * 调用协议-AR车圈中进行参数对比
	 */
	public static void invokeARContrastDetail(Context context) {
		// The series id is a fixed value rather than a parameter, so every call opens the same
		// series whatever the caller holds.
		Uri uri = Uri.parse("autohome://carcompare/arparamcontrast").buildUpon()
				.appendQueryParameter("seriesid", "692")
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 跳转到车系综合对比页面
	 *
	 * @param context
	 * @param fromType 入口标识
	 * @param specids  对比车型id
	 */
	public static void invokeCarcompareContrastDetail(Context context, String fromType, String specids) {
		// Takes the same parameters as invokeContrastDetail and sends them under the same keys,
		// but to a different path, so only the target page differs.
		Uri uri = Uri.parse("autohome://carcompare/comprehensivecontrast").buildUpon().appendQueryParameter("specids", specids).appendQueryParameter("fromtype", fromType).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 选车对比
	 *
	 * @param requestCode 请求code
	 * @param showtype    展示类型
	 */
	public static void invokeCollectCarForResult(Activity context, int requestCode, String showtype) {
		// showtype is sent under the key "type", and the chosen result comes back to the given
		// Activity under requestCode.
		Uri uri = Uri.parse("autohome://car/carscollect").buildUpon()
				.appendQueryParameter("type", showtype)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivityForResult(context, intent, requestCode);
	}

	/**
	 * 跳转到配置页面
	 *
	 * @param specid 车型id
	 */
	public static void invokeSpecMain(Context context, int seriesid, String seriesname, int specid, String specname) {
		// The int ids become text through + "", so seriesid 65 and specid 1200 are sent as "65"
		// and "1200".
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/specmain").buildUpon()
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("seriesname", seriesname)
				.appendQueryParameter("specid", specid + "")
				.appendQueryParameter("specname", specname)
				.build());
		IntentHelper.startActivity(context, intent);

	}

	/**
	 * 调用询底价协议
	 *
	 * @param seriesid    车系id
	 * @param specid      车型id
	 * @param specName    车型名称
	 * @param inquiryfrom 统计
	 * @param objectid    objectid
	 * @param eid         车型id统计
	 * @param isFloat     浮层询底价标识
	 */
	public static void jumpInquiryPrice(Context mContext, int seriesid, int specid, String specName, String inquiryfrom, String enfrom, String objectid, String eid, int isFloat) {
		// seriesname and dealerid are always sent as empty strings, and isFloat is sent as text,
		// so 1 arrives as "1".
		Uri uri = Uri.parse("autohome://car/asklowprice").buildUpon()
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("seriesname", "")
				.appendQueryParameter("specid", specid + "")
				.appendQueryParameter("specname", specName)
				.appendQueryParameter("dealerid", "")
				.appendQueryParameter("objectid", objectid)
				.appendQueryParameter("eid", eid)
				.appendQueryParameter("isfloat", isFloat + "")
				.appendQueryParameter("enfrom", enfrom)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(mContext, intent);
	}

	/**
	 * 跳转到车型图片页面
	 *
	 * @param specId 车型id
	 */
	public static void invokeSpecPic(Context context, int seriesid, int specId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/specpicture").buildUpon()
				.appendQueryParameter("seriesid", seriesid + "")
				.appendQueryParameter("specid", specId + "")
				.build());
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 跳转到车主价格列表
	 */
	public static void invokeCheZhuPrice(Context context, int brandid, int seriesId, String seriesName, int specId, String specName) {
		// The base URI already holds a url query parameter, and buildUpon appends after it, so
		// fromkey, brandid and the rest become siblings of url on the outer URI, not parameters
		// inside the embedded address; brandid 33 ends up as a separate brandid=33 pair.
		Uri.Builder builder = Uri.parse("autohome://rninsidebrowser?url=rn://Club_OwnerPrice/OwnerPriceList").buildUpon();
		builder.appendQueryParameter("fromkey", "2");
		builder.appendQueryParameter("brandid", brandid + "");
		builder.appendQueryParameter("seriesid", seriesId + "")
				.appendQueryParameter("seriesname", seriesName)
				.appendQueryParameter("specid", specId + "")
				.appendQueryParameter("specname", specName);
		Intent i = new Intent(Intent.ACTION_VIEW, builder.build());
		// FLAG_ACTIVITY_NEW_TASK lets the screen start even when context is not an Activity, for
		// example an application context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentHelper.startActivity(context, i);
	}

	/**
	 * @param tabtype   落地页需要跳转到的tab
	 * @param specname  车型名称
	 * @param specid    车型id
	 * @param seriesid  车系id
	 * @param specPrice 指导价
	 */
	public static void invokeCalculateDetail(Context context, String tabtype, String specname, String specid, String seriesid, String specPrice) {
		// Every value is a String sent unchanged: tabtype goes under "type" and the guide price
		// goes under "inputprice".
		Uri uri = Uri.parse("autohome://car/calculatedetail").buildUpon().appendQueryParameter("type", tabtype)
				.appendQueryParameter("specname", specname)
				.appendQueryParameter("specid", specid)
				.appendQueryParameter("seriesid", seriesid)
				.appendQueryParameter("inputprice", specPrice)
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}


	/**
	 * Sends fromkey under the key koubeifromkey and turns the int ids into text with
	 * String.valueOf; the new-task flag lets a non-Activity context start the screen.
	 */
	public static void invokeKoubeiList(Context context,int fromkey, int seriesId, String seriesName, int specId, String specName, int brandid, String brandname) {
		Uri.Builder uriBuilder = Uri.parse("autohome://koubeilist/").buildUpon();
		uriBuilder.appendQueryParameter("koubeifromkey", String.valueOf(fromkey))
				.appendQueryParameter("seriesid", String.valueOf(seriesId))
				.appendQueryParameter("seriesname", seriesName)
				.appendQueryParameter("specid", String.valueOf(specId))
				.appendQueryParameter("specname", specName)
				.appendQueryParameter("brandid", String.valueOf(brandid))
				.appendQueryParameter("brandname", brandname);
		Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentHelper.startActivity(context, intent);
	}

	public static void invokeSpecVideoPage(Context context,  String seriesId, String seriesName, String specId, String specName) {
		// A null context makes the call a silent no-op, so no URI is built and nothing is started.
		if(context != null){
			Uri uri = Uri.parse("autohome://article/specvideolist").buildUpon().
					appendQueryParameter("seriesid", seriesId)
					.appendQueryParameter("seriesname", seriesName)
					.appendQueryParameter("specid",specId)
					.appendQueryParameter("specname", specName)
					.build();
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context,intent);
		}
	}

	/**
	 * 车型销售排名页
	 * @param context
	 * @param seriesId 车系id
	 * @param specId 车型id
	 * @param specName 车型名称
	 * @param brandId 品牌id
	 */
	public static void invokeSaleRankPage(Context context, String seriesId, String specId, String specName, String brandId) {
		if(context != null){
			// rankfrom is fixed to "2" for every call; only the series, spec and brand values come
			// from the caller.
			Uri uri = Uri.parse("autohome://car/saleprice").buildUpon().
					appendQueryParameter("rankfrom", "2")
					.appendQueryParameter("seriesid", seriesId)
					.appendQueryParameter("specid",specId)
					.appendQueryParameter("specname", specName)
					.appendQueryParameter("brandid", brandId)
					.build();
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context,intent);
		}
	}

	/**
	 * 车型问答列表
	 *
	 * @param bbstype  论坛类型
	 * @param specId   车型id
	 * @param specName 车型名称
	 */
	public static void invokeQuestionList(Context context, String bbstype, String specId, String specName, String seriesId) {
		// The spec id and spec name are sent as clubid and clubname, from is fixed to "2" and
		// categoryid is always empty.
		Uri uri = Uri.parse("autohome://ask/askmain").buildUpon()
				.appendQueryParameter("clubid", specId)
				.appendQueryParameter("clubname", specName)
				.appendQueryParameter("from", "2")//标识来源方式
				.appendQueryParameter("seriesid", seriesId)
				.appendQueryParameter("clubtype", bbstype)
				.appendQueryParameter("categoryid", "")//问答类型的id
				.build();
		Intent intent = new Intent();
		intent.setData(uri);
		IntentHelper.startActivity(context, intent);
	}

	/**
	 * 车系经销商列表页
	 * @param context
	 * @param seriesId 车系id
	 */
	public static void invokeSeriesDealer(Context context, int seriesId) {
		// Returns without doing anything on a null context; the int series id is sent as text.
		if(context != null){
			Uri uri = Uri.parse("autohome://car/seriesdealer").buildUpon().
					appendQueryParameter("seriesid", "" + seriesId)
					.build();
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context,intent);
		}
	}

	/**
	 * @param fragment
	 * @param mSpecList
	 * @param requestcodeForAddCar //添加车系时startActivityForResult的请求code
	 * @see CommonSubActivity
	 */
	public static void invokeAddSpecActivity(Fragment fragment, List<SpecEntity> mSpecList, int requestcodeForAddCar) {
		// pageTo 2 with isNormalMode false picks the add-spec page in CommonSubActivity, and the
		// fragment's host activity is the context. The cast needs mSpecList to be an ArrayList at
		// runtime, or a ClassCastException is thrown before anything starts.
		Intent intent = new Intent(fragment.getActivity(), CommonSubActivity.class);
		intent.putExtra("pageTo", 2);
		intent.putExtra("isNormalMode", false);
		intent.putParcelableArrayListExtra("mSpecList", (ArrayList<? extends Parcelable>) mSpecList);
		IntentHelper.startActivityForResult(fragment, intent, requestcodeForAddCar);
	}

	/**
	 * Sends the same extras as the Fragment overload, but the result returns to the given Activity
	 * under requestcodeForAddCar.
	 */
	public static void invokeAddSpecActivity(Activity activity, List<SpecEntity> specs, int requestcodeForAddCar) {
		Intent intent = new Intent(activity, CommonSubActivity.class);
		intent.putExtra("pageTo", 2);
		intent.putExtra("isNormalMode", false);
		intent.putParcelableArrayListExtra("mSpecList", (ArrayList<? extends Parcelable>) specs);
		IntentHelper.startActivityForResult(activity, intent, requestcodeForAddCar);
	}


	/**
	 * pageTo 3 picks the spec-choice page and passes the current series and spec ids with the list
	 * of ids to compare; the cast needs an ArrayList instance.
	 */
	public static void invokeChoiceSpecActivity(Fragment fragment, int mSeriesId, int mSpecId, List<String> mSpecIdList, int requestcodeForChangeSpec) {
		Intent intent = new Intent(fragment.getActivity(), CommonSubActivity.class);
		intent.putExtra("pageTo", 3);
		intent.putExtra("seriesid", mSeriesId);
		intent.putExtra("specid", mSpecId);
		intent.putStringArrayListExtra("specids", (ArrayList<String>) mSpecIdList);
		IntentHelper.startActivityForResult(fragment, intent, requestcodeForChangeSpec);
	}

	/**
	 * Sends the same extras and page selector as the Fragment overload, with this Activity as both
	 * the context and the receiver of the result.
	 */
	public static void invokeChoiceSpecActivity(Activity fragment, int mSeriesId, int mSpecId, List<String> mSpecIdList, int requestcodeForChangeSpec) {
		Intent intent = new Intent(fragment, CommonSubActivity.class);
		intent.putExtra("pageTo", 3);
		intent.putExtra("seriesid", mSeriesId);
		intent.putExtra("specid", mSpecId);
		intent.putStringArrayListExtra("specids", (ArrayList<String>) mSpecIdList);
		IntentHelper.startActivityForResult(fragment, intent, requestcodeForChangeSpec);
	}

	/**
	 * 资讯、评测、导购、问答
	 * @param context
	 * @param newsId id
	 * @param newsTitle
	 * @param pageIndexType 异常状态跳转
	 * @param newsType 资讯类型
	 */
	public static void invokeArticleDetail(Context context, String newsId, String newsTitle, String pageIndexType , int newsType) {
		if(context != null){
			// newsType is sent as text under newstype and pageIndexType under pageindex, and
			// nothing happens when context is null.
			Uri uri = Uri.parse("autohome://article/articledetail").buildUpon().
					appendQueryParameter("newsid", newsId)
					.appendQueryParameter("title", newsTitle )
					.appendQueryParameter("newstype", String.valueOf(newsType))
					.appendQueryParameter("pageindex", pageIndexType)
					.build();
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context,intent);
		}
	}

	/**
	 * 车系主页入口
	 * @param context
	 * @param seriesId 车系id
	 * @param seriesName 车系名称
	 */
	public static void invokeSeriesMain(Context context,String seriesId, String seriesName) {
		// Sends the series id and name unchanged, and returns silently on a null context.
		if(context != null){
			Uri uri = Uri.parse("autohome://car/seriesmain").buildUpon().
					appendQueryParameter("seriesid", seriesId)
					.appendQueryParameter("seriesname", seriesName)
					.build();
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context,intent);
		}
	}

	/**
	 * 用户登录，使用Fragment进行登录
	 * @param fragment
	 * @param mAddCarRequestCode
	 */
	public static void invokeLogin(Fragment fragment, int mAddCarRequestCode) {
		// The login URI has no parameters; the caller's request code is what lets it recognise the
		// returning result.
		Uri uri = Uri.parse("autohome://login/login").buildUpon().build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		IntentHelper.startActivityForResult(fragment, intent, mAddCarRequestCode);
	}

	/**
	 * 通用跳转协议
	 *
	 * @param context
	 * @param schemaStr
	 */
	public static void invokeNativeScheme(Context context, String schemaStr) {
		// A null context or a null or empty string ends the call with no action.
		if (context == null || TextUtils.isEmpty(schemaStr)) {
			return;
		}
		// An invoke-action string is parsed and passed to PluginDataHelper.getData, whose return
		// value is ignored, and no screen is started on this path.
		if (isInvokeAction(schemaStr)) {
			Uri uri = Uri.parse(schemaStr);
			PluginDataHelper.getData(uri);
		} else {
			//创建链接
			Uri uri = Uri.parse(schemaStr).buildUpon().build();
			// Any other string is started as an activity with data only, and the
			// buildUpon().build() round trip leaves the parsed URI unchanged.
			Intent intent = new Intent();
			intent.setData(uri);
			IntentHelper.startActivity(context, intent);
		}
	}


	/**
	 * A plain substring test, so "actiontype=invoke" counts wherever it appears in the string,
	 * whether in the path, in another parameter's value or as the tail of a longer key.
	 */
	private static boolean isInvokeAction(String schemaStr) {
		if (TextUtils.isEmpty(schemaStr)) {
			return false;
		}
		return schemaStr.contains("actiontype=invoke");
	}
}
