/*
 * Caches the views of one compare item footer, looked up by id once in the constructor and exposed
 * as public fields for binders to set directly. root is the contrast_item_title_footer child, not
 * itemView itself, so subclasses that resize root change that child's width.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

public class CompareItemViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public SimpleTextView simpleTextView;
    public View btContainer;
    public TextView button;
    public ImageView ivTriangle;
    public ImageView ivVideo ;
    public ImageView ivEdit;


    public CompareItemViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.contrast_item_title_footer);
        simpleTextView = (SimpleTextView) itemView.findViewById(R.id.tv_item_footer_text);
        btContainer = itemView.findViewById(R.id.item_footer_bt_container);
        button = (TextView) itemView.findViewById(R.id.tv_item_footer_btn);
        ivTriangle = (ImageView) itemView.findViewById(R.id.iv_item_triangle_bg);
        ivVideo = (ImageView) itemView.findViewById(R.id.iv_vedio_fl);
        ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
    }
}
