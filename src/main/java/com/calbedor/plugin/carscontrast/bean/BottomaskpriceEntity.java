/*
 * A plain getter/setter holder for a link URL, an eid, a type id and a spec count. The int fields
 * stay 0 when never set.
 */
package com.calbedor.plugin.carscontrast.bean;

public class BottomaskpriceEntity {
    private String linkurl;
    private String eid;
    private int typeid;
    private int speccount;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getSpeccount() {
        return speccount;
    }

    public void setSpeccount(int speccount) {
        this.speccount = speccount;
    }
}
