package com.hoolai.open.fastaccess.channel;

/** Channel SDK stand-in. */
public interface ExitCallback {
	void onExitSuccess(String exitInfo);

	void onCustomExit(String exitInfo);
}
