// Stand-in for the host app's selectable list entry (its name and checked state; the id and section id it is given are not kept).
package com.calbedor.mainlib.common.bean;

public class ChooseEntity {
    private String name;
    private boolean checked;

    public void setId(int id) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {
    }

    public boolean isChecked() {
        return checked;
    }
}
