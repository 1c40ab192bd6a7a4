package com.calbedor.plugin.carscontrast.view.dragview.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * A tap on an item of a DragRecyclerView (outside the item's own clickable children).
 */
public interface OnItemClickListener {

    void onItemClick(RecyclerView.ViewHolder itemView, int position);
}
