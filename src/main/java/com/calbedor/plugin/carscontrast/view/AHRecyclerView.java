/*
 * Keeps horizontal recycler views in step with one another and with a bound PinnedHeaderListView
 * while touched. A touch that lands on empty space is refused. A touch on this view stops the
 * bound list's scroll and the scroll of the recycler view that was last touched, then records this
 * view as the last touched one in a field on the host activity's fragment.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.plugin.carscontrast.rn.CarContrastRNActivity;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastGoListActivity;

public class AHRecyclerView extends RecyclerView {
    private OwnerContrastGoListActivity mOwnerContrastGoListActivity;
    private CarContrastRNActivity mCarContrastRnActivity;
    private static final String TAG = "AHRecyclerView";
    private boolean isScrolling = false;
    private PinnedHeaderListView mBindListView;

    public AHRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The host activity is found from the context. If the context is neither activity, both
        // fields stay null and the hand-over in onTouchEvent is skipped.
        if (context instanceof OwnerContrastGoListActivity) {
            mOwnerContrastGoListActivity = (OwnerContrastGoListActivity) context;
        } else if(context instanceof CarContrastRNActivity){
            mCarContrastRnActivity = (CarContrastRNActivity) context;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false on ACTION_DOWN when no child is under the touch point makes Android send
        // the rest of that gesture elsewhere, not to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findChildViewUnder(ev.getX(), ev.getY());
            if (v == null) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mBindListView != null) {
            //那么当横向滚动时他自己首先得非滚动状态
            if (mBindListView.getAdapter() != null) {
                // A zero-distance smooth scroll halts the bound list's current fling before this
                // view handles the touch.
                if (mBindListView.isScrolling() == true) {    //假如listview正在滚动，则定位当前滚动位置
                    mBindListView.smoothScrollBy(0, 0);
                }
            }
        }

        // The fragment's mTouchRCView holds the last touched recycler view. A different one is
        // stopped and replaced by this view, so only the view under the finger keeps moving. A
        // null field is left null here.
        if (mOwnerContrastGoListActivity != null
                && mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView != null
                && mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView != this) {
            mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView.stopScroll();
            mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView = this;
        } else if(mCarContrastRnActivity != null
                && mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView != null
                && mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView != this){
            mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView.stopScroll();
            mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView = this;
        }
        return super.onTouchEvent(e);
    }

    //绑定联动的列表
    public void setBindListView(@NonNull PinnedHeaderListView pinnedHeaderListView) {
        mBindListView = pinnedHeaderListView;
    }

    /**
     * The scrolling flag is set only from outside through this setter and is read back through
     * isScrolling().
     */
    public void setScrolling(boolean isScroll) {
        isScrolling = isScroll;
    }

    public boolean isScrolling() {
        return isScrolling;
    }
}
