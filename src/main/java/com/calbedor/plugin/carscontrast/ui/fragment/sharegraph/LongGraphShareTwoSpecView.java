/*
 * Builds the long share image that compares two car specs side by side, filling a pre-inflated
 * two-column layout from a SpecShareBean. initRootView inflates the layout, and initViewModule
 * caches its child views in fields; updateView then fills four sections in order: spec header,
 * introduction, budget and satisfaction. It finally loads the QR code image asynchronously. Each
 * section reads index 0 for the left column and index 1 for the right, so the lists it reads need
 * at least two entries. Satisfaction rows are built by inflating a separate item layout per
 * category and converting counts into ProgressBean rows for AHProContrastView.
 */
package com.calbedor.plugin.carscontrast.ui.fragment.sharegraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecDetailEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrast.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.view.AHProContrastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：长图分享-两车对比
 */
public class LongGraphShareTwoSpecView extends LongGraphShareBaseView {

    /**
     * Header views for the left spec; the "Two" fields below mirror them for the right column and
     * are filled by the same updateSpecInfoItem call with different arguments.
     */
    private TextView mTitleOne, mSubtitleOne, mPriceOne, mPriceLabelOne;
    private AHPictureView mLogoOne;
    private TextView mTitleTwo, mSubtitleTwo, mPriceTwo, mPriceLabelTwo;
    private AHPictureView mLogoTwo;
    /**
     * Introduction text plus good and bad info per column; each good or bad TextView has a
     * separate caption view that is looked up by id and hidden or shown together with it.
     */
    private TextView mEvaluatingOne, mEvaluatingTwo, mEvaluatingGoodLabelOne, mEvaluatingGoodLabelTwo, mEvaluatingBadLabelOne, mEvaluatingBadLabelTwo;
    private TextView mBudgetOne, mBudgetTwo;
    private TextView mBudgetOneUnit, mBudgetTwoUnit;

    /**
     * Container that receives one inflated row for the satisfied category and one for the
     * unsatisfied category; rows are appended and never removed here.
     */
    private LinearLayout mLayoutSatisfiedContent;

    /**
     * Target for the QR code bitmap, set only when the asynchronous load returns a non-null
     * bitmap.
     */
    private AHPictureView mShareQrcode;

    public LongGraphShareTwoSpecView(Context mContext) {
        super(mContext);
    }

    @Override
    public View initRootView() {
        // Inflates with a null parent, so no parent layout params are applied to the root at this
        // point.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_graphs_two, null);
        return convertView;
    }

    /**
     * Looks every field up in mRootView, so the root from initRootView must already be in place,
     * and updateView relies on these fields being non-null.
     */
    @Override
    public void initViewModule() {
        //规格信息
        mTitleOne = (TextView) mRootView.findViewById(R.id.tv_spec_title_one);
        mSubtitleOne = (TextView) mRootView.findViewById(R.id.tv_spec_subtitle_one);
        mPriceOne = (TextView) mRootView.findViewById(R.id.tv_spec_price_one);
        mPriceLabelOne = (TextView) mRootView.findViewById(R.id.tv_spec_price_unit_one);
        mLogoOne = (AHPictureView) mRootView.findViewById(R.id.iv_spec_logo_one);
        mTitleTwo = (TextView) mRootView.findViewById(R.id.tv_spec_title_two);
        mSubtitleTwo = (TextView) mRootView.findViewById(R.id.tv_spec_subtitle_two);
        mPriceTwo = (TextView) mRootView.findViewById(R.id.tv_spec_price_two);
        mPriceLabelTwo = (TextView) mRootView.findViewById(R.id.tv_spec_price_unit_two);
        mLogoTwo = (AHPictureView) mRootView.findViewById(R.id.iv_spec_logo_two);

        //摘要
        mEvaluatingOne = (TextView) mRootView.findViewById(R.id.tv_evaluating_one);
        mEvaluatingTwo = (TextView) mRootView.findViewById(R.id.tv_evaluating_two);
        mEvaluatingGoodLabelOne = (TextView) mRootView.findViewById(R.id.tv_evaluating_goodlabel_one);
        mEvaluatingGoodLabelTwo = (TextView) mRootView.findViewById(R.id.tv_evaluating_goodlabel_two);
        mEvaluatingBadLabelOne = (TextView) mRootView.findViewById(R.id.tv_evaluating_badlabel_one);
        mEvaluatingBadLabelTwo = (TextView) mRootView.findViewById(R.id.tv_evaluating_badlabel_two);

        //预算
        mBudgetOne = (TextView) mRootView.findViewById(R.id.tv_spec_budget_one);
        mBudgetOneUnit = (TextView) mRootView.findViewById(R.id.tv_spec_budget_one_unit);
        mBudgetTwo = (TextView) mRootView.findViewById(R.id.tv_spec_budget_two);
        mBudgetTwoUnit = (TextView) mRootView.findViewById(R.id.tv_spec_budget_two_unit);

        //用户满意度
        mLayoutSatisfiedContent = (LinearLayout) mRootView.findViewById(R.id.layout_satisfied_content);

        //二维码
        mShareQrcode = (AHPictureView) mRootView.findViewById(R.id.iv_share_qrcode);
    }

    /**
     * A null result leaves the view untouched; otherwise each section method is handed the spec
     * list or detail list and handles its own empty case.
     */
    @Override
    public void updateView(SpecShareBean result) {
        if (result != null) {
            List<SpecEntity> specInfos = result.getSpecInfos();
            List<SpecDetailEntity> specDetailEntities = result.getSpecBigData();
            //规格信息
            updateSpecInfo(specInfos);

            //摘要信息
            updateSpecIntro(specDetailEntities);

            //预算信息
            updateSpecBudget(specDetailEntities);

            //满意度信息
            updateSpecSatisfied(specDetailEntities);

            // The QR code arrives through a callback, so it may be set after the other sections
            // are already drawn; a failed load keeps whatever image the view already had.
            AHPictureHelper.getInstance().loadBitmap(result.getShareInfo().qrcode, new BitmapLoadListener() {

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        mShareQrcode.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String url, Throwable e) {
                }
            });
        }
    }

    /**
     * 规格信息
     */
    private void updateSpecInfo(List<SpecEntity> specInfos) {
        // An empty or null list skips the header entirely; a non-empty list is read at indexes 0
        // and 1, so it needs at least two specs.
        if (!CollectionUtils.isEmpty(specInfos)) {
            SpecEntity specInfoOne = specInfos.get(0);
            SpecEntity specInfoTwo = specInfos.get(1);
            updateSpecInfoItem(specInfoOne, mTitleOne, mSubtitleOne, mPriceOne, mPriceLabelOne, mLogoOne);
            updateSpecInfoItem(specInfoTwo, mTitleTwo, mSubtitleTwo, mPriceTwo, mPriceLabelTwo, mLogoTwo);
        }
    }

    /**
     * 规格信息项目
     */
    private void updateSpecInfoItem(SpecEntity specEntity, TextView title, TextView subtitle, TextView price, TextView priceLabel, final AHPictureView logo) {
        // Fills one column: series name as title, spec name as subtitle, the price, then the logo
        // loaded asynchronously into the given view.
        if (specEntity != null) {
            title.setText(specEntity.getSeriesName());
            subtitle.setText(specEntity.getName());
            // Three price cases: an empty price and a price containing the no-quote text both show
            // that text with the unit label hidden; any other price is shown without its unit
            // character, with the label visible.
            if (!TextUtils.isEmpty(specEntity.getPrice())) {
                if (specEntity.getPrice().contains("暂无报价")) {
                    price.setText(specEntity.getPrice());
                    priceLabel.setVisibility(View.GONE);
                } else {
                    // For example "15.98万" becomes "15.98", and the visible priceLabel shows the
                    // unit; only this numeric case switches to the condensed bold font.
                    String strPrice = specEntity.getPrice();
                    strPrice = strPrice.replace("万", "");
                    priceLabel.setVisibility(View.VISIBLE);
                    price.setText(strPrice);
                    price.setTypeface(FontsUtil.getCondensedBoldFont());
                }
            } else {
                priceLabel.setVisibility(View.GONE);
                price.setText("暂无报价");
            }

            // logo is final so the anonymous listener can reach it when the bitmap arrives later.
            AHPictureHelper.getInstance().loadBitmap(specEntity.getPnglogo(), new BitmapLoadListener() {

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Clearing the background removes the placeholder behind the logo once a
                    // bitmap is delivered; on failure the placeholder stays.
                    logo.setBackground(null);
                    logo.setImageBitmap(bitmap);
                }

                @Override
                public void onFailure(String url, Throwable e) {
                }
            });
        }
    }

    /**
     * 摘要信息
     */
    private void updateSpecIntro(List<SpecDetailEntity> specDetailEntities) {
        // Reads each column's introduction bean; a null bean leaves that column's texts and
        // visibility as the layout defined them.
        if (!CollectionUtils.isEmpty(specDetailEntities)) {
            SpecDetailEntity specDetailOne = specDetailEntities.get(0);
            SpecDetailEntity specDetailTwo = specDetailEntities.get(1);
            // getIntroduction is called on both entries directly, so neither detail entry may be
            // null.
            SpecDetailEntity.IntroductionBean introDetailOne = specDetailOne.getIntroduction();
            SpecDetailEntity.IntroductionBean introDetailTwo = specDetailTwo.getIntroduction();
            if (introDetailOne != null) {
                if (TextUtils.isEmpty(introDetailOne.getIntroduction())) {
                    mEvaluatingOne.setText("暂无简介");
                } else {
                    mEvaluatingOne.setText(introDetailOne.getIntroduction());
                }

                // An empty good info hides both its text and its caption so no bare heading
                // remains; the bad info block below follows the same rule.
                if (TextUtils.isEmpty(introDetailOne.getGoodinfo())) {
                    //优点
                    mEvaluatingGoodLabelOne.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.tv_evaluating_goodlabel_one_label).setVisibility(View.GONE);
                } else {
                    mEvaluatingGoodLabelOne.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tv_evaluating_goodlabel_one_label).setVisibility(View.VISIBLE);
                    mEvaluatingGoodLabelOne.setText(introDetailOne.getGoodinfo());
                }

                //缺点
                if (TextUtils.isEmpty(introDetailOne.getBadinfo())) {
                    mEvaluatingBadLabelOne.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.tv_evaluating_badlabel_one_label).setVisibility(View.GONE);
                } else {
                    mEvaluatingBadLabelOne.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tv_evaluating_badlabel_one_label).setVisibility(View.VISIBLE);
                    mEvaluatingBadLabelOne.setText(introDetailOne.getBadinfo());
                }
            }

            // Same handling as the left column, using the right-hand views and caption ids.
            if (introDetailTwo != null) {
                if (TextUtils.isEmpty(introDetailTwo.getIntroduction())) {
                    mEvaluatingTwo.setText("暂无简介");
                } else {
                    mEvaluatingTwo.setText(introDetailTwo.getIntroduction());
                }

                if (TextUtils.isEmpty(introDetailTwo.getGoodinfo())) {
                    //优点
                    mEvaluatingGoodLabelTwo.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.tv_evaluating_goodlabel_two_label).setVisibility(View.GONE);
                } else {
                    mEvaluatingGoodLabelTwo.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tv_evaluating_goodlabel_two_label).setVisibility(View.VISIBLE);
                    mEvaluatingGoodLabelTwo.setText(introDetailTwo.getGoodinfo());
                }

                //缺点
                if (TextUtils.isEmpty(introDetailTwo.getBadinfo())) {
                    mEvaluatingBadLabelTwo.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.tv_evaluating_badlabel_two_label).setVisibility(View.GONE);
                } else {
                    mEvaluatingBadLabelTwo.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.tv_evaluating_badlabel_two_label).setVisibility(View.VISIBLE);
                    mEvaluatingBadLabelTwo.setText(introDetailTwo.getBadinfo());
                }
            }
        }
    }

    /**
     * 预算信息
     */
    private void updateSpecBudget(List<SpecDetailEntity> specDetailEntities) {
        // Takes each column's budget string from its hageinfo bean and formats it through
        // updateSpecBudgetItem; a null bean leaves that column unchanged.
        if (!CollectionUtils.isEmpty(specDetailEntities)) {
            SpecDetailEntity specDetailOne = specDetailEntities.get(0);
            SpecDetailEntity specDetailTwo = specDetailEntities.get(1);
            SpecDetailEntity.HageinfoBean budgetDetailOne = specDetailOne.getHageinfo();
            SpecDetailEntity.HageinfoBean budgetDetailTwo = specDetailTwo.getHageinfo();

            if (budgetDetailOne != null) {
                updateSpecBudgetItem(mBudgetOne, mBudgetOneUnit, budgetDetailOne.getHagepren());
            }
            if (budgetDetailTwo != null) {
                updateSpecBudgetItem(mBudgetTwo, mBudgetTwoUnit, budgetDetailTwo.getHagepren());
            }
        }
    }

    /**
     * Both views get the condensed bold font before any branch, so the placeholder text is drawn
     * in the same font as real values.
     */
    private void updateSpecBudgetItem(TextView tvBudget, TextView tvBudgetUnit, String hagepren) {
        tvBudget.setTypeface(FontsUtil.getCondensedBoldFont());
        tvBudgetUnit.setTypeface(FontsUtil.getCondensedBoldFont());
        // Empty input, or any text containing the placeholder word, shows just the placeholder
        // with the unit view hidden.
        if (!TextUtils.isEmpty(hagepren)) {
            if (hagepren.contains("暂无")) {
                tvBudget.setText("暂无");
                tvBudgetUnit.setVisibility(View.GONE);
            } else {
                // For example "35%" shows "35" in tvBudget while tvBudgetUnit stays visible to
                // show the unit.
                String strPrice = hagepren.replace("%", "");
                tvBudgetUnit.setVisibility(View.VISIBLE);
                tvBudget.setText(strPrice);
            }
        } else {
            tvBudgetUnit.setVisibility(View.GONE);
            tvBudget.setText("暂无");
        }
    }

    /**
     * 用户满意度
     */
    private void updateSpecSatisfied(List<SpecDetailEntity> specDetailEntities) {
        // The satisfaction section is built only when both columns have satisfaction info; if
        // either is null nothing is added and the section keeps its layout visibility.
        if (!CollectionUtils.isEmpty(specDetailEntities)) {
            SpecDetailEntity.UsersatisfiedinfoBean satisfiedDetailOne = specDetailEntities.get(0).getUsersatisfiedinfo();
            SpecDetailEntity.UsersatisfiedinfoBean satisfiedDetailTwo = specDetailEntities.get(1).getUsersatisfiedinfo();
            // Each updateView call appends new rows to mLayoutSatisfiedContent, so calling it
            // twice on one instance stacks duplicate rows.
            if (satisfiedDetailOne != null && satisfiedDetailTwo != null) {
                //满意
                View satisfiedView;
                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedCarOne = satisfiedDetailOne.getSatisfied();
                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedCarTwo = satisfiedDetailTwo.getSatisfied();
                // The flag only picks the title icon; the satisfied and unsatisfied rows share the
                // same item layout and row logic.
                satisfiedView = initModuleView(satisfiedCarOne,satisfiedCarTwo,false);
                if(satisfiedView != null){
                    mLayoutSatisfiedContent.addView(satisfiedView);
                }

                //不满意
                View unSatisfiedView;
                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean unSatisfiedCarOne = satisfiedDetailOne.getUnsatisfied();
                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean unSatisfiedCarTwo = satisfiedDetailTwo.getUnsatisfied();
                unSatisfiedView = initModuleView(unSatisfiedCarOne,unSatisfiedCarTwo,true);
                if(unSatisfiedView != null){
                    mLayoutSatisfiedContent.addView(unSatisfiedView);
                }

                // The whole satisfaction part is hidden only when both categories had no list
                // entries in either column.
                if(satisfiedView == null && unSatisfiedView == null){
                    mRootView.findViewById(R.id.layout_satisfied_part).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns null when neither column has list entries, so callers check for null before adding
     * the row.
     */
    @NonNull
    private View initModuleView(SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedCarOne,
                                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean satisfiedCarTwo,boolean isBadFlag) {
        View satisfiedView;
        // A fresh item view is inflated on every call, because each category needs its own row in
        // the container.
        satisfiedView = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_graphs_two_satisfied_item, null);
        TextView vConfigTtile = (TextView) satisfiedView.findViewById(R.id.tv_config_title);
        TextView tvNodataTip = (TextView) satisfiedView.findViewById(R.id.tv_nodata_tip);
        AHProContrastView vProContrastView = (AHProContrastView) satisfiedView.findViewById(R.id.ah_procontrast_view);

        // The left compound drawable marks the row as satisfied or unsatisfied; the top, right and
        // bottom slots are cleared.
        vConfigTtile.setCompoundDrawablesWithIntrinsicBounds(
                mContext.getResources().getDrawable(isBadFlag ? R.drawable.icon_unsatisfied : R.drawable.icon_satisfied),
                null, null, null);

        // The row title comes from the left column's name, falling back to the right column's when
        // the left one is empty.
        if (TextUtils.isEmpty(satisfiedCarOne.getName())) {
            vConfigTtile.setText(satisfiedCarTwo.getName());
        } else {
            vConfigTtile.setText(satisfiedCarOne.getName());
        }

        List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> listBeansOne = satisfiedCarOne.getList();
        List<SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean> listBeansTwo = satisfiedCarTwo.getList();

        // Both lists empty means there is nothing to chart, so the inflated view is discarded.
        if (CollectionUtils.isEmpty(listBeansOne) && CollectionUtils.isEmpty(listBeansTwo)) {
            satisfiedView = null;
        } else {
            int dataSize = 0;

            // When one side has no entries, the no-data tip is shown over that side's half and the
            // row count follows the other list.
            if (CollectionUtils.isEmpty(listBeansOne)) {
                dataSize = listBeansTwo.size();
                tvNodataTip.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) tvNodataTip.getLayoutParams();
                // The tip width is half the screen minus 30dp; for example, on a 1080px-wide
                // screen where 30dp converts to 90px, the width is 540 - 90 = 450px.
                layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dpToPxInt(mContext, 30);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            } else if (CollectionUtils.isEmpty(listBeansTwo)) {
                dataSize = listBeansOne.size();
                tvNodataTip.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) tvNodataTip.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dpToPxInt(mContext, 30);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                // With both lists present the row count is the longer length, for example 5 and 3
                // give 5 rows; the shorter side is padded in the loop.
                dataSize = Math.max(listBeansOne.size(), listBeansTwo.size());
                tvNodataTip.setVisibility(View.GONE);
            }

            List<ProgressBean> list = new ArrayList<>();
            int maxValueLeft = 0;
            int maxValueRight = 0;
            // Builds one ProgressBean per row pairing the left and right entries at the same
            // index, while tracking the largest count per side for scaling.
            for (int i = 0; i < dataSize; i++) {
                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean itemBeanOne;
                // Past the end of a list, or when the list is null, a new empty ListBean stands in
                // so the row still has a left and right bean.
                if (listBeansOne != null && i < listBeansOne.size()) {
                    itemBeanOne = listBeansOne.get(i);
                } else {
                    itemBeanOne =  new SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean();
                }

                ParamsItem.ItemsBean leftBean = new ParamsItem.ItemsBean();
                leftBean.setName(itemBeanOne.getName());
                leftBean.setValue(itemBeanOne.getCount() + "");

                // maxValueLeft and maxValueRight both start at 0, so they stay 0 only when no
                // count on that side is greater than 0.
                if(maxValueLeft < itemBeanOne.getCount()){
                    maxValueLeft = itemBeanOne.getCount();
                }

                SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean itemBeanTwo ;
                if (listBeansTwo != null && i < listBeansTwo.size()) {
                    itemBeanTwo = listBeansTwo.get(i);
                } else {
                    itemBeanTwo =  new SpecDetailEntity.UsersatisfiedinfoBean.SatisfiedBean.ListBean();
                }

                ParamsItem.ItemsBean rightBean = new ParamsItem.ItemsBean();
                rightBean.setName(itemBeanTwo.getName());
                rightBean.setValue(itemBeanTwo.getCount()+ "");

                if(maxValueRight < itemBeanTwo.getCount()){
                    maxValueRight = itemBeanTwo.getCount();
                }

                // Counts are stored as strings via count + "", so handlerConfigProgress compares
                // and parses them as text.
                list.add(handlerConfigProgress(leftBean, rightBean));
            }
            // The chart receives the rows together with each side's maximum, and draws the two
            // sides against separate maxima.
            vProContrastView.setData(list, maxValueLeft, maxValueRight);
        }
        return satisfiedView;
    }

    /**
     * 对比进度条中，显示true/false结果
     *
     * @param itemLeft  左侧配置参数实体
     * @param itemRight 右侧配置参数实体
     */
    private ProgressBean handlerConfigProgress(ParamsItem.ItemsBean itemLeft, ParamsItem.ItemsBean itemRight) {
        // Sets the left and right codes from the two values and their isInt flags, then copies the
        // raw values and sets a center name only for values above zero.
        ProgressBean progressBean = new ProgressBean();
        // Branches are tried in order: exactly one side "-", both sides "-", isInt "0" on either
        // side, isInt "2" on either side, else raw values. For example left "-" and right "5" give
        // 1000 and 1001.
        if ("-".equals(itemLeft.getValue()) && !"-".equals(itemRight.getValue())) {
            progressBean.setLeftTrue("1000");
            progressBean.setRightTrue("1001");
        } else if (!"-".equals(itemLeft.getValue()) && "-".equals(itemRight.getValue())) {
            progressBean.setLeftTrue("1001");
            progressBean.setRightTrue("1000");
        } else if ("-".equals(itemLeft.getValue()) && "-".equals(itemRight.getValue())) {
            progressBean.setLeftTrue("0");
            progressBean.setRightTrue("0");
        } else if ("0".equals(itemLeft.getIsInt()) || "0".equals(itemRight.getIsInt())) {
            progressBean.setLeftTrue("1000");
            progressBean.setRightTrue("1000");
        } else if ("2".equals(itemLeft.getIsInt()) || "2".equals(itemRight.getIsInt())) {
            // Both values are parsed with 1000 as the fallback; for example 8 versus 5 takes the
            // left > right branch, giving left 1000 and right 1001, and equal values give 1000 on
            // both sides.
            float left = StringUtil.getFloat(itemLeft.getValue(), 1000);
            float right = StringUtil.getFloat(itemRight.getValue(), 1000);
            if (left > right) {
                progressBean.setLeftTrue("1000");
                progressBean.setRightTrue("1001");
            } else if (left < right) {
                progressBean.setLeftTrue("1001");
                progressBean.setRightTrue("1000");
            } else {
                progressBean.setLeftTrue("1000");
                progressBean.setRightTrue("1000");
            }
        } else {
            // In the remaining case the codes are the values themselves, so for example "12" and
            // "7" are passed through as the true values.
            progressBean.setLeftTrue(itemLeft.getValue());    // 真实值
            progressBean.setRightTrue(itemRight.getValue());
        }

        progressBean.setLeftValue(itemLeft.getValue());
        progressBean.setRightValue(itemRight.getValue());
        // A value parsed with fallback 0 must be above zero to get a center label; for example "0"
        // or an unparsable string leaves that side's center name unset.
        if (StringUtil.getFloat(itemLeft.getValue(), 0) > 0) {
            progressBean.setLeftCenter(itemLeft.getName());
        }
        if (StringUtil.getFloat(itemRight.getValue(), 0) > 0) {
            progressBean.setRightCenter(itemRight.getName());
        }
        return progressBean;
    }
}
