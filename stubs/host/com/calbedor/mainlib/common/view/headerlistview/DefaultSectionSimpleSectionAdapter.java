// Stand-in for the host app's sectioned list adapter: one header row per map key, then that key's items (sections told through SectionIndexer).
package com.calbedor.mainlib.common.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DefaultSectionSimpleSectionAdapter<T> extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private final List<String> mSections = new ArrayList<String>();
    private final List<List<T>> mItems = new ArrayList<List<T>>();

    public DefaultSectionSimpleSectionAdapter(Context context) {
        mContext = context;
    }

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    public Context getContext() {
        return mContext;
    }

    /** Copies the sections in the map's order and redraws. */
    public void setData(Map<String, List<T>> data) {
        mSections.clear();
        mItems.clear();
        for (Map.Entry<String, List<T>> entry : data.entrySet()) {
            mSections.add(entry.getKey());
            mItems.add(new ArrayList<T>(entry.getValue()));
        }
        notifyDataSetChanged();
    }

    public String getSection(int section) {
        return mSections.get(section);
    }

    /** The item at (section, position), or null where there is none. */
    public T getItem(int section, int position) {
        if (section < 0 || section >= mItems.size() || position < 0 || position >= mItems.get(section).size()) {
            return null;
        }
        return mItems.get(section).get(position);
    }

    /** The list row of the item at (section, position). */
    public int getRawPositionInSectionForPosition(int section, int position) {
        return getPositionForSection(section) + 1 + position;
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    /** The list row of the section's header. */
    @Override
    public int getPositionForSection(int section) {
        int row = 0;
        for (int s = 0; s < section; s++) {
            row += 1 + mItems.get(s).size();
        }
        return row;
    }

    @Override
    public int getSectionForPosition(int rawPosition) {
        int end = 0;
        for (int s = 0; s < mItems.size(); s++) {
            end += 1 + mItems.get(s).size();
            if (rawPosition < end) {
                return s;
            }
        }
        return mItems.size() - 1;
    }

    @Override
    public int getCount() {
        return getPositionForSection(mItems.size());
    }

    /** The item on a list row, or null for a header row. */
    @Override
    public T getItem(int rawPosition) {
        int section = getSectionForPosition(rawPosition);
        return getItem(section, rawPosition - getPositionForSection(section) - 1);
    }

    @Override
    public long getItemId(int rawPosition) {
        return rawPosition;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int rawPosition) {
        return rawPosition == getPositionForSection(getSectionForPosition(rawPosition)) ? 0 : 1;
    }

    @Override
    public View getView(int rawPosition, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(rawPosition);
        int position = rawPosition - getPositionForSection(section) - 1;
        return position < 0 ? getSectionView(section, convertView, parent)
                : getItemView(section, position, convertView, parent);
    }
}
