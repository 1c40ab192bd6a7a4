/*
 * Lets the user pick a car spec through three stacked layers (brands, series, specs) and returns
 * the pick to the caller as the activity result. The brand list loads at creation. A brand tap
 * slides the series layer in and loads that brand's series once the animation ends. A series tap
 * slides the spec layer in and loads that series' specs the same way. A spec tap, a recommended
 * header item or a pick on the collect page ends the activity with RESULT_OK and the chosen
 * entities as extras. mViewStack records the open layers, and the back key, the title back buttons
 * and the retry action all read it; mBrandId and mSeriesId carry each pick into the next step's
 * request, so they must be set before that request runs.
 */
package com.calbedor.plugin.carscontrast.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseCustomAnimFragmentActivity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.servant.BrandsServant;
import com.calbedor.plugin.carscontrast.servant.InAndOutSaleSpecServant;
import com.calbedor.plugin.carscontrast.servant.SeriesServant;
import com.calbedor.plugin.carscontrast.ui.activity.home.SpecRecommListFragment;
import com.calbedor.plugin.carscontrast.ui.adapter.CarSpecsWrapperAdapter;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The activity is the callback target for the brand list, the series list, the spec list header
 * and footer, and the error layout's retry and no-data actions.
 */
public class SelectBrandActivity extends BaseCustomAnimFragmentActivity implements View.OnClickListener, CarBrandListView.OnBrandClickListener, CarSeriesListView.OnSeriesClickListener, CarSeriesListView.OnSeriesHeaderClickListener, CarSpecsListView.OnSpecsHeaderClickListener, AHErrorLayout.LoadActionListener, CarSpecsListView.OnSpecsMoreFooterClickListener {

    private final String DEFULT_VALUE = "0";
    private final String ALLBRAND = "全部品牌";
    private SpecRecommListFragment mHeadFragment;
    private LinearLayout mBrandLayout, mSeriesLayout, mSpecLayout;
    private View mSeriesLayoutBg, mSpecLayoutBg;
    private AHDrawableCenterTextView vBrandBack, vSeriesBack, vSpecBack;
    /**
     * mSeriesId and mSpecId are built by concatenating the numeric id onto an empty string, so id
     * 123 becomes "123"; mBrandId is taken from the brand entity as it comes.
     */
    private String mSpecId, mSeriesId, mBrandId, mName;
    private CarBrandListView vCarBrandListView;
    private CarSeriesListView vCarSeriesListView;
    private CarSpecsListView vCarSpecsListView;
    public static final int REQUEST_SELECTBRAND_RESULT = 104;
    public static final String BRANDID = "brandid";
    public static final String SERIESID = "seriesid";
    public static final String SPECID = "specid";
    public static final String NAME = "name";
    /**
     * The top of this stack is the current layer. Its depth is usually the step: 1 is brands, 2 is
     * series and 3 is specs, but a series from the collect page skips the series layer.
     * onBackPressed and onFailStatusAction both choose their action from its top layer. A push and a
     * pop must therefore stay paired with each layer shown or hidden.
     */
    private Stack<View> mViewStack;
    public final static String TAG = "SelectBrandActivity";

    /**
     * Letter-keyed brand groups shown in the brand list. The field is replaced on each usable
     * response and kept otherwise, so a later response with one or no group can fall back to it.
     */
    private Map<String, List<BrandEntity>> brandsMap;
    private MultiMapEntity<QuickIndexBaseEntity> mSeriesEntity;

    private Map<String, List<CarSeriesEntity>> seriesMap;
    /**
     * Groups shown in the spec list, in insertion order: on-sale groups first, then off-sale
     * groups appended by the more footer. The adapter is handed this same map through setData, and
     * each spec request empties it in onStart.
     */
    private Map<String, List<CarSpecsForContrastEntity>> mSpecsMap;
    private BrandsServant mBrandsServant;
    private SeriesServant mSeriesServant;
    private InAndOutSaleSpecServant mInAndOutSaleSpecServant;

    // 收藏页面请求码
    public static final int REQUEST_CODE_COLLECT = 136;

    /**
     * These keys work in both directions: they read the entity out of the collect page's result,
     * and they write the chosen entities into this activity's own result.
     */
    public static final String SERIES_ENTITY = "series";
    public static final String SPEC_ENTITY = "spec";
    // 收藏类型key
    public static final String COLLECT_TYPE_KEY = "collect_type";

    /**
     * Created once in initData, then attached to the spec list again on every spec response that
     * has data.
     */
    private SimpleExtSectionAdapter mCarSpecsWrapperAdapter;
    private BrandEntity mBrandEntity;
    /**
     * Last spec response with data. The more footer reads its off-sale map, so it must be set
     * before the footer can be shown.
     */
    private  MultiMapEntity<CarSpecsForContrastEntity> specData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carscontrast_selectbrandactivity_main);
        // initView must run first, because initListener and the brand request in initData both use
        // the list views that it looks up.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    private void initData() {
        // The null checks keep an existing map or adapter, so each is created once and then reused
        // for every spec load.
        if (mSpecsMap == null) {
            mSpecsMap = new LinkedHashMap<String, List<CarSpecsForContrastEntity>>();
        }

        if (mCarSpecsWrapperAdapter == null) {
            mCarSpecsWrapperAdapter = new CarSpecsWrapperAdapter(this);
        }
        // The brand step needs no earlier selection, so its request starts as soon as the screen
        // is built.
        loadFindCarBrandsRequest();
    }

    private void initView() {
        mBrandLayout = (LinearLayout) findViewById(R.id.brand_layout);
        mSeriesLayout = (LinearLayout) findViewById(R.id.series_layout);
        mSpecLayout = (LinearLayout) findViewById(R.id.spec_layout);
        // Setting a listener also makes the layout clickable. Taps on it reach onClick's default
        // branch, which does nothing.
        mBrandLayout.setOnClickListener(this);

        vBrandBack = (AHDrawableCenterTextView) findViewById(R.id.brand_title_back);
        vSeriesBack = (AHDrawableCenterTextView) findViewById(R.id.series_title_back);
        vSpecBack = (AHDrawableCenterTextView) findViewById(R.id.spec_title_back);

        vBrandBack.setOnClickListener(this);
        vSeriesBack.setOnClickListener(this);
        vSpecBack.setOnClickListener(this);

        // The stack starts holding only the brand layer, so a depth of 1 means the brand step is
        // showing.
        mViewStack = new Stack<View>();
        mViewStack.add(mBrandLayout);
        mSeriesLayoutBg = findViewById(R.id.series_layout_bg);
        mSpecLayoutBg = findViewById(R.id.spec_layout_bg);

        vCarBrandListView = (CarBrandListView) findViewById(R.id.carbrandlistview);
        vCarBrandListView.showLetterOverlay(this);
        // Single selection: one brand tap goes straight to onBrand.
        vCarBrandListView.setMultiSelect(false);
        vCarBrandListView.addBrandClickListener(this);

        initHeadView();

        vCarSeriesListView = (CarSeriesListView) findViewById(R.id.carsserieslistview);
        // The series list shows neither its all-series header nor its more footer. The spec list
        // hides only its header and keeps footer clicks for loading off-sale specs.
        vCarSeriesListView.showAllSeriesHeader(false);
        vCarSeriesListView.showMoreFooter(false);

        vCarSpecsListView = (CarSpecsListView) findViewById(R.id.carspeclistview);
        vCarSpecsListView.setOnSpecsHeaderClickListener(this);
        vCarSpecsListView.showAllSpecsHeader(false);
        vCarSpecsListView.setOnSpecsFooterClickListener(this);

        mSeriesLayout.setOnClickListener(this);
    }

    /**
     * 在字母索引前添加推荐车系项
     */
    private void addExtrasIndex() {
        // The extra index entry uses letter "#" and section -1. Inserting it at index 0 of the
        // letter list puts it before every letter. Both callers run this right after the brand
        // list's setData.
        LetterListView.LetterEntity entity = new LetterListView.LetterEntity();
        entity.letter="#";
        entity.data="推荐车系";
        entity.section=-1;

        vCarBrandListView.getBrandListView().getLetterListView().getPy().add(0, entity);
    }

    private void initHeadView() {
        View headview = LayoutInflater.from(this).inflate(R.layout.layout_contrast_headview_content, null);
        // mSeriesId is still null at this point, because the view is built before any series is
        // picked.
        mHeadFragment = new SpecRecommListFragment(this, mSeriesId, 2);
        mHeadFragment.initHeadView(headview);
        mHeadFragment.setOutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only views tagged with a recommended series item react. The item's spec id
                // string is converted with 0 as the fallback value, and its series and price
                // fields are copied into a new spec entity.
                if (v.getTag() != null) {
                    RemmendBigEntity.SerieslistBean seriesBean = (RemmendBigEntity.SerieslistBean) v.getTag();
                    CarSpecsEntity entity = new CarSpecsEntity();
                    entity.setSeriesId(seriesBean.getSeriesid());
                    entity.setSeriesName(seriesBean.getSeriesname());
                    entity.setId(StringUtil.getInt(seriesBean.getSpecid(), 0));
                    entity.setName(seriesBean.getSpecname());
                    entity.setPrice(seriesBean.getSpecprice());
                    // onSpecsClick finishes the activity, but finish() does not return early, so
                    // the click position is still recorded after it. mCarSeriesEntity may be unset
                    // on this path, in which case the result carries only the spec.
                    onSpecsClick(entity);
                    int position = (int) v.getTag(R.id.btn_add);
                    PVHomeContrast.recordRecommPKSpecClick(position);
                }
            }
        });
        vCarBrandListView.getBrandListView().addHeaderView(headview);
    }

    private void initListener() {
        vCarSpecsListView.getSpecsListView().setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int section, int position, long arg4) {
                // The adapter resolves the row from its section and position. A null item, such as
                // a row that holds no spec, is ignored.
                Object obj = mCarSpecsWrapperAdapter.getItem(section, position);
                if (obj == null) {
                    return;
                }
                CarSpecsForContrastEntity specsEntity = (CarSpecsForContrastEntity) obj;
                // Only the exact string "false" blocks the pick. Any other value, including null,
                // lets the spec be chosen.
                if ("false".equals(specsEntity.getParamIsShow())) {
                    return;
                }
                onSpecsClick(specsEntity);
            }
        });

        vCarSeriesListView.setOnSeriesClickListener(this);
    }

    private void onSpecsClick(CarSpecsEntity specsEntity) {
        // All three spec paths end here (list row, recommended header item, collect result with
        // type 2). The entity is kept for the result intent, and the activity then closes.
        mCarSpecsEntity = specsEntity;
        mSpecId = "" + specsEntity.getId();
        mName = specsEntity.getName();
        finishActicityForResult();
    }

    /**
     * toID names the layer being left, not the one being opened: brand_layout opens the series
     * layer and series_layout opens the spec layer. fromType picks the request to run. For
     * example, a brand tap calls this with brand_layout and 1, which shows the series layer and
     * loads series once the slide ends. Any other toID does nothing.
     */
    public void nextStep(int toID, final int fromType) {
        View nextView = null;
        final View view1;
        switch (toID) {
            case R.id.brand_layout:
                nextView = mSeriesLayout;
                view1 = mSeriesLayoutBg;
                break;
            case R.id.series_layout:
                nextView = mSpecLayout;
                view1 = mSpecLayoutBg;
                break;
            default:
                return;
        }
        final View view2 = nextView;
        // The request starts only when the slide-in ends, so data never arrives while the layer is
        // still animating.
        Animation ani_slide_in = AnimationUtils.loadAnimation(this, R.anim.carscontrast_slide_in);
        nextView.startAnimation(ani_slide_in);
        ani_slide_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fromType == 1) {
                    loadFindCarSeriesRequest();
                } else if (fromType == 2) {
                    getInAndOutSpecData();
                }
            }
        });
        if (fromType == 1) {
            // The target list is put into state 4 before it becomes visible, so the layer does not
            // show stale rows while the request is pending.
            vCarSeriesListView.setErrorLayout(4, this);
        } else if (fromType == 2) {
            vCarSpecsListView.setErrorLayout(4, this);
        }
        // The background and the layer appear at once and the layer is pushed immediately, so a
        // back press during the slide already finds the new layer on top of the stack.
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        mViewStack.add(view2);
    }

    /**
     * backViewID is the back button of the layer to close. The series or spec button slides that
     * layer out; any other id clears the stack and finishes the activity.
     */
    public void previousStep(int backViewID) {
        View nowView;
        final View view1;
        switch (backViewID) {
            case R.id.series_title_back:
                nowView = mSeriesLayout;
                view1 = mSeriesLayoutBg;
                break;
            case R.id.spec_title_back:
                nowView = mSpecLayout;
                view1 = mSpecLayoutBg;
                break;
            default:
                mViewStack.clear();
                finish();
                return;
        }
        final View view2 = nowView;
        Animation ani_slide_out = AnimationUtils.loadAnimation(this, R.anim.carscontrast_slide_out);
        nowView.startAnimation(ani_slide_out);
        ani_slide_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The pop happens when the slide-out starts, while the views are hidden only when
                // it ends. The stack therefore already shows the earlier layer during the
                // animation, and a retry in that window targets the earlier step.
                if (!mViewStack.isEmpty()) {
                    mViewStack.pop();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }
        });
    }

    private CarSpecsEntity mCarSpecsEntity;
    private CarSeriesEntity mCarSeriesEntity;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is dropped before the result code is checked.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COLLECT:
                    // A missing type reads as 0 and matches neither branch. Type 1 opens the spec
                    // layer straight over the brand layer, so the stack becomes [brand, spec] with
                    // no series layer. Type 2 ends the activity at once with the collected spec.
                    int collectType = data.getIntExtra(COLLECT_TYPE_KEY, 0);
                    if (collectType == 1) {
                        onSeriesClick((CarSeriesEntity) data.getSerializableExtra(SERIES_ENTITY));
                    } else if (collectType == 2) {
                        onSpecsClick((CarSpecsEntity) data.getSerializableExtra(SPEC_ENTITY));
                    }
                    break;
            }
        }
    }

    /**
     * Starts the picker for result with code 104 through the given fragment, so the caller reads
     * the SERIES_ENTITY and SPEC_ENTITY extras from that result.
     */
    public static void invoke(Context context, Fragment fragment) {
        Intent mIntent = new Intent(context, SelectBrandActivity.class);
        IntentHelper.startActivityForResult(fragment, mIntent, REQUEST_SELECTBRAND_RESULT);
    }

    @Override
    public void onClick(View v) {
        // The brand title back button closes the activity outright. The other two back buttons
        // close only their own layer through previousStep.
        switch (v.getId()) {
            case R.id.brand_title_back:
                finish();
                break;
            case R.id.series_title_back:
            case R.id.spec_title_back:
                previousStep(v.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBrand(BrandEntity brandEntity) {
        mBrandEntity = brandEntity;
        mBrandId = brandEntity.getId();
        // The brand id "-3" opens the collect page instead of the series layer, and the stack
        // stays unchanged. That page's result comes back through onActivityResult.
        if ("-3".equals(mBrandId)) {
            lauchToCollectActivity();
        } else {
            nextStep(R.id.brand_layout, 1);
        }
    }

    private void lauchToCollectActivity() {
        SchemaInvokeUtil.invokeCollectCarForResult(this, REQUEST_CODE_COLLECT, "2");

    }

    private void testBrand() {
        mBrandId = DEFULT_VALUE;
        mSeriesId = DEFULT_VALUE;
        mSpecId = DEFULT_VALUE;
        mName = ALLBRAND;
        finishActicityForResult();
    }

    @Override
    public void onSeriesHeaderClick(View view) {
    }

    @Override
    public void onSpecsMoreFooterClick(View view) {
        // putAll on the LinkedHashMap adds new keys after the on-sale groups. A key already
        // present keeps its position, but its list is replaced. For example, on-sale {A, B} plus
        // off-sale {B, C} gives the order A, B, C, with B holding the off-sale list.
        mSpecsMap.putAll(specData.getNoOnSaleMap());
        Iterator entries = mSpecsMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // Logs each group key after the merge.
            LogUtil.i(TAG, (String) entry.getKey());
        }
        // The adapter gets the merged map again and the footer is hidden, so the off-sale groups
        // can only be appended once per response.
        mCarSpecsWrapperAdapter.setData(mSpecsMap);
        vCarSpecsListView.showMoreFooter(false);
    }

    @Override
    public void onSpecsHeaderClick(View view) {

    }

    @Override
    public void onSeriesClick(CarSeriesEntity seriesEntity) {
        // Also reached from the collect page result, where no series layer was shown. The spec
        // layer is still opened by the same path.
        mCarSeriesEntity = seriesEntity;
        mSeriesId = "" + seriesEntity.getId();
        nextStep(R.id.series_layout, 2);
    }

    /**
     * 品牌数据请求
     */
    private void loadFindCarBrandsRequest() {
        // A new servant is built on each call, including a retry, and the field keeps only the
        // latest one for release in onDestroy. ReadCacheAndNet asks for both cached and network
        // data.
        mBrandsServant = new BrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true);
        mBrandsServant.getRequestParams(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Each load resets the list to state 4 and empties the current brand groups.
                vCarBrandListView.setErrorLayout(4, SelectBrandActivity.this);
                if (brandsMap != null) {
                    brandsMap.clear();
                }
            }

            @Override
            public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) {
                    return;
                }
                // A response needs at least two letter groups to be used. For example, a map with
                // only one key fails this test and falls back to brandsMap.
                if (data != null && data.size() > 1) {
                    brandsMap = changBrandData(data);
                    vCarBrandListView.setData(brandsMap);
                    addExtrasIndex();
                } else if (brandsMap != null && brandsMap.size() > 0) {
                    vCarBrandListView.setData(brandsMap);
                    addExtrasIndex();
                } else {
                    // State 3 is used when neither the response nor earlier data has any brands.
                    vCarBrandListView.setErrorLayout(3, SelectBrandActivity.this);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) {
                    return;
                }
                // The failure state 1 appears only when no brands are showing, so a failed refresh
                // leaves a filled list untouched.
                if (brandsMap == null || brandsMap.size() == 0) {
                    vCarBrandListView.setErrorLayout(1, SelectBrandActivity.this);
                }
            }
        });
    }

    /**
     * 品牌数据转换
     */
    private Map<String, List<BrandEntity>> changBrandData(Map<String, List<QuickIndexBaseEntity>> map) {
        // Each entry becomes a BrandEntity carrying id, icon, name and checked flag. The
        // LinkedHashMap keeps the letter keys in the source map's iteration order, and an empty
        // group stays as an empty list.
        Map<String, List<BrandEntity>> tepMap = new LinkedHashMap<String, List<BrandEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<BrandEntity> tempList = new ArrayList<BrandEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                BrandEntity brandEntity = new BrandEntity();
                brandEntity.setId(quickIndexBaseEntities.get(j).getBaseId());
                brandEntity.setIcon(quickIndexBaseEntities.get(j).getBaseIcon());
                brandEntity.setName(quickIndexBaseEntities.get(j).getBaseName());
                brandEntity.setChecked(quickIndexBaseEntities.get(j).isChecked());
                tempList.add(brandEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }

    /**
     * 车系数据请求
     */
    private void loadFindCarSeriesRequest() {
        // The request is scoped by mBrandId, so onBrand must set it before nextStep runs this.
        mSeriesServant = new SeriesServant(this, mBrandId, 16);
        mSeriesServant.getSeriesData(new ResponseListener<MultiMapEntity<QuickIndexBaseEntity>>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                if (seriesMap != null) {
                    seriesMap.clear();
                }
            }

            @Override
            public void onReceiveData(MultiMapEntity<QuickIndexBaseEntity> data, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) {
                    return;
                }
                boolean isOnSaleNull;
                // The list counts as empty only when both the on-sale and the off-sale maps are
                // null or empty. For example, no on-sale series plus one off-sale group still
                // shows data.
                if (data == null || data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty()) {
                    isOnSaleNull = true;
                } else {
                    isOnSaleNull = false;
                }
                boolean isNotOnSaleNull;
                if (data == null || data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty()) {
                    isNotOnSaleNull = true;
                } else {
                    isNotOnSaleNull = false;
                }
                if (data == null || isOnSaleNull && isNotOnSaleNull) {
                    vCarSeriesListView.setErrorLayout(3, SelectBrandActivity.this);
                } else {
                    // Both maps are converted into list entities and handed to the series list
                    // together in one multi-map.
                    MultiMapEntity<CarSeriesEntity> seriesMultiMap = new MultiMapEntity<CarSeriesEntity>();
                    seriesMultiMap.setIsOnSaleMap(changSeriesData(data.getIsOnSaleMap()));
                    seriesMultiMap.setNoOnSaleMap(changSeriesData(data.getNoOnSaleMap()));
                    vCarSeriesListView.setData(seriesMultiMap);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) {
                    return;
                }
                vCarSeriesListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });
    }

    /**
     * 车系数据转换
     */
    private Map<String, List<CarSeriesEntity>> changSeriesData(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<CarSeriesEntity>> tepMap = new LinkedHashMap<String, List<CarSeriesEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<CarSeriesEntity> tempList = new ArrayList<CarSeriesEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                CarSeriesEntity brandEntity = new CarSeriesEntity();
                // Every item must actually be a SeriesEntity, or the cast fails.
                SeriesEntity seriesEntity = (SeriesEntity) quickIndexBaseEntities.get(j);
                brandEntity.setId(seriesEntity.getSeriesId());
                brandEntity.setImageUrl(seriesEntity.getImgUrl());
                brandEntity.setName(seriesEntity.getName());
                brandEntity.setLevelName(seriesEntity.getLevel());
                brandEntity.setPrice(seriesEntity.getPricebetween());
                tempList.add(brandEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }

    private void getInAndOutSpecData() {
        mInAndOutSaleSpecServant = new InAndOutSaleSpecServant();
        // The request is scoped by both mBrandId and mSeriesId, so these must be set before
        // nextStep runs it.
        mInAndOutSaleSpecServant.getRequestParams(mBrandId, "0x001f", mSeriesId, 1, new ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Emptying the shared map in onStart keeps groups from the previous series out of
                // the new list.
                if (mSpecsMap != null) {
                    mSpecsMap.clear();
                }
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsForContrastEntity> data, EDataFrom dataFrom, Object tag) {
                if (isFinishing()) {
                    return;
                }
                if (data == null) {
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                } else if ((data.getIsOnSaleMap() == null || data.getIsOnSaleMap().isEmpty()) && (data.getNoOnSaleMap() == null || data.getNoOnSaleMap().isEmpty())) {
                    vCarSpecsListView.setErrorLayout(3, SelectBrandActivity.this);
                } else {
                    // Only the on-sale groups are shown at first. The response is kept so that the
                    // footer can add the off-sale groups later.
                    specData = data;
                    vCarSpecsListView.setErrorLayoutVisibility(View.GONE);
                    mSpecsMap.putAll(data.getIsOnSaleMap());
                    vCarSpecsListView.getSpecsListView().setAdapter(mCarSpecsWrapperAdapter);
                    mCarSpecsWrapperAdapter.setData(mSpecsMap);
                    // The more footer appears unless the off-sale map is present and empty.
                    if (data.getNoOnSaleMap() == null || !data.getNoOnSaleMap().isEmpty()) {
                        vCarSpecsListView.showMoreFooter(true);
                    } else {
                        vCarSpecsListView.showMoreFooter(false);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (isFinishing()) {
                    return;
                }
                // Any failure puts the spec list into state 1.
                vCarSpecsListView.setErrorLayout(1, SelectBrandActivity.this);
            }
        });
    }

    /**
     * 车型数据转换
     */
    private Map<String, List<CarSpecsForContrastEntity>> changData(Map<String, List<QuickIndexBaseEntity>> map) {
        Map<String, List<CarSpecsForContrastEntity>> tepMap = new LinkedHashMap<String, List<CarSpecsForContrastEntity>>();
        for (Map.Entry<String, List<QuickIndexBaseEntity>> entry : map.entrySet()) {
            List<QuickIndexBaseEntity> quickIndexBaseEntities = entry.getValue();
            List<CarSpecsForContrastEntity> tempList = new ArrayList<CarSpecsForContrastEntity>();
            for (int j = 0; j < quickIndexBaseEntities.size(); j++) {
                CarSpecsForContrastEntity specEntity = new CarSpecsForContrastEntity();
                SpecEntity entity = (SpecEntity) quickIndexBaseEntities.get(j);
                specEntity.setBrandId(mBrandId);
                specEntity.setSeriesId(mSeriesId);
                specEntity.setId(entity.getId());
                specEntity.setName(entity.getName());
                specEntity.setPrice(entity.getPrice());
                specEntity.setDescription(entity.getDescription());
                specEntity.setStructure(entity.getStructure());
                // Concatenating the boolean onto an empty string gives "true" or "false", the
                // string form that the spec row click compares against.
                specEntity.setParamIsShow("" + entity.isParamIsShow());
                tempList.add(specEntity);
            }
            tepMap.put(entry.getKey(), tempList);
        }
        return tepMap;
    }

    private void finishActicityForResult() {
        // The launch intent is reused as the result, so any extras it came with are returned too.
        Intent intent = getIntent();
        if (mCarSeriesEntity != null) {
            // The series extra is added only after a series was picked. The spec extra is always
            // written from the entity that onSpecsClick stored.
            intent.putExtra(SERIES_ENTITY, mCarSeriesEntity);
        }
        intent.putExtra(SPEC_ENTITY, mCarSpecsEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailStatusAction(View v) {
        // Retry reloads the request for the current step, based on the stack depth, or the spec
        // step when the spec layer is on top. Any other depth does nothing.
        int step = !mViewStack.isEmpty() && mViewStack.peek() == mSpecLayout ? 3 : mViewStack.size();
        // For example, with the stack [brand, series] the retry reloads series. With [brand,
        // series, spec] or the collect path's [brand, spec] it reloads specs.
        switch (step) {
            case 1:
                loadFindCarBrandsRequest();
                break;
            case 2:
                loadFindCarSeriesRequest();
                break;
            case 3:
                getInAndOutSpecData();
                break;
        }
    }

    @Override
    public void onNoDataStatusAction(View v) {
        // Whatever the current step, this resets the brand list to state 3 with an empty string.
        vCarBrandListView.setErrorLayout("", 3, this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The maps are emptied and then dropped so their groups are released with the activity.
        // The spec response's maps are also cleared, because the adapter may still refer to their
        // lists.
        if (brandsMap != null) {
            brandsMap.clear();
            brandsMap = null;
        }

        if (seriesMap != null) {
            seriesMap.clear();
            seriesMap = null;
        }

        if (mSpecsMap != null) {
            mSpecsMap.clear();
            mSpecsMap = null;
        }

        if(specData !=null){
            if(specData.getIsOnSaleMap()!=null){
                specData.getIsOnSaleMap().clear();
                specData.setIsOnSaleMap(null);
            }
            if(specData.getNoOnSaleMap()!=null){
                specData.getNoOnSaleMap().clear();
                specData.setNoOnSaleMap(null);
            }
        }

        if (mCarSpecsWrapperAdapter != null) {
            mCarSpecsWrapperAdapter = null;
        }
        // The stack is cleared and set to null here; onBackPressed checks it for null before use.
        if (mViewStack != null) {
            mViewStack.clear();
            mViewStack = null;
        }
        // Each of the three requests is released through its latest servant. A step that was never
        // reached leaves its field null.
        RequestUtil.releaseRequest(mBrandsServant);
        RequestUtil.releaseRequest(mSeriesServant);
        RequestUtil.releaseRequest(mInAndOutSaleSpecServant);
    }

    @Override
    public void onBackPressed() {
        if (mViewStack != null && mViewStack.size() > 1) {
            // The layer on top of the stack is closed: the series layer or the spec layer. At the
            // brand step the activity closes.
            if (mViewStack.peek() == mSeriesLayout) {
                previousStep(R.id.series_title_back);
            } else if (mViewStack.peek() == mSpecLayout) {
                previousStep(R.id.spec_title_back);
            } else {

                super.onBackPressed();
            }
        } else {
            // A stack holding only the brand layer falls through to the default back handling,
            // which closes the picker.
            super.onBackPressed();
        }
    }

}
