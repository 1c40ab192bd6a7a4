// Stand-in for the host app's error layout: an overlay that shows loading, failure (with retry) or no data.
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHErrorLayout extends FrameLayout {
    /** Failure state: a message and a retry button (LoadActionListener.onFailStatusAction). */
    public static final int TYPE_FAIL = 1;
    /** Loading state in older callers. */
    public static final int TYPE_LOADING_OLD = 2;
    /** No-data state: the no-data content, an assist tip and an optional action button (onNoDataStatusAction). */
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_LOADING = 4;

    public interface LoadActionListener {
        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }

    private final TextView mLoadingText;
    private final LinearLayout mFailGroup;
    private final TextView mLoadResultText;
    private final TextView mFailText;
    private final LinearLayout mNoDataGroup;
    private final TextView mNoDataContent;
    private final TextView mLoadAssistTip;
    private final TextView mNoDataText;
    private LoadActionListener mActionListener;

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Taps on the overlay do not reach the views under it.
        setClickable(true);
        mLoadingText = text(context, "正在加载...", Color.GRAY);
        addView(mLoadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFailGroup = group(context);
        mLoadResultText = text(context, "网络请求失败", Color.GRAY);
        mFailText = text(context, "点击重试", Color.BLUE);
        mFailGroup.addView(mLoadResultText);
        mFailGroup.addView(mFailText);
        mFailGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onFailStatusAction(v);
                }
            }
        });

        mNoDataGroup = group(context);
        mNoDataContent = text(context, "暂无数据", Color.GRAY);
        mLoadAssistTip = text(context, "", Color.GRAY);
        mNoDataText = text(context, "", Color.BLUE);
        mNoDataText.setVisibility(GONE);
        mNoDataText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onNoDataStatusAction(v);
                }
            }
        });
        mNoDataGroup.addView(mNoDataContent);
        mNoDataGroup.addView(mLoadAssistTip);
        mNoDataGroup.addView(mNoDataText);
        showState(TYPE_LOADING);
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 10, 20, 10);
        return view;
    }

    private LinearLayout group(Context context) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(group, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return group;
    }

    /** Shows the layout in the given state: 1 failure, 3 no data, 2 or 4 loading. */
    public void setErrorType(int type) {
        showState(type);
        setVisibility(VISIBLE);
    }

    private void showState(int type) {
        boolean loading = type == TYPE_LOADING || type == TYPE_LOADING_OLD;
        mLoadingText.setVisibility(loading ? VISIBLE : GONE);
        mFailGroup.setVisibility(type == TYPE_FAIL ? VISIBLE : GONE);
        mNoDataGroup.setVisibility(type == TYPE_NO_DATA ? VISIBLE : GONE);
    }

    public void setActionListener(LoadActionListener listener) {
        mActionListener = listener;
    }

    public void setNoDataContent(String content) {
        mNoDataContent.setText(content);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public TextView getLoadingTextView() {
        return mLoadingText;
    }

    public TextView getLoadResultTextView() {
        return mLoadResultText;
    }

    public TextView getFailTextView() {
        return mFailText;
    }

    public TextView getNoDataTextView() {
        return mNoDataText;
    }

    public TextView getLoadAssistTipTv() {
        return mLoadAssistTip;
    }
}
