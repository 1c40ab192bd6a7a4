/*
 * Builds the regional attention card: for each car it stacks one row per province with a name and
 * a progress bar. Left rows use a blue bar style and right rows a red one. A side with no
 * provinces gets a centred no-data message whose height matches the other side's row count, so the
 * two columns stay even. Each bind clears both columns and builds them again.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ProvinceBean;

import java.util.List;

public class ReginFolloCardViewHolder extends BaseCardViewHolder {
    private View mLayoutContentPart;
    private LinearLayout mLayoutContentLeft;
    private LinearLayout mLayoutContentRight;

    public ReginFolloCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);

        View.inflate(mContext, R.layout.layout_card_body_follow_region_item, body);

        mLayoutContentPart =  mRootView.findViewById(R.id.layout_content_part);
        mLayoutContentLeft = (LinearLayout) mRootView.findViewById(R.id.layout_region_content_left);
        mLayoutContentRight = (LinearLayout) mRootView.findViewById(R.id.layout_region_content_right);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        FollowCityInfo leftCityInfo = (FollowCityInfo) left;
        FollowCityInfo rightCityInfo = (FollowCityInfo) right;
        // Clearing first keeps repeated binds on the same holder from stacking old rows under the
        // new ones.
        mLayoutContentLeft.removeAllViews();
        mLayoutContentRight.removeAllViews();
        // The card hides when both lists are empty, or when the left list is empty and the right
        // side is disabled. In every other case at least one column has rows to draw.
        if (CollectionUtils.isEmpty(leftCityInfo.getList()) && CollectionUtils.isEmpty(rightCityInfo.getList())
                || CollectionUtils.isEmpty(leftCityInfo.getList()) && !right.isEnabled){
            setTitleVisibile(false);
            mLayoutContentPart.setVisibility(View.GONE);
        }else {
            setTitleVisibile(true);
            mLayoutContentPart.setVisibility(View.VISIBLE);
            if (right.isEnabled){
                // Each side gets the other side's row count, which sizes its no-data view only if
                // its own list turns out to be empty.
                initProgressBar(mLayoutContentLeft, leftCityInfo.getList(), true, rightCityInfo.getList().size());
                initProgressBar(mLayoutContentRight, rightCityInfo.getList(), false, leftCityInfo.getList().size());
            }else {
                // The left list is known to be non-empty here, so the 0 is never used. The right
                // column instead gets a no-data view sized by the left row count.
                initProgressBar(mLayoutContentLeft, leftCityInfo.getList(), true, 0);

                //右边无数据
                initNodataView(mLayoutContentRight, leftCityInfo.getList().size());
            }
        }

    }

    /**
     * Adds one inflated row per province to layoutContent, or a single no-data view of nodataCount
     * rows' height when the list is empty.
     */
    private void initProgressBar(LinearLayout layoutContent, List<ProvinceBean> list, boolean isLeft, int nodataCount) {
        if (CollectionUtils.isEmpty(list)) {
            //本侧无数据
            initNodataView(layoutContent, nodataCount);
        } else {
            for (ProvinceBean item : list) {
                View view = LayoutInflater.from(mContext).inflate(isLeft ? R.layout.layout_card_body_follow_region_item_left : R.layout.layout_card_body_follow_region_item_right, null);
                ProgressBar mAttentionProgressBar = (ProgressBar) view.findViewById(R.id.attention_progressbar);
                TextView mAttentionRegion = (TextView) view.findViewById(R.id.attention_region);

                mAttentionRegion.setText(item.getProvincename());
                // Left bars are filled from the opposite end: an attention of 30 gives progress 70
                // on the left and 30 on the right.
                mAttentionProgressBar.setProgress(isLeft ? 100 - item.getAttention() : item.getAttention());
                mAttentionProgressBar.setProgressDrawable(mContext.getResources().getDrawable(isLeft?R.drawable.region_attention_progress_style_blue : R.drawable.region_attention_progress_style_red));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row except the first in the column gets an 8dp top gap.
                if (layoutContent.getChildCount() != 0) {
                    params.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
                }
                layoutContent.addView(view, params);
            }
        }
    }

    private void initNodataView(LinearLayout layoutContent, int count) {
        //无数据提示，高度按另一侧条目数计算
        TextView textView = new TextView(mContext);
        textView.setText("暂无关注度信息");
        textView.setTextColor(mContext.getResources().getColor(R.color.color_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        // Height is 22dp per row of the other side, so 3 rows there give a 66dp message; a count
        // of 0 gives a zero-height view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 22)*count);
        layoutContent.addView(textView, params);
    }

}
