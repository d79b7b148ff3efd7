/*
 * init stores only the app id, and onCreate logs it as "WeChatCenter appId = <id>". init therefore
 * has to run first, or null is logged.
 */
package com.norlaza.center;

import android.app.Activity;

import com.norlaza.util.GALog;

public class WeChatCenter extends GACenter {
	private static final WeChatCenter instance = new WeChatCenter();

	public static WeChatCenter getInstance() {
		return instance;
	}

	public void init(String appId, String appKey) {
		this.appId = appId;
	}

	public void onCreate(Activity activity) {
		GALog.print("WeChatCenter appId = " + appId);
	}
}
