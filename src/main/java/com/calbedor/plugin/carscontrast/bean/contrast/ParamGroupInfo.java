package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParamGroupInfo extends BaseContrastEntity implements Cloneable {

    private List<ParamsItem> items;

    public ParamGroupInfo() {
    }

    public List<ParamsItem> getItems() {
        return items;
    }

    public void setItems(List<ParamsItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        // A null items list is written as a -1 count and read back as null.
        dest.writeTypedList(this.items);
    }

    protected ParamGroupInfo(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(ParamsItem.CREATOR);
    }

    public static final Creator<ParamGroupInfo> CREATOR = new Creator<ParamGroupInfo>() {
        @Override
        public ParamGroupInfo createFromParcel(Parcel source) {
            return new ParamGroupInfo(source);
        }

        @Override
        public ParamGroupInfo[] newArray(int size) {
            return new ParamGroupInfo[size];
        }
    };

    /**
     * Builds a fresh instance from a parcel copy of this object instead of calling super.clone,
     * and clones every ParamsItem so the copy's items can change without touching this object's
     * items. items must be non-null, and an empty list yields an empty copy.
     */
    @Override
    protected Object clone() {
        Parcel p = Parcel.obtain();
        ParamGroupInfo o;
        try {
            writeToParcel(p, 0);
            p.setDataPosition(0);
            o = new ParamGroupInfo(p);
        } finally {
            p.recycle();
        }
        List<ParamsItem> itemsTemp = new ArrayList<>(this.items.size());
        for (ParamsItem item : this.items) {
            itemsTemp.add((ParamsItem) item.clone());
        }
        o.items = new ArrayList<>();
        o.items.addAll(itemsTemp);
        return o;
    }
}
