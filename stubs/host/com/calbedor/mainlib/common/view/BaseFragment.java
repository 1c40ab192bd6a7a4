// Stand-in for the host app's base support Fragment: fills the UI after creation, error-layout handler, page views.
package com.calbedor.mainlib.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

public class BaseFragment extends Fragment {
    /** When true, fillStaticUIData() then fillUI() run once the fragment's activity is created. */
    protected boolean openThread;
    protected boolean isPvEnabled = true;
    /** Kept for subclasses that set it; the handler below serves every fragment alike. */
    protected boolean isShowErrorLayout;
    /** Kept for subclasses that set it; page views here begin on every resume. */
    protected boolean isAutoRefreshPv;
    protected UmsParams mPvParams;
    protected AHErrorLayout mErrorLayout;
    private String mPvLabel;

    /** Message 1 shows the error layout's failure state, 3 its no-data state, 5 hides it. */
    protected Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AHErrorLayout layout = getErrorLayout();
            if (layout == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                case 3:
                    layout.setErrorType(msg.what);
                    layout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    layout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public Handler getHander() {
        return _handler;
    }

    protected AHErrorLayout getErrorLayout() {
        return mErrorLayout;
    }

    public void fillStaticUIData() {
    }

    public void fillUI() {
    }

    public void onSkinChangedFragment() {
    }

    public void onSkinChanged() {
        onSkinChangedFragment();
    }

    public void setPvEnabled(boolean enabled) {
        isPvEnabled = enabled;
    }

    public void setPvLabel(String label) {
        mPvLabel = label;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (openThread) {
            fillStaticUIData();
            fillUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvBegin(mPvLabel, mPvParams);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPvEnabled && mPvLabel != null) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
    }
}
