// Stand-in for the host app's client configuration: a release build unless the system property carscontrast.debug is true.
package com.calbedor.mainlib.common.constant;

public class AHClientConfig {
    private static final AHClientConfig INSTANCE = new AHClientConfig();

    public static AHClientConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return Boolean.getBoolean("carscontrast.debug");
    }

    public boolean isPerformanceTest() {
        return false;
    }

    public String getAhClientVersion() {
        return "10.3.5";
    }
}
