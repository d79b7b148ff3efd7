/*
 * Runs a payment with PayTask for a server-issued order id. It tells the callback whether the
 * returned status equals one fixed success string. init only records the ids through GACenter.
 */
package com.norlaza.center.payment;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.norlaza.center.GACenter;
import com.norlaza.center.GAPaymentCenter;

public class AlipayCenter extends GACenter {
	private static final AlipayCenter instance = new AlipayCenter();

	public static AlipayCenter getInstance() {
		return instance;
	}

	public void init(Activity activity, String appId, String appKey, String channelId) {
		init(appId, appKey, channelId);
	}

	public void pay(Activity activity, String orderId, GAPaymentCenter.PaymentCallback cb) {
		// Any other returned status counts as unpaid. The callback gets back the same orderId it
		// was given.
		boolean paid = "9000".equals(new PayTask(activity).pay(orderId));
		if (cb != null) {
			cb.onPaymentResult(paid, orderId);
		}
	}
}
