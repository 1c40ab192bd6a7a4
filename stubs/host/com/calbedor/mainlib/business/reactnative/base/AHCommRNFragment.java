// Stand-in for the host app's React Native page fragment: there is no RN runtime, so it shows the module and component it was given.
package com.calbedor.mainlib.business.reactnative.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.BaseFragment;

public class AHCommRNFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView view = new TextView(inflater.getContext());
        view.setText(args.getString("module") + "/" + args.getString("component"));
        return view;
    }
}
