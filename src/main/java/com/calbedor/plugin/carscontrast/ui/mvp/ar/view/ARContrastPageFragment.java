/*
 * Shows a dark-themed screen that compares car specifications side by side: a horizontal header of
 * spec names sits above a pinned-header list of parameter rows grouped by category. The presenter
 * drives it through the view interface. It loads data, pushes grouped rows into setCompareData,
 * builds the header and category menu, and switches between all-parameters and hide-identical
 * modes. Horizontal scroll views are kept in step through mHScrollViews: a scroll reported to
 * onScrollChanged is copied to every other registered view, and the offset is stored so it can be
 * re-applied after the rows are rebuilt.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.AHBaseMVPFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.adapater.ARSpecCompareAdapter;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.adapater.ARSpecCompareMainAdapter;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.persenter.ComparePersenterImpl;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.view.ARContrastMenuPopWindows;
import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARContrastPageFragment extends AHBaseMVPFragment<ComparePersenterImpl> implements ICompareView, ARAHScrollView.AHScrollViewCallBack {
    private ARAHScrollView mAHScrollView;
    private LinearLayout mLinerHeaderContent;
    private PinnedHeaderListView configListView;
    private ARSpecCompareMainAdapter specCompareMainAdapter;
    private ARSpecCompareAdapter compareAdapter;
    /**
     * Horizontal scroll views kept at the same offset; the header scroller is added first in
     * initListener, and later ones arrive through addHViews.
     */
    protected List<ARAHScrollView> mHScrollViews = new ArrayList<ARAHScrollView>();
    private TextView vBtnFloatClassify, vBtnHideSame;
    private ARContrastMenuPopWindows mContrastPopWindows;
    /**
     * The scroll view the user is currently touching, set through setTouchEventView;
     * onScrollChanged leaves it out so it is not sent a scroll of its own.
     */
    public HorizontalScrollView mTouchView;
    /**
     * Last horizontal offset seen by onScrollChanged, re-applied after a mode switch rebuilds the
     * rows.
     */
    int mOffSexX = 0;
    /**
     * Category name with its row count for each section, in map iteration order, handed to the
     * main adapter.
     */
    public ArrayList<Pair<String, Integer>> res = new ArrayList<Pair<String, Integer>>();
    private ImageButton vCloseBtn;
    private RelativeLayout headView;
    /**
     * Inflated in initView but installed as the list's pinned header only when fillUI runs.
     */
    private View car_compare_header_Slide;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ar_contrast_fragment;
    }

    @Override
    protected void initView() {
        getPresenter().initData();
        mAHScrollView = (ARAHScrollView) find(R.id.header_content_scroll);
        mAHScrollView.setAhScrollViewCallBack(this);
        vBtnFloatClassify = (TextView) find(R.id.btn_float_classify);
        vBtnHideSame = (TextView) find(R.id.tv_hide_same);
        mLinerHeaderContent = (LinearLayout) find(R.id.ll_contrast_model_header_content);
        configListView = (PinnedHeaderListView) find(R.id.contrasr_config_listview);
        vCloseBtn = (ImageButton) find(R.id.ar_close);
        // Inflated without a parent; initListener adds it as the list's header view.
        headView = (RelativeLayout) LayoutInflater.from(getContext()).inflate
                (R.layout.car_spec_compare_list_header_none, null);
        // Inflated against the list for layout params but not attached; fillUI later sets it as
        // the pinned header.
        car_compare_header_Slide = LayoutInflater.from(getContext()).
                inflate(R.layout.ar_car_compare_header, configListView, false);
        configListView.setDividerHeight(0);
    }

    private void initAllAdapter() {
        // The null check makes the adapters be created and bound only once; the main adapter wraps
        // the compare adapter as its child.
        if (compareAdapter == null) {
            compareAdapter = new ARSpecCompareAdapter(getActivity(), this);
            specCompareMainAdapter = new ARSpecCompareMainAdapter(getContext());
            specCompareMainAdapter.addChildAdatper(compareAdapter);
            configListView.setAdapter(specCompareMainAdapter);

        }
    }


    @Override
    protected void initListener() {
        initAllAdapter();
        // The header scroller must be registered first, since addHViews aligns each new view to
        // the offset of the last one registered.
        mHScrollViews.add(mAHScrollView);
        vCloseBtn.setOnClickListener(mOnClickListener);
        vBtnFloatClassify.setOnClickListener(mOnClickListener);
        vBtnHideSame.setOnClickListener(mOnClickListener);
        configListView.addHeaderView(headView);
        // The adapter is set again after the header view is added, so the list is rebound with the
        // header in place.
        configListView.setAdapter(specCompareMainAdapter);
        setErrorLayout((AHErrorLayout) find(R.id.owner_contrast_go_errorlayout));

        setErrorViewAttr();
        // Both retry actions behave alike: without a network connection error state 1 is shown,
        // otherwise data is requested again.
        getErrorLayout().setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                if (!NetUtil.CheckNetState()) {
                    showErrorLayout(1);
                } else {
                    getPresenter().requestData();
                }
            }

            @Override
            public void onNoDataStatusAction(View view) {
                if (!NetUtil.CheckNetState()) {
                    showErrorLayout(1);
                } else {
                    getPresenter().requestData();
                }
            }
        });
        getErrorLayout().setNoDataContent("暂无参数配置");
        showErrorLayout(4);
    }

    private void setErrorViewAttr() {
        getErrorLayout().setBackgroundColor(Color.parseColor("#1a1a1a"));
        getErrorLayout().getFailTextView().setTextColor(Color.parseColor("#ffffff"));
        getErrorLayout().getNoDataTextView().setTextColor(Color.parseColor("#ffffff"));
        getErrorLayout().getFailTextView().setBackgroundColor(Color.parseColor("#333333"));
        getErrorLayout().getNoDataTextView().setBackgroundColor(Color.parseColor("#333333"));
        //设置加载中的字体颜色
        getErrorLayout().getLoadingTextView().setTextColor(Color.parseColor("#999999"));
        getErrorLayout().getLoadResultTextView().setTextColor(Color.parseColor("#999999"));
    }

    @Override
    protected void initData() {
        getPresenter().requestData();
    }

    @Override
    protected void beforeOnCreateView() {

    }

    @Override
    public void onSkinChanged() {

    }

    /**
     * Close finishes the hosting activity; every other button using this listener (classify and
     * hide-same) is handed to the presenter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ar_close:
                    getActivity().finish();
                    break;
                default:
                    getPresenter().onClick(v);
                    break;
            }
        }
    };

    @Override
    public void setVisibleSameBtnView(int visible) {
        vBtnHideSame.setVisibility(visible);
    }

    @Override
    public void fillUI() {
        vBtnHideSame.setText("隐藏相同项");
        // Pinned header and footer are attached only once data is ready to show.
        configListView.setPinnedHeaderView(car_compare_header_Slide);
        showFootView(configListView);
    }

    /**
     * Records the offset and moves every registered scroll view to it except the one being
     * touched, which is the source of the motion. With views A, B and C and A touched at x=120, B
     * and C smooth-scroll to 120 while A is left alone.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mOffSexX = l;
        for (ARAHScrollView mAHScrOllView : mHScrollViews) {
            if (mTouchView != mAHScrOllView)
                mAHScrOllView.smoothScrollTo(l, t);
        }
    }

    @Override
    public void setAllCompareData(ArrayList<CompareEntity> comparelist, Map<String, List<CompareEntity>> configDataMap) {
        // Both modes rebuild the list the same way; only the map the presenter passes differs.
        setCompareData(comparelist, configDataMap);
    }

    @Override
    public void setOutSameCompareData(ArrayList<CompareEntity> comparelist2, Map<String, List<CompareEntity>> configDataMap) {
        setCompareData(comparelist2, configDataMap);
    }

    @Override
    public void buildHeaderItem(List<SpecEntity> mSpecList) {
        // Old header items are removed first so a rebuild does not duplicate them; a null list
        // leaves the header empty.
        mLinerHeaderContent.removeAllViews();
        if (mSpecList != null) {
            for (int i = 0; i < mSpecList.size(); i++) {
                SpecEntity specEntitiy = mSpecList.get(i);
                // Only the last item shows its right-hand divider; with three specs, index 2 shows
                // it and indexes 0 and 1 hide it.
                addHeaderItemView(i, specEntitiy, i == (mSpecList.size() - 1));
            }
        }
    }

    @Override
    public void initPopWindows(boolean isCurrentAllConfig, List<ChooseEntity> chooseEntities) {
        mContrastPopWindows = new ARContrastMenuPopWindows(getContext(), new ARContrastMenuPopWindows.IOnItemClickLinstener() {
            @Override
            public void onItemClick(int pos) {
                // Maps the chosen category to its first list position. A result of 0 becomes -2,
                // so the selection lands on 0. Any other position p selects p + 2, so a section
                // starting at 7 selects 9.
                int position = specCompareMainAdapter.getPositionForSection(pos);
                if (position == 0) {
                    position = -2;
                }
                configListView.setSelection(position + 2);
            }
        }, true, chooseEntities);

        // The popup is placed from the bottom-right of the window, offset by the classify button's
        // width plus 15dp horizontally and by 20dp vertically.
        int offsexX = vBtnFloatClassify.getWidth() + ScreenUtils.dpToPxInt(getContext(), 15);
        mContrastPopWindows.showAtLocation(vBtnFloatClassify, Gravity.BOTTOM | Gravity.RIGHT
                , offsexX, ScreenUtils.dpToPxInt(getContext(), 20));
    }

    @Override
    public void setAllConfigMode() {
        vBtnHideSame.setText("隐藏相同项");
        // Posted so the stored offset is re-applied after the list has handled the new data,
        // keeping the rebuilt rows aligned with the header.
        configListView.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged(mOffSexX, 0, 0, 0);
            }
        });
    }

    @Override
    public void setHideSameConfigMode() {
        vBtnHideSame.setText("全部参数");
        // Same posted re-alignment as in all-parameters mode.
        configListView.post(new Runnable() {
            @Override
            public void run() {
                onScrollChanged(mOffSexX, 0, 0, 0);
            }
        });
    }

    private void showFootView(ListView listView) {
        // The guard adds the footer only once, even if fillUI runs several times.
        if (listView.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.car_compare_footer, null);
            TextView tvTip = (TextView) footView.findViewById(R.id.tv_yellow_tips);
            tvTip.setTextColor(Color.parseColor("#fe824e"));
            footView.setBackgroundColor(Color.parseColor("#e6000000"));
            listView.addFooterView(footView);
        }
    }

    /**
     * Clears the sections, the passed row list and res, then walks the map in its iteration order.
     * Each category's rows are filtered and appended to comparelist, and its name and row count
     * become a section, a header entity and a pair in res. For example, 基本参数 with 5 rows including
     * 车型名称, plus a second category with 3 rows, gives comparelist 7 rows and sections of 4 and 3.
     * The adapters are refilled and notified last.
     */
    public void setCompareData(ArrayList<CompareEntity> comparelist, Map<String, List<CompareEntity>> configDataMap) {
        int i = 0;
        ArrayList<CompareHeaderEntity> headerEntities = new ArrayList<>();
        specCompareMainAdapter.clearSections();
        specCompareMainAdapter.sections.clear();
        // The caller's list is emptied and refilled in place, so it ends up holding only the rows
        // from this map.
        comparelist.clear();
        res.clear();
        for (Map.Entry<String, List<CompareEntity>> entity : configDataMap.entrySet()) {
            i++;
            String key = entity.getKey();
            List<CompareEntity> value = entity.getValue();
            // The filter removes from value itself, so the value.size() used below already
            // excludes the dropped row.
            comparelist.addAll(deleteCarNameFromCompareEntity(key,value));
            CompareHeaderEntity compareEntity = new CompareHeaderEntity();
            ChooseEntity ce = new ChooseEntity();
            ce.setName(entity.getKey());
            ce.setSid("" + i);
            compareEntity.setDesc(entity.getKey());
            specCompareMainAdapter.addSection(entity.getKey(), value.size());
            headerEntities.add(compareEntity);
            final Pair<String, Integer> pair = new Pair<String, Integer>(key, value.size());
            res.add(pair);
        }
        specCompareMainAdapter.setmAll(res);
        specCompareMainAdapter.setData(headerEntities);
        compareAdapter.initData(comparelist);
        specCompareMainAdapter.notifyDataSetChanged();
        compareAdapter.notifyDataSetChanged();
    }

    // 删除一级主题：基本参数中的二级主题:"车型名称"
    private List<CompareEntity> deleteCarNameFromCompareEntity(String key,List<CompareEntity> value) {
          // Only the first row named 车型名称 is removed; breaking right after the remove ends the
          // loop before its iterator is used again.
          if("基本参数".equals(key.trim())){
              for (CompareEntity ce : value) {
                  if("车型名称".equals(ce.getName().trim())){
                      value.remove(ce);
                      break;
                  }
              }

          }
        return value;
    }

    private void addHeaderItemView(int position, SpecEntity specEntitiy, boolean last) {
        // Inflated with the header row as parent for layout params, then added by hand at the
        // given index.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.ar_contrast_model_item_header, mLinerHeaderContent, false);
        TextView tvName = (TextView) item.findViewById(R.id.tv_item_header_name);
        ImageView line = (ImageView) item.findViewById(R.id.contrast_heard_devier_line2);
        ImageView lineRight = (ImageView) item.findViewById(R.id.contrast_heard_devier_line3);
        if(last){
            lineRight.setVisibility(View.VISIBLE);
        }else{
            lineRight.setVisibility(View.GONE);
        }
        line.setBackgroundColor(Color.parseColor("#666666"));
        tvName.setText(specEntitiy.getName());
        tvName.setTextColor(Color.parseColor("#f4fafe"));
        // The spec itself is stored as the name view's tag.
        tvName.setTag(specEntitiy);
        mLinerHeaderContent.addView(item, position);
    }

    @Override
    public void onAHScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setTouchEventView(HorizontalScrollView view) {
        mTouchView = view;
    }

    @Override
    public View getTouchView() {
        return mTouchView;
    }

    @Override
    public void addHViews(final ARAHScrollView mAHScrollView) {
        // A new view copies the horizontal offset of the last registered view; when none is
        // registered yet, it is simply added.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            ARAHScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();

            // 新添加的HScrollView同步到已有HScrollView的滚动位置
            if (scrollX != 0) {
                // The scroll is posted so it runs after the new view is laid out; an offset of 0
                // needs no scroll.
                configListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAHScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(mAHScrollView);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view timing starts here and is closed in onPause under the same event name, so each
        // visible period is counted once.
        getPresenter().onResume();
        beginPagePV();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
        endPagePV();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    private void beginPagePV(){
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        // The user id is sent as a string parameter with the page-view start.
        params.put("userid", "" + UmsAnalytics.getUserId(), 1);
        UmsAnalytics.pvBegin("ar_car_detail_alloca_window",params);
    }
    private void endPagePV(){
        UmsAnalytics.pvEnd("ar_car_detail_alloca_window");
    }
}
