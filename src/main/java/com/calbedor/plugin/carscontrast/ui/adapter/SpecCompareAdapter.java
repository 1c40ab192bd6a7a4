/*
 * Binds the rows of a spec comparison list, where each row is one parameter with a title cell on
 * the left, a horizontal RecyclerView of per-spec values, and an optional pinned overlay for one
 * spec column. In getView the row height is computed first, from the fragment's mItemHeightHelper,
 * and that height is then passed to the title, the horizontal list and the pinned overlay. Every
 * horizontal list is registered once with the fragment and scrolled to the fragment's shared
 * mFirstPosition and mFirstOffset, so all rows show the same columns. This adapter is also the
 * click listener for titles and child items, and onClick dispatches on view id and on the tags
 * those views carry. The pinned column comes from mPinnedItemIndex, which only takes effect on the
 * next bind.
 */
package com.calbedor.plugin.carscontrast.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.CarGuideManager;
import com.calbedor.plugin.carscontrast.ui.adapter.compare.CompareItemRVAdapter;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrast.ui.fragment.ParamEditDialogHandler;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.compare.CompareItemViewHolder;
import com.calbedor.plugin.carscontrast.utils.compare.CompareViewInflateUtils;
import com.calbedor.plugin.carscontrast.utils.compare.ItemBindHelper;
import com.calbedor.plugin.carscontrast.utils.compare.ItemLayoutHelper;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.AHRecyclerView;
import com.calbedor.plugin.carscontrast.view.ContrastItemPopWindows;
import com.calbedor.plugin.carscontrast.view.SimpleTextView;

import java.util.List;

/**
 * Extends the project's ArrayListAdapter, whose mList and mContext fields are used throughout.
 */
public class SpecCompareAdapter extends ArrayListAdapter<CompareEntity> implements View.OnClickListener {
    static final String TAG ="SpecCompareAdapter";

    /**
     * Only read when the guide manager is created, so it must be set before initGuideManager runs.
     */
    private boolean isSevenContrast;
    /**
     * Stays null unless setSevenContrast runs while the first-show flag for the guide is still
     * set.
     */
    private CarGuideManager mCarGuideManager;

    private OwnerContrastPageFragment mFragment;

    /**
     * Index into each row's getParams() list, or -1 when no column is pinned.
     */
    private int mPinnedItemIndex = -1;
    private ForegroundColorSpan orangeColorSpan;
    /**
     * The same span instances are applied to each row's new SpannableString, so they are created
     * once here and not on every bind.
     */
    private ForegroundColorSpan titleColorSpan;
    private UnderlineSpan underlineSpan;
    private ItemBindHelper mItemBindHelper;
    private ParamEditDialogHandler mEditDialogHandler;

    /**
     * getActivity() must be non-null here, so the fragment has to be attached before the adapter
     * is built.
     */
    public SpecCompareAdapter(OwnerContrastPageFragment fragment) {
        super(fragment.getActivity());
        mContext = fragment.getActivity();
        mFragment = fragment;

        orangeColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange));
        titleColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_black_weight));
        underlineSpan = new UnderlineSpan();
        mItemBindHelper = new ItemBindHelper(mContext, this);
        // When an edit succeeds, the fragment leaves edit mode. While the edit dialog is shown or
        // hidden, the fragment updates its screen orientation handling.
        mEditDialogHandler = new ParamEditDialogHandler(mContext, new ParamEditDialogHandler.IOnChangleListener(){
            @Override
            public void onSuccess() {
                mFragment.updateEditState(false);
            }

            @Override
            public void onDialogVisibility(boolean isShow) {
                mFragment.initScreenOrientation(isShow);
            }
        });
    }

    public CarGuideManager getmCarGuideManager() {
        return mCarGuideManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // 效验数据是否正在或者为空
        if (mList == null || mList.size() == 0) {
            return row;
        }

        CompareEntity compare = mList.get(position);
        ViewHolder holder;
        // A fresh row is inflated together with its holder. A recycled row depends on its
        // ViewHolder having been stored as the view's tag.
        if (row == null) {
            holder = CompareViewInflateUtils.inflateCompareLineView(mContext);
            row = holder.root;
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The height is computed first because the title, the horizontal list and the pinned
        // overlay are all sized from it.
        int height = initHeight(compare, holder);
        initParamTitle(compare, holder, height);
        // 初始化子布局
        initCompareItem(compare, holder.mRecyclerView, height);

        intiPinnedItemView(holder.mPinnedContainer, compare, height);
        return row;
    }

    /**
     * 设置高度
     *
     * @param compare
     * @param holder
     */
    private int initHeight(CompareEntity compare, ViewHolder holder) {
        // Layout params are created when missing so that the height can be written on the next
        // line. AbsListView.LayoutParams is used because the row is a child of a list.
        if (holder.root.getLayoutParams() == null) {
            holder.root.setLayoutParams(generateDefaultLayoutParams());
        }
        int height;
        // Optional rows look up their height by their optional tag; other rows look it up by
        // parameter name.
        if (compare.isOptional()) {
            height = mFragment.mItemHeightHelper.getCompareItemHeight(compare.getTagOptional());
        } else {
            height = mFragment.mItemHeightHelper.getCompareItemHeight(compare.getName());
        }
        holder.root.getLayoutParams().height = height;

        return height;
    }

    private AbsListView.LayoutParams generateDefaultLayoutParams() {
        // The third argument is the view type passed to AbsListView.LayoutParams; it is 0 here.
        return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * 初始化子item布局
     *
     * @param compare
     * @param mRecyclerView
     * @param height
     */
    private void initCompareItem(CompareEntity compare, AHRecyclerView mRecyclerView, int height) {
        // 初始化所有子布局容器
        LinearLayoutManager layoutManager;
        CompareItemRVAdapter itemRVAdapter;
        // When a row's RecyclerView has no layout manager yet, it is bound for the first time. It
        // gets a horizontal manager and an adapter that reports clicks to this class, and it is
        // registered with the fragment. Recycled rows skip this block, so each RecyclerView is
        // registered only once.
        if (mRecyclerView.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);

            itemRVAdapter = new CompareItemRVAdapter(mContext, this);
            mRecyclerView.setAdapter(itemRVAdapter);

            mFragment.addHViews(mRecyclerView);
        } else {
            layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        }
        itemRVAdapter = (CompareItemRVAdapter) mRecyclerView.getAdapter();
        // Rebinds the child cells to this row's data, the pinned index, the shared height and the
        // fragment's edit state.
        itemRVAdapter.update(compare, mPinnedItemIndex, height, mFragment.isEditParam());

        // 设置初始位置
        updateRecyclerViewOffset(layoutManager);
    }

    /**
     * 更新偏移量
     *
     * @param layoutManager
     */
    private void updateRecyclerViewOffset(LinearLayoutManager layoutManager) {
        //设置当前RecyclerView偏移
        int index = layoutManager.findFirstVisibleItemPosition();
        // -1 means the list has no laid-out child yet, as on its first bind, so it jumps straight
        // to the shared position.
        if (index == -1) {
            // 初次加载，区域不可见
            layoutManager.scrollToPositionWithOffset(mFragment.mFirstPosition, mFragment.mFirstOffset);
            return;
        }

        View view = layoutManager.findViewByPosition(index);
        // Scrolls only when the current position differs from the shared one. Example: the shared
        // position is 2 with offset -30, and a recycled row shows item 1 at left 0; it is moved to
        // item 2 at -30.
        if (index != mFragment.mFirstPosition || view.getLeft() != mFragment.mFirstOffset) {
            // 布局方式改变
            layoutManager.scrollToPositionWithOffset(mFragment.mFirstPosition, mFragment.mFirstOffset);
        }
    }

    /**
     * 设置参数名称
     *
     * @param compare
     * @param holder
     */
    private void initParamTitle(CompareEntity compare, ViewHolder holder, int height) {
        // Titles that contain the fixed text, or equal AH100 ignoring case, get a fixed 45dp
        // height. Every other title matches the row height.
        if(compare.getName().contains("参考价")|| "AH100".equals(compare.getName().toUpperCase()))
            holder.txtName.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 45);
        else
            holder.txtName.getLayoutParams().height = height;

        SpannableString title = new SpannableString(compare.getName());
        title.setSpan(titleColorSpan, 0, title.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

        // The underline marks titles that open the detail page in onClick: a real param id and no
        // video scheme.
        if (!"-1".equals(compare.getParamId()) && TextUtils.isEmpty(compare.getVideoscheme())) {
            title.setSpan(underlineSpan, 0, title.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The text layout is built ahead of time for a 65dp width and handed to the custom text
        // view.
        holder.txtName.setLayout(ItemLayoutHelper.getLeftLayout(title, holder.txtName.getPaint(), ScreenUtils.dpToPxInt(mContext, 65)));
        // The plain tag holds the param id and the keyed tag holds the video scheme. The keyed tag
        // is cleared when there is no scheme, so a recycled row does not keep the previous row's
        // link.
        holder.txtName.setTag(compare.getParamId());
        if (TextUtils.isEmpty(compare.getVideoscheme())) {
            holder.ivVideo.setVisibility(View.GONE);
            holder.txtName.setTag(R.id.compare_title_video_scheme_key, null);
        } else {
            holder.ivVideo.setVisibility(View.VISIBLE);
            holder.txtName.setTag(R.id.compare_title_video_scheme_key, compare.getVideoscheme());
        }
        holder.txtName.setOnClickListener(this);

    }

    /**
     * 初始化 下拉列表 的标题 展示内容
     *
     * @param compare
     * @param height
     */
    private void intiPinnedItemView(FrameLayout mPinnedContainer, CompareEntity compare, int height) {
        List<ParamInfo> params = compare.getParams();
        // The overlay is hidden when nothing is pinned or this row lacks that column. Example:
        // pinned index 3 with 3 params (indexes 0 to 2) hides it.
        if (mPinnedItemIndex == -1 || null == params || mPinnedItemIndex >= params.size()) {
            if(mPinnedContainer.getVisibility() != View.GONE){
                mPinnedContainer.setVisibility(View.GONE);
            }
        }else {
            View item;
            // The pinned cell view is inflated once per container and reused. Its holder is read
            // back from a keyed tag.
            if(mPinnedContainer.getChildCount() == 0){
                CompareItemViewHolder holder = CompareViewInflateUtils.inflateCompareItemView(mContext);
                item = holder.root;
                mPinnedContainer.addView(item);
            }else {
                item = mPinnedContainer.getChildAt(0);
            }
            CompareItemViewHolder holder = (CompareItemViewHolder) item.getTag(R.id.compare_item_holder_key);
            mItemBindHelper.bindItemData(compare, params, holder, mPinnedItemIndex, height, mFragment.isEditParam());
            // Visibility is changed only when it differs, which avoids redundant calls on every
            // bind.
            if(mPinnedContainer.getVisibility() != View.VISIBLE){
                mPinnedContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initGuideManager() {
        if (CarsContrastSpHelper.getIsFirstShowForHomeGuest()) {
            mCarGuideManager = new CarGuideManager(mContext, isSevenContrast);
        }
    }


    /**
     * Receives the column index when an ask-price button is tapped. When it is null, the tap does
     * nothing.
     */
    private IOnClickInquiryPrice mIOnClickInquiryPrice;

    public void setIOnClickInquiryPrice(IOnClickInquiryPrice l) {
        this.mIOnClickInquiryPrice = l;
    }

    public interface IOnClickInquiryPrice {
        void onClickAskPrice(int position);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. These ids come from the title cells set up here and from child
        // views bound by the item adapter and ItemBindHelper.
        switch (v.getId()) {
            case R.id.item_title:  //跳转wap详情页
                // A video scheme takes priority over the detail page. The two cases are recorded
                // with source "0" and "1".
                if (v.getTag(R.id.compare_title_video_scheme_key) != null) {
                    String videoscheme = (String) v.getTag(R.id.compare_title_video_scheme_key);
                    SchemaInvokeUtil.invokeNativeScheme(mContext, videoscheme);
                    PVContrastGoUtil.recordPvBaikeClick("0");
                } else if (v.getTag() != null && !"-1".equals(v.getTag()) && !TextUtils.isEmpty((String) v.getTag())) {
                    String paramId = (String) v.getTag();
                    // The param id is appended as the id query parameter of the detail page
                    // address.
                    String url = "https://cars.app.calbedor.com.cn/carcfg/view/carconfiginfo?pluginversion=10.3.5&pm=1&id=" + paramId;
                    SchemaInvokeUtil.invokeInsideBrowser(mContext, url, false);
                    PVContrastGoUtil.recordPvBaikeClick("1");
                }
                break;
            case R.id.contrast_item_title_footer:
                // The video link is followed only when all three tags are present. Edit mode is
                // left first, and the click is recorded with source 0 when mFromType is "-1",
                // otherwise 2.
                if (null != v.getTag(R.id.compare_item_video_key) && null != v.getTag(R.id.compare_item_video_series_key) && null != v.getTag(R.id.compare_item_video_spec_key)) {
                    //去除编辑状态
                    mFragment.updateEditState(false);
                    String videoscheme = (String) v.getTag(R.id.compare_item_video_key);
                    int series = (int) v.getTag(R.id.compare_item_video_series_key);
                    int spec = (int) v.getTag(R.id.compare_item_video_spec_key);
                    SchemaInvokeUtil.invokeNativeScheme(mContext, videoscheme);
                    if (mFragment.mFromType.equals("-1")) {
                        PVContrastGoUtil.recordPvParamsVideoClick(series, spec, 0);
                    } else {
                        PVContrastGoUtil.recordPvParamsVideoClick(series, spec, 2);
                    }
                } else if (null != v.getTag(R.id.compare_item_main_data_key)) {
                    // Explains a configuration value in a dialog, with the main-data tag as its
                    // title and the sub-data tag as its message.
                    final AHCustomDialog dialog = new AHCustomDialog(mContext);
                    dialog.setTitle(String.valueOf(v.getTag(R.id.compare_item_main_data_key)));
                    dialog.setMessage(String.valueOf(v.getTag(R.id.compare_item_sub_data_key)));
                    dialog.setOkBtnOnClickListener(
                            "知道了",
                            null);
                    dialog.show();
                    PVContrastGoUtil.recordPvParamsForConfigClick(mFragment.mFromType.equals("-1")?"1":"2");
                }
                break;
            case R.id.tv_item_footer_btn:
                // The button type tag chooses the action: "ask_price" forwards the column index,
                // "ah100" opens its scheme and posts an analytics event, and any other type is
                // only logged.
                if (v.getTag(R.id.compare_item_btn_type_key) instanceof String) {
                    switch ((String) v.getTag(R.id.compare_item_btn_type_key)) {
                        case "ask_price":
                            if (v.getTag(R.id.compare_item_btn_index_key) != null) {
                                int curIndex = (int) v.getTag(R.id.compare_item_btn_index_key);
                                if (mIOnClickInquiryPrice != null) {
                                    mIOnClickInquiryPrice.onClickAskPrice(curIndex);
                                }
                            }
                            break;
                        case "ah100":
                            if (v.getTag(R.id.compare_item_btn_ah100_key) != null) {
                                String ah100url = (String) v.getTag(R.id.compare_item_btn_ah100_key);
                                //跳转ah100
                                SchemaInvokeUtil.invokeNativeScheme(mContext, ah100url);
                                CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();
                                UmsAnalytics.postEventWithParams("car_config_ck_sc_center", carsContrastUmsParam);
                            }
                            break;
                        default:
                            LogUtil.d(TAG,
                                    "compare btn type: " + (String) v.getTag(R.id.compare_item_btn_type_key));
                            break;
                    }
                }
                break;
            case R.id.iv_edit:
                // The edit icon carries its ParamInfo as a tag. The dialog it opens ends edit mode
                // through the constructor's listener on success.
                if(v.getTag() != null){
                    ParamInfo paramInfo = (ParamInfo) v.getTag();
                    if(paramInfo != null){
                        if(mEditDialogHandler != null)
                            mEditDialogHandler.showClueDialg(paramInfo);
                        LogUtil.d("hyp","paramInfo:"+paramInfo.toString());
                    }
                }
                break;
        }
    }

    /**
     * Besides storing the flag, this is the only shown place that creates the guide manager.
     */
    public void setSevenContrast(boolean sevenContrast) {
        isSevenContrast = sevenContrast;
        initGuideManager();
    }

    /**
     * Does not refresh the list by itself, so the new index shows only after the next bind.
     */
    public void setPinnedItemIndex(int position) {
        mPinnedItemIndex = position;
    }


    /**
     * Dismisses the popup only when it exists and is showing.
     */
    public void dismissItemPop() {
        if (null != mItemPopWindows) {
            if (mItemPopWindows.isShowing()) {
                mItemPopWindows.dismiss();
            }
        }
    }

    ContrastItemPopWindows mItemPopWindows;

    /**
     * Holds the views of one row; CompareViewInflateUtils creates it.
     */
    public static class ViewHolder {
        public LinearLayout root;
        public SimpleTextView txtName;
        public AHRecyclerView mRecyclerView;
        public FrameLayout mPinnedContainer;
        public ImageView ivVideo;
    }
}
