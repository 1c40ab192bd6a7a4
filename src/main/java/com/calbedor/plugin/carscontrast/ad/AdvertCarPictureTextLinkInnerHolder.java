/*
 * An advert item holder that binds the common title bean and the extra-info bean into the views of
 * one advert layout. Each override looks up its view by id and skips binding when the view or the
 * bean is null. getLayoutID names the layout that holds those ids.
 */
package com.calbedor.plugin.carscontrast.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;
import com.calbedor.plugin.carscontrast.R;

public class AdvertCarPictureTextLinkInnerHolder extends AdvertItemLayoutBaseHolder {

    public AdvertCarPictureTextLinkInnerHolder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView(AdvertCommonPartBean cBean) {
        // The title text comes from cBean.src. The view is returned even when nothing was set on
        // it.
        TextView mTitle = (TextView) findView(R.id.layout_advert_car_picture_title);
        if(null != mTitle && null != cBean) {
            mTitle.setText(cBean.src);
        }
        return mTitle;
    }

    @Override
    protected void setAddInfoView(AdvertAddInfoBean aBean) {
        TextView mAddInfo = (TextView) findView(R.id.layout_advert_car_picture_title_dsp);
        if(null != mAddInfo && null != aBean) {
            // The DSP label is made visible only when a name is present. With an empty name, its
            // visibility stays as the layout defines it.
            if(!TextUtils.isEmpty(aBean.dspname)) {
                mAddInfo.setVisibility(View.VISIBLE);
                mAddInfo.setText(aBean.dspname);
            }
        }
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.layout_advert_car_picture;
    }
}
