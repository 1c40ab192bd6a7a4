/*
 * Builds the resale-value card: two arc progress views show each side's 3-year retention rate.
 * Under each arc, three links lead to a longer-period retention page, a used-car listing and a car
 * valuation page. initBodyView inflates the layout once, sets the fixed labels and makes this
 * holder the click listener. initData rebinds for each comparison, storing each side's HedgeInfo
 * as the tag of its links and enabling or disabling them from that data. onClick reads the tag
 * back, opens the matching URL in the in-app browser and records a module click.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.ViewUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.ProgressArcView;

public class HedgeRateCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    /** 保值率进度视图 */
    private ProgressArcView mVProgressArcViewOne;
    private ProgressArcView mVProgressArcViewTwo;
    /**
     * In each TextView pair, One is the left car and Two the right; all six act as links sharing
     * this holder as listener.
     */
    private TextView vValuationOne;
    private TextView vValuationTwo;
    private TextView vAllPriceOne;
    private TextView vAllPriceTwo;
    private TextView vOwnerPriceOne;
    private TextView vOwnerPriceTwo;

    public HedgeRateCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup parentView) {
        super.initBodyView(parentView);
        // Inflates straight into parentView; the child views are then looked up through the
        // inherited mRootView.
        View.inflate(mContext, R.layout.layout_card_body_budget_item, parentView);

        //初始化保值率进度视图
        mVProgressArcViewOne = (ProgressArcView)mRootView.findViewById(R.id.layout_oilView_part_one);
        mVProgressArcViewTwo = (ProgressArcView)mRootView.findViewById(R.id.layout_oilView_part_two);

        vAllPriceOne = (TextView) mRootView.findViewById(R.id.tv_all_payment_label_one);
        vAllPriceTwo= (TextView) mRootView.findViewById(R.id.tv_all_payment_label_two);
        vOwnerPriceOne = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_one);
        vOwnerPriceTwo = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_two);
        vValuationOne = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_one);
        vValuationTwo = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_two);

        // Only the right valuation button gets the red background, matching the red used for the
        // right arc in initData.
        vValuationTwo.setBackgroundResource(R.drawable.btn_red_round_solid_selector);
        vValuationOne.setVisibility(View.VISIBLE);
        vValuationTwo.setVisibility(View.VISIBLE);

        vValuationOne.setText("爱车估值");
        vValuationTwo.setText("爱车估值");
        vAllPriceOne.setText("更长年限保值率");
        vAllPriceTwo.setText("更长年限保值率");
        vOwnerPriceOne.setText("查看二手车");
        vOwnerPriceTwo.setText("查看二手车");

        vAllPriceOne.setOnClickListener(this);
        vAllPriceTwo.setOnClickListener(this);
        vOwnerPriceOne.setOnClickListener(this);
        vOwnerPriceTwo.setOnClickListener(this);
        vValuationOne.setOnClickListener(this);
        vValuationTwo.setOnClickListener(this);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        // Both sides must be HedgeInfo; the tags set below are what onClick casts back.
        HedgeInfo hedgeLeft = (HedgeInfo)left;
        HedgeInfo hedgeRight = (HedgeInfo)right;

        vAllPriceOne.setTag(hedgeLeft);
        vAllPriceTwo.setTag(hedgeRight);
        vOwnerPriceOne.setTag(hedgeLeft);
        vOwnerPriceTwo.setTag(hedgeRight);
        vValuationOne.setTag(hedgeLeft);
        vValuationTwo.setTag(hedgeRight);

        // A hedge value of '--' means no rate and disables the longer-period link, and an empty
        // sscurl disables the used-car link. The left valuation link is not disabled here.
        vAllPriceOne.setEnabled(!"--".equals(hedgeLeft.getHedge()));
        vOwnerPriceOne.setEnabled(!TextUtils.isEmpty(hedgeLeft.getSscurl()));
        ViewUtil.setTextStateUI(mContext, vAllPriceOne, vAllPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceOne, vOwnerPriceOne.isEnabled(), true);

        // A disabled right side turns off all three right links regardless of its data. Disabled
        // views do not fire onClick, so their tags are then never read.
        if(right.isEnabled){
            vAllPriceTwo.setEnabled(!"--".equals(hedgeRight.getHedge()));
            vOwnerPriceTwo.setEnabled(!TextUtils.isEmpty(hedgeRight.getSscurl()));
            vValuationTwo.setEnabled(true);
        }else{
            vAllPriceTwo.setEnabled(false);
            vOwnerPriceTwo.setEnabled(false);
            vValuationTwo.setEnabled(false);
        }

        // Text styling follows the enabled state just set, so these calls must come after the
        // setEnabled calls.
        ViewUtil.setTextStateUI(mContext, vAllPriceTwo, vAllPriceTwo.isEnabled(), false);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceTwo, vOwnerPriceTwo.isEnabled(), false);

        setOilViewData(mVProgressArcViewOne, hedgeLeft.getPrice(), hedgeLeft.getHedge(),
                R.color.color_blue_alpha_10, R.color.color_blue);
        if(right.isEnabled){
            setOilViewData(mVProgressArcViewTwo, hedgeRight.getPrice(), hedgeRight.getHedge(),
                    R.color.color_red_alpha_10, R.color.color_red);

        }else {
            // The disabled right side gets the '--' placeholder, which setOilViewData shows as
            // text with zero progress.
            setOilViewData(mVProgressArcViewTwo, "--", "--", R.color.color_red_alpha_10, R.color.color_red);

        }
        // Each side's own isShowAll flag is passed to the base class for its links.
        setItemShowAll(vAllPriceOne, left.isShowAll);
        setItemShowAll(vOwnerPriceOne, left.isShowAll);
        setItemShowAll(vAllPriceTwo, right.isShowAll);
        setItemShowAll(vOwnerPriceTwo, right.isShowAll);
        setItemShowAll(vValuationOne, left.isShowAll);
        setItemShowAll(vValuationTwo, right.isShowAll);
    }

    /**
     * Configures one arc: fixed label texts and sizes, then colors from the two resource ids. The
     * first id is used for the faded track, the second for text and solid progress. After that the
     * rate text and progress are set from budgetRange, and the animation is replayed.
     */
    private void setOilViewData(ProgressArcView oilView,
                                String mDissmore, String budgetRange,
                                int left, int red) {

        oilView.setFristText("历史存量车型");
        oilView.setTextColor(mContext.getResources().getColor(red));
        oilView.setProgressFadeColor(mContext.getResources().getColor(left));
        oilView.setProgressSolidColor(mContext.getResources().getColor(red));
        oilView.setSecondTextSize(10);
        oilView.setSecondText("3年保值率");
        oilView.setThirdTextSize(20);
        // Progress stays 0 and no '%' is added unless budgetRange is non-empty and free of '-'.
        // Example: '65.5' shows '65.5%' with progress 0.655, while '--' shows '--' with progress
        // 0. A value without '-' must parse as a float, or Float.valueOf throws.
        float budgetStar = 0;
        String symbol = "";
        if(!TextUtils.isEmpty(budgetRange)){
            if(!budgetRange.contains("-")){
                symbol = "%";
                budgetStar = Float.valueOf(budgetRange)/100;
            }
        }
        LogUtil.i("hql--", "referencePrice:" + budgetRange + " hedge:" + budgetStar);

        oilView.setThirdText(budgetRange + symbol);
        oilView.setProgress(budgetStar);

        // Runs on every bind, so the arc animates again each time data is applied.
        oilView.startAnimation();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before any tag is read.
        if(ClickUtil.isFastDoubleClick()) return;
        HedgeInfo hedgeInfo = null;
        switch (v.getId()) {
            case R.id.tv_all_payment_label_one:
            case R.id.tv_all_payment_label_two:
                // Each branch returns early if the link has no tag yet, e.g. before initData has
                // set it.
                if(v.getTag() == null) return;
                hedgeInfo = (HedgeInfo) v.getTag();
                if(hedgeInfo != null) {
                    // Opens the side's morehedge URL in the in-app browser and records click code
                    // '9'. The other branches do the same with sscurl and '7', and with assessment
                    // and '14'.
                    SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), hedgeInfo.getMorehedge(), false);
                    PVContrastGoUtil.recordPvParamsForModuleClick("9");
                }
                break;
            case R.id.tv_owner_price_label_one:
            case R.id.tv_owner_price_label_two:
                if(v.getTag() == null) return;
                hedgeInfo = (HedgeInfo) v.getTag();
                SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), hedgeInfo.getSscurl(), false);
                PVContrastGoUtil.recordPvParamsForModuleClick("7");
                break;
            case R.id.tv_inquiry_price_one:
            case R.id.tv_inquiry_price_two:
                if(v.getTag() == null) return;
                hedgeInfo = (HedgeInfo) v.getTag();
                SchemaInvokeUtil.invokeInsideBrowser(v.getContext(), hedgeInfo.getAssessment(), false);
                PVContrastGoUtil.recordPvParamsForModuleClick("14");
                break;
            default:
                break;
        }
    }

}
