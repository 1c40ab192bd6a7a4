/*
 * Fetches the on-sale specs of one car series and turns the JSON reply into groups of spec
 * entities keyed by group name. The constructor fixes the brand, type, series and all-spec flag.
 * getInSaleSpecData sends the type and series as request parameters through the inherited getData,
 * and parseData reads result.list into a map that keeps insertion order. Every parsed entity
 * carries the brand id and series id given to the constructor. When the flag is set, an extra
 * all-specs entry heads the map.
 */
package com.calbedor.plugin.carscontrast.servant;

import android.content.Context;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InSaleSpecServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {

    /**
     * Copied into each parsed entity's base id and never sent with the request.
     */
    private String brandId;
    private String type;
    private String seriesId;
    /**
     * When true, parseData puts a synthetic entry with id -1000 under a single-space key before
     * any parsed group.
     */
    private Boolean isAllSpec;

    public InSaleSpecServant(Context applicationContext, String brandId, String type, String seriesId, boolean isAllSpec) {
        this.brandId = brandId;
        this.type = type;
        this.seriesId = seriesId;
        this.isAllSpec = isAllSpec;
    }

    /**
     * Returns the same key for every instance, whatever brand, series or type it was built with.
     */
    public String getCachekey() {
        return "SpecRequest";
    }

    @Override
    public Map<String, List<QuickIndexBaseEntity>> parseData(String jsonTxt) throws ApiException {
        // LinkedHashMap keeps groups in the order they are put, so the all-specs entry stays
        // first. If a reply group is itself named with a single space, its put replaces that
        // entry's list.
        Map<String, List<QuickIndexBaseEntity>> specMap = new LinkedHashMap<>();

        if (isAllSpec) {
            SpecEntity allSpec = new SpecEntity();
            allSpec.setId(-1000);
            allSpec.setName("全部车型");
            allSpec.setBaseId(brandId);
            allSpec.setBaseName(seriesId);
            ArrayList<QuickIndexBaseEntity> tempList = new ArrayList<>();
            tempList.add(allSpec);
            specMap.put(" ", tempList);
        }

        JSONArray list;
        try {
            JSONObject root = new JSONObject(jsonTxt);
            JSONObject result = root.getJSONObject("result");
            list = result.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject listObject = list.getJSONObject(i);
                JSONArray specArray = listObject.getJSONArray("speclist");
                List<QuickIndexBaseEntity> specList = new ArrayList<>();
                for (int j = 0; j < specArray.length(); j++) {
                    JSONObject specObject = specArray.getJSONObject(j);
                    SpecEntity specEntity = new SpecEntity();
                    specEntity.setId(specObject.getInt("id"));
                    specEntity.setName(specObject.getString("name"));
                    specEntity.setPrice(specObject.getString("price"));
                    specEntity.setDescription(specObject.getString("description"));
                    specEntity.setStructure(specObject.getString("structure"));
                    // The flag arrives as a numeric string: "1" sets true and "0" sets false. Any
                    // other number, or a missing key, leaves the entity's default untouched.
                    if (specObject.has("paramisshow")) {
                        if (1 == Integer.parseInt(specObject.getString("paramisshow"))) {
                            specEntity.setParamIsShow(true);
                        } else if (Integer.parseInt(specObject.getString("paramisshow")) == 0) {
                            specEntity.setParamIsShow(false);
                        }
                    }
                    specEntity.setBaseId(brandId);
                    specEntity.setBaseName(seriesId);
                    specList.add(specEntity);
                }
                // A group name repeated in the reply replaces the earlier list but keeps that
                // name's first position in the map.
                specMap.put(listObject.getString("name"), specList);
            }
        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        return specMap;
    }

    public void getInSaleSpecData(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        // Only the type and series id go into the query; brandId and isAllSpec act only on
        // parsing.
        params.add(new BasicNameValuePair("t", type));
        params.add(new BasicNameValuePair("ss", seriesId));
        String Base_URL = "https://comm.app.vendor.example/comm_v1.0.0/ashx/spec";
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, Base_URL);
        getData(formatter.getFormatUrl(), responseListener);
    }
}
