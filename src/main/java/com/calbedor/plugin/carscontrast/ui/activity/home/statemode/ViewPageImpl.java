/*
 * Page state that shows three tabbed lists in a ViewPager inside a ScrollableLayout, plus a header
 * filled by a SpecRecommListFragment. On the first showPage it finds the views under the root
 * view, wires tab and scroll listeners, then builds the tab fragments, reusing any the
 * FragmentManager already holds under the pager's "android:switcher" tags. mCurrentIndex is shared
 * state: the tab listener writes it, and getCurrentFragment reads it to choose which fragment
 * receives scroll events and owns the scrollable container. Page-view tracking is ended and
 * restarted on each tab switch.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home.statemode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.rn.adapter.FragmentStatePagerAdapter;
import com.calbedor.plugin.carscontrast.ui.activity.home.SpecFollowListFragment;
import com.calbedor.plugin.carscontrast.ui.activity.home.SpecNormalListFragment;
import com.calbedor.plugin.carscontrast.ui.activity.home.SpecRecommListFragment;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewPageImpl extends AbsPageState {

    private AHViewPagerTabBar vViewPagerTabBar;
    private ViewPager vViewPager;
    private FragmentStatePagerAdapter mFragmentPagerAdapter;
    /**
     * Tab titles, matched by position to mListFragments.
     */
    private List<String> mTitles = new LinkedList<String>();
    /**
     * Filled only by initTabViewPager; getCurrentFragment and deleteSpec check for it still being
     * empty.
     */
    private List<Fragment> mListFragments = new ArrayList<Fragment>();

    ////滚动布局

    private int mCurrentIndex;
    private ScrollableLayout mScrollableContainer;


    //需要刷新首部信息

    private SpecRecommListFragment mHeadFragment;

    public ViewPageImpl(Context context, View root, String seriesId,
                        IPageOptionListener listener,
                        SpecCompareListAdapter.ISelectedSpecListener ISelectedSpecListener) {
        super(context, root, seriesId, listener, ISelectedSpecListener);
    }


    @Override
    public void preOperation() {
        mIPageOptionListener.updateContainer(false);
        mIPageOptionListener.updateScrollableLayout(true);
    }

    @Override
    public void showPage(FragmentManager mFragmentManager) {
        preOperation();
        // vViewPager doubles as the initialised flag: views, listeners and fragments are set up
        // only on the first call, and later calls just rerun preOperation and the base
        // notification.
        if (vViewPager == null) {
            initViewPager();
            initTabViewPager(mFragmentManager);
        }
        super.showPage(mFragmentManager);
    }

    @Override
    public void refreshPageFragment() {
        // Only fragments that are SpecNormalListFragment instances get onRefreshUI(false); any
        // other tab fragment is skipped.
        for (Fragment item : mListFragments) {
            if (item instanceof SpecNormalListFragment) {
                ((SpecNormalListFragment) item).onRefreshUI(false);
            }
        }
    }

    private void initViewPager() {
        // All three views must exist under vRootView; the casts and the calls on them assume they
        // are present.
        vViewPagerTabBar = (AHViewPagerTabBar) vRootView.findViewById(R.id
                .car_main_tabbar);
        vViewPagerTabBar.setStyle(1);

        mScrollableContainer = (ScrollableLayout) vRootView.findViewById(R.id.scrollView_content);
        mScrollableContainer.setVisibility(View.VISIBLE);

        vViewPager = (ViewPager) vRootView.findViewById(R.id.car_main_pager);

        vViewPagerTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index must change before resetScrollableContainer, because
                // getCurrentFragment reads it to find the new tab's fragment.
                mCurrentIndex = position;
                //恢复滑动容器
                resetScrollableContainer();
                // Closes the previous page view before opening one for the new tab, e.g. moving
                // from tab 0 to tab 2 ends tab 0's view and begins index 2.
                mIPageOptionListener.endPV();
                mIPageOptionListener.beginPV(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        mScrollableContainer.setOnScrollListener(new ScrollableLayout
                .OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                LogUtil.d("hyp", "currentY:" + currentY + "maxY:" + maxY);
                // Scroll positions go only to the current tab's fragment, and nothing is forwarded
                // until the tab fragments exist.
                BaseScrollFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.onScroll(currentY, maxY);
                }
            }
        });
        // The header fragment is built directly rather than through the FragmentManager, and its
        // onDestroy is called from this class's onDestroy.
        mHeadFragment = new SpecRecommListFragment(mContext, mSeriesId, 1);
        View layout_view = vRootView.findViewById(R.id.layout_rootview);
        mHeadFragment.initHeadView(layout_view);
    }

    public void initTabViewPager(FragmentManager mFragmentManager) {
        // Clearing first keeps titles and fragments from doubling if this runs again.
        mTitles.clear();
        mListFragments.clear();
        mTitles.add("我的对比");
        mTitles.add("浏览历史");
        mTitles.add("我的关注");
        // View Pager use father fragments

        Fragment mBaseHomeFragment = getRecoverFragment(mFragmentManager, vViewPager
                .getId(), 0);

        // Reuse the fragment found at position 0 or create one; the selection listener is set on
        // both new and found instances.
        if (mBaseHomeFragment == null) {
            mBaseHomeFragment = new SpecNormalListFragment();
        }
        ((SpecNormalListFragment) mBaseHomeFragment).setSelectedSizeListner
                (mSpecListener);


        // Positions 1 and 2 both use SpecFollowListFragment; only the "optionid" argument, 2 for
        // position 1 and 1 for position 2, tells them apart.
        Fragment mSpecOtherListFragment = getRecoverFragment(mFragmentManager, vViewPager
                .getId(), 1);
        if (mSpecOtherListFragment == null) {
            mSpecOtherListFragment = new SpecFollowListFragment();
        }
        ((SpecFollowListFragment) mSpecOtherListFragment).setSelectedSizeListner(mSpecListener);
        Bundle bundleBase = new Bundle();
        bundleBase.putInt("optionid", 2);
        mSpecOtherListFragment.setArguments(bundleBase);

        Fragment mFollowListFragment = getRecoverFragment(mFragmentManager, vViewPager
                .getId(), 2);
        if (mFollowListFragment == null) {
            mFollowListFragment = new SpecFollowListFragment();
        }
        ((SpecFollowListFragment) mFollowListFragment).setSelectedSizeListner(mSpecListener);
        Bundle bundleFollow = new Bundle();
        bundleFollow.putInt("optionid", 1);
        mFollowListFragment.setArguments(bundleFollow);

        mListFragments.add(mBaseHomeFragment);
        mListFragments.add(mSpecOtherListFragment);
        mListFragments.add(mFollowListFragment);

        // All three start with the visibility hint off before the adapter takes them over.
        for (Fragment fragment : mListFragments) {
            fragment.setUserVisibleHint(false);
        }
        mFragmentPagerAdapter = new FragmentStatePagerAdapter(mFragmentManager, mListFragments,
                mTitles);
        vViewPager.setAdapter(mFragmentPagerAdapter);
        vViewPagerTabBar.setViewPager(vViewPager);
        vViewPagerTabBar.setShouldExpand(false);
        // Shows the tab held in mCurrentIndex, which is 0 on the first run because nothing sets it
        // before then.
        vViewPager.setCurrentItem(mCurrentIndex);
        // Binds the scroll container and starts page-view tracking for the initial tab directly,
        // rather than leaving it to the tab listener.
        resetScrollableContainer();
        mIPageOptionListener.beginPV(mCurrentIndex);
    }

    // 按标签查找已恢复的fragment
    private Fragment getRecoverFragment(FragmentManager mFragmentManager, int resId, long
            fragmentId) {
        // Tag has the form "android:switcher:<pager id>:<position>", e.g. pager id 100 and
        // position 1 give "android:switcher:100:1"; findFragmentByTag returns null when no
        // fragment carries it, and the callers then create a new fragment.
        final String tag = "android:switcher:" + resId + ":" + fragmentId;
        return mFragmentManager.findFragmentByTag(tag);
    }

    private void resetScrollableContainer() {
        // When there is no current fragment, or it is not a BaseScrollFragment, the container
        // keeps its previous scrollable target.
        BaseScrollFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setScrollableLayout(mScrollableContainer);
            mScrollableContainer.getHelper().setCurrentScrollableContainer(fragment);
        }
    }

    private BaseScrollFragment getCurrentFragment() {
        BaseScrollFragment fragment = null;
        // Covers calls before initTabViewPager has filled the list; mCurrentIndex is not
        // range-checked beyond this.
        if (mListFragments.size() == 0) {
            return null;
        }
        Fragment temp = mListFragments.get(mCurrentIndex);
        if (temp instanceof BaseScrollFragment) {
            fragment = (BaseScrollFragment) temp;
        }
        return fragment;
    }

    @Override
    public int getCurrenntIndex() {
        return mCurrentIndex;
    }

    @Override
    public void onDetached(FragmentManager fragmentManager) {

    }

    @Override
    public boolean deleteSpec(SpecEntity entity) {
        // Once a fragment reports a deletion, the rest are no longer asked, so at most one
        // fragment deletes the entity; the result is false if none did or the list is empty.
        boolean isDeleted = false;
        if (mListFragments.size() == 0) {
            return isDeleted;
        }
        // 默认处理第一层
        for (int i = 0; i < mListFragments.size(); i++) {
            Fragment storeFragment = mListFragments.get(i);
            if (storeFragment instanceof SpecNormalListFragment && !isDeleted) {
                isDeleted = ((SpecNormalListFragment) storeFragment).deleteSpec(entity);
            }
        }

        return isDeleted;
    }

    @Override
    public void onDestroy() {
        // Only the header fragment is torn down; the base version is not called, so vRootView is
        // kept.
        if (mHeadFragment != null) {
            mHeadFragment.onDestroy();
        }
    }

}
