// Stand-in for the host common tools' bitmap factory.
package com.calbedor.commontools.android.graphics;

import android.graphics.Bitmap;

public class AHBitmap {
    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
