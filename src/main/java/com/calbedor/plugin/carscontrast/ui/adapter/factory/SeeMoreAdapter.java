/*
 * Supplies the rows of the function entry lists in the comparison card, each row made of an icon
 * loaded from a URL and a name. Rows are recycled through a ViewHolder cached in the row's tag. A
 * right-side adapter moves the icon and count margins, and the enabled flag picks the colour of
 * the names.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.TabInfo;

public class SeeMoreAdapter extends ArrayListAdapter<TabInfo> {
    boolean mIsRight;
    public boolean isEnabled = true;

    public SeeMoreAdapter(Activity context, boolean right) {
        super(context);
        mIsRight = right;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // Views are looked up only for a newly inflated row; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            viewHodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_more_item_child, null);
            viewHodler.ivIcon = (AHPictureView) convertView.findViewById(R.id.iv_fun_icon);
            viewHodler.tvFunName = (TextView) convertView.findViewById(R.id.iv_fun_name);
            viewHodler.tvFunCount = (TextView) convertView.findViewById(R.id.tv_fun_count);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        TabInfo tabInfo = (TabInfo) getItem(position);
        // Options with a background-coloured placeholder are rebuilt on each bind, so a recycled
        // icon does not keep showing the previous picture while the new one loads.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_background)));
        viewHodler.ivIcon.setDisplayOptions(options);
        viewHodler.ivIcon.setPictureUrl(tabInfo.getIcon());

        viewHodler.tvFunName.setText(tabInfo.getName());
        // The existing layout params are changed in place. A row from a right-side adapter always
        // gets the same values, so recycled rows stay consistent.
        if (mIsRight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHodler.ivIcon.getLayoutParams();
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 50);

            LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) viewHodler.tvFunCount.getLayoutParams();
            countParams.rightMargin = 0;
        }

        // The colour is set on every bind, so toggling setEnabled and then rebinding switches all
        // names between black and grey.
        viewHodler.tvFunName.setTextColor(isEnabled?mContext.getResources().getColor(R.color.color_black) : mContext.getResources().getColor(R.color.color_gray));
        return convertView;
    }

    static class ViewHolder {
        AHPictureView ivIcon;
        TextView tvFunName;
        TextView tvFunCount;
    }
}
