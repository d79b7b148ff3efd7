/*
 * Writes debug messages under the "GALog" tag through android.util.Log.
 */
package com.norlaza.util;

import android.util.Log;

public class GALog {
	public static void print(String msg) {
		Log.d("GALog", msg);
	}
}
