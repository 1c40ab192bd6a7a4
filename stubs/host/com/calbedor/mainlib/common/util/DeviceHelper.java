// Stand-in for the host app's device helper: the device id stands for the IMEI.
package com.calbedor.mainlib.common.util;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.mainlib.core.AHBaseApplication;

public class DeviceHelper {
    public static String getIMEI() {
        return AHDeviceUtils.getDeviceId(AHBaseApplication.getInstance());
    }
}
