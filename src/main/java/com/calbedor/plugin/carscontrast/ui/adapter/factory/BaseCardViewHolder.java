/*
 * Builds a card as a vertical LinearLayout whose head is a title row inflated from
 * layout_card_head_item and whose body is added by subclasses. The constructor calls init, which
 * creates the root and then calls initHeadView before initBodyView. Subclass overrides therefore
 * run during construction and can already use mRootView and the title. initData fills the title
 * from the left entity, and getView hands the finished root to the caller.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;

/**
 * 卡片式布局
 * <p>
 * <li>{@link BaseCardViewHolder}</>
 * <li>{@link BaseCardViewHolder#init}</>
 * <li>{@link BaseCardViewHolder#initHeadView(ViewGroup)}</>
 * <li>{@link BaseCardViewHolder#initBodyView(ViewGroup)}</>
 * <li>{@link BaseCardViewHolder#initData(BaseContrastEntity, BaseContrastEntity)}</>
 */
public abstract class BaseCardViewHolder implements ICardView<BaseContrastEntity> {

    /**
     * Created in init, so it is never null once construction ends; every findViewById in this
     * hierarchy searches it.
     */
    public LinearLayout mRootView;

    public Context mContext;

    /**
     * Null until initHeadView runs, and initData, setTitlePadding and setTitleVisibile all depend
     * on it being set.
     */
    private TextView tvTitle;

    public BaseCardViewHolder(Context context) {
        this.mContext = context;
        init();
    }

    public void init() {
        mRootView = new LinearLayout(mContext);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        // The head must come first so the title is the top child and subclasses can call
        // setTitlePadding from initBodyView.
        initHeadView(mRootView);
        initBodyView(mRootView);
    }

    /**
     * 初始化Header
     *
     * @param group
     */
    @Override
    public void initHeadView(ViewGroup group) {
        // Passing group as the parent attaches the inflated head directly to the root.
        View.inflate(mContext, R.layout.layout_card_head_item, group);
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
    }

    /**
     * 初始化内容
     *
     * @param group
     */
    @Override
    public void initBodyView(ViewGroup group) {
    }

    /**
     * 设置Header和Content数据
     */
    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        // Only the left entity's title is shown; the right entity's title is ignored.
        tvTitle.setText(left.title);
    }

    @Override
    public View getView() {
        return mRootView;
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        tvTitle.setPadding(left, top, right, bottom);
    }

    public void setTitleVisibile(boolean isShow) {
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden item also gives up its space in the card.
     */
    public void setItemShowAll(View view, boolean isShowAll) {
        view.setVisibility(isShowAll ? View.VISIBLE : View.GONE);
    }
}
