package com.calbedor.plugin.carscontrast.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's own settings, in the SharedPreferences file "carscontrast_settings": the saved
 * compare list (as JSON), the left/right compare ids, one-time flags and the brand list
 * timestamp. The list is kept under "contrast_compare_cars", not under "compare_cars", the key
 * CarsContrastProvider removes once after the migration.
 */
public class CarsContrastSpHelper {

    private static final String SP_NAME = "carscontrast_settings";
    private static final String KEY_COMPARE_CARS = "contrast_compare_cars";
    private static final String KEY_LEFT_COMPARE_CAR_ID = "left_compare_car_id";
    private static final String KEY_RIGHT_COMPARE_CAR_ID = "right_compare_car_id";
    private static final String KEY_MIGRATION_DATA_SUCCESS = "migration_data_success";
    private static final String KEY_CLEAR_CONTRAST_DATA = "clear_contrast_data";
    private static final String KEY_TIMESTAMP_BRANDS_REQUEST = "timestamp_brands_request";
    private static final String KEY_FIRST_SHOW_HOME_GUEST = "first_show_home_guest";
    private static final String KEY_SHOW_TIP_CONTRAST = "show_tip_contrast";
    private static final String KEY_SHOW_TIP_CONTRAST_PK = "show_tip_contrast_pk";

    private static SharedPreferences getSp() {
        return PluginContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new list on every call, empty when nothing is saved, so callers may change it freely.
     */
    public static ArrayList<SpecEntity> getCompareCars() {
        String json = getSp().getString(KEY_COMPARE_CARS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<SpecEntity>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<SpecEntity>>() {
        }.getType());
    }

    public static boolean saveCompareCars(List<SpecEntity> compareCars) {
        return getSp().edit().putString(KEY_COMPARE_CARS, new Gson().toJson(compareCars)).commit();
    }

    /**
     * "0" when no car is set.
     */
    public static String getLeftCompareCarID() {
        return getSp().getString(KEY_LEFT_COMPARE_CAR_ID, "0");
    }

    public static void saveLeftCompareCarId(String id) {
        getSp().edit().putString(KEY_LEFT_COMPARE_CAR_ID, id).commit();
    }

    public static String getRightCompareCarID() {
        return getSp().getString(KEY_RIGHT_COMPARE_CAR_ID, "0");
    }

    public static void saveRightCompareCarId(String id) {
        getSp().edit().putString(KEY_RIGHT_COMPARE_CAR_ID, id).commit();
    }

    public static boolean isMigrationDataSuccess() {
        return getSp().getBoolean(KEY_MIGRATION_DATA_SUCCESS, false);
    }

    public static void saveMigrationDataResult(boolean success) {
        getSp().edit().putBoolean(KEY_MIGRATION_DATA_SUCCESS, success).commit();
    }

    /**
     * Whether the one-time removal of the old list has been done.
     */
    public static boolean getIsClearContrastData() {
        return getSp().getBoolean(KEY_CLEAR_CONTRAST_DATA, false);
    }

    public static void setClearContrastData() {
        getSp().edit().putBoolean(KEY_CLEAR_CONTRAST_DATA, true).commit();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).commit();
    }

    /**
     * The "timestamp" of the last cached brand list, 0 before the first one.
     */
    public static long getTimestamp4BrandsRequest() {
        return getSp().getLong(KEY_TIMESTAMP_BRANDS_REQUEST, 0L);
    }

    public static void setTimestamp4BrandsRequest(long timestamp) {
        getSp().edit().putLong(KEY_TIMESTAMP_BRANDS_REQUEST, timestamp).commit();
    }

    /**
     * True until the home guide has been tapped through.
     */
    public static boolean getIsFirstShowForHomeGuest() {
        return getSp().getBoolean(KEY_FIRST_SHOW_HOME_GUEST, true);
    }

    public static void setIsFirstShowForHomeGuest() {
        getSp().edit().putBoolean(KEY_FIRST_SHOW_HOME_GUEST, false).commit();
    }

    /**
     * True once the landscape tip has been shown on the parameter page.
     */
    public static boolean getShowTipContrast() {
        return getSp().getBoolean(KEY_SHOW_TIP_CONTRAST, false);
    }

    public static void setShowTipContrast() {
        getSp().edit().putBoolean(KEY_SHOW_TIP_CONTRAST, true).commit();
    }

    /**
     * The same as getShowTipContrast, for the seven-step page.
     */
    public static boolean getShowTipContrastPK() {
        return getSp().getBoolean(KEY_SHOW_TIP_CONTRAST_PK, false);
    }

    public static void setShowTipContrastPK() {
        getSp().edit().putBoolean(KEY_SHOW_TIP_CONTRAST_PK, true).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void commitInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }
}
