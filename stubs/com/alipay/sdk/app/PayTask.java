package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for Alipay's SDK (billing, not served): unpaid unless a test sets paid; no order fails. */
public class PayTask {
	public static boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		// Returns a bare status code and shows no payment screen, unlike Alipay's real PayTask.
		return orderInfo == null ? "4000" : paid ? "9000" : "6001";
	}
}
