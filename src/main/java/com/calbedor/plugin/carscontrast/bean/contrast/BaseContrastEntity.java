/*
 * Carries the fields shared by every contrast card (card type, title, id and two flags) and sets
 * the parcel layout that each subclass writes first and reads first through its super calls.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.ui.adapter.factory.CardType;

public class BaseContrastEntity implements Parcelable {
    public BaseContrastEntity() {    }

    protected BaseContrastEntity(Parcel in) {
        int tmpCardType = in.readInt();
        // -1 marks a null cardType and any other value is an ordinal, so 2 reads back as
        // CardType.values()[2]; the mapping follows the constant order in CardType.
        this.cardType = tmpCardType == -1 ? null : CardType.values()[tmpCardType];
        this.title = in.readString();
        this.id = in.readString();
        this.isShowAll = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
    }

    public static final Creator<BaseContrastEntity> CREATOR = new Creator<BaseContrastEntity>() {
        @Override
        public BaseContrastEntity createFromParcel(Parcel source) {
            return new BaseContrastEntity(source);
        }

        @Override
        public BaseContrastEntity[] newArray(int size) {
            return new BaseContrastEntity[size];
        }
    };

    public CardType cardType;
    public String title;
    public String id;
    /**
     * A new entity starts with both flags true, and the Parcel constructor overwrites them with
     * one byte each, treating any nonzero byte as true.
     */
    public boolean isShowAll = true;
    public boolean isEnabled = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cardType == null ? -1 : this.cardType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeByte(this.isShowAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
    }
}
