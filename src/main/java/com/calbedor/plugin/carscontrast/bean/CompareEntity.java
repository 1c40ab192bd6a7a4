package com.calbedor.plugin.carscontrast.bean;

import java.util.List;

/**
 * Pairs a name with its description strings and spec items. Both lists stay null until their
 * setters are called.
 */
public class CompareEntity extends BaseEntity {

    private String Name;
    private List<String> descs;
    private List<SpecItemEntity> specEntitys;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<String> getDescs() {
        return descs;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public List<SpecItemEntity> getSpecEntitys() {
        return specEntitys;
    }

    public void setSpecEntitys(List<SpecItemEntity> specEntity) {
        this.specEntitys = specEntity;
    }
}
