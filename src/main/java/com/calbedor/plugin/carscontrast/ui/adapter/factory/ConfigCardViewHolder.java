/*
 * Builds the configuration-comparison card body from a left and a right group list. initData pairs
 * the groups by index and adds one view per pair: a two-column tag layout when the item key is
 * "nospecconfig", otherwise a row of contrast bars. In the tag layout, tags whose value is "0" and
 * names that appear on both sides are dropped. If either side wraps to more than three lines, a
 * one-time layout listener caps both flows at 140dp, and the look-more button then switches
 * between that cap and WRAP_CONTENT. Measured heights, the button's visibility and the open state
 * are kept in holder fields, so rebinding the same car pair reuses them, while a new pair forces a
 * fresh measurement.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commonlib.view.labelview.LabelView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamGroupInfoMix;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamsItem;
import com.calbedor.plugin.carscontrast.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.AHProContrastView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ConfigCardViewHolder extends BaseCardViewHolder implements View.OnClickListener{
    /**
     * Set after the layout listener has measured once; together with mContrastChanage it decides
     * whether a later layout pass measures again.
     */
    private boolean isMeasured;
    /**
     * False means collapsed. It is reset to false when the compared pair changes, flipped on each
     * look-more click, and read by updateLookMoreState to choose the button text and arrow.
     */
    boolean isOpenFull;
    private LinearLayout mLayoutContent;
    private List<ParamGroupInfoMix> mList = new ArrayList<>();
    public boolean isEnabled = true;
    public boolean isShowAll = true;
    /**
     * Spacing in pixels: each tag gets it above and on the side facing the centre.
     */
    private int mMargin = ScreenUtils.dpToPxInt(mContext,10);
    /**
     * Height cap applied to both flow layouts while collapsed.
     */
    private int mMaxHeight = ScreenUtils.dpToPxInt(mContext, 140);
    /**
     * Shared by every flow layout bound by this holder. 0 means not measured yet and sends the
     * bind down the listener path; mMaxHeight means capped; -2 is WRAP_CONTENT.
     */
    private int mCurrentFlowHeight;
    /**
     * Height applied to the whole content layout, with the same three states as
     * mCurrentFlowHeight.
     */
    private int mCurrentTotalHeight;
    /**
     * Remembers whether the button was shown after measuring, so a rebind can restore it without
     * measuring again.
     */
    private boolean mLookMoreVisible;
    /**
     * Extra height added to the collapsed total so the look-more button still fits below the
     * capped flows.
     */
    private int mLookMoreHeight = ScreenUtils.dpToPxInt(mContext, 45);

    private String mLastContrastKey;//上次car对比的key 用于用户是否更新了对比车型数据
    private boolean mContrastChanage;//用于判断手动收起展开和对比更新之间的差距

    public ConfigCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);
        // Created once per holder and reused; each initData call empties it and fills it again.
        mLayoutContent = (LinearLayout) View.inflate(mContext, R.layout.layout_card_body_config_item, null);
        body.addView(mLayoutContent);

        int paddingTop  = ScreenUtils.dpToPxInt(mContext, 20);
        setTitlePadding(0, paddingTop,0,0);


    }

    @Override
    public void initData(BaseContrastEntity leftBaseItemBean, BaseContrastEntity rightBaseItemBean) {
        super.initData(leftBaseItemBean,rightBaseItemBean);
        // The "show all" switch comes from the left entity and the enabled flag from the right
        // entity; isEnabled false blanks the right side in both item layouts.
        isShowAll = leftBaseItemBean.isShowAll;
        isEnabled = rightBaseItemBean.isEnabled;
        ParamGroupInfo leftBean = (ParamGroupInfo) leftBaseItemBean;
        ParamGroupInfo rightBean = (ParamGroupInfo) rightBaseItemBean;

        // For example, ids 12 and 34 give "12/34". Any other pair marks the data as changed and
        // collapses the card again.
        String lastContrastKey = leftBaseItemBean.id +"/"+rightBaseItemBean.id;//记录对比车型的key 如果不同标注存在更新数据 同时在每次数据刷新的时候重新测量最大高度
        if(!lastContrastKey.equals(mLastContrastKey)){//如果不是同一个key说明是进入详情页后进行了车型更新
            mLastContrastKey = lastContrastKey;
            mContrastChanage = true;
            isOpenFull = false;//默认是折叠
        }

        // The right groups are read at the left index, so the right list must have at least as
        // many groups as the left.
        mList.clear();
        for (int i = 0; i < leftBean.getItems().size(); i++) {
            ParamGroupInfoMix groupInfoMix = new ParamGroupInfoMix();
            groupInfoMix.leftItem = leftBean.getItems().get(i);
            groupInfoMix.rightItem = rightBean.getItems().get(i);

            mList.add(groupInfoMix);
        }

        // Every bind rebuilds the card body from scratch, so the views from the previous data
        // never stay behind.
        mLayoutContent.removeAllViews();
        for(int i = 0; i < mList.size(); i++){
            ParamGroupInfoMix item = mList.get(i);
            if("nospecconfig".equals(item.leftItem.getItemkey())){
                initDiffConfigView(item.leftItem, item.rightItem);
            } else{
                initNormalItemView(item.leftItem, item.rightItem);
            }

        }
    }

    /**
     * 布局差异配置数据
     * @param leftItem  分组的左侧item
     * @param rightItem 分组的右侧item
     */
    private void initDiffConfigView(ParamsItem leftItem, ParamsItem rightItem) {
        // Fills one tag comparison block: it filters the two tag lists, puts them into two flow
        // layouts, and decides from the stored or measured heights whether the block is capped and
        // whether the look-more button shows.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_config_item_difference,null);
        TextView vConfigTtile = itemView.findViewById(R.id.tv_config_title);
        AHLabelFlowLayout vFlowLayoutOne = itemView.findViewById(R.id.layout_config_flow_one);
        AHLabelFlowLayout vFlowLayoutTwo = itemView.findViewById(R.id.layout_config_flow_two);
        vFlowLayoutTwo.setGravity(2);
        TextView vLookMore = itemView.findViewById(R.id.tv_look_more);

        // The two flows are stored on the button, keyed by their view ids, so onClick resizes the
        // flows of this block and not another one.
        vLookMore.setTag(R.id.layout_config_flow_one, vFlowLayoutOne);
        vLookMore.setTag(R.id.layout_config_flow_two, vFlowLayoutTwo);
        vLookMore.setOnClickListener(this);

        vConfigTtile.setText(String.format("【%s】", leftItem.getItemtype()));

        List<ParamsItem.ItemsBean> leftOriginal = leftItem.getItems();
        List<ParamsItem.ItemsBean> rightOriginal = rightItem.getItems();
        // These are shallow copies, so the filtering below removes entries only from the copies
        // and the source lists stay whole for later binds. The cast requires getItems() to return
        // an ArrayList.
        ArrayList<ParamsItem.ItemsBean> leftList =  (ArrayList) ((ArrayList) leftOriginal).clone();
        ArrayList<ParamsItem.ItemsBean> rightList =  (ArrayList) ((ArrayList) rightOriginal).clone();
        // With the right side disabled, no right tags exist to match against, so every left tag
        // whose value is not "0" stays.
        if (!isEnabled) {
            rightList.clear();
        }
        handleFilterData(leftList, rightList);

        // With nothing left on either side, the block shows only its title, and the heights are
        // reset so that no earlier cap is kept.
        if(leftList.size() == 0 && rightList.size() == 0){//左右数据都为空时隐藏标签区域和查看更多
                vFlowLayoutOne.setVisibility(GONE);
                vFlowLayoutTwo.setVisibility(GONE);
                vLookMore.setVisibility(GONE);
                vFlowLayoutOne.getLayoutParams().height = WRAP_CONTENT;
                vFlowLayoutTwo.getLayoutParams().height = WRAP_CONTENT;
                mLayoutContent.getLayoutParams().height = WRAP_CONTENT;
                mLayoutContent.addView(itemView);
        } else {
            initItemLayout(vFlowLayoutOne, leftList, true);
            initItemLayout(vFlowLayoutTwo, rightList, false);
            //判断是否有展开全部按钮
            if(!isShowAll){
                vLookMore.setVisibility(GONE);
            } else{
                // A fresh measurement is needed on the first bind (height still 0) or after the
                // compared pair changed; otherwise the else branch reapplies the cached heights.
                if(mCurrentFlowHeight == 0 || mContrastChanage){ //如果mCurrentFlowHeight为0说明需要重新去测量
                    LogUtil.d("hyp","---------更新数据---------->");
                    // Heights go back to WRAP_CONTENT first, so the coming layout pass measures
                    // the full, uncapped content.
                    vFlowLayoutOne.getLayoutParams().height = WRAP_CONTENT;
                    vFlowLayoutTwo.getLayoutParams().height = WRAP_CONTENT;
                    mLayoutContent.getLayoutParams().height = WRAP_CONTENT;
                    // Line counts and measured heights are only valid after layout, so the
                    // decision waits for the global layout callback.
                    vFlowLayoutTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // The listener removes itself on its first call so it runs once per
                            // bind. Older API levels only offer the deprecated method name.
                            if(vFlowLayoutTwo.getViewTreeObserver().isAlive()) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    vFlowLayoutTwo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    vFlowLayoutTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                            if (!isMeasured || mContrastChanage) {
                                int leftFlowLines = vFlowLayoutOne.getLineNum();
                                int rightFlowLines = vFlowLayoutTwo.getLineNum();

                                int maxFlowLines = Math.max(leftFlowLines, rightFlowLines);
                                // With four or more lines on either side, the block is capped.
                                // With three or fewer, all tags show and no button is needed.
                                if (maxFlowLines > 3) {
                                    vLookMore.setVisibility(VISIBLE);
                                    updateLookMoreState(vLookMore);
                                    int totalHeight = mLayoutContent.getMeasuredHeight();//差异配置全部高度
                                    int leftFlowHeight = vFlowLayoutOne.getMeasuredHeight();
                                    int rightFlowHeight = vFlowLayoutTwo.getMeasuredHeight();
                                    int maxFlowHeight = Math.max(leftFlowHeight, rightFlowHeight);
                                    mCurrentFlowHeight = mMaxHeight;
                                    // Worked example, in pixels at density 3: total 1000, tallest
                                    // flow 700, cap 420 and button 135 give 1000 - 700 + 420 + 135
                                    // = 855.
                                    mCurrentTotalHeight = totalHeight - maxFlowHeight + mMaxHeight + mLookMoreHeight;

                                    LogUtil.d("hyp", "-------totalHeight---->" + totalHeight + "  leftFlowHeight:" + leftFlowHeight + "  rightFlowHeight:" + rightFlowHeight);

                                } else { //行数不超过3行时隐藏查看更多，高度自适应
                                    vLookMore.setVisibility(GONE);
                                    // -2 equals LayoutParams.WRAP_CONTENT, so both the flows and
                                    // the content size to what they hold.
                                    mCurrentFlowHeight = -2;
                                    mCurrentTotalHeight = -2;
                                }
                                // isShown also checks the ancestors, so the stored flag is false
                                // if any parent is hidden.
                                mLookMoreVisible = vLookMore.isShown();
                                vFlowLayoutOne.getLayoutParams().height = mCurrentFlowHeight;
                                vFlowLayoutTwo.getLayoutParams().height = mCurrentFlowHeight;
                                mLayoutContent.getLayoutParams().height = mCurrentTotalHeight;

                                // Clearing mContrastChanage here makes later binds of the same
                                // pair take the cached branch.
                                isMeasured = true;
                                mContrastChanage = false;
                            }

                        }
                    });
                }else{
                    LogUtil.d("hyp","---------滑动列表----------->");
                    // Reuses the cached heights and button state, so a recycled row keeps the same
                    // capped or open layout without measuring again.
                    vFlowLayoutOne.getLayoutParams().height = mCurrentFlowHeight;
                    vFlowLayoutTwo.getLayoutParams().height = mCurrentFlowHeight;
                    mLayoutContent.getLayoutParams().height = mCurrentTotalHeight;

                    vLookMore.setVisibility(mLookMoreVisible ? VISIBLE : GONE);
                    updateLookMoreState(vLookMore);
                }
            }
            mLayoutContent.addView(itemView);
        }
    }
    /**
     * 处理过滤数据，处理删除标示为"0"的标签。处理相同的标签名称
     */
    private void handleFilterData(List<ParamsItem.ItemsBean> leftList, List<ParamsItem.ItemsBean> rightList) {
        // Drops tags whose value is "0" on each side, then removes names found on both sides. For
        // example, left [A, B, C] and right [B, D] become [A, C] and [D]. Each left tag cancels
        // only the first right tag with the same name.
        handleFilterLabel(leftList);
        handleFilterLabel(rightList);
        for (Iterator<ParamsItem.ItemsBean> itLeft = leftList.iterator(); itLeft.hasNext(); ) {
            ParamsItem.ItemsBean itemBeanLeft =  itLeft.next();
            for (Iterator<ParamsItem.ItemsBean> itRight = rightList.iterator(); itRight.hasNext(); ) {
                ParamsItem.ItemsBean itemBeanRight =  itRight.next();
                if(itemBeanLeft.getName().equals(itemBeanRight.getName())){
                    itLeft.remove();
                    itRight.remove();
                    break;
                }
            }
        }

    }

    /**
     * 过滤值为"0"的标签
     */
    private void handleFilterLabel(List<ParamsItem.ItemsBean> list) {
        // Removes tags in place through the iterator. Each value must be non-null, because equals
        // is called on it.
        for (Iterator<ParamsItem.ItemsBean> it = list.iterator(); it.hasNext(); ) {
            ParamsItem.ItemsBean itemsBean = it.next();
            if (itemsBean.getValue().equals("0")) {
                it.remove();
            }
        }
    }

    /**
     * 配置差异对比 装配布局标签
     */
    private void initItemLayout(AHLabelFlowLayout vFlowLayout, List<ParamsItem.ItemsBean> itemBeans, boolean isLeft) {
        // Each tag entity's id is its position in the filtered list, not in the original data.
        List<LabelEntity> list = new ArrayList<>();
        for(int i = 0; i< itemBeans.size();i++){
            ParamsItem.ItemsBean itemsBean = itemBeans.get(i);
            LabelEntity item = new LabelEntity(i, itemsBean.getName());
            list.add(item);
        }
        initLabelLayout(vFlowLayout, list, isLeft);
    }

    private void initLabelLayout(AHLabelFlowLayout labelFlowLayout, List<LabelEntity> list, final boolean isLeft) {
        // An empty list leaves the flow layout as it is, without setting providers or data.
        if (list.size() > 0) {
            AHLabelAdapter.ViewProviderListener viewProviderListener = new AHLabelAdapter.ViewProviderListener() {
                @Override
                public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity t) {
                    AHLabelView item = (AHLabelView) LayoutInflater.from(mContext).inflate(R.layout.layout_label_item, null);
                    item.setTag(t);
                    item.setText(t.getName());
                    // Each tag is 33dp high, and the margin goes on its inner side: right for left
                    // tags, left for right tags.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, ScreenUtils.dpToPxInt(mContext, 33));
                    if (isLeft) {
                        layoutParams.rightMargin = mMargin;
                    } else {
                        layoutParams.leftMargin = mMargin;
                    }
                    layoutParams.topMargin = mMargin;
                    layoutParams.gravity = Gravity.CENTER;
                    item.setLayoutParams(layoutParams);

                    //初始化样式
                    if (isLeft) {
                        initLabelViewOneUI(item);
                    } else {
                        initLabelViewTwoUI(item);
                    }

                    return item;
                }
            };

            // The click listener always returns false.
            AHLabelFlowLayout.OnLabelClickListener onLabelClickListener = new AHLabelFlowLayout.OnLabelClickListener() {
                @Override
                public boolean onLabelClick(LabelView labelView, int position, AHFlowLayout parent) {
                    if (ClickUtil.isFastDoubleClick()) {

                    }
                    return false;
                }
            };
            labelFlowLayout.addOnViewProviderListener(viewProviderListener);
            labelFlowLayout.addOnLabelClickListener(onLabelClickListener);
            // Old data is cleared before the new list is set, so a reused flow does not show the
            // previous tags.
            labelFlowLayout.clearData();
            labelFlowLayout.setData(list);
        }
    }

    /**
     * 对比左边 标签布局
     */
    private void initLabelViewOneUI(AHLabelView item) {
        // The normal and pressed states use the same colors, so pressing a tag does not change how
        // it looks; the right side uses its own color set below.
        AHLabelView.LabelStateInfo normalInfo = new AHLabelView.LabelStateInfo("#102873FF", null, "#2873FF");
        AHLabelView.LabelStateInfo pressedInfo = new AHLabelView.LabelStateInfo("#102873FF", null, "#2873FF");
        item.setStyle(1, normalInfo, pressedInfo, null);

        TextView mTextView = item.getTextView();
        ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).gravity = Gravity.CENTER;
        int padding = ScreenUtils.dpToPxInt(mContext, 6);
        mTextView.setPadding(padding, 0, padding, 0);
    }

    /**
     * 对比右边 标签布局
     */
    private void initLabelViewTwoUI(AHLabelView item) {
        AHLabelView.LabelStateInfo normalInfo = new AHLabelView.LabelStateInfo("#10FA595C", null, "#FA595C");
        AHLabelView.LabelStateInfo pressedInfo = new AHLabelView.LabelStateInfo("#10FA595C", null, "#FA595C");
        item.setStyle(1, normalInfo, pressedInfo, null);

        TextView mTextView = item.getTextView();
        ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).gravity = Gravity.CENTER;
        int padding = ScreenUtils.dpToPxInt(mContext, 6);
        mTextView.setPadding(padding, 0, padding, 0);
    }

    /**
     * 布局正常数据无底色的
     *
     * @param leftItem  分组的左侧item
     * @param rightItem 分组的右侧item
     */
    private void initNormalItemView(ParamsItem leftItem, ParamsItem rightItem) {
        // Adds one contrast-bar block: each left item is paired with the right item at the same
        // index and turned into a ProgressBean.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_config_item_normal,null);
        TextView vConfigTtile = itemView.findViewById(R.id.tv_config_title);
        AHProContrastView view = itemView.findViewById(R.id.ah_procontrast_view);
        vConfigTtile.setText(String.format("【%s】", leftItem.getItemtype()));

        List<ProgressBean> list = new ArrayList<>();
        for (int i = 0; i < leftItem.getItems().size(); i++) {
            ParamsItem.ItemsBean leftItemBean = leftItem.getItems().get(i);
            ParamsItem.ItemsBean rightItemBean = rightItem.getItems().get(i);
            // This writes "-" into the right data bean itself, not into a copy, so the change is
            // still there at later binds.
            if (!isEnabled) {
                rightItemBean.setValue("-");
            }

            list.add(handlerConfigProgress(leftItemBean, rightItemBean));
        }
        view.setData(list, 1001, 1001);

        mLayoutContent.addView(itemView);
    }

    /**
     * Sets the left and right "true" codes from the values. "-" on one side only gives "1000" to
     * the dash side and "1001" to the other; "-" on both sides gives "0" to both. Otherwise an
     * isInt of "0" on either side gives "1000" to both, and "2" compares the values as floats
     * (1000 if a value does not parse). For example, 5 against 3 gives left "1000" and right
     * "1001". Any other isInt passes the raw values through.
     */
    private ProgressBean handlerConfigProgress(ParamsItem.ItemsBean leftItemBean, ParamsItem.ItemsBean rightItemBean) {
        ProgressBean progressBean = new ProgressBean();
        if ("-".equals(leftItemBean.getValue()) && !"-".equals(rightItemBean.getValue())) {
            progressBean.setLeftTrue("1000");
            progressBean.setRightTrue("1001");
        } else if (!"-".equals(leftItemBean.getValue()) && "-".equals(rightItemBean.getValue())) {
            progressBean.setLeftTrue("1001");
            progressBean.setRightTrue("1000");
        } else if ("-".equals(leftItemBean.getValue()) && "-".equals(rightItemBean.getValue())) {
            progressBean.setLeftTrue("0");
            progressBean.setRightTrue("0");
        } else {
            if ("0".equals(leftItemBean.getIsInt()) || "0".equals(rightItemBean.getIsInt())) {
                progressBean.setLeftTrue("1000");
                progressBean.setRightTrue("1000");
            } else if ("2".equals(leftItemBean.getIsInt()) || "2".equals(rightItemBean.getIsInt())) {
                float left = StringUtil.getFloat(leftItemBean.getValue(), 1000f);
                float right = StringUtil.getFloat(rightItemBean.getValue(), 1000f);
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
                progressBean.setLeftTrue(leftItemBean.getValue());
                progressBean.setRightTrue(rightItemBean.getValue());
            }
        }
        progressBean.setLeftValue(leftItemBean.getValue());
        progressBean.setRightValue(rightItemBean.getValue());
        progressBean.setLeftCenter(leftItemBean.getName());
        return progressBean;
    }

    @Override
    public void onClick(View v) {
        // Toggles one tag block between the 140dp cap and WRAP_CONTENT, using the flows stored on
        // the clicked button.
        switch (v.getId()){
            case R.id.tv_look_more:
                AHLabelFlowLayout vFlowLayoutOne = null;
                AHLabelFlowLayout vFlowLayoutTwo = null;
                if(v.getTag(R.id.layout_config_flow_one) != null){
                    vFlowLayoutOne = (AHLabelFlowLayout) v.getTag(R.id.layout_config_flow_one);
                }
                if(v.getTag(R.id.layout_config_flow_two) != null){
                    vFlowLayoutTwo = (AHLabelFlowLayout) v.getTag(R.id.layout_config_flow_two);
                }
                if(isOpenFull){ //如果是展开
                    int totalHeight = mLayoutContent.getHeight();//差异配置全部高度
                    int leftFlowHeight = vFlowLayoutOne.getHeight();
                    int rightFlowHeight = vFlowLayoutTwo.getHeight();
                    int maxFlowHeight  = Math.max(leftFlowHeight, rightFlowHeight);
                    // Collapsing swaps the tallest flow's current height for the cap. For example,
                    // a total of 900, a tallest flow of 600 and a cap of 420 give 900 - 600 + 420
                    // = 720.
                    int targetHeight = totalHeight - maxFlowHeight + mMaxHeight;
                    mCurrentFlowHeight = mMaxHeight;
                    mCurrentTotalHeight = targetHeight;
                }else{//如果是折叠
                    mCurrentFlowHeight = -2;
                    mCurrentTotalHeight = -2;
                    // A page-view event is recorded only when the block is expanded.
                    PVContrastGoUtil.recordPvParamsForModuleClick("4");
                }
                // The new heights are also stored in the shared fields, so a later cached bind
                // reuses the state chosen here.
                vFlowLayoutOne.getLayoutParams().height = mCurrentFlowHeight;
                vFlowLayoutTwo.getLayoutParams().height = mCurrentFlowHeight;
                mLayoutContent.getLayoutParams().height = mCurrentTotalHeight;

                // The flag is flipped before the button update so the text and arrow reflect the
                // new state.
                isOpenFull = !isOpenFull;
                updateLookMoreState((TextView)v);

                break;
        }
    }

    /**
     * 更新展开全部/收起文本状态
     */
    private void updateLookMoreState(TextView textView) {
        // An open block shows "点击收起" with an up arrow; a collapsed one shows "查看更多" with a down
        // arrow.
        if (isOpenFull) {
            textView.setText("点击收起");
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_arrow_blue_up), null);
        } else {
            textView.setText("查看更多");
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_arrow_blue_down), null);
        }
    }

}
