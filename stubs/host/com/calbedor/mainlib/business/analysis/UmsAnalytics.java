// Stand-in for the host app's analytics: events and page views are logged only; no user is signed in (id 0).
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

public class UmsAnalytics {
    private static final String TAG = "UmsAnalytics";

    public static int getUserId() {
        return 0;
    }

    public static void postEventWithParams(String event, UmsParams params) {
        Log.d(TAG, "click " + event + " " + params);
    }

    public static void postEventWithShowParams(String event, UmsParams params) {
        Log.d(TAG, "show " + event + " " + params);
    }

    public static void postEventSelectWithParams(String event, UmsParams params) {
        Log.d(TAG, "select " + event + " " + params);
    }

    public static void postEventWithSuccessParams(String event, UmsParams params) {
        Log.d(TAG, "success " + event + " " + params);
    }

    public static void postEventWithParamsStatus(String event, UmsParams params) {
        Log.d(TAG, "status " + event + " " + params);
    }

    public static void pvBegin(String page, UmsParams params) {
        Log.d(TAG, "pv begin " + page + " " + params);
    }

    public static void pvEnd(String page) {
        Log.d(TAG, "pv end " + page);
    }
}
