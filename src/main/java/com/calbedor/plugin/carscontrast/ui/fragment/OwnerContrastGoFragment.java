/*
 * Shows a side-by-side parameter comparison of several car specs, with a header row of spec
 * columns and a sectioned, horizontally scrolling list of parameter rows. The spec ids from the
 * launching Intent go to SpecCompareServant; the returned category-to-rows map is flattened by
 * setCompareData into the adapters, and buildHeaderItem lays out one header column per spec plus a
 * trailing add button. Two display modes share the same columns: all parameters (comparelist,
 * compareAdapter) and only rows whose values differ (comparelist2, compareAdapter2). Every
 * AHScrollView registered through addHViews is kept at the same horizontal offset by
 * onScrollChanged. Adding a spec goes through the picker activity and onActivityResult, while
 * deleting a spec edits the parallel lists in place.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrast.bean.CompareEntity;
import com.calbedor.plugin.carscontrast.bean.CompareHeaderEntity;
import com.calbedor.plugin.carscontrast.bean.ContrastEntity;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.bean.SpecItemEntity;
import com.calbedor.plugin.carscontrast.servant.SpecCompareServant;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.CarGuideManager;
import com.calbedor.plugin.carscontrast.ui.activity.OwnerSubDetailAboutActivity;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareMainAdapter;
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.utils.RequestUtil;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.StringUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.AHScrollView;
import com.calbedor.plugin.carscontrast.view.ContrastMenuPopWindows;
import com.calbedor.plugin.carscontrast.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The launching Intent's "fromtype" extra selects the mode: "1" is the series config page and
 * anything else is the contrast (guide) page; the mode changes the request type, the analytics
 * labels, the inquiry entry codes and whether the add button can be used.
 */
public class OwnerContrastGoFragment extends BaseFragment {

    /**
     * Request code for the spec picker started by startSelectActivity; onActivityResult only
     * accepts results that carry this code together with RESULT_OK.
     */
    public static final int ACT_RESULT_CODE_CONTRASTGOADD = 10001;
    /** 需要对比车 **/
    private List<String> mSpecIds;

	/**
	 * Category name and row count per section, refilled by every setCompareData call; both main
	 * adapters receive this same list as mAll, so it always reflects whichever mode was built
	 * last.
	 */
	public ArrayList<Pair<String, Integer>> res = new ArrayList<Pair<String, Integer>>();
	/**
	 * setCompareData is not the only writer: code outside this file assigns this field.
	 * onScrollChanged skips whichever view it currently holds, and fillUI only smooth-scrolls the
	 * header when it holds mAHScrollView.
	 */
	public HorizontalScrollView mTouchView;

	/**
	 * Every horizontally scrolling row kept in step; initViews registers the header scroll view
	 * first and addHViews appends the rest.
	 */
	protected List<AHScrollView> mHScrollViews = new ArrayList<AHScrollView>();
	/**
	 * Last horizontal offset passed to onScrollChanged, reapplied after a mode switch so the
	 * rebuilt rows line up with the header.
	 */
	int mOffSexX = 0;
    private LinearLayout mLinerHeaderLayout, mLinerHeaderContent;
    private View mainView;
    private AHErrorLayout mErrorLayout;
    private SpecCompareServant mSpecCompareServant;

    private LinearLayout btnPrevious;
    private LinearLayout btnNext;

    /**
     * Category name to parameter rows as returned by the server; it is the source for both modes
     * and is replaced on every successful load.
     */
    private Map<String, List<CompareEntity>> mCompareMap = new HashMap<String, List<CompareEntity>>();
    /**
     * 对比数据实体类
     *
     * @see CompareEntity
     */
    private ArrayList<CompareEntity> comparelist = new ArrayList<CompareEntity>();
    /**
     * Flattened rows of the hide-same mode, filled from mHideSameCompare the same way comparelist
     * is filled from mCompareMap.
     */
    private ArrayList<CompareEntity> comparelist2 = new ArrayList<CompareEntity>();
    /**
     * Category entries for the popup menu in hide-same mode; loadHideSameConfigData rebuilds this
     * list.
     */
    private List<ChooseEntity> mPopConfigList = new ArrayList<ChooseEntity>();
    /**
     * Category entries for the popup menu in all-parameters mode; fillUI and the show-all toggle
     * rebuild it from mCompareMap.
     */
    private List<ChooseEntity> mPopAllConfigList = new ArrayList<ChooseEntity>();
    /**
     * True while the all-parameters adapters are showing; this flag picks the row list, the menu
     * list and the adapter for clicks, popups and deletions.
     */
    private boolean isCurrentAllConfig = true;

    private PinnedHeaderListView configListView;
    private SpecCompareAdapter compareAdapter;
    private SpecCompareAdapter compareAdapter2;
    private RelativeLayout headView;
    private TextView tvNavRight;
    private SpecCompareMainAdapter specCompareMainAdapter;
    private SpecCompareMainAdapter specCompareMainAdapter2;
    private ContrastMenuPopWindows mContrastPopWindows;
    private Context mContext;

    private TextView vBtnFloatClassify;
    private View car_compare_header_Slide;
    private String mIds;
    private AHScrollView mAHScrollView;
    /**
     * Column count including the trailing add button, so it is one more than the number of specs:
     * three specs give 4.
     */
    private int mCompareCount;
    /**
     * Width of one spec column in pixels, 100dp converted in onCreate; at a density of 3 this is
     * 300.
     */
    int mSingleOffsetX;

    /** 总共可以对比车型数量 **/
    private int mMaxCount = 9;
    private String mSeriesId;

    /**
     * Analytics user id read once in onCreate and put into the page and click events.
     */
    private int userId = 0;

    /**
     * Makes the landscape hint toast show only once per fragment instance.
     */
    private boolean isShowedTip;
    private ImageView head_tips_divider;
    private TextView tvNavDivider;
    private AHCommonNavigationBar vMainNav;
    
    /**
     * Created only when the first-show guest flag is set; while it is null, isShowedGuest returns
     * false.
     */
    private CarGuideManager mCarGuideManager;

    /**
     * 对比车型数据实体类
     *
     * @see SpecEntity
     */
    private List<SpecEntity> mSpecList;

    /**
     * Subset of mCompareMap whose rows differ between specs, rebuilt on every switch to hide-same
     * mode; LinkedHashMap keeps the category order of mCompareMap.
     */
    private Map<String, List<CompareEntity>> mHideSameCompare;
	private static String TAG = "OwnerContrastGoFragment";

    /**
     * 从哪里跳转到这个页面
     * <p>
     * 1:普通模式(车系配置对比)
     * <p>
     * 2:诱导模式
     */
    public String mFromType = "1";

	/**
	 * Label under which the page view is begun in onResume and ended in onPause or
	 * endCurrentDataBeginPv; the createPvParams methods set it together with mPvParams.
	 */
	private String pvLabel = null;
	protected UmsParams mPvParams = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page view is tracked by hand through pvLabel and mPvParams instead of by the base
        // class.
        isPvEnabled = false;
        mContext = getActivity();
        
        // While the first-show guest flag is set, the activity is held in portrait.
        if (CarsContrastSpHelper.getIsFirstShowForHomeGuest()) {
        	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
        
        // This may be null; loadDatas then posts message 1 and stops before any request is made.
        mSpecIds = getActivity().getIntent().getStringArrayListExtra("specids");
        String fromType = getActivity().getIntent().getStringExtra("fromtype");
        if (!TextUtils.isEmpty(fromType)) {
			mFromType = fromType;
		}
        if (mSpecIds != null && mSpecIds.size() > 0) {
            // The extra column counts the add button: two ids give mCompareCount 3.
            mCompareCount = mSpecIds.size() + 1;
        }
        mSingleOffsetX = ScreenUtils.dpToPxInt(mContext, 100);
        userId = UmsAnalytics.getUserId();
        LogUtil.d(TAG, "mSingleOffsetX:" + mSingleOffsetX);
        // mIds must be built here, before createPvParams, because that method reports it as
        // "speclist".
        initBuildSpecIds();

        // Series mode also needs the series id, because its page view is keyed by series rather
        // than by spec list.
        if (mFromType.equals("1")) {
            mSeriesId = getActivity().getIntent().getStringExtra("seriesid");
            createPvParamsForSeriesConfig();
        } else {
            createPvParams();
        }
    }
    
    /**
     * Called from the load callback, so the guide is only set up once data has arrived.
     */
    private void initGuideManager() {
    	if (CarsContrastSpHelper.getIsFirstShowForHomeGuest()) {
    		mCarGuideManager = new CarGuideManager(getContext());
    	}
    }
    
    public boolean isShowedGuest() {
    	return mCarGuideManager == null ? false : mCarGuideManager.isShowedGuest();
    }
    
    /**
     * Shows the hint toast on the first successful load only.
     */
    private void showLandscapeTip() {
    	if (!isShowedTip) {
			isShowedTip = true;
			AHCustomToast.makeText(getActivity(), "支持横屏对比哦", 1).show();
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_contrast_model_fragment, null);
        // Both flags are inherited from BaseFragment; this fragment drives its own loading and
        // error display through mErrorLayout.
        openThread = false;
        isShowErrorLayout = true;
        // initViews ends by calling loadDatas, so the request starts while the view is still being
        // created.
        initViews();
        setListener();
        return mainView;
    }
    
    private void setListener() {
    	// The right-hand text of the navigation bar toggles between the two display modes and logs
    	// click type "1" (hide same) or "3" (show all).
    	vMainNav.setRightTextOnClickListener2(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isCurrentAllConfig) {
					setHideSameConfigMode();
					UMengHelper.addUMengCount("v400_other_contrastLib", "车型对比结果页-隐藏相同");
					recordClickPV("1");
				} else {
					// setAllConfigMode does not rebuild the popup menu, so mPopAllConfigList is
					// refreshed here from the full map.
					setAllConfigMode();
					buildCategoryData(mPopAllConfigList, mCompareMap);
					UMengHelper.addUMengCount("v400_other_contrastLib", "车型对比结果页-显示全部");
					recordClickPV("3");
				}
			}
		});
	}

    private SpecCompareAdapter.IOnClickInquiryPrice mIOnClickInquiryPrice = new SpecCompareAdapter.IOnClickInquiryPrice() {

        // position is the row in the current mode's flattened list and indexInAll is the spec
        // column; both are bounds-checked before any lookup, so a click on a stale row does
        // nothing.
        @Override
        public void onClickAskPrice(int position, int indexInAll, int curSpecId) {
            ArrayList<CompareEntity> rows = isCurrentAllConfig ? comparelist : comparelist2;
            if (mSpecList.size() > indexInAll && rows.size() > position) {
                SpecEntity mSpecEntity = mSpecList.get(indexInAll);
                CompareEntity compareEntity = rows.get(position);
                // The spec-entity list of a row is indexed by column, so it must stay parallel to
                // mSpecList; removeParams only trims it for rows whose name contains the
                // reference-price label.
                SpecItemEntity specItemEntity = (SpecItemEntity) compareEntity.getSpecEntitys().get(indexInAll);
                AskPriceInfoEntity askPriceInfoEntity = specItemEntity.getAskPriceInfoEntity();

                if (askPriceInfoEntity != null && specItemEntity != null) {
                    int canAskPrice = askPriceInfoEntity.getCanaskprice();
                    // A value of 3 opens the web price page at the entity's own URL; any other
                    // value takes the native inquiry flow, which also needs the column's
                    // SpecEntity.
                    if (3 == canAskPrice) {
                        jumpAllCityPrice(askPriceInfoEntity.getAskpriceurl(), askPriceInfoEntity.getCopa());
                    } else if (mSpecEntity != null) {
                        String modelName = mSpecEntity.getName();
                        String enfrom;
                        // The entry code and the event name depend on the mode, so series-page and
                        // contrast-page inquiries are counted apart.
                        if (mFromType.equals("1")) {
                            enfrom = "1nzi10000039";
                            //记录 询价入口点击表示
                            UmsAnalytics.postEventWithParams("market_clue_enquiry_root_series_config",
                                    buildClickDefaultPVParams(enfrom, askPriceInfoEntity.getCopa()));
                        } else {
                            enfrom = "1nzi10000014";
                            //记录 询价入口点击表示
                            UmsAnalytics.postEventWithParams("market_clue_enquiry_root_spec_contrast",
                                    buildClickDefaultPVParams(enfrom, askPriceInfoEntity.getCopa()));
                        }
                        //调转询底价
                        SchemaInvokeUtil.jumpInquiryPrice(getContext(), curSpecId,
                                mSpecEntity.getId(), modelName, mFromType, enfrom);
                    }
                }
            }
        }
    };

    /**
     * Logs the click for the current mode, appends an "eid" query parameter whose value depends on
     * the mode, and opens the result in the in-app browser.
     */
    private void jumpAllCityPrice(String askPriceUrl, String copa) {
        String url;
        if (mFromType.equals("1")) {
            PVContrastGoUtil.recordSeriesAskPriceEnquiryH5CfgClickPV(copa);
			url = StringUtil.getAddParamUrl(askPriceUrl, "eid", "3|1412002|572|3285|203452|301092");
        } else {
            PVContrastGoUtil.recordAskPriceEnquiryH5ContrastPageClickPV(copa);
			url = StringUtil.getAddParamUrl(askPriceUrl, "eid", "3|1412002|572|3291|203453|301090");
        }
        SchemaInvokeUtil.invokeInsideBrowser(getActivity(), url, false);
    }

    public void fillStaticUIData() {

    }

    // 错误页面
    protected AHErrorLayout getErrorLayout() {
        // Hands the base class the layout that covers the content while loading or on failure.
        return mErrorLayout;
    }

    /**
     * Page-view parameters for the contrast mode: user id, the comma-joined ids in mIds, and the
     * spec count (0 when mSpecIds is null).
     */
    private void createPvParams() {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("userid", String.valueOf(userId), 1);
        param.put("speclist", mIds, 2);
        int count = 0;
        if (mSpecIds != null) {
            count = mSpecIds.size();
        }
        param.put("speccount", "" + count, 3);
        mPvParams = param;
        this.setPvLabel("car_spec_contrast_page");
		pvLabel = "car_spec_contrast_page";
    }

    /**
     * Page-view parameters for series mode; "modeid" is 2 in portrait and 1 in landscape, which is
     * why onConfigurationChanged rebuilds them.
     */
    private void createPvParamsForSeriesConfig() {
        int modelid;
        if (mContext.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            modelid = 2;
        } else {
            modelid = 1;
        }
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("seriesid", mSeriesId, 1);
        param.put("userid", String.valueOf(userId), 2);
        param.put("modeid", "" + modelid, 3);
        mPvParams = param;
        this.setPvLabel("car_series_parameter_config_page");
		pvLabel = "car_series_parameter_config_page";
    }

    private void initViews() {
        // The header's scroll view is the first member of mHScrollViews, so it is scrolled
        // together with every row.
        mAHScrollView = (AHScrollView) mainView.findViewById(R.id.header_content_scroll);
        mHScrollViews.add(mAHScrollView);
        tvNavDivider = (TextView) mainView.findViewById(R.id.ownersub_main_nav_divider);
        vBtnFloatClassify = (TextView) mainView.findViewById(R.id.btn_float_classify);
        vBtnFloatClassify.setOnClickListener(mOnClickListener);
        mLinerHeaderLayout = (LinearLayout) mainView.findViewById(R.id.ll_header_part);
        mLinerHeaderContent = (LinearLayout) mainView.findViewById(R.id.ll_contrast_model_header_content);
        configListView = (PinnedHeaderListView) mainView.findViewById(R.id.contrasr_config_listview);
        // An empty header view goes above the list rows; car_compare_header_Slide is only inflated
        // here and later attached by fillUI as the pinned section header.
        headView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.car_spec_compare_list_header_none,
                null);
        configListView.addHeaderView(headView);
        car_compare_header_Slide = (View) LayoutInflater.from(mContext).inflate(R.layout.car_compare_header,
                configListView, false);
        
        head_tips_divider = (ImageView) car_compare_header_Slide.findViewById(R.id.head_tips_divider);
        initAllAdapter();
        // The all-parameters adapter is attached first because the page always opens in that mode.
        configListView.setAdapter(specCompareMainAdapter);
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.owner_contrast_go_errorlayout);
        // Both retry actions check the network first; when it is off they post message 1 instead
        // of sending a request.
        mErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {

            @Override
            public void onFailStatusAction(View view) {

                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                    return;
                }
                loadDatas();
            }

            @Override
            public void onNoDataStatusAction(View view) {

                if (!NetUtil.CheckNetState()) {
                    _handler.sendEmptyMessage(1);
                    return;
                }

                loadDatas();
            }
        });
        mErrorLayout.setNoDataContent("暂无参数配置");
        mErrorLayout.setErrorType(4);
        // Visible from the start so it covers the other views until the first load ends.
        mErrorLayout.setVisibility(View.VISIBLE);//加载时遮住其他控件

        // The navigation bar belongs to the host activity, so its layout must contain
        // main_nav_layout by the time this view is created.
        vMainNav = (AHCommonNavigationBar) getActivity().findViewById(R.id.main_nav_layout);
        tvNavRight = vMainNav.getRightTextView2();
        // Applies the theme colors before any data arrives; header columns added later get their
        // colors from addHeaderItemView and addLastHeaderView.
        onSkinChangedFragment();
        loadDatas();
    }

    /**
     * Built once; later reloads reuse these adapters and only replace their data.
     */
    private void initAllAdapter() {
        if(compareAdapter == null){
        	compareAdapter = new SpecCompareAdapter(OwnerContrastGoFragment.this);
        	specCompareMainAdapter = new SpecCompareMainAdapter(mContext);
        	specCompareMainAdapter.addChildAdatper(compareAdapter);
        	compareAdapter.setIOnClickInquiryPrice(mIOnClickInquiryPrice);
		}
    }

    /**
     * Built on the first switch to hide-same mode, so compareAdapter2 and specCompareMainAdapter2
     * stay null until then.
     */
    private void initHideSameAdapter() {
        if(compareAdapter2 == null){
        	compareAdapter2 = new SpecCompareAdapter(OwnerContrastGoFragment.this);
        	specCompareMainAdapter2 = new SpecCompareMainAdapter(mContext);
        	specCompareMainAdapter2.addChildAdatper(compareAdapter2);
        	compareAdapter2.setIOnClickInquiryPrice(mIOnClickInquiryPrice);
		}
    }

    /**
     * Rebuilds every header column from mSpecList, so child i of mLinerHeaderContent matches
     * mSpecList.get(i) and mSpecIds.get(i); the add button always ends up last.
     */
    public void buildHeaderItem() {
        mLinerHeaderContent.removeAllViews();
        if (mSpecList != null) {
            for (int i = 0; i < mSpecList.size(); i++) {
                SpecEntity mSpecEntity = mSpecList.get(i);
                addHeaderItemView(i, mSpecEntity);
            }
            if (mContext.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The add button is live only in portrait and guide mode ("2"); in landscape it is
                // always shown disabled.
                addLastHeaderView(mSpecList.size(), mFromType.equals("2") ? true : false);
            } else {
                addLastHeaderView(mSpecList.size(), false);
            }
        }
    }

    // 添加顶部车型显示
    private void addHeaderItemView(int index, SpecEntity mSpecEntity) {
        // Each column has a name that opens the spec page and a close icon that deletes the
        // column; the close icon carries the spec id under the tv_item_header_name tag key, which
        // the click handler reads as an Integer.
        View carModelItem = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_header,
                mLinerHeaderContent, false);
        carModelItem.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        ImageView ivClose = (ImageView) carModelItem.findViewById(R.id.iv_item_header_close);
        TextView tvName = (TextView) carModelItem.findViewById(R.id.tv_item_header_name);
        tvName.setText(mSpecEntity.getName());
        tvName.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor06"));
        tvName.setTag(mSpecEntity);
        tvName.setOnClickListener(mOnClickListener);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(mOnClickListener);
        ivClose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.iv_header_close));
        ivClose.setTag(R.id.tv_item_header_name, mSpecEntity.getId());
        mLinerHeaderContent.addView(carModelItem, index);
    }

    // 添加顶部最后一个按钮
    private void addLastHeaderView(int index, boolean isPort) {
        // Same layout as a spec column but with the close icon hidden; the name view serves as the
        // button face.
        View carModelItem = LayoutInflater.from(mContext).inflate(R.layout.owner_contrast_model_item_header,
                mLinerHeaderContent, false);
        carModelItem.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
        ImageView ivClose = (ImageView) carModelItem.findViewById(R.id.iv_item_header_close);
        ivClose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.iv_header_close));
        TextView tvName = (TextView) carModelItem.findViewById(R.id.tv_item_header_name);
        ivClose.setVisibility(View.GONE);
        if (!isPort) {
            carModelItem.setClickable(false);
            tvName.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.btn_contrast_no_enable));
        } else {
            // The button stays enabled below mMaxCount specs: with 8 of 9 it opens the picker,
            // with 9 it is shown disabled and not clickable.
            if (mSpecIds.size() < mMaxCount) {
                tvName.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.btn_contrast_enable));
                carModelItem.setClickable(true);
                carModelItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        startSelectActivity();
                    }
                });
            } else {
                carModelItem.setClickable(false);
                tvName.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.btn_contrast_no_enable));
            }
        }
        mLinerHeaderContent.addView(carModelItem, index);
    }

    private void updateHeadLastBtn() {// 需要在初始化顶部头之后使用此方法
        // Assumes the last child is the add button built by addLastHeaderView; it is enabled again
        // after a deletion drops the count to one below mMaxCount.
        View carModelItem = mLinerHeaderContent.getChildAt(mLinerHeaderContent.getChildCount() - 1);
        TextView tvName = (TextView) carModelItem.findViewById(R.id.tv_item_header_name);
        tvName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_contrast_enable));
        // Setting a click listener also makes the view clickable again, undoing the
        // setClickable(false) from addLastHeaderView.
        carModelItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                startSelectActivity();
            }
        });
    }

    /**
     * Joins mSpecIds with commas, for example ["12","34"] gives "12,34"; for a null or empty list
     * mIds keeps its previous value.
     */
    private void initBuildSpecIds() {
        StringBuilder builder = new StringBuilder();
        if (mSpecIds != null && mSpecIds.size() > 0) {
            for (String string : mSpecIds) {
                builder.append(string).append(",");
            }
            mIds = builder.toString();
            // Drops the trailing comma left by the loop.
            mIds = mIds.substring(0, mIds.length() - 1);
        }
    }

    private void showFootView(ListView configListView) {
        // The footer is added only once, since fillUI runs after every load.
        if (configListView.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(mContext).inflate(R.layout.car_compare_footer, null);
            TextView tvTip = (TextView) footView.findViewById(R.id.tv_yellow_tips);
            tvTip.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor08"));
            footView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
            configListView.addFooterView(footView);
        }
    }
    boolean isFromAddResult;

    public void fillUI() {
        // 加载数据完毕，更新界面
        configListView.setPinnedHeaderView(car_compare_header_Slide);
        // After an add, the list is scrolled toward the new last column once layout is done, which
        // is why this is posted.
        final int temW = mSingleOffsetX;
        if (isFromAddResult) {
            configListView.post(new Runnable() {

                @Override
                public void run() {
                    // With four columns (three specs) and a 300px column, rows are moved to 300
                    // and the header is smooth-scrolled to 600 when it is mTouchView.
                    onScrollChanged(temW * (mCompareCount - 3), 0, 0, 0);
                    if (mTouchView == mAHScrollView) {
                        mAHScrollView.smoothScrollTo(temW * (mCompareCount - 2), 0);
                    }
                }
            });
        }
        // Runs on both success and failure paths of loadDatas, so the footer and the
        // full-parameter menu are rebuilt from whatever mCompareMap holds.
        showFootView(configListView);
        // 初始化分类数据 全部参数(默认)
        buildCategoryData(mPopAllConfigList, mCompareMap);
    }

    /**
     * Appends the picked spec as a new last column; the later reload rebuilds headers and rows
     * from the server, so the local lists only need the id in the right order.
     */
    public void addSpecEnd(boolean refresh, SpecEntity compareEntity) {
        if (mSpecList != null) {
            mSpecList.add(compareEntity);
        }
        if (mSpecIds != null) {
            mSpecIds.add("" + compareEntity.getId());
        }
        // The hide-same toggle only makes sense with at least two specs, so it is shown again
        // here.
        if (mSpecIds.size() > 1) {
            tvNavRight.setVisibility(View.VISIBLE);
        }
        mCompareCount++;
        initBuildSpecIds();
        if (refresh) {
            reloadCompare();
        }
    }

    /**
     * Marks the load as coming from an add so fillUI scrolls to the new column, and covers the
     * list again while the request runs.
     */
    public void reloadCompare() {
        isFromAddResult = true;
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
		// Inherited flag; the page view is refreshed automatically for this reload.
		isAutoRefreshPv = true;
        loadDatas();
    }

    /**
     * Checks are ordered: no network, then no spec list, then an empty list in series mode, each
     * ending the load; a single spec still loads but hides the toggle.
     */
    public void loadDatas() {
        if (!NetUtil.CheckNetState()) {
            _handler.sendEmptyMessage(1);
            return;
        } else if (mSpecIds == null) {
            tvNavRight.setVisibility(View.GONE);
            _handler.sendEmptyMessage(1);
            return;
        } else if (mSpecIds.size() == 0 && mFromType.equals("1")) { // 普通模式未添加车型时展示无数据界面
            _handler.sendEmptyMessage(3);
            tvNavRight.setVisibility(View.GONE);
            return;
        }else if (mSpecIds.size() == 1) { // 添加车型等于一个时 隐藏 隐藏相同项控件 。
            tvNavRight.setVisibility(View.GONE);
        }
        // The only way to reach the else branch is an empty list outside series mode.
        if (mSpecIds != null && mSpecIds.size() >= 1) {
            // The request type is 1 in series mode and 3 otherwise, sent with the cached city id
            // and the joined ids.
            int fromTypeNum = 3;
            if (mFromType.equals("1")) {
                fromTypeNum = 1;
            }

            mSpecCompareServant = new SpecCompareServant(mIds, "" + DataCache.getMycityid(), "" + fromTypeNum);
            mSpecCompareServant.getSpecCompareData(new ResponseListener<ContrastEntity>() {
                @Override
                public void onReceiveData(ContrastEntity contrastEntity, EDataFrom eDataFrom, Object o) {
                    // The response can arrive after the fragment is detached; in that case nothing
                    // is touched.
                    if (isAdded()) {
                        // ========启动引导页面===========
						initGuideManager();
						// 显示横屏对比提示
						showLandscapeTip();
                        // Both lists are replaced as a whole, and their order is the column order
                        // used by every index-based lookup in this class.
                        mCompareMap = contrastEntity.compareMap;
                        mSpecList = contrastEntity.specList;
                        // 对比数据加载完毕
                        if (mCompareMap != null && mCompareMap.size() > 0) {
                            _handler.sendEmptyMessage(5);
                            // 填充UI数据
                            setCompareData(true, mCompareMap);
                            // Checked again because setCompareData runs between the two checks.
                            if(isAdded()){
                                buildHeaderItem();
                            }

                        } else {
                            _handler.sendEmptyMessage(1);
                        }
                        // fillUI runs even when the map is empty, so the footer and an empty
                        // category menu are still set.
                        fillUI();
                    }
                }

                @Override
                public void onFailure(AHError error, Object errorNo) {
                    // On failure, message 1 is posted and fillUI runs with whatever data is left
                    // from the last load.
                    super.onFailure(error, errorNo);
                    LogUtil.e(TAG, "getSpecCompare Error: " + error);
                    if (isAdded()) {
                        _handler.sendEmptyMessage(1);
                        fillUI();
                    }
                }
            });
        } else {
            _handler.sendEmptyMessage(5);
            fillUI();
        }
    }

    /**
     * Does nothing when there are no specs or no loaded data, so the label and the flag only
     * change together with a real data set.
     */
    private void setHideSameConfigMode() {
        if (mSpecIds.size() != 0) {
            if (mCompareMap.isEmpty()) {
                return;
            }
            tvNavRight.setText("全部参数");
            isCurrentAllConfig = false;
            /** 隐藏相同项目 **/
            loadHideSameConfigData();
            initHideSameAdapter();
            // When no row differs, the old rows stay on screen, yet the menu comes from the empty
            // hide-same map.
            if (mHideSameCompare.size() > 0) {
                setCompareData(false, mHideSameCompare);
            }
            // The adapter was just replaced, so the rows are brought back to the saved offset once
            // the list has laid them out.
            configListView.post(new Runnable() {

                @Override
                public void run() {
                    onScrollChanged(mOffSexX, 0, 0, 0);

                }
            });
        }

    }

    /**
     * Builds mHideSameCompare from mCompareMap, keeping categories that still have rows, and
     * rebuilds the hide-same popup menu from it.
     */
    public void loadHideSameConfigData() {
        mHideSameCompare = new LinkedHashMap<String, List<CompareEntity>>();
        CompareEntity config;
        for (Entry<String, List<CompareEntity>> entry : mCompareMap.entrySet()) {
            List<CompareEntity> carList = new ArrayList<CompareEntity>();
            String configName = entry.getKey();
            List<CompareEntity> datas = entry.getValue();
            boolean isDifferent;
            for (int i = 0; i < datas.size(); i++) {// item
                config = datas.get(i);
                isDifferent = true;
                // A row is always kept when its name is contained in the reference-price label
                // string, and an empty name counts as contained.
                if (!"参考价(元)".contains(config.getName())) {
                    for (int j = 0; j < config.getParams().size(); j++) {// 车型
                        // Each spec's value is compared with the first spec's value; one mismatch
                        // marks the row as differing and keeps it. For example values "A","A","B"
                        // keep the row, while "A","A","A" drop it.
                        if (!((ParamInfo) config.getParams().get(0)).name.equals(((ParamInfo) config.getParams().get(j)).name)) {
                            isDifferent = false;
                            break;
                        }
                    }
                } else {
                    // The flag name is inverted: false here means the row is kept.
                    isDifferent = false;
                }
                if (!isDifferent) {
                    carList.add(config);
                }
            }
            if (carList.size() > 0) {
                mHideSameCompare.put(configName, carList);
            }
        }
        buildCategoryData(mPopConfigList, mHideSameCompare);
    }

    /**
     * Rebuilds mList in place with one entry per category, ids counting up from 1 in the map's
     * iteration order, which the popup uses as the section index.
     */
    private void buildCategoryData(final List<ChooseEntity> mList, final Map<String, List<CompareEntity>> compareMap) {
        // 初始化分类数据
        mList.clear();
        int index = 0;
        for (String key : compareMap.keySet()) {
            ChooseEntity config_name = new ChooseEntity();
            config_name.setId(++index);
            config_name.setName(key);
            mList.add(config_name);
        }
    }

    /**
     * Counterpart of setHideSameConfigMode: restores the label and the full data and reapplies the
     * saved horizontal offset.
     */
    private void setAllConfigMode() {
        if (mSpecIds.size() != 0) {
            if (mCompareMap.isEmpty()) {
                return;
            }
            tvNavRight.setText("隐藏相同项");
            isCurrentAllConfig = true;
            if (mCompareMap.size() > 0) {
                setCompareData(true, mCompareMap);
            }
            configListView.post(new Runnable() {

                @Override
                public void run() {
                    onScrollChanged(mOffSexX, 0, 0, 0);

                }
            });
        }
    }

    // 绑定顶部点击
    private OnClickListener mOnClickListener = new OnClickListener() {

        // One listener serves three kinds of view in the header and the floating button, told
        // apart by view id.
        @Override
        public void onClick(View v) {
            Object object;
            switch (v.getId()) {
                case R.id.iv_item_header_close:// 删除车型
                    recordClickPV("2");
                    // The close icon stores the spec id as an Integer, and its position in
                    // mSpecIds is the column index used for every parallel list below.
                    if (v.getTag(R.id.tv_item_header_name) != null) {
                        object = v.getTag(R.id.tv_item_header_name);
                        int specid = (Integer) object;
                        int delIndex = mSpecIds.indexOf("" + specid);
                        if (delIndex != -1) {
                            // The column is cut from the all-parameters rows, the spec list, the
                            // id list and the header in the same order, so that index i keeps
                            // pointing at the same spec everywhere.
                            removeParams(comparelist, delIndex);
                            mSpecList.remove(delIndex);
                            mSpecIds.remove(delIndex);
                            mCompareCount--;
                            initBuildSpecIds();
                            createPvParamsByType();
                            mLinerHeaderContent.removeViewAt(delIndex);
                            // With one spec left, nothing is left to compare, so the view falls
                            // back to all parameters and the toggle is hidden.
                            if (mSpecIds.size() == 1) {
                                tvNavRight.setVisibility(View.GONE);
                                setAllConfigMode();
                            } else {
                                if (isCurrentAllConfig) {
                                    compareAdapter.notifyDataSetChanged();
                                    specCompareMainAdapter.notifyDataSetChanged();
                                } else {
                                    // Hide-same rows are recomputed from the trimmed mCompareMap
                                    // rows, since removing a column can make a row's remaining
                                    // values equal.
                                    setHideSameConfigMode();
                                    compareAdapter2.notifyDataSetChanged();
                                    specCompareMainAdapter2.notifyDataSetChanged();
                                }
                            }
                            // 添加界面选车按钮高亮
                            if (mContext.getApplicationContext().getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                    && mFromType.equals("2")
                                    && mSpecIds.size() == mMaxCount - 1) {
                                // Dropping from mMaxCount to one below it means the add button was
                                // disabled and must be enabled again, but only where
                                // addLastHeaderView would enable it.
                                updateHeadLastBtn();
                            }
                            UMengHelper.addUMengCount("v400_other_contrastLib", "车型对比结果页-删除车型");
                        }
                    }
                    break;
                case R.id.btn_float_classify:// 弹出分类菜单
                    // The menu lists the categories of the mode on screen, so that a section index
                    // matches the adapter being shown.
                    initPopWindows(isCurrentAllConfig ? mPopAllConfigList : mPopConfigList);
                    break;
                case R.id.tv_item_header_name:
                    if (v.getTag() != null) {
                        object = v.getTag();
                        SpecEntity specEntity = (SpecEntity) object;
                        if (specEntity != null) {
                        	// The column name carries its whole SpecEntity as the tag, giving the
                        	// spec page its series and spec ids and names.
                        	SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(), specEntity.getSeriesName(),
									specEntity.getId(), specEntity.getName());
                        }
                    }
                    break;
            }

        }

        // Removes column index from every row's values, and from the spec-entity list only for
        // rows whose name contains the reference-price label; failing rows are logged and the loop
        // continues with the next row.
        private void removeParams(ArrayList<CompareEntity> carCompareList, int index) {
            for (int i = 0; i < carCompareList.size(); i++) {
                CompareEntity compareEntity = carCompareList.get(i);
                try {
                    compareEntity.getParams().remove(index);
                    if (compareEntity.getName().contains("参考价")) {
                        compareEntity.getSpecEntitys().remove(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    private void initPopWindows(List<ChooseEntity> list) {
        // A picked menu entry maps to the first list position of its section, shifted by 2 rows,
        // in whichever main adapter is current.
        mContrastPopWindows = new ContrastMenuPopWindows(getContext(), new ContrastMenuPopWindows.IOnItemClickLinstener() {

            @Override
            public void onItemClick(int position) {
                int titlePosition;
                if (isCurrentAllConfig) {
                    titlePosition = specCompareMainAdapter.getPositionForSection(position);
                } else {
                    titlePosition = specCompareMainAdapter2.getPositionForSection(position);
                }
                configListView.setSelection(titlePosition + 2);
            }
        });
        mContrastPopWindows.setData(list);

        // The popup is anchored bottom-right of the floating button, offset by the button's width
        // plus 10dp across and 12dp up.
        int offsetX = vBtnFloatClassify.getWidth() + ScreenUtils.dpToPxInt(mContext, 10);
        int offsetY = ScreenUtils.dpToPxInt(mContext, 12);

        mContrastPopWindows.showAtLocation(vBtnFloatClassify, Gravity.BOTTOM | Gravity.RIGHT,
                offsetX,
                offsetY);
    }

    @Override
    public void onResume() {
        super.onResume();
		// Paired with pvEnd in onPause under the same pvLabel.
		UmsAnalytics.pvBegin(pvLabel, mPvParams);
    }

	@Override
	public void onPause() {
		super.onPause();
		UmsAnalytics.pvEnd(pvLabel);
	}

    /**
     * A row scroll view created while the list is already scrolled is moved to the offset of the
     * last registered view, once layout is done, before it joins the group.
     */
    public void addHViews(final AHScrollView hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            AHScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                configListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });

            }
        }
        mHScrollViews.add(hScrollView);
    }

    /**
     * Stores the offset and smooth-scrolls every registered view to it, skipping whichever view
     * mTouchView currently holds so it is not driven by its own scroll.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mOffSexX = l;
        for (AHScrollView scrollView : mHScrollViews) {
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Three or more columns can overflow, so: at offset 0 only next is shown, between 0 and one
     * column times (count - 3) both are shown, and beyond that only previous. For example 5
     * columns at 300px give a limit of 600.
     */
    private void updateControlBtn() {
        if (mCompareCount >= 3) {
            if (mOffSexX <= 0) {
                setBtnControl(2);
            } else {
                if (mOffSexX < mSingleOffsetX * (mCompareCount - 3)) {
                    setBtnControl(0);
                } else {
                    setBtnControl(1);
                }
            }
        } else {
            setBtnControl(-1);
        }
    }

    private void setBtnControl(int visitable) {
        switch (visitable) {
            case -1:// 全隐藏
                btnPrevious.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                break;
            case 0:// 都可见
                btnPrevious.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                break;
            case 1:// 只显示前一个
                btnPrevious.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                break;
            case 2:// 只显示下一个
                btnNext.setVisibility(View.VISIBLE);
                btnPrevious.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen spec and whether a reload is needed; a result without a
        // spec is ignored.
        if (requestCode == ACT_RESULT_CODE_CONTRASTGOADD && resultCode == Activity.RESULT_OK) {
            SpecEntity compareEntity = data.getParcelableExtra("specEntity");
            if (compareEntity != null) {
                boolean needRefreash = data.getBooleanExtra("needRefresh", false);
                addSpecEnd(needRefreash, compareEntity);
                // The reload rebuilds the all-parameters adapter, so the label and the flag are
                // reset to match it.
                tvNavRight.setText("隐藏相同项");
                isCurrentAllConfig = true;
                createPvParamsByType();
            }
        }
    }

    /**
     * Page-view parameters depend on the spec list and the orientation, so they are rebuilt after
     * adds, deletions and rotation.
     */
    private void createPvParamsByType() {
        if (mFromType.equals("1")) {
            createPvParamsForSeriesConfig();
        } else {
            createPvParams();
        }
    }

    /**
     * Click event on the series config page; typeid "1" is hide same, "2" is delete and "3" is
     * show all at the call sites in this file.
     */
    private void recordClickPV(String type) {
        CarsContrastUmsParam params = new CarsContrastUmsParam();
        params.put("userid", "" + userId, 1);
        params.put("typeid", type, 2);
        UmsAnalytics.postEventWithParams("series_parameter_config_page", params);
    }

    /**
     * Passes the current specs to the picker so it knows what is already being compared; the
     * choice comes back through onActivityResult.
     */
    private void startSelectActivity() {
        Intent intent = new Intent(getActivity(), OwnerSubDetailAboutActivity.class);
        intent.putExtra("pageTo", 4);
        intent.putExtra("isNormalMode", false);
        // The cast needs mSpecList to be an ArrayList, as received from the server response.
        intent.putParcelableArrayListExtra("mSpecList", (ArrayList<? extends Parcelable>) mSpecList);
        startActivityForResult(intent, ACT_RESULT_CODE_CONTRASTGOADD);
        UMengHelper.addUMengCount("v400_other_contrastLib", "车型对比结果页-添加车型");
    }

    /**
     * Picks the adapter pair and row list of the requested mode and delegates to the four-argument
     * overload.
     */
    public void setCompareData(final boolean isAllConfig, Map<String, List<CompareEntity>> mCompareData) {
        if (isAllConfig) {
            setCompareData(specCompareMainAdapter, compareAdapter, comparelist, mCompareData);
        } else {
            setCompareData(specCompareMainAdapter2, compareAdapter2, comparelist2, mCompareData);
        }
    }

    //设置对比数据，包括重新布局
    public void setCompareData(SpecCompareMainAdapter mMainAdapter, SpecCompareAdapter mAdapter,
                               ArrayList<CompareEntity> comparelist, Map<String, List<CompareEntity>> mCompareData) {
        // index numbers the categories from 1 in the map's order; each category becomes a section
        // whose size is its row count after the model-name row has been taken out.
        int index = 0;
        boolean isFirst = true;
        ArrayList<CompareHeaderEntity> headers = new ArrayList<CompareHeaderEntity>();
        // Sections, headers and rows are cleared first, so every call rebuilds the adapter from
        // scratch.
        mMainAdapter.clearSections();
        mMainAdapter.headers.getList().clear();
        mMainAdapter.sections.clear();

        comparelist.clear();
        res.clear();

        List<CompareEntity> mall;
        for (Entry<String, List<CompareEntity>> compareEntity : mCompareData.entrySet()) {
            index++;
            String category = compareEntity.getKey();
            mall = compareEntity.getValue();
            // This call can remove a row from mall itself, so the mall.size() calls below already
            // count without it: a basic-parameters section of 10 rows that includes the model-name
            // row registers 9.
            comparelist.addAll(deleteCarNameFromCompareEntity(category, mall));

            // 小标题变标题
            CompareHeaderEntity header = new CompareHeaderEntity();
            ChooseEntity ce = new ChooseEntity();
            ce.setName(compareEntity.getKey());
            ce.setSid("" + index);
            // Both branches register the section and set the header text in the same way.
            if (isFirst) {
                mMainAdapter.addSection(category, mall.size());
                header.setDesc(compareEntity.getKey());
                isFirst = false;
            } else {
                header.setDesc(compareEntity.getKey());
                mMainAdapter.addSection(compareEntity.getKey(), mall.size());
            }
            headers.add(header);

            res.add(new Pair<String, Integer>(category, mall.size()));
        }
        // Setting the adapter on the list again resets the list to its top and recreates the row
        // views, which then register through addHViews.
        mAdapter.setList(comparelist);
        mMainAdapter.addChildAdatper(mAdapter);
        mMainAdapter.setData(headers);
        mMainAdapter.mAll = res;
        configListView.setAdapter(mMainAdapter);
    }

    /**
     * Removes the first row named "车型名称" from the "基本参数" category, trimming names before
     * comparing, since each column header already shows that name; the loop stops after the
     * removal to avoid changing the list further while iterating. The map's own list is changed,
     * not only the copy returned.
     */
    private ArrayList<CompareEntity> deleteCarNameFromCompareEntity(String category, List<CompareEntity> mall) {
        ArrayList<CompareEntity> res = new ArrayList<CompareEntity>();
        //基本参数，去掉车型名称字段
        if ("基本参数".equals(category.trim())) {
            for (CompareEntity entity : mall) {
                if ("车型名称".equals(entity.getName().trim())) {
                    mall.remove(entity);
                    break;
                }
            }
        }

        res.addAll(mall);
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // "modeid" depends on orientation, so the page view is ended and begun again with new
        // parameters.
        createPvParamsByType();
		endCurrentDataBeginPv(mPvParams);
        if (mContrastPopWindows != null) {
            mContrastPopWindows.onConfigurationChanged();
        }
        // Closes any row popup open in the adapter that is on screen.
        if (isCurrentAllConfig) {
            compareAdapter.dismissItemPop();
        } else {
            compareAdapter2.dismissItemPop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the load request when the fragment is destroyed.
        RequestUtil.releaseRequest(mSpecCompareServant);
    }

    /**
     * Parameters for an inquiry entry click: current user id, the mode's entry code, and the row's
     * copa value.
     */
    private CarsContrastUmsParam buildClickDefaultPVParams(String enFrom, String copa) {
        CarsContrastUmsParam param = new CarsContrastUmsParam();
        param.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        param.put("enfrom", enFrom, 2);
        param.put("copa", copa, 3);
        return param;
    }
	
	/**
	 * Reapplies theme colors to the dividers, header background, pinned header and every header
	 * column, including the add button.
	 */
	public void onSkinChangedFragment() {
		head_tips_divider.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor02"));
		tvNavDivider.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor02"));
		mLinerHeaderLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		car_compare_header_Slide.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor03"));
		for (int i = 0; i < mLinerHeaderContent.getChildCount(); i++) {
			View childAt = mLinerHeaderContent.getChildAt(i);
			childAt.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		}
	}
	/**
	 * Ends the page view under the current label and begins it again with mPvParams, which callers
	 * rebuild beforehand.
	 */
	public void endCurrentDataBeginPv(UmsParams param) {
		UmsAnalytics.pvEnd(pvLabel);
		UmsAnalytics.pvBegin(pvLabel, mPvParams);
	}
}
