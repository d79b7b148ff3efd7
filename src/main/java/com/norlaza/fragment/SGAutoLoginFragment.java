/*
 * Logs in again with the stored token as soon as it is shown and enters the game on success. A
 * failure shows the server's message as a toast.
 */
package com.norlaza.fragment;

import com.norlaza.loginsdk.NorlaZaMainActivity;
import com.norlaza.util.AccountInfo;

public class SGAutoLoginFragment extends GABaseFragment {
	/**
	 * True while AccountInfo holds a non-empty token; cleanSession makes it false.
	 */
	public static boolean isAutoLogin() {
		return !AccountInfo.getInstance().getToken().isEmpty();
	}

	public static void afterShowFloatButton() {
		NorlaZaMainActivity.closeActivity();
	}

	@Override
	protected void show() {
		find("account").setText(AccountInfo.getInstance().getAccount());
		// Goes through GABaseFragment.request, so an empty token sends nothing.
		request("login", "enter", "token", AccountInfo.getInstance().getToken());
	}
}
