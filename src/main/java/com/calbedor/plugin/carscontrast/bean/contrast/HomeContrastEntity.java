/*
 * Bundles what is shown for one compared spec: its specid, a SpecEntity and one object per card.
 * writeToParcel writes specid and then each child through writeParcelable, and the Parcel
 * constructor reads them back in the same order, so both must change together. clone starts from a
 * field copy and then swaps in clones of the children it names, which must all be set beforehand.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrast.bean.SpecEntity;

public class HomeContrastEntity implements Parcelable, Cloneable {
    private int specid;
    private SpecEntity specEntity;
    private DealerInfo dealerInfo;
    private KoubeiInfo koubeiInfo;
    private HedgeInfo hedgeInfo;
    private TabGroupInfo moretabinfo;
    private ParamGroupInfo paramGroupInfo;
    private SingleInfo singleInfo;
    private SingleInfo lastSingleInfo;
    private QRCodeInfo qRCodeInfo;
    private ArticleListInfo articleListInfo;
    private RecommSeriesInfo recommSeriesInfo;
    private FollowCityInfo followCityInfo;

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    public DealerInfo getDealerInfo() {
        return dealerInfo;
    }

    public void setDealerInfo(DealerInfo dealerInfo) {
        this.dealerInfo = dealerInfo;
    }

    public KoubeiInfo getKoubeiInfo() {
        return koubeiInfo;
    }

    public void setKoubeiInfo(KoubeiInfo koubeiInfo) {
        this.koubeiInfo = koubeiInfo;
    }

    public HedgeInfo getHedgeInfo() {
        return hedgeInfo;
    }

    public void setHedgeInfo(HedgeInfo hedgeInfo) {
        this.hedgeInfo = hedgeInfo;
    }

    public TabGroupInfo getMoretabinfo() {
        return moretabinfo;
    }

    public void setMoretabinfo(TabGroupInfo moretabinfo) {
        this.moretabinfo = moretabinfo;
    }

    public ParamGroupInfo getParamGroupInfo() {
        return paramGroupInfo;
    }

    public void setParamGroupInfo(ParamGroupInfo paramGroupInfo) {
        this.paramGroupInfo = paramGroupInfo;
    }

    public SingleInfo getSingleInfo() {
        return singleInfo;
    }

    public void setSingleInfo(SingleInfo singleInfo) {
        this.singleInfo = singleInfo;
    }

    public SingleInfo getLastSingleInfo() {
        return lastSingleInfo;
    }

    public void setLastSingleInfo(SingleInfo lastSingleInfo) {
        this.lastSingleInfo = lastSingleInfo;
    }

    public QRCodeInfo getqRCodeInfo() {
        return qRCodeInfo;
    }

    public void setqRCodeInfo(QRCodeInfo qRCodeInfo) {
        this.qRCodeInfo = qRCodeInfo;
    }

    public ArticleListInfo getArticleListInfo() {
        return articleListInfo;
    }

    public void setArticleListInfo(ArticleListInfo articleListInfo) {
        this.articleListInfo = articleListInfo;
    }

    public RecommSeriesInfo getRecommSeriesInfo() {
        return recommSeriesInfo;
    }

    public void setRecommSeriesInfo(RecommSeriesInfo recommSeriesInfo) {
        this.recommSeriesInfo = recommSeriesInfo;
    }

    public FollowCityInfo getFollowCityInfo() {
        return followCityInfo;
    }

    public void setFollowCityInfo(FollowCityInfo followCityInfo) {
        this.followCityInfo = followCityInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // specid is a plain int, while each child below goes through writeParcelable, which writes
        // the child's class name and its own fields, or a null marker when the child is absent.
        dest.writeInt(this.specid);
        dest.writeParcelable(this.specEntity, flags);
        dest.writeParcelable(this.dealerInfo, flags);
        dest.writeParcelable(this.koubeiInfo, flags);
        dest.writeParcelable(this.hedgeInfo, flags);
        dest.writeParcelable(this.moretabinfo, flags);
        dest.writeParcelable(this.paramGroupInfo, flags);
        dest.writeParcelable(this.singleInfo, flags);
        dest.writeParcelable(this.lastSingleInfo, flags);
        dest.writeParcelable(this.qRCodeInfo, flags);
        dest.writeParcelable(this.articleListInfo, flags);
        dest.writeParcelable(this.recommSeriesInfo, flags);
        dest.writeParcelable(this.followCityInfo, flags);
    }

    public HomeContrastEntity() {
    }

    protected HomeContrastEntity(Parcel in) {
        this.specid = in.readInt();
        // Each read must match the write at the same position; since two SingleInfo values are
        // read in a row, swapping singleInfo and lastSingleInfo in only one method would silently
        // exchange them.
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
        this.dealerInfo = in.readParcelable(DealerInfo.class.getClassLoader());
        this.koubeiInfo = in.readParcelable(KoubeiInfo.class.getClassLoader());
        this.hedgeInfo = in.readParcelable(HedgeInfo.class.getClassLoader());
        this.moretabinfo = in.readParcelable(TabGroupInfo.class.getClassLoader());
        this.paramGroupInfo = in.readParcelable(ParamGroupInfo.class.getClassLoader());
        this.singleInfo = in.readParcelable(SingleInfo.class.getClassLoader());
        this.lastSingleInfo = in.readParcelable(SingleInfo.class.getClassLoader());
        this.qRCodeInfo = in.readParcelable(QRCodeInfo.class.getClassLoader());
        this.articleListInfo = in.readParcelable(ArticleListInfo.class.getClassLoader());
        this.recommSeriesInfo = in.readParcelable(RecommSeriesInfo.class.getClassLoader());
        this.followCityInfo = in.readParcelable(FollowCityInfo.class.getClassLoader());
    }

    /**
     * The framework calls createFromParcel through this CREATOR when a HomeContrastEntity is read
     * back with readParcelable or from an Intent extra.
     */
    public static final Parcelable.Creator<HomeContrastEntity> CREATOR = new Parcelable.Creator<HomeContrastEntity>() {
        @Override
        public HomeContrastEntity createFromParcel(Parcel source) {
            return new HomeContrastEntity(source);
        }

        @Override
        public HomeContrastEntity[] newArray(int size) {
            return new HomeContrastEntity[size];
        }
    };

    @Override
    public Object clone() {
        HomeContrastEntity o = null;
        try {
            // super.clone gives a field copy that still shares the children with this object, so
            // the lines below replace them with clones; each child called here must be non-null,
            // or a NullPointerException escapes the method.
            o = (HomeContrastEntity) super.clone();
            o.specEntity = (SpecEntity) this.specEntity.clone();
            // DealerInfo, KoubeiInfo and HedgeInfo clone by field copy, so a cloned DealerInfo or
            // KoubeiInfo still refers to the same SpecEntity as the original.
            o.dealerInfo = (DealerInfo) this.dealerInfo.clone();
            o.koubeiInfo = (KoubeiInfo) this.koubeiInfo.clone();
            o.hedgeInfo = (HedgeInfo) this.hedgeInfo.clone();
            o.moretabinfo = (TabGroupInfo) this.moretabinfo.clone();
            // ParamGroupInfo.clone rebuilds the group from a parcel copy and clones each
            // ParamsItem, so the copy's parameter items can be edited on their own.
            o.paramGroupInfo = (ParamGroupInfo) this.paramGroupInfo.clone();
            o.singleInfo = (SingleInfo) this.singleInfo.clone();
            o.lastSingleInfo = (SingleInfo) this.lastSingleInfo.clone();
            // ArticleListInfo and FollowCityInfo copy only their list container, so the copied
            // lists hold the same article and province objects as the original.
            o.articleListInfo = (ArticleListInfo) this.articleListInfo.clone();
            o.recommSeriesInfo = (RecommSeriesInfo) this.recommSeriesInfo.clone();
            o.followCityInfo = (FollowCityInfo) this.followCityInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
