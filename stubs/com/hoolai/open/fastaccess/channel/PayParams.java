package com.hoolai.open.fastaccess.channel;

import java.util.TreeMap;

/** Channel SDK stand-in: the parameters, by name. */
public class PayParams extends TreeMap<String, Object> {
	public void setItemId(String itemId) {
		put("itemId", itemId);
	}

	public void setItemName(String itemName) {
		put("itemName", itemName);
	}

	public void setAmount(int amount) {
		put("amount", amount);
	}

	public void setCount(int count) {
		put("count", count);
	}

	public void setCallbackInfo(String callbackInfo) {
		put("callbackInfo", callbackInfo);
	}
}
