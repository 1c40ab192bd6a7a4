/*
 * Inflates the two compare layouts and attaches a holder to each view through its tag, so later
 * code can get the holder back from the view alone.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareAdapter;
import com.calbedor.plugin.carscontrast.view.AHRecyclerView;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

public class CompareViewInflateUtils {
    public static SpecCompareAdapter.ViewHolder inflateCompareLineView(Context mContext) {
        SpecCompareAdapter.ViewHolder holder = new SpecCompareAdapter.ViewHolder();
        // Inflated with no parent, so the layout's own root layout params are not applied. The
        // root must be a LinearLayout for the cast below.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item, null);
        holder.txtName = (SimpleTextView) convertView.findViewById(R.id.item_title);
        holder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_vedio_title);
        holder.mPinnedContainer = (FrameLayout) convertView.findViewById(R.id.rl_pinned_compare_item_container);
        holder.mRecyclerView = (AHRecyclerView) convertView.findViewById(R.id.footer_container_recyclerView);
        holder.root = (LinearLayout) convertView;
        convertView.setTag(holder);
        return holder;
    }

    public static CompareItemViewHolder inflateCompareItemView(Context mContext) {
        View itemFooter = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_footer, null);
        CompareItemViewHolder holder = new CompareItemViewHolder(itemFooter);
        // Because the null parent drops the XML size, the footer gets an explicit 105 dp width and
        // the parent's full height here.
        itemFooter.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(mContext, 105), ViewGroup.LayoutParams.MATCH_PARENT));
        // Stored under a key rather than the plain tag, leaving the plain tag free for other uses.
        itemFooter.setTag(R.id.compare_item_holder_key, holder);
        return holder;
    }

}
