// Stand-in for the host app's pair of grouped lists: on sale and not on sale.
package com.calbedor.mainlib.common.bean;

import java.util.List;
import java.util.Map;

public class MultiMapEntity<T> {
    private Map<String, List<T>> isOnSaleMap;
    private Map<String, List<T>> noOnSaleMap;

    public Map<String, List<T>> getIsOnSaleMap() {
        return isOnSaleMap;
    }

    public void setIsOnSaleMap(Map<String, List<T>> isOnSaleMap) {
        this.isOnSaleMap = isOnSaleMap;
    }

    public Map<String, List<T>> getNoOnSaleMap() {
        return noOnSaleMap;
    }

    public void setNoOnSaleMap(Map<String, List<T>> noOnSaleMap) {
        this.noOnSaleMap = noOnSaleMap;
    }
}
