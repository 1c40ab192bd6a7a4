/*
 * Static, process-wide state: a guest-shown flag that starts true and a selected position that
 * starts at 0. Every getter and setter logs the value it reads or writes.
 */
package com.calbedor.plugin.carscontrast.rn.util;

import com.calbedor.mainlib.common.util.LogUtil;

public class CarContrastRNUtils {
    public static final String TAG = CarContrastRNUtils.class.getSimpleName();

    /**
     * Volatile, so a write on one thread is seen by later reads on any other.
     */
    private volatile static int mPosition = 0;

    private static volatile boolean isShowedGuest = true;


    public static boolean isShowedGuest() {
        LogUtil.d(TAG, "isShowedGuest " + isShowedGuest);
        return isShowedGuest;
    }

    public static void setShowedGuest(boolean isShowed) {
        LogUtil.d(TAG, "setShowedGuest " + isShowed);
        isShowedGuest = isShowed;
    }

    public static void setSelectPosition(int select) {
        LogUtil.d(TAG, "setSelectPosition " + select);
        mPosition = select;
    }

    public static int getSelectPosition() {
        LogUtil.d(TAG, "getSelectPosition " + mPosition);
        return mPosition;
    }
}
