/*
 * Holds one review article's id, title, image, reply count and publish time, all as text. It moves
 * through Parcels in a fixed five-string order shared by the Parcel constructor and writeToParcel.
 * equals and hashCode look only at newsid and treat two null ids as equal.
 */
package com.calbedor.plugin.carscontrast.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One review article (专业评测). Two entities are the same article when their newsid matches, so a
 * set drops an article that both sides list.
 */
public class ArticleEntity implements Parcelable {

    private String newsid;
    private String title;
    private String image;
    private String replycount;
    private String publishtime;

    public ArticleEntity() {
    }

    /**
     * Reads the five strings in writeToParcel's order; any of them may come back null.
     */
    protected ArticleEntity(Parcel in) {
        this.newsid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.replycount = in.readString();
        this.publishtime = in.readString();
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleEntity that = (ArticleEntity) o;
        // The comparison is null-safe: two articles that both lack a newsid are equal, so a set
        // keeps only one of them.
        return newsid != null ? newsid.equals(that.newsid) : that.newsid == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the rule in equals that null ids are equal. An article
        // with newsid "123" and a copy with another title share one hash.
        return newsid != null ? newsid.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor, since strings are read back by position
        // alone.
        dest.writeString(this.newsid);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.replycount);
        dest.writeString(this.publishtime);
    }

    /**
     * Android finds this field by name to rebuild articles, including elements of typed lists in a
     * parcel.
     */
    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            return new ArticleEntity[size];
        }
    };
}
