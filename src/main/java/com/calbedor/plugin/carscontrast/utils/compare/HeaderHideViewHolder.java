/*
 * Header holder whose whole item view gets zero width, hiding the column without removing it.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.view.View;

public class HeaderHideViewHolder extends HeaderItemViewHolder {
    public HeaderHideViewHolder(View itemView) {
        super(itemView);
        itemView.getLayoutParams().width = 0;
    }
}
