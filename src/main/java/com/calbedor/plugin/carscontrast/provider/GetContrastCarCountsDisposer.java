/*
 * Answers the getcounts request with the number of stored comparison cars.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContrastCarCountsDisposer implements IDisposer {


    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
        String jsonResult;
        // A null list from storage gives returncode -1. An empty list is not an error here and
        // reports counts 0.
        if ( compareCarsList == null ) {
            jsonResult = new DisposerResult(-1, "操作失败").format();
        } else {
            JSONObject result = new JSONObject();
            try {
                // With three stored cars the reply is returncode 0 with result {"counts":3}. A
                // JSONException makes execute return null instead of a JSON string.
                result.put("counts", compareCarsList.size());
                jsonResult = new DisposerResult(0, "操作成功", result).format();
            } catch (JSONException e) {
                e.printStackTrace();
                jsonResult = null;
            }
        }
        return jsonResult;
    }
}
