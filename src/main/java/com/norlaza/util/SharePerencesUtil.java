/*
 * Wraps the private "norlaza" preferences file with one shared editor, and init must run before
 * use. putString applies each change at once with an asynchronous write, and missing keys read as
 * "".
 */
package com.norlaza.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePerencesUtil {
	private static final SharePerencesUtil instance = new SharePerencesUtil();
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public static SharePerencesUtil getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("norlaza", Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		editor.putString(key, value).apply();
	}

	/**
	 * commit writes pending edits synchronously.
	 */
	public void SaveParams() {
		editor.commit();
	}
}
