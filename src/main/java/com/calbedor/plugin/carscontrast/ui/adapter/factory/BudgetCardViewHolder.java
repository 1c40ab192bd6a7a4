/*
 * Fills a two-column price comparison card. Each column shows one DealerInfo as an arc view with
 * full-payment and reference prices, a dealer label and three buttons: calculator, owner price and
 * inquiry. initBodyView inflates the body and looks up the views once. initData casts both
 * entities, fills the arcs, enables each button from the entity's flags and stores the entity or
 * its SpecEntity as the button's tag. onClick reads that tag back to open the matching page, so
 * clicks only act after initData has run.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.ViewUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.ProgressArcView;

/**
 * 报价参考
 */
public class BudgetCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    // 全款参考
    private ProgressArcView mVProgressArcViewOne;
    private ProgressArcView mVProgressArcViewTwo;

    // 下方的计算器
    private TextView vAllPriceOne;
    private TextView vAllPriceTwo;

    // 车主匹配价格
    private TextView vOwnerPriceOne;
    private TextView vOwnerPriceTwo;

    // 求询最底价
    private TextView vDealerLabelOne; // 经销商信息
    private TextView vDealerLabelTwo;
    private TextView vInquriyPriceOne;
    private TextView vInquriyPriceTwo;

    public BudgetCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup group) {
        super.initBodyView(group);
        // Converts dp to pixels for the title padding: 10dp above and 20dp below.
        int paddingTop = ScreenUtils.dpToPxInt(mContext, 10f);
        int bottom = ScreenUtils.dpToPxInt(mContext, 20f);
        setTitlePadding(0, paddingTop, 0, bottom);
        // Inflated into the root after the head, so the body views sit below the title and the
        // lookups below can find them.
        View.inflate(mContext, R.layout.layout_card_body_budget_item, group);

        mVProgressArcViewOne = (ProgressArcView) mRootView.findViewById(R.id.layout_oilView_part_one);
        mVProgressArcViewTwo = (ProgressArcView) mRootView.findViewById(R.id.layout_oilView_part_two);

        vAllPriceOne = (TextView) mRootView.findViewById(R.id.tv_all_payment_label_one);
        vOwnerPriceOne = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_one);
        vInquriyPriceOne = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_one);
        vDealerLabelOne = (TextView) mRootView.findViewById(R.id.tv_dealer_price_label_one);

        vAllPriceTwo = (TextView) mRootView.findViewById(R.id.tv_all_payment_label_two);
        vOwnerPriceTwo = (TextView) mRootView.findViewById(R.id.tv_owner_price_label_two);
        vInquriyPriceTwo = (TextView) mRootView.findViewById(R.id.tv_inquiry_price_two);
        vDealerLabelTwo = (TextView) mRootView.findViewById(R.id.tv_dealer_price_label_two);

        // Only the second column's inquiry button gets this background; the first keeps whatever
        // the layout gives it.
        vInquriyPriceTwo.setBackgroundResource(R.drawable.btn_red_round_solid_selector);

        // Forced visible at build time; initData may hide them again through setItemShowAll.
        vDealerLabelOne.setVisibility(View.VISIBLE);
        vDealerLabelTwo.setVisibility(View.VISIBLE);
        vInquriyPriceOne.setVisibility(View.VISIBLE);
        vInquriyPriceTwo.setVisibility(View.VISIBLE);

        // All six buttons share this holder as listener, and onClick tells them apart by view id.
        vAllPriceOne.setOnClickListener(this);
        vAllPriceTwo.setOnClickListener(this);
        vOwnerPriceOne.setOnClickListener(this);
        vOwnerPriceTwo.setOnClickListener(this);
        vInquriyPriceOne.setOnClickListener(this);
        vInquriyPriceTwo.setOnClickListener(this);
    }


    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        // Both casts assume the adapter passes DealerInfo; any other BaseContrastEntity subclass
        // throws ClassCastException here.
        DealerInfo one = (DealerInfo) left;
        DealerInfo two = (DealerInfo) right;
        setOilViewData(mVProgressArcViewOne, one.getAllprice(), getReferencePrice(one), R.color.color_blue, R.color.color_blue_alpha_20);
        // When the right entity is disabled, both values in the second arc show "--". The left arc
        // has no such check and always uses its data.
        if (right.isEnabled) {
            setOilViewData(mVProgressArcViewTwo, two.getAllprice(), getReferencePrice(two), R.color.color_red, R.color.color_red_alpha_20);
        } else {
            setOilViewData(mVProgressArcViewTwo, "--", "--", R.color.color_red, R.color.color_red_alpha_20);
        }

        // 数据默认填充
        vDealerLabelOne.setText(one.getDealersubinfo());
        vDealerLabelTwo.setText(two.getDealersubinfo());
        // 求询底价 false 不可点击
        handlerInquiryPriceEnable(one, vInquriyPriceOne);
        handlerInquiryPriceEnable(two, vInquriyPriceTwo);

        //计算器 false 不可点击
        handlerCalculateEnable(one, vAllPriceOne);
        handlerCalculateEnable(two, vAllPriceTwo);
        // 车主匹配价不可点击
        handlerOwnerPriceEnable(one, vOwnerPriceOne);
        handlerOwnerPriceEnable(two, vOwnerPriceTwo);

        // Reads the enabled state set just above, so it must stay after the handler calls. It
        // passes true for column one and false for column two.
        ViewUtil.setTextStateUI(mContext, vAllPriceOne, vAllPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vAllPriceTwo, vAllPriceTwo.isEnabled(), false);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceOne, vOwnerPriceOne.isEnabled(), true);
        ViewUtil.setTextStateUI(mContext, vOwnerPriceTwo, vOwnerPriceTwo.isEnabled(), false);

        // 组装数据。
        vAllPriceOne.setTag(one);
        vAllPriceTwo.setTag(two);
        vInquriyPriceOne.setTag(one);
        vInquriyPriceTwo.setTag(two);
        vOwnerPriceOne.setTag(one.getSpecEntity());
        vOwnerPriceTwo.setTag(two.getSpecEntity());

        // When isShowAll is false, the buttons and dealer labels collapse for that column; the arc
        // view stays visible.
        setItemShowAll(vAllPriceOne, left.isShowAll);
        setItemShowAll(vAllPriceTwo, right.isShowAll);
        setItemShowAll(vOwnerPriceOne, left.isShowAll);
        setItemShowAll(vOwnerPriceTwo, right.isShowAll);
        setItemShowAll(vDealerLabelOne, left.isShowAll);
        setItemShowAll(vDealerLabelTwo, right.isShowAll);
        setItemShowAll(vInquriyPriceOne, left.isShowAll);
        setItemShowAll(vInquriyPriceTwo, right.isShowAll);
    }

    @Override
    public void onClick(View v) {
        // The whole click is dropped when ClickUtil reports a fast double click.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_all_payment_label_one:
                case R.id.tv_all_payment_label_two:
                    if (v.getTag() != null) {
                        DealerInfo info = (DealerInfo) v.getTag();
                        SpecEntity entity = info.getSpecEntity();
                        // The price is computed again rather than cached. It can come back empty:
                        // for example, a minprice of "--" is stripped to "", and then nothing
                        // opens.
                        String minPrice = getCalculatePrice(info);
                        if (!TextUtils.isEmpty(minPrice)) {
                            // The title passed on is the series name and spec name joined by a
                            // space, and both ids are turned into strings.
                            SchemaInvokeUtil.invokeCalculateDetail(v.getContext(), "2", entity.getSeriesName() + " " + entity.getName(), entity.getId() + "", entity.getSeriesId() + "", minPrice);
                            PVContrastGoUtil.recordPvParamsForModuleClick("2");//点击计算器
                        }
                    }
                    break;
                case R.id.tv_owner_price_label_one:
                case R.id.tv_owner_price_label_two:
                    if (v.getTag() != null) {
                        // Tag set in initData from getSpecEntity.
                        SpecEntity info = (SpecEntity) v.getTag();
                        SchemaInvokeUtil.invokeCheZhuPrice(v.getContext(), info.getBrandid(), info.getSeriesId(), info.getSeriesName(), info.getId(), info.getName());
                        PVContrastGoUtil.recordPvParamsForModuleClick("3");//点击车主价
                    }
                    break;
                case R.id.tv_inquiry_price_one:
                case R.id.tv_inquiry_price_two:
                    if (v.getTag() != null) {
                        DealerInfo info = (DealerInfo) v.getTag();
                        handlerInquiryPrice(info);
                    }
                    break;
            }
        }
    }

    /**
     * 车主匹配价格 true 可点击，反之不可点击
     *
     * @param ownerPrice
     */
    private void handlerOwnerPriceEnable(DealerInfo dealerInfo, TextView ownerPrice) {
        // The enabled state simply mirrors the entity's isEnabled flag.
        if (!dealerInfo.isEnabled) {
            ownerPrice.setEnabled(false);
        } else {
            ownerPrice.setEnabled(true);
        }
    }

    /**
     * 求询底价 true 可点击 ，反之不可点击
     *
     * @param dealerInfo
     * @param btnInquriyPrice
     */
    private void handlerInquiryPriceEnable(DealerInfo dealerInfo, TextView btnInquriyPrice) {
        if (dealerInfo.getCanaskprice() == 0 || !dealerInfo.isEnabled) {
            btnInquriyPrice.setEnabled(false);
        } else {
            btnInquriyPrice.setEnabled(true);
        }
    }

    /**
     * 计算器 true 可点击
     *
     * @param dealerInfo
     * @param btnCalculate
     */
    private void handlerCalculateEnable(DealerInfo dealerInfo, TextView btnCalculate) {
        // The button is disabled when the stripped price is empty (for example a source of "--")
        // or when the entity is disabled.
        String minPrice = getCalculatePrice(dealerInfo);
        if (TextUtils.isEmpty(minPrice) || !dealerInfo.isEnabled) {
            btnCalculate.setEnabled(false);
        } else {
            btnCalculate.setEnabled(true);
        }
    }

    /**
     * 参考报价
     *
     * @param dealerInfo
     * @return
     */
    private String getReferencePrice(DealerInfo dealerInfo) {
        String referencePrice;
        // Uses minprice when it is non-empty, otherwise price, returned unchanged with any "万".
        // For example, minprice "" and price "12.5万" give "12.5万" for the arc's third text.
        if (TextUtils.isEmpty(dealerInfo.getMinprice())) {
            referencePrice = dealerInfo.getPrice();
        } else {
            referencePrice = dealerInfo.getMinprice();
        }
        return referencePrice;
    }

    /**
     * 计算器使用的报价
     *
     * @param dealerInfo
     * @return
     */
    private String getCalculatePrice(DealerInfo dealerInfo) {
        String minPrice;
        // Same preference as getReferencePrice, but it falls back to "0" when both are empty. For
        // example, minprice "10.98万" becomes "10.98", and two empty fields give "0".
        if (TextUtils.isEmpty(dealerInfo.getMinprice())) {
            if (TextUtils.isEmpty(dealerInfo.getPrice())) {
                minPrice = "0";
            } else {
                minPrice = dealerInfo.getPrice();
            }
        } else {
            // 如果不为null 显示最低价
            minPrice = dealerInfo.getMinprice();
        }

        if (minPrice.contains("万")) {
            minPrice = minPrice.replace("万", "");
        }

        // 去掉所有 "-"
        if (minPrice.contains("-")) {
            // replaceAll treats "-" as a regex that matches a literal hyphen, so every hyphen is
            // removed; "--" becomes "".
            minPrice = minPrice.replaceAll("-", "");
        }
        return minPrice;
    }

    /**
     * 更新数据
     *
     * @param data
     */
    private void setOilViewData(ProgressArcView mOilView, String data, String referencePrice, int textColor, int proColor) {
        // 价格
        mOilView.setFristText("全款参考");
        // Formats the reference price into the third line; for a disabled right column this shows
        // "--".
        mOilView.setThirdText(String.format("裸车价参考%s", referencePrice));

        mOilView.setTextColor(mContext.getResources().getColor(textColor));
        mOilView.setProgressFadeColor(mContext.getResources().getColor(proColor));

        // "--" is shown as-is. Null or empty data matches no branch and leaves the second text as
        // it was.
        if ("--".equals(data)) {
            mOilView.setSecondText(data);
        } else if (!TextUtils.isEmpty(data)) {
            //1.56万 处理为 1.56
            if (data.contains("万")) {
                data = data.replace("万", "");
            }
            // 去掉所有 "-"
            if (data.contains("-")) {
                data = data.replaceAll("-", "");
            }

            // The same stripping as getCalculatePrice can leave nothing (for example "--万"), and
            // in that case "--" is shown instead of animating.
            if (TextUtils.isEmpty(data)) {
                mOilView.setSecondText("--");
            } else {
                try {
                    // Animates to the parsed number, with 0f passed to StringUtil.getFloat as the
                    // fallback.
                    mOilView.startTextViewAnimation(StringUtil.getFloat(data, 0f));
                } catch (ClassCastException e) {
                    mOilView.setSecondText("--");
                }
            }
        }
    }

    /**
     * 询底价
     *
     * @param dealerInfo
     */
    private void handlerInquiryPrice(DealerInfo dealerInfo) {
        // Value 1 opens the native inquiry page and value 3 opens the button URL in the in-app
        // browser. Each path records its own PV event with the dealer's copa. Any other value does
        // nothing here, even though handlerInquiryPriceEnable enables the button for any non-zero
        // value.
        switch (dealerInfo.getCanaskprice()) {
            case 1:
                SpecEntity entity = dealerInfo.getSpecEntity();
                SchemaInvokeUtil.jumpInquiryPrice(mContext, entity.getSeriesId(), entity.getId(), entity.getName(), "21", "1nza10000043", "", "", 0);
                String dealerCopa = dealerInfo.getCopa();
                PVContrastGoUtil.recordSpecContrastPagePriceClickPV(dealerCopa);
                break;
            case 3:
                // H5询价页，添加pv参数
                String url = StringUtil.getAddParamUrl(dealerInfo.getBtnurl(), "eid", "3|1412002|572|7922|203611|301377");
                // Adds the eid parameter first and the enfrom parameter on top of the resulting
                // URL.
                url = StringUtil.getAddParamUrl(url, "enfrom", "1nza10000044");
                SchemaInvokeUtil.invokeInsideBrowser(mContext, url, false);
                String dcopa = dealerInfo.getCopa();
                PVContrastGoUtil.recordSpecContrastPagePriceH5ClickPV(dcopa);
                break;
        }
    }
}
