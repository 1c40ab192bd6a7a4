/*
 * Shows a tabbed car-spec comparison screen whose tabs come from a server response. A channel with
 * containertype 1 becomes a native OwnerContrastPageFragment, and the other channels become React
 * Native fragments built from their linkscheme. onCreate copies deep-link parameters into
 * mSpecidList and mSpecidStr, builds the views, then loadHeadData fetches a SevenContrastEntity.
 * The first valid response builds the titles, fragments and pager; every valid response rebuilds
 * the header spec strip. Adding, replacing or removing a spec changes mSpecidList, re-derives
 * mSpecidStr and sends named events to the RN side carrying the left and right spec ids of the
 * header pair. Layout, orientation and the floating PK tab follow the current tab's containertype
 * and the screen configuration.
 */
package com.calbedor.plugin.carscontrast.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.AHBaseShareDrawer;
import com.calbedor.ahshare.AHShareItemAdapter;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.reactnative.module.event.AHRNEventManger;
import com.calbedor.mainlib.business.reactnative.module.event.DispatcherBean;
import com.calbedor.mainlib.business.reactnative.module.event.IRNEventListener;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.bean.ShareEventEntity;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ShareInfoEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecShareBean;
import com.calbedor.plugin.carscontrast.rn.adapter.FragmentStatePagerAdapter;
import com.calbedor.plugin.carscontrast.rn.servant.SevenContrastEntity;
import com.calbedor.plugin.carscontrast.rn.servant.SevenContrastServant;
import com.calbedor.plugin.carscontrast.rn.util.CarConfigListener;
import com.calbedor.plugin.carscontrast.rn.util.CarContrastRNUtils;
import com.calbedor.plugin.carscontrast.rn.util.RNFragmentCreator;
import com.calbedor.plugin.carscontrast.rn.util.SevenContrastConst;
import com.calbedor.plugin.carscontrast.rn.util.SevenContrastUtils;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.ContrastHeadViewPresenter;
import com.calbedor.plugin.carscontrast.ui.adapter.navigation.OnItemHandlerListener;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrast.ui.fragment.sharegraph.LongGraphShareHandler;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.utils.FloatPkUtils;
import com.calbedor.plugin.carscontrast.utils.LocationHelperWrapper;
import com.calbedor.plugin.carscontrast.utils.PermissionUtil;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.ShareCommonUtil;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.pv.ShareType;
import com.calbedor.plugin.carscontrast.view.FloatPKWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks on the back and share buttons itself; both are wired in initView.
 */
public class CarContrastRNActivity extends BaseFragmentActivity implements SevenContrastConst,View.OnClickListener{
    public static final String TAG=CarContrastRNActivity.class.getSimpleName();
    private Activity mContext;
    private View mTitleBar;
    private FrameLayout mBottomFloatContainer;
    private FrameLayout mFLCarList;
    private AHViewPagerTabBar mTabBar;
    private AHViewPager mViewPager;
    private FragmentStatePagerAdapter mAdapter;
    private ImageView vNavigationShare;
    public OwnerContrastPageFragment mOwnerContrastPageFragment;
    private String mSpecidStr;
    private String mCarConfigIds;
    private int mPosition;
    private SevenContrastEntity mCurEntity;
    private SevenContrastEntity.ChannelEntity mCurChannelEntity;
    /**
     * typeid of the channel to select first. The "defaultindex" query parameter can override it.
     * If no channel carries this typeid, initTitles leaves mPosition at 0.
     */
    private int mTypeId = 6;
    private AHErrorLayout mErrorLayout;
    private String mFromType;
    /**
     * Both the add-spec picker and the choose-spec picker use this request code. onActivityResult
     * tells them apart only by the "isReplace" extra.
     */
    private static final int REQUEST_CODE_CONTRASTDETAIL_ADD = 10002;
    /**
     * Upper bound on mSpecidList size, checked in onClickAddSpec; the toast there names the same
     * limit.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Spec ids as strings, in display order. It is the source for mSpecidStr (comma-joined) and
     * for getSpecidArrayByList.
     */
    private ArrayList<String> mSpecidList = new ArrayList<>();

    private AHShareDrawer mShareDrawer;
    private LongGraphShareHandler mLongGraphShareHandler;
    private SpecShareBean mSpecShareBean;
    private DispatcherBean mDispatcherBean;
    private ContrastHeadViewPresenter mContrastHeadViewPresenter;
    /**
     * Stays true until the first valid response, so titles, fragments, pager and the page PV are
     * set up only once.
     */
    private boolean flag_init_frist = true;
    private SevenContrastServant mHomeContrastServant;
    /**
     * Header strip entries. createHeaderItem appends a trailing entry from
     * SevenContrastUtils.getHeaderEntityLastItem, so the list holds one more item than the server
     * spec list. onItemRemoved relies on this.
     */
    private ArrayList<SpecEntity> mContastSpecs = new ArrayList<>();
    private ArrayList<Fragment> mListFragments = new ArrayList<>();
    private ArrayList<String> mTitles=new ArrayList<>();
    /**
     * Order matters here. handleSchemeJump must run before initData because loadHeadData sends
     * mSpecidStr. initView must run before initData because initHeadView adds into mFLCarList and
     * loadHeadData uses mErrorLayout.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mContext = this;
        setContentView(R.layout.car_contrast_rn_layout);
        handleSchemeJump();
        updateStateBar(getResources().getConfiguration());
        setPvLabel("seven_poem_choice_contrast_page");
        initView();
        initData();
        registerListener();
    }

    /**
     * Listens for "BuyCarPK_RNLoad" from the modules "sevencontrast" and "index". When the
     * component that reports loading is the current RN tab (containertype 2), the tab-selected
     * event is sent again so that page receives the current left/right pair. Exceptions are
     * printed and swallowed, so a bad event does not propagate.
     */
    private void registerListener(){
        mDispatcherBean = new DispatcherBean();
        mDispatcherBean.eventListener = new IRNEventListener() {
            @Override
            public void onReceiveEvent(String eventName, Bundle bundle) {
                try {
                    String name = bundle.getString("BuyCarPK_NAME");
                    LogUtil.v(TAG, "BuyCarPK_OnScroll onReceiveEvent " + name);
                    if (!TextUtils.isEmpty(name)) {
                        // The name must match the current channel's componentname, so a load from
                        // a tab that is not showing triggers nothing.
                        if (mCurChannelEntity.containertype == 2 && name.equals(mCurChannelEntity.componentname)) {
                            sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        List<String> list = new ArrayList<>();
        list.add(getModuleName());
        list.add("index");
        mDispatcherBean.moduleNameList = list;
        // Unregistered in onDestroy with the same event name and DispatcherBean.
        AHRNEventManger.getInstance().registerMessage("BuyCarPK_RNLoad", mDispatcherBean);
    }

    /**
     * Looks up every view; wires retry actions, the share button and the back button; then creates
     * the floating PK tab over mBottomFloatContainer.
     */
    private void initView() {
        mShareDrawer = findViewById(R.id.car_overview_share_AHOptionUpdrawer);
        vNavigationShare = findViewById(R.id.iv_navigation_share);
        mTitleBar = findViewById(R.id.ll_tabbar);
        mTabBar = findViewById(R.id.tabbar);
        mBottomFloatContainer = findViewById(R.id.fl_bottom_float_container);
        mFLCarList = findViewById(R.id.fl_car_list);
        mViewPager = findViewById(R.id.viewpager);
        mErrorLayout = findViewById(R.id.seven_contrast_errorlayout);
        try {
            mTabBar.setStyle(1);
            mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
                @Override
                public void onFailStatusAction(View view) {
                    // A value of -1 means no failed load is waiting. Any other value is the status
                    // of the load that failed, so the retry repeats it and the matching RN event
                    // still fires after success.
                    if (mCurNetSaveStatus == -1) {
                        loadHeadData();
                    } else {
                        loadHeadData(mCurNetSaveStatus);
                    }
                }

                @Override
                public void onNoDataStatusAction(View view) {
                    loadHeadData();
                }
            });
            vNavigationShare.setOnClickListener(this);
            findViewById(R.id.iv_back).setOnClickListener(this);
        }catch (NullPointerException e){

        }
        // Created whether or not data has loaded; bindTabBar is called later in setViewData, once
        // the pager exists.
        initFloatPKTabView(mBottomFloatContainer);
    }

    private FloatPKWrapper mFloatPKWrapper;

    private void initFloatPKTabView(ViewGroup floatPkRootView) {
        // The callback flag chooses between the native fragment's own picker and the activity's
        // add-spec picker.
        mFloatPKWrapper = new FloatPKWrapper(this, floatPkRootView, new FloatPKWrapper.IOnClickFloatPKAdd() {
            @Override
            public void onClickFloatClick(boolean isCurrentFragment) {
                onClickFloatPKAdd(isCurrentFragment);
            }
        });
    }


    /**
     * mPvSeriesids and mPvSpecids are comma-joined non-zero ids filled by createHeaderItem and
     * reported in the page PV. pvid comes from the deep link.
     */
    private String mPvSeriesids;
    private String mPvSpecids;
    private String pvid;

    /**
     * Query parameters are copied back into the intent extras ("specids" as a list, "fromtype",
     * "seriesid") so later readers of the intent see them as extras. Without specids the list
     * stays empty.
     */
    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Only URIs with a host are parsed. Otherwise mSpecidStr stays null and the server request
        // goes out without spec ids.
        if (uri != null && uri.getHost() != null) {
            mSpecidStr = uri.getQueryParameter("specids");
            if (TextUtils.isEmpty(mSpecidStr)) {
                intent.putStringArrayListExtra("specids", mSpecidList);
            } else {
                // For example "101,202" becomes ["101","202"]. The list is replaced rather than
                // appended to.
                String[] ids_ = mSpecidStr.split(",");
                mSpecidList = new ArrayList<String>(Arrays.asList(ids_));
                intent.putStringArrayListExtra("specids", mSpecidList);
            }
            mFromType = uri.getQueryParameter("fromtype");
            intent.putExtra("fromtype", mFromType);
            intent.putExtra("seriesid", uri.getQueryParameter("seriesid"));

            if (!TextUtils.isEmpty(uri.getQueryParameter("defaultindex"))) {
                mTypeId = StringUtil.getInt(uri.getQueryParameter("defaultindex"), mTypeId);
            }
            pvid = uri.getQueryParameter("pvid");
        }
    }

    /**
     * -1 means no pending failed load; loadHeadData, showErrorLayout and a successful response
     * update it.
     */
    private int mCurNetSaveStatus = -1;
    private void initData() {
        initHeadView();
        loadHeadData();
    }

    /**
     * Called once, from the first valid setViewData, after mListFragments, mTitles and mPosition
     * are filled.
     */
    private void initViewPager() {
        mAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager(),mListFragments,mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setScanScroll(false);
        // mPosition was set by initTitles to the channel matching mTypeId.
        mViewPager.setCurrentItem(mPosition);
        mTabBar.setViewPager(mViewPager);
        mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG,"onPageSelected -> "+position);
                try {
                    if (mOwnerContrastPageFragment != null) {
                        mOwnerContrastPageFragment.updateEditState(false);
                    }
                    // The previous channel is kept to detect a move away from the native tab,
                    // whose spec set may differ from the header's.
                    SevenContrastEntity.ChannelEntity preChannelEntity = mCurChannelEntity;
                    // Skips re-selection of the same position and any call before data arrives.
                    // The analytics event below is still posted in those cases.
                    if (mPosition != position && mCurEntity != null) {
                        //页面更新
                        mCurChannelEntity = mCurEntity.mChannelList.get(position);
                        mBaseParams = buildSevenPoemChoiceContrastPage();
                        endCurrentDataBeginPv(mBaseParams);
                        // Native tab: hides the header strip and pushes the current ids into the
                        // fragment so edits made elsewhere appear. It then reads the fragment's
                        // ids back into mCarConfigIds, which refreshHeader compares against
                        // mSpecidStr.
                        if (mCurChannelEntity.containertype == 1) {
                            mFLCarList.setVisibility(View.GONE);
                            mOwnerContrastPageFragment.refresh(mSpecidStr, mContastSpecs, mSpecidList);
                            mCarConfigIds = mOwnerContrastPageFragment.getCarConfigIds();
                            updateNavTitleBar();
                            updateOrientation(true);
                        } else if(mCurChannelEntity.containertype==2){
                            updateOrientation(false);
                            // Coming from the native tab, refreshHeader may reload the data first.
                            // Coming from another tab, the RN page is told at once with the
                            // current header pair.
                            if (preChannelEntity != null && preChannelEntity.containertype == 1) {
                                refreshHeader();
                            } else {
                                sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
                            }
                            // The header strip is visible only on containertype 2, so the pager is
                            // pushed down 155dp there and 54dp on containertype 3.
                            mFLCarList.setVisibility(View.VISIBLE);
                            ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 155);
                        }else if(mCurChannelEntity.containertype==3){
                            updateOrientation(false);
                            mFLCarList.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(CarContrastRNActivity.this, 54);
                        }
                        // mPosition is updated only after the branch, so the comparison at the
                        // next selection uses the tab that was just handled.
                        CarContrastRNUtils.setSelectPosition(position);
                        mPosition = position;
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();

                }
                // pageid in this event is taken from mCurChannelEntity, so it reflects the new tab
                // only when the position changed.
                UmsAnalytics.postEventWithParams("car_spec_contrast_page_module",buildSevenPoemChoiceContrastPageModule(0,0,"0"));
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * On phones, the native tab allows user rotation and every other tab locks portrait. On pads
     * and foldables orientation is left alone; for the native tab only the pager's top margin is
     * reset to 54dp.
     */
    private void updateOrientation(boolean allowAuto) {
        if (allowAuto) {
            if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, 54);
            }
        } else {
            if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Example: if mSpecidStr is "1,2,3" and the native tab left mCarConfigIds at "1,3", the
     * loading layout is shown and mSpecidStr becomes "1,3". loadHeadData(2) then sends the
     * tab-selected event once the reload succeeds. If the strings are equal or either is empty,
     * the event is sent straight away.
     */
    private void refreshHeader() {
        LogUtil.v(TAG, "refreshHeader " + mSpecidStr + " - " + mCarConfigIds);
        if (!TextUtils.isEmpty(mSpecidStr) && !TextUtils.isEmpty(mCarConfigIds)) {
            if (!mCarConfigIds.equals(mSpecidStr)) {
                mErrorLayout.show();
                mErrorLayout.setErrorType(4);
                mSpecidStr = mCarConfigIds;
                loadHeadData(2);
                return;
            }
        }
        sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
    }

    /**
     * Builds the horizontal spec strip. Item removal, drag, add and choose go to
     * mOnItemHandlerListener; a tap that opens a spec only posts an analytics event.
     */
    private void initHeadView() {
        if (mFLCarList != null) {
            mContrastHeadViewPresenter = new ContrastHeadViewPresenter(this, mOnItemHandlerListener);
            View headview = mContrastHeadViewPresenter.getHeadView();
            mContrastHeadViewPresenter.setInvokeSpecMainListener(new ContrastHeadViewPresenter.OnItemInvokeSpecMainListener() {
                @Override
                public void setCallBack(SpecEntity entity) {
                    UmsAnalytics.postEventWithParams("car_spec_contrast_page_module", buildSevenPoemChoiceContrastPageModule(entity.getSeriesId(), entity.getId(), "0"));
                }
            });
            mFLCarList.addView(headview);
        }
    }


    private void loadHeadData() {
        loadHeadData(0);
    }

    /**
     * status records why data is loaded. 0 is a plain load, 1 follows a spec add or replace and
     * sends "BuyCarPK_OnAfterChangeSpec", and 2 follows a return from the native tab and sends
     * "BuyCarPK_OnTabPageDidSelected". When offline, the status is saved for retry and no request
     * is made.
     */
    private void loadHeadData(final int status) {
        if (!NetUtil.CheckNetState()) {
            mCurNetSaveStatus = status;
            mErrorLayout.show();
            mErrorLayout.setErrorType(1);
            return;
        }
        // One servant is kept and reused for every load, and released in onDestroy.
        if(mHomeContrastServant==null){
            mHomeContrastServant = new SevenContrastServant();
        }
        mHomeContrastServant.setParams(mSpecidStr, LocationHelperWrapper.getChoseCityId());
        mHomeContrastServant.getHostData(new ResponseListener<SevenContrastEntity>() {
            @Override
            public void onReceiveData(SevenContrastEntity data, EDataFrom eDataFrom, Object o) {
                mCurEntity = data;
                // The pending status is cleared before setViewData, which saves it again through
                // showErrorLayout if the response has no channels or specs.
                mCurNetSaveStatus = -1;
                setViewData(data, status);
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                showErrorLayout(status);
            }
        });
    }

    /**
     * Network failures and empty responses show the same error type. The status is kept so the
     * retry button repeats the same kind of load.
     */
    private void showErrorLayout(int status) {
        mErrorLayout.show();
        mCurNetSaveStatus = status;
        mErrorLayout.setErrorType(1);
    }

    /**
     * Creates one fragment per channel. A containertype 1 channel gets the native fragment. Any
     * other channel gets an RN fragment only when its linkscheme is non-empty; otherwise it is
     * skipped. If several channels have containertype 1, the field keeps the last one.
     */
    private void initFragment(SevenContrastEntity data) {
        for (int i = 0; i < data.mChannelList.size(); i++) {
            SevenContrastEntity.ChannelEntity channelEntity = data.mChannelList.get(i);
            if (channelEntity.containertype == 1) {
                mOwnerContrastPageFragment = new OwnerContrastPageFragment();
                mOwnerContrastPageFragment.setSevenContrast(true);
                mOwnerContrastPageFragment.setHeaderCallBack(new CarConfigListener() {
                    @Override
                    public void refreshHeader(String result) {
                        // Stores the native fragment's current id string and re-evaluates the
                        // floating tab, since the spec count may have changed.
                        mCarConfigIds=result;
                        tryShowFloatPkTab(getResources().getConfiguration());
                        LogUtil.v(TAG, "setHeaderCallBack " + mSpecidStr + " - " + mCarConfigIds);
                    }
                });
                mOwnerContrastPageFragment.setIOnPopStateChangeListener(mIOnPopStateChangeListener);
                mListFragments.add(mOwnerContrastPageFragment);
            } else if(!TextUtils.isEmpty(channelEntity.linkscheme)){
                mListFragments.add(RNFragmentCreator.createRNFragment(channelEntity.linkscheme,data,getSpecidArrayByList()));
            }
        }
    }

    /**
     * Collects tab names and picks the start position. The last channel whose typeid equals
     * mTypeId wins. Called only on the first valid response.
     */
    private void initTitles(SevenContrastEntity data) {
        for (int i = 0; i < data.mChannelList.size(); i++) {
            mTitles.add(data.mChannelList.get(i).name);
            if (data.mChannelList.get(i).typeid == mTypeId) {
                mPosition = i;
            }
        }
        mCurChannelEntity = data.mChannelList.get(mPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_navigation_share:
                if (mOwnerContrastPageFragment != null) {
                    mOwnerContrastPageFragment.updateEditState(false);
                }

                // Created on first share and released in onDestroy.
                if (mLongGraphShareHandler == null) {
                    mLongGraphShareHandler = new LongGraphShareHandler(mContext);
                }
                // Ids of the tab being shown. When empty, the share button does nothing.
                final String specids = getSpecids();
                if (!TextUtils.isEmpty(specids)) {
                    // A cached bean is reused only when its key equals the current id string. For
                    // example, sharing "101,202" twice in a row makes only one request.
                    if (mSpecShareBean != null && mSpecShareBean.getKey().equals(specids)) {
                        share(mSpecShareBean);
                    } else {
                        mLongGraphShareHandler.loadShareBean(specids, new ResponseListener<SpecShareBean>() {
                            @Override
                            public void onReceiveData(final SpecShareBean specShareBean, EDataFrom eDataFrom, Object o) {
                                // The result is cached and shared only when the activity is still
                                // alive and the response has spec infos; otherwise nothing happens
                                // and no toast is shown.
                                if (specShareBean != null && !isFinishing() && !CollectionUtils.isEmpty(specShareBean.getSpecInfos())) {
                                    mSpecShareBean = specShareBean;
                                    mSpecShareBean.setKey(specids);
                                    share(specShareBean);
                                }
                            }

                            @Override
                            public void onFailure(AHError ahError, Object o) {
                                super.onFailure(ahError, o);
                                AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * The native tab reads the fragment's list; every other tab copies the header list, trailing
     * entry included. Entries with id -1 are skipped. For example ids [101, 202, -1] give
     * "101,202". A null list or no current channel gives "".
     */
    private String getSpecids() {
        if (mCurChannelEntity == null) {
            return "";
        }
        List<SpecEntity> data = new ArrayList<>();
        if (mCurChannelEntity.containertype == 1) {
            data = mOwnerContrastPageFragment.getCurrentSpecList();
        } else {//RN
            data.addAll(mContastSpecs);
        }

        StringBuilder s = new StringBuilder();
        if (data != null) {
            for (SpecEntity specEntity : data) {
                if (specEntity.getId() != -1)
                    s.append(specEntity.getId()).append(",");
            }
        }
        if (s.length() > 0) {
            s.deleteCharAt(s.length() - 1);
        }
        return s.toString();
    }

    /**
     * Joins every series id without filtering or removing duplicates. For example series [10, 10,
     * 20] give "10,10,20".
     */
    private String getSeriesids(List<SpecEntity> data) {
        StringBuilder s = new StringBuilder();
        if (data != null) {
            for (SpecEntity specEntity : data) {
                s.append(specEntity.getSeriesId()).append(",");
            }
        }
        if (s.length() > 0) {
            s.deleteCharAt(s.length() - 1);
        }
        return s.toString();
    }

    /**
     * Checks the network, fills the share info with content type "112", records a click PV and
     * opens the share drawer. Only the WeChat-friends platform is intercepted: it records a
     * selected PV, asks for storage permission, then lets the long-graph handler share. If that
     * throws, it falls back to a plain WeChat-friends share.
     */
    private void share(final SpecShareBean specShareBean) {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(this, R.string.network_error_info, Toast.LENGTH_SHORT).show();
            return;
        }
        ShareInfoEntity shareInfoEntity = specShareBean.getShareInfo();
        // The share target URL is taken from the bean's path.
        shareInfoEntity.intentUrl = shareInfoEntity.path;
        shareInfoEntity.contentType = "112";
        final ShareEventEntity shareEventEntity = ShareCommonUtil.getRecordShareClickPV(112, 0, getSeriesids(specShareBean.getSpecInfos()), getSpecids());
        ShareCommonUtil.recordShareClickPV(shareEventEntity);
        ShareCommonUtil.shareThrid(mContext, mShareDrawer, shareInfoEntity, shareEventEntity, new AHShareItemAdapter.ItemClickInterceptor() {
            @Override
            public boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int pos) {
                // Returning true routes this platform to doInterceptShare; every other platform
                // uses the drawer's default share.
                if (platform == AHBaseShareDrawer.SharePlatform.Wechatfriends) {
                    return true;
                }
                return false;
            }

            @Override
            public void doInterceptShare(final AHBaseShare share,
                                         final ShareInfoBean shareInfo,
                                         final AHBaseShareDrawer.SharePlatform platform) {
                shareEventEntity.sharetype = ShareType.WECHATFRIENDS.value();
                ShareCommonUtil.recordShareSelectedPV(shareEventEntity);
                PermissionUtil.requestPermission(CarContrastRNActivity.this.mContext, "是否打开存储权限？即可轻松将图片分享到朋友圈。", new PermissionUtil.IPermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissionList) {
                        try {
                            mLongGraphShareHandler.handleInterceptShareFriends(share, shareInfo, specShareBean);
                        } catch (Exception e) {
                            share.shareToWechatFriends(shareInfo);
                            e.printStackTrace();
                        }
                    }
                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareDrawer != null) {
            mShareDrawer.onActivityResult(mContext, requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE_CONTRASTDETAIL_ADD && resultCode == RESULT_OK) {
            SpecEntity specentity = data.getParcelableExtra("specEntity");
            if (specentity != null) {
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                boolean isReplace = data.getBooleanExtra("isReplace", false);
                addSpecEnd(needRefresh, isReplace, specentity.getId() + "");
            }
        }
    }

    private String lastSpecId;
    /**
     * With isReplace, the entry equal to lastSpecId (set by onChoiceSpec) is overwritten in place;
     * if it is not found, the list is unchanged. Otherwise the id is appended. For example
     * ["1","2"] with lastSpecId "2" and new id "5" becomes ["1","5"], and mSpecidStr becomes
     * "1,5". needRefresh shows the loading layout and reloads with status 1.
     */
    public void addSpecEnd(boolean needRefresh, boolean isReplace, String specids) {
        if (mSpecidList != null) {
            if (isReplace) {
                int position = mSpecidList.indexOf(lastSpecId);
                if (position != -1) {
                    mSpecidList.set(position, specids);
                }
            } else {
                mSpecidList.add(specids);
            }
        }

        initSpecIdsBySpecidList();
        if (needRefresh) {
            mErrorLayout.setErrorType(4);
            mErrorLayout.show();
            loadHeadData(1);
        }
    }



    /**
     * Hides the floating PK tab while the native fragment's popup is shown, and re-checks it when
     * the popup closes.
     */
    private OwnerContrastPageFragment.IOnPopStateChangeListener mIOnPopStateChangeListener=new OwnerContrastPageFragment.IOnPopStateChangeListener() {
        @Override
        public void onPopStateChange(boolean isShow) {
            updateFloatPKTab(isShow,mContext.getResources().getConfiguration());
        }
    };

    private void updateFloatPKTab(boolean isPopShow, Configuration configuration) {
        if (mFloatPKWrapper != null) {
            if (isPopShow) {
                mFloatPKWrapper.hide();
            } else {
                tryShowFloatPkTab(configuration);
            }
        }
    }

    /**
     * Shows the tab only when FloatPkUtils allows it and the screen is portrait or the device is a
     * pad or foldable. On a phone in landscape it is hidden.
     */
    private void tryShowFloatPkTab(Configuration configuration) {
        if (mFloatPKWrapper != null) {
            if (FloatPkUtils.shouldShowFloatPkTab(true)) {
                if (configuration.orientation==Configuration.ORIENTATION_PORTRAIT || AHPadAdaptUtil.isPad(mContext) || AHPadAdaptUtil.isFoldable(mContext)) {
                    mFloatPKWrapper.show();
                } else {
                    mFloatPKWrapper.hide();
                }
            } else {
                mFloatPKWrapper.hide();
            }
        }
    }

    /**
     * isCurrentFragment routes to the native fragment's own picker; otherwise the activity's
     * add-spec picker opens.
     */
    private void onClickFloatPKAdd(boolean isCurrentFragment) {
        if (isCurrentFragment) {
            if (mOwnerContrastPageFragment != null) {
                mOwnerContrastPageFragment.startSelectActivity();
            }
        } else {
            onClickAddSpec();
        }
    }


    /**
     * The limit is checked on mSpecidList, not on mContastSpecs, which carries the extra trailing
     * entry.
     */
    private void onClickAddSpec() {
        if (mSpecidList.size() < MAX_COUNT) {
                SchemaInvokeUtil.invokeAddSpecActivity(mContext, mContastSpecs, REQUEST_CODE_CONTRASTDETAIL_ADD);
            //new car_spec_contrast_page_module 七首诗-车型PK页 模块点击
            UmsAnalytics.postEventWithParams("car_spec_contrast_page_module", buildSevenPoemChoiceContrastPageModule(0,0,"-2"));

        } else {
            AHCustomToast.makeText(mContext, "抱歉，最多支持添加 9 款车型", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives events from the header strip and keeps mSpecidList, mSpecidStr, mContastSpecs and
     * the RN side in step.
     */
    private OnItemHandlerListener<SpecEntity> mOnItemHandlerListener=new OnItemHandlerListener<SpecEntity>() {
        @Override
        public void onItemRemoved(int adapterPosition, SpecEntity item) {
            // Removes by the id's string form, so it must match how ids were stored in
            // mSpecidList.
            mSpecidList.remove(String.valueOf(item.getId()));
            initSpecIdsBySpecidList();
            // Because of the trailing entry, size()-2 is the last real spec. For example with 3
            // specs plus the trailing entry (size 4), removing index 2 scrolls to index 1 so a
            // left/right pair stays on screen.
            if (adapterPosition == mContastSpecs.size() - 2) {
                mContastSpecs.remove(item);
                mContrastHeadViewPresenter.scrollToPosition(adapterPosition-1);
            } else {
                mContastSpecs.remove(item);
                mContrastHeadViewPresenter.setCurrentIndicator();
            }
            // Sent after both lists are updated, so the left/right pair in the event already
            // reflects the removal.
            sendMessageToRN("BuyCarPK_OnAfterDeleteSpec", mCurChannelEntity.componentname, item.getId());
            tryShowFloatPkTab(getResources().getConfiguration());
            //new car_spec_contrast_page_module 七首诗-车型PK页 模块点击
            UmsAnalytics.postEventWithParams("car_spec_contrast_page_module",buildSevenPoemChoiceContrastPageModule(item.getSeriesId(),item.getId(),"-1"));
        }

        @Override
        public void onItemDraged(int adapterPosition, SpecEntity moveSpecEntity, SpecEntity targetItem) {
            LogUtil.d(TAG, "onItemDraged position " + adapterPosition + " left " + moveSpecEntity.getId() + " right " + targetItem.getId());
            // Built by hand rather than through sendMessageToRN, so this event carries only the
            // two moved ids and no specIdArr.
            Bundle map = new Bundle();
            map.putString("componentName", mCurChannelEntity.componentname);
            map.putInt("specIdLeft", moveSpecEntity.getId());
            map.putInt("specIdRight", targetItem.getId());
            AHRNEventManger.getInstance().sendMessage("BuyCarPK_OnAfterMoveSpec", getModuleName(), map);
        }

        @Override
        public void onAddSpecHead() {
            onClickAddSpec();
        }

        @Override
        public void onChoiceSpec(int seriesId, int specId) {
            // Remembered so a later picker result with isReplace can find the entry to overwrite.
            lastSpecId = String.valueOf(specId);
            //new car_spec_contrast_page_module 七首诗-车型PK页 模块点击
            UmsAnalytics.postEventWithParams("car_spec_contrast_page_module",buildSevenPoemChoiceContrastPageModule(seriesId,specId,"2"));
            SchemaInvokeUtil.invokeChoiceSpecActivity(CarContrastRNActivity.this, seriesId, specId, mSpecidList, REQUEST_CODE_CONTRASTDETAIL_ADD);
        }

        @Override
        public void onHeadList(List<SpecEntity> list) {
            // Replaced in place rather than reassigned, because the same list object is handed to
            // the presenter and the pickers.
            mContastSpecs.clear();
            mContastSpecs.addAll(list);
        }
    };

    /**
     * Example: ["1","5"] gives "1,5". When the list is empty, mSpecidStr keeps its previous value.
     */
    private void initSpecIdsBySpecidList() {
        StringBuilder sb = new StringBuilder();
        if (mSpecidList != null && mSpecidList.size() > 0) {
            for (String item : mSpecidList) {
                sb.append(item).append(",");
            }
            mSpecidStr = sb.toString();
            mSpecidStr = mSpecidStr.substring(0, mSpecidStr.length() - 1);
        }
        LogUtil.v(TAG, "initSpecIdsBySpecidList " + mSpecidStr);
    }



    /**
     * A response without channels or specs is treated as a failure. Otherwise the header is
     * rebuilt every time, the pager is built only on the first pass, and the status decides which
     * RN event follows.
     */
    public void setViewData(SevenContrastEntity entity, int status) {
        if (entity == null || entity.mChannelList == null || entity.mChannelList.isEmpty()
                || entity.mSpecList == null || entity.mSpecList.isEmpty()) {
            showErrorLayout(status);
        } else {
            createHeaderItem(entity);
            if (flag_init_frist) {
                flag_init_frist = false;
                isViewCreated=true;
                mTabBar.setVisibility(View.VISIBLE);
                initTitles(entity);
                initFragment(entity);
                initViewPager();
                // Must run after initViewPager, because it binds to the pager and the start
                // position.
                mFloatPKWrapper.bindTabBar(mTabBar, mViewPager, entity.mChannelList, mPosition);
                mBaseParams = buildSevenPoemChoiceContrastPage();
                // The page PV starts only after initTitles has set mCurChannelEntity; before that
                // the params would be null.
                beginPv(mBaseParams);
                setCurrentType(entity);
            }
            // The error or loading layout is dismissed 500ms later rather than at once.
            mErrorLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mErrorLayout.dismiss();
                }
            }, 500);
            mContrastHeadViewPresenter.initData(mContastSpecs);
            mContrastHeadViewPresenter.setCurrentIndicator();
            // Status 1 follows a spec change and status 2 follows a return from the native tab;
            // status 0 sends no event.
            if(status==1){
                sendMessageToRN("BuyCarPK_OnAfterChangeSpec", mCurChannelEntity.componentname, 0);
            }else if (status == 2) {
                sendMessageToRN("BuyCarPK_OnTabPageDidSelected", mCurChannelEntity.componentname, 0);
            }
            tryShowFloatPkTab(getResources().getConfiguration());
        }
    }

    /**
     * Applies the start tab's layout the same way onPageSelected does, but without refreshing the
     * native fragment.
     */
    private void setCurrentType(SevenContrastEntity entity) {
        SevenContrastEntity.ChannelEntity channelEntity = entity.mChannelList.get(mPosition);
        if (channelEntity != null) {
            LogUtil.d(TAG, "setViewData type " + channelEntity.containertype);
            //根据获取的数据是车型还是其他Tab类型进行布局的适配
            if (channelEntity.containertype == 1) {
                mFLCarList.setVisibility(View.GONE);
                updateNavTitleBar();
                updateOrientation(true);
            } else if (channelEntity.containertype == 2) {
                updateOrientation(false);
                mFLCarList.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, 155);
            }else if (channelEntity.containertype == 3) {
                updateOrientation(false);
                mFLCarList.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, 54);
            }
        }
    }

    /**
     * Copies every server spec into mContastSpecs, then appends the trailing entry. The PV id
     * strings skip zero ids. For example specs (101, series 10) and (0, series 0) give specids
     * "101" and seriesids "10".
     */
    private void createHeaderItem(SevenContrastEntity entity) {
        mContastSpecs.clear();
        String specids = "";
        String seriesids = "";
        for (int i = 0; i < entity.mSpecList.size(); i++) {
            SpecEntity specEntity = entity.mSpecList.get(i);
            mContastSpecs.add(specEntity);
            if (specEntity.getId() != 0) {
                if (TextUtils.isEmpty(specids)) {
                    specids = String.valueOf(specEntity.getId());
                } else {
                    specids = specids + "," + String.valueOf(specEntity.getId());
                }
            }
            if (specEntity.getSeriesId() != 0) {
                if (TextUtils.isEmpty(seriesids)) {
                    seriesids = String.valueOf(specEntity.getSeriesId());
                } else {
                    seriesids = seriesids + "," + String.valueOf(specEntity.getSeriesId());
                }
            }
        }
        mPvSeriesids = seriesids;
        mPvSpecids = specids;
        LogUtil.d(TAG, "mPvSeriesids = " + seriesids + " mPvSpecids = " + mPvSpecids);
        mContastSpecs.add(SevenContrastUtils.getHeaderEntityLastItem());
    }

    public void onSkinChangedFragmentActivity() {}

    /**
     * Returns the header entries at the presenter's current position and the next one. It returns
     * null when there is no next entry in the adapter data or when any exception is thrown.
     */
    public SpecEntity[] getCurEntity() {
        try {
            ContrastHeadViewPresenter presenter = mContrastHeadViewPresenter;
            int currentPosition = presenter.getCurrentPosition();
            int result = currentPosition + 1;
            if (result < presenter.getAdapter().getDatas().size()) {
                SpecEntity left = mContastSpecs.get(currentPosition);
                SpecEntity right = mContastSpecs.get(currentPosition + 1);
                return new SpecEntity[]{left, right};
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Sends componentName, the left and right ids, all ids from mSpecidList and the deleted id,
     * where 0 means none. When there is no left/right pair the event is dropped without notice.
     */
    private void sendMessageToRN(String type, String componentName, int delete) {
        Bundle bundle = new Bundle();
        bundle.putString("componentName", componentName);
        SpecEntity[] entities = getCurEntity();
        if (entities != null && entities[0] != null && entities[1] != null) {
            bundle.putInt("specIdLeft", entities[0].getId());
            bundle.putInt("specIdRight", entities[1].getId());
            bundle.putIntArray("specIdArr", getSpecidArrayByList());
            bundle.putInt("specIdDeleted", delete);

            LogUtil.i(CarContrastRNActivity.TAG, "sendMessageToRN event = " + type + " name " + componentName +
                    " left " + entities[0].getId() + " right " + entities[1].getId() + " delete " + delete + " all " + mSpecidStr);
            AHRNEventManger.getInstance().sendMessage(type, getModuleName(), bundle);
        }
    }


    /**
     * The same name is used to register for RN load events and to address every outgoing message.
     */
    @NonNull
    String getModuleName() {
        return "sevencontrast";
    }


    /**
     * Entries that fail to parse are printed and left as 0. For example ["1","x"] gives [1, 0].
     */
    public int[] getSpecidArrayByList() {
        int[] specIds = new int[mSpecidList.size()];
        for (int i = 0; i < mSpecidList.size(); i++) {
            try {
                specIds[i] = Integer.valueOf(mSpecidList.get(i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return specIds;
    }


    @Override
    protected void onDestroy() {
        // Resets the selected position kept in CarContrastRNUtils, which onPageSelected sets.
        CarContrastRNUtils.setSelectPosition(0);
        try {
            // Unregisters with the same event name and bean used in registerListener.
            AHRNEventManger.getInstance().unRegisterMessage("BuyCarPK_RNLoad", mDispatcherBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        RequestUtil.releaseRequest(mHomeContrastServant);
        if (mLongGraphShareHandler != null) {
            mLongGraphShareHandler.onDestroy();
            mLongGraphShareHandler = null;
        }
    }

    @Override
    public void onResume() {
        // Stays null until data has loaded, because buildSevenPoemChoiceContrastPage returns null
        // without a current channel.
        mBaseParams=buildSevenPoemChoiceContrastPage();
        super.onResume();
        if (mShareDrawer != null) {
            mShareDrawer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShareDrawer != null) {
            mShareDrawer.onPause();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDrawer != null) {
            mShareDrawer.onNewIntent(intent);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        if(mOwnerContrastPageFragment!=null){
            mOwnerContrastPageFragment.buildHeaderItems();
        }
        updateNavTitleBar();
        updateStateBar(newConfig);
        if(mContrastHeadViewPresenter!=null&&mContrastHeadViewPresenter.getAdapter()!=null){
            mContrastHeadViewPresenter.getAdapter().mItemCradWidth=0;
            mContrastHeadViewPresenter.getAdapter().mItemCradHeight=0;
            mContrastHeadViewPresenter.getAdapter().notifyDataSetChanged();
            Handler handler=new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mContrastHeadViewPresenter.moveToPosition(mContrastHeadViewPresenter.getList(),mContrastHeadViewPresenter.getCurrentPosition());
                }
            });
        }
        // Only phones re-check the floating tab, because pads and foldables do not change its rule
        // on rotation.
        if (!AHPadAdaptUtil.isPad(this)&&!AHPadAdaptUtil.isFoldable(this)) {
            tryShowFloatPkTab(newConfig);
        }
    }

    /**
     * True in landscape.
     */
    public boolean isFloatBallBlackPage() {
        return ScreenUtils.isLandscape(mContext);
    }


    /**
     * On phones, portrait shows the title bar and places the pager below the navigation height;
     * landscape hides the bar and sets the margin to 0. Pads and foldables are left unchanged.
     */
    private void updateNavTitleBar() {
        if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
            if (ScreenUtils.isPortrait(mContext)) {
                mTitleBar.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = (int) getResources().getDimension(R.dimen.one_level_navigation_hight);
            } else {
                mTitleBar.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(this, 0);
            }
        }
    }

    /**
     * Phones go fullscreen in landscape and leave fullscreen in portrait. Other orientation values
     * and tablet-class devices are ignored.
     */
    private void updateStateBar(Configuration newConfig) {
        if (!AHPadAdaptUtil.isPad(this) && !AHPadAdaptUtil.isFoldable(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
    /**
     * typeid values passed here by the callers are "0" for tab selection and opening a spec, "-2"
     * for add, "-1" for removal and "2" for choosing a replacement. pageid falls back to "0"
     * before any channel is set.
     */
    public CarsContrastUmsParam buildSevenPoemChoiceContrastPageModule(int seriesid,int specid,String typeid){
        CarsContrastUmsParam param=new CarsContrastUmsParam();
        param.put("typeid", typeid, 1);
        param.put("pageid",mCurChannelEntity!=null?String.valueOf(mCurChannelEntity.typeid):"0", 2);
        param.put("seriesid", String.valueOf(seriesid), 3);
        param.put("specid", String.valueOf(specid), 4);
        return param;
    }
    /**
     * Returns null without a current channel. fromtype "200" is reported as "10", "300" as "11",
     * and any other value passes through unchanged. pvid is added only when the deep link supplied
     * one.
     */
    private CarsContrastUmsParam buildSevenPoemChoiceContrastPage(){
        if (mCurChannelEntity==null){
            return null;
        }
        CarsContrastUmsParam param=new CarsContrastUmsParam();
        String fromType = mFromType;
        if ("200".equals(mFromType)) {
            fromType = "10";
        } else if ("300".equals(mFromType)) {
            fromType = "11";
        }
        param.put("sourceid", fromType, 1);
        param.put("seriesid", mPvSeriesids, 2); //获取本页面所对比的车型
        param.put("typeid",mCurChannelEntity!=null?String.valueOf(mCurChannelEntity.typeid):"0", 3);
        if (!TextUtils.isEmpty(pvid)) {
            param.put("pvid", pvid, 4);
        }
        param.put("specid", mPvSpecids, 5);
        return param;
    }
}
