// Stand-in for the host MVP library's base presenter: holds the attached view and the model it creates.
package com.calbedor.mvp.base;

public abstract class AbsBasePresenter<V, M extends IBaseModel> {
    private V mView;
    private M mModel;

    public abstract M createModel();

    /** Called by the MVP fragment once it has made this presenter. */
    public void attachView(V view) {
        mView = view;
        mModel = createModel();
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Detaches the view, so later responses are dropped. */
    public void onDestroy() {
        mView = null;
    }
}
