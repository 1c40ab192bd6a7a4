// Stand-in for the host app's cached user data: the chosen city comes from the location stand-in.
package com.calbedor.mainlib.common.constant;

import com.calbedor.mainlib.common.location.LocationHelper;

public class DataCache {
    public static int getMycityid() {
        return LocationHelper.getInstance().getChoseCityId();
    }
}
