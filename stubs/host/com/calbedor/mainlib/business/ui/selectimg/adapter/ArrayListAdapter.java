// Stand-in for the host app's list adapter base over a List held for its subclasses.
package com.calbedor.mainlib.business.ui.selectimg.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    public List<T> mList = new ArrayList<T>();
    protected Activity mContext;

    public ArrayListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Replaces the list and redraws. */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /** Replaces the list; the caller redraws. */
    public void initData(List<T> list) {
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }
}
