// Stand-in for the host app's share library: the platform list's hook that lets a page take over the share for a platform.
package com.calbedor.ahshare;

public class AHShareItemAdapter {

    public interface ItemClickInterceptor {
        boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int position);

        void doInterceptShare(AHBaseShare share, ShareInfoBean shareInfo, AHBaseShareDrawer.SharePlatform platform);
    }
}
