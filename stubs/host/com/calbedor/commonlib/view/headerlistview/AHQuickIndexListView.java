// Stand-in for the host app's quick-index list: a sectioned list with a letter bar on the right that jumps to a section.
package com.calbedor.commonlib.view.headerlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.List;

public class AHQuickIndexListView extends FrameLayout {
    private static final int LETTER_BAR_WIDTH = 48;
    private final AHPinnedHeaderListView mListView;
    private final LetterListView mLetterListView;
    private final TextView mOverlay;
    private boolean mOverlayEnabled;

    public AHQuickIndexListView(Context context) {
        this(context, null);
    }

    public AHQuickIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new AHPinnedHeaderListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLetterListView = new LetterListView(context);
        addView(mLetterListView, new LayoutParams(LETTER_BAR_WIDTH, LayoutParams.MATCH_PARENT, Gravity.END));
        mOverlay = new TextView(context);
        mOverlay.setTextSize(40);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setBackgroundColor(Color.GRAY);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(160, 160, Gravity.CENTER));
        mLetterListView.setOnLetterTouchListener(new LetterListView.OnLetterTouchListener() {
            @Override
            public void onLetterTouch(LetterListView.LetterEntity entity) {
                if (entity == null) {
                    dismissPopup();
                    return;
                }
                if (mOverlayEnabled) {
                    mOverlay.setText(entity.letter);
                    mOverlay.setVisibility(VISIBLE);
                }
                // Section -1 (or less) is the list top, where the header views are.
                int flat = entity.section < 0 ? 0
                        : mListView.getHeaderViewsCount() + Math.max(0, AHPinnedHeaderListView.flatPosition(adapter(), entity.section, -1));
                mListView.setSelection(flat);
            }
        });
    }

    private ListAdapter adapter() {
        return AHPinnedHeaderListView.adapterOf(mListView);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /** Also replaces the letter bar's entries with the given ones. */
    public void setAdapter(ListAdapter adapter, List<LetterListView.LetterEntity> letters) {
        mListView.setAdapter(adapter);
        mLetterListView.getPy().clear();
        if (letters != null) {
            mLetterListView.getPy().addAll(letters);
        }
        mLetterListView.invalidate();
    }

    public void setOnItemClickListener(AHPinnedHeaderListView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /** The item at position in section, from the adapter's flat getItem. */
    public Object getItem(int section, int position) {
        ListAdapter adapter = adapter();
        return adapter.getItem(AHPinnedHeaderListView.flatPosition(adapter, section, position));
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public LetterListView getLetterListView() {
        return mLetterListView;
    }

    public void setLetterListViewShowed(boolean showed) {
        mLetterListView.setVisibility(showed ? VISIBLE : GONE);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    /** Shows the touched letter large over the list while the letter bar is touched. */
    public void initOverlay(Activity activity, View rootLayout) {
        mOverlayEnabled = true;
    }

    public void dismissPopup() {
        mOverlay.setVisibility(GONE);
    }
}
