// Stand-in for the host app's A/B testing glue: what it gives the A/B SDK as the source of its request parameters; nothing is requested here.
package com.calbedor.mainlib.utils.abtest;

import com.calbedor.abtest.ABTestConfig;

public class AHParamsGetter implements ABTestConfig.ParamsGetter {
    public static AHParamsGetter create() {
        return new AHParamsGetter();
    }
}
