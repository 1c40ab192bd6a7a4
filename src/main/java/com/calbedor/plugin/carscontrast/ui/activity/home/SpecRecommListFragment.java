/*
 * Works as a plain helper class rather than an Android fragment. It requests recommended series
 * from RecommendBigDataServant in its constructor and shows them in a three-column RecyclerView
 * card. The caller passes the inflated card to initHeadView, which sets up the grid, spacing and
 * adapter that the response callback later fills or hides. mFrom chooses which response field is
 * read and how clicks are handled: 1 uses the recommend info with a title and opens each item's
 * link, while other values use the no-series list and forward clicks to the outer listener.
 * onDestroy cancels the request.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrast.servant.RecommendBigDataServant;
import com.calbedor.plugin.carscontrast.ui.adapter.RecommContrastSeriesAdapter;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;
import com.calbedor.plugin.carscontrast.view.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型推荐
 * 请求不到数据时隐藏推荐卡片
 * 点击车型添加跳转
 */
public class SpecRecommListFragment {

    /**
     * Sets both the number of grid columns and the divisor in getItemWidth.
     */
    private final static int ITEM_MAX = 3;
    private Context mContext;
    private String mSeriesId;
    private CustomGridLayoutManager mLayoutManager;
    private RecommContrastSeriesAdapter mAdapter;
    private RecommendBigDataServant mRecommendBigDataServant;
    private RecyclerView hotSeriesRecyview;
    private TextView tvTitle;
    private View.OnClickListener mOutOnClickListener;
    private int mFrom;
    private int itemSpace;

    /**
     * The request starts in the constructor, before initHeadView runs. The callback uses the views
     * from initHeadView and casts mContext to Activity, so the context must be an Activity and
     * initHeadView must have run before data arrives.
     */
    public SpecRecommListFragment(Context context, String seriesId, int from) {
        mContext = context;
        mSeriesId = seriesId;
        if (mSeriesId == null) {
            mSeriesId = "";
        }
        mFrom = from;
        // Used as each item's left offset and subtracted once per column in getItemWidth, so the
        // item widths plus the gaps fit the screen width.
        itemSpace = ScreenUtils.dpToPxInt(mContext, 10f);
        loadRecommData(mFrom);
    }

    public void initHeadView(View mainView) {
        tvTitle = (TextView) mainView.findViewById(R.id.tv_title);
        hotSeriesRecyview = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        hotSeriesRecyview.addItemDecoration(new SpecRecommListFragment.SpaceItemDecoration(itemSpace));
        mLayoutManager = new CustomGridLayoutManager(mContext, ITEM_MAX);
        mLayoutManager.setScrollEnabled(false);
        hotSeriesRecyview.setLayoutManager(mLayoutManager);
        // 适配器
        mAdapter = new RecommContrastSeriesAdapter(getItemWidth(), mFrom, mOnClickListener);
        hotSeriesRecyview.setAdapter(mAdapter);
    }

    private void onRefreshUI(List<RemmendBigEntity.SerieslistBean> list) {
        mAdapter.setDataList(list);
    }

    private int getItemWidth() {
        // Example: with a screen width of 1080 px, and dpToPxInt returning 15, 45 and 30 for 5, 15
        // and 10 dp, the width is (1080 - 15 - 45 - 30 × 3) / 3 = 930 / 3 = 310 px. Integer
        // division drops any remainder.
        return (ScreenUtils.getScreenWidth(mContext)
                - ScreenUtils.dpToPxInt(mContext, 5f)
                - ScreenUtils.dpToPxInt(mContext, 15f)
                - itemSpace * ITEM_MAX) / ITEM_MAX;
    }

    /**
     * Used only when mFrom is not 1. It is read at click time, so it can be set at any point
     * before a click.
     */
    public void setOutOnClickListener(View.OnClickListener onClickListener) {
        mOutOnClickListener = onClickListener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With mFrom 1, the view's tag must hold the series bean and the btn_add tag an
            // Integer index. Without the main tag the click does nothing.
            if (mFrom == 1) {
                if (v.getTag() != null) {
                    RemmendBigEntity.SerieslistBean pkinfoBean = (RemmendBigEntity.SerieslistBean) v.getTag();
                    SchemaInvokeUtil.invokeNativeScheme(v.getContext(), pkinfoBean.getBtnlinkurl());
                    // 车型添加页推荐位点击
                    int index = (Integer) v.getTag(R.id.btn_add);
                    PVHomeContrast.recordContrastSpecClick(index);
                }
            } else {
                if (mOutOnClickListener != null) {
                    mOutOnClickListener.onClick(v);
                }
            }
        }
    };

    /**
     * 加载推荐数据
     */
    private void loadRecommData(int from) {
        if (mRecommendBigDataServant == null) {
            mRecommendBigDataServant = new RecommendBigDataServant();
        }
        mRecommendBigDataServant.getRecommBigData(mSeriesId, from, new ResponseListener<RemmendBigEntity>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onReceiveData(RemmendBigEntity resultDb, EDataFrom eDataFrom, Object o) {
                // The response is dropped if the activity is finishing or the result is null, so
                // views of a closing screen are not touched.
                if (((Activity) mContext).isFinishing() || resultDb == null) {
                    return;
                }
                List<RemmendBigEntity.SerieslistBean> listBeans = new ArrayList<>();
                // The empty defaults mean that an mFrom 1 response without recommend info ends in
                // the hidden branch.
                String title = "";
                if (mFrom == 1) {
                    if (resultDb.getRecommendinfo() != null) {
                        listBeans = resultDb.getRecommendinfo().getSerieslist();
                        title = resultDb.getRecommendinfo().getTitle();
                    }
                } else {
                    listBeans = resultDb.getNoseriesrecommendinfo();
                }
                // Example: mFrom 2 with three no-series items shows the grid and leaves the title
                // as it was, while an empty list hides both. The title goes through Html.fromHtml,
                // so markup in it is rendered.
                if (!CollectionUtils.isEmpty(listBeans)) {
                    hotSeriesRecyview.setVisibility(View.VISIBLE);
                    if (mFrom == 1) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(Html.fromHtml(title));
                    }
                    onRefreshUI(listBeans);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    hotSeriesRecyview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(AHError error, Object arg1) {
                // Nothing on screen is changed on failure; the card keeps its current visibility.
                super.onFailure(error, arg1);
            }
        });
    }

    public void onDestroy() {
        // Cancels the pending request and drops the servant. A second call finds it null and does
        // nothing.
        if (mRecommendBigDataServant != null) {
            mRecommendBigDataServant.cancel();
            mRecommendBigDataServant = null;
        }
    }

    /**
     * An inner class because it reads mContext for the top offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets a 15 dp top offset and a left offset of space; the right and bottom
            // offsets are not set.
            outRect.top = ScreenUtils.dpToPxInt(mContext, 15f);
            outRect.left = space;
        }
    }

}
