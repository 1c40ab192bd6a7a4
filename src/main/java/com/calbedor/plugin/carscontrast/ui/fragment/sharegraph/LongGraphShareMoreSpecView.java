/*
 * Fills a three-column share graphic from a SpecShareBean. The layout is inflated without a
 * parent, and its per-slot views are looked up once into fields. updateView then writes the first
 * three SpecEntity items into slots one to three through updateSpecView, and loads the share QR
 * code bitmap last. Any exception during the update is caught and printed, so a partial update
 * never reaches the caller.
 */
package com.calbedor.plugin.carscontrast.ui.fragment.sharegraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;

import java.util.List;

public class LongGraphShareMoreSpecView extends LongGraphShareBaseView {

    /**
     * Each slot's five views (title, subtitle, price, price label, logo) are passed together to
     * updateSpecView for the matching list index.
     */
    private TextView mTitleOne,mTitleTwo,mTitleThree;
    private TextView mSubtitleOne,mSubtitleTwo,mSubtitleThree;
    private TextView mPriceOne,mPriceTwo,mPriceThree;
    private TextView mPriceLabelOne,mPriceLabelTwo,mPriceLabelThree;
    private AHPictureView mLogoOne,mLogoTwo,mLogoThree;
    private AHPictureView mShareQrcode;

    public LongGraphShareMoreSpecView(Context context) {
        super(context);
    }
    @Override
    public View initRootView() {
        // With a null parent, the root's XML layout params are not resolved against any container.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_more_graphs,null);
    }

    /**
     * Reads from mRootView, so it must run after initRootView's result has been assigned there.
     */
    @Override
    public void initViewModule() {
        mTitleOne=(TextView) mRootView.findViewById(R.id.tv_spec_title_one);
        mSubtitleOne=(TextView) mRootView.findViewById(R.id.tv_spec_subtitle_one);
        mPriceOne=(TextView) mRootView.findViewById(R.id.tv_spec_price_one);
        mPriceLabelOne=(TextView) mRootView.findViewById(R.id.tv_spec_price_unit_one);
        mLogoOne = mRootView.findViewById(R.id.iv_spec_logo_one);

        mTitleTwo=(TextView) mRootView.findViewById(R.id.tv_spec_title_two);
        mSubtitleTwo=(TextView) mRootView.findViewById(R.id.tv_spec_subtitle_two);
        mPriceTwo=(TextView) mRootView.findViewById(R.id.tv_spec_price_two);
        mPriceLabelTwo=(TextView) mRootView.findViewById(R.id.tv_spec_price_unit_two);
        mLogoTwo = mRootView.findViewById(R.id.iv_spec_logo_two);

        mTitleThree=(TextView) mRootView.findViewById(R.id.tv_spec_title_three);
        mSubtitleThree=(TextView) mRootView.findViewById(R.id.tv_spec_subtitle_three);
        mPriceThree=(TextView) mRootView.findViewById(R.id.tv_spec_price_three);
        mPriceLabelThree=(TextView) mRootView.findViewById(R.id.tv_spec_price_unit_three);
        mLogoThree = mRootView.findViewById(R.id.iv_spec_logo_three);

        mShareQrcode = mRootView.findViewById(R.id.iv_share_qrcode);
    }

    @Override
    public void updateView(SpecShareBean shareBean) {
        try {
            List<SpecEntity> specInfos =  shareBean.getSpecInfos();
            // The list needs at least three entries. With two, get(2) throws before any slot is
            // written, so neither specs nor QR code appear. Entries after the third are ignored.
            SpecEntity firstSpec = specInfos.get(0);
            SpecEntity seconSpec = specInfos.get(1) ;
            SpecEntity thirdSpec = specInfos.get(2) ;

            updateSpecView(firstSpec,mTitleOne,mSubtitleOne,mPriceOne,mPriceLabelOne,mLogoOne);
            updateSpecView(seconSpec,mTitleTwo,mSubtitleTwo,mPriceTwo,mPriceLabelTwo,mLogoTwo);
            updateSpecView(thirdSpec,mTitleThree,mSubtitleThree,mPriceThree,mPriceLabelThree,mLogoThree);

            // Runs only after all three slots are filled. A null share info throws here, so the
            // specs stay shown but no QR code is loaded.
            AHPictureHelper.getInstance().loadBitmap(shareBean.getShareInfo().qrcode, new BitmapLoadListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // onFailure is empty, so a failed or null load leaves the view's previous
                    // image.
                    if(null != bitmap){
                        mShareQrcode.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String imageUrl, Throwable failCause) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A null entry leaves that slot's views as they were.
     */
    private void updateSpecView(SpecEntity seconSpec,TextView title,TextView subtitle,TextView price,
                                TextView priceLabel,AHPictureView logo) {
        if (null != seconSpec) {
            title.setText(seconSpec.getSeriesName());
            subtitle.setText(seconSpec.getName());
            // Empty or null price shows the placeholder with the label hidden. A price containing
            // the placeholder is shown verbatim, also with the label hidden. Otherwise "12.98万"
            // becomes "12.98", the label is shown, and the condensed bold font is applied.
            if (!TextUtils.isEmpty(seconSpec.getPrice())) {
                if (seconSpec.getPrice().contains("暂无报价")) {
                    price.setText(seconSpec.getPrice());
                    priceLabel.setVisibility(View.GONE);
                } else {
                    String strPrice = seconSpec.getPrice().replace("万", "");
                    priceLabel.setVisibility(View.VISIBLE);
                    price.setText(strPrice);
                    price.setTypeface(FontsUtil.getCondensedBoldFont());
                }
            }else {
                priceLabel.setVisibility(View.GONE);
                price.setText("暂无报价");
            }

            // On success, the background is cleared before the bitmap is set. On failure the logo
            // view is left unchanged.
            AHPictureHelper.getInstance().loadBitmap(seconSpec.getPnglogo(), new BitmapLoadListener() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    logo.setBackground(null);
                    logo.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(String s, Throwable throwable) {

                }
            });
        }
    }
}
