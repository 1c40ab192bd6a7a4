// Stand-in for the host app's card title text view: a plain TextView.
package com.calbedor.mainlib.business.cardbox.nonoperate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoNullSpaceTextView extends TextView {

    public NoNullSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
