package com.calbedor.plugin.carscontrast.view.dragview.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a DragRecyclerView item; told when its item is picked up and put down.
 */
public class BaseDragViewHolder extends RecyclerView.ViewHolder {

    public BaseDragViewHolder(View itemView) {
        super(itemView);
    }

    // 开始拖动
    public void onDrag() {
    }

    // 拖动结束
    public void onDragFinished() {
    }
}
