/*
 * Builds styled SpannableStrings for comparison cells in two passes. First, a plain string is
 * assembled from item values, names and prices, with the marker PADDING, the marker [预] and the
 * characters ● and ○ embedded in it. Then each marker is covered by a span: names are wrapped to
 * fit 95dp minus one icon width, prices get a gray 10sp span, ● and ○ become circle images,
 * PADDING becomes a 1px-high image as wide as the hollow icon, and [预] becomes the presell image.
 * Finished strings are cached by their assembled text in a shared 200-entry LruCache, and the
 * circle and presell drawables are kept in static fields.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ParamSubItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemSpanHelper {
    /**
     * Maximum cell width in dp; a name line fits when its measured width plus the hollow icon
     * width stays within this value after dp2px.
     */
    public static final int TEXTVIEW_WIDTH = 95;
    /**
     * Text size in sp that onSpanPrice applies to every price range.
     */
    public static final int TEXT_SIZE_GRAY = 10;
    public static final int TEXT_SIZE_NORMAL = 12;

    /**
     * Inserted wherever a line needs left indentation; onSpanPadding covers each occurrence with
     * an image span of icon width.
     */
    private static final String PADDING = "PADDING";
    /**
     * Prepended for presell items; onPreSell covers its first occurrence with the presell
     * drawable.
     */
    private static final String PRESELL = "[预]";
    /**
     * Loaded on first use with bounds set to intrinsic size, then reused for every later span, so
     * the Context of the first call decides which resource instance is kept.
     */
    private static Drawable mSolidDrawable;
    private static Drawable mHollowDrawable;
    private static Drawable mPreSellDrawable;
    /**
     * Keyed by the assembled format string, so calls that produce the same text get the same
     * SpannableString instance back; up to 200 entries, each counting as one because sizeOf isn't
     * overridden.
     */
    private static LruCache<String, SpannableString> sStringLruCache = new LruCache<String, SpannableString>(200) {

    };

    /**
     * Returns true at the first item whose trimmed value starts with ● or ○, and false for an
     * empty list; every value must be non-null because trim is called on it.
     */
    private static boolean containsLeftIcon(List<ParamSubItemInfo> list) {
        boolean result;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).value.trim().startsWith("●") || list.get(i).value.trim().startsWith("○")) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    /**
     * Joins items with newlines, each written as value then name, and records in listPrice the
     * range of every price line. With leftPadding, an empty value becomes PADDING, and names too
     * wide for the cell are split by formatName. A price gets its own line only if it is non-empty
     * and not "-1". Separators are added only once the builder is non-empty, so leading items that
     * add no text cause no newline.
     */
    private static String buildFormatString(Context c, List<ParamSubItemInfo> list, TextPaint paint,
            boolean leftPadding, List<Point> listPrice) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            ParamSubItemInfo item = list.get(i);
            if (leftPadding && TextUtils.isEmpty(item.value)) {
                sb.append(PADDING);
            } else {
                sb.append(item.value);
            }
            // The icon width is included because each name line shares its row with a circle or
            // its padding.
            if (paint.measureText(item.name) + getDrawableWidth(c) <= dp2px(c, TEXTVIEW_WIDTH)) {
                sb.append(item.name);
            } else {
                sb.append(formatName(c, paint, item.name));
            }
            if (!TextUtils.isEmpty(item.priceinfo) && !"-1".equals(item.priceinfo)) {
                sb.append("\n");
                if (leftPadding) {
                    sb.append(PADDING);
                }
                // The range is recorded before appending, so x is the price's first index and y is
                // one past its last; with "●Name\n" (length 6) and price "12.5", the point is (6,
                // 10).
                listPrice.add(new Point(sb.length(), sb.length() + item.priceinfo.length()));
                sb.append(item.priceinfo);
            }
        }
        return sb.toString();
    }

    /**
     * Shrinks the prefix length i from the full length until prefix width plus icon width fits,
     * then recurses on the rest, putting "\n" and PADDING before each continuation line. At
     * density 1, with 10px characters, a 15px icon and a 95px limit, a 10-character name splits
     * after 8 characters (80 + 15 = 95). If not even one character fits, i reaches 0 and the name
     * is returned unsplit.
     */
    private static String formatName(Context c, TextPaint paint, String name) {
        int i = name.length();
        String sub;
        while (i > 0) {
            sub = name.substring(0, i);
            if (!(paint.measureText(sub) + getDrawableWidth(c) <= dp2px(c, TEXTVIEW_WIDTH))) {
                --i;
                continue;
            }
            if (i != name.length()) {
                sub = sub + "\n" + PADDING + formatName(c, paint, name.substring(i));
            }
            return sub;
        }
        sub = name;
        return sub;
    }

    /**
     * Indentation and name wrapping are turned on only when priceInfo is exactly ○; otherwise the
     * name goes in unwrapped. On a cache miss, spans are applied in the order presell, price,
     * padding, solid, hollow, and each search starts at index 0.
     */
    public static SpannableString getSingleItemSpannableString(Context c, String name, String priceInfo, TextPaint paint, boolean isPreSell) {
        boolean keepLeftPadding = false;
        if (!TextUtils.isEmpty(priceInfo) && !"-1".equals(priceInfo)) {
            if ("○".equals(priceInfo)) {
                keepLeftPadding = true;
            }
        }
        ArrayList<Point> priceIndex = new ArrayList<>();
        String formatStr = buildSingleFormatString(c, name, priceInfo, paint, keepLeftPadding, priceIndex, isPreSell);
        SpannableString spannableString;
        // A cache hit returns the stored instance without re-applying spans, so span changes made
        // by one caller are seen by every later caller with the same text.
        if (sStringLruCache.get(formatStr) != null) {
            spannableString = (SpannableString) sStringLruCache.get(formatStr);
        } else {
            spannableString = new SpannableString(formatStr);
            onPreSell(c, formatStr, spannableString);
            onSpanPrice(c, priceIndex, spannableString);
            onSpanPadding(c, formatStr, spannableString, 0);
            onSpanSolid(c, formatStr, spannableString, 0);
            onSpanHollow(c, formatStr, spannableString, 0);
            // A result of exactly "-" is built fresh on every call instead of being cached.
            if (!"-".equals(formatStr)) {
                sStringLruCache.put(formatStr, spannableString);
            }
        }
        return spannableString;
    }

    /**
     * indexOf with -1 searches from 0, and only the first [预] is replaced; buildSingleFormatString
     * adds that marker only at the very start.
     */
    private static void onPreSell(Context c, String formatStr, SpannableString spannableString) {
        int startIndex = -1;
        startIndex = formatStr.indexOf(PRESELL, startIndex);
        if (startIndex != -1) {
            int endIndex = startIndex + PRESELL.length();
            if (mPreSellDrawable == null) {
                mPreSellDrawable = c.getResources().getDrawable(R.drawable.presell);
                mPreSellDrawable.setBounds(0, 0, mPreSellDrawable.getIntrinsicWidth(), mPreSellDrawable.getIntrinsicHeight());
            }
            ImageSpan imageSpan = new ImageSpan(mPreSellDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Result order is: optional [预], the name (wrapped only with keepLeftPadding), then the price
     * on its own line, preceded by PADDING when indentation is kept; priceIndex receives the price
     * range as in buildFormatString.
     */
    private static String buildSingleFormatString(Context c, String name, String priceinfo, TextPaint paint,
                                                  boolean keepLeftPadding, List<Point> priceIndex, boolean isPreSell) {
        StringBuilder sb = new StringBuilder();
        if (isPreSell) {
            sb.append(PRESELL);
        }
        if (keepLeftPadding) {
            if (paint.measureText(name) + getDrawableWidth(c) <= dp2px(c, TEXTVIEW_WIDTH)) {
                sb.append(name);
            } else {
                sb.append(formatName(c, paint, name));
            }
        } else {
            sb.append(name);
        }
        if (!TextUtils.isEmpty(priceinfo) && !"-1".equals(priceinfo)) {
            sb.append("\n");
            if (keepLeftPadding) {
                sb.append(PADDING);
            }
            priceIndex.add(new Point(sb.length(), sb.length() + priceinfo.length()));
            sb.append(priceinfo);
        }
        return sb.toString();
    }

    /**
     * Padding is turned on for the whole list when any value starts with a circle, so items with
     * empty values line up with those that have an icon.
     */
    public static SpannableString getMultiItemSpannableString(Context c, List<ParamSubItemInfo> list, TextPaint paint) {
        boolean leftPadding = containsLeftIcon(list);
        ArrayList<Point> listPrice = new ArrayList<>();
        String formatStr = buildFormatString(c, list, paint, leftPadding, listPrice);
        SpannableString spannableString;
        if (sStringLruCache.get(formatStr) != null) {
            spannableString = sStringLruCache.get(formatStr);
        } else {
            spannableString = new SpannableString(formatStr);
            onSpanPrice(c, listPrice, spannableString);
            onSpanPadding(c, formatStr, spannableString, 0);
            onSpanSolid(c, formatStr, spannableString, 0);
            onSpanHollow(c, formatStr, spannableString, 0);
            sStringLruCache.put(formatStr, spannableString);
        }
        return spannableString;
    }

    /**
     * Recurses once per ●, each call searching from just past the previous match, so recursion
     * depth equals the number of ● characters.
     */
    private static void onSpanSolid(Context c, String content, SpannableString spannableString, int index) {
        int startIndexSolid = content.indexOf("●", index);
        if (startIndexSolid != -1) {
            int endIndexSolid = startIndexSolid + 1;
            if (mSolidDrawable == null) {
                mSolidDrawable = c.getResources().getDrawable(R.drawable.icon_standard_circle);
                mSolidDrawable.setBounds(0, 0, mSolidDrawable.getIntrinsicWidth(), mSolidDrawable.getIntrinsicHeight());
            }
            // Content of at most one character, a lone circle, aligns to the bottom; otherwise the
            // icon sits on the text baseline.
            ImageSpan imageSpan = new ImageSpan(mSolidDrawable, content.length() <= 1 ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, startIndexSolid, endIndexSolid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanSolid(c, content, spannableString, endIndexSolid);
        }
    }

    /**
     * Works like onSpanSolid but for ○, using the hollow icon.
     */
    private static void onSpanHollow(Context c, String content, SpannableString spannableString, int index) {
        int startIndexSolid = content.indexOf("○", index);
        if (startIndexSolid != -1) {
            int endIndexSolid = startIndexSolid + 1;
            if (mHollowDrawable == null) {
                mHollowDrawable = c.getResources().getDrawable(R.drawable.icon_hollow_circle);
                mHollowDrawable.setBounds(0, 0, mHollowDrawable.getIntrinsicWidth(), mHollowDrawable.getIntrinsicHeight());
            }
            ImageSpan imageSpan = new ImageSpan(mHollowDrawable, content.length() <= 1 ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, startIndexSolid, endIndexSolid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanHollow(c, content, spannableString, endIndexSolid);
        }
    }

    /**
     * Each PADDING gets a freshly loaded hollow drawable bounded to the icon's intrinsic width and
     * a 1px height, so it takes an icon's width while drawing almost nothing; the search then
     * continues after each match.
     */
    private static void onSpanPadding(Context c, String formatStr, SpannableString spannableString, int fromIndex) {
        int indexSpace = formatStr.indexOf(PADDING, fromIndex);
        if (indexSpace != -1) {
            int endIndex = indexSpace + PADDING.length();
            Drawable drawable = c.getResources().getDrawable(R.drawable.icon_hollow_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 1);
            ImageSpan imageSpace = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpace, indexSpace, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanPadding(c, formatStr, spannableString, endIndex);
        }
    }

    /**
     * Pops ranges from the end of the list, leaving the caller's list empty, and gives each range
     * the gray color and the 10sp size.
     */
    private static void onSpanPrice(Context c, ArrayList<Point> points, SpannableString spannableString) {
        if (points.size() != 0) {
            Point point = points.remove(points.size() - 1);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(c.getResources().getColor(R.color.color_gray));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sp2px(c, TEXT_SIZE_GRAY));
            spannableString.setSpan(colorSpan, point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanPrice(c, points, spannableString);
        }
    }

    /**
     * The hollow icon's width in px, reloaded from resources on each call; it is the room reserved
     * to the left of every name line.
     */
    private static int getDrawableWidth(Context c) {
        return c.getResources().getDrawable(R.drawable.icon_hollow_circle).getIntrinsicWidth();
    }

    /**
     * Converts using the display metrics and truncates toward zero through the int cast; dp2px
     * below does the same for dp.
     */
    public static int sp2px(Context c, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, c.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context c, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
}
