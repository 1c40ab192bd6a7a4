/*
 * Supplies the grid cells for recommended car series, one cell per SeriesEntity, with an image,
 * name, word-of-mouth score text and price range. Rows are recycled through a ViewHolder kept in
 * each cell's tag. The base ArrayListAdapter holds the list and serves getItem.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;

public class RecommendSeriesAdapter extends ArrayListAdapter<SeriesEntity> {
    boolean mIsRight;
    public boolean isEnabled = true;

    public RecommendSeriesAdapter(Activity context, boolean right) {
        super(context);
        mIsRight = right;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // A new cell is inflated and its four views are looked up only when there is no view to
        // recycle. A recycled cell gets its cached ViewHolder back from the tag, which skips the
        // findViewById calls.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            // The cell is inflated without a parent, so this call creates no LayoutParams from the
            // root's layout attributes; the grid assigns its own params when it adds the cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_series_item, null);
            viewHodler.ivIcon = (AHPictureView) convertView.findViewById(R.id.recommend_car_img);
            viewHodler.tvSeriesName = (TextView) convertView.findViewById(R.id.recommend_car_name);
            viewHodler.tvKoubei = (TextView) convertView.findViewById(R.id.recommend_car_koubei);
            viewHodler.tvPrice = (TextView) convertView.findViewById(R.id.recommend_car_price);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        SeriesEntity seriesEntity = (SeriesEntity) getItem(position);
        // Display options with a white placeholder are rebuilt on every bind, so a recycled image
        // view shows white until the new URL loads.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_white)));
        viewHodler.ivIcon.setDisplayOptions(options);
        viewHodler.ivIcon.setPictureUrl(seriesEntity.getImgUrl());
        viewHodler.tvSeriesName.setText(seriesEntity.getName());
        viewHodler.tvKoubei.setText(seriesEntity.getKoubeiScore());
        viewHodler.tvPrice.setText(seriesEntity.getPricebetween());

        return convertView;
    }

    static class ViewHolder {
        AHPictureView ivIcon;
        TextView tvSeriesName;
        TextView tvKoubei;
        TextView tvPrice;
    }
}
