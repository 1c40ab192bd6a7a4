// Stand-in for the host app's React Native bundle updater: bundles are not downloaded here, so there is nothing to update.
package com.calbedor.mainlib.business.reactnative.utils;

import android.content.Context;

public class RNBundleUpdateManagerHelper {
    public static void init(Context context) {
    }
}
