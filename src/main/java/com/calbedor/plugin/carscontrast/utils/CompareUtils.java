package com.calbedor.plugin.carscontrast.utils;

import com.calbedor.plugin.carscontrast.bean.ParamInfo;

import java.util.List;

public class CompareUtils {

    /**
     * Whether every spec has the same value in this row (ParamInfo.equals). The placeholder with
     * id -100 at the end of a row is not a value and is skipped.
     */
    public static boolean checkCompareParams(List<ParamInfo> params) {
        ParamInfo first = null;
        for (ParamInfo info : params) {
            if (info.id == -100) {
                continue;
            }
            if (first == null) {
                first = info;
            } else if (!first.equals(info)) {
                return false;
            }
        }
        return true;
    }
}
