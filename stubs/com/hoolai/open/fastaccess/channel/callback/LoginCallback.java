package com.hoolai.open.fastaccess.channel.callback;

import com.hoolai.open.fastaccess.channel.UserLoginResponse;

/** Channel SDK stand-in. */
public interface LoginCallback {
	void onLoginSuccess(UserLoginResponse resp);

	void onLoginFailed(String resp);

	void onLogout(Object... args);
}
