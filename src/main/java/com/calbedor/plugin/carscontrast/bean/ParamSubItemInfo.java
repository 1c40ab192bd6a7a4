/*
 * A serializable name/value pair with price info, compared by name and value.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;

public class ParamSubItemInfo implements Serializable{

    public String name = "";
    public String value;
    public String priceinfo;


    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ParamSubItemInfo){
            ParamSubItemInfo info = (ParamSubItemInfo)obj;
            // Two null values count as equal, while one null and one non-null value do not. Price
            // info plays no part in the comparison.
            boolean valueEquals = (value == null && info.value == null) || (value != null && info.value != null && value.equals(info.value));
            return name.equals(info.name) && valueEquals;
        }
        return super.equals(obj);
    }
}
