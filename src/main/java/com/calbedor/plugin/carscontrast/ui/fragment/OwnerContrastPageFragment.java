/*
 * Shows a parameter-by-parameter comparison of several car specs: a PinnedHeaderListView of
 * sections and rows, a horizontal header RecyclerView of the specs, and row RecyclerViews that
 * scroll together through the shared mTouchRCView, mFirstPosition and mFirstOffset. loadDatas
 * fetches a ContrastEntity through SpecCompareServant, either for one series (fromtype "-1",
 * seriesid taken from the intent) or for a list of spec ids. setCompareData then turns the compare
 * map into sections for SpecCompareMainAdapter and a flat row list for its child
 * SpecCompareAdapter. Each row's param list is indexed in the same order as mSpecList and
 * mSpecIds, so the removal, filter and pin code changes all of them together. After each load a
 * single-thread executor backs the data up; condition filtering rebuilds from that backup, and
 * both removal and filtering wait until it is done. Row heights are computed on an Rx computation
 * thread, which is stopped before the compare map is replaced.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.APMRecordReceiver;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.abtest.ABTestManager;
import com.calbedor.plugin.carscontrast.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrast.bean.ConditionItemEntity;
import com.calbedor.plugin.carscontrast.bean.ContrastEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.rn.CarContrastRNActivity;
import com.calbedor.plugin.carscontrast.rn.util.CarConfigListener;
import com.calbedor.plugin.carscontrast.rn.vedio.VideoActivity;
import com.calbedor.plugin.carscontrast.servant.SpecCompareServant;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerContrastGoListActivity;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareMainAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.compare.CompareHeaderRVAdapter;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.utils.CompareUtils;
import com.calbedor.plugin.carscontrast.utils.FloatPkUtils;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.StartupRecordHelper;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.ViewUtil;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderBindHelper;
import com.calbedor.plugin.carscontrast.utils.compare.HeaderItemViewHolder;
import com.calbedor.plugin.carscontrast.utils.compare.ItemHeightHelper;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.AHRecyclerView;
import com.calbedor.plugin.carscontrast.view.ContrastConditionFilterPopWindow;
import com.calbedor.plugin.carscontrast.view.NewContrastMenuPopWindows;
import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;
import com.calbedor.uianalysis.AHUIInjector;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 *  Description: 车型对比Fragment
 */
public class OwnerContrastPageFragment extends BaseFragment implements SpecCompareMainAdapter.PinnedHeaderTextChangedListener {

    /**
     * Static join point descriptors for onCreate, onCreateView and onResume. They are filled once
     * by initJoinPoints from the static block, and each lifecycle method wraps them with
     * Factory.makeJP before handing them to the VisitPathTracer or AHUIInjector aspect.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;

    static {
        // Runs when the class loads, so the three join point fields are set before any instance
        // can reach onCreate.
        initJoinPoints();
    }

    private static String TAG = "OwnerContrastPageFragment";
    public static final int mMaxCount = 9;
    /**
     * Request code for the login screen opened from the parameter-edit button; onActivityResult
     * turns edit mode on when the user comes back logged in.
     */
    public static final int REQUEST_CODE_LOGIN = 10000;
    /**
     * Shared request code for both the add-spec and the choose-spec screens. onActivityResult
     * tells an addition from a replacement only by the "isReplace" extra.
     */
    public static final int ACT_RESULT_CODE_CONTRASTGOADD = 10001;
    private PinnedHeaderListView configListView;
    private ContrastConditionFilterPopWindow mConditionFilterPopwindow;
    private TextView mHeader_config_ll;
    private SpecCompareServant mSpecCompareServant;
    /**
     * Comma-joined spec ids, rebuilt by initBuildSpecIds whenever mSpecIds changes. It is sent to
     * SpecCompareServant, reported through postHeaderCallBack and compared against incoming ids in
     * refresh.
     */
    private String mIds;
    private String mSeriesId;
    private String mSeriesName;
    private ImageView mIvParamEdit;
    private boolean isEditParam;
    private CompareHeaderRVAdapter mHeaderRVAdapter;
    private TextView vBtnHideSame;
    private SpecCompareAdapter compareAdapter;
    /**
     * Section name and row count pairs, rebuilt by setCompareData on every data change and handed
     * to the main adapter through setmAll.
     */
    public ArrayList<android.util.Pair<String,Integer>> res = new ArrayList<Pair<String,Integer>>();
    private View mShadow;
    private View mShadowFull;
    private AHErrorLayout mErrorLayout;
    /**
     * Every horizontal RecyclerView that must show the same spec columns. The header RecyclerView
     * is registered first in initViews; addHViews registers any others and aligns them to the
     * stored offset.
     */
    protected List<AHRecyclerView> mHRecyclerViews = new ArrayList<>();
    private RelativeLayout headView;
    private FrameLayout mPinnedHeaderContainer;
    private SpecCompareMainAdapter specCompareMainAdapter;
    private HeaderBindHelper mHeaderBindHelper;
    /**
     * Active filter: the key is a position in each SpecEntity's condition list and the value holds
     * the condition values allowed there. onFilterComplete replaces the whole array, so the popup
     * never shares lists with it.
     */
    private SparseArray<List<String>> mSelectConditions;
    private List<SpecEntity> mSpecList;
    private Context mContext;
    /**
     * Section name to rows. Each CompareEntity's params list has one entry per spec, in mSpecList
     * order, so removing a spec means removing the same index from every row.
     */
    private Map<String, List<CompareEntity>> mCompareMap = new HashMap<>();
    // 筛选原始数据深拷贝, 以备缓存
    private LinkedHashMap<String, List<CompareEntity>> mCompareMapCopy = new LinkedHashMap<>();
    /**
     * Backup of the spec list, built by backupApiData. It holds the same SpecEntity objects as the
     * loaded list in a separate list, so filtering can rebuild mSpecList from it.
     */
    private List<SpecEntity> mSpecListCopy = new ArrayList<>();
    // 筛选原始数据深拷贝线程池, 以备缓存
    private ExecutorService mCopyDataExecutor = Executors.newSingleThreadExecutor();

    /**
     * Spec ids as strings, index for index with mSpecList. In series mode updateSeriesSpecIds
     * rebuilds it from mSpecList; otherwise it comes from the intent or from refresh.
     */
    private List<String> mSpecIds;

    /**
     * Filter definitions from the last response. showConditionFilterView does nothing while this
     * is null or empty.
     */
    private List<ConditionItemEntity> mConditionList;

    private NewContrastMenuPopWindows mContrastPopWindows;
    /**
     * Section menu entries for the hide-same view, rebuilt by loadHideSameConfigData.
     */
    private List<ChooseEntity> mPopConfigList = new ArrayList<ChooseEntity>();

    /**
     * Section menu entries for the all-parameters view, rebuilt from mCompareMap by fillUI and
     * when the hide-same toggle is switched off.
     */
    private List<ChooseEntity> mPopAllConfigList = new ArrayList<ChooseEntity>();

    /**
     * Rows left after dropping identical ones, rebuilt from mCompareMap every time hide-same mode
     * is applied.
     */
    private Map<String, List<CompareEntity>> mHideSameCompare;
    /**
     * True while all parameters are shown, false in hide-same mode. Loads, filters and removals
     * reapply whichever mode this holds.
     */
    private boolean isCurrentAllConfig = true;

    /**
     * Set after the first fillUI pass. It limits the landscape tip to pages that have loaded, and
     * in series mode it stops reloads from jumping the list back to the first row.
     */
    private boolean hasLoadOneTime = false;
    private AHRecyclerView mAHRecyclerView;
    /**
     * The RecyclerView whose scroll deltas are copied to the others. Code that scrolls or realigns
     * programmatically first sets it back to the header RecyclerView.
     */
    public AHRecyclerView mTouchRCView;
    private Space mFooterSpace;
    private int userId = 0;
    private CarConfigListener mCarConfigListener;

    /**
     * Left edge of the first visible column, in pixels, stored by checkAhRVOffset together with
     * mFirstPosition.
     */
    public int mFirstOffset;
    /**
     * First visible column position, stored by checkAhRVOffset and applied to RecyclerViews
     * registered later through addHViews.
     */
    public int mFirstPosition;

    private boolean isSevenContrast;
    /**
     * Set when data arrives and cleared after coming back from the add-spec screen. onResume
     * starts the page view only while it is set, and endSeriesConfigPV ends one only while it is
     * set.
     */
    private boolean isOpenRecordPV;
    boolean isFromAddResult;
    public String mFromType = "";
    private String defaultStatus = "";

    private Disposable disposeCalculateItemHeight;//高度计算的线程
    private volatile boolean stopCalculateItemHeight;

    public void fillStaticUIData() {
    }

    private View mainView;
    /**
     * Performance-record key: the fragment's hash code in series mode, -1 otherwise. Every
     * StartupRecordHelper call in this class passes it, and onDestroy releases it.
     */
    private int key;

    private int mPinnedSpecId = -1;//筛选对比要记录选择的车型, 对应的specid
    /**
     * Position of the pinned spec in mSpecIds, or -1. It has to be derived again from
     * mPinnedSpecId whenever specs are added, removed, replaced or filtered.
     */
    private int mPinnedItemIndex = -1;

    /**
     * Created on the first loadDatas call that has something to load; doCalculateItemHeight does
     * nothing while it is null.
     */
    public ItemHeightHelper mItemHeightHelper;

    public List<SpecEntity> getCurrentSpecList() {
        return mSpecList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reports fragment creation to VisitPathTracer before the base class runs.
        VisitPathTracer.aspectOf().onFragmentCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);

        // Turns off the base class page-view flag; this fragment starts and ends its own page
        // views through PVContrastGoUtil.
        isPvEnabled = false;
        mContext = getActivity();
        defaultStatus = getActivity().getIntent().getStringExtra("defaultStatus");
        String fromType = getActivity().getIntent().getStringExtra("fromtype");
        if (!TextUtils.isEmpty(fromType)) {
            mFromType = fromType;
        }
        // For performance monitor
        if ("-1".equals(mFromType)) {
            // 车型页对比
            key = hashCode();
        } else {
            key = -1;
        }
        // Starts the performance record for this key; onResume, the APM receiver and the response
        // handler add later points to it.
        StartupRecordHelper.recordCreate(key);

        userId = UmsAnalytics.getUserId();
        // Series mode reads one series from the intent and gets its spec ids from the response;
        // any other mode reads the spec id list and joins it into mIds at once.
        if (mFromType.equals("-1")) {
            mSeriesId = getActivity().getIntent().getStringExtra("seriesid");
            mSeriesName = getActivity().getIntent().getStringExtra("seriesname");
        } else {
            mSpecIds = getActivity().getIntent().getStringArrayListExtra("specids");
            mIds = initBuildSpecIds();
        }
    }

    /**
     * Returns false when the adapter or its guide manager does not exist yet, such as before
     * onCreateView.
     */
    public boolean isShowedGuest() {
        return compareAdapter != null && compareAdapter.getmCarGuideManager() != null
                ? compareAdapter.getmCarGuideManager().isShowedGuest() : false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, but the tip appears only when the page is visible and
        // has loaded once.
        showLandscapeTip();
        if (isVisibleToUser) {
            // 切换到车型对比子tab时，PV开始。
            beginSeriesConfigPV();
            recordEditShowPV();
        } else {
            // 从车型对比子tab切换到其他子tab时，PV结束。
            endSeriesConfigPV();
        }
    }

    /**
     * Ends a page view only for the normal compare page and only after data has arrived, matching
     * the conditions under which one may have begun.
     */
    private void endSeriesConfigPV() {
        // For 车型对比PV
        if (!isSevenContrast && isOpenRecordPV) {
            PVContrastGoUtil.pvContrastPageEnd();
        }
    }

    private void beginSeriesConfigPV() {
        // For 车型对比PV
        if (!isSevenContrast && mainView != null) {
            // Starts the page view 500 ms later on the main view. Before onCreateView mainView is
            // null, so nothing is started.
            mainView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PVContrastGoUtil.pvContrastPageBegin(mContext, mSeriesId, defaultStatus);
                }
            }, 500);
        }
    }

    /**
     * Shows the landscape hint once per stored flag. The seven-spec page and the normal page each
     * keep their own flag, so each can show the hint once.
     */
    private void showLandscapeTip() {
        if (getUserVisibleHint() && hasLoadOneTime) {
            if (!CarsContrastSpHelper.getShowTipContrast() && !isSevenContrast) {
                AHCustomToast.makeText(getActivity(), "支持横屏对比哦", Toast.LENGTH_LONG)
                        .show();
                CarsContrastSpHelper.setShowTipContrast();
            }
            if (!CarsContrastSpHelper.getShowTipContrastPK() && isSevenContrast) {
                AHCustomToast.makeText(getActivity(), "支持横屏对比哦", Toast.LENGTH_LONG)
                        .show();
                CarsContrastSpHelper.setShowTipContrastPK();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands view creation to the AHUIInjector aspect. The real work runs in
        // createViewAroundBody, which OnCreateViewClosure.run calls with the fragment, inflater,
        // container, saved state and join point packed in that order.
        return AHUIInjector.aspectOf().aroundAllFragmentCreateView(new OnCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState})}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Clears the list and adds one entry per section, numbered from 1 in the map's iteration
     * order. For keys "A", "B", "C" the ids are 1, 2 and 3; with a HashMap the order is whatever
     * the map gives.
     */
    private void buildCategoryData(List<ChooseEntity> configList, Map<String, List<CompareEntity>> compareMap) {
        configList.clear();
        int id = 0;
        for (String key : compareMap.keySet()) {
            ChooseEntity choose = new ChooseEntity();
            choose.setId(++id);
            choose.setName(key);
            configList.add(choose);
        }
    }

    /**
     * 筛选弹出条件
     */
    public void showConditionFilterView() {
        // Filtering exists only in series mode, needs the response's condition list, and waits for
        // the backup, because it rebuilds the data from mSpecListCopy and mCompareMapCopy.
        if (!"-1".equals(mFromType)) {
            return;
        }
        if (mConditionList == null || mConditionList.size() == 0) {
            return;
        }

        if (!mBackupApiDataComplete) {
            AHCustomToast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Resets the scroll driver so later alignment reads the header RecyclerView.
        mTouchRCView = mAHRecyclerView;
        // The popup is reused while it is open. Its dismiss listener clears the field, so the next
        // open builds a new one from the current mSelectConditions.
        if (mConditionFilterPopwindow == null) {
            mConditionFilterPopwindow = new ContrastConditionFilterPopWindow(mContext, mConditionList,
                    mSelectConditions, onFilterComplete);
            mConditionFilterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mShadowFull.setVisibility(View.GONE);
                    mConditionFilterPopwindow = null;
                }
            });
        }
        if (!getActivity().isFinishing()) {
            mConditionFilterPopwindow.showAsDropDown(mainView.findViewById(R.id.view_condition_filter_anchor), 0, 0);
            // Stretches the dropped-down popup to the full screen width and height after it is
            // shown.
            mConditionFilterPopwindow.update(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            // Lets the user rotate while the filter is open.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mShadowFull.setVisibility(View.VISIBLE);

            recordFilterShowPV();
        }
    }

    /**
     * Receives the chosen conditions, stores a private copy, then rebuilds and redraws the data.
     */
    private ContrastConditionFilterPopWindow.OnFilterComplete onFilterComplete = new ContrastConditionFilterPopWindow.OnFilterComplete() {
        @Override
        public void onComplete(SparseArray<List<String>> selectConditions) {
            mSelectConditions = new SparseArray<>();// 筛选后的筛选条件印射, 需要重新创建
            if (selectConditions != null && selectConditions.size() > 0) {
                // Only keys with a non-null list are kept. Each list is copied so later changes in
                // the popup do not reach the stored filter.
                for (int i = 0; i < selectConditions.size(); i++) {
                    int key = selectConditions.keyAt(i);
                    if (selectConditions.get(key) != null) {
                        List<String> selectIds = new ArrayList<>(selectConditions.get(key));
                        mSelectConditions.put(key, selectIds);
                    }
                }
            }

            doWorkAfterFilter();

            recordFilterClickPV();
        }

        // 筛选对比后对数据处理
        private void doWorkAfterFilter() {
            // Runs through the same single-thread executor as backupApiData, so a backup still in
            // progress finishes before this task. The task itself only posts the work back to the
            // main thread.
            mCopyDataExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The adapters read the same data and views may only be touched on the main
                    // thread, so the data and UI update are posted through the handler.
                    Message message = Message.obtain(getHander(), new Runnable() {
                        @Override
                        public void run() {
                            refreshDataByConditionFilter();
                            refreshUIAfterFilterDataRefreshed();
                        }
                    });
                    getHander().sendMessage(message);
                }

                // Runs after the data is rebuilt. The ids are refreshed first so the pinned index
                // is looked up in the filtered list.
                private void refreshUIAfterFilterDataRefreshed() {
                    updateSeriesSpecIds();
                    updatePinnedSpecIndex();

                    if (mSpecList.size() != 0) {
                        // Message 5 is the one this class also sends when a load returns data.
                        _handler.sendEmptyMessage(5);
                        mErrorLayout.setNoDataContent("暂无参数配置");

                        buildHeaderItems();

                        // With one spec left nothing can differ, so the hide-same toggle is
                        // disabled and the full list is shown.
                        if (mSpecList.size() == 1) {
                            vBtnHideSame.setClickable(false);
                            setAllConfigMode();
                        } else if (isCurrentAllConfig) {//全部参数
                            setAllConfigMode();
                            vBtnHideSame.setClickable(true);
                        } else {
                            setHideSameConfigMode();
                            vBtnHideSame.setClickable(true);
                        }

                        if (configListView != null) {
                            // Position 0 is the list header view, so 1 is the first adapter row.
                            configListView.setSelection(1);
                        }

                        if (mTouchRCView != null) {
                            mTouchRCView.smoothScrollToPosition(0);
                        }
                    } else {
                        mErrorLayout.setNoDataContent("没有符合条件的车型");
                        // Message 3 is also sent on every other empty-data path in this class.
                        _handler.sendEmptyMessage(3);
                    }

                    // Heights are computed again for the filtered rows.
                    calculateAllItemHeight();
                }

                // Stops the height task first, because it iterates mCompareMap on another thread
                // while this code replaces its contents.
                private void refreshDataByConditionFilter() {
                    stopCalculateItemHeight();
                    // 1. 重新从原初拷贝数据拷贝
                    copySpecData(mSpecListCopy, mSpecList);
                    // The rebuilt rows get fresh param lists that point at mSpecList, so the
                    // filter below can remove entries without touching the backup.
                    copyCompareData(mCompareMapCopy, mCompareMap, mSpecList);
                    // 2. 筛选数据处理
                    filterSpecAndCompare();
                }

                /**
                 * 更新对比车型PinnedSpec索引号
                 */
                private void updatePinnedSpecIndex(){
                    // indexOf gives -1 when the pinned spec was filtered out. mPinnedSpecId is
                    // kept, so the pin comes back if a later filter brings that spec back.
                    if (mPinnedSpecId != -1) {
                        mPinnedItemIndex = mSpecIds.indexOf("" + mPinnedSpecId);//更新固定Item的Index
                    }
                }
            });
        }
    };

    /**
     * Builds the section menu once and afterwards only swaps its list. Each call also refreshes
     * the ad info, requests the ad and shows the menu under the title.
     */
    private void initPopWindows(final List<ChooseEntity> mPopConfigs) {
        if (mContrastPopWindows == null) {
            mContrastPopWindows = new NewContrastMenuPopWindows(getContext(), new NewContrastMenuPopWindows.IOnItemClickLinstener() {
                @Override
                public void onItemClick(final int index) {

                    // Maps a menu entry to its list row. The first section's 0 becomes -2 so that
                    // adding 2 selects row 0, the very top; a section starting at adapter position
                    // 5 selects row 7.
                    int position = specCompareMainAdapter.getPositionForSection(index);
                    if (position == 0) {
                        position = -2;
                    }
                    UmsAnalytics.postEventWithParams("car_spec_contrast_page_module", getCarsContrastUmsParam("15"));
                    // Selects only when the index falls inside the current sections; otherwise it
                    // logs the mismatch.
                    if (index >= 0 && index < specCompareMainAdapter.getSections().length && specCompareMainAdapter.getSections().length != 0) {
                        recordModuleClickPV(specCompareMainAdapter.getSections()[index]);
                        final int finalPosition = position;
                        // Posted so the selection happens after the list handles the popup click.
                        configListView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    configListView.setSelection(finalPosition + 2);
                                    // For the first section the title is set here, because the
                                    // jump goes to the very top.
                                    if (index == 0) {
                                        mHeader_config_ll.setText(specCompareMainAdapter.getSections()[index]);
                                    }
                                    // After the jump the row RecyclerViews may not be aligned, so
                                    // the header RecyclerView drives a realignment after layout.
                                    if (mAHRecyclerView != null) {
                                        mTouchRCView = mAHRecyclerView;
                                        mTouchRCView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkAhRVOffset();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        LogUtil.e(TAG, "onItemClick 异常: index = " + index + ", sections length = " + specCompareMainAdapter.getSections().length);
                    }

                }
            }, mPopConfigs);
            mContrastPopWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                    if (mIOnPopStateChangeListener != null) {
                        mIOnPopStateChangeListener.onPopStateChange(false);
                    }
                }
            });
        } else {
            mContrastPopWindows.updateList(mPopConfigs);
        }

        // The ad request carries the series in series mode and the joined series ids and names
        // otherwise.
        if (mFromType.equals("-1")) {
            mContrastPopWindows.setADInfo(mSeriesId, mSeriesName, "5508");
        } else {
            mContrastPopWindows.setADInfo(getContrastSeriesIds(), getContrastSeriesnames(), "5509");
        }
        mContrastPopWindows.getAD();
        int offsexX = 0;
        // On tablets and foldables the menu is shifted 16 dp to the left.
        if (AHPadAdaptUtil.isPad(getContext()) || AHPadAdaptUtil.isFoldable(getContext())) {
            offsexX = ScreenUtils.dpToPxInt(getContext(), -16);
        }
        if (!getActivity().isFinishing()) {
            mContrastPopWindows.showAsDropDown(mHeader_config_ll, offsexX, -1);
            mContrastPopWindows.updateSelectString(mHeader_config_ll.getText().toString());
            mShadow.setVisibility(View.VISIBLE);

            if (AHPadAdaptUtil.isPad(getContext()) || AHPadAdaptUtil.isFoldable(getContext())) {
                // Widens the menu to the screen width plus one pixel on tablets and foldables.
                mContrastPopWindows.update(ScreenUtils.getScreenWidth(getContext()) + 1, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // Tells the registered listener that the menu is showing; the dismiss listener reports
            // the opposite.
            if (mIOnPopStateChangeListener != null) {
                mIOnPopStateChangeListener.onPopStateChange(true);
            }
        }
    }


    /**
     * Posts which section was chosen from the menu.
     */
    private void recordModuleClickPV(String objectid) {
        CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();
        carsContrastUmsParam.put("objectid", objectid, 1);
        UmsAnalytics.postEventWithParams("car_spec_contrast_module", carsContrastUmsParam);
    }

    @NonNull
    private CarsContrastUmsParam getCarsContrastUmsParam(String typeid) {
        CarsContrastUmsParam carsContrastUmsParam = null;
        try {
            carsContrastUmsParam = new CarsContrastUmsParam();
            carsContrastUmsParam.put("typeid", typeid, 1);
            carsContrastUmsParam.put("pageid", "0", 2);
            carsContrastUmsParam.put("seriesid", getContrastSeriesIds(), 3);
            // The spec ids come from mSpecIds, not from the loaded spec list.
            carsContrastUmsParam.put("specid", initBuildSpecIds(), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carsContrastUmsParam;
    }


    @Override
    public void onResume() {
        // Reports the resume to VisitPathTracer before the base class runs.
        VisitPathTracer.aspectOf().onFragmentResumeBefore(Factory.makeJP(onResumeJoinPoint, this, this));
        super.onResume();
        // For 车型对比PV
        StartupRecordHelper.recordStart(key, "t1");

        // Starts a page view only once data has arrived and only if this tab is the visible one.
        if (isOpenRecordPV && getUserVisibleHint()) {
            beginSeriesConfigPV();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A hidden tab has no page view open, so only the visible one ends.
        if (getUserVisibleHint()) {
            endSeriesConfigPV();
        }

        // Leaving the page always leaves parameter edit mode.
        updateEditState(false);
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * Joins the series id of each spec whose id is not -1. For specs (series 10, id 5) and (series
     * 20, id 6) the result is "10,20"; the last comma is cut off, and an empty list returns "".
     */
    private String getContrastSeriesIds() {
        String seriesIds = "";
        if (mSpecList == null || mSpecList.size() == 0) {
            return seriesIds;
        }
        StringBuilder builder = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() != -1) {
                builder.append(specEntity.getSeriesId()).append(",");
            }
        }
        seriesIds = builder.toString();
        seriesIds = seriesIds.substring(0, seriesIds.length() - 1);

        return seriesIds;
    }

    /**
     * Same joining as getContrastSeriesIds, but with spec ids: specs 5 and 6 give "5,6".
     */
    private String getContrastSpecIds() {
        String specIds = "";
        if (mSpecList == null || mSpecList.size() == 0) {
            return specIds;
        }
        StringBuilder builder = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() != -1) {
                builder.append(specEntity.getId()).append(",");
            }
        }
        specIds = builder.toString();
        specIds = specIds.substring(0, specIds.length() - 1);

        return specIds;
    }

    /**
     * Same joining as getContrastSeriesIds, but with series names.
     */
    private String getContrastSeriesnames() {
        String seriesnames = "";
        if (mSpecList == null || mSpecList.size() == 0) {
            return seriesnames;
        }
        StringBuilder builder = new StringBuilder();
        for (SpecEntity specEntity : mSpecList) {
            if (specEntity.getId() != -1) {
                builder.append(specEntity.getSeriesName()).append(",");
            }
        }
        seriesnames = builder.toString();
        seriesnames = seriesnames.substring(0, seriesnames.length() - 1);

        return seriesnames;
    }


    /**
     * One click handler shared by the title, the hide-same toggle, the edit button and the header
     * items from both header adapters. It dispatches on the clicked view's id and reads spec data
     * from view tags.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_header_title:
                    // On a phone in landscape the section menu is not opened.
                    if (mContext.getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && !AHPadAdaptUtil.isPad(getContext()) && !AHPadAdaptUtil.isFoldable(getContext())) {//横屏
                        break;
                    }
                    // The menu lists the sections of the view that is currently shown.
                    if (!isCurrentAllConfig) {
                        initPopWindows(mPopConfigList);
                    } else {
                        initPopWindows(mPopAllConfigList);
                    }
                    UmsAnalytics.postEventWithParams("car_spec_contrast_page_module", getCarsContrastUmsParam("14"));
                    break;
                case R.id.tv_hide_same:
                    // Toggles between hide-same and all parameters. Type ids 1 and 3 are posted
                    // only in series mode.
                    if (isCurrentAllConfig) {
                        setHideSameConfigMode();
                        if ("-1".equals(mFromType)) {
                            recordClickPV("1");
                        }
                    } else {
                        setAllConfigMode();
                        // The all-parameters menu is rebuilt here, because hide-same mode only
                        // rebuilt its own list.
                        buildCategoryData(mPopAllConfigList, mCompareMap);
                        if ("-1".equals(mFromType)) {
                            recordClickPV("3");
                        }
                    }
                    break;
                case R.id.iv_item_header_close:
                    // Edit mode is left before the removal is checked.
                    updateEditState(false);
                    if (!ClickUtil.isFastDoubleClick()) {
                        // Counts the backup, not the shown list. With four specs loaded and a
                        // filter showing two, removal is still allowed; with two loaded it is
                        // refused.
                        if (mSpecListCopy.size() <= 2) {
                            AHCustomToast.makeText(v.getContext(), "至少对比两款车型哦", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!mBackupApiDataComplete) {
                            AHCustomToast.makeText(v.getContext(), "请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if ("-1".equals(mFromType)) {
                            recordClickPV("2");
                        } else {
                            recordContrastClickPV(0, 0, "-1");
                        }

                        // The close button's tag under this key holds the spec id as an int.
                        if (v.getTag(R.id.tv_item_header_name) != null) {
                            final int specid = (int) v.getTag(R.id.tv_item_header_name);
                            final int index = mSpecIds.indexOf(specid + "");
                            if (index != -1) {
                                // The header cell at the spec's position is animated, unless the
                                // spec is pinned and the pinned container holds its copy, in which
                                // case that copy is animated.
                                View targetView = mAHRecyclerView.getLayoutManager().findViewByPosition(index);
                                if (index == mPinnedItemIndex && mPinnedHeaderContainer.getChildCount() == 1) {
                                    targetView = mPinnedHeaderContainer.getChildAt(0);
                                }

                                float height = targetView.getHeight();
                                // Slides the cell up by its own height over 300 ms; the data
                                // changes only in onAnimationEnd, so the lists keep their old size
                                // until then.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationY", 0, -height);
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        onAfterRemove(index, specid);
                                    }
                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }
                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                objectAnimator.setDuration(300).start();
                            }
                        }
                    }

                    break;
                case R.id.tv_item_header_name:
                    // The name's tag is the SpecEntity; tapping opens that spec's page. A contrast
                    // click event is posted only outside series mode.
                    if (v.getTag() != null) {
                        SpecEntity specEntity = (SpecEntity) v.getTag();
                        if (specEntity == null) {
                            return;
                        }
                        SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(),
                                specEntity.getSeriesName(), specEntity.getId(), specEntity.getName());
                        if (!"-1".equals(mFromType)) {
                            recordContrastClickPV(specEntity.getSeriesId(), specEntity.getId(), "0");
                        }
                    }
                    break;
                case R.id.iv_param_edit:
                    // A click event is posted only when entering edit mode.
                    if (!isEditParam) {
                        PVContrastGoUtil.recordPvParamsWrongClick(0, 0);
                    }
                    boolean isHaveLogin = UserHelper.isLogin();
                    if (!isHaveLogin) {
                        // A logged-out user is sent to login first; onActivityResult turns edit
                        // mode on after a successful login.
                        SchemaInvokeUtil.invokeLogin(OwnerContrastPageFragment.this, REQUEST_CODE_LOGIN);
                    } else {
                        updateEditState(!isEditParam);
                    }
                    break;
                // Tapping the empty header cell opens the add-spec screen.
                case R.id.item_header_container:
                    startSelectActivity();
                    recordContrastClickPV(0, 0, "-2");
                    break;
                case R.id.pinned:
                    // Fast repeated taps are ignored so one tap toggles the pin once.
                    if (v.getTag() != null && !ClickUtil.isFastDoubleClick()) {
                        SpecEntity specEntity = (SpecEntity) v.getTag();
                        onClickPinned(specEntity);
                    }
                    break;
                case R.id.icon_item_edit:
                    if (v.getTag() != null && !ClickUtil.isFastDoubleClick()) {
                        SpecEntity specEntity = (SpecEntity) v.getTag();
                        if (specEntity == null) {
                            return;
                        }
                        onChoiceSpec(specEntity.getSeriesId(), specEntity.getId());
                    }
                    break;
            }

        }
        // Removes one spec after its animation. The order matters: the height task is stopped, the
        // spec is removed from the shown data and from the backup, the ids are rebuilt and sent to
        // the listener, and then the pin, the mode and the header are updated.
        private void onAfterRemove(int index, int specid) {
            try{
                stopCalculateItemHeight();
                removeTargetSpec(index);
                removeTargetSpecInCopyData(specid);
                mIds = initBuildSpecIds();

                postHeaderCallBack();
                if (index == mPinnedItemIndex) {//如果删除当前有对比pin定的车型
                    mPinnedItemIndex = -1;
                    mPinnedSpecId = -1;
                    mPinnedHeaderContainer.removeAllViews();
                    updatePinnedHeader();
                } else if (index < mPinnedItemIndex) {//如果删除的车型在pin定车型的上边,删除后会影响mPinnedItemIndex
                    // For example, with the pin at 3, removing index 1 moves the pinned spec to
                    // index 2.
                    mPinnedItemIndex = mPinnedItemIndex - 1;
                    updatePinnedHeader();
                }

                if (mSpecList.size() == 0) {//删除车型后为空
                    mErrorLayout.setNoDataContent("没有符合条件的车型");
                    _handler.sendEmptyMessage(3);
                    // An empty page is locked to portrait.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // One spec left: the hide-same toggle is disabled and all parameters are
                    // shown.
                    if (mSpecIds.size() == 1) {
                        vBtnHideSame.setClickable(false);
                        setAllConfigMode();
                    } else {//删除车型后不为空
                        if (isCurrentAllConfig) {//全部参数
                            setAllConfigMode();
                        } else {
                            setHideSameConfigMode();
                        }
                    }
                }

                // The header is rebuilt after the pin index has been adjusted, and heights are
                // computed again for the smaller rows.
                mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);
                calculateAllItemHeight();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // Toggles the pin on a spec. Scrolling is stopped first so the pinned column appears at a
        // settled offset.
        private void onClickPinned(SpecEntity specEntity) {

            if (configListView != null && configListView.isScrolling()) {
                // A zero smooth scroll stops the list's fling.
                configListView.smoothScrollBy(0, 0);
            }
            // Stops every registered row RecyclerView that is still moving.
            for (AHRecyclerView view : mHRecyclerViews) {
                if (view != null && view.isScrolling()) {
                    view.stopScroll();
                }
            }

            // The id is kept so the pin can be found again after the list changes.
            mPinnedSpecId = specEntity.getId();//记录selected的pin车型
            int newIndex = mSpecIds.indexOf("" + mPinnedSpecId);//更新用于子RV计算的Index
            if (mPinnedItemIndex != -1 && mPinnedItemIndex == newIndex) { //第二次点击相同条目是取消吸定
                mPinnedItemIndex = -1;
                mPinnedSpecId = -1;
            } else {
                mPinnedItemIndex = newIndex;
            }

            // Redraws the pinned header, the header row and both adapters with the new index.
            updatePinnedHeader();
            mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);

            compareAdapter.setPinnedItemIndex(mPinnedItemIndex);
            compareAdapter.notifyDataSetChanged();
            specCompareMainAdapter.notifyDataSetChanged();
        }

        // Stores the spec being replaced so addSpecEnd can find it when the chooser returns with
        // "isReplace".
        public void onChoiceSpec(final int seriesid, final int specid) {
            lastSpecId = specid + "";
            SchemaInvokeUtil.invokeChoiceSpecActivity(OwnerContrastPageFragment.this, seriesid, specid,
                    mSpecIds, ACT_RESULT_CODE_CONTRASTGOADD);
            PVContrastGoUtil.recordPvParamsForModuleClick("17");
        }


        // Removes the spec at this index from the shown list, the id list and every row's params.
        // A row whose values were all equal stays equal when one value is removed, so only
        // differing, non-optional rows are checked again.
        private void removeTargetSpec(int index) {
            mSpecList.remove(index);
            mSpecIds.remove(index);

            for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
                List<CompareEntity> values = entry.getValue();
                for (CompareEntity compareEntity : values) {
                    List<ParamInfo> parms1 = compareEntity.getParams();
                    parms1.remove(index);
                    // 删除车型后只重新计算参数不相同且非可选的Item, 节省计算开销
                    if (!compareEntity.isParamsSame() && !compareEntity.isOptional()) {
                        compareEntity.setParamsSame(CompareUtils.checkCompareParams(compareEntity.getParams()));
                    }
                }
            }
        }

        /**
         * 原本的数据做删除
         *
         * @param Specid 删除车型对应的id
         */
        private void removeTargetSpecInCopyData(int Specid) {
            // Finds the spec by id in the backup, since after filtering its backup index can
            // differ from its shown index. That backup index is then removed from every backup
            // row.
            int index = -1;
            for (int i = 0; i < mSpecListCopy.size(); i++) {
                if (Specid == mSpecListCopy.get(i).getId()) {
                    index = i;
                    mSpecListCopy.remove(i);
                }
            }

            if (index != -1) {
                for (Map.Entry<String, List<CompareEntity>> entry : mCompareMapCopy.entrySet()) {
                    List<CompareEntity> values = entry.getValue();
                    for (CompareEntity compareEntity : values) {
                        List<ParamInfo> parms1 = compareEntity.getParams();
                        parms1.remove(index);
                        // 删除车型后只重新计算参数不相同且非可选的Item, 节省计算开销
                        if (!compareEntity.isParamsSame() && !compareEntity.isOptional()) {
                            compareEntity.setParamsSame(CompareUtils.checkCompareParams(compareEntity.getParams()));
                        }
                    }
                }
            }
        }
    };
    /**
     * Adapter callback for the ask-price button; an index outside the current spec list is
     * ignored.
     */
    private SpecCompareAdapter.IOnClickInquiryPrice mIOnClickInquiryPrice = new SpecCompareAdapter.IOnClickInquiryPrice() {
        @Override
        public void onClickAskPrice(int i) {
            if (mSpecList.size() > i) {
                SpecEntity specEntity = mSpecList.get(i);
                inquiryPrice(i, specEntity);
            }
        }
    };

    /**
     * Opens the price inquiry for one spec. When getCanaskprice returns 3 a browser page is
     * opened; any other value opens the native inquiry with codes chosen by mode. Nothing happens
     * if the spec has no price info.
     */
    private void inquiryPrice(int i, SpecEntity specEntity) {
        AskPriceInfoEntity askPriceInfoEntity = specEntity.getPriceInfoEntity();
        if (askPriceInfoEntity != null) {
            int canAskPrice = askPriceInfoEntity.getCanaskprice();
            if (isSevenContrast) {
                recordContrastClickPV(specEntity.getSeriesId(), specEntity.getId(), "10");
            }
            if (3 == canAskPrice) {
                jumpAllCityPrice(askPriceInfoEntity.getAskpriceurl(), askPriceInfoEntity.getCopa());
            } else {
                if (specEntity != null) {
                    String specName = specEntity.getName();
                    String enfrom;
                    String objid;
                    String eid;
                    if (mFromType.equals("-1")) {
                        enfrom = "1nza10000039";
                        objid = mSeriesId + "";
                        eid = "3|1412002|572|3285|203987|302209";
                        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_config",
                                buildClickDefaultPVParams(enfrom, askPriceInfoEntity.getCopa()));
                    } else {
                        objid = getContrastSpecIds();
                        eid = "3|1412112|1197|11411|203703|301602";
                        enfrom = "1nza10000014";
                        UmsAnalytics.postEventWithParams("market_clue_enquiry_root_spec_contrast",
                                buildClickDefaultPVParams(enfrom, askPriceInfoEntity.getCopa()));
                    }
                    // The flag passed on is 1 in series mode and 0 otherwise.
                    int fromFlag = "-1".equals(mFromType) ? 1 : 0;
                    SchemaInvokeUtil.jumpInquiryPrice(getContext(), specEntity.getSeriesId(), specEntity.getId(),
                            specName, "", enfrom, objid, eid, fromFlag);
                    // The click is posted with its on-screen position, counting the pinned column.
                    recordNewAskPriceClickPV(i, specEntity);
                }
            }
        }
    }

    /**
     * Adds the eid and enfrom parameters for the current mode to the given URL and opens it in the
     * in-app browser.
     */
    private void jumpAllCityPrice(String askpriceurl, String copa) {
        String inquiryUrl;
        if (mFromType.equals("-1")) {
            PVContrastGoUtil.recordSeriesAskPriceEnquiryH5CfgClickPV(copa);
            inquiryUrl = StringUtil.getAddParamUrl(
                    StringUtil.getAddParamUrl(askpriceurl, "eid", "3|1412002|572|3285|203987|302209")
                    , "enfrom", "1nza10000006");
        } else {
            PVContrastGoUtil.recordAskPriceEnquiryH5ContrastPageClickPV(copa);
            inquiryUrl = StringUtil.getAddParamUrl(
                    StringUtil.getAddParamUrl(askpriceurl, "eid", "3|1412112|1197|11411|203703|301602")
                    , "enfrom", "1nza10000018");
        }
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), inquiryUrl, false);
    }

    /**
     * Written on the copy executor and read on the main thread, hence volatile. It stays false
     * until a backup finishes and turns false again while a new one runs.
     */
    private volatile boolean mBackupApiDataComplete;


    /**
     * Builds the page from the inflated main view, wires the adapters and the scroll syncing,
     * shows the loading layout and starts the first load. It runs inside createViewAroundBody, so
     * mainView is already set.
     */
    private void initViews() {
        // Sets the top bar for the orientation the page starts in.
        updateNavConfigChange(mContext.getApplicationContext().getResources().getConfiguration());

        mShadow = mainView.findViewById(R.id.shadow);
        mShadowFull = mainView.findViewById(R.id.shadow_full);
        mAHRecyclerView = (AHRecyclerView) mainView.findViewById(R.id.header_recyclerView);
        // The header row lays the spec cells out horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAHRecyclerView.setLayoutManager(linearLayoutManager);
        mHeaderRVAdapter = new CompareHeaderRVAdapter(mContext, mOnClickListener, mFromType);
        mAHRecyclerView.setAdapter(mHeaderRVAdapter);
        mAHRecyclerView.setHasFixedSize(true);
        // The header RecyclerView starts as the scroll driver.
        mTouchRCView = mAHRecyclerView;
        vBtnHideSame = (TextView) mainView.findViewById(R.id.tv_hide_same);
        vBtnHideSame.setSelected(false);
        vBtnHideSame.setOnClickListener(mOnClickListener);
        mPinnedHeaderContainer = (FrameLayout) mainView.findViewById(R.id.fl_pinned_header_container);
        mHeaderBindHelper = new HeaderBindHelper(mContext, mFromType, mOnClickListener);
        mIvParamEdit = (ImageView) mainView.findViewById(R.id.iv_param_edit);
        mIvParamEdit.setOnClickListener(mOnClickListener);
        // The edit button exists only in the "B" group of the parameter-edit test.
        mIvParamEdit.setVisibility(isOpenParamABTest() ? View.VISIBLE : View.GONE);
        mHeader_config_ll = (TextView) mainView.findViewById(R.id.list_header_title);
        configListView = (PinnedHeaderListView) mainView.findViewById(R.id.contrasr_config_listview);
        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.color_divider));
        configListView.setDivider(color);
        configListView.setDividerHeight(1);
        configListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list and addHViews share the same list object, so RecyclerViews registered later are
        // also known to the list.
        configListView.bindTouchRCViews(mHRecyclerViews);
        addHViews(mAHRecyclerView);
        headView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.car_spec_compare_list_header_none, null);
        // The header view takes position 0, which is why other code selects position 1 to reach
        // the first row.
        configListView.addHeaderView(headView);

        View pinnedHeaderView = LayoutInflater.from(mContext).inflate(R.layout.new_car_compare_header, configListView, false);
        configListView.setPinnedHeaderView(pinnedHeaderView);

        initAllAdapter();

        configListView.setAdapter(specCompareMainAdapter);
        // When the list stops, the header RecyclerView realigns the row RecyclerViews that came
        // into view.
        configListView.setOnScrollStopListener(new PinnedHeaderListView.OnScrollStopListener() {
            @Override
            public void onScrollStop() {
                mTouchRCView = mAHRecyclerView;
                checkAhRVOffset();
            }
        });

        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_contrast_go_errorlayout);
        // Retry on error or on no data: without a network message 1 is sent again; with one the
        // data is loaded again.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            public void onFailStatusAction(View v) {
                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                } else {
                    loadDatas();
                }
            }

            public void onNoDataStatusAction(View v) {
                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                } else {
                    loadDatas();
                }
            }
        });

        mErrorLayout.setNoDataContent("暂无参数配置");
        // Sets the same error type as reloadCompare before a load.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);

        loadDatas();
    }

    /**
     * Creates SpecCompareAdapter as the row adapter inside SpecCompareMainAdapter, passes it the
     * seven-spec flag, the current pin and the price callback, binds the main adapter to the list
     * and registers this fragment for title changes.
     */
    private void initAllAdapter() {
        mHeader_config_ll.setOnClickListener(mOnClickListener);
        compareAdapter = new SpecCompareAdapter(OwnerContrastPageFragment.this);

        compareAdapter.setSevenContrast(isSevenContrast);
        compareAdapter.setPinnedItemIndex(mPinnedItemIndex);
        specCompareMainAdapter = new SpecCompareMainAdapter(mContext);
        specCompareMainAdapter.addChildAdatper(compareAdapter);
        specCompareMainAdapter.bindListView(configListView);

        compareAdapter.setIOnClickInquiryPrice(mIOnClickInquiryPrice);

        configListView.setAdapter(specCompareMainAdapter);
        specCompareMainAdapter.setPinnedHeaderChangedListener(this);
    }

    /**
     * Does nothing unless the edit test is on and the state actually changes; otherwise it swaps
     * the icon and redraws both adapters.
     */
    public void updateEditState(boolean isEdit) {
        if (isOpenParamABTest()
                && isEditParam != isEdit) {
            isEditParam = isEdit;
            mIvParamEdit.setImageResource(isEdit ? R.drawable.icon_param_edit_cancel : R.drawable.icon_param_edit);

            specCompareMainAdapter.notifyDataSetChanged();
            compareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Phones only: the edit button follows the given visibility, and edit mode is turned off.
     */
    public void updateEditVisibility(boolean isShow) {
        if (isOpenParamABTest() && mIvParamEdit != null && !AHPadAdaptUtil.isPad(getContext()) && !AHPadAdaptUtil.isFoldable(getContext())) {
            mIvParamEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
            updateEditState(false);
        }
    }

    /**
     * True only when the test version for this key is "B".
     */
    public boolean isOpenParamABTest() {
        return "B".equals(ABTestManager.getInstance().obtainVersion("Android_Param_Edit_Function"));
    }

    /**
     * Tablets and foldables are left alone; phones are locked to portrait or allowed to rotate.
     */
    public void initScreenOrientation(boolean isNeedPortrait) {
        if (!AHPadAdaptUtil.isPad(getContext()) && !AHPadAdaptUtil.isFoldable(getContext())) {
            if (isNeedPortrait) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    public boolean isEditParam() {
        return isEditParam;
    }

    /**
     * Refreshes the pinned cell and the header row from mSpecList; it does nothing before data
     * exists.
     */
    public void buildHeaderItems() {
        if (mSpecList == null) {
            return;
        }
        updatePinnedHeader();
        mHeaderRVAdapter.update(mSpecList, mPinnedItemIndex);
    }

    /**
     * Hides the pinned container when nothing is pinned or the index is past the list end, for
     * example pin 3 with only 3 specs.
     */
    private void updatePinnedHeader() {
        if (mSpecList == null || mPinnedItemIndex == -1 || mPinnedItemIndex >= mSpecList.size()) {
            mPinnedHeaderContainer.setVisibility(View.GONE);
        } else {
            addPinnedItemView(mSpecList.get(mPinnedItemIndex));
        }
    }


    /**
     * 添加一个车型到item
     */
    private void addPinnedItemView(SpecEntity specEntity) {
        // The container holds at most one cell; it is created once and then rebound.
        View view;
        int currentChildCount = mPinnedHeaderContainer.getChildCount();
        if (currentChildCount != 0) {
            view = mPinnedHeaderContainer.getChildAt(0);
        } else {
            view = initCompareHeaderItemView();
            mPinnedHeaderContainer.addView(view);
        }
        fillHeaderItemView(view, mPinnedItemIndex, specEntity);
        mPinnedHeaderContainer.setVisibility(View.VISIBLE);
    }

    private View initCompareHeaderItemView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_header, null);
        // The pinned cell is 105 dp wide and wraps its height.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ScreenUtils.dpToPxInt(mContext, 105), ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(layoutParams);
        view.setLayoutParams(layoutParams1);
        HeaderItemViewHolder itemViewHolder = new HeaderItemViewHolder(view);
        view.setTag(itemViewHolder);
        return view;
    }

    /**
     * Binds through the holder stored in the tag by initCompareHeaderItemView; a view without a
     * holder is left as it is.
     */
    private void fillHeaderItemView(View view, int position, SpecEntity specEntitiy) {
        HeaderItemViewHolder viewHolder = (HeaderItemViewHolder) view.getTag();
        if (viewHolder != null) {
            mHeaderBindHelper.bindHeaderItem(position, mPinnedItemIndex, specEntitiy, viewHolder);
        }
    }

    private boolean isXIAOMI() {
        return ViewUtil.checkIsMiuiRom();
    }

    /**
     * Posts only when the host is CarContrastRNActivity, which builds the parameters.
     */
    private void recordContrastClickPV(int seriesid, int specid, String typeid) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();

        if (activity instanceof CarContrastRNActivity) {
            UmsAnalytics.postEventWithParams("car_spec_contrast_page_module", ((CarContrastRNActivity) activity)
                    .buildSevenPoemChoiceContrastPageModule(seriesid, specid, typeid));

        }
    }

    /**
     * Joins mSpecIds with commas: ["11","22"] gives "11,22"; a null or empty list gives "".
     */
    private String initBuildSpecIds() {
        StringBuilder sb = new StringBuilder();
        String ids = "";
        if (mSpecIds != null && mSpecIds.size() > 0) {

            for (String str : mSpecIds) {
                sb.append(str).append(",");
            }
            ids = sb.toString();
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    /**
     * Adds the footer only the first time, then updates its spacer on every call.
     */
    private void showFootView(ListView list) {
        if (list.getFooterViewsCount() == 0) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.car_compare_footer, null);
            mFooterSpace = (Space) footer.findViewById(R.id.footer_space);
            list.addFooterView(footer);
        }
        updateFooterSpace();
    }

    /**
     * Runs after each load or failure. The posted part runs after the list lays out the new data,
     * while the footer, menu list and height work run at once.
     */
    public void fillUI() {
        configListView.post(new Runnable() {
            @Override
            public void run() {
                mTouchRCView = mAHRecyclerView;

                // In series mode the list jumps to the first row only on the first load, so
                // reloads keep the scroll; in other modes every call jumps.
                if (!hasLoadOneTime || !"-1".equals(mFromType)) {
                    configListView.setSelection(1);
                    hasLoadOneTime = true;
                }

                // After an addition the header scrolls to the new last cell.
                if (isFromAddResult) {
                    mTouchRCView.smoothScrollToPosition(mHeaderRVAdapter.getItemCount() - 1);
                }

                showLandscapeTip();
            }
        });
        showFootView(configListView);
        buildCategoryData(mPopAllConfigList, mCompareMap);

        calculateAllItemHeight();

    }

    /**
     * Posts the config page event with the user id and the action type.
     */
    private void recordClickPV(String typeid) {
        CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();
        carsContrastUmsParam.put("userid", userId + "", 1);
        carsContrastUmsParam.put("typeid", typeid, 2);
        UmsAnalytics.postEventWithParams("series_parameter_config_page", carsContrastUmsParam);
    }

    /**
     * Opens the add-spec screen with the current specs; the result returns under
     * ACT_RESULT_CODE_CONTRASTGOADD.
     */
    public void startSelectActivity() {

        mTouchRCView = mAHRecyclerView;
        SchemaInvokeUtil.invokeAddSpecActivity(this, mSpecList, ACT_RESULT_CODE_CONTRASTGOADD);
    }

    /**
     * 重新选车回调
     */
    public void addSpecEnd(boolean isNead, boolean isReplaced, SpecEntity specEntity) {
        if (mSpecList != null) {
            if (isReplaced) {
                SpecEntity replacedSpec = new SpecEntity();
                replacedSpec.setId(StringUtil.getInt(lastSpecId, 0));
                int index = mSpecList.indexOf(replacedSpec);
                if (index != -1) {
                    mSpecList.set(index, specEntity);
                    if (index == mPinnedItemIndex) {//如果替换掉的车型和Pinned条目相同
                        mPinnedItemIndex = -1;
                        mPinnedSpecId = -1;
                    }
                }
            } else {
                mSpecList.add(specEntity);
            }
        }

        if (mSpecIds != null) {
            if (isReplaced) {
                // The same id is swapped in the string list, keeping the two lists index for
                // index.
                int index = mSpecIds.indexOf(lastSpecId);
                if (index != -1) {
                    mSpecIds.set(index, specEntity.getId() + "");
                }
            } else {
                mSpecIds.add(specEntity.getId() + "");
            }
        }

        // Two or more specs make the hide-same toggle usable again.
        if (mSpecIds != null && mSpecIds.size() > 1) {
            vBtnHideSame.setClickable(true);
        }

        mIds = initBuildSpecIds();

        postHeaderCallBack();

        // Reloads only when asked. The header scrolls to the end only after an addition.
        if (isNead) {
            isFromAddResult = isReplaced ? false : true;
            reloadCompare();
        }
    }

    /**
     * Shows the loading layout, marks the next page view as an automatic refresh and loads again.
     */
    public void reloadCompare() {
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        isAutoRefreshPv = true;
        loadDatas();
    }

    /**
     * Starts one fetch. The retry counter goes back to 1 and the enqueue time to 0 so the APM
     * receiver records this load from its first attempt.
     */
    public void loadDatas() {
        mNetRetryCount = 1;
        mRequestEnQueueTime = 0;

        // Spec-list mode with no ids, or series mode with no series id, goes straight to the empty
        // state without a request.
        if (!"-1".equals(mFromType)) {
            if (mSpecIds == null || mSpecIds.size() == 0) {
                _handler.sendEmptyMessage(3);
                return;
            }

            // With one spec the hide-same toggle cannot be used.
            if (mSpecIds.size() == 1) {
                vBtnHideSame.setClickable(false);
            }
        } else if ("-1".equals(mFromType)
                && TextUtils.isEmpty(mSeriesId)) {
            _handler.sendEmptyMessage(3);
            return;
        }

        if (!TextUtils.isEmpty(mSeriesId) || mSpecIds != null && mSpecIds.size() >= 1) {
            if (mItemHeightHelper == null) {
                // Created once and then reused for every load.
                mItemHeightHelper = new ItemHeightHelper(getActivity());
                mItemHeightHelper.tryInit(getActivity());
            }

            // Releases any earlier request before a new servant replaces it.
            RequestUtil.releaseRequest(mSpecCompareServant);
            // The request type is "1" in series mode and "3" otherwise, and the chosen city id is
            // sent too.
            mSpecCompareServant = new SpecCompareServant(mSeriesId, mIds, LocationHelperWrapper.getChoseCityId() + "",
                    "-1".equals(mFromType) ? "1" : "3");


            mSpecCompareServant.setmFromType(mFromType);
            mSpecCompareServant.setmPageKey(key);

            // 整体流程APM性能监控
            if ("-1".equals(mFromType)
                    && mSpecCompareServant.getAPMRecordReceiver() == null) {
                // Counts every attempt and records request start and end for each. The enqueue
                // time is stored only while it is still 0, so t5 and t2 keep the first attempt.
                mSpecCompareServant.setAPMRecordReceiver(new APMRecordReceiver() {
                    public void onReceiveAPMRecord(String tag, Map<String, String> tags, APMRecord
                            ahApmRecord) {
                        if (ahApmRecord != null) {
                            StartupRecordHelper.recordStart(key, "commonRequestStart", ahApmRecord.getTimeRequestStart());
                            StartupRecordHelper.recordStart(key, "commonResponseEnd", ahApmRecord.getTimeRequestEnd());

                            // APM数据, 请求次数
                            StartupRecordHelper.recordStart(key, "commonNetRetryCount", mNetRetryCount);

                            if (mRequestEnQueueTime == 0) {
                                // 记录首次请求入队时间
                                mRequestEnQueueTime = ahApmRecord.getTimeEnQueue();
                                StartupRecordHelper.recordStart(key, "t5", mRequestEnQueueTime);
                                StartupRecordHelper.recordStart(key, "t2", mRequestEnQueueTime);
                            }
                        }
                        mNetRetryCount++;
                    }
                });
            }
            mSpecCompareServant.getSpecCompareData(new ResponseListener<ContrastEntity>() {
                @Override
                public void onloadCache(Object tag) {
                    super.onloadCache(tag);
                }

                @Override
                public void onReceiveData(ContrastEntity result, EDataFrom eDataFrom, Object tag) {
                    // The response may arrive after the fragment is detached; then it is dropped.
                    if (isAdded()) {
                        // The height task reads mCompareMap, so it is stopped before the map is
                        // replaced.
                        stopCalculateItemHeight();
                        mCompareMap = result.compareMap;
                        mSpecList = result.specList;
                        mConditionList = result.conditionConfigList;
                        // Series mode rebuilds the id list from the new specs before any mode is
                        // applied.
                        updateSeriesSpecIds();
                        isOpenRecordPV = true;
                        // For 车型对比PV
                        if (eDataFrom == EDataFrom.FromNet && getUserVisibleHint()) {
                            beginSeriesConfigPV();
                            recordEditShowPV();
                        }
                        if (mCompareMap != null && mCompareMap.size() > 0) {
                            _handler.sendEmptyMessage(5);
                            // The current mode is applied to the new data.
                            if (isCurrentAllConfig) {
                                setAllConfigMode();
                            } else {
                                setHideSameConfigMode();
                            }
                            if (isAdded()) {
                                buildHeaderItems();
                            }
                        } else {
                            _handler.sendEmptyMessage(3);
                        }

                        fillUI();

                        // A network result records t7 and posts the outcome, choosing its status
                        // by whether the t4 value is "0"; a cache result records t4.
                        if (EDataFrom.FromNet == eDataFrom) {
                            StartupRecordHelper.recordStart(key, "t7");
                            String successOrFail = "0".equals(StartupRecordHelper.getEventValue(key, "t4"))
                                    ? "0xB1"
                                    : "0xA1";
                            StartupRecordHelper.postEvent(key, 184005, successOrFail, "0");
                        } else {
                            StartupRecordHelper.recordStart(key, "t4");
                        }

                        // 拷贝数据备份, 为筛选功能服务
                        backupApiData();

                        recordNewAskPriceShowPV();
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    LogUtil.e(TAG, "getSpecCompare Error: " + error);
                    if (isAdded()) {
                        if (mCompareMap == null || mCompareMap.size() == 0) {
                            _handler.sendEmptyMessage(1);
                        }
                        fillUI();
                    }
                    // The failure is posted under the same event id as a network success.
                    StartupRecordHelper.postEvent(key, 184005, "0xB1", "1");
                }
            });
        }
    }

    // For 参数修改引导PV
    private void recordEditShowPV() {
        // Posted once per fragment, only in the edit test and only after data exists.
        if (!recordEditShowPV && isOpenParamABTest() && mCompareMap != null && mCompareMap.size() > 0) {
            PVContrastGoUtil.recordPvParamsWrongShow(0, 0);
            recordEditShowPV = true;
        }
    }

    private boolean recordEditShowPV;
    private long mRequestEnQueueTime;// 请求入队列时间点事件
    private int mNetRetryCount = 1;// 重试第一次请求也算一次, 默认就是1
    private String lastSpecId;

    /**
     * 更新每个车系下的对应的车款Id, 以备后用
     */
    private void updateSeriesSpecIds() {
        // Only series mode rebuilds the ids from the response; in other modes mSpecIds is managed
        // by the intent, addSpecEnd and refresh.
        if (mSpecList == null || !"-1".equals(mFromType)) {
            return;
        }
        if (mSpecIds == null) {
            mSpecIds = new ArrayList<>();
        }
        mSpecIds.clear();
        for (SpecEntity entity : mSpecList) {
            mSpecIds.add(String.valueOf(entity.getId()));
        }
        mIds = initBuildSpecIds();
    }


    /**
     * Switches to hide-same mode and shows the filtered rows. With no specs or no data it does
     * nothing.
     */
    private void setHideSameConfigMode() {
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }
        vBtnHideSame.setSelected(true);
        isCurrentAllConfig = false;
        loadHideSameConfigData();
        // If no row survives the filter, the adapters keep what they already had.
        if (mHideSameCompare.size() > 0) {
            setCompareData(mHideSameCompare);
        }
        configListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Keeps a row when its name is part of the price label "参考价(元)", when it is optional, or when
     * its params differ; sections with nothing left are dropped. A section with three identical
     * rows disappears from both the list and the menu.
     */
    public void loadHideSameConfigData() {
        mHideSameCompare = new LinkedHashMap<>();
        for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
            List<CompareEntity> hideSameList = new ArrayList<>();
            String key = entry.getKey();
            for (CompareEntity entity : entry.getValue()) {
                if (!"参考价(元)".contains(entity.getName())) {
                    if (entity.isOptional()) {
                        hideSameList.add(entity);
                        continue;
                    }
                    if (!entity.isParamsSame()) {
                        hideSameList.add(entity);
                    }
                } else {
                    hideSameList.add(entity);
                }
            }
            if (hideSameList.size() > 0) {
                mHideSameCompare.put(key, hideSameList);
            }
        }
        buildCategoryData(mPopConfigList, mHideSameCompare);
    }

    /**
     * Switches to all parameters. With no specs or no data it does nothing.
     */
    private void setAllConfigMode() {
        if (mSpecIds.size() == 0 || mCompareMap.isEmpty()) {
            return;
        }
        vBtnHideSame.setSelected(false);
        isCurrentAllConfig = true;

        if (mCompareMap.size() > 0) {
            setCompareData(mCompareMap);
            configListView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 获取需要删除的车款索引号
     *
     * @return 索引号列表
     */
    private List<Integer> getSpecIndexRemoved() {
        List<Integer> specIndexRemoved = new ArrayList<>();
        try {
            int conditionCount = mSpecList.get(0).getCondition().size();
            for (int i = 0; i < conditionCount; i++) {
                if (mSelectConditions.get(i) != null) {
                    List<String> conditions = mSelectConditions.get(i);
                    for (int j = 0; j < mSpecList.size(); j++) {
                        //如果选择的条件不包含第j个车型，将第j个车型添加入remove列表
                        String specConditionItem = (String) mSpecList.get(j).getCondition().get(i);
                        if (!conditions.contains(specConditionItem)) {
                            if (!specIndexRemoved.contains(j)) {//如果要添加的index不在列表中，再添加进去
                                specIndexRemoved.add(j);
                            }
                        }
                    }
                }

            }

        } catch (IndexOutOfBoundsException e) {
            // An out-of-range condition list clears the result and shows a toast, so the filter
            // changes nothing.
            e.printStackTrace();
            specIndexRemoved.clear();
            AHCustomToast.makeText(mContext, "筛选出错!!!", Toast.LENGTH_LONG).show();
        }
        // Sorted ascending so callers can remove from the end.
        Collections.sort(specIndexRemoved);
        return specIndexRemoved;
    }

    /**
     * 处理SpecEntity
     */
    private void filterSpec() {
        if (mSelectConditions == null || mSelectConditions.size() == 0 || mSpecList == null || mSpecList.size() == 0) {
            return;
        }
        List<Integer> specIndexRemoved = getSpecIndexRemoved();
        if (specIndexRemoved.size() == 0) {
            return;
        }
        //将index对应的Spec删除
        if (specIndexRemoved.size() == mSpecList.size()) {
            mSpecList.clear();
        } else {
            for (int i = specIndexRemoved.size() - 1; i >= 0; i--) {
                if (specIndexRemoved.get(i) > -1 && specIndexRemoved.get(i) < mSpecList.size()) {
                    int specIndex = specIndexRemoved.get(i);
                    mSpecList.remove(specIndex);
                }
            }
        }

    }

    /**
     * 处理SpecEntity和compareEntities
     */
    private void filterSpecAndCompare() {
        if (mSelectConditions == null || mSelectConditions.size() == 0
                || mCompareMap == null || mCompareMap.isEmpty()) {
            return;
        }

        List<Integer> specIndexRemoved = getSpecIndexRemoved();
        if (specIndexRemoved.size() == 0) {
            return;
        }
        //将index对应的Spec从对比map中删除
        if (specIndexRemoved.size() == mSpecList.size()) {
            mSpecList.clear();
            mCompareMap.clear();
        } else {
            filterSpec();
            for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
                List<CompareEntity> compareEntities = entry.getValue();
                for (int i = 0; i < compareEntities.size(); i++) {
                    List<ParamInfo> paramInfoList = compareEntities.get(i).getParams();
                    // Each row drops the same indexes from the end, keeping it aligned with the
                    // shortened spec list.
                    for (int j = specIndexRemoved.size() - 1; j >= 0; j--) {
                        if (specIndexRemoved.get(j) > -1 && specIndexRemoved.get(j) < paramInfoList.size()) {
                            int specIndex = specIndexRemoved.get(j);
                            paramInfoList.remove(specIndex);
                        }
                    }
                    // Only differing, non-optional rows can become equal after columns are
                    // removed, so only they are checked again.
                    if (!compareEntities.get(i).isParamsSame() && !compareEntities.get(i).isOptional()) {
                        compareEntities.get(i).setParamsSame(CompareUtils.checkCompareParams(compareEntities.get(i).getParams()));
                    }
                }
            }
        }

    }

    /**
     * specList拷贝实现
     *
     * @param src 源数据
     * @param tag 被拷贝数据容器
     */
    private void copySpecData(@NonNull List<SpecEntity> src, @NonNull List<SpecEntity> tag) {
        tag.clear();
        tag.addAll(src);
    }

    /**
     * compareMap拷贝实现
     *
     * @param src        源数据
     * @param tag        被拷贝数据容器
     * @param specForTag 拷贝后的CompareEntity所使用的specList
     */
    private void copyCompareData(Map<String, List<CompareEntity>> src, Map<String, List<CompareEntity>> tag, List<SpecEntity> specForTag) {
        tag.clear();

        for (Map.Entry<String, List<CompareEntity>> entry : src.entrySet()) {
            List<CompareEntity> entityList = new ArrayList<>();
            for (CompareEntity entity : entry.getValue()) {
                CompareEntity temp = new CompareEntity();
                temp.setName(entity.getName());
                temp.setOptional(entity.isOptional());
                temp.setTagOptional(entity.getTagOptional());
                temp.setParamId(entity.getParamId());
                temp.setVedioId(entity.getVedioId());
                temp.setVideoscheme(entity.getVideoscheme());
                temp.setPlaystarttime(entity.getPlaystarttime());
                temp.setContentid(entity.getContentid());
                temp.setSpecEntitys(specForTag);
                temp.setParamsSame(entity.isParamsSame());
                List<ParamInfo> paramInfoList = new ArrayList<>(entity.getParams());

                temp.setParams(paramInfoList);
                entityList.add(temp);
            }
            tag.put(entry.getKey(), entityList);
        }
    }

    /**
     * Rebuilds both adapters from a compare map. Sections are numbered from 1 in map order, rows
     * are flattened in the same order, and the current pin is passed on. For sections "车身" with 3
     * rows and "底盘" with 2 rows, res becomes [("车身",3),("底盘",2)] and the row adapter gets 5 rows.
     */
    public void setCompareData(Map<String, List<CompareEntity>> map) {
        int id = 0;
        ArrayList<CompareHeaderEntity> headerList = new ArrayList<>();
        specCompareMainAdapter.clearSections();
        specCompareMainAdapter.sections.clear();
        res.clear();
        ArrayList<CompareEntity> all = new ArrayList<CompareEntity>();
        for (Map.Entry<String, List<CompareEntity>> entry : map.entrySet()) {
            id++;
            String key = entry.getKey();
            List<CompareEntity> values = entry.getValue();
            // The car name row is removed from the map's own list before the count is taken, so a
            // basic section of 6 rows is counted as 5.
            all.addAll(deleteCarNameFromCompareEntity(key, values));
            CompareHeaderEntity compareHeaderEntity = new CompareHeaderEntity();
            ChooseEntity choose = new ChooseEntity();
            choose.setName(entry.getKey());
            choose.setSid(id + "");
            compareHeaderEntity.setDesc(entry.getKey());
            //设置分组sections
            specCompareMainAdapter.addSection(entry.getKey(), values.size());

            headerList.add(compareHeaderEntity);
            res.add(new Pair(key, values.size()));
        }

        specCompareMainAdapter.setmAll(res);
        specCompareMainAdapter.setData(headerList);
        compareAdapter.initData(all);
        compareAdapter.setPinnedItemIndex(mPinnedItemIndex);
        specCompareMainAdapter.notifyDataSetChanged();
        compareAdapter.notifyDataSetChanged();
    }

    /**
     * 删除基本参数中的车型名称
     */
    private List<CompareEntity> deleteCarNameFromCompareEntity(String s, List<CompareEntity> values) {
        //删除车型名称
        if ("基本参数".equals(s.trim())) {
            for (CompareEntity e : values) {
                if ("车型名称".equals(e.getName().trim())) {
                    values.remove(e);
                    break;
                }
            }
        }

        return values;
    }


    /**
     * Registers a row RecyclerView for syncing. When others are already registered and a non-zero
     * offset is stored, the new one is moved to that position after layout; then it gets the
     * shared scroll listener and the list binding.
     */
    public void addHViews(final AHRecyclerView headerRecyclerView) {
        if (!mHRecyclerViews.isEmpty()) {
            if (mFirstPosition != 0 || mFirstOffset != 0) {
                configListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (headerRecyclerView.getLayoutManager() != null) {
                            ((LinearLayoutManager) headerRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mFirstPosition, mFirstOffset);
                        }
                    }
                });
            }
        }
        headerRecyclerView.setOnScrollListener(mRVOnScrollListener);
        // 快速滑动即启动RecyclerView的惯性滚动，将事件传递给ListView的滚动
        headerRecyclerView.setBindListView(configListView);
        headerRecyclerView.setDrawingCacheEnabled(true);
        headerRecyclerView.setHasFixedSize(true);
        headerRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mHRecyclerViews.add(headerRecyclerView);
    }

    /**
     * Copies scroll deltas from the driver to every other registered view. The copies also call
     * onScrolled, but since those views are not mTouchRCView they pass nothing on, so there is no
     * feedback loop.
     */
    RecyclerView.OnScrollListener mRVOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView == mTouchRCView) {
                for (final AHRecyclerView view : mHRecyclerViews) {
                    if (view == mTouchRCView)
                        continue;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the other views scroll on the next frame rather than
                            // during this callback.
                            view.scrollBy(dx, dy);
                        }
                    });
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView instanceof AHRecyclerView) {
                ((AHRecyclerView) recyclerView).setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
                if (recyclerView == mTouchRCView) {
                    // When the driver comes to rest the others are realigned, which corrects drift
                    // from the copied deltas.
                    if (newState == 0) {
                        checkAhRVOffset();
                    }
                }
            }
        }
    };

    /**
     * Stores the driver's first visible column and its left edge, then moves only the views that
     * differ. With the driver at column 2, left -40, a view already at column 2, left -40, is left
     * alone, and one at column 1 is scrolled to 2 with offset -40.
     */
    private void checkAhRVOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mTouchRCView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        if (firstItem != -1) {
            mFirstPosition = firstItem;
            mFirstOffset = layoutManager.findViewByPosition(mFirstPosition).getLeft();
            for (AHRecyclerView view : mHRecyclerViews) {
                if (view == mTouchRCView) {
                    continue;
                }
                LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
                int position = lm.findFirstVisibleItemPosition();
                if (!(position != -1 && position == mFirstPosition && lm.findViewByPosition(position).getLeft() == mFirstOffset)) {
                    lm.scrollToPositionWithOffset(mFirstPosition, mFirstOffset);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACT_RESULT_CODE_CONTRASTGOADD && resultCode == Activity.RESULT_OK) {
            // 选车页回来
            SpecEntity specEntity = data.getParcelableExtra("specEntity");
            // A result without a spec changes nothing.
            if (specEntity == null) {
                return;
            }
            boolean isNeed = data.getBooleanExtra("needRefresh", false);
            boolean isReplaced = data.getBooleanExtra("isReplace", false); //判断是新添加的车型 还是 替换车型
            addSpecEnd(isNeed, isReplaced, specEntity);
            // Returning from the chooser does not start a page view on resume.
            isOpenRecordPV = false;
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // 登录回来
            boolean isHaveLogin = UserHelper.isLogin();
            if (isHaveLogin) {
                updateEditState(true);
            }
        } else {
            // Any other result lets the next resume start a page view.
            isOpenRecordPV = true;
        }
    }

    public void onSkinChangedFragment() {

    }

    /**
     * On rotation the page view starts again, edit is offered only in portrait, the top bar is
     * updated, every popup is dismissed and the row RecyclerViews are realigned after layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        beginSeriesConfigPV();

        updateEditVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

        updateNavConfigChange(newConfig);

        if (compareAdapter != null) {
            compareAdapter.dismissItemPop();
        }

        if (mContrastPopWindows != null) {
            mContrastPopWindows.dismiss();
        }

        if (mConditionFilterPopwindow != null) {
            mConditionFilterPopwindow.dismiss();
        }

        if (mAHRecyclerView != null) {
            mTouchRCView = mAHRecyclerView;
            mAHRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    checkAhRVOffset();
                }
            });
        }
    }

    /**
     * Only an OwnerContrastGoListActivity host gets its top bar switched for portrait or
     * landscape.
     */
    private void updateNavConfigChange(Configuration newConfig) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity instanceof OwnerContrastGoListActivity) {
            OwnerContrastGoListActivity goListActivity = ((OwnerContrastGoListActivity) activity);
            goListActivity.updateTopNavBar(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Releases the request, cancels the video request, shuts the copy executor and releases the
     * performance record. After shutdown the executor takes no new tasks, so no filter or backup
     * may be submitted after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestUtil.releaseRequest(mSpecCompareServant);

        VideoActivity.cancelRequest();

        mCopyDataExecutor.shutdown();

        // For performance monitor
        StartupRecordHelper.release(key);
    }

    // 对比车型新版询底价
    private boolean recordNewShowPV;
    // For 新版询底价PV
    private void recordNewAskPriceShowPV() {
        if (!recordNewShowPV) {
            String seriesid, specid, objid;
            if ("-1".equals(mFromType)) {
                seriesid = mSeriesId;
                specid = getContrastSpecIds();
                objid = mSeriesId;
                PVContrastGoUtil.pvSeriesSpecAskPriceShow("3|1412002|572|3285|203987|302209", seriesid, specid, objid, 0);
            } else {
                seriesid = getContrastSeriesIds();
                specid = getContrastSpecIds();
                objid = getContrastSpecIds();
                PVContrastGoUtil.pvSeriesSpecAskPriceShow("3|1412112|1197|11411|203703|301602", seriesid, specid, objid, 0);
            }

            recordNewShowPV = true;
        }
    }

    // For 新版询底价PV
    private void recordNewAskPriceClickPV(int i, SpecEntity specEntity) {
        int clickPosition;
        if (mPinnedItemIndex == -1) {
            clickPosition = i + 1;
        } else {
            if (mPinnedItemIndex == i) {
                clickPosition = 1;
            } else {
                clickPosition = i + 2;
            }
        }
        // Record PV
        String seriesid, specid, objid;
        seriesid = specEntity.getSeriesId() + "";
        specid = specEntity.getId() + "";
        if ("-1".equals(mFromType)) {
            objid = mSeriesId;
            PVContrastGoUtil.pvSeriesSpecAskPriceClick("3|1412002|572|3285|203987|302209", seriesid, specid, objid, 0, clickPosition);
        } else {
            objid = getContrastSpecIds();
            PVContrastGoUtil.pvSeriesSpecAskPriceClick("3|1412112|1197|11411|203703|301602", seriesid, specid, objid, 0, clickPosition);
        }
    }

    // For 筛选弹出PV
    private void recordFilterShowPV() {
        CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();
        UmsAnalytics.postEventWithShowParams("car_series_parameter_config_page_sx", carsContrastUmsParam);
    }

    // For 筛选复选框PV
    private void recordFilterClickPV() {
        CarsContrastUmsParam carsContrastUmsParam = buildFilterClickPVParams();
        UmsAnalytics.postEventWithParams("car_series_parameter_config_page_sx", carsContrastUmsParam);
    }

    /**
     * Builds one parameter per active condition. The name is the keyWord of the condition whose
     * index matches the key, and the value is the joined selected ids; key 0 with keyWord "gear"
     * and ids "a","b" gives gear = "a,b".
     */
    private CarsContrastUmsParam buildFilterClickPVParams() {
        CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();

        int index;
        List<String> idList;
        String ids;
        for (int i = 0; i < mSelectConditions.size(); i++) {
            index = mSelectConditions.keyAt(i);
            String keyWord = null;
            for (int j = 0; j < mConditionList.size(); j++) {
                if (index == mConditionList.get(j).index) {
                    keyWord = mConditionList.get(j).keyWord;
                    break;
                }
            }
            idList = mSelectConditions.get(index);
            ids = buildSelectIdsString(idList);
            carsContrastUmsParam.put(keyWord, ids);
        }

        return carsContrastUmsParam;
    }

    /**
     * Joins with commas and cuts the last one: ["a","b"] gives "a,b"; null or empty gives "".
     */
    private String buildSelectIdsString(List<String> ids) {
        StringBuilder s = new StringBuilder();

        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                s.append(ids.get(i)).append(",");
            }
        }
        if (s.length() > 0) {
            s.deleteCharAt(s.length() - 1);
        }

        return s.toString();
    }

    @SuppressWarnings("SameParameterValue")
    private CarsContrastUmsParam buildClickDefaultPVParams(String enfrom, String copa) {
        CarsContrastUmsParam carsContrastUmsParam = new CarsContrastUmsParam();
        carsContrastUmsParam.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        carsContrastUmsParam.put("enfrom", enfrom, 2);
        carsContrastUmsParam.put("copa", copa, 3);
        return carsContrastUmsParam;
    }

    /**
     * Reloads with specs from outside unless the ids already match. ",-1" is removed before
     * comparing, so "11,22,-1" matches a current "11,22" and nothing happens; an empty value on
     * either side always goes on to the list checks.
     */
    public void refresh(String ids, List<SpecEntity> specList, List<String> specIds) {
        if (TextUtils.isEmpty(mIds) || TextUtils.isEmpty(ids)
                || !ids.replace(",-1", "").equals(mIds)) {
            if (specList != null && !specList.isEmpty()) {
                if (specIds != null && !specIds.isEmpty()) {
                    mSpecList = specList;
                    mSpecIds = specIds;
                    if (mSpecIds.size() > 1) {
                        vBtnHideSame.setClickable(true);
                    }
                    // Looks up the pinned spec in the new id list; -1 if it is gone.
                    if (mPinnedItemIndex != -1) {
                        mPinnedItemIndex = mSpecIds.indexOf("" + mPinnedSpecId);
                    }

                    mIds = ids.replace(",-1", "");
                    reloadCompare();
                }
            }
        }
    }

    public String getCarConfigIds() {
        return mIds;
    }

    public void setHeaderCallBack(CarConfigListener carConfigListener) {
        mCarConfigListener = carConfigListener;
    }

    /**
     * Sends the current joined ids to the registered listener, if any.
     */
    private void postHeaderCallBack() {
        if (mCarConfigListener != null) {
            mCarConfigListener.refreshHeader(mIds);
        }
    }

    /**
     * Shows the footer spacer only when FloatPkUtils says the floating tab is shown for this page
     * type.
     */
    private void updateFooterSpace() {
        if (mFooterSpace != null) {
            if (FloatPkUtils.shouldShowFloatPkTab(isSevenContrast)) {
                mFooterSpace.setVisibility(View.VISIBLE);
            } else {
                mFooterSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Told when the section menu opens and closes.
     */
    private IOnPopStateChangeListener mIOnPopStateChangeListener;

    public void setIOnPopStateChangeListener(IOnPopStateChangeListener pull2RefreshRecyclerView) {
        mIOnPopStateChangeListener = pull2RefreshRecyclerView;
    }

    public interface IOnPopStateChangeListener {
        void onPopStateChange(boolean isShowing);
    }

    public void setSevenContrast(boolean sevenContrast) {
        isSevenContrast = sevenContrast;
    }


    /**
     * Called by the main adapter when the pinned section changes; the title shows the current
     * section.
     */
    @Override
    public void onchanged(String currentStr) {
        mHeader_config_ll.setText(currentStr);
    }

    /**
     * 停止计算每个Item高度任务
     */
    private void stopCalculateItemHeight() {
        if (disposeCalculateItemHeight != null && !disposeCalculateItemHeight.isDisposed()) {
            disposeCalculateItemHeight.dispose();
        }
        stopCalculateItemHeight = true;
    }

    /**
     * Builds the three static join points with their method signatures; they are passed to the
     * aspects as they are.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("OwnerContrastPageFragment.java", OwnerContrastPageFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 574);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 667);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment", "", "", "", "void"), 937);
    }

    /**
     * Inflates the page, turns off the base class page views and thread flag, lets the base class
     * show its error layout, and runs initViews, which starts loading.
     */
    static final View createViewAroundBody(OwnerContrastPageFragment layout, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint jp) {
        layout.mainView = inflater.inflate(R.layout.owner_contrast_model_fragment, null);
        layout.setPvEnabled(false);
        layout.openThread = false;
        layout.isShowErrorLayout = true;
        layout.initViews();
        return layout.mainView;
    }

    /**
     * 计算每个Item高度任务, 以备子View批量设置Item高度时使用
     */
    private void calculateAllItemHeight() {
        disposeCalculateItemHeight = Observable.just("calculateAllItemHeight")
                .subscribeOn(Schedulers.computation())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The stop flag is cleared only when this task starts, so a stop made
                        // before the start is undone by the start.
                        stopCalculateItemHeight = false;
                        doCalculateItemHeight();
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        specCompareMainAdapter.notifyDataSetChanged();
                        compareAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 计算每个对比项的高度
     */
    private void doCalculateItemHeight() {
        if (mItemHeightHelper != null) {
            mItemHeightHelper.tryInit(getActivity());
            for (Map.Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
                try {
                    for (CompareEntity entity : entry.getValue()) {
                        if (!stopCalculateItemHeight) {
                            mItemHeightHelper.makeCompareItemHeight(entity);
                        } else {
                            return;
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    //并发修改异常
                }
            }
        }
    }

    /**
     * 备份筛选需要使用到的 specList 和 compareMap
     */
    private void backupApiData() {
        mCopyDataExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 异步拷贝mSpecList和mCompareMap, 防止影响其他功能
                    long start = SystemClock.currentThreadTimeMillis();
                    mBackupApiDataComplete = false;
                    copySpecData(mSpecList, mSpecListCopy);
                    copyCompareData(mCompareMap, mCompareMapCopy, mSpecListCopy);
                    mBackupApiDataComplete = true;
                    LogUtil.d("backupApiData", "！！！！！！！备份API数据完成, 耗时：" + (SystemClock.currentThreadTimeMillis() - start));
                } catch (Exception e) {
                    LogUtil.e("backupApiData", "！！！！！！！备份API数据异常！！！！！！！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onCreateView切面的闭包, 执行实际的视图创建
     */
    private static class OnCreateViewClosure extends AroundClosure {
        OnCreateViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            return createViewAroundBody((OwnerContrastPageFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
        }
    }

}
