package com.hoolai.open.fastaccess.channel;

/** Channel SDK stand-in. */
public interface PayCallback {
	void onSuccess(String respInfo);

	void onFail(String respInfo);
}
