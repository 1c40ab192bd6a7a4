/*
 * Lets the user pick one car spec to replace another on a comparison screen. onCreate reads the
 * current spec id, the series id and the already-compared ids from the host activity's intent.
 * View creation goes through AHUIInjector's around advice, which calls back into createView to
 * inflate the layout, wire the list and start the network request. The response fills the shared
 * grouped map and the adapter shows it. preHandlerData then marks the current spec as checked and
 * the already-compared specs as not clickable. Tapping a row finishes the activity, with a
 * SpecEntity result unless the row is the current spec.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.servant.InAndOutSaleSpecServant;
import com.calbedor.plugin.carscontrast.ui.adapter.SampleSectionSelectAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CarSpecsFilterFragment extends BaseFragment {

    private AHErrorLayout mAHErrorLayout;
    private AHQuickIndexListView vListview;
    /**
     * Spec groups keyed by section, shared by the adapter and the marking helpers. LinkedHashMap
     * keeps sections in the order the response maps are added. The map is cleared at each request
     * start and set to null in onDestroy.
     */
    private Map<String, List<CarSpecsForContrastEntity>> mFiterMap = new LinkedHashMap();
    /**
     * Id of the spec being replaced, or 0 when the intent lacks "specid". It is pre-checked in the
     * list, and tapping it finishes without a result.
     */
    private int mFiterId;
    private int mSeriesId;
    /**
     * Ids already in the comparison, held as strings. The list may be null, which addEnableById
     * tolerates.
     */
    private List<String> mCurrentIds;
    private SampleSectionSelectAdapter mAdapter;
    private InAndOutSaleSpecServant mInAndOutSaleSpecServant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds a join point from the static part set up in initJoinPoints, so the tracer records
        // this creation before the superclass runs.
        JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // The extras are read here, before any view exists, so the request started from createView
        // already has mSeriesId.
        if (getActivity().getIntent() != null) {
            mFiterId = getActivity().getIntent().getIntExtra("specid", 0);
            mSeriesId = getActivity().getIntent().getIntExtra("seriesid", 0);
            mCurrentIds = getActivity().getIntent().getStringArrayListExtra("specids");
        }
    }

    /**
     * Body of onCreateView, reached through CarSpecsFilterFragmentViewClosure.run. initView must
     * run before getInAndOutSpecData, because the request shows mAHErrorLayout and its callbacks
     * fill mAdapter.
     */
    static final View createView(CarSpecsFilterFragment fragment, LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // With a null parent, the inflated root is neither attached to nor sized by container
        // here.
        View rootView = inflater
                .inflate(R.layout.fragment_specs_list_view, null);
        fragment.initView(rootView);
        fragment.getInAndOutSpecData();
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图创建交给 AHUIInjector 环绕处理
        JoinPoint point = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, point};
        // The closure unpacks args by index: fragment, inflater, container, saved state, join
        // point. Any change to this array must match CarSpecsFilterFragmentViewClosure.run.
        return injector.aroundAllFragmentCreateView(new CarSpecsFilterFragmentViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    private void initView(View rootView) {
        mAHErrorLayout = (AHErrorLayout) rootView.findViewById(R.id.loadingLayout);
        vListview = (AHQuickIndexListView) rootView.findViewById(R.id.specs_list);
        vListview.setLetterListViewShowed(false);
        vListview.setDividerHeight(1);
        mAdapter = new SampleSectionSelectAdapter(getContext(), false);
        vListview.setAdapter(mAdapter);
        vListview.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view,
                                       int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int section, int position, long id) {
                // Section and position are indexes within the pinned-header list, so getItem finds
                // the row inside its group rather than at a flat index.
                CarSpecsEntity entity = (CarSpecsEntity) vListview.getItem(section, position);
                finishResult(entity);
            }
        });
    }

    private void getInAndOutSpecData() {
        // The layout is shown in state 4 while loading. The callbacks later dismiss it, switch it
        // to state 3 when both maps are empty, or switch it to state 1 on failure.
        mAHErrorLayout.show();
        mAHErrorLayout.setErrorType(4);
        mInAndOutSaleSpecServant = new InAndOutSaleSpecServant();
        // The series id is sent as text; for example, series 65 becomes "65".
        mInAndOutSaleSpecServant.getRequestParams("", "0x001f", mSeriesId+"", 1, new ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>>() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Clearing at start keeps a repeated request from adding a second copy of each
                // group.
                if (mFiterMap != null) {
                    mFiterMap.clear();
                }
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsForContrastEntity> data, EDataFrom dataFrom, Object tag) {
                // A response can arrive after the fragment is detached, so the method returns
                // early rather than touch its views.
                if (!CarSpecsFilterFragment.this.isAdded()) {
                    return;
                }
                // Data counts as present when either the on-sale map or the off-sale map has an
                // entry. A null or empty pair goes to the else branch.
                if ((data.getIsOnSaleMap() != null && !data.getIsOnSaleMap().isEmpty()) || (data.getNoOnSaleMap() != null && !data.getNoOnSaleMap().isEmpty())) {
                    mAHErrorLayout.dismiss();
                    if (data.getIsOnSaleMap() != null) {
                        // On-sale groups go in first, so they list first. If a key is in both
                        // maps, the off-sale list replaces the value but the key keeps its earlier
                        // position.
                        mFiterMap.putAll(data.getIsOnSaleMap());
                    }
                    if (data.getNoOnSaleMap() != null) {
                        mFiterMap.putAll(data.getNoOnSaleMap());
                    }
                    mAdapter.setData(mFiterMap);
                    // Marking runs after setData and ends with notifyDataSetChanged, so the list
                    // is redrawn once the flags are set.
                    preHandlerData();
                } else {
                    mAHErrorLayout.setErrorType(3);
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                if (CarSpecsFilterFragment.this.isAdded()) {
                    mAHErrorLayout.setErrorType(1);
                }
            }
        });
    }

    private void preHandlerData() {
        // Calls the varargs method with one id; for example, mFiterId 12 checks the first entity
        // with id 12 in each group.
        addSelectionById(mFiterId);
        addEnableById(mCurrentIds);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 完成结果
     */
    private void finishResult(CarSpecsEntity entity) {
        // Ignores a tap that arrives after the activity is gone or already finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A tap on the current spec finishes without calling setResult, so the caller gets any
        // result set before, RESULT_CANCELED by default.
        if (entity.getId() == mFiterId) { //点击是自己
            getActivity().finish();
        } else {
            // The series id comes from the intent, while the series name and price come from the
            // tapped entity.
            SpecEntity specEntity = new SpecEntity();
            specEntity.setId(entity.getId());
            specEntity.setName(entity.getName());
            specEntity.setSeriesId(mSeriesId);
            specEntity.setSeriesName(entity.getSeriesName());
            specEntity.setPrice(entity.getPrice());
            Intent intent = new Intent();
            intent.putExtra("needRefresh", true);
            intent.putExtra("isReplace", true);
            intent.putExtra("specEntity", (Parcelable) specEntity);
            // The result carries "needRefresh" and "isReplace" as true, plus the spec as a
            // Parcelable under "specEntity".
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * 初始化所有数据为未选择
     */
    public void initSelection() {
        // There is nothing to reset when the map is empty. The null check also covers calls made
        // after onDestroy.
        if (mFiterMap == null || mFiterMap.size() <= 0) {
            return;
        }
        Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iter = mFiterMap.entrySet().iterator();
        while (iter.hasNext()) {
            // The entry is viewed through a raw Map.Entry so its list can be read as
            // CarSpecsEntity. Only setChecked is called on each element.
            Map.Entry<String, List<CarSpecsEntity>> entry = (Map.Entry<String, List<CarSpecsEntity>>) (Map.Entry) iter.next();
            List<CarSpecsEntity> entityList = entry.getValue();
            for (int j = 0; j < entityList.size(); j++) {
                entityList.get(j).setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据ID进行选择
     */
    public void addSelectionById(int... select) {
        // Each id scans every group. The inner break stops at the first match within a group, so
        // later matches in the same group stay unchecked while matches in other groups are still
        // checked. Nothing is ever unchecked here, so earlier selections remain.
        for (int i = 0; i < select.length; i++) {
            int id = select[i];
            Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iter = mFiterMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<CarSpecsEntity>> entry = (Map.Entry<String, List<CarSpecsEntity>>) (Map.Entry) iter.next();
                List<CarSpecsEntity> entityList = entry.getValue();
                for (int j = 0; j < entityList.size(); j++) {
                    CarSpecsEntity entity = entityList.get(j);
                    if (entity.getId() == id) {
                        entity.setChecked(true);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Flags each entity whose id is in the list as not clickable, instead of checking it. A null
     * list leaves every entity as it was.
     */
    public void addEnableById(List<String> list) {
        if (list == null) {
            return;
        }
        for (String id : list) {
            Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iter = mFiterMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<CarSpecsForContrastEntity>> entry = iter.next();
                List<CarSpecsForContrastEntity> entityList = entry.getValue();
                for (int j = 0; j < entityList.size(); j++) {
                    CarSpecsForContrastEntity entity = entityList.get(j);
                    // Ids arrive as strings, so the entity's int id is turned into text for the
                    // comparison; for example, 12 becomes "12" and matches only "12", not " 12" or
                    // "012".
                    if (id.equals(entity.getId() + "")) {
                        entity.setClickable(false);
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mFiterMap is null; initSelection's null check covers that state.
        if(mFiterMap != null) {
            mFiterMap.clear();
            mFiterMap = null;
        }
    }

    /**
     * Static parts for the onCreate and onCreateView signatures. initJoinPoints fills them once at
     * class load, and every instance reuses them to build per-call join points.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onCreateViewPoint = null;

    static {
                    initJoinPoints();
            }

    /**
     * Each static part records the kind, modifiers, declaring type, parameter types and names, and
     * return type of onCreate and onCreateView as declared above.
     */
    private static void initJoinPoints() {
                    Factory localFactory = new Factory("CarSpecsFilterFragment.java", CarSpecsFilterFragment.class);
                    onCreatePoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.carscontrast.ui.fragment.CarSpecsFilterFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 65);
                    onCreateViewPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.carscontrast.ui.fragment.CarSpecsFilterFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 75);
            }
}
