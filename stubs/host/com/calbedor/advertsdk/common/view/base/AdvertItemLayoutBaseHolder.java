// Stand-in for the host app's advert SDK: the base of a holder that lays out one ad from a layout of the page's choosing.
package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertsdk.common.bean.AdvertAddInfoBean;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;

public abstract class AdvertItemLayoutBaseHolder {
    protected final Context mContext;
    private View mRootView;

    public AdvertItemLayoutBaseHolder(Context context) {
        mContext = context;
    }

    protected abstract Integer getLayoutID();

    protected abstract View getTitleView(AdvertCommonPartBean cBean);

    protected abstract void setAddInfoView(AdvertAddInfoBean aBean);

    protected View findView(int id) {
        return mRootView.findViewById(id);
    }

    View bind(ViewGroup parent, AdvertItemBean bean) {
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutID(), parent, false);
        getTitleView(bean.addata);
        setAddInfoView(bean.addinfo);
        return mRootView;
    }
}
