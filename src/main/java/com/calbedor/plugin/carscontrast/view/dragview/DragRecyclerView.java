/*
 * A horizontal RecyclerView whose items are reordered by dragging through an ItemTouchHelper. The
 * caller gives the adapter, listeners and keep count. Then build() sets a horizontal
 * LinearLayoutManager, hands the listeners to the adapter and attaches the helper. The inner
 * callback blocks dragging of the first mKeepItemCount items and any move onto them. It passes
 * each allowed move to the adapter's onItemMoved, and tells BaseDragViewHolder holders when a drag
 * starts and ends.
 */
package com.calbedor.plugin.carscontrast.view.dragview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.calbedor.plugin.carscontrast.view.dragview.adapters.BaseDragAdapter;
import com.calbedor.plugin.carscontrast.view.dragview.holders.BaseDragViewHolder;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemClickListener;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemRemovedListener;

/**
 * Horizontal list whose items are reordered by a long press and drag. Set the adapter and the
 * listeners, then call build().
 */
public class DragRecyclerView extends RecyclerView {

    private BaseDragAdapter mAdapter;
    /**
     * Only reaches the adapter in build(), so setting it after build() leaves the adapter's
     * listener unchanged.
     */
    private OnItemClickListener mItemClickListener;
    private OnItemRemovedListener mOnItemRemovedListener;
    private LinearLayoutManager mManager;

    // 前面不可拖动、也不被挤开的项数
    private int mKeepItemCount;

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void adapter(BaseDragAdapter adapter) {
        mAdapter = adapter;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        mOnItemRemovedListener = listener;
    }

    /**
     * Read on every drag step, so a change takes effect without calling build() again.
     */
    public void keepItemCount(int count) {
        mKeepItemCount = count;
    }

    /**
     * 最后一步: 横向布局、适配器和拖动
     */
    public void build() {
        // adapter() must have been called first, because build() calls methods on mAdapter
        // directly.
        mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mManager);
        mAdapter.setOnItemClickListener(mItemClickListener);
        mAdapter.setOnItemRemovedListener(mOnItemRemovedListener);
        setAdapter(mAdapter);
        // The helper's default long-press drag starts the drags.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    /**
     * Null until build() runs.
     */
    public LinearLayoutManager getManager() {
        return mManager;
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // Zero flags mean the kept items cannot be picked up at all.
            if (viewHolder.getAdapterPosition() < mKeepItemCount) {
                return 0;
            }
            // Drag only along the row; the swipe flags are 0, so no swipe ever reaches onSwiped.
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            // Example with a keep count of 1: dragging the item at 3 over the item at 0 is
            // refused, and the first item stays in place.
            if (target.getAdapterPosition() < mKeepItemCount) {
                return false;
            }
            // Returning true lets the helper continue from the new position, so one long drag
            // produces a chain of single-step moves.
            mAdapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only holders that extend BaseDragViewHolder are told; other holders are dragged
            // without a call.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof BaseDragViewHolder) {
                ((BaseDragViewHolder) viewHolder).onDrag();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            // clearView runs when the dragged item is put down, which ends the drag for
            // onDragFinished.
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof BaseDragViewHolder) {
                ((BaseDragViewHolder) viewHolder).onDragFinished();
            }
        }
    }
}
