/*
 * Shows a list of ChooseEntity names as text items in a RecyclerView, with an optional header view
 * at position 0 and an optional footer view after the last entry. getItemViewType and getItemCount
 * turn adapter positions into header, footer or data rows, and each data row reads its entry at
 * the position minus one when a header is present. The span lookup for grid managers and the
 * full-span flag for staggered grids make the header and footer fill a whole row. The name
 * matching the string from setSelectString is drawn selected and bold, and clicks report the data
 * index to the listener. Neither setSelectString nor setmChooseEntities triggers a refresh, so
 * callers must notify the adapter themselves.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.carscontrast.R;

import java.util.List;

public class NewCategoryRecyclerItemAdapter extends RecyclerView.Adapter<NewCategoryRecyclerItemAdapter.ViewHolder> {

    protected Context context;
    private List<ChooseEntity> mChooseEntities;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;
    private String selectString="";
    public NewCategoryRecyclerItemAdapter(Context context, List<ChooseEntity> mChooseEntities) {
        this.context = context;
        this.mChooseEntities = mChooseEntities;
    }

    public void setmChooseEntities(List<ChooseEntity> mChooseEntities) {
        this.mChooseEntities = mChooseEntities;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Header and footer rows take every column and data rows take one; with 3 columns a header
        // gets span 3 and each name gets span 1.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Installs the same span lookup again on the recycler's current layout manager, so a grid
     * manager set after attachment still gives the header and footer a full row.
     */
    public void ScreenOrientationChange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // Staggered grids ignore span lookups, so full width is set here on each attached view's
        // layout params instead.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(getItemViewType(viewHolder.getLayoutPosition()) == TYPE_HEADER
                    || getItemViewType(viewHolder.getLayoutPosition()) == TYPE_FOOTER);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for each header or footer present; with a header, a footer and 5 entries
        // the count is 7.
        int count = (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
        return count + mChooseEntities.size();
    }


    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;

    public View getmHeaderView() {
        return mHeaderView;
    }

    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // The header always occupies position 0, so adding it inserts at 0.
        notifyItemInserted(0);
    }

    private View mFooterView;

    public View getmFooterView() {
        return mFooterView;
    }

    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        // The footer sits right after the data rows, which start at 1 when a header is shown; with
        // 5 entries it goes in at 5 without a header, or at 6 with one.
        if(mHeaderView==null){
            notifyItemInserted(mChooseEntities.size());
        }else {
            notifyItemInserted(mChooseEntities.size() + 1);
        }
    }

    /**
     * Turns a holder's layout position into a data index by removing the header offset, so with a
     * header, position 3 becomes entry 2.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header the footer is the position equal to the list size, for example 5 when
        // there are 5 entries.
        if (mHeaderView == null) {
            return mFooterView != null && position == mChooseEntities.size() ? TYPE_FOOTER : TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With a header, positions 1 to size are data and size + 1 is the footer; with 5 entries,
        // 0 is the header, 1 to 5 are names and 6 is the footer.
        if (mFooterView != null && position == mChooseEntities.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The header and footer View objects themselves are wrapped as holders rather than
        // inflated, so each of those views backs one holder.
        if (mHeaderView != null && type == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && type == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.new_item_pop_caregory_view, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            //headerView
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_NORMAL) {
            // data index, shifted by one when a header is shown
            int index = mHeaderView == null ? position : position - 1;
            viewHolder.textView.setText(mChooseEntities.get(index).getName());
            // The selected state and the bold typeface are both set on every bind, so a recycled
            // row that was selected is cleared when its name no longer matches.
            viewHolder.textView.setSelected(mChooseEntities.get(index).getName().equals(selectString));
            if(mChooseEntities.get(index).getName().equals(selectString)){
                viewHolder.textView.setTypeface(null, Typeface.BOLD);
            }else {
                viewHolder.textView.setTypeface(null, Typeface.NORMAL);
            }
            // The index is captured when the row is bound and passed to the listener unchanged
            // when the text is clicked later.
            final int realPosition =getRealPosition(viewHolder);
            if (mOnItemClickLitener != null) {
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(v, realPosition);
                    }
                });
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(final View itemView) {
            super(itemView);
            // The header is never bound as a data row, so it gets no text view lookup.
            if (itemView != mHeaderView) {
                textView = (TextView) itemView.findViewById(R.id.item_car_filter_condition_common_title);
            }
        }
    }


    public void setSelectString(String selectString){
        this.selectString=selectString;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
