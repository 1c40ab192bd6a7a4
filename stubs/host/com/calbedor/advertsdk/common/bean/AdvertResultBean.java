// Stand-in for the host app's advert SDK: the ads answered for a request.
package com.calbedor.advertsdk.common.bean;

import java.util.List;

public class AdvertResultBean {
    public List<AdvertItemBean> list;
}
