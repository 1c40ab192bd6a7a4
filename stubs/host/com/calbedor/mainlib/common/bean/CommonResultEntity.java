// Stand-in for the host app's plain API answer: its return code.
package com.calbedor.mainlib.common.bean;

public class CommonResultEntity {
    private int returnCode;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
