// Stand-in for the host app's advert SDK: one ad of an answer (its area, content and extra info).
package com.calbedor.advertsdk.common.bean;

public class AdvertItemBean {
    public String areaid;
    public AdvertCommonPartBean addata;
    public AdvertAddInfoBean addinfo;
}
