// Stand-in for the host app's image loader: nothing is downloaded or cached; every URL loads as a plain solid-colour bitmap.
package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AHPictureHelper {
    private static final int SIZE = 120;
    private static final AHPictureHelper INSTANCE = new AHPictureHelper();

    public static AHPictureHelper getInstance() {
        return INSTANCE;
    }

    /** No disk cache here, so never a file. */
    public File getFromCache(String url) {
        return null;
    }

    /** Answers on the main thread, after the caller returns, as a loader would. */
    public void loadBitmap(final String url, final BitmapLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(AHPictureView.PICTURE_COLOR);
                listener.onSuccess(url, bitmap);
            }
        });
    }
}
