// Stand-in for the host app's text view with a drawable centred beside its text: a plain TextView.
package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AHDrawableCenterTextView extends TextView {

    public AHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
