/*
 * Answers the getcontrastcars request by listing every stored comparison car as a JSON array under
 * result.list; the uri argument is not read.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.storage.CarsContrastSpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContrastCarsDisposer implements IDisposer {

    @Override
    public String execute(Uri uri) {
        ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
        String jsonResult;
        // A null list and an empty list both return returncode -1 and are told apart only by the
        // message.
        if ( compareCarsList == null ) {
            jsonResult = new DisposerResult(-1, "操作失败").format();
        } else if ( compareCarsList.size() == 0 ) {
            jsonResult = new DisposerResult(-1, "对比库为空").format(); 
        } else {
            JSONObject result = new JSONObject();
            JSONArray compareCarsArray = new JSONArray();
            JSONObject temp;
            try {
                // Entries keep storage order and carry specid, specname, seriesid and seriesname;
                // price is not included in this reply.
                for (SpecEntity specEntity : compareCarsList) {
                    temp = new JSONObject();
                    temp.put("specid", specEntity.getId());
                    temp.put("specname", specEntity.getName());
                    temp.put("seriesid", specEntity.getSeriesId());
                    temp.put("seriesname", specEntity.getSeriesName());
                    compareCarsArray.put(temp);
                }
                result.put("list",compareCarsArray);
                jsonResult = new DisposerResult(0, "操作成功",result).format();
            } catch (JSONException e) {
                e.printStackTrace();
                // On a JSONException execute returns null rather than a formatted error.
                jsonResult = null;
            }

        }
        return jsonResult;
    }
}
