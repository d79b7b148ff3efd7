/*
 * Shows the bound phone number, which newInstance passes in through the fragment arguments.
 */
package com.norlaza.fragment;

import android.os.Bundle;

public class GAbindresultFragment extends GABaseFragment {
	/**
	 * Android restores fragment arguments when it recreates the fragment, so the number survives
	 * recreation.
	 */
	public static GAbindresultFragment newInstance(String phone) {
		GAbindresultFragment f = new GAbindresultFragment();
		Bundle args = new Bundle();
		args.putString("phone", phone);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void show() {
		// getArguments() is null unless the fragment was made through newInstance.
		find("phone").setText("已绑定手机：" + getArguments().getString("phone"));
	}
}
