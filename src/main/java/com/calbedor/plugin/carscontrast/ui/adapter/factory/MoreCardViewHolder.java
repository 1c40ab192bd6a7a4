/*
 * Builds the comparison card that lists extra function entries for two cars side by side, one
 * ListView per side, each fed by its own SeeMoreAdapter. initBodyView must run before initData,
 * because it creates the lists and adapters that initData fills. Each bind loads both tab groups
 * and tags each list with its side's SpecEntity. A tapped row is sent through onItemClick to
 * onClickFromType, which opens a page for that car by the tab's type id and records a click event.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabInfo;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

public class MoreCardViewHolder extends BaseCardViewHolder implements AdapterView.OnItemClickListener {
    /**
     * The left list always shows the left entity's tab group and the right list the right
     * entity's; each list's tag holds the SpecEntity used when a row is tapped.
     */
    private ListView vListviewMoreOne;
    private ListView vListviewMoreTwo;
    private SeeMoreAdapter mAdapterOne;
    private SeeMoreAdapter mAdapterTwo;

    private final int PICTURE = -1;
    private final int KOUBEI = 0;//口碑
    private final int JINGXIAOSHANG = 1;//经销商
    private final int JIANGJIA = 2;//降价
    private final int LUNTAN = 3;//论坛
    private final int ERSHOUCHE = 4;//二手车
    private final int ZIXUN = 5;//资讯
    private final int SHIPIN = 6;//视频
    private final int XIANGJIE = 7;//详解
    private final int CHEZHUJIAGE = 8;//车主价格
    private final int TEJIASHOUMAI = 9;//特价
    private final int PEIZHI = 10;//配置
    private final int QUALITYESTIMATE = 11;//质量评估
    private final int AR = 12; //AR
    private final int WENDA = 13;//问答
    private final int REPAIR = 14;//改装维修

    public MoreCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initBodyView(ViewGroup body) {
        super.initBodyView(body);

        View.inflate(mContext, R.layout.layout_card_body_more_item, body);

        vListviewMoreOne = (ListView) mRootView.findViewById(R.id.listview_more_one);
        vListviewMoreTwo = (ListView) mRootView.findViewById(R.id.listview_more_two);

        // Only the left list gets its click listener here; the right list's listener is attached
        // or removed on every bind in initData.
        vListviewMoreOne.setOnItemClickListener(this);

        // The boolean marks the right-side adapter, which shifts its row icon and count margins.
        mAdapterOne = new SeeMoreAdapter((Activity) mContext, false);
        mAdapterTwo = new SeeMoreAdapter((Activity) mContext, true);

        vListviewMoreOne.setAdapter(mAdapterOne);
        vListviewMoreTwo.setAdapter(mAdapterTwo);
    }

    @Override
    public void initData(BaseContrastEntity left, BaseContrastEntity right) {
        super.initData(left, right);
        TabGroupInfo leftInfo = (TabGroupInfo) left;
        TabGroupInfo rightInfo = (TabGroupInfo) right;
        // A disabled right side still shows its rows, with names greyed through setEnabled(false),
        // but it drops its click listener, so taps on those rows do nothing.
        if (!right.isEnabled) {
            mAdapterTwo.setEnabled(false);
            vListviewMoreTwo.setOnItemClickListener(null);
        }else {
            mAdapterTwo.setEnabled(true);
            vListviewMoreTwo.setOnItemClickListener(this);
        }
        mAdapterOne.setList(leftInfo.getTabGroup());
        mAdapterTwo.setList(rightInfo.getTabGroup());

        // Setting the adapters again after setList makes each ListView rebuild its rows from the
        // new lists.
        vListviewMoreOne.setAdapter(mAdapterOne);
        vListviewMoreTwo.setAdapter(mAdapterTwo);
        // The tags let the shared onItemClick tell which car a tapped row belongs to.
        vListviewMoreOne.setTag(leftInfo.getSpecEntity());
        vListviewMoreTwo.setTag(rightInfo.getSpecEntity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        TabInfo tabInfo = (TabInfo) parent.getAdapter().getItem(position);
        // A list with no SpecEntity tag ignores the click.
        if (parent.getTag() != null) {
            SpecEntity specEntity = (SpecEntity) parent.getTag();
            onClickFromType(tabInfo, specEntity);
        }
    }

    /**
     * Only type ids 1, 2 and 6 open a page, each followed by a click record with a fixed module
     * code; any other type id falls through and does nothing.
     */
    public void onClickFromType(TabInfo tabInfo, SpecEntity specEntity) {
        switch (tabInfo.getTypeid()) {
            case 1:
                SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(), specEntity.getSeriesName(), specEntity.getId(), specEntity.getName());
                PVContrastGoUtil.recordPvParamsForModuleClick("12");
                break;
            case 2:
                SchemaInvokeUtil.invokeSaleRankPage(mContext, "" + specEntity.getSeriesId(), "" + specEntity.getId(), specEntity.getName(), "" + specEntity.getBrandid());
                PVContrastGoUtil.recordPvParamsForModuleClick("11");
                break;
            case 6:
                SchemaInvokeUtil.invokeSpecVideoPage(mContext, "" + specEntity.getSeriesId(), specEntity.getSeriesName(), "" + specEntity.getId(), specEntity.getName());
                PVContrastGoUtil.recordPvParamsForModuleClick("10");
                break;
        }
    }

}
