// Stand-in for the host app's vertical container (header above a paged list) that reports its scroll:
// the header (first child) scrolls away with a vertical drag, and the last child fills the height
// left below the middle ones (the tabs) once it has.
package com.calbedor.mainlib.business.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /** Holds the page whose view scrolls inside the container. */
    public static class Helper {
        private BaseScrollFragment mCurrent;

        public void setCurrentScrollableContainer(BaseScrollFragment fragment) {
            mCurrent = fragment;
        }
    }

    private final Helper mHelper = new Helper();
    private OnScrollListener mOnScrollListener;
    private float mLastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Helper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            int height = getMeasuredHeight();
            for (int i = 1; i < getChildCount() - 1; i++) {
                height -= getChildAt(i).getMeasuredHeight();
            }
            getChildAt(getChildCount() - 1).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    /** The header (first child) is the part that can scroll away. */
    private int maxY() {
        return getChildCount() > 1 ? getChildAt(0).getHeight() : 0;
    }

    /** Takes a vertical drag while the header can move: up until it is gone, down once the page's list is at its top. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            return false;
        }
        float dy = mLastY - ev.getY();
        if (ev.getAction() != MotionEvent.ACTION_MOVE || Math.abs(dy) < 8) {
            return false;
        }
        View list = mHelper.mCurrent == null ? null : mHelper.mCurrent.getScrollableView();
        return dy > 0 ? getScrollY() < maxY() : getScrollY() > 0 && (list == null || !list.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, Math.max(0, Math.min(maxY(), getScrollY() + (int) (mLastY - ev.getY()))));
        }
        mLastY = ev.getY();
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, maxY());
        }
    }
}
