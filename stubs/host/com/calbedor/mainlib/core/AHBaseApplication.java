// Stand-in for the host app's base Application: keeps the running instance for the host libraries.
package com.calbedor.mainlib.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AHBaseApplication extends Application {
    private static AHBaseApplication sInstance;

    public AHBaseApplication() {
        sInstance = this;
    }

    public static AHBaseApplication getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return this;
    }

    /** The location SDK is not part of the stand-in: only logged. */
    public void initBaiduSDK(Context context) {
        Log.d("AHBaseApplication", "initBaiduSDK");
    }
}
