/*
 * Connects the game's SDK_Interface calls to the FastSdk channel SDK and reports outcomes back
 * through QYMainActivity.mQYMainActivity.DoCallBack as an event name, a success flag and a string
 * payload. onCreate must run first. It starts SDK init, and the init success callback records the
 * status in iniStatus and only then registers the login listener. Pay and the two user-data
 * uploads parse JSON from the game, build SDK parameters and send them. Parse failures become an
 * "Error" callback.
 */
package com.pridevio.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hoolai.open.fastaccess.channel.ExitCallback;
import com.hoolai.open.fastaccess.channel.FastSdk;
import com.hoolai.open.fastaccess.channel.InitCallback;
import com.hoolai.open.fastaccess.channel.PayCallback;
import com.hoolai.open.fastaccess.channel.PayParams;
import com.hoolai.open.fastaccess.channel.UserLoginResponse;
import com.hoolai.open.fastaccess.channel.callback.LoginCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_HuLai implements SDK_Interface {
	/**
	 * Written by the init callbacks in onCreate. It stays 0 until the SDK answers, then becomes 1
	 * on success or 2 on failure. DoInit reports it.
	 */
	private int iniStatus = 0; // 1 0k 2 false 0否则

	@Override
	public void Login(String args) {
		// Passes no extra data. The result arrives through the LoginCallback set in
		// setLoginCallback, which exists only once init has succeeded.
		FastSdk.login(QYMainActivity.mContext, null);
	}

	@Override
	public void DoInit() {
		// Reports the current init state rather than starting init. Before the SDK answers it
		// sends false with "0", and after a failure it sends false with "2".
		QYMainActivity.mQYMainActivity.DoCallBack("DoInit",
				iniStatus == 1, iniStatus + "");
	}

	@Override
	public void Pay(String args) {
		try {
			// Each key read below must be present with a usable type. Otherwise a JSONException
			// jumps to the catch, and the game gets an "Error" event instead of a "Pay" one.
			JSONObject j = new JSONObject(args);
			PayParams params = new PayParams();
			// ItemID arrives as a number and is sent as text, so 101 becomes "101".
			params.setItemId(j.getInt("ItemID") + "");
			params.setItemName(j.getString("ItemName"));
			params.setAmount(j.getInt("Amount"));
			params.setCount(j.getInt("Count"));
			// CustomParam is handed to the SDK as callback info unchanged.
			params.setCallbackInfo(j.getString("CustomParam"));
			FastSdk.pay(QYMainActivity.mActivity, params, new PayCallback() {

				@Override
				public void onSuccess(String respInfo) {
					QYMainActivity.mQYMainActivity.DoCallBack("Pay", true,
							respInfo);
				}

				@Override
				public void onFail(String respInfo) {
					QYMainActivity.mQYMainActivity
							.DoCallBack("Pay", false, respInfo);
				}
			});
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
			QYMainActivity.mQYMainActivity.DoCallBack("Error", false,
					e.toString());
		}
	}

	@Override
	public void Logout(String args) {
		FastSdk.logout(QYMainActivity.mContext, null);
	}

	@Override
	public String UploadUserData(String json) {
		// Returns "" without uploading when _id is not one of the three known events. Returns null
		// after an upload or after a caught error.
		try {
			Map<String, String> extData = new HashMap<String, String>();
			JSONObject jo = new JSONObject(json);
			String uKey = jo.getString("_id");
			// Maps the game event to an ACTION code: enterServer gives 1, levelUp gives 2 and
			// createRole gives 3.
			switch (uKey) {
			case "enterServer":
				extData.put("ACTION", "1");
				break;
			case "levelUp":
				extData.put("ACTION", "2");
				break;
			case "createRole":
				extData.put("ACTION", "3");
				break;
			default:
				return "";
			}

			extData.put("ROLE_ID", jo.getLong("ActorID") + "");
			extData.put("ROLE_NAME", jo.getString("ActorName")); // 角色名
			extData.put("ROLE_LEVEL", jo.getInt("ActorLevel") + "");
			extData.put("ZONE_ID", jo.getInt("SID") + "");
			// The zone name is built from the numeric server id, so SID 12 gives "s12".
			extData.put("ZONE_NAME", "s" + jo.getInt("SID"));
			extData.put("BALANCE", jo.getString("balance"));
			extData.put("VIP", jo.getString("vip"));

			String partyName = jo.getString("partyName");
			// An empty party name leaves PARTY_NAME out of the map.
			if (partyName.length() > 0) {
				extData.put("PARTY_NAME", partyName);
			}
			FastSdk.setUserExtData(QYMainActivity.mQYMainActivity, extData);
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
			QYMainActivity.mQYMainActivity.DoCallBack("Error", false,
					e.toString());
		}
		return null;
	}

	/**
	 * Same upload as UploadUserData, but each field is read as a string and ACTION comes straight
	 * from the JSON. Each role field with an empty value is left out of the map. A missing key
	 * still throws and ends in an "Error" event.
	 */
	private void UploadSpeciallLogPoint(String json) {
		try {
			Map<String, String> extData = new HashMap<String, String>();
			JSONObject jo = new JSONObject(json);
			extData.put("ACTION", jo.getString("action"));
			extData.put("PHYLUM", jo.getString("phylum"));
			extData.put("CLASSFIELD", jo.getString("classfield"));

			String uid = jo.getString("ActorID");
			if (uid.length() > 0) {
				extData.put("ROLE_ID", uid);
			}
			String rname = jo.getString("ActorName");
			if (rname.length() > 0) {
				extData.put("ROLE_NAME", rname); // 角色名
			}
			String rl = jo.getString("ActorLevel");
			if (rl.length() > 0) {
				extData.put("ROLE_LEVEL", rl);
			}
			String sid = jo.getString("SID");
			if (sid.length() > 0) {
				extData.put("ZONE_ID", sid);
			}
			String zonname = jo.getString("ServerName");
			if (zonname.length() > 0) {
				// Prefixes the server name, so "7" becomes "s7".
				extData.put("ZONE_NAME", "s" + zonname);
			}
			String balance = jo.getString("balance");
			if (balance.length() > 0) {
				extData.put("BALANCE", balance);
			}
			String vip = jo.getString("vip");
			if (vip.length() > 0) {
				extData.put("VIP", vip);
			}
			String pn = jo.getString("partyName");
			if (pn.length() > 0) {
				extData.put("PARTY_NAME", pn);
			}
			FastSdk.setUserExtData(QYMainActivity.mQYMainActivity, extData);
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
			QYMainActivity.mQYMainActivity.DoCallBack("Error", false,
					e.toString());
		}
	}

	@Override
	public void SetUserListener() {
	}

	@Override
	public String ExecCmd(String func, String args) {
		// Only UploadSpeciallLogPoint is dispatched. Any other command is ignored, and the return
		// value is always "".
		switch (func) {
		case "UploadSpeciallLogPoint":
			UploadSpeciallLogPoint(args);
			break;

		default:
			break;
		}
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These callbacks only update iniStatus and do not notify the game, which learns the
		// result by calling DoInit.
		InitCallback callback = new InitCallback() {
			@Override
			public void onInitSuccess(String initInfo) {
				ToolActivity.Logger("onInitSuccess:" + initInfo);
				iniStatus = 1;
				// Registering here ties login handling to a successful init. After a failed init
				// no login listener is set, so login results never reach the game.
				setLoginCallback();
			}

			@Override
			public void onInitFail(String initInfo) {
				ToolActivity.Logger("onInitFail:" + initInfo);
				iniStatus = 2;
			}
		};
		FastSdk.onCreate(QYMainActivity.mActivity, callback);
	}

	private void setLoginCallback() {
		FastSdk.setLoginCallback(new LoginCallback() {

			@Override
			public void onLoginSuccess(UserLoginResponse resp) {
				Integer productId = FastSdk.getChannelInfo().getProductId(); // 产品id
				String sessionId = resp.getAccessToken(); // 获取session id
				Long uid = resp.getUid(); // 用户id
				String channel = resp.getChannel(); // 渠道
				String channelUid = resp.getChannelUid(); // 渠道用户id
				try {
					// Packs the login identity for the game under the keys productId, accessToken,
					// uid, channel and channelUid.
					JSONObject uj = new JSONObject();
					uj.put("productId", productId);
					uj.put("accessToken", sessionId);
					uj.put("uid", uid);
					uj.put("channel", channel);
					uj.put("channelUid", channelUid);
					QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback",
							true, uj.toString());
				} catch (Exception e) {
					ToolActivity.Logger(e.toString());
					QYMainActivity.mQYMainActivity.DoCallBack("Error", false,
							e.toString());
				}
			}

			@Override
			public void onLoginFailed(String resp) {
				// Failures use the event name "Login", while success uses "LoginCallback".
				QYMainActivity.mQYMainActivity.DoCallBack("Login", false, resp);
			}

			@Override
			public void onLogout(Object... args) {
				// A logout on the SDK side reaches the game as "Logout" with an empty JSON object.
				QYMainActivity.mQYMainActivity.DoCallBack("Logout", true, "{}");
			}

		});
	}

	/**
	 * This and the following lifecycle methods pass the Activity event to the SDK and do nothing
	 * else.
	 */
	@Override
	public void onResume() {
		FastSdk.onResume(QYMainActivity.mContext);
	}

	@Override
	public void onPause() {
		FastSdk.onPause(QYMainActivity.mContext);
	}

	@Override
	public void onStop() {
		FastSdk.onStop(QYMainActivity.mContext);
	}

	@Override
	public void onStart() {
		FastSdk.onStart(QYMainActivity.mContext);
	}

	@Override
	public void onRestart() {
		FastSdk.onRestart(QYMainActivity.mContext);
	}

	@Override
	public void onDestroy() {
		FastSdk.onDestroy(QYMainActivity.mContext);
	}

	@Override
	public void onNewIntent(Intent intent) {
		FastSdk.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FastSdk.onActivityResult(QYMainActivity.mContext, requestCode,
				resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FastSdk.onConfigurationChanged(QYMainActivity.mContext, newConfig);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		FastSdk.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		FastSdk.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Only the back key is handled, and it hands the exit decision to the SDK. The method
		// returns false for every key.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK: {
			FastSdk.exit(QYMainActivity.mContext, null, new ExitCallback() {

				@Override
				public void onExitSuccess(String exitInfo) {
					// Finishes the Activity, sends the user to the home screen and then kills the
					// process.
					QYMainActivity.mActivity.finish();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					QYMainActivity.mActivity.startActivity(intent);
					android.os.Process.killProcess(android.os.Process.myPid());
				}

				@Override
				public void onCustomExit(final String exitInfo) {
					// Shows a confirm dialog that cannot be dismissed by tapping outside it.
					// Confirming runs the same path as onExitSuccess, and cancelling only closes
					// the dialog.
					new AlertDialog.Builder(QYMainActivity.mContext)
							.setTitle("退出游戏？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											onExitSuccess(exitInfo);
										}
									}).setCancelable(false).show();
				}
			});
		}
			break;
		}
		return false;
	}
}
