/*
 * A RecyclerView adapter holding a list of items that can be moved and removed in place. setDatas
 * copies the given list, and onItemMoved and onItemRemoved change that copy and notify the
 * RecyclerView. Subclasses bind rows through onViewHolderBind after a click listener has been set
 * on each row.
 */
package com.calbedor.plugin.carscontrast.view.dragview.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.plugin.carscontrast.view.dragview.holders.BaseDragViewHolder;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemClickListener;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemRemovedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a DragRecyclerView. It keeps its own copy of the data, so drags and removals change
 * only this copy; callers read the order back with getDatas().
 */
public abstract class BaseDragAdapter<T, VH extends BaseDragViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    private OnItemRemovedListener mOnItemRemovedListener;

    protected abstract void onViewHolderBind(VH viewHolder, int pos);

    public List<T> getDatas() {
        // Returns the live list, not a copy; edits made by a caller skip the notify calls.
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The position is read at click time, so it is right even after the item was moved since
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        onViewHolderBind(holder, position);
    }

    public void onItemRemoved(int pos) {
        // List.remove throws for a position outside the list, before anything is notified.
        T data = mDatas.remove(pos);
        notifyItemRemoved(pos);
        if (mOnItemRemovedListener != null) {
            mOnItemRemovedListener.onItemRemoved(pos, data);
        }
    }

    // 拖动中把 from 项移到 to
    public void onItemMoved(int from, int to) {
        // Adjacent swaps shift the items between from and to by one, the same as taking the item
        // out and inserting it at to. Example: [a, b, c, d] from 1 to 3 swaps 1-2 then 2-3, giving
        // [a, c, d, b]. When from equals to, nothing is swapped.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        mOnItemRemovedListener = listener;
    }
}
