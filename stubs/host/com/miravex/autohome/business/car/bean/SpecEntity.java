// Stand-in for the host app's old spec bean (the compare-list entry the host kept before the
// plug-in had its own storage). Only the getters the plug-in's DataMigrationTask reads are here;
// the host's SpHelper stand-in fills the fields (e.g. with Gson, field names as below).
package com.miravex.autohome.business.car.bean;

import java.io.Serializable;

public class SpecEntity implements Serializable {

    private int id;
    private String name;
    private int seriesId;
    private String seriesName;
    private String price;
    private String lowestPrice;
    private String driveMode;
    private String gearBox;
    private String structure;
    private int totalPic;
    private String description;
    private int state;
    private String level;
    private boolean lastItem;
    private String displacement;
    private String keyword;
    private String minprice;
    private int attention;
    private String electriccarname;
    private String electriccarval;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getPrice() {
        return price;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getStructure() {
        return structure;
    }

    public int getTotalPic() {
        return totalPic;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public String getLevel() {
        return level;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMinprice() {
        return minprice;
    }

    public int getAttention() {
        return attention;
    }

    public String getElectriccarname() {
        return electriccarname;
    }

    public String getElectriccarval() {
        return electriccarval;
    }

    public String getImgurl() {
        return imgurl;
    }
}
