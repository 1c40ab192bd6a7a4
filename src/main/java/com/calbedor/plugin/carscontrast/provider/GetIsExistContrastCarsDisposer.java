/*
 * Answers the isexist request by reporting whether a stored comparison car has the id given in the
 * specid query parameter.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIsExistContrastCarsDisposer implements IDisposer {

    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper
                .getCompareCars();
        String jsonResult;
        if (compareCarsList == null) {
            jsonResult = new DisposerResult(-1, "操作失败").format();
        } else {
            String strSpecId = uri.getQueryParameter("specid");
            int _specId;
            try {
                // A missing specid makes getQueryParameter return null, and parseInt then throws.
                // Both absent and non-numeric ids therefore return returncode -2, while insert and
                // update use -3 for the same case.
                _specId = Integer.parseInt(strSpecId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return new DisposerResult(-2, "specId参数错误").format();
            }
            JSONObject result = new JSONObject();
            try {
                boolean isExist = false;
                // Scans the whole list without stopping at a match. For specid=5 with stored ids 3
                // and 5, the result is {"isexist":true}.
                for (SpecEntity specEntity : compareCarsList) {
                    if (specEntity.getId() == _specId) {
                        isExist = true;
                    }
                }
                result.put("isexist", isExist);
                jsonResult = new DisposerResult(0, "操作成功", result).format();
            } catch (JSONException e) {
                e.printStackTrace();
                jsonResult = null;
            }
        }
        return jsonResult;
    }
}
