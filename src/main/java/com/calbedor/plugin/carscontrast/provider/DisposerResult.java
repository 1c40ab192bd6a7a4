/*
 * Builds the JSON reply string shared by every disposer, holding a return code, a message and an
 * optional result object.
 */
package com.calbedor.plugin.carscontrast.provider;

import org.json.JSONException;
import org.json.JSONObject;

public class DisposerResult {

    private int returncode = 0;
    private String msg;
    private JSONObject result;

    public DisposerResult(int returncode, String msg) {
        this.returncode = returncode;
        this.msg = msg;
    }


    public DisposerResult(int returncode, String msg, JSONObject result) {
        this.returncode = returncode;
        this.msg = msg;
        this.result = result;
    }


    /**
     * Produces e.g. {"returncode":0,"message":"...","result":{...}}. The result key is left out
     * when result is null, and a JSONException is only logged, so the string holds whatever keys
     * were already added.
     */
    public String format() {

        JSONObject jsonroot = new JSONObject();
        try {
            jsonroot.put("returncode", returncode);
            jsonroot.put("message", msg);
            if (result != null) {
                jsonroot.put("result", result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonroot.toString();
    }


}
