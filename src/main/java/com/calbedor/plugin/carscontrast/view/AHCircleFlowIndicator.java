/*
 * The constructor reads the colours, radius and per-paint style from the attributes into two
 * paints, and the setters change them later. onMeasure asks for just enough room for mCount dots
 * with a one-diameter gap between them, and onDraw centres that row inside the padding. Setters
 * that change size (count, radius) request a new layout; the others only redraw.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.carscontrast.R;

/**
 * A row of dots, one per page, with the current one in the fill colour. Attributes (styleable
 * CircleFlowIndicator): active_color, inactive_color, radius_ (dimension), active_type and
 * inactive_type (0 stroke, 1 fill).
 */
public class AHCircleFlowIndicator extends View {

    /**
     * The values of the active_type and inactive_type attributes.
     */
    private static final int STYLE_STROKE = 0;
    private static final int STYLE_FILL = 1;

    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int mCount;
    private int mCurrentIndex;

    public AHCircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_active_color, 0xFF2873FF));
        mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactive_color, 0xFFEEEEEE));
        // The attribute is read in pixels; the default is 2.5dp, e.g. 7.5px at density 3.
        mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius_, 2.5f * context.getResources().getDisplayMetrics().density);
        setPaintStyle(mPaintActive, a.getInt(R.styleable.CircleFlowIndicator_active_type, STYLE_FILL));
        setPaintStyle(mPaintInactive, a.getInt(R.styleable.CircleFlowIndicator_inactive_type, STYLE_STROKE));
        a.recycle();
    }

    private void setPaintStyle(Paint paint, int type) {
        paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        // Both styles get a 1px stroke width; for a STROKE dot this is the ring's thickness.
        paint.setStrokeWidth(1);
    }

    // 未选中圆点的颜色
    public void setStrokeColor(int color) {
        mPaintInactive.setColor(color);
        invalidate();
    }

    // 选中圆点的颜色
    public void setFillColor(int color) {
        mPaintActive.setColor(color);
        invalidate();
    }

    /**
     * @param radius 半径, dp
     */
    public void setRadius(float radius) {
        // Unlike the attribute, this takes dp; the measured size depends on the radius, so a new
        // layout is needed.
        mRadius = radius * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCurrentIndex(int index) {
        // Only a redraw, since the size does not depend on the index; an index outside 0..count-1
        // leaves every dot inactive.
        mCurrentIndex = index;
        invalidate();
    }

    /**
     * With 3 dots, radius 7.5px and no padding: 3 * 15 + 2 * 15 + 2 = 77px wide and 15 + 2 = 17px
     * high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 圆点间距为一个直径
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius
                + Math.max(mCount - 1, 0) * 2 * mRadius + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // From one dot's centre to the next: one diameter for the dot plus one for the gap.
        float step = 4 * mRadius;
        float contentWidth = mCount * 2 * mRadius + Math.max(mCount - 1, 0) * 2 * mRadius;
        // The centre of the first dot; e.g. width 77, content 75: (77 - 75) / 2 + 7.5 = 8.5, so
        // the dots sit at 8.5, 38.5 and 68.5.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentIndex ? mPaintActive : mPaintInactive);
        }
    }
}
