package com.calbedor.plugin.carscontrast.view.dragview.interfaces;

/**
 * An item was removed from a BaseDragAdapter; data is the removed item.
 */
public interface OnItemRemovedListener {

    void onItemRemoved(int position, Object data);
}
