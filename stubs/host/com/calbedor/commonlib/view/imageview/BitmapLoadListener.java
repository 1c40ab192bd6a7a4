// Stand-in for the host app's bitmap load callback.
package com.calbedor.commonlib.view.imageview;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    void onFailure(String url, Throwable cause);

    default void onCancel(String url) {
    }
}
