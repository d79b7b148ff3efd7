/*
 * Talks to the account server. Every call becomes a form-encoded POST to server + action, run on a
 * worker thread, and a reply with code 0 counts as success. init must run first, because it sets
 * the server base from a string resource and the device id that doFristInit sends. A successful
 * reply that carries a token becomes the current session: it is kept in this singleton, saved
 * through AccountInfo and announced to the NorlaZaDelegate. Thin wrappers adapt the raw reply for
 * their callers, and logout drops the session.
 */
package com.norlaza.center;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.norlaza.loginsdk.NorlaZaDelegate;
import com.norlaza.loginsdk.NorlaZaSdk;
import com.norlaza.loginsdk.SdkUtil;
import com.norlaza.util.AccountInfo;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class GALoginCenter extends GACenter {
	private static final GALoginCenter instance = new GALoginCenter();
	/**
	 * account and token hold the last session set by a reply; they are null before any login and
	 * after logout.
	 */
	private String device, server, account, token;

	public interface GALoginCenterListener {
		void completion(Boolean isSuccess, String err);
	}

	public static GALoginCenter getInstance() {
		return instance;
	}

	public void init(Context context, String appId, String appKey, String channelId) {
		init(appId, appKey, channelId);
		device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		server = getServer(context);
	}

	public static String getServer(Context context) {
		return context.getString(SdkUtil.getInstance().getRes().string("norlaza_server"));
	}

	/**
	 * Returns "" both when reply is not JSON and when the key is missing. For example,
	 * field("{\"orderId\":\"O1\"}", "orderId") gives "O1".
	 */
	public static String field(String reply, String key) {
		try {
			return new JSONObject(reply).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public String getAccount() {
		return account;
	}

	public void checkChannelId(GALoginCenterListener listener) {
		request("channel", new GALoginCenterListener() {
			@Override
			public void completion(Boolean isSuccess, String err) {
				// On success err holds the whole reply JSON, so only its channelId field is passed
				// on. On failure the server message or exception text goes through unchanged.
				listener.completion(isSuccess, isSuccess ? field(err, "channelId") : err);
			}
		}, "appId", appId, "channelId", channelId);
	}

	public void doFristInit() {
		request("init", null, "appId", appId, "channelId", channelId, "device", device);
	}

	public void doLoginAgain() {
		request("login", null, "token", token);
	}

	public void doHeartbeat(GALoginCenterListener listener) {
		request("heartbeat", new GALoginCenterListener() {
			@Override
			public void completion(Boolean isSuccess, String err) {
				// The listener's flag is the inverse of the request outcome. It is true when the
				// heartbeat request failed or was refused, and false when the server answered code
				// 0.
				listener.completion(!isSuccess, err);
			}
		}, "token", token);
	}

	public void logout() {
		// The token is read into the request arguments before the field is cleared, so the
		// background logout request still carries it.
		request("logout", null, "token", token);
		account = null;
		token = null;
	}

	/** POSTs off the main thread; the listener gets the reply there, or the server's message. */
	public void request(String action, GALoginCenterListener listener, String... kv) {
		// Android refuses network calls on the main thread, so a main-thread call restarts itself
		// on a new thread. The listener then runs on that thread, not the caller's.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread() {
				public void run() {
					request(action, listener, kv);
				}
			}.start();
			return;
		}
		boolean ok = false;
		String msg;
		try {
			String body = "", password = null;
			// Arguments are key, value pairs, and an odd trailing key is dropped. Each pair ends
			// with '&', e.g. ("token","t1","type",null) gives "token=t1&type=&".
			for (int i = 0; i + 1 < kv.length; i += 2) {
				body += kv[i] + "=" + URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8") + "&";
				// The plain password is kept so the session can be saved with it. Token logins
				// send none and leave the stored password alone.
				if (kv[i].equals("password")) {
					password = kv[i + 1];
				}
			}
			// action is appended directly, so the server string must end with the path separator.
			HttpURLConnection c = (HttpURLConnection) new URL(server + action).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes("UTF-8"));
			// The "\\A" delimiter makes next() return the whole response body at once.
			JSONObject reply = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			ok = reply.getInt("code") == 0;
			// On success the listener gets the full reply as text, which callers read with field.
			// On failure it gets only the server's msg.
			msg = ok ? reply.toString() : reply.optString("msg");
			// Only replies with a token start a session. Such a reply must also carry account and
			// uid.
			if (ok && reply.has("token")) {
				account = reply.getString("account");
				token = reply.getString("token");
				AccountInfo.getInstance().saveSession(account, password, token);
				NorlaZaDelegate delegate = NorlaZaSdk.getInstance().getDelegate();
				if (delegate != null) {
					delegate.onLoginSuccess(reply.getString("uid"), token);
				}
			}
		} catch (Exception e) {
			// Any failure, including a reply without a code field, reports the exception text as
			// the message.
			msg = e.toString();
		}
		// A null listener means nobody is told the result, as in doFristInit, doLoginAgain and
		// logout.
		if (listener != null) {
			listener.completion(ok, msg);
		}
	}
}
