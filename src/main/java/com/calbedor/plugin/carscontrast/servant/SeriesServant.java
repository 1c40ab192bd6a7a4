/*
 * Loads a brand's car series for a chosen type and city and splits them into on-sale and off-sale
 * groups keyed by index letter. The constructor fixes the brand id and type used by getSeriesData.
 * parseData reads result.fctlist and result.otherlist through parseSeriesData, which stamps the
 * brand id onto each SeriesEntity. Both maps go into a MultiMapEntity.
 */
package com.calbedor.plugin.carscontrast.servant;

import android.content.Context;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesServant extends BaseServant<MultiMapEntity<QuickIndexBaseEntity>> {

    /**
     * Used both as the log tag and as the cache key.
     */
    private String TAG = "SeriesRequest";

    /**
     * 车系类型，作为请求参数type
     */
    private int mType;

    /**
     * Sent as the brandid parameter and copied as baseId onto every parsed series.
     */
    private String BrandId;

    public SeriesServant(Context context, String BrandId, int type) {
        this.BrandId = BrandId;
        mType = type;
    }

    @Override
    public MultiMapEntity<QuickIndexBaseEntity> parseData(String jsonTxt) throws ApiException {
        //添加到实体里面的集合
        MultiMapEntity<QuickIndexBaseEntity> multiMapEntity = new MultiMapEntity<QuickIndexBaseEntity>();

        // Both maps remain null unless returncode is "0" and result exists, so error replies yield
        // an entity with null maps.
        Map<String, List<QuickIndexBaseEntity>> carInMap = null; //车系

        Map<String, List<QuickIndexBaseEntity>> outSaleSpecMap = null;//停售

        try {
            // 品牌全部的数据
            JSONObject jsonObject = new JSONObject(jsonTxt);
            String returnCode = jsonObject.getString("returncode");
            if (returnCode.equals("0") && jsonObject.has("result")) {
                carInMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>(); //在售
                outSaleSpecMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();//停售
                JSONObject bodyObject = jsonObject.getJSONObject("result");
                // An empty result object returns before the maps are set on the entity.
                if (bodyObject.length() == 0) {
                    return multiMapEntity;
                }
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                // 在售车系
                JSONArray brandInArray = jsonObject1.getJSONArray("fctlist");
                // parseSeriesData always returns a map, so each array is parsed twice and the
                // second map is the one kept.
                if (parseSeriesData(brandInArray) != null) {
                    carInMap = parseSeriesData(brandInArray);
                }
                // 停售车系
                JSONArray brandOutArray = jsonObject1.getJSONArray("otherlist");
                if (parseSeriesData(brandOutArray) != null) {
                    outSaleSpecMap = parseSeriesData(brandOutArray);
                }
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
        multiMapEntity.setIsOnSaleMap(carInMap);
        multiMapEntity.setNoOnSaleMap(outSaleSpecMap);
        return multiMapEntity;
    }

    /**
     * 解析车系列表数据
     *
     * @param brandArray
     */
    private Map<String, List<QuickIndexBaseEntity>> parseSeriesData(JSONArray brandArray) {
        // Errors are logged, not thrown, and the groups finished so far are returned; if the third
        // group fails, the first two come back. A group that fails partway is dropped because it
        // is put into the map only after its inner loop completes.
        Map<String, List<QuickIndexBaseEntity>> carMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        try {
            for (int i = 0; i < brandArray.length(); i++) {
                List<QuickIndexBaseEntity> items = new ArrayList<QuickIndexBaseEntity>();
                JSONObject brandObject = brandArray.getJSONObject(i);
                JSONArray jsonArray = brandObject.getJSONArray("serieslist");
                // The group name is the map key, so a duplicate letter replaces the earlier list.
                String letter = brandObject.getString("name");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject object = jsonArray.getJSONObject(j);
                    SeriesEntity series = new SeriesEntity();
                    series.setSeriesId(object.getInt("id"));
                    series.setName(object.getString("name"));
                    series.setImgUrl(object.getString("imgurl"));
                    series.setLevel(object.getString("levelname"));
                    series.setPricebetween(object.getString("price"));
                    series.setBaseId(BrandId);
                    items.add(series);
                }
                carMap.put(letter, items);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return carMap;
    }

    /**
     * 获取车系数据
     */
    public void getSeriesData(ResponseListener<MultiMapEntity<QuickIndexBaseEntity>> responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // The city id is read when the request is built, not when the instance is constructed.
        int cityid = LocationHelperWrapper.getChoseCityId();
        params.add(new BasicNameValuePair("brandid", BrandId));
        params.add(new BasicNameValuePair("type", String.valueOf(mType)));
        params.add(new BasicNameValuePair("version", "10.3.5"));
        params.add(new BasicNameValuePair("cityid", "" + cityid));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://api.carsapp.example/cars_v9.1.0/cars/seriesprice.ashx");
        getData(formatter.getFormatUrl(), responseListener);
    }

    /**
     * The key is fixed, so all brands and types share it.
     */
    public String getCachekey() {
        return TAG;
    }

}
