// Stand-in for the host app's plug-in framework: the context it gives plug-ins is the running application.
package com.calbedor.framework.core;

import android.app.ActivityThread;
import android.content.Context;

public class PluginContext {
    private static final PluginContext INSTANCE = new PluginContext();

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityThread.currentApplication();
    }
}
