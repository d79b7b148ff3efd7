/*
 * Callbacks from the SDK to the game. GALoginCenter calls onLoginSuccess on its worker thread with
 * the reply's uid and token.
 */
package com.norlaza.loginsdk;

public interface NorlaZaDelegate {
	void onInitFinish(boolean isSuccess);

	void onLoginSuccess(String uid, String token);

	void onLogout();
}
