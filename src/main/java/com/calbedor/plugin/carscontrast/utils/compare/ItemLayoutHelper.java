/*
 * Builds StaticLayouts for comparison cells and titles and keeps them in three static LruCaches,
 * limited by entry count and shared by all callers in the process. Cell layouts are cached only
 * when the caller asks and the text contains a line break. Title layouts are always cached and
 * capped at three lines, with getTopLayout also ending cut-off text in an ellipsis.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.LruCache;

import com.calbedor.plugin.carscontrast.utils.StaticLayoutWithMaxLines;

/**
 * 对比页Layout帮助类
 */
public class ItemLayoutHelper{

    /**
     * All caches are keyed by text. getLeftLayout uses sLeftTopLayout and getTopLayout uses
     * sTopLayout, so text laid out by one method is not returned by the other.
     */
    private static LruCache<CharSequence, StaticLayout> sCompareItemLayout = new LruCache<CharSequence, StaticLayout>(200);
    private static LruCache<CharSequence, StaticLayout> sLeftTopLayout = new LruCache<CharSequence, StaticLayout>(100);
    private static LruCache<CharSequence, StaticLayout> sTopLayout = new LruCache<CharSequence, StaticLayout>(100);


    /**
     * The key is the plain text plus the paint color, so spans and klWidth play no part: a later
     * call with the same text and color gets the cached layout whatever its width or spans.
     * Layouts use ALIGN_NORMAL, no extra spacing and includepad true.
     */
    public static StaticLayout getCompareItemLayout(CharSequence charSequence, TextPaint mPaint, int klWidth , boolean needCache) {
        CharSequence key = charSequence.toString() + String.valueOf(mPaint.getColor()) ;
        StaticLayout layout;
        boolean isNeedCache = true; //是否需要缓存

        if (sCompareItemLayout.get(key) != null) {
            layout = sCompareItemLayout.get(key);
            isNeedCache = false;
        } else {
            layout = new StaticLayout(charSequence, mPaint, klWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
        // Single-line text is never cached, and a layout taken from the cache is not put again.
        if(needCache && charSequence.toString().contains("\n") && isNeedCache){ //只缓存有多行以上的
            sCompareItemLayout.put(key , layout);
        }
        return layout;
    }

    public static StaticLayout getLeftLayout(CharSequence charSequence, TextPaint mPaint, int klWidth) {

        StaticLayout layout;
        // Keyed only by the text, so the paint and width of the first call decide the layout every
        // later caller gets.
        if (sLeftTopLayout.get(charSequence) != null) {
            layout = sLeftTopLayout.get(charSequence);
        } else {
            layout = StaticLayoutWithMaxLines.create(charSequence, 0, charSequence.length(), mPaint, klWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true, null , 0, 3);
            sLeftTopLayout.put(charSequence , layout);
        }

        return layout;
    }


    public static StaticLayout getTopLayout(CharSequence charSequence, TextPaint mPaint, int klWidth) {

        StaticLayout layout;

        if (sTopLayout.get(charSequence) != null) {
            layout = sTopLayout.get(charSequence);
        } else {
            // Unlike getLeftLayout, this passes END truncation with klWidth as the ellipsis width.
            layout = StaticLayoutWithMaxLines.create(charSequence, 0, charSequence.length(), mPaint, klWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true, TextUtils.TruncateAt.END, klWidth, 3);
            sTopLayout.put(charSequence , layout);
        }

        return layout;
    }
}
