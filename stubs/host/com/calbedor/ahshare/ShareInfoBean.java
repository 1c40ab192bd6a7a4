// Stand-in for the host app's share library: what is to be shared (type 3 = web page, 2 = picture, 6 = mini program).
package com.calbedor.ahshare;

public class ShareInfoBean {
    public String title;
    public String desc;
    public String contentUrl;
    public String thumbImg;
    public String intentUrl;
    public int type = 3;

    public ShareInfoBean(String title, String desc, String contentUrl, String thumbImg) {
        this.title = title;
        this.desc = desc;
        this.contentUrl = contentUrl;
        this.thumbImg = thumbImg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }
}
