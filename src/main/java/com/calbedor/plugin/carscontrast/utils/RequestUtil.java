package com.calbedor.plugin.carscontrast.utils;

import com.calbedor.mainlib.common.net.BaseServant;

public class RequestUtil {

    /**
     * Cancels the servant's request. Callers may pass null when no request was made yet.
     */
    public static void releaseRequest(BaseServant servant) {
        if (servant != null) {
            servant.cancel();
        }
    }
}
