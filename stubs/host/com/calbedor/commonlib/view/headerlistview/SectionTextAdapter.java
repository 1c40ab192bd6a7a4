// Stand-in helper (no host class of this name): the adapter of the stand-in picker lists, one text row per group key and per item.
package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

import java.util.function.Function;

public class SectionTextAdapter<T> extends DefaultSectionSimpleSectionAdapter<T> {
    private final Function<T, String> mLabel;

    public SectionTextAdapter(Context context, Function<T, String> label) {
        super(context);
        mLabel = label;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        TextView view = row(convertView, Color.WHITE);
        view.setText(mLabel.apply(getItem(section, position)));
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        TextView view = row(convertView, Color.LTGRAY);
        view.setText(getSection(section));
        view.setPadding(24, 8, 24, 8);
        return view;
    }

    private TextView row(View convertView, int background) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(background);
        return view;
    }
}
