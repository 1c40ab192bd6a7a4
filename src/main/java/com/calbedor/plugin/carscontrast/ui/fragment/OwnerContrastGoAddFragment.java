/*
 * Lists the locally stored comparison specs that are not yet on the calling page, so the user can
 * add one; a header opens brand selection to add a new spec. onCreate reads the page's specs from
 * the intent, and view creation runs through AHUIInjector's around advice into createView.
 * fillStaticUIData loads the stored list from CarsContrastSpHelper, reverses it, removes the
 * page's specs and binds the result under the add header. Picking a row, or adding a new spec
 * returned with request code 104, finishes the activity with RESULT_OK and the spec under
 * "specEntity".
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.event.DataChangeEvent;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OwnerContrastGoAddFragment extends BaseFragment implements View.OnClickListener {
    private ListView mListView;
    private View mainView;
    private View mHeadView;

    private AHErrorLayout mErrorLayout;
    private TextView vAddvs;
    private SpecCompareListAdapter mAdapter;
    /**
     * Stored comparison specs, newest first after initData, minus those already on the calling
     * page.
     */
    private ArrayList<SpecEntity> mSpecComparelist;
    /**
     * Specs already on the calling page, read from the "mSpecList" extra.
     */
    private ArrayList<SpecEntity> mCurrentComparelist;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Read once here so fillStaticUIData can subtract these specs from the stored list.
        mCurrentComparelist = getActivity().getIntent().getParcelableArrayListExtra("mSpecList");
    }

    static final View createView(OwnerContrastGoAddFragment fragment, LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // mainView is kept on the fragment because fillStaticUIData looks up its views through it.
        fragment.mainView = inflater.inflate(R.layout.owner_contrast_go_addvs, null);
        fragment.openThread = true;
        return fragment.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图创建交给 AHUIInjector 环绕处理
        JoinPoint point = Factory.makeJP(onCreateViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, point};
        // The closure unpacks args by index in this order, so any change here must match
        // OwnerContrastGoAddFragmentViewClosure.run.
        return injector.aroundAllFragmentCreateView(new OwnerContrastGoAddFragmentViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void fillStaticUIData() {
        
        mListView = (ListView) mainView.findViewById(R.id.owner_contrast_go_addvs_list);
        mListView.setDivider(null);
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.add_contrast_errorlayout);
        
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_contrast_add_spec_view, null);
        vAddvs = (TextView)mHeadView.findViewById(R.id.owner_contrast_add_spec);
        vAddvs.setOnClickListener(this);
        // The header takes position 0 and is added without data, so tapping it gives a null item
        // that the item listener skips. Only vAddvs's click listener acts on it.
        mListView.addHeaderView(mHeadView);
        
        mAdapter = new SpecCompareListAdapter(getActivity());
        // initData must run before removeAll, since it is what assigns mSpecComparelist.
        initData();

        //处理已添加的数据，这里需要去掉掉
        mSpecComparelist.removeAll(mCurrentComparelist);

        mAdapter.setAddMode(true);
        mAdapter.setList(mSpecComparelist);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getAdapter returns the header-wrapping adapter, so position counts the header
                // and getItem maps it back onto mSpecComparelist.
                SpecEntity entity = (SpecEntity)parent.getAdapter().getItem(position);
                if (entity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("needRefresh", true);
                    intent.putExtra("specEntity", (Parcelable) entity);
                    // Sets no "isReplace" extra, unlike the result built by
                    // CarSpecsFilterFragment.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        isShowCompare();
    }

    @Override
    public void fillUI() {

    }

    public void onSkinChangedFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.owner_contrast_add_spec:
            ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
            // The cap counts every stored spec, not just the rows shown. With 30 stored specs,
            // adding is blocked even if filtering left this list empty.
            if(compareCarsList.size() >= 30){
                AHCustomDialog.showOKDialog(getActivity(), "", "抱歉，最多支持添加 30 款车型", "知道了", null);
                return;
            }
            lauchToCarBrandSelect();
            break;
        }
    }

    /**
     * 启动至车系车款选择
     */
    private void lauchToCarBrandSelect() {
        SelectBrandActivity.invoke(getActivity(), this);
    }

    /**
     * 查看车款数据
     */
    private void isShowCompare() {
        // Runs after filtering, so an empty list means either nothing is stored or every stored
        // spec is already on the page.
        if (mErrorLayout != null) {
            if (mSpecComparelist.size() > 0) {
                mErrorLayout.setVisibility(View.GONE);
            } else {

                mErrorLayout.setNoDataContent("车型库还空着呐！添加车型对比吧");
                mErrorLayout.setErrorType(3);
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    private void initData() {
        mSpecComparelist = CarsContrastSpHelper.getCompareCars();
        // 列表倒序
        List<SpecEntity> tempList = new LinkedList<SpecEntity>();
        // Reverses through a temporary list; for example, stored [A, B, C] becomes [C, B, A]. New
        // specs are appended in onActivityResult, so the latest one shows first.
        for (int i = mSpecComparelist.size() - 1; i >= 0; i--)
        {
            SpecEntity item = mSpecComparelist.get(i);
            tempList.add(item);
        }
        mSpecComparelist.clear();
        mSpecComparelist.addAll(tempList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is called only for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 104:
                CarSeriesEntity mCarSeriesEntity = (CarSeriesEntity) data.getSerializableExtra("series");
                CarSpecsEntity mCarSpecsEntity = (CarSpecsEntity) data.getSerializableExtra("spec");
                // Without a spec there is nothing to add. The series entity is optional and only
                // sets the series id and name.
                if (mCarSpecsEntity == null) {
                    return;
                }
                // 车款未公布配置参数时提示用户
                if ("0".equals(mCarSpecsEntity.getParamIsShow()) || "false".equals(mCarSpecsEntity.getParamIsShow())) {
                    AHCustomToast.makeText(getActivity(), "该车型配置参数未公布,不支持对比!", Toast.LENGTH_LONG).show();
                    return;
                }
                SpecEntity mAddSpecEntity = null;
                //添加逻辑
                ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
                //排重问题
                boolean hasObject = false;
                // Matching is by id only, across the whole list; for example, with id 12 already
                // stored, hasObject becomes true and only a toast follows.
                for (int i = 0; i < compareCarsList.size(); i++) {
                    if (compareCarsList.get(i).getId() == mCarSpecsEntity.getId()) {
                        hasObject = true;
                    }
                }
                if (!hasObject) {//无重复
                    // Applies the same cap as onClick to the list just read. At 30, only a toast
                    // is shown and mAddSpecEntity stays null.
                    if (compareCarsList.size() >= 30) {
                        AHCustomToast.makeText(getActivity(), "最多30个车型", Toast.LENGTH_LONG).show();
                    } else {
                        mAddSpecEntity = new SpecEntity();
                        mAddSpecEntity.setId(mCarSpecsEntity.getId());
                        mAddSpecEntity.setName(mCarSpecsEntity.getName());
                        mAddSpecEntity.setSeriesName(mCarSpecsEntity.getSeriesName());
                        mAddSpecEntity.setPrice(mCarSpecsEntity.getPrice());
                        // Series data from the selection replaces the series name copied from the
                        // spec.
                        if (mCarSeriesEntity != null) {
                            mAddSpecEntity.setSeriesId(mCarSeriesEntity.getId());
                            mAddSpecEntity.setSeriesName(mCarSeriesEntity.getName());
                        }
                        compareCarsList.add(mAddSpecEntity);
                        // Saves first, then posts the event with code 1 and the new spec.
                        CarsContrastSpHelper.saveCompareCars(compareCarsList);
                        EventBus.getDefault().post(new DataChangeEvent(1, mAddSpecEntity));
                    }
                    // Reached after both the add branch and the cap branch. In the cap branch, the
                    // "specEntity" extra holds null.
                    initData();
                    Intent intent = new Intent();
                    intent.putExtra("needRefresh", true);
                    intent.putExtra("specEntity", (Parcelable) mAddSpecEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                } else {
                    AHCustomToast.makeText(getActivity(), "该车型已添加", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static parts for the onCreate and onCreateView signatures. They are filled once at class
     * load and shared by all instances.
     */
    private static JoinPoint.StaticPart onCreatePoint = null, onCreateViewPoint = null;
    
    static {
                    initJoinPoints();
            }
    
    /**
     * Records the kind, modifiers, declaring type, parameter types and names, and return type of
     * onCreate and onCreateView as declared above.
     */
    private static void initJoinPoints() {
                    Factory localFactory = new Factory("OwnerContrastGoAddFragment.java", OwnerContrastGoAddFragment.class);
                    onCreatePoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastGoAddFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
                    onCreateViewPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastGoAddFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 60);
            }
}
