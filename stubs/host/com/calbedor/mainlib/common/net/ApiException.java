// Stand-in for the host app's API failure raised while parsing an answer.
package com.calbedor.mainlib.common.net;

public class ApiException extends Exception {
    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
    }
}
