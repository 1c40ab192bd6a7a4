// Stand-in for the host app's React Native event library: a listener for messages sent to a module.
package com.calbedor.mainlib.business.reactnative.module.event;

import android.os.Bundle;

public interface IRNEventListener {
    void onReceiveEvent(String eventName, Bundle bundle);
}
