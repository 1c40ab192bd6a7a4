/*
 * Builds a card with one clickable text line taken from the left SingleInfo. Its style depends on
 * the module type, and clicks are passed to the listener given to the constructor.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.SingleInfo;

public class SingleCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {
    private TextView mTextView;
    private View.OnClickListener mIOnClickListener;

    public SingleCardViewHolder(Context context, View.OnClickListener listener) {
        super(context);
        mIOnClickListener = listener;
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);

        View.inflate(mContext, R.layout.layout_card_body_single_item, body);
        mTextView = (TextView) mRootView.findViewById(R.id.tv_single_title);
        // Taps go through this class's onClick, which applies the double-tap check before
        // forwarding.
        mTextView.setOnClickListener(this);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);

        setTitleVisibile(false);
        SingleInfo singleInfo = (SingleInfo) left;
        mTextView.setText(singleInfo.getInfo());
        int dp_20;
        // Both branches set visibility, text colour, background and compound drawables, so a
        // recycled holder never keeps the other branch's style. dp_20 gets 17dp for module type 0
        // and 20dp otherwise, and is used as both the top and the bottom padding.
        if (singleInfo.getModuleType() == 0) {
            dp_20 = ScreenUtils.dpToPxInt(mContext, 17);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // For module type 0 the line is shown only while the right side is enabled.
            mTextView.setVisibility(right.isEnabled ? View.VISIBLE : View.GONE);
        } else {
            dp_20 = ScreenUtils.dpToPxInt(mContext, 20);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            mTextView.setBackgroundResource(R.drawable.bg_listview_item_selector);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_arrow_blue_right), null);
        }
        mTextView.setPadding(0, dp_20, 0, dp_20);

        // The SingleInfo is stored on the view so the outside listener can read it from
        // v.getTag().
        mTextView.setTag(singleInfo);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil.isFastDoubleClick() flags is dropped, and a null listener makes the
        // click do nothing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (mIOnClickListener != null) {
            mIOnClickListener.onClick(v);
        }
    }
}
