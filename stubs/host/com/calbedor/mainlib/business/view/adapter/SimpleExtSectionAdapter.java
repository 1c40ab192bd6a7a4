// Stand-in for the host app's sectioned adapter whose item rows are filled by initLeftContentView in a container.
package com.calbedor.mainlib.business.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

public abstract class SimpleExtSectionAdapter<T> extends DefaultSectionSimpleSectionAdapter<T> {
    protected boolean isSingleSelectMode;
    protected int selectSection = -1;
    protected int selectPosition = -1;

    public SimpleExtSectionAdapter(Context context) {
        super(context);
    }

    /** Fills the row: contentView is the view returned for this container last time, or null. */
    public abstract View initLeftContentView(ViewGroup container, View contentView, int section, int position);

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        FrameLayout container = (FrameLayout) convertView;
        View content = null;
        if (container == null) {
            container = new FrameLayout(getContext());
        } else {
            content = (View) container.getTag();
        }
        View filled = initLeftContentView(container, content, section, position);
        if (filled != container && filled.getParent() == null) {
            container.addView(filled);
        }
        container.setTag(filled);
        return container;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        TextView header = (TextView) convertView;
        if (header == null) {
            header = new TextView(getContext());
            int pad = (int) (8 * getContext().getResources().getDisplayMetrics().density);
            header.setPadding(2 * pad, pad, 2 * pad, pad);
        }
        header.setText(getSection(section));
        return header;
    }
}
