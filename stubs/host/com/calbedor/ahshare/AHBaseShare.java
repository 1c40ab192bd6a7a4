// Stand-in for the host app's share library: a sharer handed to an item interceptor; the share is recorded by its drawer and never leaves the machine.
package com.calbedor.ahshare;

public class AHBaseShare {
    private final AHBaseShareDrawer mDrawer;

    AHBaseShare(AHBaseShareDrawer drawer) {
        mDrawer = drawer;
    }

    public void shareToWechatFriends(ShareInfoBean shareInfo) {
        mDrawer.share(AHBaseShareDrawer.SharePlatform.Wechatfriends, shareInfo);
    }
}
