// Stand-in for the host app's React Native single-instance preload config: there is no RN runtime, so there is nothing to preload.
package com.calbedor.mainlib.business.reactnative.base.singleinstance;

public class AHRNPreloadConfig {
    private static final AHRNPreloadConfig INSTANCE = new AHRNPreloadConfig();

    public static AHRNPreloadConfig getInstance() {
        return INSTANCE;
    }

    public void initRNManagerConfig() {
    }
}
