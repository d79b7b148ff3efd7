/*
 * Shows the product name and the labelled amount kept by GAPaymentCenter.createOrder, so
 * createOrder must run before this screen opens.
 */
package com.norlaza.fragment;

import com.norlaza.center.GAPaymentCenter;

public class GAPaymentFragment extends GABaseFragment {
	@Override
	protected void show() {
		find("product").setText(GAPaymentCenter.getInstance().getProductName());
		find("amount").setText("金额：" + GAPaymentCenter.getInstance().getMoney());
	}
}
