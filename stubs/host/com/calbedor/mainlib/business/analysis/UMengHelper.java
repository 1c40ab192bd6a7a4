// Stand-in for the host app's third-party event counter: logged only.
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

public class UMengHelper {
    public static void addUMengCount(String event, String label) {
        Log.d("UMengHelper", event + " " + label);
    }
}
