package com.calbedor.plugin.carscontrast.ui.adapter.navigation;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.List;

/**
 * 功能说明：对导航项的状态处理接口
 */
public interface OnItemHandlerListener<T>{

    /**
     * 移除了一项
     * @param position 当前位置
     * @param object 被移除的数据
     */
    void onItemRemoved(int position, T object);

    /**
     * 当前位置项 和 它的下一项
     * @param left
     * @param right
     */
    void onItemDraged(int position, T left, T right);


    /**
     * Called with the whole head list just before onItemDraged each time a slide settles on a new
     * position.
     */
    void onHeadList(List<SpecEntity> list);

    /**
     * 跳转到选择车款界面
     */
    void onAddSpecHead();

    void onChoiceSpec(int seriesId, int specId);
}
