// Stand-in for the host app's brand list: brands grouped by letter with a letter bar, an error layout over it, and brand click listeners.
package com.calbedor.mainlib.business.view.brandlistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.commonlib.view.headerlistview.SectionTextAdapter;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarBrandListView extends FrameLayout {

    public interface OnBrandClickListener {
        <T extends BrandEntity> void onBrand(T brand);
    }

    private final AHQuickIndexListView mListView;
    private final AHErrorLayout mErrorLayout;
    private final SectionTextAdapter<BrandEntity> mAdapter;
    private final List<OnBrandClickListener> mListeners = new ArrayList<>();
    private boolean mMultiSelect;

    public CarBrandListView(Context context) {
        this(context, null);
    }

    public CarBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new AHQuickIndexListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorLayout = new AHErrorLayout(context);
        mErrorLayout.setVisibility(GONE);
        addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdapter = new SectionTextAdapter<>(context, brand -> (brand.isChecked() ? "✓ " : "") + brand.getName());
        mListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                BrandEntity brand = mAdapter.getItem(section, position);
                if (mMultiSelect) {
                    brand.setChecked(!brand.isChecked());
                    mAdapter.notifyDataSetChanged();
                }
                for (OnBrandClickListener listener : mListeners) {
                    listener.onBrand(brand);
                }
            }
        });
    }

    /** Groups in the map's order, one letter-bar entry per group (its first letter); hides the error layout. */
    public void setData(Map<String, List<BrandEntity>> data) {
        ArrayList<LetterListView.LetterEntity> letters = new ArrayList<>();
        int section = 0;
        for (String key : data.keySet()) {
            LetterListView.LetterEntity letter = new LetterListView.LetterEntity();
            letter.letter = key.substring(0, 1);
            letter.data = key;
            letter.section = section++;
            letters.add(letter);
        }
        mAdapter.setData(data);
        mListView.setAdapter(mAdapter, letters);
        mErrorLayout.dismiss();
    }

    public AHQuickIndexListView getBrandListView() {
        return mListView;
    }

    public void addBrandClickListener(OnBrandClickListener listener) {
        mListeners.add(listener);
    }

    /** true makes a tap also toggle the brand's checked mark. */
    public void setMultiSelect(boolean multiSelect) {
        mMultiSelect = multiSelect;
    }

    /** Shows the touched letter large over the list. */
    public void showLetterOverlay(Activity activity) {
        mListView.initOverlay(activity, this);
    }

    /** Shows the error layout in the given state (1 failure, 3 no data, 4 loading). */
    public void setErrorLayout(int type, AHErrorLayout.LoadActionListener listener) {
        mErrorLayout.setActionListener(listener);
        mErrorLayout.setErrorType(type);
    }

    public void setErrorLayout(String noDataContent, int type, AHErrorLayout.LoadActionListener listener) {
        mErrorLayout.setNoDataContent(noDataContent);
        setErrorLayout(type, listener);
    }
}
