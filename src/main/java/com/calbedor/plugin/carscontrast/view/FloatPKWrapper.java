/*
 * Builds a floating bar of three buttons inside the given container and keeps its left and right
 * buttons in step with a tab bar and view pager. bindTabBar inflates the bar, registers a
 * page-selected listener, and fills the two side buttons with the tabs other than the selected
 * one. Tapping a side button moves the pager to the tab whose name matches the button text.
 * Tapping the centre button reports whether the current tab has typeid 6. mTabs and mViewPager are
 * set in bindTabBar and read by updatePKView and onClick, so onClick does nothing useful before
 * binding.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.rn.servant.SevenContrastEntity;

import java.util.ArrayList;
import java.util.List;

public class FloatPKWrapper implements View.OnClickListener {

    private Context mContext;
    private ViewGroup mContainer;
    private View mPKRoot;
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    /**
     * Receives centre-button taps; may be null, which onClick checks before calling it.
     */
    private IOnClickFloatPKAdd mOnClickFloatPKAdd;

    public FloatPKWrapper(Context context, ViewGroup container, IOnClickFloatPKAdd onClickFloatPKAdd) {
        mContext = context;
        mContainer = container;
        mOnClickFloatPKAdd = onClickFloatPKAdd;
    }

    /**
     * Starts as an empty list so onClick's size checks work before bindTabBar replaces it with the
     * caller's list.
     */
    private List<SevenContrastEntity.ChannelEntity> mTabs = new ArrayList<>();
    private AHViewPager mViewPager;

    public void bindTabBar(AHViewPagerTabBar pageBar, AHViewPager viewPager, List<SevenContrastEntity.ChannelEntity> tabs, int position) {
        mTabs = tabs;
        mViewPager = viewPager;
        // Inflates and adds a new bar on every bindTabBar call, so binding twice leaves two bars
        // in the container.
        initPKView();

        pageBar.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {
            @Override
            public void onPageSelectedCustom(int position) {
                updatePKView(position);
            }
        });
        // Fills the side buttons for the initial position, because the listener only fires on
        // later page changes.
        updatePKView(position);
    }

    /**
     * 更新bottomView数据
     */
    private void updatePKView(int position) {
        if (position < 0 || position > mTabs.size())
            return;
        // Only a layout of exactly three tabs is shown; any other count leaves the side buttons
        // with their previous text.
        if (mTabs.size() != 3)
            return;
        // Works on a copy so mTabs keeps all three tabs. For tabs A, B, C and position 1, B is
        // removed, the left button gets A and the right button gets C.
        List<SevenContrastEntity.ChannelEntity> ls = new ArrayList<>(mTabs);
        ls.remove(position);
        setLeftAndRightBtn(ls.get(0), mTvLeft);
        setLeftAndRightBtn(ls.get(1), mTvRight);
    }

    /**
     * 设置底层view
     */
    private void setLeftAndRightBtn(SevenContrastEntity.ChannelEntity channelEntity, TextView textView) {
        textView.setText(channelEntity.name);
        // Only typeid 6, 7 and 8 set a top icon; other types keep whatever icon the reused
        // TextView already had.
        switch (channelEntity.typeid) {
            case 6://参配
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        mContext.getResources().getDrawable(R.drawable.float_pk_config), null, null);
                break;
            case 7:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        mContext.getResources().getDrawable(R.drawable.float_pk_mixed), null, null);
                break;
            case 8:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,
                        mContext.getResources().getDrawable(R.drawable.float_pk_buy), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化bottomView
     */
    private void initPKView() {
        // Inflated with no parent, so the root's own layout params are not applied; the view is
        // attached to mContainer at the end of this method.
        mPKRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_float_pk, null);
        mTvLeft = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_left);
        mTvCenter = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_center);
        mTvRight = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_right);
        mTvLeft.setOnClickListener(this);
        mTvCenter.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mContainer.addView(mPKRoot);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_float_pk_left:
            case R.id.tv_float_pk_right:
                // Side buttons carry no index, so the target page is found by comparing the button
                // text with tab names; the first equal name wins, and no match leaves the pager
                // unchanged.
                String text = ((TextView) view).getText().toString();
                //去viewpage中进行匹配
                for (int i = 0; i < mTabs.size(); i++) {
                    if (text.equals(mTabs.get(i).name)) {
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
            case R.id.tv_float_pk_center:
                // Skips the callback when there is no listener, the pager is not yet bound, or
                // there are no tabs.
                if (mOnClickFloatPKAdd != null && mViewPager != null && mTabs.size() > 0) {
                    int currentItem = mViewPager.getCurrentItem();
                    // Guards against a pager index beyond the tab list before reading its typeid.
                    if (currentItem < mTabs.size()) {
                        boolean isConfig = (mTabs.get(currentItem).typeid == 6);
                        mOnClickFloatPKAdd.onClickFloatClick(isConfig);
                    }
                }
                break;
        }
    }

    /**
     * Hides the whole container, including anything else placed in it, not only the bar.
     */
    public void hide() {
        if (mContainer != null)
            mContainer.setVisibility(View.GONE);
    }

    public void show() {
        if (mContainer != null)
            mContainer.setVisibility(View.VISIBLE);
    }

    public interface IOnClickFloatPKAdd {
        void onClickFloatClick(boolean isConfig);
    }

}
