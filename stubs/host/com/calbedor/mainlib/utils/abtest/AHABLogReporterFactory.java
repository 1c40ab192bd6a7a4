// Stand-in for the host app's A/B testing glue: what it gives the A/B SDK as its log reporter; nothing is reported here.
package com.calbedor.mainlib.utils.abtest;

import com.calbedor.abtest.ABTestConfig;

public class AHABLogReporterFactory implements ABTestConfig.LogReporterFactory {
    public static AHABLogReporterFactory create() {
        return new AHABLogReporterFactory();
    }
}
