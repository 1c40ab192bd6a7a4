/*
 * A ViewPager adapter over a caller-supplied fragment list and an optional title list that hides
 * paged-out fragments instead of removing them. When a page comes back, instantiateItem reuses the
 * fragment if it is still added and otherwise lets the base class add it, then always commits a
 * show. The FragmentManager handed to the base class is also kept here to run these show and hide
 * transactions, each committed allowing state loss.
 */
package com.calbedor.plugin.carscontrast.rn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = "FragmentPagerAdapter";

    private List<Fragment> mFragments;
    private List<String> mTitleList;
    private FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles) {
        super(fm);
        fragmentManager = fm;
        mFragments = fragments;
        mTitleList = titles;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages rather than failing.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles present, position must also be a valid index into the title list, which is
        // not checked against the fragment count.
        if (mTitleList == null || mTitleList.size() == 0){
            return null;
        }
        return mTitleList.get(position);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment f = mFragments.get(position);
        try {
            // A fragment left added by an earlier hide skips base instantiation and is only shown
            // again.
            if (!f.isAdded()) {
                f =  (Fragment) super.instantiateItem(container, position);
            }
        } catch (Throwable laEx){
            // On failure, f stays the list's fragment, so the show below still targets it.
            laEx.printStackTrace();
        } finally {
            fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = mFragments.get(position);
        // Hiding keeps the fragment added, so the next instantiateItem for this position takes the
        // isAdded shortcut.
        fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
    }




}
