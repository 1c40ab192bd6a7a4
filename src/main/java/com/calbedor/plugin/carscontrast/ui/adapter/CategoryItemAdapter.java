/*
 * Grid adapter that shows each ChooseEntity name as a fixed-size tag that can be selected. The
 * caller hands over the list with setChooseEntities. getView then binds the name and checked
 * state, and forwards clicks on each cell to the grid's own item click listener. The tag width is
 * the portrait screen width divided by 3.6, so about three tags fit across; the height is 30dp.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.plugin.carscontrast.R;

import java.util.List;

public class CategoryItemAdapter extends BaseAdapter {
    protected Context context;
    protected int textItemWith;

    protected int textItemHeight;
    private List<ChooseEntity> mChooseEntities;
    private GridView mGridView;

    public int getTextItemWith() {
        return textItemWith;
    }

    public CategoryItemAdapter(Context context, GridView gridView) {
        super();
        this.context = context;
        this.mGridView = gridView;
        // In landscape the screen height is used, so tags stay the same width after rotation. For
        // example, a 1080-pixel side gives 1080 / 3.6 = 300 pixels.
        if (ScreenUtils.isPortrait(context)) {
            textItemWith = (int) ((float) ScreenUtils.getScreenWidth(context) / 3.6);
        } else {
            textItemWith = (int) ((float) ScreenUtils.getScreenHeight(context) / 3.6);
        }
        textItemHeight = ScreenUtils.dpToPxInt(context, 30);
    }

    /**
     * The list is stored by reference without a refresh, so the caller must call
     * notifyDataSetChanged.
     */
    public void setChooseEntities(List<ChooseEntity> chooseEntities) {
        this.mChooseEntities = chooseEntities;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pop_caregory_view, null);
            holder = new ViewHolder(convertView, textItemWith, textItemHeight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseEntity entity = getItem(position);
        setViewHolder(holder, entity);
        // The selected state picks the state in the selector background and the text color list,
        // which marks checked entries.
        holder.title.setSelected(entity.isChecked());
        // The listener is set on the cell itself, so the click is passed on to the grid's listener
        // by hand. A new listener is attached each time the cell is bound, so a recycled view
        // reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridView.getOnItemClickListener() != null) {
                    mGridView.getOnItemClickListener().onItemClick(mGridView, v, position, getItemId(position));
                }
            }
        });
        return convertView;
    }

    private void setViewHolder(ViewHolder holder, ChooseEntity entity) {
        holder.title.setText(entity.getName());
        holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_blue_round_selector));
        holder.title.setTextColor(context.getResources().getColorStateList(R.color.text3_to_text1_selector));

    }

    private static class ViewHolder {
        TextView title;

        public ViewHolder(View convertView, int textItemWith, int textItemHeight) {
            title = (TextView) convertView.findViewById(R.id.item_car_filter_condition_common_title);
            // The size is fixed once, when the view is inflated; recycled views keep it.
            GridView.LayoutParams layoutParams = new GridView.LayoutParams(textItemWith, textItemHeight);
            title.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty; getItem, however, expects a list.
        return mChooseEntities == null ? 0 : mChooseEntities.size();
    }

    @Override
    public ChooseEntity getItem(int position) {
        return mChooseEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

}
