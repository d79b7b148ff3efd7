/*
 * Reads and writes the saved session in shared preferences through SharePerencesUtil. init must
 * run before any other call, and missing keys read as empty strings.
 */
package com.norlaza.util;

import android.content.Context;

public class AccountInfo {
	private static final AccountInfo instance = new AccountInfo();
	private SharePerencesUtil sp = SharePerencesUtil.getInstance();

	public static AccountInfo getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp.init(context);
	}

	public String getChannelId() {
		return sp.getString("channelId");
	}

	public void saveChannelId(String channelId) {
		sp.putString("channelId", channelId);
	}

	public String getAccount() {
		return sp.getString("account");
	}

	public String getPassword() {
		return sp.getString("password");
	}

	public String getToken() {
		return sp.getString("token");
	}

	public String[] getAccounts() {
		// An empty list gives one empty element, since "".split(",") returns [""].
		return sp.getString("accounts").split(",");
	}

	public void saveSession(String account, String password, String token) {
		sp.putString("account", account);
		if (password != null) {
			sp.putString("password", password);
		}
		sp.putString("token", token);
		// The list is stored newest first, each account once, with a trailing comma. For example,
		// "b,a," plus account a gives "a,b,", and a new account x gives "x,b,a,". The added
		// leading comma lets replace also match the first entry.
		sp.putString("accounts", account + ("," + sp.getString("accounts")).replace("," + account + ",", ","));
	}

	public void cleanSession() {
		// Only the token is cleared; account and password stay for prefilling.
		sp.putString("token", "");
	}
}
