// Stand-in for the host network library's receiver of a request's timing record.
package com.calbedor.net.core;

import com.android.volley.toolbox.APMRecord;

import java.util.Map;

public interface APMRecordReceiver {
    void onReceiveAPMRecord(String tag, Map<String, String> tags, APMRecord record);
}
