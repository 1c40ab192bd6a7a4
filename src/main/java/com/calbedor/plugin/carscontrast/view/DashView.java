/*
 * Draws a horizontal dashed line. The constructor reads the color, gap, stroke thickness and
 * segment length from styled attributes into the paint. onMeasure takes the width minus horizontal
 * padding and sets the height to the stroke thickness, and onDraw repeats the segments across that
 * width.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.carscontrast.R;

public class DashView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static final int DEFAULT_DASH_WIDTH = 2;
    //默认lineheight 4
    public static final int DEFAULT_LINE_HEIGHT = 4;
    //默认linewidth 2
    public static final int DEFAULT_LINE_WIDTH = 2;
    //默认颜色值
    public static final int DEFAULT_LINE_COLOR = 0xFF9E9E9E;

    //虚线之间的宽度
    private float dashWidth;
    //线段的高度
    private float lineHeight;
    //线的长度(此长度是实体像素)
    private float lineWidth;
    //线段的颜色
    private int lineColor;


    private int heightSize;
    private int widthSize;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 color, 1 gap, 2 thickness, 3 segment length. When an
        // attribute is absent, the defaults are used directly as pixel values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Dashedline);
        dashWidth = typedArray.getDimension(1, DEFAULT_DASH_WIDTH);
        lineHeight = typedArray.getDimension(2, DEFAULT_LINE_HEIGHT);
        lineWidth = typedArray.getDimension(3, DEFAULT_LINE_WIDTH);
        lineColor = typedArray.getColor(0, DEFAULT_LINE_COLOR);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());

        // The view height is the stroke thickness, truncated to an int.
        setMeasuredDimension(widthSize, (int) lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHorizontalLine(canvas);
    }

    /**
     * Shifts the canvas by segment plus gap each step, and restore undoes the shifts. The loop
     * runs while the start offset is at most widthSize. For example, width 9, segment 2, gap 2
     * starts segments at 0, 4 and 8, and the last one runs to 10.
     */
    public void drawHorizontalLine(Canvas canvas) {
        canvas.save();
        float[] pts = {0, 0, lineWidth, 0};
        float lineLength = 0;
        while (lineLength <= widthSize) {
            canvas.drawLines(pts, mPaint);
            canvas.translate(lineWidth + dashWidth, 0);
            lineLength += lineWidth + dashWidth;
        }

        canvas.restore();
    }
}
