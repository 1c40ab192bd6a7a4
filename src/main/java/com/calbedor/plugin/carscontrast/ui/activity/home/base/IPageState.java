/*
 * Operations the host drives on whichever page state is active: showing it in a fragment manager,
 * refreshing, detaching, destroying, select mode, deleting a spec and reporting the current tab
 * index.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home.base;

import android.support.v4.app.FragmentManager;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

public interface IPageState {
    void preOperation();

    void showPage(FragmentManager mFragmentManager);

    void refreshPageFragment();

    void onDetached(FragmentManager fragmentManager);

    void onDestroy();

    void updateSelectMode(boolean selectMode);

    boolean deleteSpec(SpecEntity entity);

    boolean isSelectAll();

    int getCurrenntIndex();
}
