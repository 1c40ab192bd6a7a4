// Stand-in for the host app's letter index bar: draws its letters top to bottom and reports the one touched.
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LetterListView extends View {

    /** One index entry: the letter drawn, its text (e.g. the group key) and the list section it jumps to. */
    public static class LetterEntity {
        public String letter;
        public String data;
        public int section;
    }

    interface OnLetterTouchListener {
        /** entity is null when the finger is lifted. */
        void onLetterTouch(LetterEntity entity);
    }

    private final List<LetterEntity> mPy = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener mListener;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(24);
    }

    /** The entries shown; callers may change this list, and the bar draws it as it is. */
    public List<LetterEntity> getPy() {
        return mPy;
    }

    void setOnLetterTouchListener(OnLetterTouchListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPy.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / mPy.size();
        for (int i = 0; i < mPy.size(); i++) {
            canvas.drawText(mPy.get(i).letter, getWidth() / 2f, rowHeight * i + rowHeight / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPy.isEmpty() || mListener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mListener.onLetterTouch(null);
            return true;
        }
        int index = (int) (event.getY() / getHeight() * mPy.size());
        mListener.onLetterTouch(mPy.get(Math.max(0, Math.min(mPy.size() - 1, index))));
        return true;
    }
}
