// Stand-in for the host network library's switches (HTTP DNS, reverse proxy, anti-hijack): logged only; the stand-in requests go straight to their server.
package com.calbedor.net;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AHNetConfigs {
    private static final String TAG = "AHNetConfigs";
    private static final AHNetConfigs INSTANCE = new AHNetConfigs();

    public static AHNetConfigs getInstance() {
        return INSTANCE;
    }

    public void regist(Context context) {
        Log.d(TAG, "regist");
    }

    public void init(Context context) {
        Log.d(TAG, "init");
    }

    public void enableRuntimeLog(boolean enable) {
        Log.d(TAG, "runtime log " + enable);
    }

    public void enableDebugLog(boolean enable) {
        Log.d(TAG, "debug log " + enable);
    }

    public void setHttpDNSEnable(boolean enable) {
        Log.d(TAG, "http dns " + enable);
    }

    public void setReverseProxyEnable(boolean enable) {
        Log.d(TAG, "reverse proxy " + enable);
    }

    public void setAntiHijackEnable(boolean enable) {
        Log.d(TAG, "anti hijack " + enable);
    }

    public void setReverseProxys(String[] proxys) {
        Log.d(TAG, "reverse proxys " + Arrays.toString(proxys));
    }
}
