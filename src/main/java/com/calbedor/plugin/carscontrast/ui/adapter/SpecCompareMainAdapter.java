/*
 * Flattens grouped comparison rows into one list for a pinned-header list view. Each entry in the
 * sections map takes one header row followed by its child rows, and getItem, getItemViewType and
 * getView walk that map in insertion order. Header rows go to a CompareHeaderAdapter and child
 * rows go to the attached SpecCompareAdapter at a running child index. A separate list of
 * title/count pairs, mAll, drives the SectionIndexer methods that decide which title is pinned. On
 * each scroll the list view is asked to reconfigure its header, and it calls back into
 * getPinnedHeaderState and configurePinnedHeader.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 1. 处理分组显示； <br/>
 * 2. 处理顶部悬停的分组展示；<br/>
 */
public class SpecCompareMainAdapter extends PinnedHeaderAdapter implements SectionIndexer, AbsListView.OnScrollListener
{
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    public static final int TYPE_SECTION_HEADER = 0;

    /**
     * Maps a section title to its child-row count; the LinkedHashMap keeps insertion order, which
     * fixes both the list order and the ordinal used to pick a header view.
     */
    public final Map<String, Integer> sections = new LinkedHashMap<String, Integer>();

    private Context mContext;
    public int selectItem;
    public final CompareHeaderAdapter headers;

    public SpecCompareAdapter compareAdapter;
    private ArrayList<Pair<String, Integer>> mAll = new ArrayList<>();
    /**
     * Titles are built lazily from mAll by getSections; setmAll does not reset this cache, so
     * clearSections must follow a data change before new titles appear.
     */
    private String[] mSections;
    private String mCurrentSection = "";

    private PinnedHeaderTextChangedListener pinnedHeaderChangedListener;

    public SpecCompareMainAdapter(Context context)
    {
        this.mContext = context;
        headers = new CompareHeaderAdapter(mContext);
    }

    public void setmAll(final ArrayList<Pair<String, Integer>> all)
    {
        mAll.clear();
        mAll.addAll(all);
    }

    public CompareHeaderAdapter getHeaders()
    {
        return headers;
    }

    public void setPinnedHeaderChangedListener(PinnedHeaderTextChangedListener pinnedHeaderChangedListener)
    {
        this.pinnedHeaderChangedListener = pinnedHeaderChangedListener;
    }

    public void clearSections()
    {
        mSections = null;
    }

    /**
     * Returns GONE for positions before the offset, an empty list, an unknown section or an empty
     * title. Returns PUSHED_UP on the last row before the next section starts, so the pinned
     * header can slide away, and VISIBLE otherwise.
     */
    @Override
    public int getPinnedHeaderState(int position)
    {
        // 位置先偏移两项再计算所在分组
        position = position - 1 - 1;
        int section = position;
        int state = 0;

        // state is still 0 here, which equals PINNED_HEADER_GONE.
        if (position < 0 || getCount() == 0) {
            return state;
        }

        section = getSectionForPosition(position);

        if (section < 0) {
            return state;
        }

        String title = "";

        if(getSections().length > section) {
            title = getSections()[section];
        }

        if (TextUtils.isEmpty(title)) {
            return PINNED_HEADER_GONE;
        } else {
            state = PINNED_HEADER_VISIBLE;
        }

        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return state;
    }

    public void addChildAdatper(SpecCompareAdapter adapter)
    {
        this.compareAdapter = adapter;
    }

    /**
     * Sums row counts over mAll: the first section adds only its count, and each later section
     * adds its count plus one header row. With [(A,3),(B,2),(C,4)], section 0 gives 0, section 1
     * gives 3 and section 2 gives 3+3=6. The index is clamped to 0..size-1, and an empty mAll
     * yields 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex)
    {
        int counts = 0;

        if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        int size = mAll.size();
        if (sectionIndex >= size) {
            sectionIndex = size - 1;
        }

        for (int idx = 0; idx < mAll.size(); idx++) {
            if (sectionIndex == idx) {
                return counts;
            }

            if (idx == 0) {
                counts += mAll.get(idx).second;
            } else {
                counts += mAll.get(idx).second + 1;
            }
        }

        return 0;
    }

    /**
     * Maps a row to its section index, or -1 past the end. A row below the first section's count
     * uses plain counts; any other row counts one extra row per section. With [(A,3),(B,2)], row 2
     * falls in A's range 0..2, while row 4 skips A's 0..3 and lands in B's 4..6, giving 1.
     */
    @Override
    public int getSectionForPosition(int position)
    {
        int total_counts = 0;
        for (int i = 0; i < mAll.size(); i++) {

            Pair<String, Integer> item = mAll.get(i);

            int counts;
            if (position < mAll.get(0).second) {
                counts = item.second;
            } else {
                counts = item.second + 1;
            }

            if (position >= total_counts && position < total_counts + counts) {
                return i;
            }

            total_counts += counts;

        }

        return -1;
    }

    /**
     * Titles follow mAll's order, so a section index from getSectionForPosition indexes straight
     * into this array.
     */
    @Override
    public String[] getSections()
    {
        if (mSections != null) {
            return mSections;
        } else {
            int size = mAll.size();
            mSections = new String[size];
            for (int i = 0; i < size; i++) {
                mSections[i] = mAll.get(i).first;
            }
            return mSections;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (view instanceof PinnedHeaderListView) {
            final PinnedHeaderListView pinnedHeaderListView = (PinnedHeaderListView) view;
            if (pinnedHeaderListView != null) {
                // Only in-range positions are forwarded, so the list recomputes the pinned header
                // for the row now at the top.
                if (firstVisibleItem >= 0 && firstVisibleItem < pinnedHeaderListView.getCount()) {
                    pinnedHeaderListView.configureHeaderView(firstVisibleItem);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
    }

    public void addSection(String section, int adapterCount)
    {
        this.sections.put(section, adapterCount);
    }

    public void setData(ArrayList<CompareHeaderEntity> data)
    {
        headers.setList(data);
    }

    /**
     * Each section spans size+1 rows, with its header first. Row 0 of a section returns its title,
     * and any other row returns compareAdapter's item at preCount + position - 1, the child's
     * index across all sections. With {A:3, B:2}, position 5 leaves A's 4 rows as position 1 with
     * preCount 3, giving child 3. A position past the end returns null.
     */
    @Override
    public Object getItem(int position)
    {
        // 之前各分组的子项总数
        int preCount = 0;
        for (Object section : this.sections.keySet()) {
            // Check if position is the header
            Integer size = sections.get(section) + 1;
            if (position == 0) {
                return section;
            }

            // Otherwise jump into the section
            if (position < size) {
                return compareAdapter.getItem(preCount + position - 1);
            }

            // Otherwise jump into next section
            position -= size;
            preCount += size - 1;
        }

        return null;
    }

    /**
     * With {A:3, B:2}, the total is 4+3 = 7 rows.
     */
    @Override
    public int getCount()
    {
        int total = 0;
        for (Integer size : this.sections.values()) {
            total += size + 1; // Add number of menu items and one more to account for the section
        }
        return total;
    }

    @Override
    public int getViewTypeCount()
    {
        // Headers count as one type and all items as another
        return 1 + 1;
    }

    /**
     * Uses the same size+1 walk as getItem: TYPE_SECTION_HEADER for headers, 1 for children and -1
     * past the end.
     */
    @Override
    public int getItemViewType(int position)
    {
        int type = 1;
        for (Object section : this.sections.keySet()) {
            // Check if position is the header
            Integer size = sections.get(section) + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }

            // Otherwise jump into the section
            if (position < size) {
                return type;
            }

            // Otherwise jump into next section
            position -= size;
        }

        return -1;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Headers are not selectable; -1 past the end counts as enabled.
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    /**
     * Header rows are drawn by the header adapter using the section ordinal, and child rows by
     * compareAdapter using the flattened child index. The same convertView goes to either adapter,
     * and a position past the end returns it unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int sectionnum = 0;
        // 之前各分组的子项总数
        int preCount = 0;
        for (Object section : this.sections.keySet()) {
            // Check if position is the header
            int size = sections.get(section) + 1;
            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent);
            }
            // Otherwise jump into the section
            if (position < size) {
                return compareAdapter.getView(preCount + position - 1, convertView, parent);
            }

            // Otherwise jump into next section
            position -= size;
            sectionnum++;
            preCount += size - 1;
        }
        return convertView;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Looks up the section from position-1 and ignores unknown sections and empty titles. The
     * title view and listener are touched only when the title differs from the last one shown;
     * since mCurrentSection starts empty, the first non-empty title always updates.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha)
    {
        int section = getSectionForPosition(position - 1);
        if (section == -1) {
            return;
        }

        String title = "";

        if(getSections().length <= section) {
            return;
        }

        title = getSections()[section];

        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (!mCurrentSection.equals(title)) {
            mCurrentSection = title;

            TextView tv_title = (TextView) header.findViewById(R.id.list_header_title);
            tv_title.setText(title);
            if (pinnedHeaderChangedListener != null) {
                pinnedHeaderChangedListener.onchanged(title);
            }
        }

    }

    public interface PinnedHeaderTextChangedListener
    {
        void onchanged(String title);
    }
}
