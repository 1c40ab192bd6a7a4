package com.calbedor.plugin.carscontrast.servant;

import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.LinkedListParams;
import com.calbedor.plugin.carscontrast.constant.UrlConstant;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends a user's correction of one parameter value (参数纠错) to the feedback address, as a form
 * POST.
 */
public class CommitParamEditServant extends BaseServant<CommonResultEntity> {

    /**
     * The answer carries only its returncode; 0 means the feedback was taken. Any parse failure
     * is rethrown as ApiException -20002.
     */
    @Override
    public CommonResultEntity parseData(String data) throws Exception {
        try {
            CommonResultEntity entity = new CommonResultEntity();
            entity.setReturnCode(new JSONObject(data).getInt("returncode"));
            return entity;
        } catch (Exception e) {
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }

    /**
     * @param seriesname   车系名
     * @param specname     车型名
     * @param configitem   参数项名
     * @param officialdesc 页面上的官方值
     * @param suggestdesc  用户建议的值
     */
    public void commitParam(String seriesname, String specname, String configitem, String officialdesc,
                            String suggestdesc, ResponseListener<CommonResultEntity> listener) {
        List<NameValuePair> params = new LinkedListParams();
        params.add(new BasicNameValuePair("seriesname", seriesname));
        params.add(new BasicNameValuePair("specname", specname));
        params.add(new BasicNameValuePair("configitem", configitem));
        params.add(new BasicNameValuePair("officialdesc", officialdesc));
        params.add(new BasicNameValuePair("suggestdesc", suggestdesc));
        postData(UrlConstant.URL_COMMIT_PARAM_FEEDBACK, params, listener);
    }
}
