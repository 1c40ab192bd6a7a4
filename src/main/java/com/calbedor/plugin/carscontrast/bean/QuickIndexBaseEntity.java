package com.calbedor.plugin.carscontrast.bean;

import java.io.Serializable;

/**
 * Common base of the entries shown in the letter-indexed brand / series / spec lists: an id, a
 * name and an icon, all as text.
 */
public class QuickIndexBaseEntity implements Serializable {

    private String baseId;
    private String baseName;
    private String baseIcon;
    private boolean checked;

    public QuickIndexBaseEntity() {
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getBaseIcon() {
        return baseIcon;
    }

    public void setBaseIcon(String baseIcon) {
        this.baseIcon = baseIcon;
    }

    public boolean isChecked() {
        return checked;
    }
}
