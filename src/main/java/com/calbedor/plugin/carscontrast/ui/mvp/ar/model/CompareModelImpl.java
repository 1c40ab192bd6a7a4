/*
 * Fetches the comparison data for one car series on behalf of the AR compare screen. Each call to
 * getCompareDatas builds a new servant, flags it as AR, adds the currently chosen city id as a
 * string and passes the result or the failure straight to the caller's listener. Only the servant
 * from the most recent call is kept, so onDestroy releases that one request.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.model;

import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.bean.ContrastEntity;
import com.calbedor.plugin.carscontrast.servant.SpecCompareServant;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;

public class CompareModelImpl  implements IBaseModel{
    //获取车型对比数据
    private SpecCompareServant mSpecCompareServant;

    public void getCompareDatas(String mSeriesid, final SecureResponseListener<ContrastEntity> callback) {
        mSpecCompareServant = new SpecCompareServant(false);
        mSpecCompareServant.setFromAR(true);
        int cityid=LocationHelperWrapper.getChoseCityId();
        // The city id is sent as text, so a city id of 110100 goes out as "110100".
        mSpecCompareServant.getCompareDataWithSeriesId(mSeriesid, cityid+"", new ResponseListener<ContrastEntity>() {

            @Override
            public void onReceiveData(ContrastEntity contrastEntity, EDataFrom eDataFrom, Object o) {
                callback.onReceiveData(contrastEntity, eDataFrom, o);
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                callback.onFailure(ahError, o);
            }
        });

    }

    /**
     * Releases only the servant from the latest call; a request started earlier whose servant has
     * since been replaced is not released here.
     */
    public void onDestroy(){
        RequestUtil.releaseRequest(mSpecCompareServant);
    }
}
