/*
 * Runs the car comparison home screen: it reads origin type, series id and spec id from a
 * carcompare/contrast link, asks PkHomeChannelServant for the channel list and builds one pager
 * page per channel. onCreate must call handleSchemeJump before initView and loadChannelData,
 * because the request and every page's arguments use the parsed ids. Channel items pass from the
 * network callback through initTabView into mFragments, mTitles and mChannelList, which the
 * adapter and the page-change listener then read by the same position. The error layout covers
 * loading, failure and empty results, and its fail action calls loadChannelData again; onDestroy
 * releases the servant's request.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ConfigChannelEntity;
import com.calbedor.plugin.carscontrast.rn.adapter.FragmentStatePagerAdapter;
import com.calbedor.plugin.carscontrast.rn.util.RNFragmentCreator;
import com.calbedor.plugin.carscontrast.servant.PkHomeChannelServant;
import com.calbedor.plugin.carscontrast.utils.FragmentFactoryUtil;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 车型对比页面
 */
public class CarContrastHomeActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Filled once in the static block below, then handed to Factory.makeJP at the start of the
     * matching lifecycle method.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    private AHErrorLayout vErrorLayout;
    private AHViewPagerTabBar vMainTabBar;
    private AHViewPager vViewPager;
    private ImageView vBtnBack;
    private FragmentStatePagerAdapter mAdapter;
    private PkHomeChannelServant mHomeChannelServant;
    /**
     * The three ids start as empty strings, and handleSchemeJump turns a missing query value into
     * "" as well. Later equals calls and Bundle values therefore never see null.
     */
    private String mOriginType = ""; //渠道来源
    private String mSeriesId = ""; //车系id
    private String mSpecId = ""; //车型id
    /**
     * mTitles and mFragments are parallel lists: initTabView appends to both together, so title i
     * always belongs to page i.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    // AspectJ join point descriptors used by the tracing aspects
    static {
        Factory factory = new Factory("CarContrastHomeActivity.java", CarContrastHomeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastHomeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 77);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastHomeActivity", "", "", "", "void"), 303);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastHomeActivity", "", "", "", "void"), 313);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracer gets the join point before super.onCreate, so the visit is recorded before
        // the base activity does any work.
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onActivityCreateBefore(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_contrast_activity);
        handleSchemeJump();
        initView();
        loadChannelData();
    }

    /**
     * Holds the channels that actually became pages, once initTabView has trimmed them; stays
     * empty until data arrives.
     */
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();

    /**
     * The servant is created once and then reused, so a retry from the error layout sends through
     * the same object that onDestroy releases.
     */
    private void loadChannelData(){
        if(mHomeChannelServant == null){
            mHomeChannelServant = new PkHomeChannelServant();
        }
        mHomeChannelServant.getChannel(mSeriesId, new ResponseListener<List<ConfigChannelEntity.ChannelItem>>() {
            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Shows the error layout with type 1; the layout's fail action, set in initView,
                // calls this method again.
                vErrorLayout.setErrorType(1);
                vErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveData(List<ConfigChannelEntity.ChannelItem> channelItems, EDataFrom eDataFrom, Object tag) {
                // Results that arrive after the activity has started finishing are ignored.
                if (!isFinishing()) {
                    if(channelItems != null) {
                        vErrorLayout.setVisibility(View.GONE);
                        // Unless the origin type is "6" or "7", the first channel with type 2 is
                        // dropped before tabs are built. The break stops the indexed loop right
                        // after the removal, so only that one item goes. Example: types [1, 2, 2]
                        // with origin "" become [1, 2].
                        if (!"6".equals(mOriginType) && !"7".equals(mOriginType)) {
                            for (int i = 0; i < channelItems.size(); i++) {
                                ConfigChannelEntity.ChannelItem item = channelItems.get(i);
                                if (item.type == 2) {
                                    channelItems.remove(item);
                                    break;
                                }
                            }
                            initTabView(channelItems);
                        } else {
                            initTabView(channelItems);
                        }
                    }else{
                        // A null list only switches the layout to type 3; onStart has already made
                        // it visible, so it stays shown.
                        vErrorLayout.setErrorType(3);
                    }
                }
            }

            @Override
            public void onStart(Object tag) {
                if (!isFinishing()) {
                    // Type 4 is set only while the activity is alive, but the layout is made
                    // visible either way; a successful response hides it again.
                    vErrorLayout.setErrorType(4);
                }
                vErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private static final int PK_TYPE = 1;

    /**
     * 获取到数据之后做处理
     *
     * @param data
     */
    private void initTabView(List<ConfigChannelEntity.ChannelItem> data) {
        // Maps origin "6" to "1" and "7" to "2"; any other origin leaves tabFrom empty, which
        // turns off both type 2 tab records below.
        String tabFrom = "";
        if (mOriginType.equals("6")) {
            tabFrom = "1";
        } else if (mOriginType.equals("7")) {
            tabFrom = "2";
        }

        // A null or empty list falls through to the type 1 error state, the same one a network
        // failure shows.
        if (data != null && data.size() != 0) {
            mChannelList = data;
            // An iterator is used so a channel whose fragment cannot be built is removed from
            // mChannelList in place. This keeps mChannelList positions in step with mFragments and
            // mTitles. Example: channels [type 1, unknown scheme host, type 2] give two pages, and
            // mChannelList ends with size 2.
            Iterator<ConfigChannelEntity.ChannelItem> iterator = mChannelList.iterator();
            while (iterator.hasNext()) {
                ConfigChannelEntity.ChannelItem item = iterator.next();
                Fragment fragment = buildSchemeFragment(item);

                if (fragment != null) {
                    // A show record is written for each type 2 page that gets built, and only when
                    // tabFrom is set.
                    if (item.type == 2 && !TextUtils.isEmpty(tabFrom)) {
                        PVHomeContrast.recordPvParamsForTabShow(tabFrom);
                    }
                    mFragments.add(fragment);
                    mTitles.add(item.name);
                } else {
                    iterator.remove();
                }
            }

            // With exactly one page, tv_nav_right is made INVISIBLE, which hides it but keeps its
            // space in the layout.
            if(mFragments.size() == 1){
                findViewById(R.id.tv_nav_right).setVisibility(View.INVISIBLE);
            }
            // The tab indicator appears only when there are at least two pages.
            vMainTabBar.setIndicatorVisible(mFragments.size() > 1);
            // The adapter takes the two parallel lists, so a page and its title share the same
            // index.
            mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
            vViewPager.setAdapter(mAdapter);
            vMainTabBar.setViewPager(vViewPager);

            // The anonymous listener can only capture a final local, so tabFrom is copied here.
            final String finalTabFrom = tabFrom;
            vMainTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is bounds-checked against mChannelList before get. Because that
                    // list was trimmed alongside the fragments, the position names the same
                    // channel as the selected page.
                    if (!CollectionUtils.isEmpty(mChannelList) && position < mChannelList.size() &&
                            mChannelList.get(position).type == 2 && !TextUtils.isEmpty(finalTabFrom)) {
                        PVHomeContrast.recordPvParamsForTabClick(finalTabFrom);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            vErrorLayout.setErrorType(1);
            vErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 gives a CarContrastFragment that carries the three ids. Otherwise the scheme is
     * parsed: host "car" with path /custombrowser gives a web view page for its url query value,
     * and host "rninsidebrowser" gives an RN page. Any other host or path returns null, and
     * initTabView then drops that channel. Each branch first asks
     * FragmentFactoryUtil.getRecoverFragmentByArguments with the same name and arguments, and
     * creates a new fragment only when that returns null.
     */
    private Fragment buildSchemeFragment(ConfigChannelEntity.ChannelItem entity) {
        Fragment mFragment = null;
        if (entity.type == 1) {
            Bundle bundle = new Bundle();
            // The keys are the same constants used to read the link, so the fragment receives the
            // values under the names they arrived with.
            bundle.putString(ORIGINTYPE,mOriginType);
            bundle.putString(SERIESID,mSeriesId);
            bundle.putString(SPECID,mSpecId);
            // 尝试恢复首页
            Fragment recoverFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(),
                    "CarContrastFragment", bundle);
            if (recoverFragment != null) {
                mFragment = recoverFragment;
                Log.d("pkhome", "pk首页恢复");
            }
            else {
                mFragment = new CarContrastFragment();
                mFragment.setArguments(bundle);
            }
        } else {
            Uri uri = Uri.parse(entity.scheme);

            if(uri != null && uri.getHost() != null) {
                if(uri.getHost().equals("car")) {
                    switch (uri.getPath()) {
                        case "/custombrowser"://默认浏览器
                            Bundle argsBundle = new Bundle();
                            argsBundle.putString("url", uri.getQueryParameter("url"));
                            Fragment recoverFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(),
                                    "CarCommWebviewFragment", argsBundle);
                            if (recoverFragment != null) {
                                mFragment = recoverFragment;
                            } else {
                                // Nothing was recovered, so the web view page is built from its
                                // route string with the same argument bundle used for the recovery
                                // lookup.
                                mFragment = FragmentFactoryUtil.createFragment("autohomefragment://car/customwebview",argsBundle);
                            }

                            break;
                        default:
                            break;
                    }
                }else if (uri.getHost().equals("rninsidebrowser")) {
                    // RN基础库
                    String rnPageId = entity.scheme;
                    Fragment recoverFragment = FragmentFactoryUtil.getRecoverFragmentByArguments(getSupportFragmentManager(),
                            "AHCommRNFragment", RNFragmentCreator.getCommRNFragmentArgs(rnPageId) );
                    if (recoverFragment != null) {
                        mFragment = recoverFragment;
                    } else {
                        mFragment = RNFragmentCreator.createCommRNFragment(rnPageId);
                    }
                }
            }else{
                mFragment = null;
            }
        }
        return  mFragment;
    }

    /**
     * Only a link whose host is "carcompare" and whose path is "/contrast" is read; any other
     * intent leaves all three ids empty. Example: such a link with only seriesid=123 gives
     * mSeriesId "123", with origin type and spec id "".
     */
    private void handleSchemeJump() {
        Intent intent = this.getIntent();
        Uri data = intent.getData();

        if(data != null && data.getHost() != null){
            if (data.getHost().equals(KEY_CONTRAST_HOST) && data.getPath().equals(KEY_CONTRAST_PAGE_PATH)) {
                mOriginType = data.getQueryParameter(ORIGINTYPE);
                mSeriesId = data.getQueryParameter(SERIESID);
                mSpecId = data.getQueryParameter(SPECID);
                if(mOriginType == null){
                    mOriginType = "";
                }
                if(mSeriesId == null){
                    mSeriesId = "";
                }
                if(mSpecId == null){
                    mSpecId = "";
                }
            }
        }
    }

    /**
     * Only the back button is null-checked; the error layout, tab bar and pager are used right
     * away, so owner_contrast_activity must contain them.
     */
    private void initView() {
        vBtnBack = (ImageView) findViewById(R.id.iv_back);
        if(vBtnBack != null){
            vBtnBack.setOnClickListener(this);
        }

        vErrorLayout = (AHErrorLayout) findViewById(R.id.error_layout);
        vErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadChannelData();
            }

            @Override
            public void onNoDataStatusAction(View view) {

            }
        });

        vMainTabBar = (AHViewPagerTabBar) findViewById(R.id.main_nav_layout);
        vMainTabBar.setStyle(1);
        vViewPager = (AHViewPager) findViewById(R.id.view_pager);
        vViewPager.setScanScroll(false);
    }

    /**
     * Shared by handleSchemeJump, to match the link and read its query, and by buildSchemeFragment
     * as argument keys.
     */
    public static final String KEY_CONTRAST_HOST = "carcompare";
    public static final String KEY_CONTRAST_PAGE_PATH = "/contrast";
    public static final String ORIGINTYPE = "origintype";
    public static final String SERIESID = "seriesid";
    public static final String SPECID = "specid";

    @Override
    public void onClick(View v){
        // Only the back button is handled; it closes this activity.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // As in onCreate, the tracer is called before the base class.
        JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(point);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The tracer is notified before super.onDestroy. The servant exists only if
        // loadChannelData ran, so it is released only in that case.
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(point);
        super.onDestroy();

        if (mHomeChannelServant != null) {
            RequestUtil.releaseRequest(mHomeChannelServant);
        }
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected List<String> onAddPlugins() {
        // A new single-entry list is built on each call.
        List<String> list = new ArrayList<String>();
        list.add("com.calbedor.main.car");
        return list;
    }
}
