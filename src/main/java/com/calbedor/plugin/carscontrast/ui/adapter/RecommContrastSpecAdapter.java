/*
 * Lists PkinfoBean rows in an AdapterView, each comparing two series side by side, taken from the
 * first and second entries of the bean's series list, under an optional title. getView reuses rows
 * through a holder kept in the convertView tag and fills both halves through initItemData. The
 * row's content layout is tagged with its bean, and the adapter itself is the click listener for
 * it: a click opens the bean's link through SchemaInvokeUtil and records the ids of every series
 * in the list, joined by commas.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity.PkinfoBean;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity.SerieslistBean;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrast.view.CombiTextView;

import java.util.List;

public class RecommContrastSpecAdapter extends ArrayListAdapter<PkinfoBean> implements View.OnClickListener {


    public RecommContrastSpecAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_recomm_spec_item, null);
            viewHodler.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
            // One listener serves all rows; the clicked row is found from the bean stored on this
            // layout's tag below.
            viewHodler.layout_content.setOnClickListener(this);
            viewHodler.spec_icon_left = (AHPictureView) convertView.findViewById(R.id.spec_icon_left);
            viewHodler.spec_icon_right = (AHPictureView) convertView.findViewById(R.id.spec_icon_right);
            viewHodler.spec_name_left = (TextView) convertView.findViewById(R.id.spec_name_left);
            viewHodler.spec_name_right = (TextView) convertView.findViewById(R.id.spec_name_right);
            viewHodler.spec_price_left = (CombiTextView) convertView.findViewById(R.id.spec_price_left);
            viewHodler.spec_price_right = (CombiTextView) convertView.findViewById(R.id.spec_price_right);
            viewHodler.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        // Needs at least two series per bean, since indexes 0 and 1 are read; any further entries
        // are not shown but still count in the click ids.
        PkinfoBean dataBean = (PkinfoBean) getItem(position);
        List<SerieslistBean> specEntitys = dataBean.getSerieslist();
        SerieslistBean specEntityLeft = specEntitys.get(0);
        SerieslistBean specEntityRight = specEntitys.get(1);

        viewHodler.tv_label.setText(dataBean.getTitle());
        // The title label is hidden when the bean has no title.
        viewHodler.tv_label.setVisibility(TextUtils.isEmpty(dataBean.getTitle()) ? View.GONE : View.VISIBLE);

        initItemData(viewHodler.spec_icon_left, viewHodler.spec_name_left, viewHodler.spec_price_left, specEntityLeft);
        initItemData(viewHodler.spec_icon_right, viewHodler.spec_name_right, viewHodler.spec_price_right, specEntityRight);
        // The tag is set on every call so that a reused row sends the bean it now shows to
        // onClick.
        viewHodler.layout_content.setTag(dataBean);
        return convertView;
    }

    private void initItemData(AHPictureView imageView, TextView name, CombiTextView tvPrice, SerieslistBean entity) {
        // With no image URL the picture is cleared and the small default logo is shown as the
        // background.
        if (TextUtils.isEmpty(entity.getImage())) {
            imageView.setPictureUrl(null);
            imageView.setBackgroundResource(R.drawable.default_logo_small);
        } else {
            // New center-crop options with the 640x480 logo placeholder are built for each bind
            // that has an image.
            final AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(name.getResources(), ImageView.ScaleType.CENTER_CROP);
            displayOptions.setPlaceholderImage(R.drawable.logo_640_480);
            imageView.setDisplayOptions(displayOptions);
            imageView.setPictureUrl(entity.getImage());
        }
        name.setText(entity.getSeriesname());
        String priceinfo = entity.getPriceinfo();
        // An empty price is replaced by a fixed text instead of a price.
        if (!TextUtils.isEmpty(priceinfo)) {
            tvPrice.setCombiText(priceinfo);
        } else {
            tvPrice.setCombiText("暂无报价");
        }
    }

    static class ViewHolder {
        LinearLayout layout_content;
        AHPictureView spec_icon_left;
        AHPictureView spec_icon_right;
        TextView spec_name_left;
        TextView spec_name_right;
        CombiTextView spec_price_left;
        CombiTextView spec_price_right;
        TextView tv_label;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            PkinfoBean pkinfoBean = (PkinfoBean) v.getTag();
            SchemaInvokeUtil.invokeNativeScheme(mContext, pkinfoBean.getBtnlinkurl());
            // Each id gets a trailing comma and the last one is cut off below; series 12 and 34
            // give "12,34," and then "12,34".
            String ids = "";
            for (SerieslistBean item : pkinfoBean.getSerieslist()) {
                ids += item.getSeriesid() + ",";
            }
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            PVHomeContrast.recordEmptySpecClick(ids);
        }
    }
}
