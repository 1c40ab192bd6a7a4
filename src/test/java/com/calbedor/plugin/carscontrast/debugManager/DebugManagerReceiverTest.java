/*
 * Sends a debug broadcast to the application and checks, through Robolectric's captured log, that
 * it switched the HTTP DNS flag.
 */
package com.calbedor.plugin.carscontrast.debugManager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebugManagerReceiverTest {

    /** The receiver reads the debug flag when it is created, with the application. */
    @BeforeClass
    public static void debugClient() {
        System.setProperty("carscontrast.debug", "true");
    }

    @AfterClass
    public static void releaseClient() {
        // Cleared so later test classes create their application without the debug flag.
        System.clearProperty("carscontrast.debug");
    }

    @Test
    public void debugBroadcastSwitchesANetworkFlag() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.miravex.autohome.plugindebugmanager")
                .putExtra("type", "httpdns").putExtra("isOpen", true));
        // Runs the queued broadcast delivery on the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        // The receiver's effect is seen only as a log line under the AHNetConfigs tag.
        assertTrue(ShadowLog.getLogsForTag("AHNetConfigs").stream().anyMatch(l -> l.msg.equals("http dns true")));
    }
}
