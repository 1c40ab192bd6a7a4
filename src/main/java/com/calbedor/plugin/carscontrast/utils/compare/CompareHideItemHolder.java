/*
 * Compare item holder that sets its root view's width to zero so the column takes no horizontal
 * space.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.view.View;

public class CompareHideItemHolder extends CompareItemViewHolder {
    public CompareHideItemHolder(View itemView) {
        super(itemView);
        root.getLayoutParams().width = 0;
    }
}
