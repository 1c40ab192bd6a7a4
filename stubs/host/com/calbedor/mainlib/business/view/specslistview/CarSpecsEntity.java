// Stand-in for the host app's spec item of the spec list (Serializable, as it travels in intents).
package com.calbedor.mainlib.business.view.specslistview;

import java.io.Serializable;

public class CarSpecsEntity implements Serializable {
    private int id;
    private String name;
    private String price;
    private String seriesName;
    private String description;
    /** "true" / "false" (or "1" / "0"): whether the spec's parameters are published. */
    private String paramIsShow;
    private boolean checked;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSeriesId(String seriesId) {
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setBrandId(String brandId) {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStructure(String structure) {
    }

    public String getParamIsShow() {
        return paramIsShow;
    }

    public void setParamIsShow(String paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
