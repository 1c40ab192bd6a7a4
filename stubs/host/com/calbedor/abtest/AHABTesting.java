// Stand-in for the host app's A/B testing SDK: takes the configuration (versions are read through SdkUtil).
package com.calbedor.abtest;

public class AHABTesting {
    private static final AHABTesting INSTANCE = new AHABTesting();

    public static AHABTesting get() {
        return INSTANCE;
    }

    public void init(ABTestConfig config) {
    }
}
