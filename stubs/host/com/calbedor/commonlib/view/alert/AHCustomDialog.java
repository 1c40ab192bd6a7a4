// Stand-in for the host app's alert dialog: optional close mark, title, message, and cancel / OK buttons that call their listener and close it.
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHCustomDialog extends Dialog {
    private final LinearLayout mContentView;
    private final TextView mCloseView;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mCancelButton;
    private final TextView mOkButton;

    public AHCustomDialog(Context context) {
        super(context);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
        mContentView.setPadding(24, 24, 24, 24);
        mCloseView = text("×", Gravity.END);
        mCloseView.setVisibility(View.GONE);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitleView = text("", Gravity.CENTER);
        mTitleView.setVisibility(View.GONE);
        mMessageView = text("", Gravity.CENTER);
        mContentView.addView(mCloseView);
        mContentView.addView(mTitleView);
        mContentView.addView(mMessageView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = button(buttons);
        mOkButton = button(buttons);
        mContentView.addView(buttons);
        super.setContentView(mContentView);
    }

    private TextView text(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(gravity);
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    private TextView button(LinearLayout buttons) {
        TextView button = text("", Gravity.CENTER);
        button.setTextColor(Color.BLUE);
        button.setVisibility(View.GONE);
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The dialog's own content view, until setContentView replaces it. */
    public View getContentView() {
        return mContentView;
    }

    /**
     * Unlike the platform Dialog.setTitle, which puts the text in the window's title bar, this
     * stub shows the title in its own title view, which stays hidden until this is called.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setMessage(String message, int gravity) {
        mMessageView.setText(message);
        mMessageView.setGravity(gravity);
    }

    public void showCloseView(boolean show) {
        mCloseView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOkBtnOnClickListener(String text, View.OnClickListener listener) {
        bind(mOkButton, text, listener);
    }

    public void setCancelBtnOnClickListener(String text, View.OnClickListener listener) {
        bind(mCancelButton, text, listener);
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public static AHCustomDialog showOKDialog(Context context, String title, String message, String okText, View.OnClickListener listener) {
        AHCustomDialog dialog = new AHCustomDialog(context);
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setOkBtnOnClickListener(okText, listener);
        dialog.show();
        return dialog;
    }
}
