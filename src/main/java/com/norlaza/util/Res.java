/*
 * Resolves resource names to ids in the app's own package at run time. getIdentifier returns 0 for
 * an unknown name, and GABaseFragment's layout search relies on that.
 */
package com.norlaza.util;

import android.content.Context;

public class Res {
	private Context context;

	public Res(Context context) {
		this.context = context;
	}

	public int layout(String name) {
		return get(name, "layout");
	}

	public int id(String name) {
		return get(name, "id");
	}

	public int string(String name) {
		return get(name, "string");
	}

	private int get(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
