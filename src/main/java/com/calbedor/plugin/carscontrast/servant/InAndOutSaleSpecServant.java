/*
 * Fetches the spec (trim) list of one car series and splits it into on-sale and off-sale groups
 * for the contrast screen. getRequestParams records the brand and series ids in fields, sends the
 * type and seriesid query and hands the listener to getData. parseData later reads those fields
 * and stamps them onto every parsed entity, so it depends on a prior getRequestParams call on the
 * same instance. The result is two insertion-ordered maps from group name to spec list: one built
 * from result.list and one from result.otherlist.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加对比车型所对应的接口实体类(包括停产和在售)
 */
public class InAndOutSaleSpecServant extends BaseServant<MultiMapEntity<CarSpecsForContrastEntity>> {

    /**
     * Set only by getRequestParams and copied onto every entity that parseData builds; it stays
     * null if parseData runs before any request.
     */
    private String brandId;

    private String seriesId;

    public static final String INSALE = "0x000c"; //在售

    public static final String OUTSALE = "0x0010"; //停售

    public static final String INANDOUTSALE = "0x001c"; //在售停售

    public static final String ALL = "0x001f";

    public InAndOutSaleSpecServant(){
    }

    /**
     *
     * 获取在售、停售车型列表
     * @param brandid       品牌id
     * @param seriesType	在售还是停售 在售：0x000c,停售：0x0010， 全部：0x001f,
     * @param seriesid      车系id
     * @param enerygyId     未使用
     * @param responseListener
     */
    public void getRequestParams(String brandid,String seriesType,String seriesid,int enerygyId,
                                 ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>> responseListener) {
        // Both ids are kept on the instance because parseData receives only the JSON text and
        // needs them to fill each entity.
        this.brandId = brandid;
        this.seriesId = seriesid;
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("type",seriesType));
        params.add(new BasicNameValuePair("seriesid",seriesid));
        // The seriesType value goes out unchanged as the type parameter; only seriesid identifies
        // the series, and brandid is not sent.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://api.carsapp.example/dealer_v8.4.5/dealer/SpecsList.ashx");
        getData(formatter.getFormatUrl(), responseListener);
    }


    @Override
    public MultiMapEntity<CarSpecsForContrastEntity> parseData(String jsonTxt) throws JSONException {
        LogUtil.i("SpecMainActivity","jsonTxt = "+jsonTxt);
        //添加到实体里面的集合
        MultiMapEntity<CarSpecsForContrastEntity> multiMapEntity = new MultiMapEntity<CarSpecsForContrastEntity>();

        Map<String,List<CarSpecsForContrastEntity>> insaleSpecMap = new LinkedHashMap<String,List<CarSpecsForContrastEntity>>(); //在售

        Map<String,List<CarSpecsForContrastEntity>> outSaleSpecMap = new LinkedHashMap<String,List<CarSpecsForContrastEntity>>();//停售

        // getJSONObject and getJSONArray throw JSONException when a key is missing, so result,
        // list and otherlist must all be present or the whole parse fails.
        JSONObject obj = new JSONObject(jsonTxt);
        JSONObject result = obj.getJSONObject("result");
        JSONArray list = result.getJSONArray("list");
        JSONArray otherlist = result.getJSONArray("otherlist");

        //在售
        for (int i = 0; i < list.length(); i++) {
            JSONObject listObject = list.getJSONObject(i);
            JSONArray specArray = listObject.getJSONArray("speclist");
            List<CarSpecsForContrastEntity> specList = new ArrayList<CarSpecsForContrastEntity>();
            //添加到集合里面的新List
            //遍历speclist
            for (int j = 0; j < specArray.length(); j++) {
                JSONObject specObject = specArray.getJSONObject(j);
                CarSpecsForContrastEntity specEntity = new CarSpecsForContrastEntity();
                specEntity.setId(specObject.getInt("id"));
                specEntity.setName(specObject.getString("name"));
                specEntity.setPrice(specObject.getString("price"));
                specEntity.setDescription(specObject.getString("description"));
                specEntity.setStructure(specObject.getString("structure"));
                // Only on-sale specs get a price tip, and it defaults to 厂商指导价 when the field is
                // absent.
                specEntity.setPricetips(specObject.optString("pricetips","厂商指导价"));
                if (specObject.has("paramisshow")) {
                    // paramisshow is read as a string and parsed: "1" sets "true", "0" sets
                    // "false", and any other number leaves the field unset. A non-numeric value
                    // makes Integer.parseInt throw NumberFormatException, which ends the parse.
                    if (1 == Integer.parseInt(specObject.getString("paramisshow"))) {
                        specEntity.setParamIsShow("true");
                    } else if (Integer.parseInt(specObject.getString("paramisshow")) == 0) {
                        specEntity.setParamIsShow("false");
                    }
                }
                specEntity.setBrandId(brandId);
                specEntity.setSeriesId(seriesId);
                // optInt yields 0 when iswaitsell is missing.
                specEntity.setIswaitsell(specObject.optInt("iswaitsell"));
                specList.add(specEntity);
            }
            // Groups are keyed by name, so a repeated name replaces the earlier list while keeping
            // its first position in the LinkedHashMap.
            insaleSpecMap.put(listObject.getString("name"), specList);
        }

        //停售
        for (int i = 0; i < otherlist.length(); i++) {
            JSONObject listObject = otherlist.getJSONObject(i);
            listObject.optString("type");
            JSONArray specArray = listObject.getJSONArray("speclist");
            List<CarSpecsForContrastEntity> specList = new ArrayList<CarSpecsForContrastEntity>();
            //添加到集合里面的新List
            //遍历speclist
            for (int j = 0; j < specArray.length(); j++) {
                JSONObject specObject = specArray.getJSONObject(j);
                CarSpecsForContrastEntity specEntity = new CarSpecsForContrastEntity();
                // Off-sale specs get the same core fields as on-sale ones but no price tip and no
                // iswaitsell value.
                specEntity.setId(specObject.getInt("id"));
                specEntity.setName(specObject.getString("name"));
                specEntity.setPrice(specObject.getString("price"));
                specEntity.setDescription(specObject.getString("description"));
                specEntity.setStructure(specObject.getString("structure"));
                if (specObject.has("paramisshow")) {
                    if (1 == Integer.parseInt(specObject.getString("paramisshow"))) {
                        specEntity.setParamIsShow("true");
                    } else if (Integer.parseInt(specObject.getString("paramisshow")) == 0) {
                        specEntity.setParamIsShow("false");
                    }
                }
                specEntity.setBrandId(brandId);
                specEntity.setSeriesId(seriesId);
                specList.add(specEntity);
            }
            outSaleSpecMap.put(listObject.getString("name"), specList);

        }
        // The on-sale and off-sale maps are always set, and each is empty when its array is empty.
        multiMapEntity.setIsOnSaleMap(insaleSpecMap);
        multiMapEntity.setNoOnSaleMap(outSaleSpecMap);
        return multiMapEntity;
    }

    /**
     * The same fixed key is returned for every series and type.
     */
    public String getCachekey() {
        return "SpecRequest";
    }

}
