/*
 * Requests the configuration channel data for one car series and turns the response into a
 * ConfigChannelEntity. getChannel builds the request, and parseData reads only the "result"
 * object, which it hands to GsonUitl.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.utils.GsonUitl;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConfigChannelServant extends BaseServant<ConfigChannelEntity> {

    @Override
    public ConfigChannelEntity parseData(String data) throws Exception {
        try {
            ConfigChannelEntity result = null;
            JSONObject json = new JSONObject(data);
            if (json.getInt("returncode") == 0 && json.has("result")) {
                // The "result" object is turned back into a string so that GsonUitl can map it
                // onto ConfigChannelEntity.
                result = GsonUitl.getObjectfromJson(ConfigChannelEntity.class, json.getJSONObject("result").toString());

            }
            return result;
        } catch (Exception e) {
            // Every failure here is rethrown as ApiException code -20002, whether it is bad JSON,
            // a missing "returncode" or a mapping error.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }


    /**
     * 获取细分车型配置列表
     *
     * @param seriesid             车系id
     * @param serieshassummaryconfig 是否需要summaryconfg字段
     * @param listener
     */
    public void getChannel(String seriesid, boolean serieshassummaryconfig, ResponseListener listener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesid));
        // The boolean goes over the wire as "1" or "0".
        params.add(new BasicNameValuePair("serieshassummaryconfig", serieshassummaryconfig ? "1" : "0"));
        URLFormatter mGetter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://cars.carsapi.example/carcfg/cfg/getconfigchannel");
        getData(mGetter.getFormatUrl(), listener);
    }
}
