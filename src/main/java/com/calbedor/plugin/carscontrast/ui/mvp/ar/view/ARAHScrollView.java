/*
 * A horizontal scroll view that reports its scroll changes to a shared callback, but only while it
 * is the view the user last touched. A touch registers this view as the touched view through the
 * callback. Later scroll changes from that view go to the callback instead of the superclass,
 * while scroll changes on any other view fall through to the normal handling.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ARAHScrollView extends HorizontalScrollView {


    /**
     * With no callback set, the view behaves like a plain HorizontalScrollView.
     */
    private AHScrollViewCallBack ahScrollViewCallBack;

    /**
     * The implementer records which view was touched, returns it on request and receives that
     * view's scroll offsets.
     */
    public interface AHScrollViewCallBack {
        void setTouchEventView(HorizontalScrollView view);

        View getTouchView();

        void onAHScrollViewScrollChanged(int l, int t, int oldl, int oldt);

        void addHViews(ARAHScrollView view);
    }

    public void setAhScrollViewCallBack(AHScrollViewCallBack ahScrollViewCallBack) {
        this.ahScrollViewCallBack = ahScrollViewCallBack;

    }

    public ARAHScrollView(Context context) {
        super(context);
    }

    public ARAHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ARAHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The view is registered before the event is handled, so a scroll caused by this touch is
        // already attributed to this view.
        if (ahScrollViewCallBack != null) {
            //将当前触发的HScrollView交给回调
            ahScrollViewCallBack.setTouchEventView(this);
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Identity comparison: only the registered view forwards offsets. A view that is moved by
        // code and not by a touch takes the superclass path, so its movement is not reported back
        // to the callback.
        if (ahScrollViewCallBack != null && (ahScrollViewCallBack.getTouchView() == this ) ) {

            ahScrollViewCallBack.onAHScrollViewScrollChanged(l, t, oldl, oldt);
        }else {
            super.onScrollChanged(l, t, oldl, oldt);
        }





    }
}
