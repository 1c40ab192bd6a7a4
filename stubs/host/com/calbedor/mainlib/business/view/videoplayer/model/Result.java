// Stand-in for the host app's video player library: the wrapper of a video-address answer.
package com.calbedor.mainlib.business.view.videoplayer.model;

public class Result<T> {
    private final T result;

    public Result(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
