// Stand-in for the host app's selectable list entry (id, name, section id, checked).
package com.calbedor.mainlib.common.bean;

public class ChooseEntity {
    private int id;
    private String name;
    private String sid;
    private boolean checked;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isChecked() {
        return checked;
    }
}
