// Stand-in for the host app's location service: the chosen city and province come from the system properties carscontrast.cityid and carscontrast.provinceid (default 110100 / 110000); there is no GPS fix.
package com.calbedor.mainlib.common.location;

public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public int getChoseCityId() {
        return Integer.getInteger("carscontrast.cityid", 110100);
    }

    public int getChoseProvinceId() {
        return Integer.getInteger("carscontrast.provinceid", 110000);
    }

    /** Without a GPS fix the current city is the chosen one. */
    public String getCurrentCityId(boolean located) {
        return String.valueOf(getChoseCityId());
    }

    public String getCurrentLongitude() {
        return "";
    }

    public String getCurrentLatitude() {
        return "";
    }
}
