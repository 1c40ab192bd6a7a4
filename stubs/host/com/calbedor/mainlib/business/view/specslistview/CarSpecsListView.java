// Stand-in for the host app's spec list: a sectioned list (its adapter set by the caller) with an optional "all specs" header row, an optional "more" footer row, and an error layout over it.
package com.calbedor.mainlib.business.view.specslistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.mainlib.common.view.AHErrorLayout;

public class CarSpecsListView extends FrameLayout {

    public interface OnSpecsClickListener {
        void onSpecsClick(CarSpecsEntity entity);
    }

    public interface OnSpecsHeaderClickListener {
        void onSpecsHeaderClick(View view);
    }

    public interface OnSpecsMoreFooterClickListener {
        void onSpecsMoreFooterClick(View view);
    }

    private final AHPinnedHeaderListView mListView;
    private final AHErrorLayout mErrorLayout;
    private final TextView mAllHeader;
    private final TextView mMoreFooter;
    private OnSpecsHeaderClickListener mHeaderClickListener;
    private OnSpecsMoreFooterClickListener mFooterClickListener;

    public CarSpecsListView(Context context) {
        this(context, null);
    }

    public CarSpecsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new AHPinnedHeaderListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorLayout = new AHErrorLayout(context);
        mErrorLayout.setVisibility(GONE);
        addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAllHeader = row(context, "全部车型");
        mAllHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeaderClickListener != null) {
                    mHeaderClickListener.onSpecsHeaderClick(v);
                }
            }
        });
        FrameLayout header = new FrameLayout(context);
        header.addView(mAllHeader);
        mListView.addHeaderView(header, null, false);
        mMoreFooter = row(context, "查看停售车型");
        mMoreFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFooterClickListener != null) {
                    mFooterClickListener.onSpecsMoreFooterClick(v);
                }
            }
        });
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mMoreFooter);
        mListView.addFooterView(footer, null, false);
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.BLUE);
        row.setPadding(24, 24, 24, 24);
        row.setVisibility(GONE);
        return row;
    }

    /** The list to set a sectioned adapter and an item click listener on. */
    public AHPinnedHeaderListView getSpecsListView() {
        return mListView;
    }

    public void showAllSpecsHeader(boolean show) {
        mAllHeader.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnSpecsHeaderClickListener(OnSpecsHeaderClickListener listener) {
        mHeaderClickListener = listener;
    }

    public void showMoreFooter(boolean show) {
        mMoreFooter.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnSpecsFooterClickListener(OnSpecsMoreFooterClickListener listener) {
        mFooterClickListener = listener;
    }

    /** Shows the error layout in the given state (1 failure, 3 no data, 4 loading). */
    public void setErrorLayout(int type, AHErrorLayout.LoadActionListener listener) {
        mErrorLayout.setActionListener(listener);
        mErrorLayout.setErrorType(type);
    }

    public void setErrorLayoutVisibility(int visibility) {
        mErrorLayout.setVisibility(visibility);
    }
}
