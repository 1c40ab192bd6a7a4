package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.plugin.carscontrast.R;

/**
 * A row of starCount stars showing a score: full stars, then a half star when halfstart is set,
 * then empty stars. Attributes (styleable RatingBar): starImageSize, or starImageWidth and
 * starImageHeight; starImagePadding (gap between stars); starCount; starNum (initial score);
 * starEmpty, starFill, starHalf (drawables); halfstart. The score is only set from code, so
 * clickable is not read.
 */
public class RatingBar extends View {

    private int mStarWidth;
    private int mStarHeight;
    private int mStarPadding;
    private int mStarCount;
    private float mStarNum;
    private Drawable mStarEmpty;
    private Drawable mStarFill;
    private Drawable mStarHalf;
    private boolean mHalfStart;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        int size = (int) a.getDimension(R.styleable.RatingBar_starImageSize, 0);
        mStarWidth = (int) a.getDimension(R.styleable.RatingBar_starImageWidth, size);
        mStarHeight = (int) a.getDimension(R.styleable.RatingBar_starImageHeight, size);
        mStarPadding = (int) a.getDimension(R.styleable.RatingBar_starImagePadding, 0);
        mStarCount = a.getInt(R.styleable.RatingBar_starCount, 5);
        mStarEmpty = a.getDrawable(R.styleable.RatingBar_starEmpty);
        mStarFill = a.getDrawable(R.styleable.RatingBar_starFill);
        mStarHalf = a.getDrawable(R.styleable.RatingBar_starHalf);
        mHalfStart = a.getBoolean(R.styleable.RatingBar_halfstart, false);
        float starNum = a.getFloat(R.styleable.RatingBar_starNum, 0);
        a.recycle();
        setStar(starNum);
    }

    /**
     * Rounds the score to the nearest half star (halfstart) or whole star, within 0..starCount.
     */
    public void setStar(float starNum) {
        float star = mHalfStart ? Math.round(starNum * 2) / 2f : Math.round(starNum);
        mStarNum = Math.max(0, Math.min(mStarCount, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + mStarCount * mStarWidth
                + Math.max(mStarCount - 1, 0) * mStarPadding;
        int height = getPaddingTop() + getPaddingBottom() + mStarHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int full = (int) mStarNum;
        boolean half = mStarNum - full > 0;
        for (int i = 0; i < mStarCount; i++) {
            Drawable star = i < full ? mStarFill : (i == full && half ? mStarHalf : mStarEmpty);
            if (star != null) {
                int left = getPaddingLeft() + i * (mStarWidth + mStarPadding);
                star.setBounds(left, getPaddingTop(), left + mStarWidth, getPaddingTop() + mStarHeight);
                star.draw(canvas);
            }
        }
    }
}
