/*
 * Holds one pending order at a time. createOrder records the amount and product shown on the
 * payment screen and asks the server for an order id. pay then hands that id to AlipayCenter with
 * the callback set by setCb. The order reply arrives on a worker thread, so orderId stays null
 * until it lands, and pay sends whatever is current.
 */
package com.norlaza.center;

import android.app.Activity;

import com.norlaza.center.payment.AlipayCenter;

public class GAPaymentCenter extends GACenter {
	private static final GAPaymentCenter instance = new GAPaymentCenter();
	private String orderId, productName;
	private int money;
	private PaymentCallback cb;

	public interface PaymentCallback {
		void onPaymentResult(boolean isSuccess, String orderId);
	}

	public static GAPaymentCenter getInstance() {
		return instance;
	}

	public void setCb(PaymentCallback cb) {
		this.cb = cb;
	}

	public String getProductName() {
		return productName;
	}

	public int getMoney() {
		return money;
	}

	public void createOrder(int money, String productName, String account, String roleId, String serverId, String cpOrderid, String cpExpand) {
		this.money = money;
		this.productName = productName;
		// Cleared so that pay does not send the previous order's id while this one is pending.
		orderId = null;
		GALoginCenter.getInstance().request("order", new GALoginCenter.GALoginCenterListener() {
			@Override
			public void completion(Boolean isSuccess, String err) {
				if (isSuccess) {
					// Only a successful reply sets orderId; a refused order leaves it null.
					orderId = GALoginCenter.field(err, "orderId");
				}
			}
		}, "appId", appId, "channelId", channelId, "money", money + "", "productName", productName, "account", account,
				"roleId", roleId, "serverId", serverId, "cpOrderid", cpOrderid, "cpExpand", cpExpand);
	}

	public void pay(Activity activity) {
		AlipayCenter.getInstance().pay(activity, orderId, cb);
		// The payment screen closes right after the payment call returns, whatever the result.
		activity.finish();
	}
}
