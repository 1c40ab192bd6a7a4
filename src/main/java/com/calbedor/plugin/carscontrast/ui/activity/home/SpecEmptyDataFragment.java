/*
 * Shows the empty state of the comparison list: a header with a no-data message and an add-car
 * action, above a list of recommended comparison specs. onCreate reads seriesid from the
 * arguments. onCreateView builds the view through an around closure that ends in initView, and
 * onActivityCreated then requests the recommendations for that series into the adapter. A
 * RESULT_OK result with request code 104 appends the chosen spec to the cars stored by
 * CarsContrastSpHelper and calls the IOnRefreshTabListener. onDestroy cancels the pending request.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.servant.RecommendBigDataServant;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrast.ui.adapter.RecommContrastSpecAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpecEmptyDataFragment extends BaseScrollFragment {

    /**
     * Filled once in the static block at the end of the class and passed to Factory.makeJP in
     * onCreate and onCreateView.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;

    private RecommendBigDataServant mRecommendBigDataServant;
    private Context mContext;
    private AHErrorLayout mHeadErrorLayout;
    /**
     * Replaced in onCreate by the seriesid argument when arguments exist; Bundle.getString returns
     * null if that key is absent.
     */
    private String mSeriesId="";
    private AHRefreshableListView mHeadListView;
    private RecommContrastSpecAdapter mHeadAdapter;
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mSeriesId = getArguments().getString("seriesid");
        }
        // Kept for inflating the header and for the adapter, which casts it to Activity, so the
        // host must be an activity.
        mContext = getContext();
    }

    /**
     * Optional; onActivityResult checks it for null before calling it.
     */
    private IOnRefreshTabListener mIOnRefreshTabListener;

    public void setIOnRefreshTabListener(IOnRefreshTabListener listener) {
        mIOnRefreshTabListener = listener;
    }


    /**
     * The state array order (fragment, inflater, container, bundle, join point) is the order in
     * which SpecEmptyDataFragmentCreateViewClosure.run reads it by index. The aspect's
     * aroundAllFragmentCreateView receives the closure and returns the view that createViewBody
     * builds.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] closureState = new Object[]{this, inflater, container, savedInstanceState, point};
        return (View) injector.aroundAllFragmentCreateView(new SpecEmptyDataFragmentCreateViewClosure(closureState).linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only here, after the view exists, because its callback writes to
        // mTitle and mHeadAdapter, which initView creates.
        loadRecommData();
    }

    public void initView(View rootView) {

        mHeadListView = (AHRefreshableListView)rootView.findViewById(R.id.owner_contrast_list);
        // Pull-to-refresh and load-more are both off, so the list shows just the header and the
        // recommendations.
        mHeadListView.setPullRefreshEnabled(false);
        mHeadListView.setLoadMoreEnabled(false);
        addHeadView();
        mHeadAdapter = new RecommContrastSpecAdapter((Activity)mContext);
        mHeadListView.setAdapter(mHeadAdapter);
        ((ListView)mHeadListView.getListView()).setSelector(R.color.transparent);
    }

    private void addHeadView() {
        // The header is one inflated layout holding the recommendation title and an error layout
        // fixed at type 3. Its no-data text view is made visible and relabelled "添加车型" to act as
        // the add-car button, with a one-line tip saying at least two cars are needed.
        View emptyContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_headview_content, null);
        mTitle = (TextView)emptyContentView.findViewById(R.id.tv_title);
        mHeadErrorLayout = (AHErrorLayout) emptyContentView.findViewById(R.id.head_errorlayout);
        mHeadErrorLayout.setErrorType(3);
        mHeadErrorLayout.setNoDataContent("暂无对比车型");
        mHeadErrorLayout.getLoadAssistTipTv().setMaxLines(1);
        mHeadErrorLayout.getLoadAssistTipTv().setText("至少选择2辆车才能进行对比");
        mHeadErrorLayout.getNoDataTextView().setVisibility(View.VISIBLE);
        mHeadErrorLayout.getNoDataTextView().setText("添加车型");
         mHeadErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
             @Override
             public void onFailStatusAction(View view) {

             }

             @Override
             public void onNoDataStatusAction(View view) {
                 // The view's context and this fragment are both handed to
                 // SelectBrandActivity.invoke.
                 SelectBrandActivity.invoke(view.getContext(), SpecEmptyDataFragment.this);
             }
         });
        mHeadListView.addHeaderView(emptyContentView);
    }

    /**
     * 猜你喜欢数据请求
     */
    private void loadRecommData() {

        // Created on first use; onDestroy sets it back to null after cancelling.
        if(mRecommendBigDataServant == null) {
            mRecommendBigDataServant = new RecommendBigDataServant();
        }

        mRecommendBigDataServant.getRecommBigData(mSeriesId, 1, new ResponseListener<RemmendBigEntity>() {
            @Override
            public void onReceiveData(RemmendBigEntity entity, EDataFrom eDataFrom, Object o) {
                // Nothing is drawn once the fragment is detached. An empty recommendation list
                // hides the title but is still passed to setList, so the adapter gets the empty
                // list too.
                if(isAdded() && entity != null) {
                    RemmendBigEntity.RecommendPKInfo recommendPKInfo = entity.getPkinfo();
                    if(recommendPKInfo != null) {
                        if(CollectionUtils.isEmpty(recommendPKInfo.getList())){
                            mTitle.setVisibility(View.GONE);
                        }else{
                            mTitle.setText(recommendPKInfo.getTitle());
                            mTitle.setVisibility(View.VISIBLE);
                        }
                        mHeadAdapter.setList(recommendPKInfo.getList());
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // On failure only the title is hidden; the adapter keeps whatever it already
                // shows.
                mTitle.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRecommendBigDataServant != null) {
            mRecommendBigDataServant.cancel();
            mRecommendBigDataServant = null;
        }
    }

    /**
     * Set from the last picker result and used only within onActivityResult.
     */
    private CarSpecsEntity mCarSpecsEntity;
    private CarSeriesEntity mCarSeriesEntity;
    private SpecEntity mAddSpecEntity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, and for that code only request 104 is consumed here. Other
        // request codes go to super, while other result codes are ignored and never reach super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    mCarSeriesEntity = (CarSeriesEntity)data.getSerializableExtra("series");
                    mCarSpecsEntity = (CarSpecsEntity)data.getSerializableExtra("spec");
                    if(mCarSpecsEntity != null){

                        /**
                         * 车型可能没有配置参数
                         */
                        if ("0".equals(mCarSpecsEntity.getParamIsShow())||"false".equals(mCarSpecsEntity.getParamIsShow())){
                            AHCustomToast.makeText(getActivity(),"该车型配置参数未公布,不支持对比!", 1).show();
                        }else {
                            mAddSpecEntity = new SpecEntity();
                            mAddSpecEntity.setId(mCarSpecsEntity.getId());
                            mAddSpecEntity.setName(mCarSpecsEntity.getName());
                            mAddSpecEntity.setSeriesName(mCarSpecsEntity.getSeriesName());
                            mAddSpecEntity.setPrice(mCarSpecsEntity.getPrice());
                            // When series data comes back, its id and name are used, and the name
                            // overrides the series name copied from the spec.
                            if(mCarSeriesEntity != null){
                                mAddSpecEntity.setSeriesId(mCarSeriesEntity.getId());
                                mAddSpecEntity.setSeriesName(mCarSeriesEntity.getName());
                            }
                            // Read, append and save back, so the new spec goes at the end of the
                            // stored list.
                            ArrayList<SpecEntity> specEntities = CarsContrastSpHelper.getCompareCars();
                            specEntities.add(mAddSpecEntity);
                            CarsContrastSpHelper.saveCompareCars(specEntities);
                            if(mIOnRefreshTabListener !=null){
                                mIOnRefreshTabListener.onRefreshTab();
                            }
                        }
                    }
                    // Returning here keeps request 104 away from super.onActivityResult.
                    return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View getScrollableView() {
        // This is null until initView has run.
        return mHeadListView;//listview或者recyclerview。或者scrollview.setCanScroll(true)
    }

    @Override
    public void onSkinChangedFragment() {

    }

    public interface IOnRefreshTabListener {
        void onRefreshTab();
    }

    /**
     * Runs inside the closure: it inflates fragment_empty_data_list and calls initView before
     * returning the view, so the list, header and adapter all exist by the time onCreateView
     * returns.
     */
    static final View createViewBody(SpecEmptyDataFragment this_, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        View mContentView = inflater.inflate(R.layout.fragment_empty_data_list, null);
        this_.initView(mContentView);
        return mContentView;
    }

    // AspectJ join point descriptors used by the tracing and UI aspects
    static {
        Factory factory = new Factory("SpecEmptyDataFragment.java", SpecEmptyDataFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.carscontrast.ui.activity.home.SpecEmptyDataFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.carscontrast.ui.activity.home.SpecEmptyDataFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 68);
    }
}
