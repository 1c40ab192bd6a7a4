package com.calbedor.plugin.carscontrast.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class StaticLayoutWithMaxLines {

    /**
     * The same layout as the StaticLayout constructor with these arguments, cut off after maxLines
     * lines. With ellipsize set, the last kept line ends in an ellipsis within ellipsisWidth;
     * without it, the text after the last kept line is left out.
     */
    public static StaticLayout create(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerWidth,
                                      Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        StaticLayout layout = build(source, bufstart, bufend, paint, outerWidth, align, spacingMult, spacingAdd,
                includePad, ellipsize, ellipsisWidth, maxLines);
        // The platform applies maxLines only when ellipsizing, so otherwise the text is cut at the
        // end of the last kept line (without its line break) and laid out again.
        if (ellipsize == null && layout.getLineCount() > maxLines) {
            int end = layout.getLineEnd(maxLines - 1);
            while (end > bufstart && source.charAt(end - 1) == '\n') {
                end--;
            }
            layout = build(source, bufstart, end, paint, outerWidth, align, spacingMult, spacingAdd,
                    includePad, null, ellipsisWidth, maxLines);
        }
        return layout;
    }

    private static StaticLayout build(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerWidth,
                                      Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad,
                                      TextUtils.TruncateAt ellipsize, int ellipsisWidth, int maxLines) {
        return StaticLayout.Builder.obtain(source, bufstart, bufend, paint, outerWidth)
                .setAlignment(align)
                .setLineSpacing(spacingAdd, spacingMult)
                .setIncludePad(includePad)
                .setEllipsize(ellipsize)
                .setEllipsizedWidth(ellipsisWidth)
                .setMaxLines(maxLines)
                .build();
    }
}
