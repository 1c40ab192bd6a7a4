/*
 * Extends the shared spec entity with price tips, a wait-sell flag kept as an int, and a clickable
 * flag.
 */
package com.calbedor.plugin.carscontrast.bean;

import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;

public class CarSpecsForContrastEntity extends CarSpecsEntity {
    private String pricetips;
    private int iswaitsell;
    /**
     * New instances start clickable, and only setClickable(false) turns that off.
     */
    private boolean clickable = true;

    public String getPricetips() {
        return pricetips;
    }

    public void setPricetips(String pricetips) {
        this.pricetips = pricetips;
    }

	public int getIswaitsell() {
		return iswaitsell;
	}

	public void setIswaitsell(int iswaitsell) {
		this.iswaitsell = iswaitsell;
	}

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
