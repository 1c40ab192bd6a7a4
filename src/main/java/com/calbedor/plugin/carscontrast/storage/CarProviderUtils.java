/*
 * Fetches the favourite history of car specs from the app's "car" content provider and turns the
 * JSON reply into a list of SpecEntity objects. The option id and type id go into the query
 * string, the helper returns the raw JSON text, and only a reply with return code 0 that has a
 * "result" object is read.
 */
package com.calbedor.plugin.carscontrast.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarProviderUtils {


    // Result
    public static final String RESULT_CODE = "returncode";
    public static final String RESULT = "result";
    public static final int RESULT_OK = 0;
    /**
     * 车系车型历史记录
     */
    public static List<SpecEntity> getFavouriteHistory(int optionid, int typeId) {
        Uri uri = Uri.parse("content://car/getfavouritehistory").buildUpon()
                .appendQueryParameter("optionid", String.valueOf(optionid))
                .appendQueryParameter("typeid", String.valueOf(typeId))
                .build();

        String json = PluginDataHelper.getData(uri);

        List<SpecEntity> entities = new ArrayList<SpecEntity>();
        // An empty or null reply leaves the list empty, so callers never get null.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                // getInt throws if "returncode" is missing, which lands in the catch below and
                // returns an empty list.
                if (root.getInt(RESULT_CODE) == RESULT_OK && root.has(RESULT)) {
                    JSONObject result = root.getJSONObject(RESULT);
                    JSONArray metaArray = result.getJSONArray("list");
                    for (int jj = 0; jj < metaArray.length(); jj++) {
                        JSONObject obj = metaArray.getJSONObject(jj);
                        SpecEntity specEntity = new SpecEntity();
                        specEntity.setId(obj.optInt("id"));
                        specEntity.setName(obj.optString("name"));
                        specEntity.setPrice(obj.optString("price"));
                        specEntity.setSeriesName(obj.optString("seriesname"));
                        specEntity.setImgurl(obj.optString("imgurl"));
                        // Every entity built from this query is tagged with source type 2.
                        specEntity.setSourceType(2);
                        entities.add(specEntity);
                    }
                }
            }
            catch (Exception e) {
                // Entities added before a parse error stay in the list, so a broken element
                // partway through yields a partial result.
                e.printStackTrace();
            }
        }
        return entities;
    }
}
