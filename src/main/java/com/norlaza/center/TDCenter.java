/*
 * A stateless singleton that only forwards a Context to TCAgent.init.
 */
package com.norlaza.center;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class TDCenter {
	private static final TDCenter instance = new TDCenter();

	public static TDCenter getInstance() {
		return instance;
	}

	public void init(Context context) {
		TCAgent.init(context);
	}
}
