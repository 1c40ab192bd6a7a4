package com.calbedor.plugin.carscontrast.utils;

import com.calbedor.mainlib.common.location.LocationHelper;

/**
 * The city and province the user chose in the host.
 */
public class LocationHelperWrapper {

    public static int getChoseCityId() {
        return LocationHelper.getInstance().getChoseCityId();
    }

    public static int getChoseProvinceId() {
        return LocationHelper.getInstance().getChoseProvinceId();
    }
}
