// Stand-in for the host app's advert SDK view: shows an ad through the holder it was given (no ad is served, so it stays empty).
package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

public class AdvertView extends FrameLayout {
    private AdvertItemLayoutBaseHolder mHolder;

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleStatisticsTag(String tag) {
    }

    public void setViewHolder(AdvertItemLayoutBaseHolder holder) {
        mHolder = holder;
    }

    public void bindData(AdvertItemBean bean) {
        removeAllViews();
        addView(mHolder.bind(this, bean));
    }
}
