package com.calbedor.plugin.carscontrast.bean;

/**
 * Base of the plugin's data beans, so that series and specs can sit in the quick-index lists.
 */
public class BaseEntity extends QuickIndexBaseEntity {

    public BaseEntity() {
    }
}
