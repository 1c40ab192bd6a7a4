// Stand-in for the host app's advert SDK: the content of an ad (its title text).
package com.calbedor.advertsdk.common.bean;

public class AdvertCommonPartBean {
    public String src;
}
