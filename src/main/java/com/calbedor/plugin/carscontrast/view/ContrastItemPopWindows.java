/*
 * Shows a single-text popup whose text view is pinned to 60% of the screen width for long text and
 * otherwise restored to its layout size. initView caches the layout's original width and height so
 * that updateView can restore them later. updatePopWindowBg swaps the root background for offsets
 * -2 through 2.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;

/**
 * 车型对比
 */
public class ContrastItemPopWindows extends BaseCarPopupWindow {

    private TextView vTextView;
    // 最大宽度为屏幕宽度的60%
    private float mMaxWidth;
    // 布局中原始的宽高
    private int mOriginWidth;
    private int mOriginHeight;

    public ContrastItemPopWindows(Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化
     */
    protected void initView() {
        vTextView = (TextView) mRootView.findViewById(R.id.item_tv_name);
        mMaxWidth = ScreenUtils.getScreenWidth(mContext) * 0.6f;
        // Read before any resizing, so that shorter text later returns to these values.
        mOriginWidth = vTextView.getLayoutParams().width;
        mOriginHeight = vTextView.getLayoutParams().height;
    }

    /**
     * 提供可供外界更改的接口,改变pop_windows
     * @param text
     */
    public void updateView(String text) {
        // Null or empty text leaves both the text and the size unchanged.
        if(!TextUtils.isEmpty(text)) {
            vTextView.setText(text);
            initLayoutParam(text);
        }
    }

    /**
     * 更改布局 ，
     * @param text
     */
    private void initLayoutParam(String text){
        // The measured text width is rounded up to whole pixels; for example, 250.3 becomes 251.
        // Past the cap, the width is pinned and the height is set to 34dp.
        int width = (int) Math.round(Math.ceil(vTextView.getPaint().measureText(text)));
        if (width > mMaxWidth ) {
            vTextView.getLayoutParams().width = (int) mMaxWidth;
            vTextView.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 34f);
        } else {
            vTextView.getLayoutParams().width = mOriginWidth;
            vTextView.getLayoutParams().height = mOriginHeight;
        }
    }

    /**
     * 根据偏移更改背景
     */
    public void updatePopWindowBg(int offsex) {
        // Any offset outside -2..2 keeps the current background.
        switch (offsex) {
            case -2:
                mRootView.setBackgroundResource(R.drawable.item_pop_left_bg);
                break;
            case -1:
                mRootView.setBackgroundResource(R.drawable.item_pop_left_offset_bg);
                break;
            case 0:
                mRootView.setBackgroundResource(R.drawable.item_pop_center_bg);
                break;
            case 1:
                mRootView.setBackgroundResource(R.drawable.item_pop_right_offset_bg);
                break;
            case 2:
                mRootView.setBackgroundResource(R.drawable.item_pop_right_bg);
                break;
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_item_view;
    }


}
