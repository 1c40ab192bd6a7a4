/*
 * Holds two lists of channel items, one for specs and one for series. Both are read and written
 * through plain accessors and stay null until set.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.util.List;

public class ConfigChannelEntity {
    private List<ChannelItem> specconfigchannel;
    private List<ChannelItem> seriesconfigchannel;

    public List<ChannelItem> getSpecconfigchannel() {
        return specconfigchannel;
    }

    public void setSpecconfigchannel(List<ChannelItem> specconfigchannel) {
        this.specconfigchannel = specconfigchannel;
    }

    public List<ChannelItem> getSeriesconfigchannel() {
        return seriesconfigchannel;
    }

    public void setSeriesconfigchannel(List<ChannelItem> seriesconfigchannel) {
        this.seriesconfigchannel = seriesconfigchannel;
    }

    /**
     * One channel entry made of a type code, a name and a scheme string. The fields are public and
     * start as 0 or null.
     */
    public static class ChannelItem{
        public int type;
        public String name;
        public String scheme;
    }

}
