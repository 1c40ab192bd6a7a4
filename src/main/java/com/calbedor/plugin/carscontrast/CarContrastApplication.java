/*
 * Sets up the shared libraries this plugin relies on when the application is created: React Native
 * bundle updating and preloading, A/B testing, the network layer, the WebView (H5) cache and the
 * advert SDK. onCreate runs these steps in a fixed order after the base class has initialised. The
 * network config is registered before its options are changed, and HTTP DNS, reverse proxy and
 * anti-hijack are switched off as the last step. attachBaseContext installs MultiDex before
 * onCreate runs.
 */
package com.calbedor.plugin.carscontrast;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.calbedor.abtest.ABTestConfig;
import com.calbedor.abtest.AHABTesting;
import com.calbedor.advertlib.common.sdk.util.AdvertSDKUtil;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.business.reactnative.base.instance.RNPreloadConfig;
import com.calbedor.mainlib.business.reactnative.base.manager.AHRNPropertyManager;
import com.calbedor.mainlib.business.reactnative.base.singleinstance.AHRNPreloadConfig;
import com.calbedor.mainlib.business.reactnative.utils.RNBundleUpdateManagerHelper;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.mainlib.utils.abtest.AHABLogReporterFactory;
import com.calbedor.mainlib.utils.abtest.AHABNetworkClient;
import com.calbedor.mainlib.utils.abtest.AHParamsGetter;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.webview.cache.WebViewCacheManager;
import com.calbedor.webview.config.WebViewConfig;

import java.io.File;

public class CarContrastApplication extends AHBaseApplication {
	public void onCreate() {
		super.onCreate();
		RNBundleUpdateManagerHelper.init(getContext());
		//RNBundle预加载管理器
		RNPreloadConfig.getInstance().initRNManagerConfig();
		AHRNPreloadConfig.getInstance().initRNManagerConfig();
		//RN性能检测工具
		if(AHClientConfig.getInstance().isPerformanceTest()){
			// React Native property tracking is turned on only when the client config reports a
			// performance-test build.
			AHRNPropertyManager.get().init(true);
		}

		initABTest();

		// The network config is registered with the plugin context before its two log switches are
		// set. Both switches follow the debug flag.
		AHNetConfigs.getInstance().regist(PluginContext.getInstance().getContext());
		AHNetConfigs.getInstance().enableRuntimeLog(AHClientConfig.getInstance().isDebug());
		AHNetConfigs.getInstance().enableDebugLog(AHClientConfig.getInstance().isDebug());
		AHBaseApplication.getInstance().initBaiduSDK(PluginContext.getInstance().getContext());
		
		//初始化H5缓存
		WebViewConfig webViewConfig = new WebViewConfig();
		File cacheFile = DiskUtil.SaveDir.getSDCARDVcloudCache();
		// Caching is disabled and no filter is set, but a cache path is still chosen below.
		webViewConfig.setmCacheEnable(false).setmCacheFilter(null);
		// The SD-card cache directory is used when it exists. If it is missing, or
		// getSDCARDVcloudCache returns null, the root cache directory is used instead.
		if (cacheFile != null && cacheFile.exists()){
			webViewConfig.setmCachePath(cacheFile.getAbsolutePath());
		}else{
			webViewConfig.setmCachePath(DiskUtil.SaveDir.getROOTVcloudCache().getAbsolutePath());
		}
		webViewConfig
				.setShouldOverLoadingURL(false)
				.setUseCustomView(false);
		// init is called only after the path and view flags are set, so the manager receives the
		// finished config.
		WebViewCacheManager.getInstence().init(webViewConfig);

		AdvertSDKUtil.initAdvertSDK(this);

		// These three network features are turned off after the advert SDK has been initialised.
		AHNetConfigs.getInstance().setHttpDNSEnable(false) ;
		AHNetConfigs.getInstance().setReverseProxyEnable(false);
		AHNetConfigs.getInstance().setAntiHijackEnable(false);
	}

	/**
	 * Builds the A/B config from a fixed app key, the shared params, network and log providers,
	 * and the client's debug flag. It then hands the config to the AHABTesting singleton.
	 */
	private void initABTest() {
		ABTestConfig config = new ABTestConfig.Builder(getContext())
				.setAppKey("auto_android")
				.setParamsGetter(AHParamsGetter.create())
				.setNetworkClient(AHABNetworkClient.create())
				.setLogReporterFactory(AHABLogReporterFactory.create())
				.setDebug(AHClientConfig.getInstance().isDebug())
				.build();
		AHABTesting.get().init(config);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs here, before onCreate, so that classes outside the main dex can be
		// loaded.
		MultiDex.install(this);
	}
}
