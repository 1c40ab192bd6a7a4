/*
 * Groups a spec entity with a list of tab entries on top of the BaseContrastEntity fields, for
 * passing through a Parcel and for copying. writeToParcel writes the parent's fields, the spec
 * entity and the tab list, and the Parcel constructor reads them back in the same order using each
 * type's class loader. clone gives the copy the result of the spec entity's own clone and a new
 * ArrayList of the same tabs.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;

public class TabGroupInfo extends BaseContrastEntity implements Cloneable{

    private SpecEntity specEntity;

    public List<TabInfo> getTabGroup() {
        return tabGroup;
    }

    public void setTabGroup(List<TabInfo> tabGroup) {
        this.tabGroup = tabGroup;
    }

    private List<TabInfo> tabGroup;

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.specEntity, flags);
        // writeList stores each element together with its type, which is why readList in the
        // Parcel constructor needs TabInfo's class loader to rebuild the entries.
        dest.writeList(this.tabGroup);
    }

    public TabGroupInfo() {
    }

    protected TabGroupInfo(Parcel in) {
        super(in);
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
        // Filling a fresh ArrayList means tabGroup is a non-null ArrayList after unparcelling,
        // which the ArrayList cast in clone relies on.
        this.tabGroup = new ArrayList<TabInfo>();
        in.readList(this.tabGroup, TabInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TabGroupInfo> CREATOR = new Parcelable.Creator<TabGroupInfo>() {
        @Override
        public TabGroupInfo createFromParcel(Parcel source) {
            return new TabGroupInfo(source);
        }

        @Override
        public TabGroupInfo[] newArray(int size) {
            return new TabGroupInfo[size];
        }
    };

    @Override
    protected Object clone(){
        TabGroupInfo o = null;
        try {
            o = (TabGroupInfo) super.clone();
            o.specEntity = (SpecEntity) specEntity.clone();
            // Shallow copy: the new list is separate, but it holds the same TabInfo objects as the
            // original.
            o.tabGroup = (List<TabInfo>) ((ArrayList<TabInfo>)tabGroup).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
