// Stand-in for the host app's A/B testing glue: what it gives the A/B SDK as the client it fetches versions with; nothing is fetched here.
package com.calbedor.mainlib.utils.abtest;

import com.calbedor.abtest.ABTestConfig;

public class AHABNetworkClient implements ABTestConfig.NetworkClient {
    public static AHABNetworkClient create() {
        return new AHABNetworkClient();
    }
}
