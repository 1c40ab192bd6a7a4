/*
 * Builds a popup of filter conditions in which each condition becomes a titled flow of tappable
 * sub-item text views, and tracks the chosen sub-item ids per condition index. The constructor
 * copies any incoming selections into mSelectConditions and computes item sizes. It then inflates
 * the condition rows so that preselected ids appear selected. Taps on sub-items toggle entries in
 * mSelectConditions and restyle the views, using single- or multi-select per condition. The left
 * bottom button clears every selection, and the right one passes the map to OnFilterComplete and
 * dismisses; a one-shot global layout listener caps the scroll area's height once the rows are
 * measured.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrast.bean.ConditionItemSubEntity;

import java.util.ArrayList;
import java.util.List;

public class ContrastConditionFilterPopWindow extends BaseCarPopupWindow implements View.OnClickListener {

    private static final String TAG = "ContrastConditionFilter";
    private List<ConditionItemEntity> mConditionList;

    private LinearLayout llBottomBtnPart;
    private LinearLayout llContainer;
    private ScrollView mScrollView;

    private Context mContext;
    private int itemSubHeight;
    private int itemSubWidth;
    private int itemSubMargin;
    private int itemSubPadding;

    private OnFilterComplete mOnFilterComplete;

    /**
     * Keys are condition indexes (ConditionItemEntity.index) and values are the selected sub-item
     * ids. A key is removed when toggling empties its list. The map stays null until a selection
     * is passed in or first made.
     */
    private SparseArray<List<String>> mSelectConditions;

    public interface OnFilterComplete {
        public void onComplete(SparseArray<List<String>> selectConditions);
    }

    public ContrastConditionFilterPopWindow(Context context, List<ConditionItemEntity> list, SparseArray<List<String>> selectConditions, OnFilterComplete onFilterComplete) {
        super(context);
        mConditionList = list;
        this.mContext = context;
        this.mOnFilterComplete = onFilterComplete;
        // Each list is copied, so toggling here never changes the caller's lists. Null lists are
        // dropped, and a null or empty input leaves mSelectConditions null.
        if (selectConditions != null && selectConditions.size() > 0) {
            mSelectConditions = new SparseArray<List<String>>();
            for (int i = 0; i < selectConditions.size(); i++) {
                int key = selectConditions.keyAt(i);
                if (selectConditions.get(key) != null) {
                    List<String> selectIds = new ArrayList<String>(selectConditions.get(key));
                    mSelectConditions.put(key, selectIds);
                }
            }
        }
        setAnimationStyle(4);
        itemSubHeight = ScreenUtils.dpToPxInt(mContext, 40);
        itemSubPadding = ScreenUtils.dpToPxInt(mContext, 4);
        itemSubMargin = ScreenUtils.dpToPxInt(mContext, 4);
        // Fits four items per row: screen width minus 32dp of side space, split in four, minus
        // both horizontal margins. For example, at 1080px wide and density 3 (32dp = 96px, 4dp =
        // 12px): (1080 - 96) / 4 - 24 = 222px.
        itemSubWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 32)) / 4 - itemSubMargin * 2;

        // initViews must run first, because initConditionViews adds rows to the llContainer that
        // initViews looks up.
        initViews();
        initConditionViews();
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resetFilterViewHeight();
        }

    };

    /**
     * Runs once, because the listener is removed before measuring. The cap is 80% of screen height
     * minus the status bar, a 54dp title allowance and the button bar, and never more than the
     * rows' own height. For example, screen 2000, status 60, title 162, buttons 150 gives
     * 1600-60-162-150 = 1228. So 1500px of rows scrolls within 1228px, while 900px of rows gets
     * exactly 900.
     */
    private void resetFilterViewHeight() {
        if (llContainer != null) {
            if (llContainer.getViewTreeObserver() != null && llContainer.getViewTreeObserver().isAlive()) {
                llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            int filtersH = llContainer.getMeasuredHeight();
            int btnH = llBottomBtnPart.getMeasuredHeight();

            int screenH = (int) (ScreenUtils.getScreenHeight(mContext) * 0.8);
            int statusH = ScreenUtils.getStatusBarHeight(mContext);
            int titleH = ScreenUtils.dpToPxInt(mContext, 54);
            int maxH = screenH - statusH - titleH - btnH;
            maxH = Math.min(maxH, filtersH);

            // A non-positive result leaves the scroll view's layout height as inflated.
            if (maxH > 0) {
                mScrollView.getLayoutParams().height = maxH;
                mScrollView.requestLayout();
            }
        }
    }

    private void initViews() {
        // bottom layout
        llBottomBtnPart = (LinearLayout) mRootView.findViewById(R.id.ll_bottom_btn_part);

        // container
        mScrollView = (ScrollView) mRootView.findViewById(R.id.scrollView_container);
        llContainer = (LinearLayout) mRootView.findViewById(R.id.ll_condition_filter_container);
        TextView tv_left = (TextView) mRootView.findViewById(R.id.tv_filter_bottom_left);
        TextView tv_right = (TextView) mRootView.findViewById(R.id.tv_filter_bottom_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // With a dead observer no listener is attached, so the scroll height is never capped.
        if (llContainer.getViewTreeObserver() == null || !llContainer.getViewTreeObserver().isAlive()) {
            return;
        }
        llContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Each row view carries its AHFlowLayout as its tag, and the flow layout carries the condition
     * index as its tag. setItemSubSelect(int, boolean) and updateUI cast through these tags, so
     * every child of llContainer must follow this pattern.
     */
    private void initConditionViews() {
        if (mConditionList == null || mConditionList.size() == 0) {
            return;
        }
        for (int i = 0; i < mConditionList.size(); i++) {
            ConditionItemEntity conditionEntity = mConditionList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_condition_filter_view, null);
            TextView title = (TextView) view.findViewById(R.id.tv_condition_filter_title);
            AHFlowLayout container = (AHFlowLayout) view.findViewById(R.id.fl_condition_filter_item_container);
            title.setText(conditionEntity.name);
            if (conditionEntity.list != null) {
                List<String> selectIds = null;
                if (mSelectConditions != null) {
                    // Preselected ids are looked up by the condition's index.
                    selectIds = mSelectConditions.get(conditionEntity.index);
                }
                for (int j = 0; j < conditionEntity.list.size(); j++) {
                    ConditionItemSubEntity subEntity = conditionEntity.list.get(j);
                    View subView = buildItemSubView(conditionEntity, subEntity);
                    // Matching uses String equality, so preselected ids must equal subEntity.id
                    // exactly.
                    if (selectIds != null && selectIds.contains(subEntity.id)) {
                        setItemSubSelect(subView, true);
                    }
                    container.addView(subView, j);
                }
            }
            // Tagged even when the condition has no sub-items, so index lookups can still match
            // the row.
            container.setTag(conditionEntity.index);
            view.setTag(container);
            llContainer.addView(view, i);
        }
    }

    /**
     * The shared view id routes every sub-item through one case in onClick. The two tags carry the
     * owning condition entity and the sub-item id that onClick reads back.
     */
    private View buildItemSubView(ConditionItemEntity conditionEntity, ConditionItemSubEntity subEntity) {
        TextView view = new TextView(mContext);
        view.setId(R.id.condition_filter_item_sub_view);
        view.setPadding(itemSubPadding, 0, itemSubPadding, 0);// 设置文字的内边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSubWidth, itemSubHeight);
        // The top margin is twice the side margin, which spaces the wrapped rows in the flow
        // layout.
        params.setMargins(itemSubMargin, itemSubMargin * 2, itemSubMargin, 0);

        view.setLayoutParams(params);
        view.setBackground(mContext.getResources().getDrawable(R.drawable.config_filter_item_bg_selector));
        view.setTextColor(mContext.getResources().getColorStateList(R.color.config_filter_item_text_selector));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setOnClickListener(this);
        view.setText(subEntity.name);
        view.setTag(R.id.condition_filter_item_date, conditionEntity);
        view.setTag(R.id.condition_filter_item_sub_date, subEntity.id);
        return view;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_contrast_condition_filter_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.condition_filter_item_sub_view: {
                if (v.getTag(R.id.condition_filter_item_date) != null && v.getTag(R.id.condition_filter_item_sub_date) != null) {
                    ConditionItemEntity itemEntity = (ConditionItemEntity) v.getTag(R.id.condition_filter_item_date);
                    String itemSubId = (String) v.getTag(R.id.condition_filter_item_sub_date);
                    // Created lazily, because nothing may have been preselected.
                    if (mSelectConditions == null) {
                        mSelectConditions = new SparseArray<List<String>>();
                    }
                    int indexInSpecCondition = itemEntity.index;
                    // An isselectmore of 1 allows several ids per condition; any other value means
                    // single-select.
                    boolean isSelectMore = itemEntity.isselectmore == 1 ? true : false;
                    if (mSelectConditions.get(indexInSpecCondition) != null) {
                        List<String> selectList = mSelectConditions.get(indexInSpecCondition);
                        // Tapping a chosen item deselects it. Emptying the list removes the key,
                        // so the callback sees no entry for that condition.
                        if (selectList.contains(itemSubId)) {
                            selectList.remove(itemSubId);
                            setItemSubSelect(v, false);
                            if (selectList.size() == 0) {
                                mSelectConditions.remove(indexInSpecCondition);
                            }
                        } else {
                            // single-select: clear the previous selection first
                            if (!isSelectMore && !selectList.isEmpty()) {
                                selectList.clear();
                                // Unstyles every view of this condition by index, then the tapped
                                // view is reselected below. For example, with A chosen, tapping B
                                // leaves the list as [B] and only B bold.
                                setItemSubSelect(indexInSpecCondition, false);
                            }
                            selectList.add(itemSubId);
                            setItemSubSelect(v, true);
                        }
                    } else {
                        // The first pick for a condition creates its list.
                        List<String> set = new ArrayList<String>();
                        set.add(itemSubId);
                        mSelectConditions.put(indexInSpecCondition, set);
                        setItemSubSelect(v, true);
                    }
                }
                break;
            }
            case R.id.tv_filter_bottom_left:
                // Does nothing when nothing is selected; otherwise it empties the map and updateUI
                // unstyles every sub-item view.
                if (mSelectConditions != null && mSelectConditions.size() > 0) {
                    mSelectConditions.clear();
                    updateUI();
                }
                break;
            case R.id.tv_filter_bottom_right:
                // The callback receives the live map itself, which is null if nothing was ever
                // passed in or selected.
                if (mOnFilterComplete != null) {
                    mOnFilterComplete.onComplete(mSelectConditions);
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Finds the rows by the Integer tag set in initConditionViews and restyles all of their
     * sub-item views.
     */
    private void setItemSubSelect(int indexInSpecCondition, boolean selected) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            AHFlowLayout container = (AHFlowLayout) ((View) llContainer.getChildAt(i)).getTag();
            if (container.getTag() != null && (Integer) container.getTag() == indexInSpecCondition) {
                for (int j = 0; j < container.getChildCount(); j++) {
                    TextView subView = (TextView) container.getChildAt(j);
                    setItemSubSelect(subView, selected);
                }
            }
        }
    }

    /**
     * The selected state drives the background and text-color selectors, and bold marks the
     * selected text.
     */
    private void setItemSubSelect(View v, boolean selected) {
        v.setSelected(selected);
        if (selected) {
            ((TextView) v).setTypeface(null, Typeface.BOLD);
        } else {
            ((TextView) v).setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * updata ui
     *
     */
    private void updateUI() {
        // Unstyles every sub-item in every row without reading mSelectConditions, so the caller
        // must clear that map first.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            AHFlowLayout container = (AHFlowLayout) ((View) llContainer.getChildAt(i)).getTag();
            for (int j = 0; j < container.getChildCount(); j++) {
                TextView subView = (TextView) container.getChildAt(j);
                setItemSubSelect(subView, false);
            }
        }
    }

}
