// Stand-in for the host app's advert SDK model: no ad is served, so a request is made nowhere and no result arrives.
package com.calbedor.advertlib.common.sdk.model;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.error.AHError;

import java.util.Map;

public abstract class AdvertCommonModel {

    public abstract void onReceiveData(AdvertResultBean result, Object address);

    public void onFailure(AHError error, Object address) {
    }

    protected void loadSDKAdvert(Map<String, String> params) {
    }
}
