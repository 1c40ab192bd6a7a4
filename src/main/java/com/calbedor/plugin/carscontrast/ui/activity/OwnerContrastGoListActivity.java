/*
 * Shows a car series' comparison channels as swipeable tabs, with one fragment per channel fetched
 * from the server. onCreate first lets onNewIntent copy a deep link's query into intent extras,
 * then reads those extras and requests the channel list. initTabView builds a fragment for each
 * channel, drops channels it cannot build so the channel list and fragment list stay aligned by
 * position, and reopens the last chosen tab. Page selection and orientation switch the title bar
 * between summary and config modes, which sets the filter button's visibility and the allowed
 * screen orientation. The config fragment is kept in a public field so filter, edit and back-key
 * actions can be forwarded to it.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrast.rn.adapter.FragmentStatePagerAdapter;
import com.calbedor.plugin.carscontrast.rn.util.RNFragmentCreator;
import com.calbedor.plugin.carscontrast.servant.ConfigChannelServant;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrast.utils.FragmentFactoryUtil;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class OwnerContrastGoListActivity extends BaseFragmentActivity {

    /**
     * Host that buildSchemeFragment accepts for web channels; only the custombrowser path under it
     * yields a fragment.
     */
    public static final String KEY_CAR_HOST = "car";

    /**
     * Host that handleSchemeJump requires, together with KEY_CONTRAST_DETAIL_PATH, before it
     * copies the link's ids and flags into extras.
     */
    public static final String KEY_CONTRAST_HOST = "carcompare";

    /**
     * Channels with this host are handed whole, scheme string included, to RNFragmentCreator.
     */
    public static final String KEY_CAR_RN_HOST = "rninsidebrowser";

    public static final String KEY_CONTRAST_DETAIL_PATH = "/paramcontrast";

    public static final String KEY_CUSTOMBROWSER_PATH = "/custombrowser";
    /*综述*/
    public static final int COMPREHENSIVE = 4;
    /*配置*/
    public static final int CONFIG = 5;

    /**
     * Channel type whose selection records a page-view event in tryRecordCarBYPv.
     */
    public static final int MAINTENANCE = 7;

    private AHViewPager vViewPager;
    private TextView tvNavRight;
    private AHErrorLayout vErrorLayout;
    private View vBack, vNavLayout;
    private AHViewPagerTabBar vMainTabBar;
    /**
     * Set from the showsummary extra; when false, initTabView always opens on the config tab,
     * whatever type was stored.
     */
    private boolean isShowSummary;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * After initTabView this is the entity's own list, pruned so that position i matches
     * mFragments and mTitles at i; the page listener indexes it by pager position.
     */
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;
    /**
     * Reassigned each time buildSchemeFragment builds a CONFIG channel and null until then, so
     * every use checks for null first.
     */
    public OwnerContrastPageFragment mOwnerContrastPageFragment;
    private ConfigChannelServant configChannelServant;
    private static String TAG = OwnerContrastGoListActivity.class.getSimpleName();
    /**
     * The stored value is a channel type (COMPREHENSIVE or CONFIG), not a pager position.
     */
    private static final String LAST_SELECT_INDEX_KEY = "series_config_last_select_index";
    public static final String TITLE_SUMMARY = "综述";
    private String mSeriesId;
    /**
     * Pager position to open; starts at 0 and keeps its old value when the computed position is
     * out of range.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is not passed to the base class, so no saved fragment state is handed on and
        // tabs are rebuilt from the channel request.
        super.onCreate(null);
        setContentView(R.layout.owner_contrast_activity);
        updateStateBar(getResources().getConfiguration());
        // Must run before showsummary is read below and before loadChannelData reads seriesid,
        // because a deep link's query is written into those extras here.
        onNewIntent(getIntent());
        int showSummary = getIntent().getIntExtra("showsummary", 0);
        isShowSummary = showSummary == 1;
        // Views are bound before listeners are set and before the request callbacks touch the
        // error layout.
        initViews();
        setListener();
        loadChannelData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configChannelServant != null) {
            // Releases the channel request so its callbacks do not reach this destroyed activity's
            // views.
            RequestUtil.releaseRequest(configChannelServant);
        }
    }

    /**
     * Reads seriesid each time, so the error layout's retry action can call this again; one
     * servant is reused across retries.
     */
    private void loadChannelData() {
        mSeriesId = getIntent().getStringExtra("seriesid");
        if (configChannelServant == null) {
            configChannelServant = new ConfigChannelServant();
        }
        configChannelServant.getChannel(mSeriesId, isShowSummary, new ResponseListener() {
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                vErrorLayout.setErrorType(1);
                vErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart(Object tag) {
                // The error type is changed only while the activity is live, but the layout is
                // shown in either case.
                if (!isFinishing()) {
                    vErrorLayout.setErrorType(4);
                }
                vErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveData(Object data, EDataFrom from, Object tag) {
                if (!isFinishing()) {
                    // With null data the type changes to 3 while the layout stays visible from
                    // onStart.
                    if (data != null) {
                        vErrorLayout.setVisibility(View.GONE);
                        initTabView((ConfigChannelEntity) data);
                    } else {
                        vErrorLayout.setErrorType(3);
                    }
                }
            }
        });
    }

    /**
     * An empty or missing channel list takes the else branch and shows error type 1 instead of
     * tabs.
     */
    private void initTabView(ConfigChannelEntity data) {
        if (data != null && data.getSeriesconfigchannel() != null && data.getSeriesconfigchannel().size() != 0) {
            // Fallback position when no built channel matches the wanted type; with a single built
            // tab, 1 is out of range and index is left unchanged.
            int lastSelectedIndex = 1;
            // Stored channel type to reopen, defaulting to CONFIG when nothing was saved.
            int lastSelectedIndex2 = CarsContrastSpHelper.getInt(LAST_SELECT_INDEX_KEY, CONFIG);
            mChannelList = data.getSeriesconfigchannel();
            //不显示综述的话默认定位配置
            if (!isShowSummary) {
                lastSelectedIndex2 = CONFIG;
            }
            mFragments.clear();
            mTitles.clear();
            // An explicit iterator is used so channels can be removed while looping.
            for (Iterator<ConfigChannelEntity.ChannelItem> iterator = mChannelList.iterator(); iterator.hasNext(); ) {
                ConfigChannelEntity.ChannelItem channelItem = iterator.next();
                Fragment fragment = buildSchemeFragment(channelItem);
                if (fragment != null) {
                    mFragments.add(fragment);
                    mTitles.add(channelItem.name);
                    //跳转到指定的 tab
                    if (channelItem.type == lastSelectedIndex2) {
                        // Position of the matching fragment among the built ones; e.g. types [4,
                        // 5, 7] with stored type 5 give position 1. A later match of the same type
                        // overwrites an earlier one.
                        lastSelectedIndex = mFragments.size() - 1;
                    }
                } else {
                    // Dropping unbuildable channels keeps mChannelList positions equal to pager
                    // positions, which the page listener relies on.
                    iterator.remove();
                }
            }
            if (lastSelectedIndex >= 0 && lastSelectedIndex < mFragments.size()) {
                index = lastSelectedIndex;
            }
            // The tab indicator appears only when there is more than one tab to switch between.
            vMainTabBar.setIndicatorVisible(mFragments.size() > 1);
            mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            vViewPager.setAdapter(mAdapter);
            vMainTabBar.setViewPager(vViewPager);
            vMainTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position >= 0 && position < mChannelList.size()) {

                        // Only COMPREHENSIVE or CONFIG selections are remembered, and only when
                        // there is more than one tab, so selecting the maintenance tab leaves the
                        // stored choice unchanged.
                        if (mFragments.size() > 1
                                && (mChannelList.get(position).type == COMPREHENSIVE || mChannelList.get(position).type == CONFIG)) {
                            CarsContrastSpHelper.commitInt(LAST_SELECT_INDEX_KEY, mChannelList.get(position).type);
                        }

                        if (mChannelList.get(position).type == CONFIG) {
                            setTitleBarModeSummary(false);
                        } else {
                            setTitleBarModeSummary(true);
                        }
                    }

                    // Leaving or entering any page ends the config fragment's edit state.
                    if (mOwnerContrastPageFragment != null) {
                        mOwnerContrastPageFragment.updateEditState(false);
                    }
                    tryRecordCarBYPv(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (index >= 0 && index < mChannelList.size()) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape on first load passes false, as handleViewPager does for a later
                    // landscape change.
                    vViewPager.setScanScroll(false);
                    if (mChannelList.get(index).type == CONFIG) {
                        setTitleBarModeSummary(false);
                    }
                }
                vViewPager.setCurrentItem(index);
                // A fresh pager does not report its first page as selected, so that page's title bar mode is set here.
                setTitleBarModeSummary(mChannelList.get(index).type != CONFIG);
            }
        } else {
            vErrorLayout.setErrorType(1);
            vErrorLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Uses fixed arguments for the event; any other channel type records nothing.
     */
    private void tryRecordCarBYPv(int position) {
        if (mChannelList.get(position).type == MAINTENANCE) {
            PVContrastGoUtil.pvCarConfigBYEnterCLick(1, 0);
        }
    }

    /**
     * Scans backward and stops after the first match, so only the last COMPREHENSIVE channel is
     * removed.
     */
    private void removeSummaryTab() {
        if (mChannelList != null) {
            for (int i = mChannelList.size() - 1; i >= 0; i--) {
                if (mChannelList.get(i).type == COMPREHENSIVE) {
                    mChannelList.remove(i);
                    break;
                }
            }
        }
    }

    private Fragment buildSchemeFragment(ConfigChannelEntity.ChannelItem channelItem) {
        Fragment mFragment = null;
        if (channelItem.type == CONFIG) {
            // If several channels are of type CONFIG, the field keeps the last one built.
            mOwnerContrastPageFragment = new OwnerContrastPageFragment();
            mFragment = mOwnerContrastPageFragment;
        } else {
            Uri uri = Uri.parse(channelItem.scheme);
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().equals(KEY_CAR_HOST)) {
                    // Any other path leaves the fragment null, so initTabView drops that channel.
                    switch (uri.getPath()) {
                        case KEY_CUSTOMBROWSER_PATH:
                            Bundle fragmentBundle = new Bundle();
                            // Only the url query parameter is forwarded to the web fragment.
                            fragmentBundle.putString("url", uri.getQueryParameter("url"));
                            mFragment = FragmentFactoryUtil.createFragment("autohomefragment://car/customwebview", fragmentBundle);
                            break;
                    }
                } else if (uri.getHost().equals(KEY_CAR_RN_HOST)) {
                    String rnscheme = channelItem.scheme;
                    mFragment = RNFragmentCreator.createCommRNFragment(rnscheme);
                }
            } else {
                // A scheme with no host gives null, which also causes the channel to be dropped.
                mFragment = null;
            }
        }
        return mFragment;
    }

    /**
     * 更新状态栏
     */
    private void updateStateBar(Configuration newConfig) {
        // Only phones toggle full screen: portrait clears it and landscape sets it; tablets are
        // left as they are.
        if (AHPadAdaptUtil.isPhone(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The link is parsed only when the intent carries data; plain launches rely on extras
        // already set by the caller.
        if (intent != null && intent.getData() != null) {
            handleSchemeJump();
        }
    }

    private void handleSchemeJump() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null) {
            // Only this host and path fill specids, seriesid, seriesname and showsummary; fromtype
            // below is written for any link with a host.
            if (uri.getHost().equals(KEY_CONTRAST_HOST)) {
                if (uri.getPath().equals(KEY_CONTRAST_DETAIL_PATH)) {
                    buildSchemeNewData(uri, intent);
                }
            }
            // A link with a series id opens series mode ("-1"); one with spec ids only keeps its fromtype.
            intent.putExtra("fromtype", TextUtils.isEmpty(uri.getQueryParameter("seriesid")) ? uri.getQueryParameter("fromtype") : "-1");
        }
    }

    private void buildSchemeNewData(Uri uri, Intent intent) {
        String specids = uri.getQueryParameter("specids");
        if (TextUtils.isEmpty(specids)) {
            intent.putStringArrayListExtra("specids", new ArrayList<String>());
        } else {
            // E.g. specids "11,22" becomes the list ["11", "22"]; an empty or missing value gives
            // an empty list.
            String[] idArray = specids.split(",");
            ArrayList<String> ids = new ArrayList<>(Arrays.asList(idArray));
            intent.putStringArrayListExtra("specids", ids);
        }
        intent.putExtra("seriesid", uri.getQueryParameter("seriesid"));
        intent.putExtra("seriesname", uri.getQueryParameter("seriesname"));
        // String.valueOf turns a missing parameter into "null", so only the exact value "1" sets
        // showsummary to 1.
        String showsummary = String.valueOf(uri.getQueryParameter("hassummaryconfig"));
        if (!TextUtils.isEmpty(showsummary) && "1".equals(showsummary)) {
            intent.putExtra("showsummary", 1);
        } else {
            intent.putExtra("showsummary", 0);
        }
    }


    private void setListener() {
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /***
     * 设置顶部导航栏的显示与隐藏
     *
     * @param isShow 是否显示
     */
    public void updateTopNavBar(boolean isShow) {
        // Hiding or showing the bar applies only on phones; pads and foldables always keep it.
        if (vNavLayout != null && !(AHPadAdaptUtil.isPad(this)) && !(AHPadAdaptUtil.isFoldable(this))) {
            vNavLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        vErrorLayout = (AHErrorLayout) findViewById(R.id.error_layout);
        vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onFailStatusAction(View view) {
                // Retrying from the error layout reruns the whole channel request and tab build.
                loadChannelData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });
        vNavLayout = findViewById(R.id.rl_main_nav);
        vMainTabBar = (AHViewPagerTabBar) findViewById(R.id.main_nav_layout);
        vMainTabBar.setStyle(1);
        vBack = findViewById(R.id.iv_back);
        tvNavRight = (TextView) findViewById(R.id.tv_nav_right);
        tvNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在点击筛选按钮的时候弹出筛选界面，此时需要停止编辑状态
                if (mOwnerContrastPageFragment != null) {
                    mOwnerContrastPageFragment.updateEditState(false);
                }
                showConditionFilterView();
            }
        });
        vViewPager = (AHViewPager) findViewById(R.id.view_pager);
    }

    /**
     * 设置综述模式标题栏的显示
     *
     * @param isSummary true:综述模式,false:配置模式
     */
    private void setTitleBarModeSummary(boolean isSummary) {
        // Summary mode hides the filter button and locks phones to portrait; pads and foldables
        // keep user-controlled orientation.
        if (isSummary) {
            tvNavRight.setVisibility(View.GONE);
            if (!(AHPadAdaptUtil.isPad(this)) && !(AHPadAdaptUtil.isFoldable(this))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else {
            // Config mode shows the filter button and lets every device rotate.
            tvNavRight.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void showConditionFilterView() {
        // Does nothing until a config channel has produced its fragment.
        if (mOwnerContrastPageFragment != null) {
            mOwnerContrastPageFragment.showConditionFilterView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        // The config fragment rebuilds its header items before the status bar and pager are
        // adjusted for the new orientation.
        if (mOwnerContrastPageFragment != null) {
            mOwnerContrastPageFragment.buildHeaderItems();
        }
        updateStateBar(newConfig);
        handleViewPager(newConfig);
    }

    private void handleViewPager(Configuration newConfig) {
        // Portrait passes true; landscape and any other orientation pass false.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vViewPager.setScanScroll(true);
        } else {
            vViewPager.setScanScroll(false);
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the config fragment reports isShowedGuest, the back key returns true without
        // reaching the base handler; otherwise the base class handles the key as usual.
        return keyCode == KeyEvent.KEYCODE_BACK
                && mOwnerContrastPageFragment != null
                && mOwnerContrastPageFragment.isShowedGuest()
                ? true
                : super.onKeyDown(keyCode, event);
    }

    @Override
    protected List<String> onAddPlugins() {
        // Declares the single plugin name this activity needs.
        List<String> res = new ArrayList<>();
        res.add("com.calbedor.main.car");
        return res;
    }
}
