/*
 * A series record that can be passed as a Serializable or as an Android Parcelable, with its
 * identity defined by seriesId alone. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Any new field must therefore be added at the same position in both.
 * CREATOR lets the platform rebuild single instances and arrays from a parcel.
 */
package com.calbedor.plugin.carscontrast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SeriesEntity extends BaseEntity implements Serializable, Parcelable{
	private int seriesId;
	private String Name; 
	private String ImgUrl; 
	private String Level; 
	private String pricebetween;
    /**
     * message and koubeiScore start as empty strings rather than null, and count starts at 0.
     */
    private String message = "";
    private String koubeiScore = "";
    private int count = 0;

	public SeriesEntity(){}
	/**
	 * The read order must match writeToParcel: the int id, then six strings, then the int count.
	 */
	protected SeriesEntity(Parcel in) {
		seriesId = in.readInt();
		Name = in.readString();
		ImgUrl = in.readString();
		Level = in.readString();
		pricebetween = in.readString();
		message = in.readString();
		koubeiScore = in.readString();
		count = in.readInt();
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKoubeiScore() {
        return koubeiScore;
    }

    public void setKoubeiScore(String koubeiScore) {
        this.koubeiScore = koubeiScore;
    }

	public int getSeriesId() {
		return seriesId;
	}


	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		this.Name = name;
	}


	public String getImgUrl() {
		return ImgUrl;
	}


	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}


	public String getLevel() {
		return Level;
	}


	public void setLevel(String level) {
		Level = level;
	}


	public String getPricebetween() {
		return pricebetween;
	}


	public void setPricebetween(String pricebetween) {
		this.pricebetween = pricebetween;
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(seriesId);
		dest.writeString(Name);
		dest.writeString(ImgUrl);
		dest.writeString(Level);
		dest.writeString(pricebetween);
		dest.writeString(message);
		dest.writeString(koubeiScore);
		dest.writeInt(count);
	}

	public static final Creator<SeriesEntity> CREATOR = new Creator<SeriesEntity>() {
		@Override
		public SeriesEntity createFromParcel(Parcel in) {
			return new SeriesEntity(in);
		}

		@Override
		public SeriesEntity[] newArray(int size) {
			return new SeriesEntity[size];
		}
	};

	/**
	 * Equality ignores every field except seriesId, so two series with the same id but different
	 * names are equal. hashCode returns the id so that hash sets and maps agree with equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SeriesEntity that = (SeriesEntity) o;

		return seriesId == that.seriesId;

	}

	@Override
	public int hashCode() {
		return seriesId;
	}
}
