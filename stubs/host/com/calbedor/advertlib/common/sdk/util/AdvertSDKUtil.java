// Stand-in for the host app's advert SDK set-up: no ad is served, so there is nothing to set up.
package com.calbedor.advertlib.common.sdk.util;

import android.app.Application;

public class AdvertSDKUtil {
    public static void initAdvertSDK(Application application) {
    }
}
