/*
 * Shows a popup menu whose entries sit in a grid RecyclerView; tapping an entry hands its position
 * to the IOnItemClickLinstener and closes the popup. In non-AR mode a footer view holding an
 * advert is attached to the adapter. The advert is fetched through AdvertPictureDetailModel when
 * getAD is called, and drawn when the model calls back fillAdvertUI. initPopHeightParam picks the
 * grid's column count and size from the screen orientation, both while the view is built and again
 * from onConfigurationChanged.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ad.AdvertCarPictureTextLinkInnerHolder;
import com.calbedor.plugin.carscontrast.ad.AdvertPictureDetailModel;
import com.calbedor.plugin.carscontrast.ui.adapter.ARCategoryRecyclerItemAdapter;

import java.util.List;

/**
 * 菜单窗口
 */

public class ARContrastMenuPopWindows extends BaseCarPopupWindow implements AdvertPictureDetailModel.AdvertView<AdvertItemBean> {

    /**
     * Chooses between the AR style (own background, no advert footer) and the advert mode; it must
     * be set before initView runs because initView reads it.
     */
    private boolean isAR = false;

    private RecyclerView mGridView;
    private ARCategoryRecyclerItemAdapter mAdapter;

    private GridSpacingItemDecoration decoration;

    private IOnItemClickLinstener mLinstener;
    private AdvertPictureDetailModel mPictureDetailModel;
    private View footerView;
    private AdvertView vAdPageView;
    private String mSeriesId,mSeriesName,areaid;

    /**
     * Leaves isAR false, so this menu always builds the advert footer; the listener is assigned
     * after initView, which works because it is only read when an item is tapped.
     */
    public ARContrastMenuPopWindows(Context context, IOnItemClickLinstener linstener, List entities) {
        super(context);
        initView(entities);
        mLinstener = linstener;
    }

    public ARContrastMenuPopWindows(Context context, IOnItemClickLinstener linstener, boolean isAR, List entities) {
        super(context);
        mLinstener = linstener;
        this.isAR = isAR;
        initView(entities);
        // Replaces the MATCH_PARENT width set by the base class, so this popup only takes the
        // width its grid needs.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the series and area values and forwards them to the advert model, so its next
     * loadAdvert uses them.
     */
    public void setADInfo(String seriesid,String seriesname,String areaid){
        mSeriesId = seriesid;
        mSeriesName = seriesname;
        this.areaid = areaid;
        if(mPictureDetailModel!=null){
            mPictureDetailModel.setmSeriesIdAndName(mSeriesId,mSeriesName,areaid);
        }
    }

  private void initAdvertView(){
      footerView = LayoutInflater.from(mContext).inflate(R.layout.ad_layout,null);
      vAdPageView = (AdvertView) footerView.findViewById(R.id.layout_picture_bottom_advert);
      vAdPageView.setVisibleStatisticsTag("车型对比");
  }

    /**
     * Runs from the constructors after the base class has inflated mRootView, so the grid can
     * already be looked up here.
     */
    protected void initView(List entities) {
        mPictureDetailModel = new AdvertPictureDetailModel(this);
        mGridView = mRootView.findViewById(R.id.mGridview);
        if(isAR){
            mRootView.setBackground(mContext.getResources().getDrawable(R.drawable.ar_menu_pop_bg));
        }else{
            initAdvertView();
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(layoutManager);
        mAdapter = new ARCategoryRecyclerItemAdapter(isAR,mContext,entities);
        mAdapter.setOnItemClickLitener(new ARCategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup closes right after the listener is told, so one tap picks one entry.
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        if(!isAR){
           mAdapter.setmFooterView(footerView);
        }
        // Runs after mAdapter is created but before setAdapter, so the guard in initPopHeightParam
        // passes and the column count and spacing are set up front.
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Does nothing in AR mode, where there is no footer to show an advert in.
     */
    public void getAD(){
        if(!isAR){
            mPictureDetailModel.loadAdvert();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.ar_layout_pop_category_view;
    }

    /**
     * The owner calls this when the orientation changes; it resizes the grid and lets the adapter
     * react to the new orientation.
     */
    public void onConfigurationChanged() {
        initPopHeightParam();
        if (mAdapter != null && mGridView != null) {
            mAdapter.ScreenOrientationChange(mGridView);
        }
    }

    /**
     * 根据屏幕朝向设置popwindow的属性和setheight属性
     */
    private void initPopHeightParam() {
        // Returns without doing anything when called before initView has built both the grid and
        // the adapter.
        if ((mAdapter == null) || (mGridView == null)) {
            return;
        }
        int columnNum;
        // Each column gets 95dp; the grid width is that times the column count plus 10dp per
        // column, which matches the 10dp left spacing of the decoration.
        int miniColumnWidth = ScreenUtils.dpToPxInt(mContext,95);
        if (ScreenUtils.isPortrait(mContext)) {
            columnNum = 2;
            mGridView.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
            mGridView.getLayoutParams().width = miniColumnWidth * 2 + ScreenUtils.dpToPxInt(mContext,20);
        } else {
            if(isAR){
                columnNum = 2;
                // With up to 14 items, or 7 rows of two, the grid wraps its content; with more it
                // is capped at 80% of the screen height and scrolls, so a 1920px screen gives
                // 1536px.
                if(mAdapter.getItemCount()<=14){
                    mGridView.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
                }else{
                    mGridView.getLayoutParams().height = (int)(ScreenUtils.getScreenHeight(mContext)*0.8);
                }
                mGridView.getLayoutParams().width = miniColumnWidth * 2 + ScreenUtils.dpToPxInt(mContext,20);
            }else{
                columnNum = 3;
                mGridView.getLayoutParams().height = (int)ScreenUtils.dpToPx(mContext,245);
                mGridView.getLayoutParams().width = miniColumnWidth * 3 + ScreenUtils.dpToPxInt(mContext,30);
            }

        }
        // A new layout manager is installed because the column count may have changed since the
        // last call.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, columnNum, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(layoutManager);
        int spacing = ScreenUtils.dpToPxInt(mContext,10);
        boolean includeEdge = true;
        // Removes the previous decoration so that spacing from repeated calls does not add up.
        if (decoration != null) {
            mGridView.removeItemDecoration(decoration);
        }
        decoration = new GridSpacingItemDecoration(columnNum, spacing, includeEdge);
        mGridView.addItemDecoration(decoration);
    }



    /**
     * Adds spacing around grid cells, worked out from each item's adapter position and the column
     * count.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Edge mode gives every cell left and bottom spacing, and the first row top spacing;
            // no right offset is set.
            if (includeEdge) {
                outRect.left = spacing;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Spreads the spacing so the inner gaps are even: with spanCount 3 and spacing 30,
                // columns 0, 1 and 2 get (left, right) of (0, 20), (10, 10) and (20, 0), and every
                // row after the first gets top spacing.
                outRect.left = spacing * column / spanCount; // column * (spacing / spanCount)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * (spacing /    spanCount)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public interface IOnItemClickLinstener {
        void onItemClick(int position);
    }

    /**
     * Shows the advert only when the footer's advert view exists and the bean carries ad data;
     * otherwise the advert view is hidden.
     */
    @Override
    public void fillAdvertUI(AdvertItemBean advertBean) {
        if(vAdPageView!=null&&advertBean.addata!=null){
            vAdPageView.setVisibility(View.VISIBLE);
            vAdPageView.setViewHolder(new AdvertCarPictureTextLinkInnerHolder(mContext));
            vAdPageView.bindData(advertBean);
        }else{
            vAdPageView.setVisibility(View.GONE);
        }
    }
}
