/*
 * Pairs a left and a right ParamsItem and parcels them in that order, reading them back in the
 * same order.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamGroupInfoMix implements Parcelable {

    public ParamsItem leftItem;
    public ParamsItem rightItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.leftItem, flags);
        dest.writeParcelable(this.rightItem, flags);
    }

    public ParamGroupInfoMix() {
    }

    protected ParamGroupInfoMix(Parcel in) {
        // Both reads use the ParamsItem class loader to resolve the class name stored by
        // writeParcelable, and a side written as null reads back as null.
        this.leftItem = in.readParcelable(ParamsItem.class.getClassLoader());
        this.rightItem = in.readParcelable(ParamsItem.class.getClassLoader());
    }

    public static final Creator<ParamGroupInfoMix> CREATOR = new Creator<ParamGroupInfoMix>() {
        @Override
        public ParamGroupInfoMix createFromParcel(Parcel source) {
            return new ParamGroupInfoMix(source);
        }

        @Override
        public ParamGroupInfoMix[] newArray(int size) {
            return new ParamGroupInfoMix[size];
        }
    };
}
