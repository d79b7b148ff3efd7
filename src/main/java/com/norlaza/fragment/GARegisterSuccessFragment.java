/*
 * Shows the account and password most recently saved by AccountInfo, each after a fixed label. It
 * depends on the register reply having been stored before it opens.
 */
package com.norlaza.fragment;

import com.norlaza.util.AccountInfo;

public class GARegisterSuccessFragment extends GABaseFragment {
	@Override
	protected void show() {
		find("account").setText("账号：" + AccountInfo.getInstance().getAccount());
		find("password").setText("密码：" + AccountInfo.getInstance().getPassword());
	}
}
