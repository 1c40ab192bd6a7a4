// Stand-in for the host common library's screen helpers: sizes from the context's display metrics.
package com.calbedor.commonlib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
