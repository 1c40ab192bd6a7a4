/*
 * The constructor adds the mark and the text as children, and setIsLeft gives both new layout
 * rules, so it can be called again to move the mark to the other side. setCheckedClickable changes
 * only what is drawn: the mark's image and the text colour.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;

/**
 * A selectable row built in code: a radio mark and a text, the mark on the left side when isLeft,
 * otherwise at the right edge. A row that cannot be clicked shows its text greyed.
 */
public class AHSingleORMultipleView extends RelativeLayout {

    private ImageView vMark;
    private TextView vText;

    public AHSingleORMultipleView(Context context, boolean isLeft) {
        super(context);
        int padding = ScreenUtils.dpToPxInt(context, 15);
        setPadding(padding, 0, padding, 0);
        vMark = new ImageView(context);
        // The text's RIGHT_OF and LEFT_OF rules refer to the mark by id, so it needs one.
        vMark.setId(View.generateViewId());
        vText = new TextView(context);
        vText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        vText.setSingleLine(true);
        addView(vMark);
        addView(vText);
        setIsLeft(isLeft);
    }

    public void setIsLeft(boolean isLeft) {
        int margin = ScreenUtils.dpToPxInt(getContext(), 10);
        LayoutParams markParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markParams.addRule(CENTER_VERTICAL);
        markParams.addRule(isLeft ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        vMark.setLayoutParams(markParams);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        if (isLeft) {
            textParams.addRule(RIGHT_OF, vMark.getId());
            // The text starts 10dp right of the mark.
            textParams.leftMargin = margin;
        } else {
            // Pinned to the left edge and ending 10dp before the mark, so long single-line text
            // stops short of the mark instead of running under it.
            textParams.addRule(ALIGN_PARENT_LEFT);
            textParams.addRule(LEFT_OF, vMark.getId());
            textParams.rightMargin = margin;
        }
        vText.setLayoutParams(textParams);
    }

    public void setText(String text) {
        vText.setText(text);
    }

    public void setCheckedClickable(boolean checked, boolean clickable) {
        vMark.setImageResource(checked ? R.drawable.radio_checked : R.drawable.radio_unchecked);
        vText.setTextColor(getResources().getColor(clickable ? R.color.color_black : R.color.color_gray_disabled));
    }
}
