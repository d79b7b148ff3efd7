/*
 * The contract between QYMainActivity and a channel SDK. Game calls such as Login, Pay and
 * UploadUserData take argument strings, and activity lifecycle methods are forwarded one to one.
 * onKeyDown returns true when the key is consumed, which lets the activity skip its default
 * handling.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface SDK_Interface {
	void Login(String args);
	void DoInit();
	void Pay(String args);
	void Logout(String args);
	String UploadUserData(String json);
	void SetUserListener();
	String ExecCmd(String func, String args);
	void onCreate(Bundle savedInstanceState);
	void onResume();
	void onPause();
	void onStop();
	void onStart();
	void onRestart();
	void onDestroy();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onConfigurationChanged(Configuration newConfig);
	void onRestoreInstanceState(Bundle savedInstanceState);
	void onSaveInstanceState(Bundle outState);
	void onBackPressed();
	boolean onKeyDown(int keycode, KeyEvent event);
}
