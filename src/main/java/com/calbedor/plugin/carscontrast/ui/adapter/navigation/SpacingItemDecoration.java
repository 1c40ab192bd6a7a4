package com.calbedor.plugin.carscontrast.ui.adapter.navigation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;

/**
 * Gaps of the head card strip: 7dp before every card (the inset a snapped card keeps from the
 * left edge) and 7dp after the last one, so the last pair can be snapped too. Two cards of
 * (screen - 15dp) / 2 then fit on the screen.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = ScreenUtils.dpToPxInt(parent.getContext(), 7f);
        outRect.left = space;
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
