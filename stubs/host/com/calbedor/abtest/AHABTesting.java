// Stand-in for the host app's A/B testing SDK: keeps the configuration it is given (versions are read through SdkUtil).
package com.calbedor.abtest;

public class AHABTesting {
    private static final AHABTesting INSTANCE = new AHABTesting();
    private ABTestConfig mConfig;

    public static AHABTesting get() {
        return INSTANCE;
    }

    public void init(ABTestConfig config) {
        mConfig = config;
    }
}
