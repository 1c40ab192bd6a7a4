/*
 * Requests share data for a set of specs in a city and parses it into a SpecShareBean.
 * getSpecShareData takes spec ids and city directly and adds a fixed pm of "2". parseDataMakeCache
 * wraps the parsed bean in a ParseResult. The cache key is the request URL, and reads are set to
 * ReadNetOnly. Parsing reads result.shareinfo, first its share text fields and then its speclist.
 * Each spec item becomes a SpecEntity, and an item that carries detailinfo also yields a
 * SpecDetailEntity built with Gson.
 */
package com.calbedor.plugin.carscontrast.rn.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.ShareInfoEntity;
import com.calbedor.plugin.carscontrast.bean.SpecDetailEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecContrastShareServant extends BaseServant<SpecShareBean> {

    @Override
    public AHBaseServant.ParseResult parseDataMakeCache(String data) throws Exception {
        SpecShareBean entity = parseJsonData(data);
        AHBaseServant.ParseResult result = new AHBaseServant.ParseResult(this, entity, false);
        return result;
    }

    private SpecShareBean parseJsonData(String data) throws Exception {
        SpecShareBean entity = new SpecShareBean();
        try {
            JSONObject rootJson = new JSONObject(data);
            // A reply without "result" returns a bean with nothing set, not an error.
            if (rootJson.has("result")) {
                JSONObject resultJson = rootJson.getJSONObject("result");
                parseShareInfo(entity, resultJson.optJSONObject("shareinfo"));
            }
        } catch (JSONException e) {
            // Missing required spec keys end up here, but a Gson mapping failure is not a
            // JSONException and propagates unchanged.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return entity;
    }

    private void parseShareInfo(SpecShareBean entity, JSONObject jsonObject) throws JSONException {
        // An absent or empty shareinfo leaves share info and both spec lists unset on the bean.
        if (jsonObject != null && jsonObject.length() != 0) {
            ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
            // optString turns missing share fields into "" rather than null.
            shareInfoEntity.title = jsonObject.optString("title");
            shareInfoEntity.weixintitle = jsonObject.optString("weixintitle");
            shareInfoEntity.path = jsonObject.optString("path");
            shareInfoEntity.title = jsonObject.optString("title");
            shareInfoEntity.url = jsonObject.optString("url");
            shareInfoEntity.qrcode = jsonObject.optString("qrcode");
            entity.setShareInfo(shareInfoEntity);

            JSONArray speclistArry = jsonObject.optJSONArray("speclist");
            // An absent or empty speclist skips both setters, so the bean keeps whatever lists it
            // started with.
            if (speclistArry != null && speclistArry.length() > 0) {
                List<SpecEntity> specList = new ArrayList<>();
                List<SpecDetailEntity> specDetailList = new ArrayList<SpecDetailEntity>();
                for (int i = 0; i < speclistArry.length(); i+=1) {
                    JSONObject childJson = speclistArry.getJSONObject(i);
                    SpecEntity specEntity = new SpecEntity();
                    specEntity.setId(childJson.getInt("specid"));
                    specEntity.setName(childJson.getString("specname"));
                    specEntity.setSeriesId(childJson.getInt("seriesid"));
                    specEntity.setSeriesName(childJson.getString("seriesname"));
                    specEntity.setPrice(childJson.getString("price"));
                    specEntity.setImgurl(childJson.getString("image"));
                    specEntity.setPnglogo(childJson.getString("pnglogo"));
                    // detailinfo is optional, so the two lists can differ in length. With three
                    // specs where only the second has detailinfo, specList has 3 entries and
                    // specDetailList has 1, at index 0.
                    JSONObject detailinfoObject = childJson.optJSONObject("detailinfo");
                    if(detailinfoObject!=null) {
                        Gson gson = new Gson();
                        // The JSONObject is serialized back to text so that Gson can map it onto
                        // SpecDetailEntity by field name.
                        SpecDetailEntity sde = gson.fromJson(detailinfoObject.toString(),SpecDetailEntity.class);
                        specDetailList.add(sde);
                    }
                    specList.add(specEntity);
                }
                entity.setSpecInfos(specList);
                entity.setSpecBigData(specDetailList);
            }
        }
    }

    public void getSpecShareData(String specids, String cityid,
                          ResponseListener<SpecShareBean> responseListener){
        List<NameValuePair> listParams  = new LinkedListParams();
        listParams.add(new BasicNameValuePair("pm", "2"));
        listParams.add(new BasicNameValuePair("specids", specids));
        listParams.add(new BasicNameValuePair("cityid", cityid));
        URLFormatter formatter = new URLFormatter(
                URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL,
                listParams,
                "https://mobile.app.example/buycar123step_v9.9.0/cars/speccompareshare"
        );
        getData(formatter.getFormatUrl(), responseListener);
    }


    @Override
    public String getCacheKey() {
        // Keying by the full formatted URL gives each specids and cityid combination its own cache
        // entry.
        return getUrl();
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return AHBaseServant.ReadCachePolicy.ReadNetOnly;
    }
}
