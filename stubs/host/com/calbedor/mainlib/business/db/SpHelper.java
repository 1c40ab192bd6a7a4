// Stand-in for the host app's settings store (SharedPreferences "host_settings"), read by the plug-in's one-time data migration.
package com.calbedor.mainlib.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.mainlib.core.AHBaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miravex.autohome.business.car.bean.SpecEntity;

import java.util.ArrayList;

public class SpHelper {
    private static SharedPreferences prefs() {
        return AHBaseApplication.getInstance().getSharedPreferences("host_settings", Context.MODE_PRIVATE);
    }

    public static String getLeftCompareCarID() {
        return prefs().getString("leftCompareCarID", "");
    }

    public static String getRightCompareCarID() {
        return prefs().getString("rightCompareCarID", "");
    }

    /** The saved compare list (a JSON array), or an empty list if none is saved. */
    public static ArrayList<SpecEntity> getCompareCars() {
        String json = prefs().getString("compareCars", null);
        if (json == null) {
            return new ArrayList<SpecEntity>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<SpecEntity>>() {
        }.getType());
    }
}
