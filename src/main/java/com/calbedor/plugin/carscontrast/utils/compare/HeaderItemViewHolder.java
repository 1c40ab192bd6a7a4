/*
 * Caches the views of one compare header cell and sets the normal header state: append area
 * hidden, and pin label, divider and close button shown. bindHeaderItem does not touch these
 * visibilities, so the state each subclass sets in its constructor stays in place.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

public class HeaderItemViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public View container;
    public SimpleTextView name;
    public TextView price;
    public TextView pinned;
    public ImageView close;
    public ImageView replace;
    public View bottomDivider;
    public LinearLayout llAppendContainer;
    public ImageView ivAppendIcon;
    public TextView tvAppendTip;

    public HeaderItemViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        container = itemView.findViewById(R.id.item_header_container);
        name = (SimpleTextView) itemView.findViewById(R.id.tv_item_header_name);
        price = (TextView) itemView.findViewById(R.id.price);
        pinned = (TextView) itemView.findViewById(R.id.pinned);
        close = (ImageView) itemView.findViewById(R.id.iv_item_header_close);
        replace = (ImageView) itemView.findViewById(R.id.icon_item_edit);
        bottomDivider = itemView.findViewById(R.id.v_bottom_divider);

        // The append row exists in every header layout, but only the last header shows it.
        llAppendContainer = (LinearLayout ) itemView.findViewById(R.id.ll_append);
        ivAppendIcon = (ImageView) itemView.findViewById(R.id.icon_append);
        tvAppendTip = (TextView) itemView.findViewById(R.id.tv_append_tip);

        // These defaults are the ones HeaderLastViewHolder reverses after calling super.
        llAppendContainer.setVisibility(View.GONE);
        pinned.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
    }
}
