package com.calbedor.plugin.carscontrast.bean;

/**
 * A series saved in the user's favourites, read by Gson from the favourite's JSON content, so
 * every field name is the JSON key.
 */
public class Series {

    private int id;
    private String name;
    private String level;
    private String price;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }

    public String getImgurl() {
        return imgurl;
    }
}
