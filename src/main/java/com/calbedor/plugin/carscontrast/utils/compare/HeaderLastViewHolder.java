/*
 * Turns a header cell into the trailing append slot. Name and price are cleared, and replace and
 * close are removed. The divider and pin are made invisible so they keep their layout space, and
 * the append row is shown.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.view.View;

public class HeaderLastViewHolder extends HeaderItemViewHolder {
    public HeaderLastViewHolder(View itemView) {
        super(itemView);
        name.setLayout(null);
        price.setText("");
        replace.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.INVISIBLE);
        pinned.setVisibility(View.INVISIBLE);
        llAppendContainer.setVisibility(View.VISIBLE);
    }
}
