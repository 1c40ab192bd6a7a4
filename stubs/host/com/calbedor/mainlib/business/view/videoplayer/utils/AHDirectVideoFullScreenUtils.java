// Stand-in for the host app's video player library: the plain video view never goes full screen, so there is no full-screen state to restore.
package com.calbedor.mainlib.business.view.videoplayer.utils;

import android.app.Activity;
import android.os.Bundle;

public class AHDirectVideoFullScreenUtils {
    public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }
}
