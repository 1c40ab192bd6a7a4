// Stand-in for the host app's series list: series grouped by maker, on-sale groups first, an error layout over it, and series click listeners.
package com.calbedor.mainlib.business.view.serieslistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.SectionTextAdapter;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarSeriesListView extends FrameLayout {

    public interface OnSeriesClickListener {
        void onSeriesClick(CarSeriesEntity entity);
    }

    public interface OnSeriesHeaderClickListener {
        void onSeriesHeaderClick(View view);
    }

    private final AHPinnedHeaderListView mListView;
    private final AHErrorLayout mErrorLayout;
    private final SectionTextAdapter<CarSeriesEntity> mAdapter;
    private final TextView mAllHeader;
    private final TextView mMoreFooter;
    private final Map<String, List<CarSeriesEntity>> mShown = new LinkedHashMap<>();
    private Map<String, List<CarSeriesEntity>> mNotOnSale;
    private boolean mShowMoreFooter;
    private OnSeriesClickListener mSeriesClickListener;

    public CarSeriesListView(Context context) {
        this(context, null);
    }

    public CarSeriesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new AHPinnedHeaderListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorLayout = new AHErrorLayout(context);
        mErrorLayout.setVisibility(GONE);
        addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAllHeader = row(context, "全部车系");
        FrameLayout header = new FrameLayout(context);
        header.addView(mAllHeader);
        mListView.addHeaderView(header, null, false);
        mMoreFooter = row(context, "查看停售车系");
        mMoreFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                append(mNotOnSale);
                mAdapter.setData(mShown);
                mMoreFooter.setVisibility(GONE);
            }
        });
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mMoreFooter);
        mListView.addFooterView(footer, null, false);
        mAdapter = new SectionTextAdapter<>(context, series -> TextUtils.isEmpty(series.getPrice())
                ? series.getName() : series.getName() + "  " + series.getPrice());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                if (mSeriesClickListener != null) {
                    mSeriesClickListener.onSeriesClick(mAdapter.getItem(section, position));
                }
            }
        });
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.BLUE);
        row.setPadding(24, 24, 24, 24);
        row.setVisibility(GONE);
        return row;
    }

    /**
     * Shows the on-sale groups, then the not-on-sale ones; with the "more" footer on, those wait
     * for a tap on it. Hides the error layout.
     */
    public void setData(MultiMapEntity<CarSeriesEntity> data) {
        mShown.clear();
        if (data.getIsOnSaleMap() != null) {
            append(data.getIsOnSaleMap());
        }
        mNotOnSale = data.getNoOnSaleMap() != null ? data.getNoOnSaleMap() : new LinkedHashMap<String, List<CarSeriesEntity>>();
        if (!mShowMoreFooter) {
            append(mNotOnSale);
        }
        mMoreFooter.setVisibility(mShowMoreFooter && !mNotOnSale.isEmpty() ? VISIBLE : GONE);
        mAdapter.setData(mShown);
        mErrorLayout.dismiss();
    }

    /** Adds the groups after the shown ones; a group whose name is already shown gets its series appended. */
    private void append(Map<String, List<CarSeriesEntity>> groups) {
        for (Map.Entry<String, List<CarSeriesEntity>> group : groups.entrySet()) {
            List<CarSeriesEntity> shown = mShown.get(group.getKey());
            if (shown == null) {
                mShown.put(group.getKey(), new ArrayList<>(group.getValue()));
            } else {
                shown.addAll(group.getValue());
            }
        }
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        mSeriesClickListener = listener;
    }

    /** Shows an "all series" row above the list. */
    public void showAllSeriesHeader(boolean show) {
        mAllHeader.setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether not-on-sale groups wait behind a "more" row (takes effect at the next setData). */
    public void showMoreFooter(boolean show) {
        mShowMoreFooter = show;
    }

    /** Shows the error layout in the given state (1 failure, 3 no data, 4 loading). */
    public void setErrorLayout(int type, AHErrorLayout.LoadActionListener listener) {
        mErrorLayout.setActionListener(listener);
        mErrorLayout.setErrorType(type);
    }
}
