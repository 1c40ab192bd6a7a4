/*
 * Carries a province's id, name and attention figure. They move through Parcels in a fixed int,
 * string, int order that the Parcel constructor reads and writeToParcel writes.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How much attention a spec gets in one province, as a 0–100 value.
 */
public class ProvinceBean implements Parcelable {

    /**
     * Only settable here, but it is still written to the parcel, so it survives a round trip.
     */
    private int provinceid;
    private String provincename;
    private int attention;

    public ProvinceBean() {
    }

    /**
     * Reads back in writeToParcel's order: id, then name, then attention.
     */
    protected ProvinceBean(Parcel in) {
        this.provinceid = in.readInt();
        this.provincename = in.readString();
        this.attention = in.readInt();
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.provinceid);
        dest.writeString(this.provincename);
        dest.writeInt(this.attention);
    }

    /**
     * Android looks this field up by name to rebuild instances, for example the elements of a
     * typed list in a parcel.
     */
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel source) {
            return new ProvinceBean(source);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };
}
