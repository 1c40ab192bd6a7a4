// Stand-in for the host app's advert SDK: an ad's extra info (the ad platform's name).
package com.calbedor.advertsdk.common.bean;

public class AdvertAddInfoBean {
    public String dspname;
}
