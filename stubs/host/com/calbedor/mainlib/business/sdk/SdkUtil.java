// Stand-in for the host app's SDK helper: the A/B version of a test comes from the system property carscontrast.ab.<name>; none ("") by default.
package com.calbedor.mainlib.business.sdk;

public class SdkUtil {
    public static String getSdkABVersionSync(String name) {
        return System.getProperty("carscontrast.ab." + name, "");
    }
}
