/*
 * Game activity that creates the SDK_HuLai implementation in onCreate and forwards every lifecycle
 * event, activity result, back press and key press to it. DoCallBack is the return path to the
 * game: it packs a result into JSON and sends it to the Unity object "SDKManager", method
 * "OnCallBack". The static fields expose the last created instance to code that holds no reference
 * to it.
 */
package com.pridevio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class QYMainActivity extends Activity {
	public static Context mContext;
	public static Activity mActivity;
	public static QYMainActivity mQYMainActivity;
	/**
	 * Set in onCreate, so it is null before then; every forwarding method assumes it is set.
	 */
	public SDK_Interface mSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		mQYMainActivity = this;
		mSDK = new SDK_HuLai();
		mSDK.onCreate(savedInstanceState);
	}

	/**
	 * For example, ("DoInit", false, "0") sends {"func":"DoInit","isSuccess":false,"data":"0"}.
	 */
	public void DoCallBack(String func, boolean isSuccess, String data) {
		try {
			JSONObject j = new JSONObject();
			j.put("func", func);
			j.put("isSuccess", isSuccess);
			j.put("data", data);
			UnityPlayer.UnitySendMessage("SDKManager", "OnCallBack", j.toString());
		} catch (Exception e) {
			// On a JSON error the game gets no callback; the error is only logged.
			ToolActivity.Logger(e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSDK.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSDK.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSDK.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSDK.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mSDK.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSDK.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSDK.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mSDK.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSDK.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mSDK.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity stays open unless the SDK closes it.
		mSDK.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Default key handling runs only when the SDK does not consume the key.
		return mSDK.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
