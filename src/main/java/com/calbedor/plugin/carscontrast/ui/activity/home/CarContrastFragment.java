/*
 * Drives the car-comparison home screen, choosing between an empty page and a list page (both
 * IPageState) depending on whether comparison cars are stored or a series id was passed. The list
 * adapter reports check changes through mSpecListener, which keeps mLinkedList, caps checks at
 * nine and enables the compare button once two distinct entries are picked. Adding a car goes
 * through SelectBrandActivity with request code 104, and the result is checked, deduplicated by id
 * and appended to the list kept by CarsContrastSpHelper, capped at 30. Lifecycle methods build
 * AspectJ join points for tracing. initView must build both page states before onActivityCreated
 * calls controllPage, and EventBus registration runs from onCreateView to onDestroyView.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.view.scrolllayout.ScrollableLayout;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.event.DataChangeEvent;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageOptionListener;
import com.calbedor.plugin.carscontrast.ui.activity.home.base.IPageState;
import com.calbedor.plugin.carscontrast.ui.activity.home.statemode.EmptyPageImpl;
import com.calbedor.plugin.carscontrast.ui.activity.home.statemode.ViewPageImpl;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVHomeContrast;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CarContrastFragment extends BaseFragment implements View.OnClickListener {

    //AspectJ 织入的连接点
    private static JoinPoint.StaticPart sCreateStaticPart = null;
    private static JoinPoint.StaticPart sCreateViewStaticPart = null;
    private static JoinPoint.StaticPart sResumeStaticPart = null;

    private RelativeLayout mFragmentContainer;
    private ScrollableLayout mScrollableContainer;
    private TextView mContrastGo;
    private TextView mBtnAddVS;

    private AHCustomDialog mDelCustomDialog;
    private boolean mLastCheckState;//上一次的状态值

    private String mSeriesId = "";
    private String mSpecId = "";//规格Id
    private String mOriginType = "";//车型对比的来源

    /**
     * add does not check for an existing entry, so the button state and the compare click count
     * distinct entries through a set rather than by size.
     */
    private List<SpecEntity> mLinkedList = new ArrayList<>();//已经选中的对比到车型

    /**
     * Null until controllPage runs, then the same instance as one of the two fields below; other
     * code compares it to them with == to pick bottom-bar visibility, the PV contrast type and
     * whether delete is allowed.
     */
    private IPageState mCurrPageState;
    private IPageState mEmptyPageImpl;
    private IPageState mViewPageImpl;
    /**
     * Callbacks the page states use to reach the fragment's views and statistics without holding
     * the fragment itself.
     */
    private IPageOptionListener mIPageOptionListener = new IPageOptionListener() {
        @Override
        public void updateContainer(boolean isShow) {
            if (mFragmentContainer != null) {
                mFragmentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void updateScrollableLayout(boolean isShow) {
            if (mScrollableContainer != null) {
                mScrollableContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onRefreshPage() {//重新控制fragment 的显示
            CarContrastFragment.this.controllPage();
        }

        @Override
        public void onStateChangeListener() {
            // The empty page hides the bottom part; any other state, including null, shows it.
            if (mCurrPageState == mEmptyPageImpl) {
                if (getView() != null) {
                    getView().findViewById(R.id.layout_bottom_part).setVisibility(View.GONE);
                }
            } else {
                if (getView() != null) {
                    getView().findViewById(R.id.layout_bottom_part).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void beginPV(int visibleCount) {
            // 1 means the list page (also used while no state is chosen yet) and 0 the empty page.
            int contrastType = 1;
            if (mCurrPageState == mEmptyPageImpl) {
                contrastType = 0;
            }
            PVHomeContrast.pvContrastListBegin(visibleCount, mOriginType, getContrastCount(), contrastType);
        }

        @Override
        public void endPV() {
            PVHomeContrast.pvContrastListEnd();
        }
    };

    private SpecCompareListAdapter.ISelectedSpecListener mSpecListener = new SpecCompareListAdapter.ISelectedSpecListener() {
        @Override
        public void checkItem(boolean isAdd, SpecEntity specEntity) {
            if (isAdd) {
                mLinkedList.add(specEntity);
            } else {
                // List.remove(Object) drops only the first entry equal to specEntity.
                mLinkedList.remove(specEntity);
            }
            updateBtnState();
        }

        @Override
        public boolean isCheck(boolean toast) {
            boolean check;
            // The limit is nine checked entries: with eight checked, size 8 < 9 allows a ninth; at
            // nine it returns false.
            if (mLinkedList.size() < 9) {
                check = true;
            } else {
                check = false;
            }
            if (check != mLastCheckState) {
                mLastCheckState = check;
            }

            if (!check && toast) {//已选满9个时才提示
                showDialogTip();
            }

            return check;
        }

        @Override
        public void onClickRightBtn(boolean del, final SpecEntity specEntity) {
            // Built on every call so it captures this specEntity; it is set on the reused dialog's
            // OK button each time, so confirming deletes the entity last asked about.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion only applies on the list page, and the page refreshes only when
                    // deleteSpec reports success.
                    if (mCurrPageState == mViewPageImpl) {
                        boolean ret = mCurrPageState.deleteSpec(specEntity);
                        if (ret) {
                            mCurrPageState.refreshPageFragment();
                        }
                    }
                }
            };

            if (del) {
                // The dialog is created once and reused, and show is skipped while it is already
                // on screen.
                if (mDelCustomDialog==null) {
                    mDelCustomDialog = new AHCustomDialog(getContext());
                    mDelCustomDialog.setCancelBtnOnClickListener("取消", null);
                    mDelCustomDialog.setMessage("是否要删除该车型", Gravity.CENTER);
                    mDelCustomDialog.showCloseView(true);
                }

                mDelCustomDialog.setOkBtnOnClickListener("确认", listener);

                if (!mDelCustomDialog.isShowing()) {
                    mDelCustomDialog.show();
                }
            } else {
                // Without delete, the button opens the spec's detail page through a schema call.
                SchemaInvokeUtil.invokeSpecMain(getContext(), specEntity.getSeriesId(), specEntity.getSeriesName(), specEntity.getId(), specEntity.getName());
            }
        }
    };

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load to build the static join-point descriptors for onCreate,
     * onCreateView and onResume; each lifecycle call builds its join point from these.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CarContrastFragment.java", CarContrastFragment.class);
        sCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 110);
        sCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 115);
        sResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calbedor.plugin.carscontrast.ui.activity.home.CarContrastFragment", "", "", "", "void"), 163);
    }

    public void onSkinChangedFragment() {

    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        // Only event code 1 is handled. From the empty page controllPage runs again, since new
        // data may call for the list page, while the list page just refreshes.
        if (event.getEvent() == 1) {
            if (mCurrPageState == mEmptyPageImpl) {
                controllPage();
            } else if (mCurrPageState != null) {
                mCurrPageState.refreshPageFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracer is called before super.onCreate, so it sees the fragment before creation work
        // runs.
        JoinPoint point = Factory.makeJP(sCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    /**
     * Real onCreateView body, static so CreateViewClosure can call it. getArguments() must be
     * non-null. Missing keys default to "" for series and spec ids and "0" for the origin type.
     * inflate gets a null root, so container is not used.
     */
    static final View onCreateViewBody(CarContrastFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.activity_contrast_home, null);
        Bundle arguments = fragment.getArguments();
        fragment.mSeriesId = arguments.getString("seriesid", "");
        fragment.mSpecId = arguments.getString("specid", "");
        fragment.mOriginType = arguments.getString("origintype", "0");
        fragment.initView(view);

        // Paired with unregister in onDestroyView. Registering after initView means events arrive
        // only once the page states exist.
        EventBus.getDefault().register(fragment);

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The body runs inside AHUIInjector's around advice through CreateViewClosure. The args
        // array order (fragment, inflater, container, bundle, join point) must match the indices
        // CreateViewClosure reads.
        JoinPoint point = Factory.makeJP(sCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new CreateViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    private void initView(View view) {
        mFragmentContainer = view.findViewById(R.id.container_layout);
        mScrollableContainer = view.findViewById(R.id.scrollView_content);

        // Both states are built up front on the same view and listeners; controllPage only
        // switches which one is current.
        mEmptyPageImpl = new EmptyPageImpl(getContext(), view, mSeriesId, mIPageOptionListener, mSpecListener);
        mViewPageImpl = new ViewPageImpl(getContext(), view, mSeriesId, mIPageOptionListener, mSpecListener);

        //底部
        mContrastGo = view.findViewById(R.id.owner_contrast_go);
        if (mContrastGo != null) {
            mContrastGo.setOnClickListener(this);
        }

        mBtnAddVS = view.findViewById(R.id.owner_contrast_add_spec);
        if (mBtnAddVS != null) {
            mBtnAddVS.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the page states exist when a page is chosen.
        controllPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page states are released in onDestroy, after the view has been torn down.
        if (mEmptyPageImpl != null) {
            mEmptyPageImpl.onDestroy();
        }
        if (mViewPageImpl != null) {
            mViewPageImpl.onDestroy();
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(sResumeStaticPart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // The PV starts only once a page has been chosen, passing the page's current index as the
        // visible count. endPV in onPause has no such guard.
        if (mCurrPageState != null) {
            mIPageOptionListener.beginPV(mCurrPageState.getCurrenntIndex());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIPageOptionListener.endPV();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the onResume/onPause PV pairing for visibility changes within a pager.
        if (isVisibleToUser) {//显示
            if (mCurrPageState != null) {
                mIPageOptionListener.beginPV(mCurrPageState.getCurrenntIndex());
            }
        } else {
            mIPageOptionListener.endPV();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only RESULT_OK is handled. super.onActivityResult runs only in that case and is skipped
        // by the early returns.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    CarSeriesEntity mCarSeriesEntity = (CarSeriesEntity) data.getSerializableExtra("series");
                    CarSpecsEntity mCarSpecsEntity = (CarSpecsEntity) data.getSerializableExtra("spec");
                    if (mCarSpecsEntity != null) {
                        // A paramIsShow of "0" or "false" rejects the spec with a toast, and
                        // nothing is stored.
                        if ("0".equals(mCarSpecsEntity.getParamIsShow()) || "false".equals(mCarSpecsEntity.getParamIsShow())) {//参配未公布
                            AHCustomToast.makeText(getContext(), "该车型配置参数未公布,不支持对比!", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
                            boolean isHas = false;
                            // Duplicates are found by id against the stored list, not against
                            // mLinkedList.
                            for (SpecEntity item : compareCarsList) {
                                if (mCarSpecsEntity.getId() == item.getId()) {
                                    isHas = true;
                                }
                            }
                            if (!isHas) {
                                // With 30 stored, the dialog shows and nothing is added; with 29,
                                // the new spec makes 30.
                                if (compareCarsList.size() >= 30) {
                                    AHCustomDialog.showOKDialog(getContext(), "", "最多30个车型", "知道了", null);
                                } else {
                                    SpecEntity specEntity = new SpecEntity();
                                    specEntity.setId(mCarSpecsEntity.getId());
                                    specEntity.setName(mCarSpecsEntity.getName());
                                    specEntity.setSeriesName(mCarSpecsEntity.getSeriesName());
                                    specEntity.setPrice(mCarSpecsEntity.getPrice());
                                    // When a series entity is returned, its name replaces the
                                    // series name copied from the spec.
                                    if (mCarSeriesEntity != null) {
                                        specEntity.setSeriesId(mCarSeriesEntity.getId());
                                        specEntity.setSeriesName(mCarSeriesEntity.getName());
                                    }
                                    compareCarsList.add(specEntity);

                                    // Saved before the refresh, so the page reloads a list that
                                    // already holds the new spec.
                                    CarsContrastSpHelper.saveCompareCars(compareCarsList);
                                    mCurrPageState.refreshPageFragment();//显示添加到页面
                                }
                            } else {
                                AHCustomToast.makeText(getContext(), "该车型已添加", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_contrast_add_spec:
                //最多加入30个車型，已加入30个
                ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
                // The same 30 cap is checked before opening the picker, so a full list never
                // starts the selection flow; the result handler checks again.
                if (compareCarsList.size() >= 30) {
                    AHCustomDialog.showOKDialog(getContext(), "", "抱歉，最多支持添加 30 款车型", "知道了", null);
                } else {
                    Intent mIntent = new Intent(getContext(), SelectBrandActivity.class);
                    IntentHelper.invokeActivityForResult(this, mIntent, 104);//跳转到品牌选择
                }
                break;

            //开始对比
            case R.id.owner_contrast_go:
                // Drops duplicate entries by SpecEntity equality while keeping the order of
                // selection.
                LinkedHashSet<SpecEntity> specIds = new LinkedHashSet<>();//去重
                for (SpecEntity item : mLinkedList) {
                    specIds.add(item);
                }
                if (specIds.size() >= 2) {
                    StringBuffer buffer = new StringBuffer();
                    for (SpecEntity item : specIds) {
                        buffer.append(item.getId()).append(",");
                    }
                    // Strips the trailing comma, for example ids 12 and 34 give "12,34," then
                    // "12,34". The size check guarantees the buffer is not empty. The PV record
                    // gets the raw mLinkedList.
                    String ids = buffer.substring(0, buffer.length() - 1);
                    SchemaInvokeUtil.invokeCarcompareContrastDetail(getContext(), mOriginType, ids);
                    PVHomeContrast.recordPvParamsForGoClick(mLinkedList);
                } else {
                    AHCustomToast.makeText(getContext(), "抱歉，请选择2款以上对比车型", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void controllPage() {
        // The empty page shows only when nothing is stored and no series id was passed; for
        // example, zero stored cars with seriesid "5" still choose the list page.
        if (getContrastCount() == 0 && TextUtils.isEmpty(mSeriesId)) {
            mCurrPageState = mEmptyPageImpl;
        } else {
            mCurrPageState = mViewPageImpl;
        }
        // getActivity() must be a FragmentActivity with its fragment manager available.
        mCurrPageState.showPage(getActivity().getSupportFragmentManager());
    }

    private void showDialogTip() {
        // A new dialog is created for each warning rather than reused.
        AHCustomDialog mCustomDialog = new AHCustomDialog(getContext());
        mCustomDialog.setOkBtnOnClickListener("知道了", null);
        mCustomDialog.setMessage("最多支持对比 9 款车型");
        mCustomDialog.show();
    }

    private void updateBtnState() {
        // Same distinct counting as the compare click: the button enables at two distinct entries,
        // so one entry checked twice keeps it disabled.
        HashSet<SpecEntity> specIds = new HashSet<>();//去重
        for (SpecEntity item : mLinkedList) {
            specIds.add(item);
        }
        boolean ret = specIds.size() >= 2;
        mContrastGo.setEnabled(ret);
    }

    private int getContrastCount() {
        final List<SpecEntity> compareCars = CarsContrastSpHelper.getCompareCars();
        // A null or empty stored list counts as 0.
        return CollectionUtils.isEmpty(compareCars) ? 0 : compareCars.size();
    }
}
