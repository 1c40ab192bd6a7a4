/*
 * Animates a target view's layout width and height, X/Y position and scale, plus a separate view's
 * background color, all driven by one shared progress value. Callers set start/end pairs through
 * the setters before starting, and each update reads those fields. A pair is applied only when
 * neither value is -1. The target is held weakly, so updates do nothing once it is gone.
 */
package com.calbedor.plugin.carscontrast.view.dragview;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 动画器
 *
 */
public class ArticleViewAnimator extends ValueAnimator {

    /**
     * Weak so the running animator does not keep the view alive; a cleared reference makes every
     * update a no-op.
     */
    private WeakReference<View> targetRef;

    private View background;
    private int startColor;
    private int endColor;

    /**
     * -1 marks a pair as unset, so an endpoint of -1 (such as LayoutParams.MATCH_PARENT) is never
     * animated.
     */
    private int startW = -1;
    private int endW = -1;
    private int startH = -1;
    private int endH = -1;

    private float startX= -1;
    private float endX = -1;
    private float startY = -1;
    private float endY = -1;

    private float startScaleX= -1;
    private float endScaleX = -1;
    private float startScaleY = -1;
    private float endScaleY = -1;

    public ArticleViewAnimator(View target){
        this.targetRef = new WeakReference<View>(target);
        init();
    }

    /**
     * The color view is separate from the target; passing null turns color animation off.
     */
    public void setBackground(View view,int statr,int end){
        this.startColor = statr;
        this.endColor = end;
        this.background = view;
    }

    public void setWidth(int start,int end){
        this.startW = start;
        this.endW = end;
    }

    public void setHeight(int start,int end){
        this.startH = start;
        this.endH = end;
    }

    public void setX(float start,float end){
        this.startX = start;
        this.endX = end;
    }
    public void setY(float start,float end){
        this.startY = start;
        this.endY = end;
    }

    public void setScaleX(float start,float end){
        this.startScaleX = start;
        this.endScaleX = end;
    }
    public void setScaleY(float start,float end){
        this.startScaleY = start;
        this.endScaleY = end;
    }


    private void init(){
        // The animated value runs from 1 to 1000 and is divided by 1000 below, giving a fraction
        // from 0.001 to 1.0.
        setFloatValues(1,1000);
        addUpdateListener(new AnimatorUpdateListener() {

            private IntEvaluator mEvaluatorInt = new IntEvaluator();
            private FloatEvaluator mFloatEvaluator = new FloatEvaluator();
            private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View target = targetRef.get();
                if(target != null){
                    // Float cast holds because the values were set with setFloatValues; e.g. value
                    // 500 gives fraction 0.5, so width 100→300 yields 200.
                    float currentFraction = (Float)animation.getAnimatedValue() / 1000;
                    boolean needNotify = false;
                    // Width and height are written into the existing params in place, so they only
                    // take effect after the requestLayout below.
                    ViewGroup.LayoutParams lp = target.getLayoutParams();
                    if(startW != -1 && endW != -1 ){
                        // IntEvaluator truncates start + fraction * (end - start) to an int.
                        lp.width = mEvaluatorInt.evaluate(currentFraction,startW,endW);
                        needNotify = true;
                    }
                    if(startH != -1 && endH != -1 ){
                        lp.height = mEvaluatorInt.evaluate(currentFraction,startH,endH);
                        needNotify = true;
                    }

                    if(startX != -1 && endX != -1){
                        target.setX(mFloatEvaluator.evaluate(currentFraction,startX,endX));
                        needNotify = true;
                    }

                    if(startY != -1 && endY != -1){
                        target.setY(mFloatEvaluator.evaluate(currentFraction,startY,endY));
                        needNotify = true;
                    }


                    if(startScaleX != -1 && endScaleX != -1){
                        target.setScaleX(mFloatEvaluator.evaluate(currentFraction,startScaleX,endScaleX));
                        needNotify = true;
                    }

                    if(startScaleY != -1 && endScaleY != -1){
                        target.setScaleY(mFloatEvaluator.evaluate(currentFraction,startScaleY,endScaleY));
                        needNotify = true;
                    }

                    if(background != null){
                        // ArgbEvaluator blends each channel separately and returns a boxed
                        // Integer, hence the cast.
                        background.setBackgroundColor((Integer)mArgbEvaluator.evaluate(currentFraction,startColor,endColor));
                    }
                    // Layout is requested once per frame, only when at least one target property
                    // changed.
                    if(needNotify){
                        target.requestLayout();
                    }
                }
            }
        });
    }
}
