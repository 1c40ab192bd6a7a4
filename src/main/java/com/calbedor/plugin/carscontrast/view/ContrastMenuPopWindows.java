/*
 * Shows a grid popup of category items with an advert footer; a tap reports the item's position to
 * IOnItemClickLinstener and dismisses. The grid uses three columns in portrait and five otherwise,
 * with spacing from GridSpacingItemDecoration. initPopHeightParam rebuilds the layout manager and
 * decoration, and onConfigurationChanged repeats this and resizes a visible popup to the screen
 * width. getAD asks AdvertPictureDetailModel to load, which calls back fillAdvertUI to show or
 * hide the footer advert.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ad.AdvertCarPictureTextLinkInnerHolder;
import com.calbedor.plugin.carscontrast.ad.AdvertPictureDetailModel;
import com.calbedor.plugin.carscontrast.ui.adapter.CategoryRecyclerItemAdapter;

import java.util.List;

public class ContrastMenuPopWindows extends BaseCarPopupWindow implements AdvertPictureDetailModel.AdvertView<AdvertItemBean> {

    private CategoryRecyclerItemAdapter mAdapter;
    private RecyclerView mGridView;
    private IOnItemClickLinstener mLinstener;
    private GridSpacingItemDecoration decoration;
    private AdvertView vAdPageView;
    private View footerView;
    private String mSeriesId;
    private String mSeriesName;
    private String areaid;

    private AdvertPictureDetailModel mPictureDetailModel;

    /**
     * The values are stored and also forwarded to the model, which the constructor already creates
     * through initView.
     */
    public void setADInfo(String seriesid, String seriesname, String areaid) {
        this.mSeriesId = seriesid;
        this.mSeriesName = seriesname;
        this.areaid = areaid;
        if (null != mPictureDetailModel) {
            mPictureDetailModel.setmSeriesIdAndName(mSeriesId, mSeriesName, areaid);
        }
    }

    /**
     * initView runs before mLinstener is set. The click callback reads that field only when
     * tapped, by which time it is assigned.
     */
    public ContrastMenuPopWindows(Context context, IOnItemClickLinstener onItemClickLitener, List list) {
        super(context);
        initView(list);
        this.mLinstener = onItemClickLitener;
        setAnimationStyle(R.style.NewCarPopupAnimation);
    }

    private void initAdvertView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.ad_layout, null);
        vAdPageView = (AdvertView) footerView.findViewById(R.id.layout_picture_bottom_advert);
        vAdPageView.setVisibleStatisticsTag("\u8f66\u578b\u5bf9\u6bd4");
    }

    /**
     * 初始化
     */
    protected void initView(List list) {
        // The model receives this popup as its view, so loaded data comes back through
        // fillAdvertUI.
        mPictureDetailModel = new AdvertPictureDetailModel(this);
        mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);
        initAdvertView();
        mAdapter = new CategoryRecyclerItemAdapter(mContext, list);
        mAdapter.setOnItemClickLitener(new CategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        mAdapter.setmFooterView(footerView);
        // Runs after mAdapter is assigned, so its null check passes and the layout manager and
        // decoration are set before setAdapter.
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    public void getAD() {
        mPictureDetailModel.loadAdvert();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_category_view;
    }

    /***
     * 更新adapter的ItemList 刷新adapter
     * @param list
     */
    public void updateList(List list) {
        mAdapter.setmChooseEntities(list);
    }

    public void onConfigurationChanged() {
        initPopHeightParam();
        if (null != mAdapter && null != mGridView) {
            // Lets the adapter react to the new orientation using the grid it is shown in.
            mAdapter.ScreenOrientationChange(mGridView);
        }
        if (isShowing()) {
            // A height of -1 keeps the popup's current height, while the width follows the new
            // screen width.
            update(ScreenUtils.getScreenWidth(mContext), -1);
        }
    }

    /**
     * 设置高度
     */
    private void initPopHeightParam() {
        if (null != mAdapter && null != mGridView) {
            // Used as the span count of a vertical grid, so this sets the number of columns.
            int rowNum = ScreenUtils.isPortrait(mContext) ? 3 : 5;
            mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mGridView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, rowNum, GridLayoutManager.VERTICAL, false);
            mGridView.setLayoutManager(layoutManager);
            int space = ScreenUtils.dpToPxInt(mContext, 10);
            boolean includeEdge = true;
            // Removing the old decoration keeps repeated calls from stacking spacing.
            if (decoration != null) {
                mGridView.removeItemDecoration(decoration);
            }
            decoration = new GridSpacingItemDecoration(rowNum, space, includeEdge);
            mGridView.addItemDecoration(decoration);
        }
    }

    public interface IOnItemClickLinstener {
        void onItemClick(int position);
    }

    /**
     * Sets per-item offsets from the column position. With includeEdge, every item gets left and
     * bottom spacing, and only the first row gets top spacing.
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
            // For example, with span 3 and spacing 30 but no edge: column 0 gets left 0 and right
            // 20, column 1 gets 10 and 10, and column 2 gets 20 and 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void fillAdvertUI(AdvertItemBean data) {
        // A missing ad payload hides the footer. Otherwise a new holder is attached before the
        // data is bound.
        if (vAdPageView == null || data.addata == null) {
            vAdPageView.setVisibility(View.GONE);
        } else {
            vAdPageView.setVisibility(View.VISIBLE);
            vAdPageView.setViewHolder(new AdvertCarPictureTextLinkInnerHolder(mContext));
            vAdPageView.bindData(data);
        }
    }

    /**
     * Stores the selection string in the adapter and then redraws every cell.
     */
    public void updateSelectString(String selectString) {
        mAdapter.setSelectString(selectString);
        mAdapter.notifyDataSetChanged();
    }

}
