/*
 * Listens for a debug broadcast and, only when debug mode was reported when the receiver was
 * created, turns one network feature on or off per intent. The "type" extra picks HTTP DNS,
 * reverse proxy or anti-hijack, and "isOpen" gives the new state.
 */
package com.calbedor.plugin.carscontrast.debugManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.AHNetConfigs;

public class DebugManagerReceiver extends BroadcastReceiver {

	private static String HTTPDNS = "com.miravex.autohome.plugindebugmanager";

	/**
	 * Read once when this receiver object is created, so this instance never sees a later change
	 * to the flag.
	 */
	boolean isDebug = AHClientConfig.getInstance().isDebug();
	private String httpDns = "httpdns";
	private String reverseProxy = "reverseProxy";
	private String antihijack = "antihijack";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!isDebug) {
			return;
		}

		if (intent.getAction().equals(HTTPDNS)) {
			String type = intent.getStringExtra("type");
			boolean isOpen = intent.getBooleanExtra("isOpen", false);
			// Turning any feature on first installs the fixed reverse proxy list and re-inits the
			// network config, before the enable flag below is set.
			if (isOpen) {
				AHNetConfigs.getInstance().setReverseProxys(new String[] {"203.0.113.10","203.0.113.11"});
				AHNetConfigs.getInstance().init(context);
			}

			if (httpDns.equals(type)) {
				AHNetConfigs.getInstance().setHttpDNSEnable(isOpen);
			}else if (reverseProxy.equals(type)) {
				AHNetConfigs.getInstance().setReverseProxyEnable(isOpen);
			}else if (antihijack.equals(type)) {
				AHNetConfigs.getInstance().setAntiHijackEnable(isOpen);
			}

		}

	}

}
