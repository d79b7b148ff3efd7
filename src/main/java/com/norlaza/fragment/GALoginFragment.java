/*
 * Prefills the account field with the last account saved by AccountInfo, or leaves it empty when
 * none was saved.
 */
package com.norlaza.fragment;

import com.norlaza.util.AccountInfo;

public class GALoginFragment extends GABaseFragment {
	@Override
	protected void show() {
		find("account").setText(AccountInfo.getInstance().getAccount());
	}
}
