/*
 * Collects page load timings per page code and reports them once per page, keeping one
 * StartupRecorder per code in a shared static map. recordCreate must come first: it alone creates
 * a recorder, only when the A/B flag is on, and it seeds every timing key before stamping t0.
 * recordStart then stamps later events, and getEventValue reads one back. postEvent adds page type
 * and status, sends the report and drops the recorder.
 */
package com.calbedor.plugin.carscontrast.utils;

import com.calbedor.mainlib.business.sdk.SdkUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StartupRecordHelper {

    public static final String TIME_KEY_NET_RETRY_COUNT = "commonNetRetryCount";
    public static final String TIME_KEY_REQUEST_START = "commonRequestStart";
    public static final String TIME_KEY_RESPONSE_END = "commonResponseEnd";
    public static final String TIME_KEY_PAGETYPE = "pageType";
    public static final String TIME_KEY_STATUS = "status";

    public static final String TIME_KEY_ONCREATE = "t0";
    public static final String TIME_KEY_ONRESUME = "t1";
    public static final String TIME_KEY_START_CACHE = "t2";
    public static final String TIME_KEY_END_CACHE = "t3";
    public static final String TIME_KEY_BIND_DATA_FROM_CACHE = "t4";
    public static final String TIME_KEY_START_NET = "t5";
    public static final String TIME_KEY_END_NET = "t6";
    public static final String TIME_KEY_BIND_DATA_FROM_NET = "t7";
    public static final String TIME_KEY_VIDEO_PALYABLE = "t8";
    public static final String TIME_KEY_H5_JSBRIDGE_CALLBACK = "t9";
    public static final String TIME_KEY_H5_ONPAGEFINISHED = "t10";

    public static final int  PAGE_KEY_BRANDLIST = 184001;
    public static final int  PAGE_KEY_SERIESLIST = 184002;
    public static final int  PAGE_KEY_SPECSUMMARY = 184003;
    public static final int  PAGE_KEY_SERIESSUMMARY = 184004;
    public static final int  PAGE_KEY_CONFIG_COMPARE = 184005;

    public static final String STATUS_CODE_BINDED_DATA_FROM_CACHE = "0xA1";
    public static final String STATUS_CODE_BINDED_DATA_FROM_NET = "0xB1";
    public static final String STATUS_CODE_BINDED_VIDEO_FROM_NET = "0xC1";
    public static final String STATUS_CODE_H5_JSBRIDGE_CALLBACK = "0xD1";
    public static final String STATUS_CODE_H5_ONPAGEFINISHED = "0xD2";

    /**
     * Every public method tests code against -1 directly and returns at once, so -1 never reaches
     * the map.
     */
    public static final int INVALID_CODE = -1;

    private static ConcurrentHashMap<Integer,StartupRecorder> sInstances = new ConcurrentHashMap<Integer,StartupRecorder>();

    public static boolean isReportStartupTime =false;

    static {
            // Read once when the class loads. Only the exact value "Y" turns reporting on; any
            // other result, including null, leaves it off.
            String abTest = SdkUtil.getSdkABVersionSync("Android_Top5_Page_Load_Time");
            isReportStartupTime = "Y".equals(abTest);
    }

    /**
     * Double-checked creation: the unlocked get skips the lock once a recorder exists. The
     * re-check under the lock stops two threads that both saw null from each putting a new
     * recorder.
     */
    private static StartupRecorder generateInstance(int code){
        if (null == sInstances.get(code))
            synchronized (StartupRecorder.class){
                if (null == sInstances.get(code)){
                    StartupRecorder startupRecorder = new StartupRecorder();
                    sInstances.put(code,startupRecorder);
                }
            }

        return sInstances.get(code);

    }

    private static StartupRecorder getInstance(int code){
        return sInstances.get(code);
    }

    /**
     * Gives "" for code -1 or when no recorder exists. Otherwise it gives the stored string, which
     * is null for an event never recorded.
     */
    public static String getEventValue(int code,String event){
        if (code == -1) return "";
        String result = "";
        StartupRecorder mRecorder = getInstance(code);
        if (mRecorder != null) {
            Map<String, String> startTimestamps = mRecorder.getStartTimestamps();
            result = startTimestamps.get(event);
        }
        return result;
    }

    public static void recordCreate(int code) {
        if (code == -1) return;
        if (!isReportStartupTime) return;
        StartupRecorder mRecorder = generateInstance(code);
        if (mRecorder!=null){
            // Must run before t0 is stamped, because the zero fill happens only while the map is
            // empty. t0 then replaces its seeded "0" with the current time.
            preHandlerEvent(code);
            mRecorder.recordStart(TIME_KEY_ONCREATE, "");
        }
    }

    public static void recordStart(int code,String event) {
        recordStart(code,event,0);
    }

    /**
     * Needs a recorder made by recordCreate. defaultTime 0 means the current time; any other value
     * is stored as decimal text, e.g. 1500 becomes "1500", overwriting any earlier value for
     * event.
     */
    public static void recordStart(int code,String event, long defaultTime) {
        if (code == -1) return;
        StartupRecorder mRecorder = getInstance(code);
        if (mRecorder!=null && isReportStartupTime){
            if (defaultTime == 0){
                mRecorder.recordStart(event,"");
            }else {
                mRecorder.recordStart(event, defaultTime+"");
            }
        }
    }

    /**
     * pageType and status are written only if absent. The recorder is released even when the flag
     * is off, so a second postEvent for the same code finds nothing.
     */
    public static void postEvent(int code,int subLogType, String pagetype ,String status) {
        if (code == -1) return;
        StartupRecorder mRecorder = getInstance(code);
        if (mRecorder!=null){
            mRecorder.recordInitOrStatus(TIME_KEY_PAGETYPE,pagetype);
            mRecorder.recordInitOrStatus(TIME_KEY_STATUS,status);
            if (isReportStartupTime) {
                mRecorder.postEvent(subLogType);
            }
            release(code);
        }
    }

    private static void preHandlerEvent(int code) {
        StartupRecorder mRecorder = generateInstance(code);
        if (mRecorder!=null) {
            Map<String, String> startTimestamps = mRecorder.getStartTimestamps();
            // Seeds all fourteen keys with "0" so a report lists every field, even for steps that
            // never ran. Non-empty values like this are stored verbatim rather than replaced by
            // the clock.
            if (startTimestamps.isEmpty()) {
                mRecorder.recordStart(TIME_KEY_ONCREATE, "0");
                mRecorder.recordStart(TIME_KEY_ONRESUME, "0");
                mRecorder.recordStart(TIME_KEY_START_CACHE, "0");
                mRecorder.recordStart(TIME_KEY_END_CACHE, "0");
                mRecorder.recordStart(TIME_KEY_BIND_DATA_FROM_CACHE, "0");
                mRecorder.recordStart(TIME_KEY_START_NET, "0");
                mRecorder.recordStart(TIME_KEY_END_NET, "0");
                mRecorder.recordStart(TIME_KEY_BIND_DATA_FROM_NET, "0");
                mRecorder.recordStart(TIME_KEY_VIDEO_PALYABLE, "0");
                mRecorder.recordStart(TIME_KEY_H5_JSBRIDGE_CALLBACK, "0");
                mRecorder.recordStart(TIME_KEY_H5_ONPAGEFINISHED, "0");

                mRecorder.recordStart(TIME_KEY_REQUEST_START, "0");
                mRecorder.recordStart(TIME_KEY_RESPONSE_END, "0");
                mRecorder.recordStart(TIME_KEY_NET_RETRY_COUNT, "0");
            }
        }
    }

    /**
     * Drops the recorder for code; a later recordCreate starts a fresh one with an empty map.
     */
    public static void release(int code)
    {
        if (code == -1) return;
        if (null==sInstances) return;
        sInstances.remove(code);
    }
}
