/*
 * Drives the AR series-comparison screen: it reads the series id from the hosting activity's
 * intent, asks the model for the grouped comparison data and pushes it to the view. The view must
 * be a Fragment, because its activity, intent and removal state are all reached through a cast.
 * After data arrives, a tap on the hide-same control switches between the full grouped map and a
 * filtered copy that keeps only the rows whose values differ between specs. Each switch rebuilds
 * the matching category list for the classify popup. initData has to run before requestData, and
 * the toggle does nothing until a non-empty map has been stored.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.persenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ContrastEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.model.CompareModelImpl;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.view.ICompareView;
import com.calbedor.plugin.carscontrast.utils.pv.PVARUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComparePersenterImpl extends AbsBasePresenter<ICompareView, CompareModelImpl> {

    /**
     * Grouped rows keyed by category name; it is replaced by the server's map when a response
     * arrives.
     */
    private Map<String, List<CompareEntity>> mCompareMap = new HashMap<>();
    private ArrayList<CompareEntity> comparelist = new ArrayList<>();
    private ArrayList<CompareEntity> comparelist2 = new ArrayList<>();

    private String mSeriesId;

    private List<SpecEntity> mSpecList;
    /**
     * Filtered view of mCompareMap, rebuilt by loadHideSameConfigData each time hide-same mode is
     * entered.
     */
    private Map<String, List<CompareEntity>> mHideSameCompare = new LinkedHashMap<>();

    /**
     * Popup categories for hide-same mode; the list below holds the categories for all-config
     * mode.
     */
    private  List<ChooseEntity> mPopConfigList =new ArrayList<>();
    private  List<ChooseEntity> mPopAllConfigList =new ArrayList<>();

    private Context getContext() {
        return ((Fragment) getView()).getActivity();
    }

    //第三方浮层用来分离所有配置和隐藏相同配置 分类级别的数据
    private boolean isCurrentAllConfig = true;

    @Override
    public CompareModelImpl createModel() {
        return new CompareModelImpl();
    }



    public void initData() {

        //获取传送过来的车系id
        Intent intent= ((Fragment) getView()).getActivity().getIntent();

            mSeriesId = intent.getStringExtra("seriesid");

    }

    /**
     * With no network, the error layout is shown at once and no request is made.
     */
    public void requestData() {
        if (!NetUtil.CheckNetState()) {
            getView().showErrorLayout(1);
        } else {
            getModel().getCompareDatas(mSeriesId, new SecureResponseListener<ContrastEntity>(this) {
                @Override
                public void onSecureReceiveData(ContrastEntity contrastEntity, EDataFrom eDataFrom, Object o) {
                    // A response that arrives while the fragment is being removed is dropped, so
                    // the view is never touched during teardown.
                    if(((Fragment) getView()).isRemoving()){
                        return;
                    }

                    mCompareMap = contrastEntity.compareMap;
                    mSpecList = contrastEntity.specList;
                    if (mCompareMap != null   && mCompareMap.size()>0 ) {
                        getView().hideErrorLayout();
                        setCompareData(true, mCompareMap);
                        getView().buildHeaderItem(mSpecList);
                    } else {
                        getView().showErrorLayout(1);
                    }

                    // The popup categories are rebuilt from the new map even when the error layout
                    // was shown.
                    buildCategoryData(mPopAllConfigList,mCompareMap);
                    getView().fillUI();
                }

                @Override
                public void onSecureFailure(AHError ahError, Object o) {
                    if(((Fragment) getView()).isRemoving()){
                        return;
                    }
                    getView().showErrorLayout(1);
                }
            });
        }
    }

    /**
     * Clears the target list and adds one entry per group key, in the map's iteration order, with
     * ids starting at 1. For example, three groups give ids 1, 2 and 3.
     */
    private void buildCategoryData(List<ChooseEntity> popConfigList,Map<String, List<CompareEntity>> map) {
        popConfigList.clear();
        int index=0;
        for(Map.Entry<String, List<CompareEntity>> entry:map.entrySet()){
            ChooseEntity configEntity=new ChooseEntity();
            configEntity.setId(++index);
            configEntity.setName(entry.getKey());
            popConfigList.add(configEntity);
        }
    }

    /**
     * @description 车系对比-构建/设置listview中的item
     */
    public void setCompareData(boolean isAll, Map<String, List<CompareEntity>> compareGroup) {
        if (isAll) {
            getView().setAllCompareData(comparelist, compareGroup);
        } else {
            getView().setOutSameCompareData(comparelist2, compareGroup);
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the mode and rebuilds the popup list that belongs to the new mode.
            case R.id.tv_hide_same:
                if (isCurrentAllConfig) {
                    //当前是所有配置则切换到隐藏相同配置
                    setHideSameConfigMode();
                    buildCategoryData(mPopConfigList,mHideSameCompare);
                }else {
                    //当前是隐藏相同配置则切换到所有配置
                    setAllConfigMode();
                    buildCategoryData(mPopAllConfigList,mCompareMap);
                }

                break;
            case R.id.btn_float_classify:
                PVARUtils.recordPvParamsForClassifyClick();
                // The popup gets the category list for the mode that is currently shown.
                getView().initPopWindows(isCurrentAllConfig,isCurrentAllConfig ?mPopAllConfigList:mPopConfigList);
                break;
        }
    }

    private void setAllConfigMode() {
        if (!mCompareMap.isEmpty()) {
            isCurrentAllConfig = true;
            if (mCompareMap.size() > 0) {
                setCompareData(isCurrentAllConfig, mCompareMap);
            }
            getView().setAllConfigMode();
        }
    }

    /**
     * The filtered map is rebuilt before it is shown. If every group turns out identical, the map
     * is empty and no new data is pushed.
     */
    private void setHideSameConfigMode() {
        if (!mCompareMap.isEmpty()) {
            isCurrentAllConfig = false;
            loadHideSameConfigData();
            getView().setHideSameConfigMode();
            if ( mHideSameCompare.size() > 0){
                setCompareData(isCurrentAllConfig, mHideSameCompare);
            }

        }

    }

    /**
     * A row is kept when any param name differs from the first param's name. Names ["2.0T","2.0T"]
     * drop the row, while ["2.0T","1.5T"] keep it. A row with exactly one param is dropped, and so
     * is a row with no params, because the loop never runs and isHider stays true. A group with no
     * rows left is left out of the map.
     */
    public void loadHideSameConfigData() {
        // 解析数据，将相同参数去掉
        //  将全部车款规格参数都一样的configs项去掉
        mHideSameCompare = new LinkedHashMap<>();

        for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
            List<CompareEntity> temp = new ArrayList<>();
            String name = entry.getKey();
            List<CompareEntity> configs = entry.getValue();
            for (CompareEntity configEntity : configs) {
                boolean isHider = true;
                //参考价(元)参数不参与隐藏
                if (!"参考价(元)".contains(configEntity.getName())) {
                    List<ParamInfo> infos = configEntity.getParams();
                    for (int j = 0; j < configEntity.getParams().size(); j++) {
                        String fristValue = infos.get(0).name;
                        String nextValue = infos.get(j).name;
                        if (!fristValue.equals(nextValue)) {
                            isHider = false;
                            break;
                        }
                    }
                } else {
                    isHider = false;
                }
                if (!isHider) {
                    temp.add(configEntity);
                }
            }
            if (temp.size() > 0) {
                mHideSameCompare.put(name, temp);
            }
        }

    }

    public boolean isAll() {
        return isCurrentAllConfig;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Also releases the model's pending request, so it cannot deliver a result after destroy.
        super.onDestroy();
        if (getModel() != null) {
            getModel().onDestroy();
        }
    }
}
