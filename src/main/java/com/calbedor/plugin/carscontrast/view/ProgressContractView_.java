/*
 * Draws a two-colour bar that grows outward from the horizontal centre, with a slanted gap one
 * lineWidth wide at the centre. The left colour extends leftRatio of half the width to the left,
 * and the right colour extends rightRatio of half the width to the right. The setNumber overloads
 * store the two values and set both ratios directly, either to 0.5 each or to the given values,
 * and every setter calls invalidate. onLayout supplies the default lineWidth and the bar's top
 * edge before the first draw. drawContrastProgress then paints the left half and the right half
 * with one shared Paint and Path.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对比进度条view
 *
 */
public class ProgressContractView_ extends View {
    private String number1 = "160";
    private String number2 = "180";
    private int leftColor = Color.argb(175,250,89,92);
    private int rightColor = Color.argb(175,40,115,255);
    //进度 0,1
    private float leftRatio = 0.3f;
    private float rightRatio = 0.3f;
    /**
     * -1 means not yet set; onLayout replaces it once with the top padding.
     */
    private int progressTop = -1;
    /**
     * Bar thickness in px and width of the centre gap; 0 makes onLayout substitute 4dp.
     */
    private int lineWidth;

    public ProgressContractView_(Context context) {
        super(context);
    }

    public ProgressContractView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressContractView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置颜色
     */
    public void setProgressColor(int leftColor,int rightColor){
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        invalidate();
    }

    public void setProgressColor(String leftColor,String rightColor){
        this.leftColor = Color.parseColor(leftColor);
        this.rightColor = Color.parseColor(rightColor);
        invalidate();
    }

    /**
     * 设置对比数字
     * @param number1 左边
     * @param number2 右边
     */
    public void setNumber(float number1,float number2){
        this.number1 = number1+"";
        this.number2 = number2+"";
        // The float values do not affect the bar here: each side gets half of its half-width.
        leftRatio = 0.5f;
        rightRatio = 0.5f;
        invalidate();
    }

    public void setNumber(int number1 , int number2,float leftRatio,float rightRatio){
        this.number1 = number1+"";
        this.number2 = number2+"";
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        invalidate();
    }

    public void setNumber(String number1 , String number2,float leftRatio,float rightRatio){
        this.number1 = number1;
        this.number2 = number2;
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        invalidate();
    }

    public void setLineWidth(int lineWidth){
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This needs the display density, so it is set at layout; a later width of 0 is replaced
        // again on the next layout.
        if(lineWidth == 0){
            lineWidth = dipToPx(4);
        }
        if(progressTop == -1){
            progressTop = getPaddingTop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContrastProgress(canvas);
    }

    /**
     * 画进度条
     */
    private void drawContrastProgress(Canvas canvas){
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        // leftColor is set here for initLeftProgress. initRightProgress switches to rightColor and
        // resets the Path, so the left side must be drawn first.
        paint.setColor(leftColor);
        Path path = new Path();
        //进度长度
        initLeftProgress(canvas, paint, path);

        initRightProgress(canvas, paint, path);
    }

    private int initLeftProgress(Canvas canvas, Paint paint, Path path) {
        // Length of the left bar in px; width/2 is integer division. Example with width 300,
        // lineWidth 12 and density 3: leftRatio 0.3 gives p=45, and a p of 12 or less is raised to
        // lineWidth+2dp=18.
        int p = (int) (leftRatio*(getWidth()/2));
        if(p<=lineWidth){
            p = lineWidth+dipToPx(2);
        }else if (p>=getWidth()-lineWidth){
            p = getWidth()-lineWidth-dipToPx(2);
        }
        int start = getWidth()/2;
        // start+p always equals the centre, so the slanted end meets it: start = 150-45 = 105, the
        // rectangle spans 93..138, and the triangle reaches 150.
        start = start-p;
        //画左边进度
        path.moveTo(start-lineWidth,progressTop);
        path.lineTo(p+start-lineWidth,progressTop);
        path.lineTo(p+start-lineWidth,progressTop+lineWidth);
        path.lineTo(start-lineWidth,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);

        path.reset();
        // Triangle under the diagonal from (centre-lineWidth, top) to (centre, bottom), giving the
        // left bar its slanted inner end.
        path.moveTo(p+start-lineWidth,progressTop);
        path.lineTo(p+start-lineWidth,progressTop+lineWidth);
        path.lineTo(p+start,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);
        return p;
    }

    private int initRightProgress(Canvas canvas, Paint paint, Path path) {
        //右边
        int p;
        // Same length rule as the left side; rightRatio 0.5 at width 300 gives p=75.
        p = (int) (rightRatio*(getWidth()/2));
        if(p<=lineWidth){
            p = lineWidth+dipToPx(2);
        }else if (p>=getWidth()-lineWidth){
            p = getWidth()-lineWidth-dipToPx(2);
        }
        int start = getWidth()/2;
        paint.setColor(rightColor);
        path.reset();
        // Triangle above the diagonal from the centre at the top edge to (centre+lineWidth,
        // bottom); together with the left triangle it leaves an unpainted slanted gap across the
        // centre.
        path.moveTo(start,progressTop);
        path.lineTo(start+lineWidth,progressTop);
        path.lineTo(start+lineWidth,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);

        path.reset();
        // Rectangle from centre+lineWidth outward by p, e.g. 162..237 for p=75, so each bar
        // reaches p+lineWidth from the centre.
        path.moveTo(start+lineWidth,progressTop);
        path.lineTo(start+lineWidth+p,progressTop);
        path.lineTo(start+lineWidth+p,progressTop+lineWidth);
        path.lineTo(start+lineWidth,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);
        return p;
    }


    /**
     * 画文字
     */
    private void drawTextNumber(Canvas canvas){
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#333333"));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setTextSize(dipToPx(13));

        Rect rect = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        String str = String.valueOf(number1);
        str = "自然吸气";
        paint.getTextBounds(str,0,str.length(),rect);
        canvas.drawText(str,0,rect.height(),paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        str = String.valueOf(number2);
        str = "涡轮增压";
        paint.getTextBounds(str,0,str.length(),rect);
        canvas.drawText(str,getWidth(),rect.height(),paint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(dipToPx(11));
        str="百米加速(s)";
        paint.getTextBounds(str,0,str.length(),rect);
        canvas.drawText(str,getWidth()/2-rect.width()/2,rect.height()+dipToPx(1),paint);

    }


    /**
     * Converts dp to px, rounding half away from zero, e.g. 4dp at density 2.625 gives 11.
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }
}
