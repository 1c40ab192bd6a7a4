/*
 * Draws a horizontal two-colour comparison bar: the left colour fills a share of the width given
 * by ratio, the right colour fills the rest, and a slanted gap one lineWidth wide separates them.
 * The setNumber overloads turn two values into ratio as first/(first+second). The colour and width
 * setters replace fields. Each setter calls invalidate so onDraw repaints. onLayout has to run
 * before the first draw, because it supplies the default lineWidth and the bar's top edge that
 * drawContrastProgress reads.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对比进度条view
 *
 */
public class ProgressContractView extends View {
    private String number1 = "160";
    private String number2 = "180";
    /**
     * Alpha 175 of 255 makes both default colours partly transparent.
     */
    private int leftColor = Color.argb(175,250,89,92);
    private int rightColor = Color.argb(175,40,115,255);
    //进度 0,1
    private float ratio = 0.3f;
    /**
     * -1 means not yet set; onLayout then takes the top padding once, so later padding changes do
     * not move the bar.
     */
    private int progressTop = -1;
    /**
     * Bar thickness in px, which is also the horizontal size of the slanted gap; 0 makes onLayout
     * substitute 4dp.
     */
    private int lineWidth;
    public ProgressContractView(Context context) {
        super(context);
    }

    public ProgressContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressContractView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Color.parseColor throws IllegalArgumentException for text it cannot parse; if the right
        // string fails, leftColor has already been replaced.
        this.leftColor = Color.parseColor(leftColor);
        this.rightColor = Color.parseColor(rightColor);
        invalidate();
    }

    /**
     * 设置对比数字
     */
    public void setNumber(float number1,float number2){
        this.number1 = number1+"";
        this.number2 = number2+"";
        // Example: 160 and 180 give 160/340 ≈ 0.47, so the left colour takes about 47% of the
        // width.
        ratio = number1/(number1+number2);
        invalidate();
    }

    public void setNumber(int number1 , int number2){
        this.number1 = number1+"";
        this.number2 = number2+"";
        // The float cast avoids integer division, which for 160 and 180 would give 0 instead of
        // about 0.47.
        ratio = number1/(float)(number1+number2);
        invalidate();
    }

    public void setNumber(String number1 , String number2){
        this.number1 = number1;
        this.number2 = number2;
        // The texts are stored even if parsing fails. ratio is recomputed only when both
        // NumberDigit results are non-null with non-empty number text; otherwise no repaint is
        // requested.
        NumberDigit numberDigit1 = NumberDigit.parseNumberText(number1);
        NumberDigit numberDigit2 = NumberDigit.parseNumberText(number2);
        if(numberDigit1 == null || numberDigit2==null){
            return;
        }
        if(TextUtils.isEmpty(numberDigit1.getNumberText()) || TextUtils.isEmpty(numberDigit2.getNumberText())){
            return;
        }
        float num1 = Float.valueOf(numberDigit1.getNumberText());
        float num2 = Float.valueOf(numberDigit2.getNumberText());
        ratio = num1/(num1+num2);
        invalidate();
    }

    public void setLineWidth(int lineWidth){
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This is set here rather than in the constructors because dipToPx needs the display
        // density. A width of 0 set later is replaced again on the next layout.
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
        paint.setColor(leftColor);
        Path path = new Path();
        //进度长度
        int p = (int) (ratio*getWidth());
        if(p<=lineWidth){
            p = lineWidth+dipToPx(2);
        }else if (p>=getWidth()-lineWidth){
            p = getWidth()-lineWidth-dipToPx(2);
        }
        // Left solid rectangle from x=0 to p-lineWidth, lineWidth tall; with p=90 and lineWidth 12
        // it spans 0..78.
        path.moveTo(0,progressTop);
        path.lineTo(p-lineWidth,progressTop);
        path.lineTo(p-lineWidth,progressTop+lineWidth);
        path.lineTo(0,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);

        path.reset();
        // Left triangle under the diagonal from (p-lineWidth, top) to (p, bottom), giving the left
        // part a slanted end.
        path.moveTo(p-lineWidth,progressTop);
        path.lineTo(p-lineWidth,progressTop+lineWidth);
        path.lineTo(p,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);

        paint.setColor(rightColor);
        path.reset();
        // Right triangle above the diagonal from (p, top) to (p+lineWidth, bottom). The
        // parallelogram between the two diagonals stays unpainted and forms the slanted gap.
        path.moveTo(p,progressTop);
        path.lineTo(p+lineWidth,progressTop);
        path.lineTo(p+lineWidth,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);

        path.reset();
        // Right solid rectangle from p+lineWidth to the view's right edge, e.g. 102..300 for p=90.
        path.moveTo(p+lineWidth,progressTop);
        path.lineTo(getWidth(),progressTop);
        path.lineTo(getWidth(),progressTop+lineWidth);
        path.lineTo(p+lineWidth,progressTop+lineWidth);
        path.close();
        canvas.drawPath(path,paint);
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
     * Converts dp to px, rounding half away from zero: 4dp at density 2.625 is 10.5, rounded to
     * 11, and -4dp gives -11.
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }
}
