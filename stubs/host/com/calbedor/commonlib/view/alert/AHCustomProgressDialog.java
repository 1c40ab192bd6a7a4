// Stand-in for the host app's progress dialog: a spinner and a message.
package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AHCustomProgressDialog extends Dialog {
    private final TextView mMessageView;

    public AHCustomProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(24, 24, 24, 24);
        content.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.BLACK);
        content.addView(mMessageView);
        setContentView(content);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    public static AHCustomProgressDialog show(Context context, String message) {
        AHCustomProgressDialog dialog = new AHCustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
