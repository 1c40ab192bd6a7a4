// Stand-in for the host log-report library's template report: logged only.
package com.miravex.autohome.ahlogreportsystem.template;

import android.util.Log;

public class TemplateReport {
    public static void generalTempReportLog(int logType, int subLogType, String errorMsg, String userDefined) {
        Log.d("TemplateReport", logType + "/" + subLogType + " " + errorMsg + " " + userDefined);
    }
}
