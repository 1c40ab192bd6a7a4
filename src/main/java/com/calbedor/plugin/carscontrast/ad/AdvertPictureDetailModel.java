/*
 * An advert model that builds the request parameters for one advert slot from the device, the
 * location and the series being compared. It sends them through the inherited loadSDKAdvert and
 * forwards the first returned item to the view. setmSeriesIdAndName must be called before
 * loadAdvert, because the request is sent only when a series-name list is set. Results arrive in
 * onReceiveData, which passes on only an item that has a non-empty areaid.
 */
package com.calbedor.plugin.carscontrast.ad;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.advertlib.common.sdk.model.AdvertCommonModel;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdvertPictureDetailModel extends AdvertCommonModel {

    private AdvertView vAdvertSDKView;
    private String mSeriesId;
    private String mSeriesName;
	private String areaid;

    /**
     * Callback that receives the advert item to draw. The raw type lets any bean type through.
     */
    public interface AdvertView<V> {
        void fillAdvertUI(V advertSDKBean);
    }

    public AdvertPictureDetailModel(AdvertView vAdvertSDKView) {
        this.vAdvertSDKView = vAdvertSDKView;
    }

    /**
     * Series ids and names are comma-separated lists, such as "1,2" and "A,B". areaid is sent
     * unchanged.
     */
    public void setmSeriesIdAndName(String seriesId, String seriesnames,String areaid) {
        this.mSeriesId = seriesId;
        this.mSeriesName = seriesnames;
		this.areaid = areaid;
    }

    @Override
    public void onReceiveData(AdvertResultBean arBean, Object address) {
        // A null result or an empty list is ignored. Only the first item is used, and only when it
        // has an areaid and a view is attached.
        List<AdvertItemBean> list = arBean == null ? null : arBean.list;
        if(null != list && list.size() > 0){
            AdvertItemBean aBean = list.get(0);
            if(null != aBean && !TextUtils.isEmpty(aBean.areaid)) {
                if(null != vAdvertSDKView) {
                    vAdvertSDKView.fillAdvertUI(aBean);
                }
            }
        }
    }

    @Override
    public void onFailure(AHError error, Object address) {
        super.onFailure(error, address);
    }

    public void loadAdvert() {
        //补充参数
        HashMap<String, String> advertParams = new HashMap<>();
        advertParams.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        advertParams.put("areaid", areaid);
        // Concatenating with "" turns the chosen city id into a string.
        advertParams.put("city", "" + LocationHelperWrapper.getChoseCityId());
        advertParams.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        advertParams.put("lat", LocationHelper.getInstance().getCurrentLatitude());

		// The sets drop duplicates, so "A,A,B" becomes two entries. The rebuilt list follows
		// HashSet order, not input order.
		Set<String> wdSet = new HashSet<String>();
        // Nothing is sent when no series names were given, and the parameters gathered above are
        // discarded.
        if(!TextUtils.isEmpty(mSeriesName)){
            String[] wdSeriesName = mSeriesName.split(",");
            for(int i = 0; i < wdSeriesName.length; i++){
                String seriesName = wdSeriesName[i];
                wdSet.add(seriesName);
            }


			Set<String> seriesidSet = new HashSet<String>();
			// mSeriesId is read only inside this branch, so it must be non-null whenever names are
			// set.
			String[] seriesIds = mSeriesId.split(",");
			for (int i = 0; i < seriesIds.length; i++){
				String seriesId = seriesIds[i];
				seriesidSet.add(seriesId);
			}

			advertParams.put("series",getContrastSeriesIds(seriesidSet));
			advertParams.put("wd",getContrastSeriesIds(wdSet));
			advertParams.put("wdt","2000");
			advertParams.put("islistmodel","0");
			advertParams.put("gps_city",LocationHelper.getInstance().getCurrentCityId(false));
			advertParams.put("province",LocationHelper.getInstance().getChoseProvinceId() + "");

            loadSDKAdvert(advertParams);
        }

    }

	/**
	 * Joins the set with commas and then drops the trailing comma. For example, {"1","2"} gives
	 * "1,2", in the set's iteration order. A null or empty set returns "".
	 */
	private String getContrastSeriesIds(Set<String> seriesSet) {
		if(seriesSet == null || seriesSet.size() == 0){
			return "";
		}
		StringBuilder seriesIds = new StringBuilder();
		Iterator<String> iterator = seriesSet.iterator();
		while (iterator.hasNext()){
			String next =  iterator.next();
			seriesIds.append(next).append(",");
		}
		String str = seriesIds.toString();
		Log.d("111111",str);
		// The set is non-empty here, so the built string always ends with one comma to cut.
		str = str.substring(0,str.length()-1);
		return str;
	}


}
