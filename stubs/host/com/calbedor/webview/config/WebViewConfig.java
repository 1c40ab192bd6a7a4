// Stand-in for the host app's web-view library: the settings of the web-page cache.
package com.calbedor.webview.config;

import java.util.List;

public class WebViewConfig {
    public boolean mCacheEnable;
    public List<String> mCacheFilter;
    public String mCachePath;
    public boolean shouldOverLoadingURL;
    public boolean useCustomView;

    public WebViewConfig setmCacheEnable(boolean cacheEnable) {
        mCacheEnable = cacheEnable;
        return this;
    }

    public WebViewConfig setmCacheFilter(List<String> cacheFilter) {
        mCacheFilter = cacheFilter;
        return this;
    }

    public WebViewConfig setmCachePath(String cachePath) {
        mCachePath = cachePath;
        return this;
    }

    public WebViewConfig setShouldOverLoadingURL(boolean shouldOverLoadingURL) {
        this.shouldOverLoadingURL = shouldOverLoadingURL;
        return this;
    }

    public WebViewConfig setUseCustomView(boolean useCustomView) {
        this.useCustomView = useCustomView;
        return this;
    }
}
