/*
 * Shows a text in at most two lines at a fixed line height. Text that fits the view width goes on
 * the first line; otherwise it is split where the first line would overflow. A second line that is
 * too wide is shortened in the middle, keeping its last three characters after "...". setText only
 * stores the text and posts a redraw, and onDraw recomputes both lines through buildLines on every
 * draw, using the width recorded by onSizeChanged. Before the view has a size, or when the text is
 * empty, both lines are blank.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;

/**
 * 智能缩略文字
 */
public class SmartHideTextView extends View {
    private TextPaint mPaint;
    private static final String TAG = "SmartHideTextView";

    private String lineOne;
    private String lineTwo;
    private String mText;
    /**
     * Baseline spacing of 18dp: the first baseline sits at one line height and the second at two.
     */
    private int mLineHeight;
    /**
     * Stays 0 until onSizeChanged runs.
     */
    private int mWidth;

    public SmartHideTextView(Context context) {
        super(context);
        init();
    }

    public SmartHideTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 14));
        mPaint.setColor(getResources().getColor(R.color.color_black));
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLineHeight = ScreenUtils.dpToPxInt(getContext(), 18);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildLines();
        canvas.save();
        // drawText takes y as the baseline, so each translate moves down to the next baseline.
        canvas.translate(0, mLineHeight);
        canvas.drawText(lineOne, 0, 0, mPaint);
        canvas.translate(0, mLineHeight);
        canvas.drawText(lineTwo, 0, 0, mPaint);
        canvas.restore();
    }

    public void setText(@NonNull String textString) {
        mText = textString;
        // postInvalidate lets setText be called from a non-UI thread; the split itself happens
        // later in onDraw.
        postInvalidate();
    }

    private void buildLines() {
        if (TextUtils.isEmpty(mText)) {
            lineTwo = "";
            lineOne = "";
            return;
        }

        if (mWidth == 0) {
            //宽度未知时无法计算分行，置空
            Log.w(TAG, "buildLines: mWidth=" + mWidth);
            lineOne = lineTwo = "";
            return;
        }

        // The full text width in px decides whether a split is needed at all.
        float mLineWidth = mPaint.measureText(mText);
        if (mLineWidth > mWidth) {
            int i;
            // The first line grows from min(len/2, 5) characters until the prefix is wider than
            // the view. Example: if 12 characters fit and 13 do not, the loop stops at i=13 and
            // pos becomes 12. If no shorter prefix overflows, i ends at the text length and only
            // the last character moves to line two.
            for (i = Math.min(mText.length() / 2, 5); i < mText.length(); i++) {
                if (mPaint.measureText(mText, 0, i) > mWidth) {
                    break;
                }
            }

            // This guard keeps pos from going negative.
            int pos = (i == 0) ? i : i - 1;
            lineOne = mText.substring(0, pos);
            lineTwo = mText.substring(pos);

            if (lineTwo.length() > 3) {
                //第二行过长时截断中间部分，保留末尾3个字符
                String suffix = "..." + lineTwo.substring(lineTwo.length() - 3);
                String leftOne = lineTwo.substring(0, lineTwo.length() - 3);
                // The first check measures lineTwo unchanged, so a second line that already fits
                // gets no ellipsis. Each pass drops one character before the suffix, e.g.
                // "ABCDEF...HIJ". The loop stops once the line fits or leftOne is empty, leaving
                // at least "...HIJ" even if that is still too wide.
                while (lineTwo.length() > 3 && !leftOne.isEmpty() && mPaint.measureText(lineTwo) > mWidth) {
                    leftOne = leftOne.substring(0, leftOne.length() - 1);
                    lineTwo = leftOne + suffix;
                }
            }
        } else {
            lineOne = mText;
            lineTwo = "";
        }
    }
}
