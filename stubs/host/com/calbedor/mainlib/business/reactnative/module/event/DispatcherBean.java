// Stand-in for the host app's React Native event library: a listener and the module names it takes messages from.
package com.calbedor.mainlib.business.reactnative.module.event;

import java.util.List;

public class DispatcherBean {
    public IRNEventListener eventListener;
    public List<String> moduleNameList;
}
