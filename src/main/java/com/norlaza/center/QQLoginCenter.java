/*
 * Keeps only the app id passed to init and logs it as "QQLoginCenter appId = <id>"; appKey is
 * ignored and channelId stays unset.
 */
package com.norlaza.center;

import com.norlaza.util.GALog;

public class QQLoginCenter extends GACenter {
	private static final QQLoginCenter instance = new QQLoginCenter();

	public static QQLoginCenter getInstance() {
		return instance;
	}

	public void init(String appId, String appKey) {
		this.appId = appId;
		GALog.print("QQLoginCenter appId = " + appId);
	}
}
