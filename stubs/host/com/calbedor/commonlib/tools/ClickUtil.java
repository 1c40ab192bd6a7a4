// Stand-in for the host common library's double-tap guard: a click within 500 ms of the last accepted one is a repeat.
package com.calbedor.commonlib.tools;

import android.os.SystemClock;

public class ClickUtil {
    private static final long INTERVAL_MS = 500;
    private static long sLastClick = -INTERVAL_MS;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Under the test host the clock starts again with each test while this field stays.
        if (now >= sLastClick && now - sLastClick < INTERVAL_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
