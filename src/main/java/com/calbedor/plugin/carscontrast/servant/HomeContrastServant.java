/*
 * Requests the car-comparison home data for several specs and splits each spec's JSON into the
 * display cards the comparison page shows. setParams stores the spec ids, city and province, and
 * getHomeCompareData then sends them. parseData makes one HomeContrastEntity per element of
 * "result" and fills it through a fixed sequence of helper parsers. Each helper builds a card
 * object, gives it a title and CardType, and attaches it to the entity. Most helpers require their
 * JSON key, so one missing section fails the whole response.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrast.bean.contrast.ProvinceBean;
import com.calbedor.plugin.carscontrast.bean.contrast.QRCodeInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabInfo;
import com.calbedor.plugin.carscontrast.ui.adapter.factory.CardType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 车型对比页面的整体数据解析
 *
 */
public class HomeContrastServant extends BaseServant<List<HomeContrastEntity>> {
    /**
     * Passed to the server as given. This class neither splits nor checks the string.
     */
    private String specids;
    private String mCityId;//城市id
    private String mProvinceid;

    /**
     * Must be called before getHomeCompareData. Otherwise the three request parameters are built
     * from null fields.
     */
    public void setParams(String specids, String cityId, String provinceid) {
        this.specids = specids;
        mCityId = cityId;
        mProvinceid = provinceid;
    }


    @Override
    public List<HomeContrastEntity> parseData(String s) throws Exception {
        List<HomeContrastEntity> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rootItem = jsonArray.getJSONObject(i);
                    HomeContrastEntity homeContrastEntity = new HomeContrastEntity();
                    // parseSpecInfo has to run first. The dealer, koubei, tab and params parsers
                    // read getSpecEntity(), and they would get nothing before it is set.
                    parseSpecInfo(rootItem, homeContrastEntity);//-------车型信息
                    parseDealerInfo(rootItem, homeContrastEntity);//------车价信息
                    parseKoubeiInfo(rootItem, homeContrastEntity);//-------口碑分
                    parseHedgeInfo(rootItem, homeContrastEntity);//------保值率
                    parseTabsInfo(rootItem, homeContrastEntity);//详情tab分组
                    parseParamsInfo(rootItem, homeContrastEntity);//----------车系参数；
                    // These two cards are fixed local entries with no JSON behind them, added to
                    // every entity.
                    parseSingleInfo(homeContrastEntity);
                    parseSingleSaveInfo(homeContrastEntity);
                    // Only the QR code card is optional. Every other section must be present in
                    // each item.
                    parseQRCodeInfo(rootItem, homeContrastEntity);
                    parseEvaluateInfo(rootItem, homeContrastEntity);
                    parseRecommSeries(rootItem, homeContrastEntity);
                    parseFollowProvince(rootItem, homeContrastEntity);
                    result.add(homeContrastEntity);
                }
            }

        } catch (JSONException e) {
            // Only JSONException is rethrown as ApiException -20002. A ClassCastException from a
            // cast in a helper, when a key holds the wrong JSON type, passes through unwrapped.
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return result;
    }

    /**
     * 添加全部配置对比项
     *
     * @param homeContrastEntity
     */
    private void parseSingleInfo(HomeContrastEntity homeContrastEntity) {
        SingleInfo singleInfo = new SingleInfo();
        singleInfo.setInfo("全部配置对比");
        // Module type 1 marks the full-configuration comparison entry, and parseSingleSaveInfo
        // uses 0 for its save entry. Both carry CardType.SingleItem.
        singleInfo.setModuleType(1);
        singleInfo.title="全部配置对比";
        singleInfo.cardType = CardType.SingleItem;
        homeContrastEntity.setSingleInfo(singleInfo);
    }

    private void parseSingleSaveInfo(HomeContrastEntity homeContrastEntity) {
        SingleInfo singleInfo = new SingleInfo();
        singleInfo.setInfo("保存到手机");
        singleInfo.setModuleType(0);
        singleInfo.title="保存到手机";
        singleInfo.cardType = CardType.SingleItem;
        // Stored through setLastSingleInfo, a separate slot from the one parseSingleInfo fills.
        homeContrastEntity.setLastSingleInfo(singleInfo);
    }

    private void parseQRCodeInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Without "dimensioninfo" the QR code field on the entity stays unset. When the key is
        // present, its title, subtitle and imageurl are all required.
        if (rootItem.has("dimensioninfo")) {
            JSONObject jsonObject = (JSONObject) rootItem.get("dimensioninfo");
            QRCodeInfo qrCodeInfo = new QRCodeInfo();
            qrCodeInfo.setQrtitle(jsonObject.getString("title"));
            qrCodeInfo.setSubtitle(jsonObject.getString("subtitle"));
            qrCodeInfo.setImageUrl(jsonObject.getString("imageurl"));
            qrCodeInfo.title="二维码";
            qrCodeInfo.cardType= CardType.QRCode;
            homeContrastEntity.setqRCodeInfo(qrCodeInfo);
        }
    }

    /**
     * 车系参数数据解析
     *
     * @param rootItem
     * @param homeContrastEntity
     * @throws JSONException
     */
    private void parseParamsInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Each "paramitems" entry becomes one ParamsItem holding its name/value/isint rows.
        // "isint" is kept as a string.
        JSONArray paramsArray = (JSONArray) rootItem.get("paramitems");
        ParamGroupInfo paramGroupInfo = new ParamGroupInfo();
        List<ParamsItem> paramsItems = new ArrayList<>();
        for (int j = 0; j < paramsArray.length(); j++) {
            JSONObject json = paramsArray.getJSONObject(j);
            ParamsItem paramsInfo = new ParamsItem();
            paramsInfo.setItemtype(json.getString("itemtype"));
            paramsInfo.setItemkey(json.getString("itemkey"));
            JSONArray items = (JSONArray) json.get("items");
            List<ParamsItem.ItemsBean> itemsBeans = new ArrayList<>();
            for (int k = 0; k < items.length(); k++) {
                JSONObject item = items.getJSONObject(k);
                ParamsItem.ItemsBean itemsBean = new ParamsItem.ItemsBean();
                itemsBean.setName(item.getString("name"));
                itemsBean.setValue(item.getString("value"));
                itemsBean.setIsInt(item.getString("isint"));
                itemsBeans.add(itemsBean);
            }
            paramsInfo.setItems(itemsBeans);
            paramsItems.add(paramsInfo);
        }
        paramGroupInfo.setItems(paramsItems);
        paramGroupInfo.title="配 置 差 异";
        paramGroupInfo.cardType= CardType.Config;
        // The card id is the spec id turned into a string. For example, spec id 1234 becomes
        // "1234".
        paramGroupInfo.id=homeContrastEntity.getSpecEntity().getId()+"";
        homeContrastEntity.setParamGroupInfo(paramGroupInfo);
    }

    /**
     * 详情 tab 分组 信息
     *
     * @param rootItem
     * @param homeContrastEntity 车型对比的所有item信息实体类
     * @throws JSONException
     */
    private void parseTabsInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Each "moretabinfo" entry needs name, icon and an integer typeid. A non-numeric typeid
        // makes getInt throw.
        JSONArray moreTabInfos = (JSONArray) rootItem.get("moretabinfo");
        TabGroupInfo tabGroupInfo = new TabGroupInfo();
        List<TabInfo> tabInfo = new ArrayList<>();
        for (int j = 0; j < moreTabInfos.length(); j++) {
            JSONObject json = moreTabInfos.getJSONObject(j);
            TabInfo tab = new TabInfo();
            tab.setName(json.getString("name"));
            tab.setIcon(json.getString("icon"));
            tab.setTypeid(json.getInt("typeid"));
            tabInfo.add(tab);
        }
        tabGroupInfo.setTabGroup(tabInfo);
        // The tab group holds the same SpecEntity object as the parent entity, so changes to one
        // show in the other.
        tabGroupInfo.setSpecEntity(homeContrastEntity.getSpecEntity());
        tabGroupInfo.title="了 解 更 多";
        tabGroupInfo.cardType= CardType.AboutMore;
        homeContrastEntity.setMoretabinfo(tabGroupInfo);
    }

    /**
     * 保值率信息解析
     *
     * @param rootItem
     * @param homeContrastEntity 车型对比的所有item信息实体类
     * @throws JSONException
     */
    private void parseHedgeInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        JSONObject jsonObject = (JSONObject) rootItem.get("sscinfo");
        HedgeInfo hedgeInfo = new HedgeInfo();
        hedgeInfo.setPrice(jsonObject.getString("price"));
        hedgeInfo.setHedge(jsonObject.getString("hedge"));
        hedgeInfo.setSscurl(jsonObject.getString("sscurl"));
        hedgeInfo.setMorehedge(jsonObject.getString("morehedge"));
        // Only "assessment" is read with optString, so it may be absent. The other four hedge
        // fields are required.
        hedgeInfo.setAssessment(jsonObject.optString("assessment"));
        hedgeInfo.title="保 值 率";
        hedgeInfo.cardType= CardType.HedgeRate;
        homeContrastEntity.setHedgeInfo(hedgeInfo);
    }

    /**
     * 口碑分
     *
     * @param rootItem
     * @param homeContrastEntity 车型对比的所有item信息实体类
     * @throws JSONException
     */
    private void parseKoubeiInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        JSONObject jsonObject = (JSONObject) rootItem.get("koubeiinfo");
        KoubeiInfo koubeiInfo = new KoubeiInfo();
        koubeiInfo.setSorce(jsonObject.getString("sorce"));
        koubeiInfo.setTags(jsonObject.getString("tags"));
        // The card shares the spec reference, as the tab and dealer cards do.
        koubeiInfo.setSpecEntity(homeContrastEntity.getSpecEntity());
        koubeiInfo.title="用 户 口 碑";
        koubeiInfo.cardType= CardType.KouBei;
        homeContrastEntity.setKoubeiInfo(koubeiInfo);
    }

    /**
     * 车价解析
     *
     * @param rootItem
     * @param homeContrastEntity 车型对比的所有item信息实体类
     * @throws JSONException
     */
    private void parseDealerInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        JSONObject jsonObject = (JSONObject) rootItem.get("dealerinfo");
        DealerInfo dealerInfo = new DealerInfo();
        dealerInfo.setAllprice(jsonObject.getString("allprice"));
        dealerInfo.setPrice(jsonObject.getString("price"));
        dealerInfo.setMinprice(jsonObject.getString("minprice"));
        // "type" and "canaskprice" are read as ints, and the remaining dealer fields as strings.
        dealerInfo.setType(jsonObject.getInt("type"));
        dealerInfo.setBtntitle(jsonObject.getString("btntitle"));
        dealerInfo.setBtnurl(jsonObject.getString("btnurl"));
        dealerInfo.setCanaskprice(jsonObject.getInt("canaskprice"));
        dealerInfo.setDealersubinfo(jsonObject.getString("dealersubinfo"));
        dealerInfo.setCopa(jsonObject.getString("copa"));
        dealerInfo.title="购 车 预 算";
        dealerInfo.cardType= CardType.Budget;
        dealerInfo.setSpecEntity(homeContrastEntity.getSpecEntity());
        homeContrastEntity.setDealerInfo(dealerInfo);

    }

    /**
     * 车型信息解析
     *
     * @param rootItem
     * @param homeContrastEntity 车型对比的所有item信息实体类
     * @throws JSONException
     */
    private void parseSpecInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        JSONObject specinfo = (JSONObject) rootItem.get("specinfo");
        SpecEntity specEntity = new SpecEntity();
        // The spec id comes from the item itself, not from "specinfo". Both objects must exist.
        specEntity.setId(rootItem.getInt("specid"));
        specEntity.setName(specinfo.getString("specname"));
        specEntity.setSeriesId(specinfo.getInt("seriesid"));
        specEntity.setSeriesName(specinfo.getString("serisename"));
        specEntity.setImgurl(specinfo.getString("carsimage"));
        specEntity.setBrandid(specinfo.getInt("brandid"));
        specEntity.setBrandName(specinfo.getString("brandname"));
        homeContrastEntity.setSpecEntity(specEntity);
    }

    /**
     * 专业评测解析
     *
     * @param rootItem
     * @param homeContrastEntity
     * @throws JSONException
     */
    private void parseEvaluateInfo(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Builds the review-article card from "newsinfo", keeping the array order. An empty array
        // gives a card with an empty list.
        ArticleListInfo articleListInfo = new ArticleListInfo();
        List<ArticleEntity> list = new ArrayList<>();
        //评测文章的解析
        JSONArray jsonArray = (JSONArray) rootItem.get("newsinfo");
        for (int i = 0; i < jsonArray.length(); i++) {
            // The element is cast directly, so a non-object entry throws ClassCastException, which
            // parseData does not wrap.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            ArticleEntity articleEntity = new ArticleEntity();
            articleEntity.setNewsid(jsonObject.getString("newsid"));
            articleEntity.setTitle(jsonObject.getString("title"));
            articleEntity.setImage(jsonObject.getString("image"));
            articleEntity.setReplycount(jsonObject.getString("replycount"));
            articleEntity.setPublishtime(jsonObject.getString("publishtime"));
            list.add(articleEntity);
        }
        articleListInfo.setList(list);
        articleListInfo.title="专  业  评  测";
        articleListInfo.cardType= CardType.EVALUATE;
        homeContrastEntity.setArticleListInfo(articleListInfo);
    }

    /**
     * 推荐车系解析
     *
     * @param rootItem
     * @param homeContrastEntity
     * @throws JSONException
     */
    private void parseRecommSeries(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Each "recomseries" entry becomes a SeriesEntity. "pricerange" is stored through
        // setPricebetween.
        RecommSeriesInfo recommSeriesInfo = new RecommSeriesInfo();
        List<SeriesEntity> list = new ArrayList<>();
        //推荐车系的解析
        JSONArray jsonArray = (JSONArray) rootItem.get("recomseries");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            SeriesEntity seriesEntity = new SeriesEntity();
            seriesEntity.setSeriesId(jsonObject.getInt("seriesid"));
            seriesEntity.setName(jsonObject.getString("seriesname"));
            seriesEntity.setKoubeiScore(jsonObject.getString("koubeiscore"));
            seriesEntity.setPricebetween(jsonObject.getString("pricerange"));
            seriesEntity.setImgUrl(jsonObject.getString("imgurl"));
            list.add(seriesEntity);
        }
        recommSeriesInfo.setList(list);
        recommSeriesInfo.title="推  荐  车  系";
        recommSeriesInfo.cardType= CardType.RecomSeries;
        homeContrastEntity.setRecommSeriesInfo(recommSeriesInfo);
    }

    /**
     * 各地关注度解析
     *
     * @param rootItem
     * @param homeContrastEntity
     * @throws JSONException
     */
    private void parseFollowProvince(JSONObject rootItem, HomeContrastEntity homeContrastEntity) throws JSONException {
        // Each "provinceattentioninfo" entry needs an integer provinceid and provinceattention.
        // They are stored as the province id and its attention value.
        FollowCityInfo followCityInfo = new FollowCityInfo();
        List<ProvinceBean> list = new ArrayList<>();
        //各地关注度
        JSONArray jsonArray = (JSONArray) rootItem.get("provinceattentioninfo");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            ProvinceBean bean = new ProvinceBean();
            bean.setProvinceid(jsonObject.getInt("provinceid"));
            bean.setProvincename(jsonObject.getString("provincename"));
            bean.setAttention(jsonObject.getInt("provinceattention"));
            list.add(bean);
        }
        followCityInfo.setList(list);
        followCityInfo.title="各  地  关  注  度";
        followCityInfo.cardType= CardType.FollowCity;
        homeContrastEntity.setFollowCityInfo(followCityInfo);
    }

    /**
     * 请求车型对比首页数据
     *
     * @param responseListener
     */
    public void getHomeCompareData(ResponseListener<List<HomeContrastEntity>> responseListener) {
        List<NameValuePair> param = new LinkedListParams();
        // "pm" is added here as an ordinary parameter, and EParamInfo.NULL is passed to the
        // formatter. The other requests instead pass EParamInfo.PM.
        param.add(new BasicNameValuePair("pm", "2"));
        param.add(new BasicNameValuePair("specids", specids));
        param.add(new BasicNameValuePair("cityid", mCityId));
        param.add(new BasicNameValuePair("provinceid", mProvinceid));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, param, "https://cars.carsapi.example/compare_v8.4.5/cars/speccomparefirstpage.ashx");
        getData(urlFormatter.getFormatUrl(), responseListener);
    }


    @Override
    public Object getTag() {
        return super.getTag();
    }
}
