// Stand-in for the host app's React Native performance monitor: there is no RN runtime to measure, so switching it on does nothing.
package com.calbedor.mainlib.business.reactnative.base.manager;

public class AHRNPropertyManager {
    private static final AHRNPropertyManager INSTANCE = new AHRNPropertyManager();

    public static AHRNPropertyManager get() {
        return INSTANCE;
    }

    public void init(boolean enabled) {
    }
}
