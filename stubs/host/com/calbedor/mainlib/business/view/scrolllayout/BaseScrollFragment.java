// Stand-in for the host app's Fragment base for pages inside a ScrollableLayout.
package com.calbedor.mainlib.business.view.scrolllayout;

import android.view.View;

import com.calbedor.mainlib.common.view.BaseFragment;

public abstract class BaseScrollFragment extends BaseFragment {
    /** The view that scrolls inside this page. */
    public abstract View getScrollableView();

    public void setScrollableLayout(ScrollableLayout layout) {
    }

    /** Told of the container's scroll; nothing to do by default. */
    public void onScroll(int currentY, int maxY) {
    }
}
