/*
 * Page state for the no-data case: it tells the host to use the plain container without the
 * scrollable layout, then replaces R.id.container_layout with a single empty-data fragment. That
 * fragment is created on the first showPage, carrying the series id under "seriesid" and a
 * callback that forwards its refresh request to the host's onRefreshPage. Later showPage calls
 * reuse the same instance instead of building a new one.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home.statemode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ui.activity.home.SpecEmptyDataFragment;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;

public class EmptyPageImpl extends AbsPageState {
    // 空页
    private SpecEmptyDataFragment mEmptyDataFragment;

    public EmptyPageImpl(Context context, View rootView, String seriesId,
                         IPageOptionListener listener,
                         SpecCompareListAdapter.ISelectedSpecListener ISelectedSpecListener) {
        super(context, rootView, seriesId, listener, ISelectedSpecListener);

    }

    @Override
    public void preOperation() {
        mIPageOptionListener.updateContainer(true);
        mIPageOptionListener.updateScrollableLayout(false);
    }

    @Override
    public void showPage(FragmentManager fragmentManager) {
        // Runs first, so the host has switched containers before the fragment is put in.
        preOperation();
        if (mEmptyDataFragment == null) {
            mEmptyDataFragment = new SpecEmptyDataFragment();
            Bundle bundle = new Bundle();
            bundle.putString("seriesid", mSeriesId);
            mEmptyDataFragment.setArguments(bundle);
            mEmptyDataFragment.setIOnRefreshTabListener(new SpecEmptyDataFragment.IOnRefreshTabListener() {
                @Override
                public void onRefreshTab() {
                    // The callback fires later from the fragment, outside showPage, so the
                    // listener is checked again at that point.
                    if (mIPageOptionListener != null) {
                        mIPageOptionListener.onRefreshPage();
                    }
                }
            });
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.container_layout, mEmptyDataFragment);
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Plain commit, unlike the commitAllowingStateLoss in removeFragment, so showPage called
        // after the activity has saved its state throws IllegalStateException.
        tx.commit();
        // Page-view tracking always starts at index 0 here, since this state has no tabs.
        mIPageOptionListener.beginPV(0);
        super.showPage(fragmentManager);
    }

    @Override
    public void onDetached(FragmentManager fragmentManager) {
        removeFragment(fragmentManager, mEmptyDataFragment);
    }

    @Override
    public void onDestroy() {
        // Empty body replaces the base version, so the root view reference is kept after destroy.
        ;
    }

}
