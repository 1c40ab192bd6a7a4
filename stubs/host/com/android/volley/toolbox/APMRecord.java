// Stand-in for the host network library's request timing record (epoch milliseconds).
package com.android.volley.toolbox;

public class APMRecord {
    private final long mTimeEnQueue;
    private final long mTimeRequestStart;
    private final long mTimeRequestEnd;

    public APMRecord(long timeEnQueue, long timeRequestStart, long timeRequestEnd) {
        mTimeEnQueue = timeEnQueue;
        mTimeRequestStart = timeRequestStart;
        mTimeRequestEnd = timeRequestEnd;
    }

    public long getTimeEnQueue() {
        return mTimeEnQueue;
    }

    public long getTimeRequestStart() {
        return mTimeRequestStart;
    }

    public long getTimeRequestEnd() {
        return mTimeRequestEnd;
    }
}
