/*
 * Adds five string fields to the base card fields and parcels them after the base fields in
 * declaration order, which the Parcel constructor reads back in the same order. Because all of its
 * own fields are Strings, the shallow clone gives a copy whose setters never change the original.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class HedgeInfo extends BaseContrastEntity implements Cloneable {
    private String price;
    private String hedge;
    private String sscurl;
    private String morehedge;
    private String assessment;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHedge() {
        return hedge;
    }

    public void setHedge(String hedge) {
        this.hedge = hedge;
    }

    public String getSscurl() {
        return sscurl;
    }

    public void setSscurl(String sscurl) {
        this.sscurl = sscurl;
    }

    public String getMorehedge() {
        return morehedge;
    }

    public void setMorehedge(String morehedge) {
        this.morehedge = morehedge;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match super(in) in the constructor; a new field needs its write
        // appended here and its read at the same position in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.price);
        dest.writeString(this.hedge);
        dest.writeString(this.sscurl);
        dest.writeString(this.morehedge);
        dest.writeString(this.assessment);
    }

    public HedgeInfo() {
    }

    protected HedgeInfo(Parcel in) {
        // Each readString returns null where null was written, so absent values survive the round
        // trip.
        super(in);
        this.price = in.readString();
        this.hedge = in.readString();
        this.sscurl = in.readString();
        this.morehedge = in.readString();
        this.assessment = in.readString();
    }

    public static final Parcelable.Creator<HedgeInfo> CREATOR = new Parcelable.Creator<HedgeInfo>() {
        @Override
        public HedgeInfo createFromParcel(Parcel source) {
            return new HedgeInfo(source);
        }

        @Override
        public HedgeInfo[] newArray(int size) {
            return new HedgeInfo[size];
        }
    };

    @Override
    protected Object clone() {
        Object o = null;
        try {
            // Object.clone copies every field, including the inherited public ones, into a new
            // HedgeInfo; the catch is not reached because the class implements Cloneable.
            o = (HedgeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
