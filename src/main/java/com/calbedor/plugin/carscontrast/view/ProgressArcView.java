/*
 * Custom view that draws a progress ring with three centred lines of text. Each draw paints a
 * faint full circle, then a solid arc from the top, with its sweep set by currentAngle, then the
 * texts. setProgress only stores the target sweep in endAngle; the arc stays empty until
 * startAnimation animates currentAngle from 0 up to endAngle. startTextViewAnimation counts the
 * second line up from 0 to a given value, formatted to two decimals and followed by 万.
 */
package com.calbedor.plugin.carscontrast.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class ProgressArcView extends View {
    private float borderWidth = 4;     //圆圈的宽度
    private float borderOffsex = 2;    //圆圈的偏移
    private String firstText = "3年后";     //第一行文本数值
    private String secondText = "28.65万";  //第二行文本数值
    private String thirdText = "保值率: 70%";   //第三行文本数值
    private float startAngle = -90;    //开始角度
    /**
     * Target sweep in degrees; the default of 360 draws a full ring if startAnimation is called
     * without setProgress.
     */
    private float endAngle = 360;    //结束角度
    /**
     * The sweep actually drawn, changed only by the animator.
     */
    private float currentAngle = 0;
    private int animationLength = 500; //动画时长（毫秒）
    private int color = Color.parseColor("#FA595C");   //主色调
    /**
     * Zero means not set; the first draw then derives it from color and keeps it, so a later
     * setTextColor no longer changes the ring.
     */
    private int fadeColor;    //渐隐色
    private int solidColor;    //实色
    private int secondTextSize = 20;
    private int thirdTextSize = 10;

    public ProgressArcView(Context context) {
        super(context);
    }

    public ProgressArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float angle) {
        // Takes a fraction of a full turn, so 0.7 gives a 252-degree sweep.
        this.endAngle = 360 * angle;
        invalidate();
    }

    public void setProgressFadeColor(int color) {
        this.fadeColor = color;
        invalidate();
    }

    /**
     * 设置实色颜色
     */
    public void setProgressSolidColor(int color) {
        this.solidColor = color;
        invalidate();
    }


    public void setFristText(String firstText) {
        this.firstText = firstText;
        invalidate();
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        invalidate();
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
        invalidate();
    }

    public void setTextColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setTextColor(String color) {
        this.color = Color.parseColor(color);
        invalidate();
    }


    public void setSecondTextSize(int secondTextSize) {
        // Unlike the other setters this does not invalidate, so the size is used at the next
        // redraw.
        this.secondTextSize = secondTextSize;
    }

    public void setThirdTextSize(int thirdTextSize) {
        this.thirdTextSize = thirdTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both the width and height of the ring come from the width. At width 200, r is 100 and
        // the oval spans 6 to 194 on both axes, because the 4 + 2 inset is applied as raw pixels.
        float r = getWidth() / 2;   // 圆弧半径
        RectF oval = new RectF(0 + borderWidth + borderOffsex, borderWidth + borderOffsex, r * 2 - borderWidth - borderOffsex, r * 2 - borderWidth - borderOffsex);
        drawArcFade(canvas, oval);  //绘制冰冻圆圈
        drawArcSolid(canvas, oval); //绘制多彩圆圈
        drawTextNumber(canvas);     //绘制里面的文本
    }

    /**
     * 绘制冰冻圆圈
     */
    private void drawArcFade(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);               //空心圆环
        paint.setAntiAlias(true);                         //是否抗锯齿
        paint.setStrokeWidth(dipToPx(borderWidth));       //圆圈宽度
        if (fadeColor == 0)
            fadeColor = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
        paint.setColor(fadeColor);
        canvas.drawArc(oval, startAngle, 360, false, paint);
    }

    /**
     * 绘制多彩圆圈
     */
    private void drawArcSolid(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dipToPx(borderWidth));
        if (solidColor == 0)
            solidColor = color;
        paint.setColor(solidColor);
        // Sweeps clockwise from -90 degrees (the top), and draws nothing until the animation has
        // moved currentAngle above 0.
        canvas.drawArc(oval, startAngle, currentAngle, false, paint);
    }


    /**
     * 绘制中间的文本
     */
    private void drawTextNumber(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(color);

        //画第一行文本数值
        Rect rect = new Rect();
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        paint.setTextSize(dipToPx(13));
        paint.getTextBounds(firstText, 0, firstText.length(), rect);
        int offsex = dipToPx(30);
        // Each baseline is a fixed dp offset plus the measured text height, so the top of the text
        // sits near that offset (30, 48 and 72dp).
        canvas.drawText(firstText, getWidth() / 2, offsex + rect.height(), paint);

        //画第二行数值
        paint.setTextSize(dipToPx(secondTextSize));
        String secondText_temp = secondText;
        //文本为--时，按"28"测量文本高度
        if (secondText_temp.equals("--"))
            secondText_temp = "28";
        paint.getTextBounds(secondText_temp, 0, secondText_temp.length(), rect);
        offsex = dipToPx(48);

        canvas.drawText(secondText, getWidth() / 2, offsex + rect.height(), paint);

        paint.setTextSize(dipToPx(thirdTextSize));
        paint.getTextBounds(thirdText, 0, thirdText.length(), rect);
        offsex = dipToPx(72);
        canvas.drawText(thirdText, getWidth() / 2, offsex + rect.height(), paint);

    }

    /**
     * 将dp转成px
     *
     * @param dip dp值
     * @return DP值对应的px值
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4dp at density 2.75 gives 11.5, which truncates to 11.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 开始对外部提供的动画接口
     */
    public void startAnimation() {
        setAnimation(0, endAngle, animationLength);


    }

    /**
     * 创建一个动画
     */
    private void setAnimation(float last, float current, int length) {
        // Always starts from 0, so each call replays the arc from empty.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }

        });
        progressAnimator.start();
    }


    /**
     * 开始对外部提供的数字变化的接口
     *
     * @param endPrice 变化结束处
     */
    public void startTextViewAnimation(float endPrice) {
        setTextViewAnimation(endPrice, animationLength);


    }

    /**
     * 通过动画产生数值的变化
     *
     * @param endPrice 数值结束的地方
     * @param length   动画时长
     */
    private void setTextViewAnimation(final float endPrice, int length) {

        // Starts at 0 each time, and the animation overwrites any secondText set before it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, endPrice);

        valueAnimator.setDuration(length);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 格式化，只保留两位小数
                DecimalFormat decimalFormat = new DecimalFormat(".00");
                // 设置值
                String s = decimalFormat.format(valueAnimator.getAnimatedValue());
                secondText = s + "万";
                invalidate(); //去刷新布局
            }
        });
        valueAnimator.start();
    }



}
