/*
 * Shared state for the SDK's singletons: init keeps appId and channelId, and appKey is accepted
 * but not stored.
 */
package com.norlaza.center;

public class GACenter {
	protected String appId, channelId;

	public void init(String appId, String appKey, String channelId) {
		this.appId = appId;
		this.channelId = channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
