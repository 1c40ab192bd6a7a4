/*
 * Holds one custom permission name as a constant for use in code.
 */
package com.calbedor.plugin.carscontrast;

public final class Manifest {  
    public static final class permission {  
        public static final String baidulocation="android.permission.BAIDU_LOCATION_SERVICE.autohome.baidulocation";  
    }  
}
