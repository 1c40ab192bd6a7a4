/*
 * Adds two strings and a nested SpecEntity to the base card fields, parcelled after the base
 * fields in the order sorce, tags, specEntity and read back the same way.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

public class KoubeiInfo extends BaseContrastEntity implements Cloneable {
    private String sorce;
    private String tags;
    private SpecEntity specEntity;

    public String getSorce() {
        return sorce;
    }

    public void setSorce(String sorce) {
        this.sorce = sorce;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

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
        dest.writeString(this.sorce);
        dest.writeString(this.tags);
        // specEntity goes last as a nested parcelable with its class name, and may be null.
        dest.writeParcelable(this.specEntity, flags);
    }

    public KoubeiInfo() {
    }

    protected KoubeiInfo(Parcel in) {
        super(in);
        this.sorce = in.readString();
        this.tags = in.readString();
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<KoubeiInfo> CREATOR = new Parcelable.Creator<KoubeiInfo>() {
        @Override
        public KoubeiInfo createFromParcel(Parcel source) {
            return new KoubeiInfo(source);
        }

        @Override
        public KoubeiInfo[] newArray(int size) {
            return new KoubeiInfo[size];
        }
    };

    @Override
    protected Object clone() {
        Object o = null;
        try {
            // The field copy leaves both objects referring to the same SpecEntity instance; the
            // catch is not reached because the class implements Cloneable.
            o = (KoubeiInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
