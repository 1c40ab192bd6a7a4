/*
 * Holds a tab's name, icon and integer type. They move through Parcels in a fixed string, string,
 * int order shared by the Parcel constructor and writeToParcel.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the "了解更多" card: its name, icon and the type that decides which page it opens.
 */
public class TabInfo implements Parcelable {

    private String name;
    private String icon;
    /**
     * Stays 0 when never set, and that 0 is written and read back like any other type.
     */
    private int typeid;

    public TabInfo() {
    }

    /**
     * The order mirrors writeToParcel. Changing one without the other would misread typeid, the
     * only int in the layout.
     */
    protected TabInfo(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.typeid = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.typeid);
    }

    /**
     * Android looks this field up by name to rebuild tabs from a parcel.
     */
    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };
}
