/*
 * Holds the Res resolver created by init; every fragment layout and id lookup goes through it.
 * getRes returns null until init has run.
 */
package com.norlaza.loginsdk;

import android.content.Context;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.Res;

public class SdkUtil {
	private static final SdkUtil instance = new SdkUtil();
	private Res res;

	public static SdkUtil getInstance() {
		return instance;
	}

	public void init(Context context) {
		res = new Res(context);
	}

	public Res getRes() {
		return res;
	}

	public AccountInfo getAccountInfo() {
		return AccountInfo.getInstance();
	}
}
