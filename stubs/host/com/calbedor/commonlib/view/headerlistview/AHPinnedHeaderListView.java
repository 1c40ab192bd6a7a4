// Stand-in for the host app's sectioned list: a plain ListView (no pinned header) whose click listener reports section and position.
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Sections are read from adapters that implement SectionIndexer, laid out as one header row at
 * getPositionForSection(section) followed by that section's items. Other adapters count as one
 * section without a header row.
 */
public class AHPinnedHeaderListView extends ListView {

    public AHPinnedHeaderListView(Context context) {
        super(context);
    }

    /** Turns a row click into onSectionClick or onItemClick(section, position); header and footer views are left out. */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListView list = (ListView) parent;
            ListAdapter adapter = adapterOf(list);
            int position = rawPosition - list.getHeaderViewsCount();
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                return;
            }
            if (!(adapter instanceof SectionIndexer)) {
                onItemClick(parent, view, 0, position, id);
                return;
            }
            SectionIndexer indexer = (SectionIndexer) adapter;
            int section = indexer.getSectionForPosition(position);
            int start = indexer.getPositionForSection(section);
            if (position == start) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, position - start - 1, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
        }
    }

    /** The list's own adapter, without the header / footer wrapper. */
    static ListAdapter adapterOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Flat adapter position of an item, or of the section's header row when position is -1. */
    static int flatPosition(ListAdapter adapter, int section, int position) {
        if (!(adapter instanceof SectionIndexer)) {
            return position;
        }
        return ((SectionIndexer) adapter).getPositionForSection(section) + 1 + position;
    }
}
