/*
 * Fetches the brand list grouped by index letter and turns the response into an ordered map from
 * letter to brand entries. getRequestParams stores the last saved timestamp in a static field and
 * sends it as "ts". parseDataMakeCache compares the server's timestamp against that same field to
 * decide whether the result is cached and the new timestamp persisted. Calls must go in that
 * order, because parsing relies on the value the request step left behind.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>> {
    public static final String TAG = "BrandsRequest";
    /**
     * Static, so every instance shares it. Overlapping requests can overwrite each other's value
     * before their responses are parsed.
     */
    private static long localTime = 0L;
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    /**
     * Caller switch that has to be true for any result to be cached. When it is false, the stored
     * timestamp is never advanced.
     */
    private boolean mIsAddCache;

    public BrandsServant(AHBaseServant.ReadCachePolicy readCachePolicy, boolean isAddCache) {
        super();
        mReadCachePolicy = readCachePolicy;
        mIsAddCache = isAddCache;
    }

    public void getRequestParams(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        // The stored timestamp is sent back to the server and kept for the comparison in
        // parseDataMakeCache.
        localTime = CarsContrastSpHelper.getTimestamp4BrandsRequest();
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("ts", String.valueOf(localTime)));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM, URLFormatter.EParamInfo.PM, params, "https://comm.carsapi.example/comm_v1.0.0/ashx/brand");

        getData(urlFormatter.getFormatUrl(), responseListener);
    }

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        boolean isAdd;
        Map<String, List<QuickIndexBaseEntity>> modeInfos = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        JSONObject jsonObject;
        long nowTimestamp = 0L;
        jsonObject = new JSONObject(data);
        int returncode = jsonObject.getInt("returncode");
//        请求成功
        if (returncode == 0 && jsonObject.has("result")) {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            nowTimestamp = resultObject.getLong("timestamp");
            JSONArray brands = resultObject.getJSONArray("brandlist");
            for (int i = 0; i < brands.length(); i++) {
                JSONObject brandObj = brands.getJSONObject(i);
                JSONArray serialArr = brandObj.getJSONArray("list");
                String modelFoot = brandObj.getString("letter");
                List<QuickIndexBaseEntity> modelList = new ArrayList<QuickIndexBaseEntity>();
                for (int j = 0; j < serialArr.length(); j++) {
                    JSONObject serialObj = serialArr.getJSONObject(j);
                    QuickIndexBaseEntity bean = new QuickIndexBaseEntity();
                    bean.setBaseId(serialObj.getString("id"));
                    bean.setBaseName(serialObj.getString("name"));
                    bean.setBaseIcon(serialObj.getString("imgurl"));
                    modelList.add(bean);
                }
                // A repeated letter replaces the earlier list but keeps its first position in the
                // map.
                modeInfos.put(modelFoot, modelList);
            }
        }

        // Caching needs at least two letter groups, a timestamp newer than the one sent, and
        // mIsAddCache. Example: localTime 100, server timestamp 150, three letters, caching
        // enabled gives isAdd true. The same data with timestamp 100 gives false.
        isAdd = !(modeInfos == null || modeInfos.isEmpty() || modeInfos.size() <= 1)
                && nowTimestamp > localTime
                && mIsAddCache;
        if (isAdd) {
            // Saving the newer timestamp means the next request sends it as "ts".
            CarsContrastSpHelper.setTimestamp4BrandsRequest(nowTimestamp);
        }
        AHBaseServant.ParseResult parseResult = new AHBaseServant.ParseResult(this, modeInfos, isAdd);
        return parseResult;
    }

    @Override
    public String getCacheKey() {
        // The key is the same constant for every instance, so all brand results share one cache
        // entry.
        return TAG;
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }
}
