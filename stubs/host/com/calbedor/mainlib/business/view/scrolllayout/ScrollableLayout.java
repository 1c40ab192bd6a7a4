// Stand-in for the host app's vertical container (header above a paged list) that reports its scroll.
package com.calbedor.mainlib.business.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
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

    public ScrollableLayout(Context context) {
        this(context, null);
    }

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

    /** The header (first child) is the part that can scroll away. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, getChildCount() > 0 ? getChildAt(0).getHeight() : 0);
        }
    }
}
