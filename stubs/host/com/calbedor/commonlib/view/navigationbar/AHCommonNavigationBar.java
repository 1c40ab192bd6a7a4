// Stand-in for the host app's navigation bar: left icon, title, right text and right icon, each shown once set, with click listeners.
package com.calbedor.commonlib.view.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHCommonNavigationBar extends LinearLayout {
    /** setRightMode value that shows the right icon in place of the right text. */
    private static final int RIGHT_MODE_ICON = 2;
    private final ImageView mLeftIcon;
    /** Middle slot; holds the title (subclasses may put other views here). */
    protected final FrameLayout mCenterLayout;
    private final TextView mTitleText;
    private final TextView mRightText;
    private final ImageView mRightIcon2;

    public AHCommonNavigationBar(Context context) {
        this(context, null);
    }

    public AHCommonNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCenterLayout = new FrameLayout(context);
        addView(mCenterLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mTitleText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRightText = addRightText(context);
        mRightIcon2 = new ImageView(context);
        mRightIcon2.setVisibility(GONE);
        addView(mRightIcon2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addRightText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(16, 0, 16, 0);
        text.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
        mLeftIcon.setVisibility(VISIBLE);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    /** Size in pixels. */
    public void setTitleTextSize(float px) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
    }

    /** Size in pixels. */
    public void setRightTextSize(float px) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /** 2 shows the right icon and hides the right text; any other mode shows the text. */
    public void setRightMode(int mode) {
        boolean icon = mode == RIGHT_MODE_ICON;
        mRightIcon2.setVisibility(icon ? VISIBLE : GONE);
        mRightText.setVisibility(icon ? GONE : VISIBLE);
    }

    public void setRightIcon2(Drawable drawable) {
        mRightIcon2.setImageDrawable(drawable);
    }

    public void setRightOnClickListener2(View.OnClickListener listener) {
        mRightIcon2.setOnClickListener(listener);
    }
}
