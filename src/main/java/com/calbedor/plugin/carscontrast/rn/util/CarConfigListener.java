/*
 * Callback with one method that receives a spec id string.
 */
package com.calbedor.plugin.carscontrast.rn.util;

public interface CarConfigListener {
    void refreshHeader(String specId);
}
