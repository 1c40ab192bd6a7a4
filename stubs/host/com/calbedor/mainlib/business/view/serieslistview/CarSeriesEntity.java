// Stand-in for the host app's series item of the series list (Serializable, as it travels in intents).
package com.calbedor.mainlib.business.view.serieslistview;

import java.io.Serializable;

public class CarSeriesEntity implements Serializable {
    private int id;
    private String name;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setLevelName(String levelName) {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
