// Stand-in for the host app's data bridge between plug-ins: the answer is the content resolver's type for the URI.
package com.calbedor.mainlib.common.helper;

import android.net.Uri;

import com.calbedor.mainlib.core.AHBaseApplication;

public class PluginDataHelper {
    /** The provider's JSON answer, or null if no provider serves the URI. */
    public static String getData(Uri uri) {
        return AHBaseApplication.getInstance().getContentResolver().getType(uri);
    }
}
