/*
 * Binds SpecEntity items to fixed-size header cards inside the drag list. Card size is computed
 * once, on the first bind, so that two cards share the screen width, and the presenter reads
 * mItemCradWidth for its snapping. Each card stores its entity in view tags that the shared click
 * listener reads. The -1 placeholder shows only its icon, and disabled mode hides the close and
 * replace buttons.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.view.dragview.adapters.BaseDragAdapter;

/**
 * 功能说明：导航可拖拽adapter
 */
public class NavigationDragAdapter extends BaseDragAdapter<SpecEntity, NavigationDragViewHolder> {

    private static final String TAG = "NavigationDragAdapter";

    public Context mContext;

    /**
     * Half of the screen width minus 15dp, in px; stays 0 until the first bind.
     */
    public int mItemCradWidth;

    public int mItemTextWidth;

    public int mItemTextHeight;

    public int mItemTextMargin;

    // 头部item 固定高度 ：px
    public int mItemCradHeight;

    private boolean isEnabled;

    private View.OnClickListener mOnClickListener;

    public NavigationDragAdapter(boolean isEnabledA, View.OnClickListener onClickListener) {

        this.isEnabled = isEnabledA;

        this.mOnClickListener = onClickListener;

    }

    public SpecEntity getItem(int position) {

        return getDatas().get(position);
    }

    @Override
    public NavigationDragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // onViewHolderBind uses the context captured here for dp conversion, so creation must come
        // before binding, which RecyclerView ensures.
        mContext = parent.getContext();

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_seven_contrast_spec_item, null, false);

        NavigationDragViewHolder viewHolder = new NavigationDragViewHolder(itemView, mOnClickListener);

        return viewHolder;
    }


    @Override
    protected void onViewHolderBind(NavigationDragViewHolder viewHolder, final int pos) {

        // 计算卡片整体宽度
        if (mItemCradWidth == 0) {

            // For a 1080px screen at density 3: 1080 - 45 = 1035, so each card is 517px wide after
            // integer division and the text is 517 - 36 = 481px.
            int screenWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 15f);

            mItemCradWidth = screenWidth / 2;

            // 计算文本宽度
            mItemTextWidth = mItemCradWidth - ScreenUtils.dpToPxInt(mContext, 12f);

            mItemTextHeight = ScreenUtils.dpToPxInt(mContext, 36f);

            mItemTextMargin = ScreenUtils.dpToPxInt(mContext, 6f);

        }

        // 卡片的整体高度
        if (0 == mItemCradHeight){
            mItemCradHeight = ScreenUtils.dpToPxInt(mContext, 85f);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mItemCradWidth, mItemCradHeight);

        viewHolder.itemView.setLayoutParams(lp);

        viewHolder.itemView.setBackgroundResource(R.drawable.btn_contrast_head_item_bg);

        // A null entry still gets size and background, but its child views keep whatever a
        // previous bind left in them.
        final SpecEntity entity = (SpecEntity) mDatas.get(pos);

        if (entity != null) {
            viewHolder.vIcon.setTag(R.id.iv_spec_icon, entity);

            // Icon taps reach the shared listener only when enabled.
            viewHolder.vIcon.setClickable(isEnabled);

            // 价格显示
            viewHolder.mPriceValue.setText(entity.getPrice());

            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) viewHolder.name.getLayoutParams();
            lps.width = mItemTextWidth;
            lps.height = mItemTextHeight;
            viewHolder.name.setLayoutParams(lps);

            // id == -1 的时候 不需要显示 车名和车型
            if (entity.getId() == -1) {
                viewHolder.name.setVisibility(View.GONE);
            } else {
                viewHolder.name.setVisibility(View.VISIBLE);
            }
            viewHolder.name.setText(entity.getSeriesName() + " " + entity.getName());

            // The replace button carries the entity so the click can read its series and spec ids.
            viewHolder.ivReplace.setTag(R.id.iv_replace, entity);

            // Only the -1 placeholder shows the icon, and the presenter turns a tap on that icon
            // into an add request.
            if(entity.getId() == -1){
                viewHolder.vIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.vIcon.setVisibility(View.GONE);
            }

            // 禁用模式: 不显示关闭
            if (isEnabled) {
                // -1 项
                if (entity.getId() != -1) {
                    viewHolder.vClose.setVisibility(View.VISIBLE);
                    viewHolder.ivReplace.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vClose.setVisibility(View.GONE);
                    viewHolder.ivReplace.setVisibility(View.GONE);
                }
            } else {
                viewHolder.vClose.setVisibility(View.GONE);
                viewHolder.ivReplace.setVisibility(View.GONE);
            }
        }


    }
}
