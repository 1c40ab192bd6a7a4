/*
 * Requests recommended cars for a series, tagged with a source code and this device's id, and maps
 * the reply's result object into a RemmendBigEntity through Gson. getRecommBigData builds the
 * query and hands the listener to getData. parseData returns null for a non-zero return code or a
 * missing result. It wraps any failure, including Gson mapping errors, in ApiException -20002.
 */
package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrast.utils.GsonUitl;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 * <p>获取智能大数据推荐车型</p>
 */
public class RecommendBigDataServant extends BaseServant<RemmendBigEntity> {

    public static final String TAG = "RecommendBigDataServant";

    @Override
    public RemmendBigEntity parseData(String data) throws Exception {
        try {
            // This stays null when returncode is non-zero, so that case also returns null.
            RemmendBigEntity operateEntity = null;
            JSONObject jObj = new JSONObject(data);
            int retuenCode = jObj.getInt("returncode");
            if (retuenCode == 0) {
                if (!jObj.has("result")) return null;
                JSONObject result_json = jObj.getJSONObject("result");
                // The result object is converted back to text so the Gson helper can map it as a
                // whole onto the entity class.
                operateEntity = GsonUitl.getObjectfromJson(RemmendBigEntity.class,result_json.toString());
            }
            return operateEntity;
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * 获取智能大数据推荐车型
     *
     * @param seriesid   车系id
     * @param from       来源
     * @param responseListener
     */
    public void getRecommBigData(String seriesid, int from, ResponseListener responseListener) {
        List<NameValuePair> params = new LinkedListParams();
        // Concatenation turns a null seriesid into the text "null".
        params.add(new BasicNameValuePair("seriesid", ""+seriesid));
        params.add(new BasicNameValuePair("from", ""+from));
        // The device id comes from the plugin's application context.
        params.add(new BasicNameValuePair("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext())));
        URLFormatter formatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, params, "https://api.carsapp.example/carcfg/cars/getuserrecommendinfo");
        getData(formatter.getFormatUrl(), responseListener);
    }
}
