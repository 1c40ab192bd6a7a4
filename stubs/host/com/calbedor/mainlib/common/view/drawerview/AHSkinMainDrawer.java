// Stand-in for the host app's three-level drawer: main, sub and third panels stacked over each other, each under a title row.
package com.calbedor.mainlib.common.view.drawerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AHSkinMainDrawer extends FrameLayout {
    protected Context context;
    /** When true, opening the drawer closes the sub and third panels left open. */
    protected boolean isAutoCloseSubDrawer = true;
    private final View mMainView;
    private final View mSubView;
    private final LinearLayout mSubPanel;
    private final LinearLayout mThirdPanel;

    public AHSkinMainDrawer(Context context) {
        this(context, null);
    }

    /** Builds the panels from getMainView, getSubView and getThirdView, in that order. */
    public AHSkinMainDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setVisibility(GONE);
        mMainView = getMainView();
        mSubView = getSubView();
        View thirdView = getThirdView();
        LinearLayout mainPanel = panel(mMainView, getTitleName(), "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
                closeDrawer();
            }
        });
        TextView finish = text("完成");
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFinish();
                closeDrawer();
            }
        });
        ((LinearLayout) mainPanel.getChildAt(0)).addView(finish);
        mSubPanel = panel(mSubView, getSubTitleName(), "返回", hide());
        mThirdPanel = panel(thirdView, getThirdTitleName(), "返回", hide());
    }

    private OnClickListener hide() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((View) v.getParent().getParent()).setVisibility(GONE);
            }
        };
    }

    private TextView text(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** A panel: a title row (left action, title) above the content; sub and third panels start hidden. */
    private LinearLayout panel(View content, String title, String leftText, OnClickListener leftAction) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout titleRow = new LinearLayout(context);
        TextView left = text(leftText);
        left.setOnClickListener(leftAction);
        titleRow.addView(left);
        TextView titleView = text(title);
        titleView.setGravity(Gravity.CENTER);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        panel.addView(titleRow);
        if (content != null) {
            panel.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 0) {
            panel.setVisibility(GONE);
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return panel;
    }

    public View findMainViewById(int id) {
        return mMainView.findViewById(id);
    }

    public View findSubViewById(int id) {
        return mSubView.findViewById(id);
    }

    public void openDrawer() {
        if (isAutoCloseSubDrawer) {
            mSubPanel.setVisibility(GONE);
            mThirdPanel.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void closeDrawer() {
        mSubPanel.setVisibility(GONE);
        mThirdPanel.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void openSubDrawer() {
        mSubPanel.setVisibility(VISIBLE);
    }

    public void openThirdDrawer() {
        mThirdPanel.setVisibility(VISIBLE);
    }

    public void onSkinChanged() {
    }

    public abstract View getMainView();

    public abstract View getSubView();

    protected abstract View getThirdView();

    public abstract String getTitleName();

    protected abstract String getSubTitleName();

    protected abstract String getThirdTitleName();

    public abstract void onClickFinish();

    public abstract void onClickCancel();
}
