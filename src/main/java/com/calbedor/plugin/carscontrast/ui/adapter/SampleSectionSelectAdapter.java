/*
 * Fills a sectioned list of CarSpecsForContrastEntity items, each drawn as an
 * AHSingleORMultipleView row 50dp tall, built in code, that shows the entity's name and its
 * checked and clickable state. Section headers are inflated rows 30dp tall showing the section's
 * title. The isLeft flag from the constructor is passed to every new row and set again on reused
 * ones. isEnabled follows the entity's clickable flag, so unclickable items cannot be selected in
 * the list.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrast.view.AHSingleORMultipleView;

/**
 * 选车adapter.
 *
 */
public class SampleSectionSelectAdapter extends DefaultSectionSimpleSectionAdapter<CarSpecsForContrastEntity> {
    private Context mContext;
    private boolean mIsLeft;

    public SampleSectionSelectAdapter(final Context context, boolean isLeft) {
        super(context);
        mContext = context;
        mIsLeft = isLeft;
    }

    /**
     * 根据位置获取View
     *
     * @param section     段位置
     * @param position    当前段偏移量
     * @param convertView convertView
     * @param parent      parent
     * @return Item
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Negative indexes skip all binding and return the convertView as given, which may be
        // null.
        if (section >= 0 && position >= 0) {
            CarSpecsForContrastEntity chooseEntity = (CarSpecsForContrastEntity) getItem(section, position);

            if (convertView == null) {
                // The row view is created in code rather than inflated, and it serves as its own
                // holder content.
                convertView = new AHSingleORMultipleView(mContext, mIsLeft);
                holder = new ViewHolder();

                holder.singleMultipleView = (RelativeLayout) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                AHSingleORMultipleView v = (AHSingleORMultipleView) holder.singleMultipleView;
                v.setIsLeft(mIsLeft);
            }
            ((AHSingleORMultipleView)holder.singleMultipleView).setText(chooseEntity.getName());
            // The 50dp height is set again on every bind, so rows always keep the same height
            // whatever view is reused.
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext,50));
            holder.singleMultipleView.setLayoutParams(itemParams);

            getRawPositionInSectionForPosition(section, position);
            ((AHSingleORMultipleView)holder.singleMultipleView).setCheckedClickable(chooseEntity.isChecked(),chooseEntity.isClickable());
        }
        return convertView;
    }

    public boolean isEnabled(int position) {
        CarSpecsForContrastEntity entity = (CarSpecsForContrastEntity) getItem(position);
        // A position with no entity, such as one that returns null, stays enabled; otherwise the
        // entity's clickable flag decides.
        return entity==null?true:entity.isClickable();

    }

    /**
     * 根据段位置创建相应的View,有需要部分可重写此函数
     *
     * @param section
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        View row = convertView;
        // A negative section returns the convertView unchanged, which may be null.
        if (section >= 0) {
            SectionViewHolder holder;
            String baseViewitem = getSection(section);
            if (row == null) {
                holder = new SectionViewHolder();
                row = LayoutInflater.from(getContext()).inflate(R.layout.layout_quickindex_main_head_item,null);
                holder.rlTitle = (LinearLayout) row.findViewById(R.id.rl_title);
                holder.txtViewLeft = (TextView) row.findViewById(R.id.tv_title_label);
                // Anti-aliasing is set once on the title's paint when the row is first inflated.
                holder.txtViewLeft.getPaint().setAntiAlias(true);
                row.setTag(holder);
            } else {
                holder = (SectionViewHolder) row.getTag();
            }

            holder.txtViewLeft.setText(baseViewitem);
            // Text color, background and the 30dp height are set again on every bind, so reused
            // header rows look the same.
            holder.txtViewLeft.setTextColor(getContext().getResources().getColor(R.color.color_black));
            holder.rlTitle.setBackgroundColor(getContext().getResources().getColor(R.color.color_background));
            AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 30));
            holder.rlTitle.setLayoutParams(mLayoutParams);
        }

        return row;
    }

    public class ViewHolder {
        public RelativeLayout singleMultipleView;
    }

    static class SectionViewHolder {
        LinearLayout rlTitle;
        TextView txtViewLeft;
    }
}
