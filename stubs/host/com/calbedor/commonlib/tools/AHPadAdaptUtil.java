// Stand-in for the host common library's device-form helpers: a pad has a smallest width of 600dp or more; no foldables here.
package com.calbedor.commonlib.tools;

import android.content.Context;

public class AHPadAdaptUtil {
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFoldable(Context context) {
        return false;
    }

    public static boolean isPhone(Context context) {
        return !isPad(context) && !isFoldable(context);
    }
}
