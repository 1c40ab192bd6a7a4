package com.calbedor.plugin.carscontrast.utils;

public class FloatPkUtils {

    /**
     * The floating PK bar belongs to the seven-step comparison only, so it shows there and pages
     * inside it keep room for it at the bottom.
     */
    public static boolean shouldShowFloatPkTab(boolean isSevenContrast) {
        return isSevenContrast;
    }
}
