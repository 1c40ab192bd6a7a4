package com.calbedor.plugin.carscontrast.ui.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;

/**
 * Adapter of a PinnedHeaderListView: it tells the list the pinned header's state for the first
 * visible row and fills the header. It also listens to the list's scrolling, where subclasses call
 * PinnedHeaderListView.configureHeaderView.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * 0 gone, 1 visible, 2 pushed up by the next section's header.
     */
    public abstract int getPinnedHeaderState(int position);

    /**
     * Fills the pinned header for the row at position; alpha runs 0..255 while it is pushed up.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    /**
     * Makes this adapter the list's scroll listener.
     */
    public void bindListView(PinnedHeaderListView listView) {
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
