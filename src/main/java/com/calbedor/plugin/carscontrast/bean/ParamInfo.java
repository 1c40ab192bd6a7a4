/*
 * A serializable parameter item holding a name, price info, a tip and sub-items, plus optional
 * label, video, link and spec fields.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数项配置
 */
public class ParamInfo implements Serializable{

    public int id;
    public String name = "";
    public String priceinfo;
    public int presell = 0;//是否显示预售的tab
    public String tip;
    public List<ParamSubItemInfo> subItemList = new ArrayList<ParamSubItemInfo>();

    public String labelname;
    public String videoid;
    public String videoscheme;
    public String ah100linkurl;
    public SpecEntity specentity;

    /**
     * Two ParamInfo objects are equal when their names match and their sub-item lists are equal
     * element by element through ParamSubItemInfo.equals. id, price info and the other fields are
     * ignored. name must be non-null, which it is by default.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ParamInfo){
            ParamInfo info = (ParamInfo)obj;
            return name.equals(info.name) && subItemList.equals(info.subItemList);
        }
        // Any other type falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "ParamInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", priceinfo='" + priceinfo + '\'' +
                ", presell=" + presell +
                ", tip='" + tip + '\'' +
                '}';
    }
}
