/*
 * Shows one header cell per compared spec plus a trailing add cell in a RecyclerView. update
 * copies the spec list, appends a placeholder object for that last cell and records the pinned
 * index. getItemViewType then sorts each position into the last cell (2), the pinned cell (1) or a
 * spec cell (0), and onCreateViewHolder builds the matching holder from one shared layout. Spec
 * cells are bound by HeaderBindHelper, and the pinned cell is left unbound.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.compare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderBindHelper;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderHideViewHolder;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderItemViewHolder;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderLastViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompareHeaderRVAdapter extends RecyclerView.Adapter<HeaderItemViewHolder>
{
    private List<Object> mSpecList = new ArrayList<>();

    private Context mContext;

    /**
     * The index of the pinned spec, or -1 when there is none; that position gets a hide holder and
     * is skipped when binding.
     */
    private int mPinnedItemIndex = -1;

    private HeaderBindHelper headerBindHelper;

    private Drawable append;
    private Drawable disable;

    private View.OnClickListener mOnClickListener;
    private String mFromType;

    public CompareHeaderRVAdapter(Context context, View.OnClickListener onClickListener, String fromType)
    {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mFromType = fromType;
        append = mContext.getResources().getDrawable(R.drawable.btn_contrast_enable);
        disable = mContext.getResources().getDrawable(R.drawable.btn_contrast_no_enable);
        headerBindHelper = new HeaderBindHelper(mContext, fromType, onClickListener);
    }

    public void update(List<SpecEntity> update, int pinnedItemIndex)
    {
        List<Object> tList = new ArrayList<>(update);
        // 末尾追加一个占位项，用于显示添加车型
        tList.add(new Object());
        mSpecList = tList;
        mPinnedItemIndex = pinnedItemIndex;
        notifyDataSetChanged();
    }

    /**
     * The second parameter is the view type from getItemViewType, not a position: 0 builds a
     * HeaderItemViewHolder, 1 a HeaderHideViewHolder, and anything else a HeaderLastViewHolder.
     */
    @Override
    public HeaderItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_header, viewGroup, false);
        return  position == 0 ? new HeaderItemViewHolder(v) : (position == 1 ? new HeaderHideViewHolder(v) : new HeaderLastViewHolder(v));
    }

    /**
     * The last slot is tested first, so the placeholder is type 2 even if the pinned index points
     * at it; non-spec items fall back to the default type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position == mSpecList.size() - 1 ? 2 : (mPinnedItemIndex != -1 && mPinnedItemIndex == position ? 1 : (mSpecList.get(position) instanceof SpecEntity ? 0 : super.getItemViewType(position)));
    }

    @Override
    public void onBindViewHolder(HeaderItemViewHolder holder, int position)
    {
        if (mPinnedItemIndex != position || mPinnedItemIndex == -1) {
            if (mSpecList.get(position) instanceof SpecEntity)
                headerBindHelper.bindHeaderItem(position, mPinnedItemIndex, (SpecEntity)mSpecList.get(position), holder);
            else if (holder instanceof HeaderItemViewHolder)
                fillLastHeader((HeaderLastViewHolder)holder);
        }
    }

    /**
     * mSpecList.size() - 1 is the number of specs, without the placeholder. Adding is offered with
     * fewer than 9 specs and a fromType other than "-1". In portrait the cell is then clickable
     * with the enabled icon; in landscape it is never clickable and only the tip shows. With 8
     * specs, the list holds 9 items and 9-1=8 < 9, so adding stays on.
     */
    private void fillLastHeader(HeaderLastViewHolder holder) {
        if (ScreenUtils.isPortrait(mContext)) {
            if (mSpecList.size() - 1 < 9 && !"-1".equals(mFromType)) {
                holder.ivAppendIcon.setBackgroundDrawable(append);
                holder.container.setClickable(true);
                holder.container.setOnClickListener(mOnClickListener);
            } else {
                holder.container.setClickable(false);
                holder.container.setOnClickListener(null);
                holder.ivAppendIcon.setBackgroundDrawable(disable);
            }
            holder.tvAppendTip.setVisibility(View.GONE);
        } else {
            holder.container.setClickable(false);
            holder.ivAppendIcon.setBackgroundDrawable(disable);
            if (mSpecList.size() - 1 < 9 && !"-1".equals(mFromType)) {
                holder.tvAppendTip.setVisibility(View.VISIBLE);
            } else {
                holder.tvAppendTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return mSpecList != null ? mSpecList.size() : 0;
    }
}
