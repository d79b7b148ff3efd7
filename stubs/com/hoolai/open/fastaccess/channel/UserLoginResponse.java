package com.hoolai.open.fastaccess.channel;

/** Channel SDK stand-in. */
public class UserLoginResponse {
	private final long uid;

	public UserLoginResponse(long uid) {
		this.uid = uid;
	}

	public String getAccessToken() {
		return "t" + uid;
	}

	public Long getUid() {
		return uid;
	}

	public String getChannel() {
		return "hoolai";
	}

	public String getChannelUid() {
		return "c" + uid;
	}
}
