package com.calbedor.plugin.carscontrast.ui.fragment.sharegraph;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;

/**
 * 说明：长图分享的视图基类. A subclass inflates its layout (initRootView), finds its views
 * (initViewModule) and fills them (updateView). The view is then laid out off screen in the
 * activity's window to learn its height, drawn into the share image from
 * getShareGraphsContent(), and removed again.
 */
public abstract class LongGraphShareBaseView {

    protected Context mContext;
    protected View mRootView;

    public LongGraphShareBaseView(Context context) {
        mContext = context;
        mRootView = initRootView();
        initViewModule();
    }

    public abstract View initRootView();

    public abstract void initViewModule();

    public abstract void updateView(SpecShareBean result);

    /**
     * The part of the layout that becomes the image.
     */
    public LinearLayout getShareGraphsContent() {
        return (LinearLayout) mRootView.findViewById(R.id.layout_share_graphs_content);
    }

    /**
     * Adds the root view, screen wide, to the activity's window just left of the screen, and
     * reports the content's height once it has been laid out. context must be an Activity.
     */
    public void measureDimension(Context context, final IOnGlobalListener listener) {
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        mRootView.setTranslationX(-width);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onResult(getShareGraphsContent().getHeight());
            }
        });
        decorView.addView(mRootView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeRootView(Context context) {
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decorView.removeView(mRootView);
    }

    public interface IOnGlobalListener {
        void onResult(int height);
    }
}
