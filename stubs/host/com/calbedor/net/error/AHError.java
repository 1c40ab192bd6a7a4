// Stand-in for the host network library's request failure.
package com.calbedor.net.error;

public class AHError {
    public EErrorType errorType;
    public int errorCode;
    public String errorMsg;

    public AHError(EErrorType errorType, int errorCode, String errorMsg) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorType + " " + errorCode + " " + errorMsg;
    }
}
