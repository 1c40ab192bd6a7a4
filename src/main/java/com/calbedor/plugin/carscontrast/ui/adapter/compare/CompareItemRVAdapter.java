/*
 * Binds one row per parameter of a CompareEntity in a RecyclerView. update copies the entity's
 * params, stores the pinned index, row height and edit flag, then refreshes. The row at the pinned
 * index gets TYPE_HIDE and is not bound. Every other row is bound by ItemBindHelper with the whole
 * entity, the param list and those stored values.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.compare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.utils.compare.CompareHideItemHolder;
import com.calbedor.plugin.carscontrast.utils.compare.CompareItemViewHolder;
import com.calbedor.plugin.carscontrast.utils.compare.ItemBindHelper;

import java.util.ArrayList;
import java.util.List;

public class CompareItemRVAdapter extends RecyclerView.Adapter<CompareItemViewHolder>
{
    private static final String TAG = "CompareItemRVAdapter";

    private Context mContext;

    private List<ParamInfo> mParamList = new ArrayList<>();

    private int mPinnedItemIndex = -1;

    private ItemBindHelper mItemBindHelper;

    private int mHeight;

    private CompareEntity mCompareEntity;

    private View.OnClickListener onItemClick;

    private boolean isEditParam;

    public static final int TYPE_COMMON = 0;
    public static final int TYPE_HIDE = 1;

    public CompareItemRVAdapter(Context context, View.OnClickListener onItemClick)
    {
        this.mContext = context;
        this.onItemClick = onItemClick;
        mItemBindHelper = new ItemBindHelper(context, onItemClick);
    }

    /**
     * compareEntity must be non-null, since getParams is called on it. The params are copied, so
     * later changes to the entity's list reach this adapter only through the next update.
     */
    public void update(CompareEntity compareEntity, int pinnedItemIndex, int height, boolean isEditParam)
    {
        this.mPinnedItemIndex = pinnedItemIndex;
        this.mCompareEntity = compareEntity;
        this.mHeight = height;
        mParamList.clear();
        mParamList.addAll(new ArrayList<>(mCompareEntity.getParams()));
        this.isEditParam = isEditParam;
        notifyDataSetChanged();
    }

    /**
     * The second parameter is the view type: TYPE_COMMON builds a CompareItemViewHolder and
     * anything else a CompareHideItemHolder, both from the same layout.
     */
    @Override
    public CompareItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View item = inflater.inflate(R.layout.owner_contrast_model_item_footer, viewGroup, false);

        return position == TYPE_COMMON ? new CompareItemViewHolder(item) : new CompareHideItemHolder(item);
    }

    /**
     * Rows that are not pinned fall back to the default view type 0, which equals TYPE_COMMON.
     */
    @Override
    public int getItemViewType(int position)
    {
        return mPinnedItemIndex != -1 && mPinnedItemIndex == position ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CompareItemViewHolder holder, int position)
    {
        if (mPinnedItemIndex != -1 && mPinnedItemIndex == position) {
            return;
        }
        mItemBindHelper.bindItemData(mCompareEntity, mParamList, holder, position, mHeight, isEditParam);
    }

    @Override
    public int getItemCount()
    {
        return mParamList != null ? mParamList.size() : 0;
    }
}
