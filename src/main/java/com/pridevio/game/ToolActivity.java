/*
 * Logs debug messages under the "ToolActivity" tag; QYMainActivity uses it for callback errors.
 */
package com.pridevio.game;

import android.util.Log;

public class ToolActivity {
	public static void Logger(String msg) {
		Log.d("ToolActivity", msg);
	}
}
