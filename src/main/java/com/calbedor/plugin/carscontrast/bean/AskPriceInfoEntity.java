/*
 * Holds the ask-price data of one spec as plain fields and moves it through Android Parcels. The
 * Parcel constructor, writeToParcel and CREATOR share one fixed layout of two ints followed by
 * four strings, so changing a field means editing all three together.
 */
package com.calbedor.plugin.carscontrast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 参考价/询价信息 of one spec ("askpriceinfo" of the compare response). It travels inside
 * SpecEntity, so it is both Parcelable and Serializable.
 */
public class AskPriceInfoEntity implements Serializable, Parcelable {

    private int canaskprice;
    private int type;
    private String askpricetitle;
    private String askpricesubtitle;
    private String askpriceurl;
    private String copa;

    public AskPriceInfoEntity() {
    }

    /**
     * Rebuilds an instance from a parcel. The reads must follow writeToParcel's order exactly, two
     * ints and then four strings, or every later field is read from the wrong slot.
     */
    protected AskPriceInfoEntity(Parcel in) {
        canaskprice = in.readInt();
        type = in.readInt();
        askpricetitle = in.readString();
        askpricesubtitle = in.readString();
        askpriceurl = in.readString();
        copa = in.readString();
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAskpricetitle() {
        return askpricetitle;
    }

    public void setAskpricetitle(String askpricetitle) {
        this.askpricetitle = askpricetitle;
    }

    public void setAskpricesubtitle(String askpricesubtitle) {
        this.askpricesubtitle = askpricesubtitle;
    }

    public String getAskpriceurl() {
        return askpriceurl;
    }

    public void setAskpriceurl(String askpriceurl) {
        this.askpriceurl = askpriceurl;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, and a Parcel holds no field names. Adding or moving a
        // field here needs the same change in the Parcel constructor.
        dest.writeInt(canaskprice);
        dest.writeInt(type);
        dest.writeString(askpricetitle);
        dest.writeString(askpricesubtitle);
        dest.writeString(askpriceurl);
        dest.writeString(copa);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. SpecEntity's
     * readParcelable relies on it to restore its priceInfoEntity.
     */
    public static final Creator<AskPriceInfoEntity> CREATOR = new Creator<AskPriceInfoEntity>() {
        @Override
        public AskPriceInfoEntity createFromParcel(Parcel in) {
            return new AskPriceInfoEntity(in);
        }

        @Override
        public AskPriceInfoEntity[] newArray(int size) {
            return new AskPriceInfoEntity[size];
        }
    };
}
