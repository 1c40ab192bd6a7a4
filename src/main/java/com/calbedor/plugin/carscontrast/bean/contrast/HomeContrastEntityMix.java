/*
 * Pairs a left and a right BaseContrastEntity and parcels them in that order, reading them back in
 * the same order.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeContrastEntityMix implements Parcelable {

    public BaseContrastEntity leftItem;
    public BaseContrastEntity rightItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.leftItem, flags);
        dest.writeParcelable(this.rightItem, flags);
    }

    public HomeContrastEntityMix() {
    }

    protected HomeContrastEntityMix(Parcel in) {
        // readParcelable reads the class name written by writeParcelable, so a DealerInfo or
        // another subclass comes back as its own type, not a plain BaseContrastEntity; either side
        // may be null.
        this.leftItem = in.readParcelable(BaseContrastEntity.class.getClassLoader());
        this.rightItem = in.readParcelable(BaseContrastEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeContrastEntityMix> CREATOR = new Parcelable.Creator<HomeContrastEntityMix>() {
        @Override
        public HomeContrastEntityMix createFromParcel(Parcel source) {
            return new HomeContrastEntityMix(source);
        }

        @Override
        public HomeContrastEntityMix[] newArray(int size) {
            return new HomeContrastEntityMix[size];
        }
    };
}
