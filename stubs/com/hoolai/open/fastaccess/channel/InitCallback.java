package com.hoolai.open.fastaccess.channel;

/** Channel SDK stand-in. */
public interface InitCallback {
	void onInitSuccess(String initInfo);

	void onInitFail(String initInfo);
}
