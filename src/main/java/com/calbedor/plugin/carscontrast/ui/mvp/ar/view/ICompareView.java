/*
 * Declares the calls a presenter makes on the car comparison screen: filling the layout, building
 * the spec header, loading grouped parameter rows, opening the category menu and switching between
 * all-parameters and hide-identical modes.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.view;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.AHIBaseUI;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICompareView extends AHIBaseUI {
    public void fillUI();

    public void setVisibleSameBtnView(int visible);

    /**
     * The fragment clears the row list and refills it in place from the map's grouped rows.
     */
    public void setAllCompareData(ArrayList<CompareEntity> comparelist, Map<String, List<CompareEntity>> configDataMap);

    public void setOutSameCompareData(ArrayList<CompareEntity> comparelist2, Map<String, List<CompareEntity>> configDataMap);

    public void buildHeaderItem(List<SpecEntity> mSpecList);

    void initPopWindows(boolean isCurrentAllConfig, List<ChooseEntity> chooseEntities);

    void setAllConfigMode();

    void setHideSameConfigMode();
}
