// Stand-in for the host app's pull-to-refresh list: a plain ListView; pull refresh and load more stay off.
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AHRefreshableListView extends ListView {

    public AHRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The plug-in only turns this off, which is all the stand-in has. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** The plug-in only turns this off, which is all the stand-in has. */
    public void setLoadMoreEnabled(boolean enabled) {
    }

    public ListView getListView() {
        return this;
    }
}
