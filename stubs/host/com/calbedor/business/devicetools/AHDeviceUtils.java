// Stand-in for the host app's device tools: the device id is the system's ANDROID_ID.
package com.calbedor.business.devicetools;

import android.content.Context;
import android.provider.Settings;

public class AHDeviceUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
