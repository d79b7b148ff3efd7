/*
 * Shows the saved account after a fixed label; its logout and show buttons are routed by
 * GABaseFragment.
 */
package com.norlaza.fragment;

import com.norlaza.util.AccountInfo;

public class GAUserCenterFragment extends GABaseFragment {
	@Override
	protected void show() {
		find("account").setText("账号：" + AccountInfo.getInstance().getAccount());
	}
}
