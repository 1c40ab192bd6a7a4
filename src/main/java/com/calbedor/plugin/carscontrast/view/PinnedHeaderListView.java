/*
 * Draws a header view over the top of a ListView and keeps it matched to the first visible row.
 * onMeasure measures the header with the list's own specs. onLayout then calls
 * configureHeaderView, which asks the PinnedHeaderAdapter for one of three states, lets the
 * adapter fill the header with an alpha, and lays it out at a vertical offset. dispatchDraw draws
 * it after the rows so it covers them. A private scroll listener installed at construction tracks
 * the scroll state for isScrolling, forwards events to the outside listener, and fires
 * OnScrollStopListener on each return to idle.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.plugin.carscontrast.ui.adapter.PinnedHeaderAdapter;

import java.util.List;

/**
 * A ListView that draws a section header pinned over its top; the next section's header pushes it
 * up. The adapter (a PinnedHeaderAdapter) decides the header's state and fills it.
 * The list keeps its own scroll listener to know whether it is scrolling; the listener set with
 * setOnScrollListener, or an adapter that is an OnScrollListener, is called from it.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * These values must match what the adapter's getPinnedHeaderState returns. Any other value
     * falls to the default branch, which keeps the previous visibility and only invalidates.
     */
    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Null when the adapter set is not a PinnedHeaderAdapter, and then configureHeaderView does
     * nothing.
     */
    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Read by dispatchDraw and set only in configureHeaderView.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    private OnScrollListener mOnScrollListener;
    private OnScrollStopListener mOnScrollStopListener;
    /**
     * Written by the private listener on each state change and read by isScrolling; it starts
     * idle.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    // 与列表联动的横向列表: 列表被按下时停止它们的滚动
    private List<AHRecyclerView> mTouchRCViews;

    /**
     * Called each time the scroll state returns to idle, after the outside listener has been told.
     */
    public interface OnScrollStopListener {
        void onScrollStop();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Goes through super so this listener stays the list's real one. The override below only
        // stores the outside listener, so later setOnScrollListener calls cannot replace this one.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && mOnScrollStopListener != null) {
                    mOnScrollStopListener.onScrollStop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored, not passed to super; it is called from the private listener created in init.
        mOnScrollListener = l;
    }

    /**
     * An adapter that listens to scrolling becomes the scroll listener, so the pinned header
     * follows the list without further binding.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Reset to null for other adapters, so an earlier PinnedHeaderAdapter is not kept.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        if (adapter instanceof OnScrollListener) {
            mOnScrollListener = (OnScrollListener) adapter;
        }
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // 有悬停头时不画顶部渐隐
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        // Needed so onMeasure measures the new header before it is laid out.
        requestLayout();
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        mOnScrollStopListener = listener;
    }

    public boolean isScrolling() {
        return mScrollState != OnScrollListener.SCROLL_STATE_IDLE;
    }

    public void bindTouchRCViews(List<AHRecyclerView> views) {
        mTouchRCViews = views;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下列表时, 正在横向滚动的列表先停下
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchRCViews != null) {
            for (AHRecyclerView view : mTouchRCViews) {
                if (view.isScrolling()) {
                    view.stopScroll();
                }
            }
        }
        // Stopping the horizontal lists does not consume the event; interception is still decided
        // by ListView.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so its width is at most the
            // list's.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Within this class only this call moves the header; outside layout, configureHeaderView
        // must be called for the new first visible position.
        configureHeaderView(getFirstVisiblePosition());
    }

    /**
     * Places and fills the pinned header for the first visible row. When it is pushed up, it moves
     * up with the bottom of the first row and fades.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                layoutHeader(0);
                mHeaderViewVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                // The header slides up with the bottom of the first row once that bottom is above
                // the header's height. Example: with a header 40 high and the row bottom at 30, y
                // is -10 and alpha is 255 * 30 / 40 = 191. At bottom 0 the header is fully above
                // the list with alpha 0. With no child the bottom counts as the header height, so
                // y stays 0 and alpha stays 255.
                View firstView = getChildAt(0);
                int bottom = firstView != null ? firstView.getBottom() : mHeaderViewHeight;
                int y = 0;
                int alpha = 255;
                if (bottom < mHeaderViewHeight) {
                    y = bottom - mHeaderViewHeight;
                    alpha = 255 * (mHeaderViewHeight + y) / mHeaderViewHeight;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                layoutHeader(y);
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
        // Redraws in every state, so dispatchDraw drops a header that was visible before the state
        // became gone.
        invalidate();
    }

    private void layoutHeader(int y) {
        // 文字变化后重新测量
        if (mHeaderView.isLayoutRequested()) {
            // Here the width is forced to the list's width, unlike the measure in onMeasure; the
            // height may be up to the list's.
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
        // A negative y puts the top of the header above the list, which is how the pushed-up state
        // hides part of it.
        mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after super so the header lies above the rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
