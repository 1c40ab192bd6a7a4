/*
 * Lays out the spec comparison as a sectioned list with pinned headers. Each entry in the ordered
 * sections map adds one header row followed by its child count of rows. getItem, getItemViewType
 * and getView walk that map to turn a flat position into a header index for the headers adapter or
 * a child index for the ARSpecCompareAdapter set through addChildAdatper. The SectionIndexer
 * methods and the pinned-header logic instead read the separate mAll list of title and count
 * pairs. Their titles are cached in mSections until clearSections is called, so clearSections has
 * to follow setmAll whenever titles change. onScroll drives
 * PinnedHeaderListView.configureHeaderView, which calls back into getPinnedHeaderState and
 * configurePinnedHeader.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.adapater;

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
import com.calbedor.plugin.carscontrast.ui.adapter.ARCompareHeaderAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.PinnedHeaderAdapter;
import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ARSpecCompareMainAdapter extends PinnedHeaderAdapter implements SectionIndexer, AbsListView.OnScrollListener {


    /**
     * Insertion-ordered, so row order follows the order addSection was first called. Re-adding a
     * title overwrites its count but keeps its place.
     */
    public final Map<String, Integer> sections = new LinkedHashMap<>();
    public final ARCompareHeaderAdapter headers;
    public ARSpecCompareAdapter compareAdapter;
    /**
     * A cache of the mAll titles, filled on the first getSections call after clearSections.
     */
    private String[] mSections;
    public static final int TYPE_SECTION_HEADER = 0;
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    /**
     * The title and child-count pairs used for section lookups. They are kept apart from sections,
     * so both must be filled consistently.
     */
    public ArrayList<Pair<String, Integer>> mAll = new ArrayList<Pair<String, Integer>>();
    private Context mContext;
    /**
     * Copies the given entries into the existing list, so the caller's list can change afterwards
     * without effect here.
     */
    public void setmAll(ArrayList<Pair<String, Integer>> all) {
        mAll.clear();
        mAll.addAll(all);
    }

    public ARSpecCompareMainAdapter(Context context) {
        mContext = context;
        headers = new ARCompareHeaderAdapter(mContext,true);
    }

    public ARCompareHeaderAdapter getHeaders(){
        return headers;
    }

    private PinnedHeaderTextChangedListener pinnedHeaderChangedListener;

    public void setPinnedHeaderChangedListener(PinnedHeaderTextChangedListener pinnedHeaderChangedListener) {
        this.pinnedHeaderChangedListener = pinnedHeaderChangedListener;
    }

    public interface PinnedHeaderTextChangedListener{
        void onchanged(String text);
    }
    public void clearSections() {
        mSections = null;
    }
    @Override
    public int getPinnedHeaderState(int position) {
        // The incoming list position is shifted back by two rows before the lookup. Positions 0
        // and 1 therefore never show a header.
        int listviewPosition = position - 1 - 1;
        if (listviewPosition < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int realPosition = listviewPosition;
        int section = getSectionForPosition(realPosition);
        int nextSectionPosition = -1;
        if(realPosition >= 0 && section >= 0){
            String temp = "";
            if (getSections().length > section) {
                temp = getSections()[section];
            }
            if(!TextUtils.isEmpty(temp)){
                nextSectionPosition = getPositionForSection(section + 1);
            }else{
                return PINNED_HEADER_GONE;
            }
        }else{
            return PINNED_HEADER_GONE;
        }
        // PUSHED_UP marks the last row before the next section starts, letting the list push the
        // pinned header off.
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    public void addChildAdatper(ARSpecCompareAdapter compareAdapter) {
        this.compareAdapter = compareAdapter;
    }

    /**
     * Clamps section into [0, size - 1], then adds up the earlier sections' widths: the first
     * section counts only its children, and later ones also add their header. With mAll of A:3,
     * B:2, C:4, section 2 gives 3 + 3 = 6. An empty mAll returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0) {
            section = 0;
        }
        int total_pre = 0;
        int mSectionssize = mAll.size();
        if (section >= mSectionssize) {
            section = mSectionssize - 1;
        }
        for (int mSection = 0; mSection < mSectionssize; mSection++) {
            if (section == mSection) {
                return total_pre;
            }
            int tempposition = 0;
            if (mSection == 0) {
                tempposition = mAll.get(mSection).second;
            } else {
                tempposition = mAll.get(mSection).second + 1;
            }
            total_pre += tempposition;
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int total = 0;
        int size = mAll.size();
        for (int i = 0; i < size; i++) {
            Pair<String, Integer> currentHeader = mAll.get(i);
            int tempposition = 0;
            if (position < mAll.get(0).second) {
                tempposition = currentHeader.second;
            } else {
                tempposition = currentHeader.second + 1;
            }
            if (position >= total && position < total + tempposition) {
                return i;
            }
            total += tempposition;
        }
        return -1;
    }

    @Override
    public String[] getSections() {
        if (null != mSections) {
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
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView)
        {
            PinnedHeaderListView listView = (PinnedHeaderListView) view;
            if (listView != null) {
                // Out-of-range first items, such as during a data change, are ignored.
                if(firstVisibleItem < 0 || firstVisibleItem >= listView.getCount()){
                    return;
                }
                listView.configureHeaderView(firstVisibleItem);
            }
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void addSection(String string, int headerPosition) {
        this.sections.put(string, headerPosition);
    }

    /**
     * The headers list must be in the same order as sections, because getView fetches header views
     * by section index.
     */
    public void setData(ArrayList<CompareHeaderEntity> compareEntity) {
        headers.setList(compareEntity);
    }
    /**
     * For sections A:3 and B:2, position 5 skips A's four rows, leaving 1 with child_base 3, and
     * returns child item 3. A header position returns the section title String instead.
     */
    @Override
    public Object getItem(int pos) {
        Object ret = null;
        int child_base = 0;
        position_loop:
        for (String section : this.sections.keySet()) {
            Integer size = this.sections.get(section);
            int total_size = size + 1;
            if (pos == 0) {
                ret = section;
                break position_loop;
            } else if (pos < total_size) {
                ret = this.compareAdapter.getItem(child_base+pos-1);
                break position_loop;
            }
            pos -= total_size;
            child_base += total_size - 1;
        }
        return ret;
    }
    /**
     * The sum of (count + 1) over all sections. For A:3 and B:2 that is 4 + 3 = 7.
     */
    @Override
    public int getCount() {
        int total = 0;
        Collection<Integer> valueSet = this.sections.values();
        Iterator<Integer> it = valueSet.iterator();
        while (it.hasNext()) {
            total += it.next() + 1;
        }
        return total;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 0 for headers and 1 for children. A position past the end falls through to -1.
     */
    @Override
    public int getItemViewType(int pos) {
        int ret = -1;
        position_loop:
        for (String section : this.sections.keySet()) {
            Integer size = this.sections.get(section);
            int total_size = size + 1;
            if (pos == 0) {
                ret = TYPE_SECTION_HEADER;
                break position_loop;
            } else if (pos < total_size) {
                ret = 1;
                break position_loop;
            }
            pos -= total_size;
        }
        return ret;
    }
    @Override
    public boolean isEnabled(int position) {
        boolean ret = true;
        if (this.getItemViewType(position) == TYPE_SECTION_HEADER) {
            ret = false;
        }
        return ret;
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View ret = convertView;
        int sec_num = 0;
        int child_base = 0;
        position_loop:
        for (String section : this.sections.keySet()) {
            Integer size = this.sections.get(section);
            int total_size = size + 1;
            if (pos == 0) {
                ret = this.headers.getView(sec_num, convertView, parent);
                break position_loop;
            } else if (pos < total_size) {
                ret = this.compareAdapter.getView(child_base+ pos - 1, convertView, parent);
                break position_loop;
            }
            sec_num++;
            pos -= total_size;
            child_base += total_size - 1;
        }
        return ret;
    }
    /**
     * The flat position doubles as the id, so ids are not stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView tv_title = (TextView) header.findViewById(R.id.list_header_title);
        int realPosition = position - 1;
        int sectionForPosition = getSectionForPosition(realPosition);
        if (sectionForPosition != -1) {
            if (getSections().length > sectionForPosition) {
                String headText = getSections()[sectionForPosition];
                tv_title.setText(headText +"(部分)");
                if(pinnedHeaderChangedListener != null){
                    pinnedHeaderChangedListener.onchanged(headText);
                }
            }
        }
    }

}
