// Stand-in for the host app's styled label: a LabelView coloured from its normal / pressed state colours.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.calbedor.commonlib.view.labelview.LabelView;

public class AHLabelView extends LabelView {

    /** Colours of one state as "#AARRGGBB" strings; null leaves that part unset. */
    public static class LabelStateInfo {
        public String bgColor;
        public String textColor;

        public LabelStateInfo(String bgColor, String borderColor, String textColor) {
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }

    public AHLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The style number picks a host look; the stand-in draws every style as plain fills (no border). */
    public void setStyle(int style, LabelStateInfo normal, LabelStateInfo pressed, LabelStateInfo selected) {
        StateListDrawable background = new StateListDrawable();
        addState(background, new int[]{android.R.attr.state_pressed}, pressed);
        addState(background, new int[]{android.R.attr.state_selected}, selected);
        addState(background, new int[0], normal);
        setBackground(background);
        if (normal != null && normal.textColor != null) {
            getTextView().setTextColor(Color.parseColor(normal.textColor));
        }
    }

    private static void addState(StateListDrawable drawable, int[] state, LabelStateInfo info) {
        if (info != null && info.bgColor != null) {
            drawable.addState(state, new ColorDrawable(Color.parseColor(info.bgColor)));
        }
    }
}
