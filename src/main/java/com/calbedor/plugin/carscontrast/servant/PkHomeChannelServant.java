/*
 * Requests the channel entries shown at the top of the contrast home page for a series and the
 * chosen city, and turns the reply into a list of channel items. getChannel builds the query and
 * passes the listener to getData; parseData maps result.channel into type, name and link fields.
 * It returns null instead of a list when the return code is non-zero or result or channel is
 * missing. Any parsing error is rethrown as ApiException -20002.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 1.首页顶部频道接口
 * 2.频道功能前端只做路由
 * </p>
 */

public class PkHomeChannelServant extends BaseServant<List<ConfigChannelEntity.ChannelItem>>{

    @Override
    public List<ConfigChannelEntity.ChannelItem> parseData(String data) throws Exception {
        try {
            JSONObject jObj = new JSONObject(data);
            // getInt throws when returncode is absent; the catch below turns that into an
            // ApiException.
            int retuenCode = jObj.getInt("returncode");
            if (retuenCode == 0) {
                if (!jObj.has("result")) return null;
                JSONObject result_json = jObj.getJSONObject("result");
                JSONArray channel_json = result_json.optJSONArray("channel");
                if (channel_json == null) return null;
                List<ConfigChannelEntity.ChannelItem> items = new ArrayList<ConfigChannelEntity.ChannelItem>();
                for (int i = 0; i < channel_json.length(); i++) {
                    JSONObject channel_json_item = channel_json.getJSONObject(i);
                    ConfigChannelEntity.ChannelItem item = new ConfigChannelEntity.ChannelItem();
                    // typeid falls back to 0, name falls back to 标题, and linkurl falls back to an
                    // empty string.
                    item.type = channel_json_item.optInt("typeid");
                    item.name = channel_json_item.optString("name", "标题");
                    item.scheme = channel_json_item.optString("linkurl");
                    items.add(item);
                }
                return items;
            } else {
                return null;
            }

        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }
    /**
     * The listener is a raw type, so the caller must expect a List of ChannelItem.
     */
    public void getChannel(String seriesid, ResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesid", seriesid));
        // The city id is read at call time and concatenated into a string.
        params.add(new BasicNameValuePair("cityid", "" + LocationHelperWrapper.getChoseCityId()));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://api.carsapp.example/carcfg/cars/getcomprerecomendserieschannel");
        getData(formatter.getFormatUrl(), responseListener);
    }

}
