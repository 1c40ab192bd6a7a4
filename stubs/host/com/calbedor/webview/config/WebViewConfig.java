// Stand-in for the host app's web-view library: the settings of the web-page cache (not kept: no web page is cached).
package com.calbedor.webview.config;

import java.util.List;

public class WebViewConfig {
    public WebViewConfig setmCacheEnable(boolean cacheEnable) {
        return this;
    }

    public WebViewConfig setmCacheFilter(List<String> cacheFilter) {
        return this;
    }

    public WebViewConfig setmCachePath(String cachePath) {
        return this;
    }

    public WebViewConfig setShouldOverLoadingURL(boolean shouldOverLoadingURL) {
        return this;
    }

    public WebViewConfig setUseCustomView(boolean useCustomView) {
        return this;
    }
}
