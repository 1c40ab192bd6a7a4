/*
 * Drives a three-pane drawer for picking a car to compare: brands in the main pane, one brand's
 * series in the sub pane and one series' specs in the third pane, each shown in a quick-index list
 * with its own loading/error layout. A brand click loads that brand's series; the brand whose base
 * id is "0" instead gets a series list built from stored favorites. A series click loads its specs
 * for the in-sale or stop-sale filter, and a spec click passes the spec and the series name to the
 * ThirdItemClick listener. Each load goes through a small task class that shows the loading state,
 * clears that level's shared map, sends a request through BrandsServant or CarRequestManager, and
 * updates the adapter and error layout from the callbacks. The fields brandid, seriesId and
 * isInSale hold the current selection, so retry taps and the sale toggle can repeat the same
 * request.
 */
package com.calbedor.plugin.carscontrast.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.mainlib.business.view.branddrawer.bean.FavoritesDBEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrast.bean.Series;
import com.calbedor.plugin.carscontrast.bean.SeriesEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.servant.BrandsServant;
import com.calbedor.plugin.carscontrast.servant.CarRequestManager;
import com.calbedor.plugin.carscontrast.storage.DataSourceUtil;
import com.calbedor.plugin.carscontrast.ui.adapter.SaleBrandsAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.SaleSeriesAdapter;
import com.calbedor.plugin.carscontrast.ui.adapter.SaleSpecsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AHSkinMainDrawer. It supplies the views of the three panes through getMainView,
 * getSubView and getThirdView, and their captions through the title getters.
 */
public class BrandCompareDrawer extends AHSkinMainDrawer {
    
    /**
     * Index entries that extractLetters builds from brandMap and passes to lvBrands with the brand
     * adapter; null until brands have loaded.
     */
    private ArrayList<LetterListView.LetterEntity> letters;
    private SaleBrandsAdapter mBrandsMainAdapter;
    private SaleSeriesAdapter mSaleSeriesAdapter;
    private SaleSpecsAdapter mSaleSpecsAdapter;
    private AHQuickIndexListView lvBrands;
    private AHQuickIndexListView lvSeries;
    private AHQuickIndexListView lvSpecs;
    private View subview;
    private View thirdView;
    /**
     * Maps a section title to its entries for each level. Each starts empty in inits and is
     * replaced by whatever map a request callback delivers, so the series and spec maps can become
     * null; the tasks null-check them before use.
     */
    private Map<String, List<QuickIndexBaseEntity>> brandMap = null;
    private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
    private Map<String, List<QuickIndexBaseEntity>> specsMap = null;
    /**
     * Loading/error layouts of the three panes. The code sets type 2 when a load starts, 1 after a
     * failed request and 3 when the result has nothing to show; tapping a layout repeats that
     * level's load.
     */
    private AHErrorLayout brandLoading;
    private AHErrorLayout seriesLoading;
    private AHErrorLayout specLoading;
    private Button btnInsale;
    private Button btnStopsale;
    /**
     * Name of the series last clicked, handed to ThirdItemClick together with the chosen spec.
     */
    private String mSeriesName;
    private ThirdItemClick mThirdItemClick;
    /**
     * Sale filter for the spec pane: true requests in-sale specs and false stop-sale specs.
     * setState mirrors the value on the two buttons.
     */
    private boolean isInSale = true;
    private View mThirdHeaderLayout, mThirdViewlayout;
    /**
     * Brand and series of the current selection, read by the retry listeners and the sale buttons.
     * Both stay empty until a brand or series is clicked; seriesId is set only by a series click.
     */
    private String brandid = "";  //品牌id
    private String seriesId = "";

    public BrandCompareDrawer(Context context) {
        super(context);
        // Each constructor ends with inits, so the panes must already be inflated when the
        // superclass constructor returns.
        inits();
    }
    
    public BrandCompareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits();
    }
    
    /**
     * Wires up all three panes. It reads subview and thirdView, which are assigned only in
     * getSubView and getThirdView, so both must have run before inits or these lookups throw
     * NullPointerException.
     */
    private void inits(){
        brandLoading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);  
        brandLoading.setOnLayoutClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                new BrandsAsyncTask().execute();
            }
            
        });
        isAutoCloseSubDrawer = false;
        seriesLoading = (AHErrorLayout) findSubViewById(R.id.loadingLayout);
        // The retry passes true so the task does not reopen the sub drawer. It reuses the id of
        // the last brand clicked.
        seriesLoading.setOnLayoutClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                new SeriesAsyncTask(true,brandid).execute();
            }
            
        });
        specLoading = (AHErrorLayout) thirdView.findViewById(R.id.loadingLayout);
        specLoading.setOnLayoutClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The retry re-applies the button state and repeats the spec request for the
                // current brand, series and filter, without reopening the third drawer.
                setState(isInSale);
                new SpecsAsyncTask(brandid,seriesId,true).execute(isInSale);
            }
            
        });
        // This adapter is a placeholder; every successful brand delivery builds a new one.
        mBrandsMainAdapter = new SaleBrandsAdapter(context);
        brandMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        specsMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
        lvBrands = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
        lvBrands.setOnItemClickListener(new FirstItemClick());
        lvBrands.setDivider(new ColorDrawable(ResUtil.getColor(context,"ahlib_bgcolor04")));  //设置分割线颜色
        lvBrands.setDividerHeight(1);  //设置分割线高度
        lvBrands.enableOffSet(true); //分组悬浮偏移量设置

        lvSeries = (AHQuickIndexListView) subview.findViewById(R.id.lvbrands);
        lvSeries.setOnItemClickListener(new SecondItemClick());
        lvSeries.setDivider(new ColorDrawable(ResUtil.getColor(context,"ahlib_bgcolor04")));  //设置分割线颜色
        lvSeries.setDividerHeight(1);  //设置分割线高度

        
        lvSpecs = (AHQuickIndexListView) thirdView.findViewById(R.id.lvbrands);
        lvSpecs.setDivider(new ColorDrawable(ResUtil.getColor(context,"ahlib_bgcolor04")));  //设置分割线颜色
        lvSpecs.setDividerHeight(1);  //设置分割线高度
        // A spec click resolves the entry through the adapter's section/position lookup. A spec
        // with no published parameters is rejected with a toast. Any other spec goes to
        // mThirdItemClick, so setOnThirdItemClick must be called before the user can pick a spec.
        lvSpecs.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            public void onSectionClick(AdapterView<?> adapterView, View view,
                    int section, long id) {

            }

            public void onItemClick(AdapterView<?> adapterView, View view,
                    int section, int position, long id) {

                SpecEntity result = (SpecEntity) ((SaleSpecsAdapter)adapterView.getAdapter()).getItem(section, position);
                if(!result.isParamIsShow()){
                    Toast.makeText(context,"该车型配置参数未公布,不支持对比!", Toast.LENGTH_SHORT).show();
                    return;
                }
                mThirdItemClick.onItemClick(result,mSeriesName);
            }
            
        });
        
        btnInsale = (Button) thirdView.findViewById(R.id.btn_insale);
        btnStopsale = (Button) thirdView.findViewById(R.id.btn_allsale);
        // Relabels the second button as the stop-sale option, then draws the default in-sale state
        // before any tap.
        btnStopsale.setText("停售");
        setState(isInSale);
        // The two sale buttons differ only in the filter value. Each stores it in isInSale first,
        // so a later retry tap repeats the same filter.
        btnInsale.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                isInSale  = true;
                setState(isInSale);
                new SpecsAsyncTask(brandid,seriesId,true).execute(isInSale);
            }
        });
        btnStopsale.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                isInSale  = false;
                setState(isInSale);
                new SpecsAsyncTask(brandid,seriesId,true).execute(isInSale);
            }
        });
    }
    
    /**
     * Swaps drawables and text colors so the button matching insState gets the "_v" drawable and
     * textcolor09, and the other button gets textcolor02. It runs before each spec request so the
     * buttons match the filter being loaded.
     */
    public void setState(boolean insState){
        if(insState){
            btnInsale.setBackgroundResource(R.drawable.tag_two_first_v);
            btnStopsale.setBackgroundResource(R.drawable.tag_two_third);
            btnInsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor09"));
            btnStopsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor02"));
        }else{
            btnInsale.setBackgroundResource(R.drawable.tag_two_first);
            btnStopsale.setBackgroundResource(R.drawable.tag_two_third_v);
            btnInsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor02"));
            btnStopsale.setTextColor(ResUtil.getColor(getContext(),"ahlib_textcolor09"));
        }
    }
    
    /**
     * The main pane inflates the same layout as the sub pane; inits finds both lists and both
     * loading layouts by the same ids.
     */
    public View getMainView() {
        return View.inflate(context, R.layout.brandsale_drawer, null);
    }

    @Override
    public void openDrawer() {
        super.openDrawer();
        if (brandMap == null || brandMap.size() == 0) {
            new BrandsAsyncTask().execute();
        }
    }

    @Override
    public void closeDrawer() {
        super.closeDrawer();
        if(null != lvBrands){
            lvBrands.scrollToTop();
            lvBrands.dismissPopup();
        }
        
        if(null != lvSeries){
            lvSeries.scrollToTop();
            lvSeries.dismissPopup();
        }
        
        if(null != lvSpecs){
            lvSpecs.scrollToTop();
            lvSpecs.dismissPopup();
        } 
    }

    /**
     * A plain inner class with AsyncTask-like steps. execute calls onPreExecute directly, and the
     * servant's callbacks later call onPostExecute or show the error state.
     */
    private class BrandsAsyncTask {

        private void onPreExecute() {
            // Clears the old brands so that, after a failure, the onFailure check finds nothing
            // loaded and shows the error layout.
            brandLoading.setErrorType(2);
            if (brandMap != null) {
                brandMap.clear();
            }
        }

        protected void execute() {
            onPreExecute();
            BrandsServant servant = new BrandsServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet,true);
            servant.getRequestParams(new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

                public void onReceiveData(
                        Map<String, List<QuickIndexBaseEntity>> data,
                        EDataFrom eDataFrom, Object result) {
                    // Only a map with at least two sections replaces the brand data. A null, empty
                    // or single-section result leaves the list unchanged, but the loading layout
                    // is still dismissed.
                    if (data != null && !data.isEmpty() && data.size()>1) {
                        brandMap = data;
                        letters = extractLetters(brandMap);
                        mBrandsMainAdapter = new SaleBrandsAdapter(context);
                        mBrandsMainAdapter.setData(brandMap);
                        lvBrands.setAdapter(mBrandsMainAdapter, letters);
                    } 
                    onPostExecute();
                }
                @Override
                public void onFailure(AHError error, Object result) {
                    super.onFailure(error, result);
                    // If a delivery in this load already filled brandMap, the failure only
                    // dismisses the loading state. Otherwise error type 1 is shown, and tapping it
                    // retries.
                    if (brandMap != null && !brandMap.isEmpty()) {
                        onPostExecute();
                    } else {
                        brandLoading.setErrorType(1);
                    }
                }
            });
        }

        protected void onPostExecute() {
            brandLoading.dismiss();
        }
    }
    
    private class FirstItemClick extends AHPinnedHeaderListView.OnItemClickListener{
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            QuickIndexBaseEntity brand = ((QuickIndexBaseEntity) lvBrands.getItem(section, position));
            // The brand with base id "0" is handled locally. Its series come from stored favorites
            // with no network request, and the sub drawer is opened here directly.
            if ("0".equals(brand.getBaseId())) {
                // Each favorite's content is parsed as JSON into a Series. A favorite that fails
                // to parse or parses to null is skipped, after its stack trace is printed.
                List<FavoritesDBEntity> faDbEntities = DataSourceUtil.getFavoriteData(1);
                
                Gson gson = new Gson();
                ArrayList<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();
                for (FavoritesDBEntity favorite : faDbEntities) {
                    String jsonObj = favorite.getContent();
                    Series series = null;
                    try {
                        series = gson.fromJson(jsonObj, Series.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (series != null) {
                        SeriesEntity s = new SeriesEntity();
                        s.setSeriesId(series.getId());
                        s.setName(series.getName());
                        s.setLevel(series.getLevel());
                        s.setPricebetween(series.getPrice());
                        s.setImgUrl(series.getImgurl());
                        // Every favorite series gets base id "0", so a later click on it makes "0"
                        // the brand id of the spec request.
                        s.setBaseId(brand.getBaseId());
                        list.add(s);
                    }
                }
                // The favorites become the only section of seriesMap, even when the list is empty.
                seriesMap.clear();
                seriesMap.put("我的收藏", list);

                // Copies each section into a new list of the same items. The cast to SeriesEntity
                // throws ClassCastException for any other entry type.
                for (Map.Entry<String, List<QuickIndexBaseEntity>> keySet : seriesMap.entrySet()) {
                    ArrayList<QuickIndexBaseEntity> carList = new ArrayList<QuickIndexBaseEntity>();
                    List<QuickIndexBaseEntity> itemsList = new ArrayList<QuickIndexBaseEntity>();
                    List<QuickIndexBaseEntity> tempList = keySet.getValue();
                    for (int i = 0; i < tempList.size(); i++) {
                        SeriesEntity entity = (SeriesEntity) tempList.get(i);
                        itemsList.add(tempList.get(i));
                    }
                    seriesMap.put(keySet.getKey(), itemsList);
                }

                mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                mSaleSeriesAdapter.setData(seriesMap);
                lvSeries.setAdapter(mSaleSeriesAdapter);
                lvSeries.setLetterListViewShowed(false);
                // An empty favorites section shows error type 3 in the sub pane instead of the
                // list.
                if(seriesMap.get("我的收藏").size()==0){
                    seriesLoading.setErrorType(3);
                } else {
                    seriesLoading.dismiss();
                }
                openSubDrawer();
            } else {
                // Any other brand records its id and fetches its series. Passing false makes the
                // task open the sub drawer itself.
                brandid = brand.getBaseId();
                new SeriesAsyncTask(false,brandid).execute();
            }
        }

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            
        }
    }
    
    /**
     * Loads one brand's series into seriesMap. With isSubviewShow true (retry), the drawer is
     * already open and the result is shown as delivered. With false, the drawer opens at the start
     * and sections are checked for items before the list is shown.
     */
    private class SeriesAsyncTask {
        boolean isSubviewShow;
        String brandId;
        public SeriesAsyncTask(boolean isSubview,String brandId){
            super();
            isSubviewShow = isSubview;
            this.brandId = brandId;
        }
        
        private void onPreExecute() {
            seriesLoading.setErrorType(2);
            if(seriesMap!=null) {
                seriesMap.clear();
            }
            if (!isSubviewShow) {
                openSubDrawer();
            }
        }

        public void execute() {
            onPreExecute();
            CarRequestManager.getInstance().getSeriesList(context, brandId, false, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

                @Override
                public void onReceiveData(
                        Map<String, List<QuickIndexBaseEntity>> data,
                        EDataFrom dataFrom, Object tag) {
                    // The delivered map replaces seriesMap. An empty string tells onPostExecute
                    // the request succeeded, while onFailure passes null.
                    seriesMap = data;
                    onPostExecute("");
                }
                
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    onPostExecute(null);
                }
            });
        }

        /**
         * A null isSuccess gives error type 1. A null or empty seriesMap gives type 3. Otherwise
         * the sub pane's adapter is rebuilt from seriesMap.
         */
        private void onPostExecute(String isSuccess) {
            if (isSuccess == null) {
                seriesLoading.setErrorType(1);
            } else if (seriesMap == null || seriesMap.isEmpty()) {
                seriesLoading.setErrorType(3);
            } else if(isSubviewShow){
                seriesLoading.dismiss();
                mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                mSaleSeriesAdapter.setData(seriesMap);
                lvSeries.setAdapter(mSaleSeriesAdapter);
                lvSeries.setLetterListViewShowed(false);
            } else {
                // Empty sections go into seriesMapTemp only to test whether anything can be shown;
                // the adapter still gets the full seriesMap. For example, {"A": [], "B": [x]}
                // shows the list, while {"A": [], "B": []} gives type 3 and a toast.
                Map<String, List<QuickIndexBaseEntity>> seriesMapTemp = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
                for (Map.Entry<String, List<QuickIndexBaseEntity>> keySet : seriesMap.entrySet()) {
                    ArrayList<QuickIndexBaseEntity> carList = new ArrayList<QuickIndexBaseEntity>();
                    List<QuickIndexBaseEntity> itemsList = new ArrayList<QuickIndexBaseEntity>();
                    List<QuickIndexBaseEntity> tempList = keySet.getValue();
                    for (int i = 0; i < tempList.size(); i++) {
                        SeriesEntity entity = (SeriesEntity) tempList.get(i);
                        itemsList.add(tempList.get(i));
                    }
                    if(itemsList.size()!=0){
                        seriesMapTemp.put(keySet.getKey(), itemsList);
                    }
                }
                
                if(seriesMapTemp.size()!=0){
                    seriesLoading.dismiss();
                    mSaleSeriesAdapter = new SaleSeriesAdapter(context);
                    mSaleSeriesAdapter.setData(seriesMap);
                    lvSeries.setAdapter(mSaleSeriesAdapter);
                    lvSeries.setLetterListViewShowed(false);
                }else{
                    seriesLoading.setErrorType(3);
                    Toast.makeText(context,"该车系属于商用车暂时不支持对比!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    private class SecondItemClick extends AHPinnedHeaderListView.OnItemClickListener{
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            SeriesEntity series = (SeriesEntity) lvSeries.getItem(section, position);
            mSeriesName = series.getName();
            // The brand id comes from the series rather than from the last brand click, which
            // covers favorite series whose base id is "0".
            brandid = series.getBaseId();
            // Appending "" turns the series id into the string form that the spec request takes.
            seriesId = series.getSeriesId()+"";
            // Each newly chosen series starts on the in-sale filter. Passing false makes the task
            // open the third drawer.
            isInSale = true;
            setState(true);
            new SpecsAsyncTask(brandid,seriesId,false).execute(true);
        }

        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            
        }
    }
    
    /**
     * Loads one series' specs for one sale filter into specsMap. isThirdviewShow false opens the
     * third drawer at the start; true, used by button taps and retry, leaves the drawer as it is.
     */
    private class SpecsAsyncTask {
        String brandId;
        String seriesId;
        boolean isThirdviewShow;
        public SpecsAsyncTask(String brandId,String seriesId,boolean isThirdviewShow){
            super();
            this.brandId = brandId;
            this.seriesId = seriesId;
            this.isThirdviewShow = isThirdviewShow;
        }
        
        private void onPreExecute() {
            specLoading.setErrorType(2);
            if (specsMap != null) {
                specsMap.clear();
            }
            if(!isThirdviewShow) {
                openThirdDrawer();
            }
        }

        public void execute(boolean isInSale) {
            onPreExecute();
            
            // The filter selects one of two fixed saleType codes sent to getInSaleSpecList.
            String saleType = isInSale ? "0x000c" : "0x0010";
            CarRequestManager.getInstance().getInSaleSpecList(context,brandId, saleType, seriesId, new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

                @Override
                public void onReceiveData(
                        Map<String, List<QuickIndexBaseEntity>> data,
                        EDataFrom dataFrom, Object tag) {
                    specsMap = data;
                    onPostExecute("");
                }
                
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    onPostExecute(null);
                }
            });
        }

        protected void onPostExecute(String isSuccess) {
            if (specsMap != null) {
                // The section keyed by a single space is dropped whenever specsMap is non-null. A
                // result whose only section is " " therefore counts as empty and shows error type
                // 3.
                specsMap.remove(" ");
            }
            if (isSuccess == null) {
                specLoading.setErrorType(1);
            } else if(specsMap == null || specsMap.isEmpty()){
                specLoading.setErrorType(3);
            } else {
                specLoading.dismiss();
                if(isInSale){
                    mSaleSpecsAdapter = new SaleSpecsAdapter(context);
                    mSaleSpecsAdapter.setData(specsMap);
                    lvSpecs.setAdapter(mSaleSpecsAdapter);
                    lvSpecs.setLetterListViewShowed(false);
                }else{
                    mSaleSpecsAdapter = new SaleSpecsAdapter(context);
                    mSaleSpecsAdapter.setData(specsMap);
                    lvSpecs.setAdapter(mSaleSpecsAdapter);
                    lvSpecs.setLetterListViewShowed(false);
                }
            }
        }
    }
    
    /**
     * Stores the receiver of spec selections. Only one listener is held, and a later call replaces
     * it.
     */
    public void setOnThirdItemClick(ThirdItemClick thirdItemClick){
        this.mThirdItemClick = thirdItemClick;
    }
    
    /**
     * Receives a chosen spec whose parameters are published, together with the name of the series
     * it came from.
     */
    public interface ThirdItemClick{
        public void onItemClick(SpecEntity spec,String seriesName);
    }

    public View getSubView() {
        // Keeps the inflated sub pane in subview, which inits reads to find the series list.
        subview = View.inflate(context, R.layout.brandsale_drawer, null);
        return subview;
    }

    protected View getThirdView() {
        // Inflates the spec pane and keeps its main and header layouts for reskinning. It then
        // paints the header with bgcolor01 right away.
        thirdView = View.inflate(context, R.layout.brandcompare_spec_drawer, null);
        mThirdViewlayout = thirdView.findViewById(R.id.mainlayout);
        mThirdHeaderLayout = thirdView.findViewById(R.id.headerLayout);
        mThirdHeaderLayout.setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
        return thirdView;
    }

    public void onClickFinish() {
        
    }

    public void onClickCancel() {
        
    }

    /**
     * 提取字母
     */
    private ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<QuickIndexBaseEntity>> map) {
        // Builds one index entry for each section that has items: the key's first character is the
        // letter, the full key is the data, and the section's position in the whole map is the
        // section. Empty sections are skipped without shifting later positions, so A (2 items), B
        // (empty), C (1 item) gives A→0 and C→2. Returns null for a null or empty map. Keys must
        // be non-empty and values must be ArrayLists, or substring or the cast throws.
        ArrayList<LetterListView.LetterEntity> letters = null;
        if (map != null && map.size() > 0) {
            letters = new ArrayList<LetterListView.LetterEntity>();
            List<Map.Entry<String, List<QuickIndexBaseEntity>>> list = new ArrayList<Map.Entry<String, List<QuickIndexBaseEntity>>>(
                    map.entrySet());
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<String, List<QuickIndexBaseEntity>> entity = list.get(i);
                String firstLetter = entity.getKey().substring(0, 1);
                ArrayList<QuickIndexBaseEntity> carlist = (ArrayList<QuickIndexBaseEntity>) entity.getValue();
                if (carlist != null && carlist.size() > 0) {
                    LetterListView.LetterEntity le = new LetterListView.LetterEntity();
                    le.letter = firstLetter;
                    le.data = entity.getKey();
                    le.section = i;
                    letters.add(le);
                }
            }
        }

        return letters;
    }

    public String getTitleName() {
        return "选择品牌";
    }

    protected String getSubTitleName() {
        return "选择车系";
    }

    protected String getThirdTitleName() {
        return "选择车型";
    }
    
    public void initOverlay(Activity activity, View rootLayout) {
        // Hands the activity and root layout to each list that has been created.
        if(null != lvBrands){
            lvBrands.initOverlay(activity, rootLayout);
        }
        
        if(null != lvSeries){
            lvSeries.initOverlay(activity, rootLayout);
        }
        
        if(null != lvSpecs){
            lvSpecs.initOverlay(activity, rootLayout);
        }
    }

    @Override
    public void onSkinChanged() {
        // After the base class reskins, the spec pane's own layouts are recolored.
        super.onSkinChanged();
        changeSkin();
    }

    private void changeSkin() {
        // Both layouts stay null until getThirdView has run, hence the checks.
        if (mThirdViewlayout != null) {
            mThirdViewlayout.setBackgroundColor(ResUtil.getColor(getContext(),
                    "ahlib_bgcolor01"));
        }
        if (mThirdHeaderLayout != null) {
            mThirdHeaderLayout.setBackgroundColor(ResUtil.getColor(getContext(),
                    "ahlib_bgcolor01"));
        }
    }
}
