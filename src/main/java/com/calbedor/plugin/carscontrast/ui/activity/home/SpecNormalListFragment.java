/*
 * Shows the spec comparison list stored by CarsContrastSpHelper in reverse of its stored order,
 * preselects up to three entries, and removes entries on request. initHeadView fills the list
 * during view creation through onRefreshUI, which reads and reverses the stored list. deleteSpec
 * edits that same reversed list, reverses it back and saves it, so storage keeps its own order.
 * Both listeners are used during view creation or deletion, so they need to be set first.
 * Lifecycle tracing and view creation go through AspectJ join points and
 * SpecNormalListFragmentCreateViewClosure.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.content.Context;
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
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrast.ui.adapter.SpecCompareListAdapter;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpecNormalListFragment extends BaseScrollFragment {
    /**
     * Filled by the static initializer when the class is loaded, before onCreate or onCreateView
     * can use them.
     */
    private static JoinPoint.StaticPart sOnCreatePart = null;
    private static JoinPoint.StaticPart sOnCreateViewPart = null;

    private AHErrorLayout mAHErrorLayout;
    /**
     * Passed to the adapter in initHeadView and called by deleteSpec for each removed entry, so it
     * has to be set before the view is created and before any delete.
     */
    private SpecCompareListAdapter.ISelectedSpecListener mSpecListener;
    private ListView mListView;
    private SpecCompareListAdapter mAdapter;
    /**
     * Holds the stored comparison list in reversed order. It is null until the first onRefreshUI,
     * and deleteSpec removes entries from it.
     */
    private ArrayList<SpecEntity> mContrastList;
    /**
     * Called at the end of each onRefreshUI while the fragment is added. It must already be set
     * during view creation to see the first call.
     */
    private IOnAttachListener mIOnAttachListener;

    static {
        initJoinPoints();
    }

    // AspectJ 织入用的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("SpecNormalListFragment.java", SpecNormalListFragment.class);
        sOnCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calbedor.plugin.carscontrast.ui.activity.home.SpecNormalListFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 52);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.calbedor.plugin.carscontrast.ui.activity.home.SpecNormalListFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 57);
    }

    public void setSelectedSizeListner(SpecCompareListAdapter.ISelectedSpecListener listner) {
        mSpecListener = listner;
    }

    public void setIOnAttachListener(IOnAttachListener iOnAttachListener) {
        mIOnAttachListener = iOnAttachListener;
    }

    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreatePart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
        super.onCreate(savedInstanceState);
    }

    static final View onCreateViewBody(SpecNormalListFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View mainView = inflater.inflate(R.layout.fragment_normal_spec_list, null);
        fragment.openThread = false;
        // initHeadView loads data right away, so onCreateView returns a view that is already
        // filled.
        fragment.initHeadView(mainView);
        return mainView;
    }

    // 实际创建逻辑在 onCreateViewBody 中，由 AHUIInjector 包裹执行
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(sOnCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
        AHUIInjector injector = AHUIInjector.aspectOf();
        // The order here must match the slot indexes that
        // SpecNormalListFragmentCreateViewClosure.run casts.
        Object[] state = {this, inflater, container, savedInstanceState, point};
        return injector.aroundAllFragmentCreateView(new SpecNormalListFragmentCreateViewClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 初始化车型对比
     *
     * @param mainView
     */
    public void initHeadView(View mainView) {
        mAHErrorLayout = (AHErrorLayout) mainView.findViewById(R.id.head_errorlayout);
        mAHErrorLayout.setNoDataContent("暂无车型");
        mListView = (ListView) mainView.findViewById(R.id.layout_head_list);
        mListView.setSelector(R.drawable.bg_listview_item_selector);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SpecEntity entity = (SpecEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    mAdapter.setSelectedRecord(entity);
                }
            }
        });
        // The adapter is created after the click listener is set. It gets its list only from
        // onRefreshUI at the end of this method.
        mAdapter = new SpecCompareListAdapter(getActivity(), true);
        mAdapter.setSelectedSpecListener(mSpecListener);
        mListView.setAdapter(mAdapter);
        // Passing true makes this first fill apply the default selection.
        onRefreshUI(true);
    }

    public void onRefreshUI(boolean isInit) {
        // Storage is reread on every call, so the list shown always reflects the latest saved
        // comparison cars.
        mContrastList = CarsContrastSpHelper.getCompareCars();
        // 顺序反一下
        List<SpecEntity> tempList = new LinkedList<SpecEntity>();
        // Example: storage returns [A, B, C]. The loop builds [C, B, A], which is copied back into
        // the same mContrastList object.
        for (int i = mContrastList.size() - 1; i >= 0; i--) {
            SpecEntity item = mContrastList.get(i);
            tempList.add(item);
        }
        mContrastList.clear();
        mContrastList.addAll(tempList);
        mAdapter.setList(mContrastList);
        // Only an initial fill resets the selection. Calls with false leave the selection to the
        // adapter.
        if (isInit) {
            setDefaultSelected();
        }
        updateView();
        // The callback fires only while the fragment is added, and is skipped when no listener was
        // set.
        if (mIOnAttachListener != null && isAdded()) {
            mIOnAttachListener.onAttach();
        }
    }

    /**
     * 更新考虑车ui
     */
    private void updateView() {
        // A non-empty list dismisses the error layout. An empty one shows type 3 with a one-line
        // tip asking the user to add specs.
        if (mContrastList.size() > 0) {
            mAHErrorLayout.dismiss();
        } else {
            mAHErrorLayout.setVisibility(View.VISIBLE);
            mAHErrorLayout.setErrorType(3);
            mAHErrorLayout.getLoadAssistTipTv().setMaxLines(1);
            mAHErrorLayout.getLoadAssistTipTv().setText("车型库还空着呐！添加车型对比吧~");
        }
    }

    /**
     * 设置默认选中
     */
    private void setDefaultSelected() {
        if (mAdapter != null) {
            // The selection is cleared first, so a repeated initial fill does not add to an
            // earlier one. Example: for the reversed list [E, D, C, B, A], E, D and C are
            // selected; with two entries both are selected.
            mAdapter.clearSelect();
            if (CollectionUtils.isEmpty(mContrastList)) {
                return;
            }
            int count = Math.min(mContrastList.size(), 3);
            SpecEntity item;
            for (int i = 0; i < count; i++) {
                item = mContrastList.get(i);
                mAdapter.setSelectedRecord(item);
            }
        }
    }

    /**
     * 删除点击的车型
     *
     * @param specEntity SpecEntity
     */
    public boolean deleteSpec(SpecEntity specEntity) {
        for (int i = 0; i < mContrastList.size(); i++) {
            SpecEntity item = mContrastList.get(i);
            // Entries are matched by getId, not by object identity, so a different SpecEntity
            // instance with the same id still removes the stored entry.
            if (item.getId() == specEntity.getId()) {
                // 移除已关注中的车型
                mAdapter.removeContains(specEntity);
                mContrastList.remove(item);
                // 把关注中已选择的车型 更新下
                mSpecListener.checkItem(false, item);
            }
        }
        // 按原顺序反过来保存
        ArrayList<SpecEntity> tempList = new ArrayList<SpecEntity>();
        // Example: the shown list [C, B, A] minus B leaves [C, A], which reverses to [A, C]. That
        // is the stored order without B, and it is what gets saved.
        for (int i = mContrastList.size() - 1; i >= 0; i--) {
            SpecEntity item = mContrastList.get(i);
            tempList.add(item);
        }
        CarsContrastSpHelper.saveCompareCars(tempList);
        updateView();
        // Returns true whether or not a matching id was found.
        return true;
    }

    public int getCount() {
        // Reports 0 before the first onRefreshUI, while mContrastList is still null.
        return mContrastList == null ? 0 : mContrastList.size();
    }

    public View getScrollableView() {
        return mListView;
    }

    public void onSkinChangedFragment() {

    }

    /**
     * Tells the owner that the list was refreshed while this fragment is added.
     */
    public interface IOnAttachListener {
        void onAttach();
    }
}
