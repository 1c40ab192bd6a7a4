/*
 * Requests the recommended spec list for the contrast home page from the given spec ids, the
 * client version, the user id and the device id. It parses result.speclist into SpecEntity objects
 * wrapped in an AHBaseServant.ParseResult. Where the reply lacks data, parsing yields an empty
 * list rather than null.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>对比车型首页推荐车型列表接口：</p>
 */

public class RecommendedDataServant extends BaseServant<List<SpecEntity>> {

    public static final String TAG = "RecommendedDataServant";

    public void getRecommendData(String specids, ResponseListener responseListener) {
        // When no user is logged in, uid is sent as an empty string; otherwise the numeric user id
        // is converted to text.
        String uid = UserHelper.getUser() == null ? "" : "" + UserHelper.getUser().getUserId();
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("specids", specids));
        params.add(new BasicNameValuePair("version", AHClientConfig.getInstance().getAhClientVersion()));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("deviceid", DeviceHelper.getIMEI()));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://api.carsapp.example/carinfo_v9.1.0/cars/airusercars/speccompara");
        getData(formatter.getFormatUrl(), responseListener);
    }

    public AHBaseServant.ParseResult parseDataMakeCache(String jsonText) throws Exception {
        List<SpecEntity> list = new ArrayList<SpecEntity>();
        JSONObject jsonObject = new JSONObject(jsonText);
        int returnCode = jsonObject.getInt("returncode");
        // A non-zero code or a missing result falls through to an empty list, not null.
        if (returnCode == 0 && jsonObject.has("result")) {
            JSONObject resultObj = jsonObject.getJSONObject("result");
            JSONArray speclistArray = resultObj.optJSONArray("speclist");
            // A missing speclist also produces an empty result.
            if (speclistArray == null) {
                return new AHBaseServant.ParseResult(this, list, false);
            }
            for (int i = 0; i < speclistArray.length(); i++) {
                JSONObject brandObject = speclistArray.getJSONObject(i);
                SpecEntity entity = new SpecEntity();
                entity.setSeriesId(brandObject.optInt("seriesid"));
                // price defaults to 暂无报价, and the numeric ids default to 0 through optInt.
                entity.setPrice(brandObject.optString("price", "暂无报价"));
                entity.setSeriesName(brandObject.optString("seriesname"));
                entity.setId(brandObject.optInt("specid"));
                entity.setName(brandObject.optString("specname"));
                // Every entry from this reply is marked with source type 1.
                entity.setSourceType(1);
                // Only the first spec is marked to show parameters; with three specs, index 0 is
                // set and indexes 1 and 2 keep the entity's default.
                if (i == 0) {
                    entity.setParamIsShow(true);
                }
                list.add(entity);
            }
        }
        return new AHBaseServant.ParseResult(this, list, false);

    }

    /**
     * The cache key is the fixed TAG, so all spec-id combinations share one key.
     */
    public String getCacheKey() {
        return TAG;
    }
}
