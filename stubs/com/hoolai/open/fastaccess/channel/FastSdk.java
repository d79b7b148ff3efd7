package com.hoolai.open.fastaccess.channel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hoolai.open.fastaccess.channel.callback.LoginCallback;

import java.util.Map;

/** Stand-in for the Hoolai channel SDK (sign-in, billing): unpaid unless a test sets paid. */
public class FastSdk {
	public static boolean paid, loginCancelled;
	public static Map<String, String> userExtData;
	private static LoginCallback loginCallback;
	private static long users;

	public static class ChannelInfo {
		public Integer getProductId() {
			return 1;
		}
	}

	private static void log(String call) {
		Log.i("FastSdk", call);
	}

	public static void onCreate(Object activity, InitCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onInitSuccess("{}");
			}
		});
	}

	public static void setLoginCallback(LoginCallback callback) {
		loginCallback = callback;
	}

	public static ChannelInfo getChannelInfo() {
		return new ChannelInfo();
	}

	public static void login(Object context, Object extra) {
		if (loginCancelled) {
			loginCallback.onLoginFailed("cancelled");
		} else {
			loginCallback.onLoginSuccess(new UserLoginResponse(++users));
		}
	}

	public static void logout(Object context, Object extra) {
		loginCallback.onLogout();
	}

	public static void pay(Object activity, PayParams params, PayCallback callback) {
		if (paid) {
			callback.onSuccess(params.toString());
		} else {
			callback.onFail(params.toString());
		}
	}

	public static void setUserExtData(Object context, Map<String, String> data) {
		userExtData = data;
	}

	public static void exit(Object context, Object extra, ExitCallback callback) {
		callback.onCustomExit("");
	}

	public static void onResume(Object context) {
		log("onResume");
	}

	public static void onPause(Object context) {
		log("onPause");
	}

	public static void onStop(Object context) {
		log("onStop");
	}

	public static void onStart(Object context) {
		log("onStart");
	}

	public static void onRestart(Object context) {
		log("onRestart");
	}

	public static void onDestroy(Object context) {
		log("onDestroy");
	}

	public static void onNewIntent(Object intent) {
		log("onNewIntent");
	}

	public static void onActivityResult(Object context, int requestCode, int resultCode, Object data) {
		log("onActivityResult");
	}

	public static void onConfigurationChanged(Object context, Object newConfig) {
		log("onConfigurationChanged");
	}

	public static void onSaveInstanceState(Object outState) {
		log("onSaveInstanceState");
	}

	public static void onBackPressed() {
		log("onBackPressed");
	}
}
