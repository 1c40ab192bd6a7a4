/*
 * Fetches the comparison configuration for a set of spec ids in one city and turns the JSON reply
 * into a SevenContrastEntity. setParams has to run before getHostData, because the query is built
 * from the two fields it stores. parseData reads the top-level "result" object and fills the spec
 * list, the channel list and the ask-price block, in that order. A reply without "result" yields
 * an empty entity. Malformed JSON, or a spec or channel item missing a required key, becomes an
 * ApiException with code -20002.
 */
package com.calbedor.plugin.carscontrast.rn.servant;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.BottomaskpriceEntity;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SevenContrastServant extends BaseServant<SevenContrastEntity> {

    private String specids;
    private String mCityId;

    public void setParams(String specIds, int cityId) {
        this.specids = specIds;
        // The city id is kept as its decimal string, for example 5 becomes "5", ready to be sent
        // as a query value.
        this.mCityId = String.valueOf(cityId);
    }

    @Override
    public SevenContrastEntity parseData(String data) throws Exception {
        SevenContrastEntity entity = new SevenContrastEntity();
        try {
            // 1.先把字符串转换成JSONObject对象
            JSONObject rootJson = new JSONObject(data);
            // Without "result", the caller gets empty lists and a null ask-price entity rather
            // than an error.
            if (rootJson.has("result")) {
                JSONObject resultJson = rootJson.getJSONObject("result");
                // 比较车型
                parseSpecInfo(entity, resultJson.optJSONArray("speclist"));
                // 配置
                parseChannnelInfo(entity, resultJson.optJSONArray("newchannellist"));
                // 询底价
                parseInquiryInfo(entity,resultJson.optJSONObject("bottomaskpriceinfo"));
            }
        } catch (JSONException e) {
            // Only JSONException is converted here; parseInquiryInfo uses opt getters and cannot
            // raise it, while the spec and channel parsers can.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    private void parseSpecInfo(SevenContrastEntity entity, JSONArray jsonArray)
            throws JSONException {
        // An absent array leaves the list empty; every item must carry all seven keys, or one bad
        // item aborts the whole parse.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJson = jsonArray.getJSONObject(i);
                SpecEntity specEntity = new SpecEntity();
                specEntity.setId(childJson.getInt("specid"));
                specEntity.setSeriesName(childJson.getString("seriesname"));
                specEntity.setSeriesId(childJson.getInt("seriesid"));
                specEntity.setName(childJson.getString("specname"));
                specEntity.setLowestPrice(childJson.getString("pricename"));
                specEntity.setPrice(childJson.getString("price"));
                specEntity.setImgurl(childJson.getString("image"));
                entity.mSpecList.add(specEntity);
            }
        }
    }

    private void parseChannnelInfo(SevenContrastEntity entity,
                                   JSONArray jsonArray) throws JSONException {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJson = jsonArray.getJSONObject(i);
                // Channels are appended in reply order, so list order matches the server's.
                entity.mChannelList.add(parseChannelInfo(childJson));
            }
        }
    }

    /**
     * The six JSON keys are required and throw when missing; only componentname is optional.
     */
    private SevenContrastEntity.ChannelEntity parseChannelInfo(JSONObject obj)
            throws JSONException {
        SevenContrastEntity.ChannelEntity channelData = new SevenContrastEntity.ChannelEntity();
        channelData.name = obj.getString("name");
        channelData.value = obj.getInt("value");
        channelData.typeid = obj.getInt("typeid");
        channelData.containertype = obj.getInt("containertype");
        channelData.modulename = obj.getString("modulename");
        channelData.linkscheme = obj.getString("linkscheme");
        // Example: if the link's url parameter has path "/Config", split gives ["", "Config"],
        // length 2, so componentname is "Config"; "/rn/Config" gives three parts and leaves it
        // null.
        try {
            Uri pageUri = Uri.parse(channelData.linkscheme);
            if (pageUri != null) {
                String url = pageUri.getQueryParameter("url");
                Uri url2Uri = Uri.parse(url);
                String path = url2Uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    String[] pages = path.split("/");
                    if (pages.length == 2) {
                        channelData.componentname = pages[1];
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception while deriving componentname is only logged, so the channel keeps its
            // other fields.
            e.printStackTrace();
        }
        return channelData;
    }

    /**
     * 解析询底价
     * @param nEntity
     * @param jsonObject
     */
    private void parseInquiryInfo(SevenContrastEntity nEntity,
                                  JSONObject jsonObject){
        // A null or empty object leaves bottomaskpriceEntity null; missing keys inside it default
        // to "" or 0.
        if (jsonObject != null && jsonObject.length() != 0){
            BottomaskpriceEntity bottomaskpriceEntity = new BottomaskpriceEntity();
            bottomaskpriceEntity.setEid(jsonObject.optString("eid"));
            bottomaskpriceEntity.setLinkurl(jsonObject.optString("linkurl"));
            bottomaskpriceEntity.setTypeid(jsonObject.optInt("typeid"));
            bottomaskpriceEntity.setSpeccount(jsonObject.optInt("speccount"));
            nEntity.bottomaskpriceEntity = bottomaskpriceEntity;
        }
    }


    /**
     * specids and mCityId come from setParams and are null if it was never called; pm is always
     * "2".
     */
    public void getHostData(ResponseListener<SevenContrastEntity> responseListener) {
        List<NameValuePair> listParams = new LinkedListParams();
        listParams.add(new BasicNameValuePair("pm", "2"));
        listParams.add(new BasicNameValuePair("specids", specids));
        listParams.add(new BasicNameValuePair("cityid", mCityId));
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL,
                listParams,
                "https://cars.app.example/carcfg/cars/getspecinfobyids"
        );
        getData(formatter.getFormatUrl(), responseListener);
    }
}
