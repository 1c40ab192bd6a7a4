/*
 * Carries one text value and an integer module type alongside the BaseContrastEntity fields, and
 * parcels them in a fixed order: parent fields, then info, then moduleType, read back in the same
 * sequence by the Parcel constructor.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleInfo extends BaseContrastEntity implements Cloneable{

    private String info;
    private int moduleType;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getModuleType() { return moduleType; }

    public void setModuleType(int moduleType) { this.moduleType = moduleType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here must match the reads in the Parcel constructor; swapping info and
        // moduleType on one side only would read each value into the wrong field.
        dest.writeString(this.info);
        dest.writeInt(this.moduleType);

    }

    public SingleInfo() {
    }

    protected SingleInfo(Parcel in) {
        super(in);
        this.info = in.readString();
        this.moduleType = in.readInt();
    }

    public static final Parcelable.Creator<SingleInfo> CREATOR = new Parcelable.Creator<SingleInfo>() {
        @Override
        public SingleInfo createFromParcel(Parcel source) {
            return new SingleInfo(source);
        }

        @Override
        public SingleInfo[] newArray(int size) {
            return new SingleInfo[size];
        }
    };

    @Override
    protected Object clone(){
        SingleInfo o = null;
        try {
            // A field-by-field copy is enough here because info is an immutable String and
            // moduleType a primitive; if super.clone throws, the stack trace is printed and null
            // is returned.
            o = (SingleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
