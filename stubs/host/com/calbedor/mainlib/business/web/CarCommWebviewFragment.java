// Stand-in for the host app's web page fragment, the one its fragment route
// "autohomefragment://car/customwebview" opens: it shows the page address (argument "url") as
// text instead of loading the page.
package com.calbedor.mainlib.business.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CarCommWebviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getArguments() != null ? getArguments().getString("url") : null);
        return view;
    }
}
