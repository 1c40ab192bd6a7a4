// Stand-in for the host app's image display options: scale type and placeholder.
package com.calbedor.commonlib.view.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AHDisplayOptions {
    final Resources resources;
    final ImageView.ScaleType scaleType;
    Drawable placeholder;

    private AHDisplayOptions(Resources resources, ImageView.ScaleType scaleType) {
        this.resources = resources;
        this.scaleType = scaleType;
    }

    public static AHDisplayOptions newInstance(Resources resources, ImageView.ScaleType scaleType) {
        return new AHDisplayOptions(resources, scaleType);
    }

    public AHDisplayOptions setPlaceholderImage(int resId) {
        placeholder = resources.getDrawable(resId);
        return this;
    }

    public AHDisplayOptions setPlaceholderImage(Drawable drawable) {
        placeholder = drawable;
        return this;
    }
}
