// Stand-in for the host app's label adapter: holds the callback that builds each label's view.
package com.calbedor.commonlib.view.labelview;

import android.view.LayoutInflater;
import android.view.View;

public class AHLabelAdapter {

    public interface ViewProviderListener {
        View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity entity);
    }
}
