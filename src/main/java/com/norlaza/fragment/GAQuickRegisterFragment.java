/*
 * Prefills a random guest account and password for the register button. Without a layout of its
 * own it falls back to GARegisterFragment's.
 */
package com.norlaza.fragment;

import java.util.Random;

public class GAQuickRegisterFragment extends GARegisterFragment {
	@Override
	protected void show() {
		Random random = new Random();
		// 100000 + nextInt(900000) always gives six digits, from 100000 to 999999, e.g.
		// "guest482113".
		find("account").setText("guest" + (100000 + random.nextInt(900000)));
		find("password").setText("" + (100000 + random.nextInt(900000)));
	}
}
