/*
 * Shows a list of specs read from CarProviderUtils.getFavouriteHistory for the "optionid"
 * argument, and lets the user mark entries as selected in a SpecCompareListAdapter. The list is
 * loaded once in onActivityCreated and checked again in onResume. Both paths end in onRefreshUI,
 * which either shows the empty state or replaces the adapter's contents. onCreate, onCreateView
 * and onResume first build an AspectJ JoinPoint and hand it to VisitPathTracer or AHUIInjector.
 * View creation itself runs through SpecFollowListFragmentCreateViewClosure, so the injector can
 * wrap it.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarProviderUtils;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关注车型、浏览车型
 */
public class SpecFollowListFragment extends BaseScrollFragment {
    /**
     * These join point descriptors are filled by the static initializer when the class is loaded,
     * before any instance exists, so the lifecycle methods never pass an unset part to
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart sOnCreatePart = null;
    private static JoinPoint.StaticPart sOnCreateViewPart = null;
    private static JoinPoint.StaticPart sOnResumePart = null;

    private SpecCompareListAdapter mAdapter;
    private ListView mListView;

    /**
     * Read from the arguments in onCreate and left at 0 when there are none. The value 1 picks the
     * followed-spec empty text and any other value the browsed-spec text; it is also the first
     * argument of the storage query.
     */
    private int optionid;
    /**
     * Copied into the adapter only inside initView, so setSelectedSizeListner has to be called
     * before the view is created; a later call never reaches the adapter.
     */
    private SpecCompareListAdapter.ISelectedSpecListener mSelectedSizeListner;

    static {
        initJoinPoints();
    }

    // AspectJ 织入用的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("SpecFollowListFragment.java", SpecFollowListFragment.class);
        sOnCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.home.SpecFollowListFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 39);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.carscontrast.ui.activity.home.SpecFollowListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 47);
        sOnResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calbedor.plugin.carscontrast.ui.activity.home.SpecFollowListFragment", "", "", "", "void"), 194);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The join point is reported to VisitPathTracer before super.onCreate, so the tracer sees
        // the fragment before the base class runs.
        JoinPoint point = Factory.makeJP(sOnCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
        // Without arguments optionid keeps 0, which leads to the browsed-spec branch in
        // obtainNoContentTips.
        if (getArguments() != null) {
            optionid = getArguments().getInt("optionid");
        }
    }

    /**
     * Receives its inputs from the closure's run method. The point parameter is carried along but
     * not read here.
     */
    static final View onCreateViewBody(SpecFollowListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflating with a null parent leaves the view unattached; the fragment framework attaches
        // the returned view. initView then reads optionid, which onCreate has already set.
        View mainView = inflater.inflate(R.layout.fragment_normal_spec_list, null);
        fragment.initView(mainView);
        return mainView;
    }

    // 实际创建逻辑在 onCreateViewBody 中，由 AHUIInjector 包裹执行
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The array order (fragment, inflater, container, bundle, join point) must match the
        // indexes that the closure's run method casts, or run throws ClassCastException.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new SpecFollowListFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 4 is shown until the synchronous load below finishes; onRefreshUI then switches the
        // layout to type 3 or dismisses it.
        mErrorLayout.setErrorType(4);
        mErrorLayout.setVisibility(View.VISIBLE);
        loadDatas();
    }

    private void loadDatas() {
        // The storage read and the UI update run together on the caller's thread, which is the
        // main thread during onActivityCreated.
        List<SpecEntity> list = loadDataFromDB();
        onRefreshUI(list);
    }

    public void onSkinChangedFragment() {
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    /**
     * 初始化View
     *
     * @param mainView
     */
    public void initView(View mainView) {
        // mErrorLayout is a base-class field. onActivityCreated and onRefreshUI use it, so
        // initView must have run before either of them.
        mErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.head_errorlayout);
        mErrorLayout.setNoDataContent(obtainNoContentTips());
        mListView = (ListView) mainView.findViewById(R.id.layout_head_list);
        mListView.setSelector(R.drawable.bg_listview_item_selector);
        mAdapter = new SpecCompareListAdapter(getActivity(), false);
        mAdapter.setSelectedSpecListener(mSelectedSizeListner);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The entry is looked up by position through the parent's adapter. A null entry is
                // ignored; otherwise the adapter records it as selected.
                SpecEntity entity = (SpecEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    mAdapter.setSelectedRecord(entity);
                }
            }
        });
    }

    private String obtainNoContentTips() {
        String tips;
        // Example: optionid 1 gives "暂无关注车型", while 0 (no arguments) or 2 gives "暂无浏览车型".
        if (optionid == 1) {
            tips = "暂无关注车型";
        } else {
            tips = "暂无浏览车型";
        }
        return tips;
    }

    private void onRefreshUI(List<SpecEntity> list) {
        // Skips the update when the fragment is detached or being removed, so views of a screen
        // that is going away are not changed.
        if (!isAdded() || isRemoving()) {
            return;
        }
        // An empty result keeps the error layout in type 3 with its assist tip hidden. A non-empty
        // result dismisses the layout and refills the adapter.
        if (CollectionUtils.isEmpty(list)) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(3);
            mErrorLayout.getLoadAssistTipTv().setMaxLines(1);
            mErrorLayout.getLoadAssistTipTv().setVisibility(View.INVISIBLE);
        } else {
            mErrorLayout.dismiss();
            // Clearing and then adding keeps the same list object inside the adapter, which is the
            // list that updateListView later compares against.
            mAdapter.mList.clear();
            mAdapter.mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectedSizeListner(SpecCompareListAdapter.ISelectedSpecListener listner) {
        mSelectedSizeListner = listner;
    }

    private List<SpecEntity> loadDataFromDB() {
        return CarProviderUtils.getFavouriteHistory(optionid, 2);
    }

    private void updateListView() {
        // The null check covers calls made before initView has created the adapter.
        if (mAdapter != null) {
            List<SpecEntity> list = loadDataFromDB();
            // The list is reloaded only when the stored specs differ from the adapter's, in ids or
            // order.
            if (!list.equals(mAdapter.mList)) {
                onRefreshUI(list);
            }
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void notifyDataSetChanged() {
        // setUserVisibleHint can arrive before onCreateView, while mAdapter is still null; the
        // check turns that call into a no-op.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only redraws the current rows. It does not reread storage, unlike
        // onResume.
        if (isVisibleToUser) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(sOnResumePart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // Runs after super.onResume and rereads storage, so specs followed or browsed while the
        // user was away appear on return.
        updateListView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Gives BaseScrollFragment the list as its scrolling child. It is null until initView runs.
     */
    public View getScrollableView() {
        return mListView;
    }

}
