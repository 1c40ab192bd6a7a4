/*
 * Shows the user's saved list of car models for comparison, newest first, and lets them pick two
 * or more to open a comparison, add models through brand selection, or delete them in an edit
 * mode. The list is read from CarsContrastSpHelper, stored oldest first, and reversed for display
 * in fillStaticUIData and notifyDataSetChanged. Both edit-mode and compare actions go through the
 * adapter's selection, which isContrast and the selected-size callback turn into button states.
 * onCreate and onCreateView are routed through AspectJ join points so the visit-path tracer and UI
 * injector wrap them. The fragment registers with EventBus in onActivityCreated and unregisters in
 * onDestroy, reloading on DataChangeEvent code 1.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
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
import com.calbedor.plugin.carscontrast.utils.CarsContrastUmsParam;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.uianalysis.AHUIInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description：车型库数据
 */
public class OwnerContrastFragment extends BaseFragment {

    /**
     * Static join-point descriptors for onCreate and onCreateView, filled once by ajc$preClinit
     * when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    View mainView;

    private SpecCompareListAdapter adapter;

    /**
     * Display copy of the stored comparison list in newest-first order; the delete handler and the
     * select-all text both rely on it matching the adapter's list.
     */
    private ArrayList<SpecEntity> specComparelist;

    private AHErrorLayout mErrorLayout;

    private TextView contrast_go;

    private TextView edit_delete;

    private ListView contrast_list;

    /**
     * Toolbar views that belong to the host activity's layout, not to mainView; they are looked up
     * in initView.
     */
    private ImageView vMainReturn;
    private TextView  vCancel;
    private ImageView vAddvs;
    private TextView  vSelect;
    private ImageView vEditvs;

    /**
     * Stays 0 until onCreate reads the analytics user id; createPvParams sends it as the "userid"
     * page-view parameter.
     */
    private int userId = 0;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the method signatures that Factory.makeJP needs in onCreate and onCreateView; must
     * run before either method, hence the static initializer.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OwnerContrastFragment.java", OwnerContrastFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 65);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.carscontrast.ui.fragment.OwnerContrastFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 71);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is notified before super.onCreate, so it sees the fragment creation before
        // the base class does any work.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        userId = UmsAnalytics.getUserId();
    }

    /**
     * Body of onCreateView that the closure runs: inflates owner_contrast with no parent, keeps it
     * in mainView for initView, and sets the inherited openThread flag.
     */
    static final View onCreateView_aroundBody0(OwnerContrastFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.mainView = inflater.inflate(R.layout.owner_contrast, null);
        ajc$this.openThread = true;
        return ajc$this.mainView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the real body in OwnerContrastFragment$AjcClosure1 and hands it to the injector's
        // around advice, which decides how the view is produced; the argument array order must
        // match what the closure's run() casts.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] os = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(((AroundClosure) new OwnerContrastFragment$AjcClosure1(os))
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive DataChangeEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Needs mainView from onCreateView and a host activity whose layout has the toolbar ids; if
     * any activity lookup returns null, the setVisibility calls below throw.
     */
    private void initView() {
        vMainReturn = (ImageView) getActivity().findViewById(R.id.iv_return);
        vCancel = (TextView) getActivity().findViewById(R.id.tv_cancel);
        vAddvs = (ImageView) getActivity().findViewById(R.id.iv_navigation_add);
        vSelect = (TextView) getActivity().findViewById(R.id.tv_navigation_select);
        vEditvs = (ImageView) getActivity().findViewById(R.id.iv_navigation_edit);
        vAddvs.setVisibility(View.VISIBLE);
        vEditvs.setVisibility(View.VISIBLE);

        edit_delete = (TextView) mainView.findViewById(R.id.ownersub_main_edit_delete);
        contrast_go = (TextView) mainView.findViewById(R.id.owner_contrast_go);
        contrast_list = (ListView) mainView.findViewById(R.id.owner_contrast_list);
        contrast_list.setDivider(new ColorDrawable(getResources().getColor(R.color.color07)));
        contrast_list.setDividerHeight(1);
        mErrorLayout = ( AHErrorLayout ) mainView.findViewById(R.id.owner_contrast_go_errorlayout);
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void fillStaticUIData() {
        // Views must be bound before the adapter and listeners are attached, since everything
        // below dereferences them.
        initView();
        adapter = new SpecCompareListAdapter(getActivity());
        specComparelist = CarsContrastSpHelper.getCompareCars();
        List<SpecEntity> tempList = new LinkedList<>();
        // Reverses the stored oldest-first list so the newest model shows at the top; for example,
        // stored [A, B, C] becomes [C, B, A].
        for (int i = specComparelist.size() -1 ; i >= 0; i--){
            tempList.add(specComparelist.get(i));
        }
        specComparelist.clear();
        specComparelist.addAll(tempList);
        adapter.setList(specComparelist);
        contrast_list.setAdapter(adapter);
        contrast_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the adapter's selection with the tapped entity, then rechecks
                // whether enough models are selected to compare.
                SpecEntity entity = (SpecEntity) adapter.getItem(position);
                adapter.setSelectedRecord(entity);
                isContrast();
            }
        });
        MListener listener = new MListener();
        vCancel.setOnClickListener(listener);
        vAddvs.setOnClickListener(listener);
        vEditvs.setOnClickListener(listener);
        vSelect.setOnClickListener(listener);
        edit_delete.setOnClickListener(listener);
        contrast_go.setOnClickListener(listener);
        contrast_go.setVisibility(View.VISIBLE);
        edit_delete.setVisibility(View.GONE);
        adapter.setReturnSelectedSizeListner(new SpecCompareListAdapter.ReturnSelectedSizeListner() {
            @Override
            public void currentSelectedSize(boolean isEdit,int sizeSize) {
                if (isEdit) {
                    edit_delete.setEnabled(sizeSize > 0);
                    vSelect.setText(sizeSize == specComparelist.size() ? "取消全选" : "全选");
                }
            }
        });
        // Sets empty-state and button states for the freshly loaded list; order matters because
        // isContrast reads the adapter set just above.
        isShowCompare();
        isContrast();
        createPvParams ();
    }

    private void lauchToCarBrandSelect(){
        SelectBrandActivity.invoke(getActivity(),this);
    }

    /**
     * Stores the page-view parameters and label in the inherited mPvParams and label fields that
     * the base class reports.
     */
    private void createPvParams ()
    {
        CarsContrastUmsParam mUmsParam = new CarsContrastUmsParam ();
        mUmsParam.put("userid",String.valueOf(userId),1);
        mPvParams = mUmsParam;
        setPvLabel("car_spec_contrast_list");
    }

    private void setDefaultSelected(){
        if(adapter != null){
            adapter.clearSelect();
            if(adapter.getIsSelected().size() == 0 && specComparelist != null && specComparelist.size()!=0){
                adapter.setSelectedRecord(specComparelist.get(0));
                if(specComparelist.size() >= 2){
                    adapter.setSelectedRecord(specComparelist.get(1));
                }

            }
        }
    }

    /**
     * With an empty list, it shows the error layout with a no-data message (error type 3), hides
     * the list and compare button, and disables the edit icon so edit mode cannot be entered on
     * nothing.
     */
    private void isShowCompare(){
        if(specComparelist.size() > 0){
            contrast_list.setVisibility(View.VISIBLE);
            contrast_go.setVisibility(View.VISIBLE);
            contrast_go.setEnabled(true);
            mErrorLayout.setVisibility(View.GONE);
            vEditvs.setEnabled(true);
        }else{
            mErrorLayout.setNoDataContent("车型库还空着呐！添加车型对比吧");
            mErrorLayout.setErrorType(3);
            mErrorLayout.setVisibility(View.VISIBLE);
            contrast_list.setVisibility(View.GONE);
            contrast_go.setVisibility(View.GONE);
            vEditvs.setEnabled(false);
        }
    }

    /**
     * Swaps the toolbar into edit mode: hides back, add and edit, shows cancel and select-all, and
     * replaces the compare button with delete; closeEdit restores exactly the opposite state.
     */
    private void openEdit() {
        contrast_go.setVisibility(View.GONE);
        edit_delete.setVisibility(View.VISIBLE);
        vMainReturn.setVisibility(View.GONE);
        vAddvs.setVisibility(View.GONE);
        vEditvs.setVisibility(View.GONE);

        vCancel.setVisibility(View.VISIBLE);
        vSelect.setVisibility(View.VISIBLE);
    }

    private void closeEdit(){
        contrast_go.setVisibility(View.VISIBLE);
        edit_delete.setVisibility(View.GONE);
        vMainReturn.setVisibility(View.VISIBLE);
        vAddvs.setVisibility(View.VISIBLE);
        vEditvs.setVisibility(View.VISIBLE);

        vCancel.setVisibility(View.GONE);
        vSelect.setVisibility(View.GONE);
    }

    /**
     * Leaves edit mode and then re-derives empty state and compare-button state, since a delete
     * may have emptied the list or changed the selection.
     */
    private void editComplete(){
        closeEdit();
        isShowCompare();
        isContrast();
    }

    /**
     * Compare needs at least two selected models: with 1 selected the button is disabled, with 2
     * or more it is enabled.
     */
    public void isContrast() {
        if (adapter.getSelectedCount() < 2) {
            contrast_go.setEnabled(false);
        }else{
            contrast_go.setEnabled(true);
        }
    }

    /**
     * One listener for all toolbar and bottom-button clicks, dispatching on the clicked view's id.
     */
    private class MListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    adapter.setEditMode(false);
                    editComplete();
                    isContrast();
                    break;
                case R.id.iv_navigation_add:
                    // The 20-model limit is checked against storage, not the display copy, and
                    // blocks opening brand selection.
                    ArrayList<SpecEntity> compareCars = CarsContrastSpHelper.getCompareCars();
                    if(compareCars.size() >= 20){
                        AHCustomDialog.showOKDialog(getActivity(), "", "抱歉，最多支持添加 20 款车型", "知道了", null);
                        return;
                    }
                    closeEdit();
                    // Passes this fragment to brand selection; onActivityResult handles request
                    // code 104 carrying "series" and "spec" extras.
                    lauchToCarBrandSelect();
                    //添加几款
                    UMengHelper.addUMengCount("v400_other_contrastLib","车型对比首页-添加");
                    break;
                case R.id.tv_navigation_select:
                    //全选
                    if(adapter.isSelectAll())
                        adapter.clearSelect();
                    else
                        adapter.setSelectAll();
                    break;
                case R.id.iv_navigation_edit:
                    // Edit mode is entered only when the adapter has at least one item, and the
                    // selection is cleared so compare-mode picks do not carry into deletion.
                    if (adapter.getCount() >= 1) {
                        adapter.setEditMode(true);
                        openEdit();
                        adapter.clearSelect();
                    }
                    break;
                case R.id.owner_contrast_go:
                    List<SpecEntity> entitys = adapter.getIsSelected();
                    //车型对比
                    if (entitys.size() >= 2) {
                        // Joins the selected ids with commas and drops the trailing one: ids 12
                        // and 34 give "12,34," and then "12,34", passed with type "2" to the
                        // comparison detail screen.
                        StringBuffer sbcarId = new StringBuffer();
                        for (SpecEntity entity : entitys) {
                            sbcarId.append(entity.getId()).append(",");
                        }
                        String carId = sbcarId.substring(0,sbcarId.length() - 1);
                        SchemaInvokeUtil.invokeContrastDetail(getContext(), "2", carId);
                    } else {
                        AHCustomToast.makeText(getActivity(), "抱歉，请选择2款以上对比车型", 1).show();
                    }
                    break;
                case R.id.ownersub_main_edit_delete:
                    //删除选中的车型
                    if(adapter.getSelectedCount() == 0){
                        AHCustomToast.makeText(getActivity(), "未选择任何车型", 1).show();
                        break;
                    }
                    List<SpecEntity> deleteList = adapter.getIsSelected();
                    // If a deleted model is the stored left or right comparison car, that slot is
                    // reset to "0"; ids are turned into strings with ""+ because the stored ids
                    // are strings.
                    String leftId = CarsContrastSpHelper.getLeftCompareCarID();
                    String rightId = CarsContrastSpHelper.getRightCompareCarID();
                    for(int i = 0; i < deleteList.size(); i++){
                        if((""+deleteList.get(i).getId()).equals(leftId)){
                            CarsContrastSpHelper.saveLeftCompareCarId("0");
                            break;
                        }
                    }
                    for(int i = 0; i < deleteList.size(); i++){
                        if((""+deleteList.get(i).getId()).equals(rightId)){
                            CarsContrastSpHelper.saveRightCompareCarId("0");
                            break;
                        }
                    }
                    // Removes every display entry whose id matches a selected one, from both the
                    // list and the adapter selection; i-- steps back so the element that shifts
                    // into slot i is checked on the next pass.
                    for (int i = 0;i < specComparelist.size();i++) {
                        SpecEntity specEntity = specComparelist.get(i);
                        for (int j = 0;j < deleteList.size();j++) {
                            SpecEntity deleteSpecEntity = deleteList.get(j);
                            if (specEntity.getId() == deleteSpecEntity.getId()) {
                                i--;
                                adapter.removeContains(deleteSpecEntity);
                                specComparelist.remove(specEntity);
                            }
                        }
                    }
                    // Storage keeps the oldest first, so the newest-first on-screen list is saved
                    // reversed.
                    ArrayList<SpecEntity> saveList = new ArrayList<>(specComparelist);
                    Collections.reverse(saveList);
                    CarsContrastSpHelper.saveCompareCars(saveList);
                    // Clears the selection before leaving edit mode so the compare button state
                    // from isContrast reflects an empty selection.
                    adapter.clearSelect();
                    adapter.notifyDataSetChanged();
                    adapter.setEditMode(false);
                    editComplete();
                    //删除几款
                    UMengHelper.addUMengCount("v400_other_contrastLib","车型对比首页-删除");
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The inherited isAutoRefreshPv flag is on only between onStart and onStop, while the
        // fragment is visible.
        isAutoRefreshPv = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isAutoRefreshPv = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Only successful results are handled; a cancelled result is dropped without calling
        // super.
        if(resultCode == Activity.RESULT_OK){
            switch ( requestCode ) {
                case 104:
                    CarSeriesEntity mCarSeriesEntity = (CarSeriesEntity) returnedIntent.getSerializableExtra("series");
                    CarSpecsEntity mCarSpecsEntity = (CarSpecsEntity)returnedIntent.getSerializableExtra("spec");
                    if(mCarSpecsEntity!=null) {
                        // Models whose paramIsShow is "0" or "false" have no published
                        // configuration and are rejected with a toast instead of being added.
                        if ("0".equals(mCarSpecsEntity.getParamIsShow()) || "false".equals(mCarSpecsEntity.getParamIsShow())){
                            AHCustomToast.makeText(getActivity(),"该车型配置参数未公布,不支持对比!",1).show();
                        }else{
                            ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
                            boolean isSelected = false;
                            // Duplicate check by id against stored cars; adding the same spec
                            // twice shows "该车型已添加" instead.
                            for(SpecEntity specEntity : compareCarsList){
                                if(mCarSpecsEntity.getId()==specEntity.getId()){
                                    isSelected =true;
                                }
                            }
                            if(!isSelected){
                                if(compareCarsList.size() >= 20){
                                    AHCustomDialog.showOKDialog(getActivity(),"","最多20个车型","知道了",null);
                                }else {
                                    // Copies id, name and series name from the picked spec, then
                                    // overrides series id and name from the series extra when
                                    // present.
                                    SpecEntity specEntity = new SpecEntity();
                                    specEntity.setId(mCarSpecsEntity.getId());
                                    specEntity.setName(mCarSpecsEntity.getName());
                                    specEntity.setSeriesName(mCarSpecsEntity.getSeriesName());
                                    if(mCarSeriesEntity != null){
                                        specEntity.setSeriesId(mCarSeriesEntity.getId());
                                        specEntity.setSeriesName(mCarSeriesEntity.getName());
                                    }
                                    // New models are appended to the oldest-first storage, so
                                    // after notifyDataSetChanged reverses it the new model appears
                                    // at the top.
                                    compareCarsList.add(specEntity);
                                    CarsContrastSpHelper.saveCompareCars(compareCarsList);
                                }
                                // Reloads from storage even when the 20-model dialog was shown,
                                // then refreshes empty state.
                                notifyDataSetChanged();
                                isShowCompare();
                            }else{
                                AHCustomToast.makeText(getActivity() , "该车型已添加", 1).show();
                            }
                            isContrast();
                            break;
                        }
                    }
                    // Reached for code 104 when the spec extra is null or not comparable, so
                    // super.onActivityResult is skipped; the added or duplicate path breaks out
                    // and reaches super.
                    return;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, returnedIntent);
        }
    }

    /**
     * Rereads storage and reverses it into a new display list; the adapter null check covers calls
     * before fillStaticUIData has created it.
     */
    private void notifyDataSetChanged() {
        //重新读取对比车型并倒序排列
        specComparelist = CarsContrastSpHelper.getCompareCars();
        List<SpecEntity> tempList = new LinkedList<>();
        for (int i = specComparelist.size() -1 ; i >= 0; i--){
            tempList.add(specComparelist.get(i));
        }
        specComparelist.clear();
        specComparelist.addAll(tempList);
        if(adapter != null){
            adapter.setList(specComparelist);
            adapter.notifyDataSetChanged();
        }
    }
    public void onEvent(DataChangeEvent event){
        // Only event code 1 triggers a reload; other codes are ignored.
        if(event.getEvent() == 1){
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
