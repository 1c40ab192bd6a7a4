/*
 * Fixed sizes in dp for comparison cells and titles, turned into pixels with ScreenUtils.dpToPxInt
 * where they are used.
 */
package com.calbedor.plugin.carscontrast.utils.compare;

public class ItemConstant {
    public static final int COMPARE_ITEM_WIDTH = 105;
    public static final int COMPARE_ITEM_CONTENT_WIDTH = 95;
    public static final int COMPARE_SPEC_NAME_WIDTH = 88;
    public static final int COMPARE_LINE_MIN_HEIGHT = 45;
    public static final int COMPARE_TITLE_WIDTH = 75;
    public static final int COMPARE_TITLE_CONTENT_WIDTH = 65;
}
