/*
 * Draws a dashed gray circle as wide as the view, with a bold centered label ("VS" by default), on
 * top of the ImageView's own content. onDraw strokes the circle with the shared dashed paint. It
 * then builds a new text paint on each draw from the current title, text color and font size.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calbedor.commontools.android.ScreenUtils;

public class CircleIconView extends ImageView {

    private Paint mPaint;

    private String mColor = "#C5CAD4";
    private String mTextColor = "#3C78FF";
    private String mTitle = "VS";
    private int mFontSize = 23;


    public CircleIconView(Context context) {
        super(context);
        init();
    }


    public CircleIconView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public CircleIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Dashed strokes need software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setColor(Color.parseColor(mColor));
        // Each dash is 5px drawn and 5px gap; a phase of 1 shifts the start of the pattern by one
        // pixel.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        mPaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawTextNumber(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // The radius is half the width, so on a non-square view the circle's size follows the
        // width only.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2,mPaint);
    }

    private void drawTextNumber(Canvas canvas){
        Paint mNumberPaint = new Paint();
        mNumberPaint.setAntiAlias(true);
        mNumberPaint.setColor(Color.parseColor(mTextColor));

        Rect mTextNumberBound = new Rect();
        mNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The font size is held in dp and converted to pixels on every draw.
        mNumberPaint.setTextSize(ScreenUtils.dpToPx(getContext(),mFontSize));
        mNumberPaint.getTextBounds(mTitle, 0, mTitle.length(), mTextNumberBound);
        // Places the baseline so the text bounds sit centered vertically: a height of 100 with
        // text 30 high gives a baseline of 35 + 30 = 65.
        int textY = ((getHeight()-mTextNumberBound.height())/2)+mTextNumberBound.height();
        int textX = (getWidth() - mTextNumberBound.width())/2;
        canvas.drawText(mTitle, textX, textY, mNumberPaint);
    }

    /**
     * Only the circle color calls invalidate; setTextColor, setTitle and setFontSize just store
     * values that drawTextNumber reads at the next draw.
     */
    public void setColor(String color){
        mColor = color;
        mPaint.setColor(Color.parseColor(mColor));
        invalidate();
    }

    public void setTextColor(String textColor){
        mTextColor = textColor;
    }

    public void setTitle(String title){
        mTitle = title;
    }

    public void setFontSize(int fontSize){
        mFontSize = fontSize;
    }

}
