// Stand-in for the host app's label flow layout: an AHFlowLayout that builds one view per LabelEntity and reports taps on them.
package com.calbedor.commonlib.view.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AHLabelFlowLayout extends AHFlowLayout {

    public interface OnLabelClickListener {
        boolean onLabelClick(LabelView labelView, int position, AHFlowLayout parent);
    }

    private final List<AHLabelAdapter.ViewProviderListener> mProviders = new ArrayList<>();
    private final List<OnLabelClickListener> mClickListeners = new ArrayList<>();

    public AHLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnViewProviderListener(AHLabelAdapter.ViewProviderListener listener) {
        mProviders.add(listener);
    }

    public void addOnLabelClickListener(OnLabelClickListener listener) {
        mClickListeners.add(listener);
    }

    public void clearData() {
        removeAllViews();
    }

    /** Adds one view per label, built by the first view provider added. */
    public void setData(List<LabelEntity> list) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            View view = mProviders.get(0).getLabelView(this, inflater, i, list.get(i));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnLabelClickListener listener : mClickListeners) {
                        if (listener.onLabelClick(v instanceof LabelView ? (LabelView) v : null, position, AHLabelFlowLayout.this)) {
                            break;
                        }
                    }
                }
            });
            addView(view);
        }
    }
}
