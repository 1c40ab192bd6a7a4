/*
 * Callbacks a page state uses to ask its host to swap the layout container, toggle the scroll
 * area, track page views and refresh the page.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home.base;

public interface IPageOptionListener {
    void updateScrollableLayout(boolean hasViewPager);

    void beginPV(int index);

    void endPV();

    // 更新容器
    void updateContainer(boolean isEmpty);

    // 刷底层事件
    void onRefreshPage();

    // 总结状态切换后要处理事情
    void onStateChangeListener();

}
