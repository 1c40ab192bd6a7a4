package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.view.View;
import android.view.ViewGroup;

/**
 * cardview接口
 */
public interface ICardView<T> {
    /**
     * 获取视图
     * @return 视图
     */
    View getView();

    /**
     * 初始化头视图
     * @param parentView
     */
    void initHeadView(ViewGroup parentView);

    /**
     * 初始化体视图
     * @param parentView
     */
    void initBodyView(ViewGroup parentView);

    /**
     * 初始化数据
     * @param left
     * @param right
     */
    void initData(T left, T right);
}
