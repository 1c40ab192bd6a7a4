/*
 * Base page state that keeps the context, root view, series id and the two listeners passed in by
 * the host, and gives no-op, false or zero defaults for most state operations. Both subclasses
 * call showPage here as their last step, so the host's onStateChangeListener fires after their own
 * fragment setup. removeFragment is a shared helper for states that take their fragment out on
 * detach.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home.statemode;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageState;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;

public abstract class AbsPageState implements IPageState {


    public View vRootView;
    public Context mContext;

    public String mSeriesId;
    public IPageOptionListener mIPageOptionListener;
    public SpecCompareListAdapter.ISelectedSpecListener mSpecListener;

    public AbsPageState(Context context, View rootView, String seriesId,
                        IPageOptionListener listener,
                        SpecCompareListAdapter.ISelectedSpecListener ISelectedSpecListener) {
        mContext = context;
        mSeriesId = seriesId;
        mIPageOptionListener = listener;
        mSpecListener = ISelectedSpecListener;
        vRootView = rootView;
    }

    @Override
    public void preOperation() {

    }

    @Override
    public void showPage(FragmentManager mFragmentManager) {
        // mIPageOptionListener is used without a null check here, so the constructor must receive
        // a non-null listener.
        mIPageOptionListener.onStateChangeListener();
    }

    @Override
    public void refreshPageFragment() {

    }

    @Override
    public void onDestroy() {
        // Releases only the root view reference and keeps the other fields; both subclasses
        // override this without calling it.
        vRootView = null;
    }

    @Override
    public void updateSelectMode(boolean selectMode) {

    }

    /**
     * Removes the fragment in its own transaction. A null fragment is skipped, and any exception
     * thrown while building or committing is printed and swallowed, so callers get no failure
     * signal.
     */
    public void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        try {
            if (fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved, at the price that the change may not survive a state restore.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean deleteSpec(SpecEntity entity) {
        // Default reports that nothing was deleted; ViewPageImpl forwards the request to its list
        // fragments instead.
        return false;
    }

    @Override
    public void onDetached(FragmentManager fragmentManager) {

    }

    @Override
    public boolean isSelectAll() {
        return false;
    }

    @Override
    public int getCurrenntIndex() {
        return 0;
    }
}
