/*
 * Base class for the plugin's popups. The constructor inflates the layout named by getRootLayoutId
 * and sets it as the content. It then applies full width, wrap-content height, a transparent
 * background, outside touch, focus and the popup animation.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.plugin.carscontrast.R;

public abstract class BaseCarPopupWindow extends AHCompatPopupWindow {

    protected Context mContext;
    private LayoutInflater mInflater;
    protected View mRootView;

    public BaseCarPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getRootLayoutId is called from this constructor before subclass fields are initialized,
        // so implementations must return a fixed resource id.
        mRootView = mInflater.inflate(getRootLayoutId(), null);
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        setOutsideTouchable(true);
        setFocusable(true);

        setAnimationStyle(R.style.CarPopupAnimation);

        update();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    protected abstract int getRootLayoutId();

}
