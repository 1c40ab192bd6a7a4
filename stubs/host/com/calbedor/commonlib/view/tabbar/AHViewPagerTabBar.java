// Stand-in for the host app's tab bar: one tab per ViewPager page (its page title) in the middle slot of a navigation bar; a tap selects the page.
package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;

/**
 * Extends the navigation bar so that a layout view can serve as either: the screens that cast it
 * to a navigation bar use the title and side slots, the tab screens the tabs.
 */
public class AHViewPagerTabBar extends AHCommonNavigationBar {

    public interface OnPageSelectedCustomListener {
        void onPageSelectedCustom(int position);
    }

    private static final int SELECTED_COLOR = Color.BLUE;
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTabsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnPageSelectedCustomListener mPageSelectedCustom;
    private boolean mIndicatorVisible = true;
    private boolean mShouldExpand;

    /** Keeps the tabs in step with the pager and passes its events on. */
    private final ViewPager.OnPageChangeListener mForwarder = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs();
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
            if (mPageSelectedCustom != null) {
                mPageSelectedCustom.onPageSelectedCustom(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public AHViewPagerTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mScrollView.setVisibility(GONE);
        mTabsLayout = new LinearLayout(context);
        mTabsLayout.setGravity(Gravity.CENTER);
        mScrollView.addView(mTabsLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCenterLayout.addView(mScrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The host picks one of its tab looks by number; the stand-in has a single plain look. */
    public void setStyle(int style) {
    }

    /** Whether the selected tab is underlined. */
    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        updateTabs();
    }

    /** true gives every tab an equal share of the width. */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            mTabsLayout.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnPageSelectedCustom(OnPageSelectedCustomListener listener) {
        mPageSelectedCustom = listener;
    }

    /** Builds the tabs from the pager's adapter, which must be set before this call. */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mForwarder);
        }
        mViewPager = viewPager;
        mTabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsLayout.addView(tab, tabParams());
        }
        mScrollView.setVisibility(VISIBLE);
        viewPager.addOnPageChangeListener(mForwarder);
        updateTabs();
    }

    private LinearLayout.LayoutParams tabParams() {
        return mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private void updateTabs() {
        int current = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabsLayout.getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? SELECTED_COLOR : Color.BLACK);
            int flags = tab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
            tab.setPaintFlags(selected && mIndicatorVisible ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
        }
    }
}
