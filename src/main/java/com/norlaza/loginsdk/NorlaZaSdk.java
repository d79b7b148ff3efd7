/*
 * Sets up the SDK's service centers from a host activity, then acts as the host's entry point for
 * opening login, user-center and payment screens, logging out, exiting and role reporting. init
 * stores the delegate and application context that later calls use, so it must run first. It
 * resolves the channel id, initialises each center, registers the float-button menu and starts two
 * repeating timers for re-login and heartbeat. Screen methods start NorlaZaMainActivity as a new
 * task and then ask it for a fragment, which either appears at once or is queued until the
 * activity's onCreate.
 */
package com.norlaza.loginsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.norlaza.center.GAAdverCenter;
import com.norlaza.center.GAGSCenter;
import com.norlaza.center.GALoginCenter;
import com.norlaza.center.GAPaymentCenter;
import com.norlaza.center.QQLoginCenter;
import com.norlaza.center.TDCenter;
import com.norlaza.center.WeChatCenter;
import com.norlaza.center.payment.AlipayCenter;
import com.norlaza.fragment.SGAutoLoginFragment;
import com.norlaza.suspension.FxService;
import com.norlaza.util.AccountInfo;
import com.norlaza.util.GALog;

import java.util.Timer;
import java.util.TimerTask;

public class NorlaZaSdk {
	
	private static NorlaZaSdk instance = null;
	private Context cxt;
	private NorlaZaDelegate delegate;
	
	private NorlaZaSdk(){
		
	}
	
	public static NorlaZaSdk getInstance() {
		if (instance == null) {
			instance = new NorlaZaSdk();
		}
		return instance;
	}
	
	public NorlaZaDelegate getDelegate() {
		return delegate;
	}
	
	/**
	 * Channel ids under 50000 give way to a stored non-empty id, and ids of 50000 or more are
	 * saved and kept. Example: passing "1001" with "60001" stored returns "60001"; passing "60002"
	 * saves and returns "60002". A non-numeric id throws inside the try, is ignored and comes back
	 * unchanged.
	 */
	private String checkChannelId(AccountInfo info, String channelId) {
		try{
			Integer c = Integer.valueOf(channelId);
			if (c < 50000) {
				String realchannelId = info.getChannelId();
				GALog.print("realchannelId = "+realchannelId);
				if (realchannelId != null && !realchannelId.equals("")) {
					channelId = realchannelId;
				}
			} else {
				info.saveChannelId(channelId);
			}
		}catch(Exception e){
		}
		
		return channelId;
	}
	
	public void init(Activity act, String appId, String appKey, String channelId, NorlaZaDelegate delegate){
		// FxService gets the activity itself, while the rest of the SDK keeps only the application
		// context.
		FxService.activity = act;
		
		this.delegate = delegate;
		cxt = act.getApplicationContext();
		AccountInfo info = AccountInfo.getInstance();
		info.init(cxt);
		
		// Must follow info.init, because checkChannelId reads and writes the stored id through
		// info.
		channelId = checkChannelId(info, channelId);
		
		GALog.print("2realChannelId = "+channelId);
		
		SdkUtil.getInstance().init(cxt);
		GALoginCenter.getInstance().init(act, appId, appKey, channelId);
		GAAdverCenter.getInstance().init(appId, appKey, channelId);
		GAGSCenter.getInstance().init(appId, appKey, channelId);
		GAPaymentCenter.getInstance().init(appId, appKey, channelId);
		AlipayCenter.getInstance().init(act, appId, appKey, channelId);
		TDCenter.getInstance().init(cxt);

		
		
		// Integer.valueOf throws NumberFormatException here if channelId is not numeric, so init
		// requires a numeric id.
		GALog.print("1 ----------->"+Integer.valueOf(channelId));
		
		if(Integer.valueOf(channelId) < 50000){
			GALog.print("2 ----------->"+Integer.valueOf(channelId));
			// Low channel ids are checked with the server; a successful reply carries the new id
			// in err, which is saved and pushed to GAAdverCenter, GAGSCenter and GAPaymentCenter,
			// and an existing login is redone.
			GALoginCenter.getInstance().checkChannelId(new GALoginCenter.GALoginCenterListener() {
				@Override
				public void completion(Boolean isSuccess, String err) {
					GALog.print("isSuccess = "+isSuccess+" err = "+err);
					
					AccountInfo info = SdkUtil.getInstance().getAccountInfo();
					if (isSuccess) {
						if (err != null && !err.equals("")) {
							info.saveChannelId(err);
							
							GAAdverCenter.getInstance().setChannelId(err);
							GAGSCenter.getInstance().setChannelId(err);
							GAPaymentCenter.getInstance().setChannelId(err);
							
							if (GALoginCenter.getInstance().getAccount() != null) {
								GALoginCenter.getInstance().doLoginAgain();
							}
						}
					}
				}
			});
		}
		
		// Float-button menu indexes: 0 opens the account web page, 1 the online service page, 2
		// logs out; other indexes are ignored.
		FxService.setListener(new FxService.FxServerClickListener() {
			@Override
			public void click(int index) {
				
				switch (index) {
					case 0: // 账  号
						showWebActivity(NorlaZaWebActivity.TYPE.ACCOUNT);
						break;
					case 1: // 在线客服
						showWebActivity(NorlaZaWebActivity.TYPE.SERVICE);
						break;
					case 2: // 退出
						logout();
						break;
				}
			}
		});
		
		TimerTask task = new TimerTask() {
			public void run() {
				if (GALoginCenter.getInstance().getAccount() != null) {
					GALoginCenter.getInstance().doLoginAgain();
				}
			}
		};
		// Each Timer runs on its own background thread; this one first runs at once, then every
		// 7,200,000 ms, and re-logs in only when an account is present. Every call to init adds
		// another pair of timers.
		new Timer().schedule(task, 0, 2*60*60*1000); // 2h执行1次新的自动登录。
		
		TimerTask task2 = new TimerTask() {
			public void run() {
				if (GALoginCenter.getInstance().getAccount() != null) {
					GALoginCenter.getInstance().doHeartbeat(new GALoginCenter.GALoginCenterListener() {
						@Override
						public void completion(Boolean isSuccess, String err) {
							if (isSuccess) {
								logout();
							}
						}
					});
				}
			}
		};
		// Heartbeat every 300,000 ms, starting at once; when a heartbeat completes with isSuccess
		// true, logout runs on the timer's thread.
		new Timer().schedule(task2, 0, 5*60*1000);
		
		//判断是否是第一次进入
		String lastChannelId = info.getChannelId();
		
		// An empty stored channel id is treated as the first launch.
		if(lastChannelId == null || lastChannelId.equals("")){
			GALog.print("first time!");
			
			GALoginCenter.getInstance().doFristInit();
		}
		
		if (delegate != null) {
			delegate.onInitFinish(true);
		}
		
		GALog.print("GALoginSDK init finish");
		
	}
	
	public void WX_Init(String wxAPPid ,String wxAPPkey){
		WeChatCenter.getInstance().init(wxAPPid,wxAPPkey);
	}
	
	public void QQ_Init(String QQApp_id){
		QQLoginCenter.getInstance().init(QQApp_id,"");
	}
	
	/**
	 * startActivity returns before the activity is created, so on a first launch the show call
	 * that follows finds no instance and queues a view code; FLAG_ACTIVITY_NEW_TASK is needed
	 * because cxt is an application context.
	 */
	private void showActivity() {
		Intent intent = new Intent();
		intent.setClass(cxt, NorlaZaMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
		GALog.print("come in showActivity");
	}
	
	private void showWebActivity(NorlaZaWebActivity.TYPE type){
		NorlaZaWebActivity.startWebActivity(cxt,type);
	}
	
	public void showSelectLogin(){
		GALog.print("come in showSelectLogin");
		showActivity();
		NorlaZaMainActivity.showSelectLogin();
	}
	
	public void showLogin(){
		GALog.print("come in showLogin");
		showActivity();
		// The auto-login view is chosen when SGAutoLoginFragment reports auto-login, otherwise the
		// plain login form.
		if(SGAutoLoginFragment.isAutoLogin()){
			NorlaZaMainActivity.showAutoLoginView();
		}else{
			NorlaZaMainActivity.showLoginView();
		}
	}
	/**
	 * Opens the activity with no screen request, so it shows whatever view code is pending, or an
	 * empty container.
	 */
	public void showBind(){
		showActivity();
	}
	
	public void showUserCenter(){
		showActivity();
		NorlaZaMainActivity.showUserCenterView();
	}

	/**
	 * money must be positive and account non-null, or a toast is shown and nothing else happens; a
	 * null cpExpand becomes "". The order is created before the payment activity opens.
	 */
	public void showPayment(int money, String productName, String account, String roleId, String serverId, String cpOrderid, String cpExpand) {
		if (money <= 0) {
			Toast.makeText(cxt, "支付金额为0", Toast.LENGTH_SHORT).show();
			return;
		}
		if (account == null) {
			Toast.makeText(cxt, "uid为null", Toast.LENGTH_SHORT).show();
			return;
		}
		if (cpExpand == null) {
			cpExpand = "";
		}
		GAPaymentCenter.getInstance().createOrder(money, productName, account, roleId, serverId, cpOrderid, cpExpand);
		
		Intent intent = new Intent();
		intent.setClass(cxt, NorlaZaPaymentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	cxt.startActivity(intent);
	}
	
	/**
	 * Same checks as the other overload, but cpExpand is passed as given and the callback is set
	 * after the order is created.
	 */
	public void showPayment(int money, String productName, String account, String roleId, String serverId, String cpOrderid, String cpExpand, GAPaymentCenter.PaymentCallback cb) {
		if (money <= 0) {
			Toast.makeText(cxt, "支付金额为0", Toast.LENGTH_SHORT).show();
			return;
		}
		if (account == null) {
			Toast.makeText(cxt, "uid为null", Toast.LENGTH_SHORT).show();
			return;
		}
		GAPaymentCenter.getInstance().createOrder(money, productName, account, roleId, serverId, cpOrderid, cpExpand);
		GAPaymentCenter.getInstance().setCb(cb);
		
		Intent intent = new Intent();
		intent.setClass(cxt, NorlaZaPaymentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	cxt.startActivity(intent);
	}
	
	/**
	 * Relies on init having set delegate and cxt. The float button is closed, the host notified,
	 * the session cleared, and only then does the login center log out.
	 */
	public void logout(){
		FxService.closeFloatButton(cxt);

		delegate.onLogout();
		SdkUtil.getInstance().getAccountInfo().cleanSession();
		
		GALoginCenter.getInstance().logout();
		
	}
	
	/**
	 * The dialog is built on the caller's context; confirming closes the float button before
	 * telling the host, and the SDK itself finishes nothing, leaving that to onsuccessful.
	 */
	public void exit(Context yz_context, final NorlaZaExit exit){
		AlertDialog.Builder builder = new AlertDialog.Builder(yz_context);
		builder.setTitle("是否退出游戏?");

		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				FxService.closeFloatButton(cxt);
				
				if (exit != null) {
					exit.onsuccessful();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(exit != null){
					exit.oncancel();
				}
			}
		}).show();
	}

	public void onResume() {
		if (GALoginCenter.getInstance().getAccount() == null) {
		}
	}
	public void onPause() {
		
	}
	
	/**
	 * Role reports go to GAGSCenter: roleRegist to roleRegist, roleLogin to accLogin, bindGiftCode
	 * to gsBind.
	 */
	public void roleRegist(String roleId, String roleName){
		GAGSCenter.getInstance().roleRegist(roleId, roleName);
	}
	
	public void roleLogin(String roleId, String roleName){
		GAGSCenter.getInstance().accLogin(roleId, roleName);
	}
	
	public void bindGiftCode(String roleId, String roleName, String giftCode){
		GAGSCenter.getInstance().gsBind(roleId, roleName, giftCode);
	}
	
}
