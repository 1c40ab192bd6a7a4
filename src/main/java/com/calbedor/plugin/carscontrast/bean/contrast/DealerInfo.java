/*
 * Adds dealer price and button fields plus a SpecEntity to the base card fields. writeToParcel and
 * the Parcel constructor must keep one field order: base fields, then the strings and ints in
 * declaration order, then the nested SpecEntity. clone makes a field-by-field copy through
 * Object.clone, so the two int fields are copied by value while the strings and the SpecEntity are
 * shared with the original.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

public class DealerInfo extends BaseContrastEntity implements Cloneable {
    private String allprice;
    private String price;
    private String minprice;
    private int type;
    private String btntitle;
    private int canaskprice;
    private String btnurl;
    private String dealersubinfo;
    private String copa;
    private SpecEntity specEntity;

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getBtnurl() {
        return btnurl;
    }

    public void setBtnurl(String btnurl) {
        this.btnurl = btnurl;
    }

    public String getDealersubinfo() {
        return dealersubinfo;
    }

    public void setDealersubinfo(String dealersubinfo) {
        this.dealersubinfo = dealersubinfo;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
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
        // The base fields must come first because the Parcel constructor calls super(in) before
        // reading its own fields; moving this call would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.allprice);
        dest.writeString(this.price);
        dest.writeString(this.minprice);
        dest.writeInt(this.type);
        dest.writeString(this.btntitle);
        dest.writeInt(this.canaskprice);
        dest.writeString(this.btnurl);
        dest.writeString(this.dealersubinfo);
        dest.writeString(this.copa);
        // writeParcelable stores the class name before the data, which readParcelable in the
        // constructor uses to find the matching CREATOR; a null specEntity is written as a null
        // entry and reads back as null.
        dest.writeParcelable(this.specEntity, flags);
    }

    public DealerInfo() {
    }

    protected DealerInfo(Parcel in) {
        super(in);
        this.allprice = in.readString();
        this.price = in.readString();
        this.minprice = in.readString();
        this.type = in.readInt();
        this.btntitle = in.readString();
        this.canaskprice = in.readInt();
        this.btnurl = in.readString();
        this.dealersubinfo = in.readString();
        this.copa = in.readString();
        // This class loader resolves the class name that writeParcelable stored.
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<DealerInfo> CREATOR = new Parcelable.Creator<DealerInfo>() {
        @Override
        public DealerInfo createFromParcel(Parcel source) {
            return new DealerInfo(source);
        }

        @Override
        public DealerInfo[] newArray(int size) {
            return new DealerInfo[size];
        }
    };

    @Override
    protected Object clone() {
        Object o = null;
        try {
            // DealerInfo implements Cloneable, so Object.clone does not throw here and the catch
            // branch is not reached for this class.
            o = (DealerInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
