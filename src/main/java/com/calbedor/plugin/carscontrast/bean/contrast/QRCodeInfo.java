/*
 * Extends the shared card base with a title, a subtitle and an image address. The Parcel
 * constructor lets BaseContrastEntity read its own fields before reading the three strings here,
 * and writeToParcel writes in the same order, so base and subclass layouts must stay aligned.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The QR-code card ("dimensioninfo"): its own title and subtitle and the code image. It follows
 * the base fields in the parcel, like the other cards.
 */
public class QRCodeInfo extends BaseContrastEntity {

    private String qrtitle;
    private String subtitle;
    private String imageUrl;

    public QRCodeInfo() {
    }

    protected QRCodeInfo(Parcel in) {
        // This call must come first. The base fields sit at the front of the parcel, so reading
        // them later would give these three strings the base's values.
        super(in);
        this.qrtitle = in.readString();
        this.subtitle = in.readString();
        this.imageUrl = in.readString();
    }

    public String getQrtitle() {
        return qrtitle;
    }

    public void setQrtitle(String qrtitle) {
        this.qrtitle = qrtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, matching the super(in) call in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.qrtitle);
        dest.writeString(this.subtitle);
        dest.writeString(this.imageUrl);
    }

    /**
     * Declaring CREATOR here makes unparceling yield a QRCodeInfo rather than whatever the base
     * class's creator builds.
     */
    public static final Parcelable.Creator<QRCodeInfo> CREATOR = new Parcelable.Creator<QRCodeInfo>() {
        @Override
        public QRCodeInfo createFromParcel(Parcel source) {
            return new QRCodeInfo(source);
        }

        @Override
        public QRCodeInfo[] newArray(int size) {
            return new QRCodeInfo[size];
        }
    };
}
