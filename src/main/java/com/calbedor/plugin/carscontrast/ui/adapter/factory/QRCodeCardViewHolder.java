/*
 * Builds a card that shows a single QR code block with a title, a subtitle and an image loaded
 * from a URL, all taken from the left entity.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.QRCodeInfo;

public class QRCodeCardViewHolder extends BaseCardViewHolder{
    private TextView mCodeTitle;
    private TextView mCodeSubTitle;
    private AHPictureView mCodeImageView;

    public QRCodeCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);

        View.inflate(mContext, R.layout.layout_card_body_qr_code_item, body);

        mCodeTitle = (TextView) mRootView.findViewById(R.id.tv_code_title);
        mCodeSubTitle = (TextView) mRootView.findViewById(R.id.tv_code_subtitle);
        mCodeImageView = (AHPictureView) mRootView.findViewById(R.id.iv_code_image);
        // The display options are built once per holder rather than on every bind, and they show
        // the placeholder drawable until the picture loads.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.logo_640_480);
        mCodeImageView.setDisplayOptions(options);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        // Only left is read; right is taken for the shared signature and not used. The card also
        // hides the base title row.
        setTitleVisibile(false);
        QRCodeInfo codeInfo = (QRCodeInfo) left;
        mCodeTitle.setText(codeInfo.getQrtitle());
        mCodeSubTitle.setText(codeInfo.getSubtitle());
        mCodeImageView.setPictureUrl(codeInfo.getImageUrl());
    }
}
