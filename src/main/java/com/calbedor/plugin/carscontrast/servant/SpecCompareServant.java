/*
 * Requests car spec comparison data over HTTP and turns the JSON reply into a ContrastEntity
 * holding the spec list, comparison rows grouped by name, and filter conditions.
 * parseDataMakeCache reads the spec items first, because parseItems looks specs up by position
 * while it builds each row's values. It then parses param and config nodes, and select options and
 * conditions unless setFromAR(true) was called. setmPageKey, setmFromType and setFromAR only take
 * effect if they are called before the response is parsed. Cached replies are keyed by the request
 * URL.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.commontools.java.MD5Utils;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrast.bean.ConditionItemSubEntity;
import com.calbedor.plugin.carscontrast.bean.ContrastEntity;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.ParamSubItemInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.utils.CompareUtils;
import com.calbedor.plugin.carscontrast.utils.StartupRecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecCompareServant extends BaseServant<ContrastEntity> {
    public static final String AH100Key = "AH100";
    public static final String AfterSubsidyPriceFilterNameKey = "补贴后售价";
    public static final String AskPriceFilterNameKey = "参考价";
    public static final String GuidePriceFilterNameKey = "指导价";
    private String specids ;
    private String mCityId ;
    private String mSite ;
    private String mSeriesId ;
    /**
     * Node types passed to parseItems. parseItems tests the literal 2 for optional rows, so
     * NODE_SELECT must keep the value 2.
     */
    private static final int NODE_PARAM = 0;
    private static final int NODE_CONFIG = 1;
    private static final int NODE_SELECT = 2;
    /**
     * When true, each row that has values gets a trailing placeholder ParamInfo with id -100. Only
     * the boolean constructor can turn it off.
     */
    private boolean isAddSpaceItem = true;
    /**
     * Page key for StartupRecordHelper timing marks; it stays -1 unless setmPageKey is called.
     */
    private int mPageKey = -1;
    public void setmPageKey(int pageKey) {
        this.mPageKey = pageKey;
    }

    public SpecCompareServant(String seriesid, String specids, String cityId, String site) {
        this.specids = specids;
        this.mCityId = cityId;
        this.mSite = site;
        this.mSeriesId = seriesid;
    }

    /**
     * Leaves specids, city, site and series null, so getCompareDataWithSeriesId is the request
     * method here that supplies its own series and city.
     */
    public SpecCompareServant(boolean isAddSpaceItem) {
        this.isAddSpaceItem = isAddSpaceItem;
    }

    private String mFromType;

    public void setmFromType(String mFromType) {
        this.mFromType = mFromType;
    }

    @Override
    public ParseResult<ContrastEntity> parseDataMakeCache(String jsonTxt) throws ApiException {
        // Records the "t3" start only while its event value is still "0", then records the "t6"
        // start on every parse.
        if("0".equals(StartupRecordHelper.getEventValue(mPageKey, "t3"))){
            StartupRecordHelper.recordStart(mPageKey, "t3");
        }
        StartupRecordHelper.recordStart(mPageKey, "t6");
        ContrastEntity contrastEntity = new ContrastEntity();
        List<SpecEntity> specList = new ArrayList<SpecEntity>();
        Map<String, List<CompareEntity>> compareMap = new LinkedHashMap<String, List<CompareEntity>>();
        List<ConditionItemEntity> conditionConfigList = new ArrayList<>();

        try {
            JSONObject root = new JSONObject(jsonTxt);
            // A missing returncode throws and becomes ApiException -20002. Any code other than
            // "0", or a missing result, returns a ContrastEntity with empty lists and an empty map
            // instead of failing.
            if (root.getString("returncode").equals("0") && root.has("result")) {
                // 得到config节点
                JSONObject result = root.getJSONObject("result");
                // The order of specitems defines the column index. parseItems reads
                // specList.get(i) for the i-th value of each row, so every value array must be no
                // longer than this list.
                JSONArray specInfo = result.getJSONObject("specinfo").getJSONArray("specitems");
                for(int i = 0; i< specInfo.length(); i++){
                    JSONObject specObject = specInfo.getJSONObject(i);
                    SpecEntity specEntity = new SpecEntity();
                    // seriesid, specid and seriesname are required and throw when absent. specname
                    // and minprice fall back to "", and presell falls back to 0.
                    specEntity.setSeriesId(specObject.getInt("seriesid"));
                    specEntity.setId(specObject.getInt("specid"));
                    specEntity.setName(specObject.optString("specname"));
                    specEntity.setSeriesName(specObject.getString("seriesname"));
                    specEntity.setMinprice(specObject.optString("minprice"));
                    specEntity.setPresell(specObject.optInt("presell", 0));
                    JSONArray conditionArr = specObject.optJSONArray("condition");
                    if (conditionArr != null) {
                        List<String> conditionList = new ArrayList<>();
                        for (int j = 0; j < conditionArr.length(); j++) {
                            // String.valueOf accepts numbers and strings alike, so an entry 3 is
                            // stored as "3".
                            String conditionItem = String.valueOf(conditionArr.get(j));
                            conditionList.add(conditionItem);
                        }
                        specEntity.setCondition(conditionList);
                    }
                    //参考价信息
                    JSONObject askpriceinfo = specObject.optJSONObject("askpriceinfo");
                    // The askpriceinfo object is optional, but once it is present all six of its
                    // fields are required.
                    if(askpriceinfo != null) {
                        AskPriceInfoEntity askPriceInfoEntity = new AskPriceInfoEntity();
                        askPriceInfoEntity.setCanaskprice(askpriceinfo.getInt("canaskprice"));
                        askPriceInfoEntity.setType(askpriceinfo.getInt("type"));
                        askPriceInfoEntity.setAskpricetitle(askpriceinfo.getString("askpricetitle"));
                        askPriceInfoEntity.setAskpricesubtitle(askpriceinfo.getString("askpricesubtitle"));
                        askPriceInfoEntity.setAskpriceurl(askpriceinfo.getString("askpriceurl"));
                        askPriceInfoEntity.setCopa(askpriceinfo.getString("copa"));
                        specEntity.setPriceInfoEntity(askPriceInfoEntity);
                    }
                    specList.add(specEntity);
                }
                // compareMap is a LinkedHashMap, so groups keep the order param, then config, then
                // select, each in server order. A group name that repeats across nodes replaces
                // the earlier list under that key.
                parseItems(root, "paramitems", compareMap, specList, NODE_PARAM);
                parseItems(root, "configitems", compareMap, specList, NODE_CONFIG);
                // In AR mode the select rows and conditions are skipped, and conditionConfigList
                // stays empty.
                if (!mFromAR) {
                    parseItems(root, "selectconfig", compareMap, specList, NODE_SELECT);
                    parseConditions(root, conditionConfigList);
                }
            }

            contrastEntity.specList = specList;
            contrastEntity.compareMap = compareMap;
            contrastEntity.conditionConfigList = conditionConfigList;

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

        // Caching is enabled only when mFromType is exactly "-1". A null value or any other value
        // gives false, and calling equals on the literal avoids a null dereference.
        boolean shouldCache = "-1".equals(mFromType);
        return new ParseResult<ContrastEntity>(this, contrastEntity, shouldCache);
    }

    /**
     * 解析筛选条件
     */
    private void parseConditions(JSONObject root, List<ConditionItemEntity> conditionList) throws ApiException {

        try {
            // A missing conditionlist leaves the list empty. Inside each entry, typeid, index,
            // isselectmore, name and the list array are required.
            JSONArray conditionArray = root.getJSONObject("result").optJSONArray("conditionlist");
            if (conditionArray != null) {
                for (int i = 0; i < conditionArray.length(); i++) {
                    JSONObject conditionObj = conditionArray.getJSONObject(i);
                    ConditionItemEntity conditionEntity = new ConditionItemEntity();
                    conditionEntity.typeid = conditionObj.getInt("typeid");
                    conditionEntity.index = conditionObj.getInt("index");
                    conditionEntity.isselectmore = conditionObj.getInt("isselectmore");
                    conditionEntity.name = conditionObj.getString("name");
                    // typevalue is optional, and keyWord becomes "" when it is absent.
                    conditionEntity.keyWord = conditionObj.optString("typevalue");
                    JSONArray subArray = conditionObj.getJSONArray("list");
                    List<ConditionItemSubEntity> subList = new ArrayList<>();
                    if (subArray != null) {
                        for (int j = 0; j < subArray.length(); j++) {
                            JSONObject subItemObj = subArray.getJSONObject(j);
                            ConditionItemSubEntity subEntity = new ConditionItemSubEntity();
                            subEntity.id = subItemObj.getString("id");
                            subEntity.name = subItemObj.getString("name");
                            subList.add(subEntity);
                        }
                    }
                    conditionEntity.list = subList;
                    conditionList.add(conditionEntity);
                }
            }
        } catch (JSONException e) {
            // Wrapped with the same code -20002 that parseDataMakeCache uses, so callers see one
            // error kind for any malformed reply.
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }

    }

    /**
     * Reads result[parseName] as an array of groups, each with an itemtype name and items. Each
     * item becomes a CompareEntity whose params hold one ParamInfo per modelexcessids entry. Rows
     * with no values and groups with no remaining rows are dropped. A missing node array throws
     * ApiException.
     */
    protected void parseItems(JSONObject root, String parseName, Map<String, List<CompareEntity>> compareMap, List<SpecEntity> specList, int nodeType) throws ApiException {


        try {
            // 得到result下的parseName节点
            JSONObject result = root.getJSONObject("result");
            JSONArray configArray = result.getJSONArray(parseName);

            for (int k = 0; k < configArray.length(); k++) {
                // 得到某一个item
                JSONObject configObject = configArray.getJSONObject(k);
                String name = configObject.getString("itemtype");

                List<CompareEntity> configList = new ArrayList<CompareEntity>();
                JSONArray configArray1 = configObject.getJSONArray("items");
                for (int n = 0; n < configArray1.length(); n++) {
                    CompareEntity compareEntity = new CompareEntity();
                    JSONObject configObject1 = configArray1.getJSONObject(n);
                    // name为必填字段,缺失时抛出JSONException
                    configObject1.getString("name");
                    // Select rows are tagged by their position inside the group, so the third item
                    // gets "选装包_2".
                    if (nodeType == 2) { // 标记可选装备

                        compareEntity.setOptional(true);
                        compareEntity.setTagOptional("选装包_" + n);

                    }
                    // Every row shares the same specList instance, so a change to it shows in all
                    // rows.
                    compareEntity.setSpecEntitys(specList);
                    compareEntity.setParamId(configObject1.optString("id"));
                    compareEntity.setName(configObject1.getString("name"));
                    compareEntity.setVideoscheme(configObject1.optString("linkurl"));
                    compareEntity.setContentid(configObject1.optString("contentid"));
                    compareEntity.setPlaystarttime(configObject1.optString("playstarttime"));
                    JSONArray configValue = configObject1.getJSONArray("modelexcessids");
                    List<ParamInfo> params = new ArrayList<ParamInfo>();
                    for (int i = 0; i < configValue.length(); i++) {
                        ParamInfo paramsInfo = new ParamInfo();
                        paramsInfo.id = configValue.getJSONObject(i).getInt("id");
                        paramsInfo.videoid = configValue.getJSONObject(i).optString("videoid");
                        paramsInfo.videoscheme = configValue.getJSONObject(i).optString("linkurl");
                        paramsInfo.ah100linkurl = configValue.getJSONObject(i).optString("ah100url");
                        // For param and config nodes, a non-empty sublist fills subItemList and
                        // leaves name and priceinfo unset. Otherwise value becomes the display
                        // name. Either way presell is copied from the spec at the same index.
                        if(nodeType == NODE_CONFIG || nodeType == NODE_PARAM) {
                            if (configValue.getJSONObject(i).has("sublist") && configValue.getJSONObject(i).getJSONArray("sublist").length() > 0) {
                                JSONArray subItemArray = configValue.getJSONObject(i).getJSONArray("sublist");
                                List<ParamSubItemInfo> subItemInfoList = new ArrayList<ParamSubItemInfo>();

                                for (int j = 0; j < subItemArray.length(); j++) {
                                    ParamSubItemInfo subItemInfo = new ParamSubItemInfo();
                                    JSONObject subItemObj = subItemArray.getJSONObject(j);
                                    subItemInfo.name = subItemObj.getString("name");
                                    subItemInfo.value = subItemObj.getString("value");
                                    subItemInfo.priceinfo = subItemObj.optString("priceinfo");
                                    subItemInfoList.add(subItemInfo);
                                }
                                paramsInfo.subItemList = subItemInfoList;
                            }else{
                                paramsInfo.name = configValue.getJSONObject(i).getString("value");
                                paramsInfo.priceinfo = configValue.getJSONObject(i).optString("priceinfo");
                            }
                            paramsInfo.presell = specList.get(i).getPresell();
                        }else if(nodeType == NODE_SELECT) {
                            paramsInfo.name = configValue.getJSONObject(i).getString("value");
                            paramsInfo.tip = configValue.getJSONObject(i).getString("tip");
                            paramsInfo.priceinfo = configValue.getJSONObject(i).optString("priceinfo");
                        }
                        params.add(paramsInfo);
                    }

                    // The placeholder goes after the real values. With 3 specs, params holds 4
                    // entries and the last has id -100, and that full list is what
                    // checkCompareParams receives.
                    if (params.size() > 0) {
                        if (isAddSpaceItem) {
                            ParamInfo paramInfo = new ParamInfo();
                            paramInfo.id = -100;//末尾占位项
                            params.add(paramInfo);
                        }
                        compareEntity.setParams(params);
                        // Optional rows skip the sameness check, so their paramsSame keeps
                        // whatever default CompareEntity gives it.
                        if (!compareEntity.isOptional()) {
                            compareEntity.setParamsSame(CompareUtils.checkCompareParams(params));
                        }
                        configList.add(compareEntity);
                    }
                }
                if (configList.size() > 0) {
                    compareMap.put(name, configList);
                }
            }

        } catch (JSONException e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }

    }

    /**
     * 获取行背景标记(首尾行为true,中间行与首行相同时为true)
     */
    public HashMap<Integer, Boolean> updateItemBg(List<String> descs) {

        // Key 0 is always true and the last key is always true. For ["a","b","a","c"] the result
        // is {0:true, 1:false, 2:true, 3:true}. A one-element list sets key 0 twice, and an empty
        // list yields keys 0 and -1.
        HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();
        flags.put(0, true);
        for (int i = 1; i < descs.size() - 1; i++) {
            if (descs.get(0).equals(descs.get(i))) {
                flags.put(i, true);
            } else {
                flags.put(i, false);
            }
        }
        flags.put(descs.size() - 1, true);
        return flags;
    }


    // 获取车型对比参数配置数据
    public void getSpecCompareData(ResponseListener<ContrastEntity> responseListener) {

        // Parameters are added in a fixed order. pm and version are constants sent with every
        // request.
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("specids", specids));
        params.add(new BasicNameValuePair("cityid", mCityId));
        params.add(new BasicNameValuePair("site", mSite));
        params.add(new BasicNameValuePair("pm", "2"));
        params.add(new BasicNameValuePair("seriesid", mSeriesId));
        params.add(new BasicNameValuePair("version", "10.3.5"));
        // This request adds pm itself and passes EParamInfo.NULL, while the AR request passes
        // EParamInfo.PM and adds no pm pair.
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.NULL,
                params,
                "https://cars.api.example/carcfg/config/newspeccompare");
        // getData starts the request, and its reply is parsed through parseDataMakeCache before it
        // reaches the listener.
        getData(formatter.getFormatUrl(), responseListener);

    }

    // 获取AR车型对比参数配置数据
    public void getCompareDataWithSeriesId(String seriesid,
                                           String mCityId,
                                           ResponseListener<ContrastEntity> responseListener) {

        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesid));
        params.add(new BasicNameValuePair("cityid", mCityId));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM,
                URLFormatter.EParamInfo.PM,
                params,
                "https://cars.api.example/carcfg/config/arspecconfig");
        getData(formatter.getFormatUrl(), responseListener);

    }


    @Override
    public String getCacheKey() {
        // Any change in specids, city, site or series changes the URL, and with it the cache key.
        return MD5Utils.md5(getUrl());
    }

    @Override
    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadCacheAndNet;
    }

    @Override
    public int getCacheTimeSecond() {
        // 259200 seconds is 3 × 86400, which is three days.
        return 259200;
    }

    /**
     * Defaults to false. It is read only while parsing, so it must be set before the reply
     * arrives.
     */
    private boolean mFromAR;

    public void setFromAR(boolean fromAR) {
        mFromAR = fromAR;
    }

}
