// Stand-in for the host app's web-page cache: takes the settings; the plug-in shows no web pages here, so nothing is cached.
package com.calbedor.webview.cache;

import com.calbedor.webview.config.WebViewConfig;

public class WebViewCacheManager {
    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    public static WebViewCacheManager getInstence() {
        return INSTANCE;
    }

    public void init(WebViewConfig config) {
    }
}
