// Stand-in for the host app's MVP base Fragment: makes the presenter, inflates getLayoutId(), then initView/initListener/initData.
package com.calbedor.mainlib.common.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mvp.base.AbsBasePresenter;

import java.lang.reflect.ParameterizedType;

public abstract class AHBaseMVPFragment<P extends AbsBasePresenter> extends Fragment implements AHIBaseUI {
    private P mPresenter;
    private View mRootView;
    private AHErrorLayout mErrorLayout;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void beforeOnCreateView() {
    }

    public void onSkinChanged() {
    }

    /** The presenter class is the type argument P of the subclass; it is made with its no-arg constructor. */
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            mPresenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeOnCreateView();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initListener();
        initData();
        return mRootView;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public View find(int id) {
        return mRootView.findViewById(id);
    }

    public void setErrorLayout(AHErrorLayout errorLayout) {
        mErrorLayout = errorLayout;
    }

    public AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public void showErrorLayout(int type) {
        mErrorLayout.setErrorType(type);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorLayout() {
        mErrorLayout.setVisibility(View.GONE);
    }
}
