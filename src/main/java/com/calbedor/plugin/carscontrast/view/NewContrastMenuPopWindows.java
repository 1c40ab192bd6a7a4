/*
 * Shows a popup with a three-column grid of entries plus an advert footer view. The constructor
 * builds the grid, adapter and advert model through initView; tapping an item forwards its
 * position to the listener and closes the popup. setADInfo passes series and area ids to the
 * advert model, getAD starts loading, and the model reports back through fillAdvertUI, which shows
 * or hides the footer advert. updateList and updateSelectString push new data into the adapter
 * after construction.
 */
package com.calbedor.plugin.carscontrast.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ad.AdvertCarPictureTextLinkInnerHolder;
import com.calbedor.plugin.carscontrast.ad.AdvertPictureDetailModel;
import com.calbedor.plugin.carscontrast.ui.adapter.NewCategoryRecyclerItemAdapter;

import java.util.List;

public class NewContrastMenuPopWindows extends BaseCarPopupWindow implements AdvertPictureDetailModel.AdvertView<AdvertItemBean> {

    private RecyclerView mGridView;
    private IOnItemClickLinstener mLinstener;
    private NewCategoryRecyclerItemAdapter mAdapter;
    private GridSpacingItemDecoration decoration;
    private View footerView;

    /**
     * Stores the ids here and also forwards them to the model, because the model is created in
     * initView and needs them before getAD is called.
     */
    public void setADInfo(String mSeriesId, String mSeriesName, String areaid) {
        this.mSeriesId = mSeriesId;
        this.mSeriesName = mSeriesName;
        this.areaid = areaid;
        if (mPictureDetailModel != null) {
            mPictureDetailModel.setmSeriesIdAndName(this.mSeriesId, this.mSeriesName, this.areaid);
        }
    }

    private String areaid;
    private String mSeriesId;
    private String mSeriesName;

    public NewContrastMenuPopWindows(Context context, IOnItemClickLinstener linstener, List mChoosedEntityList) {
        super(context);
        // Runs before mLinstener is assigned; this works because the listener is only read when an
        // item is tapped.
        initView(mChoosedEntityList);
        this.mLinstener = linstener;
        // The value 4 is passed to the inherited setAnimationStyle as given.
        setAnimationStyle(4);
    }

    private AdvertView vAdPageView;
    private AdvertPictureDetailModel mPictureDetailModel;

    private void initAdvertView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.ad_layout, null);
        vAdPageView = (AdvertView) footerView
                .findViewById(R.id.layout_picture_bottom_advert);
        vAdPageView.setVisibleStatisticsTag("车型对比");
    }

    protected void initView(List mChoosedEntityList) {
        setOutsideTouchable(true);
        // Passes this popup as the model's view, so advert results come back to fillAdvertUI.
        mPictureDetailModel = new AdvertPictureDetailModel(this);
        // mRootView and mContext come from BaseCarPopupWindow, which has already inflated
        // getRootLayoutId's layout in super(context).
        mGridView = (RecyclerView) mRootView.findViewById(R.id.mGridview);

        initAdvertView();


        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(layoutManager);

        mAdapter = new NewCategoryRecyclerItemAdapter(mContext, mChoosedEntityList);
        mAdapter.setOnItemClickLitener(new NewCategoryRecyclerItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mLinstener.onItemClick(position);
                dismiss();
            }
        });
        // The inflated advert layout becomes the adapter's footer, so it scrolls below the grid
        // items.
        mAdapter.setmFooterView(footerView);
        // Must run after the adapter exists, since initPopHeightParam does nothing while mAdapter
        // is null.
        initPopHeightParam();
        mGridView.setAdapter(mAdapter);
    }

    public void getAD() {
        mPictureDetailModel.loadAdvert();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.new_layout_pop_category_view;
    }

    public void updateList(List list) {
        mAdapter.setmChooseEntities(list);
    }


    public interface IOnItemClickLinstener {
        public void onItemClick(int position);
    }

    /**
     * 设置网格布局及间距
     */
    private void initPopHeightParam() {
        if (mAdapter != null && mGridView != null) {

            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            mGridView.setLayoutManager(layoutManager);

            // Converts 8dp to pixels once and uses it for every gap in the grid.
            int rlTwoDp = ScreenUtils.dpToPxInt(mContext, 8);
            // Removes the previous decoration so repeated calls do not stack spacing on each item.
            if (decoration != null){
                mGridView.removeItemDecoration(decoration);
            }
            decoration = new GridSpacingItemDecoration(3, rlTwoDp);
            mGridView.addItemDecoration(decoration);
        }
    }

    @Override
    public void fillAdvertUI(AdvertItemBean data) {
        // A result without addata hides the footer advert instead of showing an empty slot.
        if (vAdPageView != null && data.addata != null) {
            vAdPageView.setVisibility(View.VISIBLE);
            // A new holder is attached on each result before binding the data.
            vAdPageView.setViewHolder(new AdvertCarPictureTextLinkInnerHolder(mContext));
            vAdPageView.bindData(data);
        } else {
            vAdPageView.setVisibility(View.GONE);
        }
    }


    public void updateSelectString(String selectString){
        mAdapter.setSelectString(selectString);
        // Refreshes every visible cell so the newly selected string is shown.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Gives each grid cell a left and bottom gap, a right gap only in the last column and a top
     * gap only in the first row.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;// 列数
        private int spacing;// 间隔

        public GridSpacingItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);// item position
            // With spanCount 3 and an 8px gap, position 0 is column 0 and gets left, top and
            // bottom 8px; position 2 is column 2, where (2+1)%3 is 0, so it also gets a right gap;
            // position 4 is column 1 in the second row, so it gets only left and bottom.
            int column = position % spanCount;// item column

            outRect.left = spacing;
            if ((column +1) % spanCount == 0) {// 最后一列补上右边距
                outRect.right = spacing;
            }
            if (position < spanCount) { // 第一行补上顶部间距
                outRect.top = spacing;
            }
            outRect.bottom = spacing;// 每个view都需要绘制底部
        }

    }
}
