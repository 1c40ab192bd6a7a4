/*
 * Holds a list of series entities on top of the fields BaseContrastEntity carries, and passes them
 * through a Parcel. writeToParcel writes the parent's fields and then the list, and the Parcel
 * constructor reads them back in that same order. clone returns a copy whose list is a separate
 * ArrayList holding the same elements.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.bean.SeriesEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommSeriesInfo extends BaseContrastEntity implements Cloneable{

    private List<SeriesEntity> list;

    public List<SeriesEntity> getList() {
        return list;
    }

    public void setList(List<SeriesEntity> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the read order in the Parcel constructor; a
        // null list is written as a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.list);
    }

    public RecommSeriesInfo() {
    }

    protected RecommSeriesInfo(Parcel in) {
        super(in);
        this.list = in.createTypedArrayList(SeriesEntity.CREATOR);
    }

    public static final Parcelable.Creator<RecommSeriesInfo> CREATOR = new Parcelable.Creator<RecommSeriesInfo>() {
        @Override
        public RecommSeriesInfo createFromParcel(Parcel source) {
            return new RecommSeriesInfo(source);
        }

        @Override
        public RecommSeriesInfo[] newArray(int size) {
            return new RecommSeriesInfo[size];
        }
    };

    @Override
    protected Object clone(){
        RecommSeriesInfo o = null;
        try {
            o = (RecommSeriesInfo) super.clone();
            // Requires list to be a non-null ArrayList, which is what createTypedArrayList gives
            // for a non-null list when unparcelling; the copy is shallow, so both objects share
            // the same SeriesEntity instances.
            o.list = (List<SeriesEntity>) ((ArrayList<SeriesEntity>)list).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
