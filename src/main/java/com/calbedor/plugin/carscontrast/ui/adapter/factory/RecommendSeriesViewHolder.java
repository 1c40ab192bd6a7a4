/*
 * Builds the recommended series card: the series lists from the two sides are merged, duplicates
 * are dropped, at most six are kept and they are shown in one grid. An empty merged list hides
 * both the title and the grid. Tapping a cell opens that series' main page and records a click,
 * unless the left entity's isShowAll flag is false.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecommendSeriesViewHolder extends BaseCardViewHolder implements AdapterView.OnItemClickListener{
    private GridView mGridView;
    private RecommendSeriesAdapter mAdapter;
    /**
     * Copied from the left entity on every bind, and checked in onItemClick before any navigation.
     */
    public boolean isShowAll = true;
    public RecommendSeriesViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);

        View.inflate(mContext, R.layout.layout_card_body_recomm_series_item, body);

        mGridView =  (GridView) mRootView.findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(this);
        mAdapter = new RecommendSeriesAdapter((Activity) mContext, false);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        isShowAll = left.isShowAll;
        List<SeriesEntity> leftList = ((RecommSeriesInfo) left).getList();
        List<SeriesEntity> rightList = ((RecommSeriesInfo) right).getList();
        // When the right side is disabled, the left list is merged with itself, which leaves only
        // the left series without duplicates.
        List<SeriesEntity> buildList = right.isEnabled ? getBuildList(leftList, rightList) : getBuildList(leftList, leftList);
        // The title and the grid are hidden together when nothing is left to show, and shown again
        // on a later bind that has data.
        if (buildList.size() == 0){
            setTitleVisibile(false);
            mGridView.setVisibility(View.GONE);
        }else {
            setTitleVisibile(true);
            mGridView.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(buildList);
    }

    // 合并两侧车系并去重，最多保留 6 个
    private List<SeriesEntity> getBuildList(List<SeriesEntity> left, List<SeriesEntity> right){
        // A LinkedHashSet keeps first-seen order and drops entries that SeriesEntity's equals and
        // hashCode treat as equal, so left entries come first. Example: 4 left and 4 right with
        // one shared gives 7 unique entries, and the cap keeps the 4 left ones plus the first 2
        // new right ones.
        Set<SeriesEntity> set = new LinkedHashSet<>();
        if (left.size() > 0) {
            set.addAll(left);
        }
        if (right.size() > 0) {
            set.addAll(right);
        }
        List<SeriesEntity> list = new ArrayList<>(set);
        if (list.size() > 6){
            list = list.subList(0, 6);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if(!isShowAll){
            return;
        }
        // The grid's adapter is the RecommendSeriesAdapter, so every item is a SeriesEntity; a
        // null item is skipped.
        SeriesEntity tabInfo = (SeriesEntity) parent.getAdapter().getItem(position);
        if (tabInfo != null) {
            SchemaInvokeUtil.invokeSeriesMain(mContext, "" + tabInfo.getSeriesId(), tabInfo.getName());
            PVContrastGoUtil.recordPvParamsForModuleClick("15");
        }
    }
}
