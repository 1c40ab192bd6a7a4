/*
 * Shows a side-by-side comparison of car specs, two at a time, for the spec ids passed in the host
 * activity's intent. loadDatas fetches one entity per spec, and buildResultData splits each into a
 * fixed ten-part list stored in mDetailMap by spec id. A trailing placeholder spec with id -1 gets
 * disabled copies of the last spec's parts. Two ContrastHeadViewPresenter instances pick the
 * current pair: one is a list header, the other floats over the list after 85dp of scrolling, and
 * the position is handed across whenever they swap. Adding, replacing or removing specs edits
 * mSpecIds and the joined mIds, and page views are begun and ended around loading, resume and
 * pause.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.DealerInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrast.bean.contrast.HomeContrastEntityMix;
import com.calbedor.plugin.carscontrast.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.QRCodeInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrast.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrast.servant.HomeContrastServant;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastDetailShareActivity;
import com.calbedor.plugin.carscontrast.ui.adapter.factory.ContrastDetailAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.ContrastHeadViewPresenter;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.OnItemHandlerListener;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastDetailUtils;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Needs a host activity whose layout holds main_nav_layout and whose intent carries the specids
 * list; fromtype is optional.
 */
public class CarContrastDetailFragment extends BaseFragment {
    /**
     * Request code shared by the add-spec and choose-spec screens; onActivityResult handles both
     * results the same way.
     */
    public final static int REQUEST_CODE_CONTRASTDETAIL_ADD = 10002;
    private ContrastHeadViewPresenter mContrastHeadViewPresenter, mContrastHeadViewPresenterFloat;
    private AHRefreshableListView vRefreshableListView;
    private View mHeadView, mHeadViewFloat;
    private ContrastDetailAdapter mAdapter;
    private HomeContrastServant mHomeContrastServant;
    /**
     * Spec ids as strings, in the order they were passed or added; null when the intent has no
     * specids, which makes loadDatas stop before any request.
     */
    private List<String> mSpecIds;
    /**
     * Comma-joined form of mSpecIds sent with the request, e.g. ["11","22"] gives "11,22";
     * initBuildSpecIds leaves it unchanged when mSpecIds is empty.
     */
    private String mIds;
    /**
     * Specs in header order, ending with the placeholder of id -1 once data has loaded; the
     * current pair is the entry at the selected position and the one after it.
     */
    private List<SpecEntity> mResultSpecs = new ArrayList<>();
    /**
     * Ten-part detail lists keyed by spec id, with key -1 for the placeholder; entries are
     * overwritten on reload and removed only when a spec is removed from the header.
     */
    private HashMap<Integer, List<BaseContrastEntity>> mDetailMap = new LinkedHashMap<>();
    /**
     * The cap is checked against mSpecIds, so the placeholder does not count toward it.
     */
    private int mMaxCount = 9;
    private RelativeLayout mRootView;
    /**
     * Used when the intent gives no fromtype; with "1", an empty id list posts message 3 instead
     * of requesting data.
     */
    private String mFromType = "1";
    private AHCommonNavigationBar vMainNav;
    private TextView tvNavRight;
    /**
     * Taken from the first loaded entity that supplies one and kept across reloads; the share
     * action appends it as a final row on both sides.
     */
    private QRCodeInfo mQRCodeInfo;
    /**
     * Spec the user chose to swap out; addSpecEnd uses it to find which id a replace result
     * overwrites.
     */
    private String lastSpecId;
    /**
     * Lets onResume begin a page view; set after each response arrives, cleared by a successful
     * add result.
     */
    private boolean isOpenRecordPV;
    private String pvLabel = null;
    /**
     * True while the floating header is attached and showing; decides which presenter's position
     * is read and updated.
     */
    private boolean isShowFloatView;
    /**
     * Stays false until the first data arrives, so scroll events before that never touch the
     * headers.
     */
    private boolean isScorllSwitch;
    /**
     * Header height captured on the first scroll after data arrives; zero means not yet measured.
     */
    private int mFuncHeiht;
    private OnItemHandlerListener mOnItemHandlerListener = new OnItemHandlerListener() {
        // Keeps mSpecIds, mIds, mDetailMap and mResultSpecs in step with the header, then rebuilds
        // the cards and restarts the page view with the new counts.
        @Override
        public void onItemRemoved(int position, Object item) {
            if (item instanceof SpecEntity) {
                SpecEntity removeItem = (SpecEntity) item;
                mSpecIds.remove(removeItem.getId() + "");
                mDetailMap.remove(removeItem.getId());
                initBuildSpecIds();//还原整理ids
                // Position size-2 is the last real spec, just before the placeholder: with [A, B,
                // C, placeholder], removing C at 2 leaves [A, B, placeholder], so the header moves
                // to 1 and B is paired with the placeholder.
                if (position == mResultSpecs.size() - 2) {
                    mResultSpecs.remove(removeItem);
                    // Only the header currently on screen is moved; the other one is brought in
                    // line when the headers swap.
                    if (isShowFloatView) {
                        mContrastHeadViewPresenterFloat.scrollToPosition(position - 1);
                    } else {
                        mContrastHeadViewPresenter.scrollToPosition(position - 1);
                    }
                    refreshUI(mResultSpecs.get(position - 1), mResultSpecs.get(position));
                } else {
                    mResultSpecs.remove(removeItem);
                    if (isShowFloatView) {
                        mContrastHeadViewPresenterFloat.setCurrentIndicator();
                    } else {
                        mContrastHeadViewPresenter.setCurrentIndicator();
                    }
                    refreshUI(mResultSpecs.get(position), mResultSpecs.get(position + 1));
                }
                //重新设置下PV
                PVContrastDetailUtils.pvContrastDetailBegin(mIds, mSpecIds == null ? 0:mSpecIds.size(),getContrastSeriesIds());
            }
        }

        // Rebuilds the cards for the two specs the presenter passes, looked up by id in
        // mDetailMap.
        @Override
        public void onItemDraged(int position, Object fromItem, Object toItem) {
            if (fromItem instanceof SpecEntity) {
                refreshUI(((SpecEntity) fromItem), (SpecEntity) toItem);
            }
        }

        // Opens the add screen with the current specs while fewer than mMaxCount ids are held; at
        // the cap a toast is shown instead.
        @Override
        public void onAddSpecHead() {
            if (mSpecIds.size() < mMaxCount) {
                SchemaInvokeUtil.invokeAddSpecActivity(CarContrastDetailFragment.this, mResultSpecs, REQUEST_CODE_CONTRASTDETAIL_ADD);
            } else {
                AHCustomToast.makeText(getContext(), "抱歉，最多支持添加 " + mMaxCount + " 款车型", Toast.LENGTH_SHORT).show();
            }
        }

        // Records the spec being replaced before opening the chooser, so a replace result can find
        // it in mSpecIds.
        @Override
        public void onChoiceSpec(int seriesid, int specid) {
            lastSpecId = specid + "";
            SchemaInvokeUtil.invokeChoiceSpecActivity(CarContrastDetailFragment.this, seriesid, specid, mSpecIds, REQUEST_CODE_CONTRASTDETAIL_ADD);
            PVContrastGoUtil.recordPvParamsForModuleClick("17");
        }

        // Copies the presenter's list into mResultSpecs in place, so pairing and the id joins
        // follow the header's order.
        @Override
        public void onHeadList(List list) {
            mResultSpecs.clear();
            mResultSpecs.addAll(list);
        }
    };


    /**
     * Row buttons carry their SingleInfo as the view tag; untagged views are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {

                SingleInfo item = (SingleInfo) view.getTag();
                // Module type 0 shares the current pair: the adapter's rows are copied, a row with
                // the QR info on both sides is appended, and both spec ids are logged before the
                // share screen opens. Any other type opens the parameter comparison page.
                if (item.getModuleType() == 0) {
                    int mCurrentPosition = 0;
                    if(isShowFloatView){
                        mCurrentPosition = mContrastHeadViewPresenterFloat.getCurrentPosition();
                    }else{
                        mCurrentPosition = mContrastHeadViewPresenter.getCurrentPosition();
                    }
                    SpecEntity leftSpec = mResultSpecs.get(mCurrentPosition);
                    // For a real spec at position p, index p+1 exists, at worst as the
                    // placeholder.
                    SpecEntity rightSpec = mResultSpecs.get(mCurrentPosition + 1);
                    List<SpecEntity> specs = new ArrayList<>();
                    specs.add(leftSpec);
                    specs.add(rightSpec);
                    List<HomeContrastEntityMix> list = new ArrayList<>();
                    list.addAll(mAdapter.getList());
                    HomeContrastEntityMix qr = new HomeContrastEntityMix();
                    qr.leftItem = mQRCodeInfo;
                    qr.rightItem = mQRCodeInfo;
                    list.add(qr);
                    PVContrastGoUtil.recordPvParamsForSaveContrastClick(leftSpec.getId() + "," + rightSpec.getId(), "2");
                    OwnerContrastDetailShareActivity.invoke(getContext(), specs, list);
                } else {
                    PVContrastGoUtil.recordPvParamsForModuleClick("5");
                    startContrastPageActivity();
                }
            }
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }


        // Measures the list's scroll from cached row heights and swaps headers at 85dp, e.g. 255px
        // on a density-3 screen; every event calls initFolatView, which ignores calls that would
        // not change the state.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (isScorllSwitch) {
                if (mFuncHeiht == 0) {
                    mFuncHeiht = mHeadView.getMeasuredHeight();
                }
                //当滚动到一定距离的时候,执行浮动头部View
                if (getScrollY(view) > ScreenUtils.dpToPxInt(getContext(), 85f)) {
                    initFolatView(true);
                } else {
                    initFolatView(false);
                }
            }

        }
    };

    /**
     * Heights of rows seen at the top of the list, by position with the header row included,
     * filled by getScrollY as rows scroll past.
     */
    private Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class flag; this fragment begins and ends its own page views through
        // PVContrastDetailUtils.
        this.isPvEnabled = false;
        // getStringArrayListExtra gives null when the key is absent, which loadDatas handles as
        // its own case.
        mSpecIds = getActivity().getIntent().getStringArrayListExtra("specids");
        String fromType = getActivity().getIntent().getStringExtra("fromtype");
        if (!TextUtils.isEmpty(fromType)) {
            mFromType = fromType;
        }
        initBuildSpecIds();
    }

    /**
     * Joins ids with commas and cuts the trailing one, e.g. ["11","22","33"] becomes "11,22,33". A
     * null or empty list leaves mIds at its previous value.
     */
    private void initBuildSpecIds() {
        StringBuilder ids = new StringBuilder();
        if (mSpecIds != null && mSpecIds.size() > 0) {
            for (String id : mSpecIds) {
                ids.append(id).append(",");
            }
            mIds = ids.toString();
            mIds = mIds.substring(0, mIds.length() - 1);
        }
    }

    /**
     * Joins the ids of real specs in header order, skipping the placeholder's -1, for the
     * parameter comparison page; e.g. [11, 22, placeholder] gives "11,22". The last character is
     * cut as the trailing comma, so at least one real spec is expected.
     */
    private String getContrastSpecIds() {
        StringBuilder ids = new StringBuilder();
        for (SpecEntity entity : mResultSpecs) {
            if (entity.getId() != -1) {
                ids.append(entity.getId()).append(",");
            }
        }
        String finalIds = ids.toString();
        return finalIds.substring(0, finalIds.length() - 1);
    }

    @Override
    protected AHErrorLayout getErrorLayout() {
        return this.mErrorLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.fragment_contrast_detail, null);
        openThread = false;
        // Views are built here, before onActivityCreated calls loadDatas, so tvNavRight and the
        // adapter exist when the first result arrives.
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDatas();
    }

    /**
     * The bar is looked up in the activity's layout, not the fragment's, so the activity's content
     * view must already be set when onCreateView runs. The right text opens the parameter
     * comparison page and is hidden by loadDatas when there are no ids.
     */
    private void initTabbar(){
        vMainNav = (AHCommonNavigationBar) getActivity().findViewById(R.id.main_nav_layout);
        vMainNav.setLeftIcon(getResources().getDrawable(R.drawable.icon_bar_back));
        vMainNav.setTitleText(getString(R.string.carscontrast_title));
        vMainNav.setRightText("参数对比");
        vMainNav.setTitleTextSize(ScreenUtils.dpToPx(getContext(), 17));
        vMainNav.setRightTextSize(ScreenUtils.dpToPx(getContext(), 14));
        vMainNav.setRightTextColor(getResources().getColor(R.color.color_black));
        tvNavRight = vMainNav.getRightTextView();

        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vMainNav.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PVContrastGoUtil.recordPvParamsForModuleClick("1");
                startContrastPageActivity();
            }
        });
    }

    /**
     * The list is found before initHeadView adds its header, and the adapter is set after that,
     * since older ListView versions reject addHeaderView once an adapter is set. The floating
     * header is built here but only attached on scroll.
     */
    private void initView(View rooView) {
        initTabbar();
        initErrorLayout(rooView);
        initFloatView();
        vRefreshableListView = (AHRefreshableListView) rooView.findViewById(R.id.contrast_listview);
        vRefreshableListView.setPullRefreshEnabled(false);
        vRefreshableListView.setLoadMoreEnabled(false);
        vRefreshableListView.setFooterDividersEnabled(false);
        vRefreshableListView.setHeaderDividersEnabled(false);
        initHeadView();
        vRefreshableListView.setOnScrollListener(mOnScrollListener);
        mAdapter = new ContrastDetailAdapter(getActivity(), mOnClickListener);
        vRefreshableListView.setAdapter(mAdapter);
    }

    /**
     * 初始化头部
     */
    private void initHeadView() {
        mContrastHeadViewPresenter = new ContrastHeadViewPresenter(getContext(), mOnItemHandlerListener);
        mHeadView = mContrastHeadViewPresenter.getHeadView();
        vRefreshableListView.addHeaderView(mHeadView);
    }

    /**
     * 初始化浮动头部
     */
    private void initFloatView() {
        mContrastHeadViewPresenterFloat = new ContrastHeadViewPresenter(getContext(), mOnItemHandlerListener);
        mHeadViewFloat = mContrastHeadViewPresenterFloat.getHeadView();
    }

    /**
     * Swaps between the list header and the floating one, handing the selected position across so
     * the same pair stays selected. Showing attaches the floating header and fades it in; hiding
     * fades it out and detaches it when the fade ends.
     */
    private void initFolatView(boolean scorllShowFolatView) {
        if (scorllShowFolatView) {
            // The check on isShowFloatView makes repeated scroll callbacks add the floating header
            // only once.
            if (!isShowFloatView) {
                LogUtil.d("hyp", "浮动头View出现 mCurrentPosition："+mContrastHeadViewPresenter.getCurrentPosition());
                isShowFloatView = true;
                // A fade-out that has not finished leaves the view attached, so it is only added
                // when absent.
                if (mRootView.indexOfChild(mHeadViewFloat) == -1) {
                    mRootView.addView(mHeadViewFloat);
                }
                //刷新浮动头
                mContrastHeadViewPresenterFloat.notifySetChanged(mResultSpecs, mContrastHeadViewPresenter.getCurrentPosition());
                /**头部淡入，加点动画好一些*/
                ObjectAnimator animator = ObjectAnimator.ofFloat(mHeadViewFloat, "alpha",
                        0f, 1f).setDuration(300);
                animator.start();
            }
        } else {
            if (isShowFloatView) {
                LogUtil.d("hyp", "浮动头View消失 " + " mCurrentPosition："+mContrastHeadViewPresenterFloat.getCurrentPosition());
                isShowFloatView = false;
                //刷新头部View
                mContrastHeadViewPresenter.notifySetChanged(mResultSpecs, mContrastHeadViewPresenterFloat.getCurrentPosition());
                /**头部淡出，加点动画好一些*/
                ObjectAnimator animator = ObjectAnimator.ofFloat(mHeadViewFloat, "alpha",
                        1f, 0f).setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If the floating header was shown again during the fade, it stays
                        // attached.
                        if (!isShowFloatView) {
                            mRootView.removeView(mHeadViewFloat);
                        }
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * 获取滚动的距离
     */
    private int getScrollY(AbsListView absListView) {
        // Adds the hidden part of the first visible row to the cached heights of all rows above
        // it. With the first visible row at position 2 and top -30, and heights 200 and 150 cached
        // for 0 and 1, the result is 30 + 200 + 150 = 380. Rows never seen at the top add nothing.
        int scrollY = 0;
        View c = absListView.getChildAt(0);
        // An empty list counts as not scrolled.
        if (c == null) {
            return 0;
        }

        scrollY = -c.getTop();
        listViewItemHeights.put(absListView.getFirstVisiblePosition(), c.getHeight());
        for (int i = 0; i < absListView.getFirstVisiblePosition(); ++i) {
            if (listViewItemHeights.get(i) != null) {
                scrollY += listViewItemHeights.get(i);
            }
        }
        return scrollY;
    }

    private void initErrorLayout(View rooView) {
        mErrorLayout = (AHErrorLayout) rooView.findViewById(R.id.errorlayout);
        // Both retry actions behave alike: offline posts message 1, otherwise the data is
        // requested again.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                } else {
                    loadDatas();
                }
            }

            @Override
            public void onNoDataStatusAction(View view) {
                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                } else {
                    loadDatas();
                }
            }
        });
        mErrorLayout.setNoDataContent("暂无参数配置");
        mErrorLayout.setVisibility(View.VISIBLE);
        // Starts visible in error type 4 and stays so until a response calls dismiss.
        mErrorLayout.setErrorType(4);
    }

    /**
     * Checks the network first, then the ids. A null id list posts message 1; an empty list posts
     * message 3 only when mFromType is "1". Any other case requests the comparison with mIds and
     * the chosen city and province ids.
     */
    private void loadDatas() {
        if (!NetUtil.CheckNetState()) {
            _handler.sendEmptyMessage(1);
            return;
        }
        if (mSpecIds == null) {
            tvNavRight.setVisibility(View.GONE);
            _handler.sendEmptyMessage(1);
            return;
        } else if (mSpecIds.size() == 0 && mFromType.equals("1")) {
            _handler.sendEmptyMessage(3);
            tvNavRight.setVisibility(View.GONE);
            return;
        } else {
            // The servant is created once and reused; setParams runs on every load so each request
            // uses the current mIds.
            if (mHomeContrastServant == null) {
                mHomeContrastServant = new HomeContrastServant();
            }
            mHomeContrastServant.setParams(mIds, LocationHelperWrapper.getChoseCityId() + "",
                    LocationHelperWrapper.getChoseProvinceId() + "");
            mHomeContrastServant.getHomeCompareData(new ResponseListener<List<HomeContrastEntity>>() {

                @Override
                public void onReceiveData(List<HomeContrastEntity> homeContrastEntities, EDataFrom dataFrom, Object tag) {
                    // Responses arriving after the fragment has left its activity are dropped
                    // before any view is touched.
                    if (!isAdded() || isRemoving() || isDetached()) {
                        return;
                    }
                    mErrorLayout.dismiss();
                    // Empty results post message 1 as a failure does, but page-view recording
                    // still starts below.
                    if (homeContrastEntities.size() > 0) {
                        onRefreshUI(homeContrastEntities);
                    } else {
                        _handler.sendEmptyMessage(1);
                    }

                    // From here on onResume may begin page views again.
                    isOpenRecordPV = true;
                    PVContrastDetailUtils.pvContrastDetailBegin(mIds, mSpecIds == null ? 0:mSpecIds.size(),getContrastSeriesIds());
                }


                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    if (!isAdded() || isRemoving() || isDetached()) {
                        return;
                    }
                    _handler.sendEmptyMessage(1);

                }
            });
        }

    }

    /**
     * 刷新UI逻辑
     */
    private void onRefreshUI(List<HomeContrastEntity> list) {
        // buildResultData refills mResultSpecs from the response, then the placeholder is appended
        // so every real spec has a right neighbour.
        buildResultData(list);
        mResultSpecs.add(buildLastItem());
        int index = initHeadViewData();
        // The cards are rebuilt for any pair with a right neighbour, the placeholder included
        // (its data sits under key -1).
        if (index < mResultSpecs.size() - 1) {
            refreshUI(mResultSpecs.get(index), mResultSpecs.get(index+1));
        }
        // Scroll handling starts only now, when the header holds data.
        isScorllSwitch = true;
    }


    /**
     * 初始化头部数据
     */
    private int initHeadViewData() {
        // Only the header on screen is loaded; the hidden one is refilled with the shared list and
        // position when the headers swap. The returned position is the left index of the pair to
        // show.
        int currentIndex=0;
        if(isShowFloatView){
            mContrastHeadViewPresenterFloat.initData(mResultSpecs);
            mContrastHeadViewPresenterFloat.setCurrentIndicator();
            currentIndex = mContrastHeadViewPresenterFloat.getCurrentPosition();
        }else{
            mContrastHeadViewPresenter.initData(mResultSpecs);
            mContrastHeadViewPresenter.setCurrentIndicator();
            currentIndex = mContrastHeadViewPresenter.getCurrentPosition();
        }
        return currentIndex;
    }

    private SpecEntity buildLastItem() {
        // Placeholder spec; id -1 is skipped by the id joins and matches the mDetailMap key that
        // buildTempData fills.
        SpecEntity ws = new SpecEntity();
        ws.setId(-1);
        return ws;
    }

    /**
     * 构建展示数据
     */
    private void buildResultData(List<HomeContrastEntity> result) {
        // Specs are rebuilt in response order. The ten-part list for each spec has a fixed order
        // that buildTempData repeats and buildCardView pairs by index.
        mResultSpecs.clear();
        int count = result.size();
        for (int i = 0; i < count; i++) {
            HomeContrastEntity entity = result.get(i);
            SpecEntity specEntity = entity.getSpecEntity();
            mResultSpecs.add(specEntity);
            // Only the first available QR info is kept.
            if (mQRCodeInfo == null) {
                mQRCodeInfo = entity.getqRCodeInfo();
            }
            List<BaseContrastEntity> detailList = new ArrayList<>();
            detailList.add(entity.getDealerInfo());
            detailList.add(entity.getParamGroupInfo());
            detailList.add(entity.getSingleInfo());
            detailList.add(entity.getArticleListInfo());
            detailList.add(entity.getKoubeiInfo());
            detailList.add(entity.getFollowCityInfo());
            detailList.add(entity.getHedgeInfo());
            detailList.add(entity.getMoretabinfo());
            detailList.add(entity.getRecommSeriesInfo());
            detailList.add(entity.getLastSingleInfo());
            mDetailMap.put(specEntity.getId(), detailList);
            if (i == result.size() - 1) {//处理最后一个马甲条目的占位数据
                // A clone of the last entity, not the entity itself, is handed on for the
                // placeholder's disabled parts.
                HomeContrastEntity replaceEntity = (HomeContrastEntity) entity.clone();
                buildTempData(replaceEntity);
            }
        }

    }

    /**
     * 构建最后一个占位条目的数据
     */
    private void buildTempData(HomeContrastEntity replaceEntity) {
        // Marks each of the ten parts disabled, in the same order as buildResultData, and stores
        // them under -1 so the placeholder pairs like a real spec; each reload replaces this
        // entry.
        List<BaseContrastEntity> detailList = new ArrayList<>();

        DealerInfo di = replaceEntity.getDealerInfo();
        di.isEnabled = false;
        detailList.add(replaceEntity.getDealerInfo());

        ParamGroupInfo paramGroupInfo = replaceEntity.getParamGroupInfo();
        paramGroupInfo.isEnabled = false;
        detailList.add(paramGroupInfo);

        SingleInfo singleInfo = replaceEntity.getSingleInfo();
        singleInfo.isEnabled = false;
        detailList.add(singleInfo);

        ArticleListInfo aif = replaceEntity.getArticleListInfo();
        aif.isEnabled = false;
        detailList.add(aif);

        KoubeiInfo klf = replaceEntity.getKoubeiInfo();
        klf.isEnabled = false;
        detailList.add(klf);

        FollowCityInfo fci = replaceEntity.getFollowCityInfo();
        fci.isEnabled = false;
        detailList.add(fci);

        HedgeInfo hc = replaceEntity.getHedgeInfo();
        hc.isEnabled = false;
        detailList.add(hc);

        TabGroupInfo tgi = replaceEntity.getMoretabinfo();
        tgi.isEnabled = false;
        detailList.add(tgi);

        RecommSeriesInfo rsi = replaceEntity.getRecommSeriesInfo();
        rsi.isEnabled = false;
        detailList.add(rsi);

        SingleInfo lsi = replaceEntity.getLastSingleInfo();
        lsi.isEnabled = false;
        detailList.add(lsi);

        mDetailMap.put(-1, detailList);
    }


    /**
     * 滑动刷新UI
     */
    private void refreshUI(SpecEntity leftSpec, SpecEntity rightSpec) {
        // Looks up both specs' parts by id; a spec missing from mDetailMap yields null, and
        // buildCardView then leaves the rows unchanged.
        List<BaseContrastEntity> leftList = mDetailMap.get(leftSpec.getId());
        List<BaseContrastEntity> rightList = mDetailMap.get(rightSpec.getId());
        buildCardView(leftList, rightList);
    }

    /**
     * 构建左右数据
     */
    private void buildCardView(List<BaseContrastEntity> leftList, List<BaseContrastEntity> rightList) {
        // Zips the two lists into one row per part, e.g. part 0 of each side becomes row 0. Both
        // lists share the same ten-slot layout, so the left list's size also bounds the right
        // index.
        List<HomeContrastEntityMix> list = new ArrayList<>();
        if (leftList != null && rightList != null) {
            for (int i = 0; i < leftList.size(); i++) {
                HomeContrastEntityMix entityMix = new HomeContrastEntityMix();
                entityMix.leftItem = leftList.get(i);
                entityMix.rightItem = rightList.get(i);
                list.add(entityMix);
            }
            mAdapter.setList(list);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after a successful add result and before the first response.
        if (isOpenRecordPV) {
            PVContrastDetailUtils.pvContrastDetailBegin(mIds, mSpecIds == null ? 0:mSpecIds.size(),getContrastSeriesIds());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page view begun on load, resume or removal.
        PVContrastDetailUtils.pvContrastDetailEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSkinChangedFragment() {

    }


    /**
     * Joins the series ids of real specs for page-view records; duplicates are kept, so two specs
     * of series 5 give "5,5". An empty list gives an empty string.
     */
    private String getContrastSeriesIds() {
        String finalIds = "";
        if (mResultSpecs == null || mResultSpecs.size() == 0) {
            return finalIds;
        }
        StringBuilder ids = new StringBuilder();
        for (SpecEntity entity : mResultSpecs) {
            if (entity.getId() != -1) {
                ids.append(entity.getSeriesId()).append(",");
            }
        }
        finalIds = ids.toString();
        finalIds = finalIds.substring(0, finalIds.length() - 1);
        return finalIds;
    }

    private void startContrastPageActivity() {
        // Does nothing before any spec has loaded.
        if (mResultSpecs != null && mResultSpecs.size() > 0) {
            SchemaInvokeUtil.invokeContrastDetail(getContext(), mFromType, getContrastSpecIds());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add result updates the ids, may reload, and blocks the next onResume page
        // view; any other result, including a cancel, re-enables it.
        if (requestCode == REQUEST_CODE_CONTRASTDETAIL_ADD && resultCode == Activity.RESULT_OK) {
            SpecEntity specEntity = data.getParcelableExtra("specEntity");
            if (specEntity != null) {
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                boolean isReplace = data.getBooleanExtra("isReplace", false);
                addSpecEnd(needRefresh, isReplace, specEntity.getId() + "");
                isOpenRecordPV = false;
            }
        } else {
            isOpenRecordPV = true;
        }
    }

    /**
     * 加车操作结束
     */
    public void addSpecEnd(boolean needRefresh, boolean isReplace, String specId) {
        // Replace mode overwrites lastSpecId in place, keeping its position: ["11","22"] with
        // lastSpecId "22" and new id "33" becomes ["11","33"]; if lastSpecId is not held, nothing
        // changes. Otherwise the id is appended. mIds is rebuilt either way, but the screen
        // reloads only when needRefresh is set.
        if (mSpecIds != null) {
            if (isReplace) {
                int ind = mSpecIds.indexOf(lastSpecId);
                if (ind != -1) {
                    mSpecIds.set(ind, specId);
                }
            } else {
                mSpecIds.add(specId);
            }
        }
        initBuildSpecIds();
        if (needRefresh) {
            reloadCompare();
        }
    }

    //重新加载
    public void reloadCompare() {
        // Puts the error layout back in type 4 and makes it visible, as on first display, before
        // requesting again.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Sets the inherited auto-refresh flag before the reload.
        isAutoRefreshPv = true;//设置自动刷新pv
        loadDatas();
    }

}
