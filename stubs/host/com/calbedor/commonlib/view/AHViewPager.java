// Stand-in for the host app's ViewPager: a support ViewPager whose swiping can be turned off.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AHViewPager extends ViewPager {
    private boolean mScanScroll = true;

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false stops swiping between pages; setCurrentItem still works. */
    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onTouchEvent(ev);
    }
}
