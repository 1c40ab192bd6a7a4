// Stand-in for the host app's popup window base: a plain PopupWindow.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.widget.PopupWindow;

public class AHCompatPopupWindow extends PopupWindow {

    public AHCompatPopupWindow(Context context) {
        super(context);
    }
}
