/*
 * Reports role registration, role login and gift-code binding to the server through
 * GALoginCenter.request. Each request adds this singleton's own appId and channelId and the token
 * saved in AccountInfo. Replies are only logged as "GAGSCenter <action> <success> <message>" and
 * are never returned to the caller.
 */
package com.norlaza.center;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.GALog;

public class GAGSCenter extends GACenter {
	private static final GAGSCenter instance = new GAGSCenter();

	public static GAGSCenter getInstance() {
		return instance;
	}

	public void roleRegist(String roleId, String roleName) {
		request("role", "regist", roleId, roleName, null);
	}

	public void accLogin(String roleId, String roleName) {
		request("role", "login", roleId, roleName, null);
	}

	public void gsBind(String roleId, String roleName, String giftCode) {
		request("gift", null, roleId, roleName, giftCode);
	}

	/**
	 * The "role" action carries type "regist" or "login". Gift binding sends no type, and request
	 * turns the null into an empty value.
	 */
	private void request(String action, String type, String roleId, String roleName, String giftCode) {
		GALoginCenter.getInstance().request(action, new GALoginCenter.GALoginCenterListener() {
			@Override
			public void completion(Boolean isSuccess, String err) {
				GALog.print("GAGSCenter " + action + " " + isSuccess + " " + err);
			}
		}, "appId", appId, "channelId", channelId, "token", AccountInfo.getInstance().getToken(), "type", type, "roleId", roleId,
				"roleName", roleName, "giftCode", giftCode);
	}
}
