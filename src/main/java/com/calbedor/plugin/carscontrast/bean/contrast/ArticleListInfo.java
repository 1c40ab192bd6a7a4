/*
 * Holds a list of ArticleEntity items on top of the shared card fields of BaseContrastEntity, and
 * parcels it as the base fields followed by the list, which the Parcel constructor reads back in
 * that same order.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ArticleListInfo extends BaseContrastEntity  implements Cloneable{

    private List<ArticleEntity> list;

    public ArticleListInfo() {
    }

    public List<ArticleEntity> getList() {
        return list;
    }

    public void setList(List<ArticleEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeTypedList(this.list);
    }

    protected ArticleListInfo(Parcel in) {
        super(in);
        // A list written as null comes back null here, and an empty list comes back as an empty
        // ArrayList.
        this.list = in.createTypedArrayList(ArticleEntity.CREATOR);
    }

    public static final Creator<ArticleListInfo> CREATOR = new Creator<ArticleListInfo>() {
        @Override
        public ArticleListInfo createFromParcel(Parcel source) {
            return new ArticleListInfo(source);
        }

        @Override
        public ArticleListInfo[] newArray(int size) {
            return new ArticleListInfo[size];
        }
    };

    @Override
    protected Object clone() {
        Object o = null;
        try {
            // Besides the field copy, the clone gets its own ArrayList holding the same
            // ArticleEntity objects; list must be a non-null ArrayList, or the cast or clone call
            // throws uncaught.
            o = (ArticleListInfo) super.clone();
            ((ArticleListInfo) o).list = (List<ArticleEntity>) ((ArrayList)this.list).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
