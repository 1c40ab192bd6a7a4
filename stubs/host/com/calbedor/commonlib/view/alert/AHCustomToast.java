// Stand-in for the host app's toast: a plain Android Toast with the text.
package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

public class AHCustomToast {
    private final Toast mToast;

    private AHCustomToast(Toast toast) {
        mToast = toast;
    }

    public static AHCustomToast makeText(Context context, CharSequence text, int duration) {
        return new AHCustomToast(Toast.makeText(context, text, duration));
    }

    public static AHCustomToast makeText(Context context, int resId, int duration) {
        return new AHCustomToast(Toast.makeText(context, resId, duration));
    }

    /** Shows the text briefly; the stand-in does not use the int argument. */
    public static void makeTextShow(Context context, int type, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        mToast.show();
    }
}
