/*
 * Draws a prebuilt StaticLayout instead of laying out text itself, so a multi-line layout can be
 * created once and reused. setText builds the layout through ItemLayoutHelper with this view's
 * paint, while setLayout accepts one built elsewhere. getPaint exposes the same TextPaint, so
 * outside layouts measure with a matching size and colour. Each path calls invalidate, and onDraw
 * paints whatever layout is current.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.utils.compare.ItemLayoutHelper;

/**
 * 多行缓存文字
 */
public class SimpleTextView extends View {
    /**
     * 12dp anti-aliased text in R.color.color_black, shared with callers through getPaint.
     */
    private TextPaint mPaint;
    private static final String TAG = "SimpleTextView";
    /**
     * Null until setText or setLayout runs; until then onDraw paints nothing.
     */
    private StaticLayout mLayout;
    private CharSequence mCharSequence;

    public SimpleTextView(Context context) {
        super(context);
        init();
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 12));
        mPaint.setColor(getResources().getColor(R.color.color_black));
    }

    public TextPaint getPaint() {
        return mPaint;
    }

    public void setLayout(StaticLayout layout) {
        this.mLayout = layout;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mLayout != null) {
            int top = 0;
            // Only a fixed pixel height centres the text vertically, e.g. a 100px view with a 40px
            // layout gets top = 30. With WRAP_CONTENT or MATCH_PARENT, the text starts at the top
            // padding.
            if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                //高度不是自适应的话，文字在中间显示
                top = (getHeight() - mLayout.getHeight()) / 2;
            }
            // The translate happens inside save/restore so the layout draws at the padding offset
            // without shifting later drawing on this canvas.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + top);
            mLayout.draw(canvas);
            canvas.restore();
        }
    }

    public void setText(@NonNull CharSequence charSequence, int defaultTextWidth) {
        mCharSequence = charSequence;
        // The layout is rebuilt from the text and mPaint on each call, and the caller's width is
        // passed to ItemLayoutHelper unchanged.
        mLayout = ItemLayoutHelper.getCompareItemLayout(mCharSequence, mPaint, defaultTextWidth, true);
        invalidate();
    }
}
