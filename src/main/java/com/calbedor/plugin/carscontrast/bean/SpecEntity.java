/*
 * Stores one spec's identity (an int id plus series and brand), its price texts, its display
 * fields and its flags, and moves it through Parcels, Java serialization or clone. The Parcel
 * constructor and writeToParcel share one fixed field order. Booleans go as single bytes,
 * condition as a string list and the ask-price info as a nested Parcelable, so adding a field
 * means editing both in step. Identity rests on id alone, so a clone or a parcel round trip still
 * matches its original in hash-based collections.
 */
package com.calbedor.plugin.carscontrast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One car spec (车型): the entry kept in the compare list, passed between screens in intents and
 * shown in the compare pages. Two entities are the same spec when their ids match; the other
 * fields are ignored by equals/hashCode, so a probe with only its id set finds the stored entry.
 */
public class SpecEntity extends BaseEntity implements Serializable, Parcelable, Cloneable {

    /**
     * equals and hashCode use only this value. It must be set before the entity goes into a set or
     * serves as a map key, and must not change while it is there.
     */
    private int id;
    private String name;
    private int seriesId;
    private String seriesName;
    /**
     * The price fields are plain strings; this class neither parses nor formats them.
     */
    private String price;
    private String lowestPrice;
    private String minprice;
    private String imgurl;
    private String pnglogo;
    private int brandid;
    private String brandName;
    private String driveMode;
    private String gearBox;
    private String structure;
    private int totalPic;
    private String description;
    private int state;
    private String level;
    private boolean lastItem;
    private String displacement;
    private String keyword;
    private int attention;
    private String electriccarname;
    private String electriccarval;
    private int sourceType; // 0 added by the user, 1 recommended, 2 from the browsing history
    private boolean paramIsShow;
    private int presell;
    /**
     * May be null. writeStringList records a null list and createStringArrayList returns null for
     * it, so null survives a parcel round trip.
     */
    private List<String> condition;
    /**
     * May be null. writeParcelable records the null and readParcelable returns null for it.
     */
    private AskPriceInfoEntity priceInfoEntity;

    public SpecEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected SpecEntity(Parcel in) {
        // Each read matches the write at the same position in writeToParcel; one mismatch shifts
        // every later value.
        id = in.readInt();
        name = in.readString();
        seriesId = in.readInt();
        seriesName = in.readString();
        price = in.readString();
        lowestPrice = in.readString();
        minprice = in.readString();
        imgurl = in.readString();
        pnglogo = in.readString();
        brandid = in.readInt();
        brandName = in.readString();
        driveMode = in.readString();
        gearBox = in.readString();
        structure = in.readString();
        totalPic = in.readInt();
        description = in.readString();
        state = in.readInt();
        level = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads as true, matching the
        // writes of 1 or 0.
        lastItem = in.readByte() != 0;
        displacement = in.readString();
        keyword = in.readString();
        attention = in.readInt();
        electriccarname = in.readString();
        electriccarval = in.readString();
        sourceType = in.readInt();
        paramIsShow = in.readByte() != 0;
        presell = in.readInt();
        // Always yields a fresh ArrayList, or null, whatever list type was written.
        condition = in.createStringArrayList();
        // Passing AskPriceInfoEntity's class loader lets the parcel resolve that class by name
        // when it reads the nested object.
        priceInfoEntity = in.readParcelable(AskPriceInfoEntity.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id changes both equality and the hash. An entity already held in a HashSet, or
     * used as a HashMap key, would then no longer be found.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPnglogo() {
        return pnglogo;
    }

    public void setPnglogo(String pnglogo) {
        this.pnglogo = pnglogo;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTotalPic(int totalPic) {
        this.totalPic = totalPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setElectriccarname(String electriccarname) {
        this.electriccarname = electriccarname;
    }

    public void setElectriccarval(String electriccarval) {
        this.electriccarval = electriccarval;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isParamIsShow() {
        return paramIsShow;
    }

    public void setParamIsShow(boolean paramIsShow) {
        this.paramIsShow = paramIsShow;
    }

    public int getPresell() {
        return presell;
    }

    public void setPresell(int presell) {
        this.presell = presell;
    }

    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    public AskPriceInfoEntity getPriceInfoEntity() {
        return priceInfoEntity;
    }

    public void setPriceInfoEntity(AskPriceInfoEntity priceInfoEntity) {
        this.priceInfoEntity = priceInfoEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the parcel's wire order. The fields inherited from QuickIndexBaseEntity (baseId,
        // baseName, baseIcon, checked) are not part of it, so they read back as null or false
        // after a parcel round trip, while Java serialization keeps them.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(seriesId);
        dest.writeString(seriesName);
        dest.writeString(price);
        dest.writeString(lowestPrice);
        dest.writeString(minprice);
        dest.writeString(imgurl);
        dest.writeString(pnglogo);
        dest.writeInt(brandid);
        dest.writeString(brandName);
        dest.writeString(driveMode);
        dest.writeString(gearBox);
        dest.writeString(structure);
        dest.writeInt(totalPic);
        dest.writeString(description);
        dest.writeInt(state);
        dest.writeString(level);
        dest.writeByte(lastItem ? (byte) 1 : (byte) 0);
        dest.writeString(displacement);
        dest.writeString(keyword);
        dest.writeInt(attention);
        dest.writeString(electriccarname);
        dest.writeString(electriccarval);
        dest.writeInt(sourceType);
        dest.writeByte(paramIsShow ? (byte) 1 : (byte) 0);
        dest.writeInt(presell);
        dest.writeStringList(condition);
        // flags are passed on so the nested object is written under the same flags as this one.
        dest.writeParcelable(priceInfoEntity, flags);
    }

    public static final Creator<SpecEntity> CREATOR = new Creator<SpecEntity>() {
        @Override
        public SpecEntity createFromParcel(Parcel in) {
            return new SpecEntity(in);
        }

        @Override
        public SpecEntity[] newArray(int size) {
            return new SpecEntity[size];
        }
    };

    /**
     * A shallow copy: the condition list and the ask-price info are shared with this entity.
     */
    @Override
    public Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here; the catch only
        // turns the checked exception into an unchecked error.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses a getClass comparison rather than instanceof, so an instance of a subclass
        // never equals a plain SpecEntity, even with the same id, and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((SpecEntity) o).id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, consistent with equals. For example, two entries with id 1234
        // land in the same bucket and compare equal, whatever their names.
        return id;
    }
}
