/*
 * Holds one page's event values in a concurrent map of name to string and turns them into a single
 * report. Values are clock times in milliseconds, preset strings, or page type and status.
 * recordStart overwrites a value, while recordInitOrStatus keeps the first one. postEvent converts
 * the map to a JSON object and passes it to TemplateReport.generalTempReportLog under log type
 * 184000 with the caller's sub type.
 */
package com.calbedor.plugin.carscontrast.utils;

import android.text.TextUtils;
import android.util.Log;

import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StartupRecorder {

    private static final String TAG = StartupRecorder.class.getSimpleName();

    private Map<String,String> startTimestamps = new ConcurrentHashMap<String,String>();

    public StartupRecorder() {
    }

    public Map<String, String> getStartTimestamps() {
        return startTimestamps;
    }

    /**
     * An empty defaultValue means stamp the current time in milliseconds; a non-empty one is
     * stored as given. Empty event names are ignored.
     */
    public void recordStart(String event, String defaultValue) {
        if (!TextUtils.isEmpty(event)) {
            if (TextUtils.isEmpty(defaultValue)) {
                Log.i(TAG, " --recordStart-- event = " + event);
                startTimestamps.put(event, ""+System.currentTimeMillis());
            } else{
                startTimestamps.put(event, defaultValue);
            }
        }
    }

    public void postEvent(int subLogType) {
        // An empty map sends no report at all.
        if (!startTimestamps.isEmpty()) {

            JSONObject userDefined = generateJSONObject(startTimestamps);
            onReport(subLogType,userDefined);
        }
    }

    private JSONObject generateJSONObject(Map<String, String> eventParams) {
        // Copies each entry as a string property. The object is created on the first entry, so
        // null or empty input yields null.
        if (eventParams==null || eventParams.isEmpty()) return null;
        JSONObject json = null;
        try {
            for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                if (null == json) {
                    json = new JSONObject();
                }
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"json : " + json.toString());
        return json;
    }

    private void onReport(int subLogType, JSONObject userDefined) {
        onReportLog(184000, subLogType,"",userDefined);
    }

    private void onReportLog(int logType,int subLogType, String errorMsg, JSONObject userDefined) {
        // A null object is reported as an empty string.
        TemplateReport.generalTempReportLog(logType,subLogType,errorMsg,userDefined!=null?userDefined.toString():"");
    }

    public void recordInitOrStatus(String event, String pagetype) {
        if (!TextUtils.isEmpty(event)) {
            if(!startTimestamps.containsKey(event)) {
                Log.i(TAG, " --recordStart-- event = " + event + "----" + pagetype);
                startTimestamps.put(event, pagetype);
            }
        }
    }

}
