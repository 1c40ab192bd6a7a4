/*
 * Routes car-comparison data requests to one servant object per request: each method builds a
 * fresh servant from its arguments and hands it the caller's listener, so results come back
 * through that listener rather than as return values. The manager holds no request state of its
 * own besides its single shared instance.
 */
package com.calbedor.plugin.carscontrast.servant;

import android.content.Context;

import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;

import java.util.List;
import java.util.Map;

public class CarRequestManager {

    /**
     * Created when the class loads; getInstance is synchronized so concurrent callers still share
     * this one object.
     */
    private static CarRequestManager mCarRequestManager = new CarRequestManager();

    public static synchronized CarRequestManager getInstance() {
        if (mCarRequestManager == null) {
            mCarRequestManager = new CarRequestManager();
        }
        return mCarRequestManager;
    }

    public void getSeriesList(Context context, String BrandId, boolean isInSale, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        SeriesServant servant = new SeriesServant(context, BrandId, isInSale);
        servant.getSeriesData(responseListener);
    }

    public void getInSaleSpecList(Context context, String brandId, String type, String seriesId, boolean isAllSpec, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        InSaleSpecServant servant = new InSaleSpecServant(context, brandId, type, seriesId, isAllSpec);
        servant.getInSaleSpecData(responseListener);
    }

    /**
     * Convenience overload that requests the full spec list by passing isAllSpec as true.
     */
    public void getInSaleSpecList(Context context, String brandId, String type, String seriesId, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        getInSaleSpecList(context, brandId, type, seriesId, true, responseListener);
    }

    public void getSpecCompare(Context context, String ids, String cityId, String site, ResponseListener<Map<String, List<CompareEntity>>> responseListener) {
        SpecCompareServant servant = new SpecCompareServant(context, ids, cityId, site);
        servant.getSpecCompareData(responseListener);
    }

    /**
     * Unlike the other requests, this takes no Context and builds its servant with no arguments,
     * while the type value is fixed here instead of supplied by the caller; the listener receives
     * a MultiMapEntity of CarSpecsEntity rather than a map of lists.
     */
    public void getInAndOutSaleSpecList(String brandId,String seriesId, boolean isAllSpec,ResponseListener<MultiMapEntity<CarSpecsEntity>> responseListener){
        InAndOutSaleSpecServant inAndOutSaleSpecServant = new InAndOutSaleSpecServant();
        inAndOutSaleSpecServant.getRequestParams(brandId,"0x001c",seriesId,isAllSpec,responseListener);
    }
}
