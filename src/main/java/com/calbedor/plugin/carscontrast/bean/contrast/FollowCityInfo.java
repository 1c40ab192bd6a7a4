/*
 * Holds a list of ProvinceBean items on top of the shared card fields of BaseContrastEntity, and
 * parcels it as the base fields followed by the list, read back in that same order.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FollowCityInfo extends BaseContrastEntity implements Cloneable {

    private List<ProvinceBean> list;

    public FollowCityInfo() {
    }

    public List<ProvinceBean> getList() {
        return list;
    }

    public void setList(List<ProvinceBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
    }

    protected FollowCityInfo(Parcel in) {
        super(in);
        // A list written as null comes back null, and an empty list comes back as an empty
        // ArrayList.
        this.list = in.createTypedArrayList(ProvinceBean.CREATOR);
    }

    public static final Creator<FollowCityInfo> CREATOR = new Creator<FollowCityInfo>() {
        @Override
        public FollowCityInfo createFromParcel(Parcel source) {
            return new FollowCityInfo(source);
        }

        @Override
        public FollowCityInfo[] newArray(int size) {
            return new FollowCityInfo[size];
        }
    };

    @Override
    protected Object clone() {
        Object o = null;
        try {
            // After the field copy, the clone gets its own ArrayList holding the same ProvinceBean
            // objects; list must be a non-null ArrayList, or the cast or clone call throws
            // uncaught.
            o = (FollowCityInfo) super.clone();
            ((FollowCityInfo) o).list = (List<ProvinceBean>) ((ArrayList) this.list).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
