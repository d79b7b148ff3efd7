/*
 * A process-wide singleton that keeps only the appId and channelId inherited from GACenter.
 */
package com.norlaza.center;

public class GAAdverCenter extends GACenter {
	private static final GAAdverCenter instance = new GAAdverCenter();

	public static GAAdverCenter getInstance() {
		return instance;
	}
}
