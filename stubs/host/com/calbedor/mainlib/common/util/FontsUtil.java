// Stand-in for the host app's number fonts: the system's bold faces.
package com.calbedor.mainlib.common.util;

import android.graphics.Typeface;

public class FontsUtil {
    public static Typeface getCondensedBoldFont() {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static Typeface getAlternateBoldFont() {
        return Typeface.DEFAULT_BOLD;
    }
}
