// Stand-in for the host network library's request callback (called on the main thread).
package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

public abstract class ResponseListener<T> {
    public void onStart(Object tag) {
    }

    public abstract void onReceiveData(T data, EDataFrom from, Object tag);

    public void onFailure(AHError error, Object tag) {
    }

    /** Cache reads are not part of the stand-in, so this is never called. */
    public void onloadCache(Object tag) {
    }
}
