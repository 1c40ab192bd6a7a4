package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the "配置差异" card: its title (itemtype), its key (itemkey) and its items. items is
 * an ArrayList, because readers copy it with ArrayList.clone.
 */
public class ParamsItem implements Parcelable {

    private String itemtype;
    private String itemkey;
    private List<ItemsBean> items;

    public ParamsItem() {
    }

    protected ParamsItem(Parcel in) {
        this.itemtype = in.readString();
        this.itemkey = in.readString();
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemkey() {
        return itemkey;
    }

    public void setItemkey(String itemkey) {
        this.itemkey = itemkey;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A deep copy: every item is a new ItemsBean, so values written into the copy (the empty
     * placeholder column writes "-") leave this group untouched. items must be non-null.
     */
    @Override
    protected Object clone() {
        ParamsItem o = new ParamsItem();
        o.itemtype = this.itemtype;
        o.itemkey = this.itemkey;
        o.items = new ArrayList<>(this.items.size());
        for (ItemsBean item : this.items) {
            ItemsBean copy = new ItemsBean();
            copy.name = item.name;
            copy.value = item.value;
            copy.isInt = item.isInt;
            o.items.add(copy);
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemtype);
        dest.writeString(this.itemkey);
        dest.writeTypedList(this.items);
    }

    public static final Creator<ParamsItem> CREATOR = new Creator<ParamsItem>() {
        @Override
        public ParamsItem createFromParcel(Parcel source) {
            return new ParamsItem(source);
        }

        @Override
        public ParamsItem[] newArray(int size) {
            return new ParamsItem[size];
        }
    };

    /**
     * One label or value of a group. isInt is the server's "isint" text, which decides how the
     * left and right values are compared.
     */
    public static class ItemsBean implements Parcelable {

        private String name;
        private String value;
        private String isInt;

        public ItemsBean() {
        }

        protected ItemsBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
            this.isInt = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsInt() {
            return isInt;
        }

        public void setIsInt(String isInt) {
            this.isInt = isInt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
            dest.writeString(this.isInt);
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
