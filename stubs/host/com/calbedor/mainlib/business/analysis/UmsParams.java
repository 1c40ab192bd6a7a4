// Stand-in for the host app's analytics parameters: ordered key/value pairs for the log (the report slot number is not kept).
package com.calbedor.mainlib.business.analysis;

import java.util.LinkedHashMap;

public class UmsParams {
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<String, String>();

    public void put(String key, String value, int position) {
        mValues.put(key, value);
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
