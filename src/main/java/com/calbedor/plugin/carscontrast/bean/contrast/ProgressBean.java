package com.calbedor.plugin.carscontrast.bean.contrast;

/**
 * One left/right bar of a comparison chart: the numbers the bars are drawn from (true), the text
 * shown beside each bar (value) and the labels in the middle (center).
 */
public class ProgressBean {

    private String leftTrue;
    private String rightTrue;
    private String leftValue;
    private String rightValue;
    private String leftCenter;
    private String rightCenter;

    public String getLeftTrue() {
        return leftTrue;
    }

    public void setLeftTrue(String leftTrue) {
        this.leftTrue = leftTrue;
    }

    public String getRightTrue() {
        return rightTrue;
    }

    public void setRightTrue(String rightTrue) {
        this.rightTrue = rightTrue;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public String getLeftCenter() {
        return leftCenter;
    }

    public void setLeftCenter(String leftCenter) {
        this.leftCenter = leftCenter;
    }

    public String getRightCenter() {
        return rightCenter;
    }

    public void setRightCenter(String rightCenter) {
        this.rightCenter = rightCenter;
    }
}
