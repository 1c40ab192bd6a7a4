// Stand-in for the host app's network check: asks the connectivity service.
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbedor.mainlib.core.AHBaseApplication;

public class NetUtil {
    public static boolean CheckNetState() {
        ConnectivityManager manager = (ConnectivityManager) AHBaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
