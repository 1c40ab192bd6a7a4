// Stand-in for the host app's React Native event library: delivers a message to the listeners registered for its type and module.
package com.calbedor.mainlib.business.reactnative.module.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHRNEventManger {
    private static final AHRNEventManger INSTANCE = new AHRNEventManger();
    private final Map<String, List<DispatcherBean>> mDispatchers = new HashMap<>();

    public static AHRNEventManger getInstance() {
        return INSTANCE;
    }

    public synchronized void registerMessage(String type, DispatcherBean bean) {
        List<DispatcherBean> beans = mDispatchers.get(type);
        if (beans == null) {
            beans = new ArrayList<>();
            mDispatchers.put(type, beans);
        }
        beans.add(bean);
    }

    public synchronized void unRegisterMessage(String type, DispatcherBean bean) {
        List<DispatcherBean> beans = mDispatchers.get(type);
        if (beans != null) {
            beans.remove(bean);
        }
    }

    public void sendMessage(String type, String moduleName, Bundle bundle) {
        List<DispatcherBean> targets = new ArrayList<>();
        synchronized (this) {
            List<DispatcherBean> beans = mDispatchers.get(type);
            if (beans != null) {
                for (DispatcherBean bean : beans) {
                    if (bean.moduleNameList != null && bean.moduleNameList.contains(moduleName)) {
                        targets.add(bean);
                    }
                }
            }
        }
        for (DispatcherBean bean : targets) {
            bean.eventListener.onReceiveEvent(type, bundle);
        }
    }
}
