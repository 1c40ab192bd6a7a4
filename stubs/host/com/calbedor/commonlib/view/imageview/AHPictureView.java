// Stand-in for the host app's URL image view: nothing is downloaded; a picture URL shows as a plain solid colour.
package com.calbedor.commonlib.view.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AHPictureView extends ImageView {
    static final int PICTURE_COLOR = Color.LTGRAY;
    private AHDisplayOptions mOptions;

    public AHPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayOptions(AHDisplayOptions options) {
        mOptions = options;
        setScaleType(options.scaleType);
    }

    /** A URL shows the solid colour; an empty one shows the options' placeholder. */
    public void setPictureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(mOptions == null ? null : mOptions.placeholder);
        } else {
            setImageDrawable(new ColorDrawable(PICTURE_COLOR));
        }
    }
}
