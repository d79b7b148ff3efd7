package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK (not served): only logs. */
public class TCAgent {
	public static void init(Context context) {
		// Only logs the package name, unlike TalkingData's TCAgent, which starts analytics
		// collection here.
		Log.i("TCAgent", "init " + context.getPackageName());
	}
}
