/*
 * Holds one parsed comparison reply: both lists start empty so parsers can append directly, and
 * the ask-price entity stays null when the reply has none.
 */
package com.calbedor.plugin.carscontrast.rn.servant;

import com.calbedor.plugin.carscontrast.bean.BottomaskpriceEntity;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;

public class SevenContrastEntity {

    public ArrayList<SpecEntity> mSpecList = new ArrayList<>();
    public ArrayList<ChannelEntity> mChannelList = new ArrayList<>();
    public BottomaskpriceEntity bottomaskpriceEntity;


    public static class ChannelEntity {

        /** 配置名称 **/
        public String name;
        public int value;
        public int typeid;
        public int containertype;
        public String modulename;
        public String linkscheme;
        /**
         * Derived from linkscheme during parsing; stays null unless that link's url path has
         * exactly one segment.
         */
        public String componentname;
    }

}
