// Stand-in for the host app's React Native bundle preload config: there is no RN runtime, so there is nothing to preload.
package com.calbedor.mainlib.business.reactnative.base.instance;

public class RNPreloadConfig {
    private static final RNPreloadConfig INSTANCE = new RNPreloadConfig();

    public static RNPreloadConfig getInstance() {
        return INSTANCE;
    }

    public void initRNManagerConfig() {
    }
}
