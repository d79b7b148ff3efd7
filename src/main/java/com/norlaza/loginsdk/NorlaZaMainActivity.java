/*
 * Hosts the SDK's screens as fragments swapped into one container of a single activity, reached
 * through static methods that other SDK code can call without holding the activity. Each static
 * show method replaces the current fragment when an activity exists. Some of them instead record a
 * view code in showViewCode when there is none, and onCreate reads that code once to pick the
 * first fragment and then resets it to 0. The live activity is kept in the static instance field
 * from onCreate until onDestroy, and the last fragment shown receives forwarded permission
 * results.
 */
package com.norlaza.loginsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norlaza.center.WeChatCenter;
import com.norlaza.fragment.GAAuthorityFragment;
import com.norlaza.fragment.GABindPhoneFragment;
import com.norlaza.fragment.GAForgetPasswordFragment;
import com.norlaza.fragment.GALoginFragment;
import com.norlaza.fragment.GANeedbindFragment;
import com.norlaza.fragment.GAPaymentFragment;
import com.norlaza.fragment.GAPhoneLoginFragment;
import com.norlaza.fragment.GAQuickRegisterFragment;
import com.norlaza.fragment.GARegisterFragment;
import com.norlaza.fragment.GARegisterSuccessFragment;
import com.norlaza.fragment.GAResetPasswordFragment;
import com.norlaza.fragment.GASelectLoginFragment;
import com.norlaza.fragment.GAUserCenterFragment;
import com.norlaza.fragment.GAYKBindPhoneFragment;
import com.norlaza.fragment.GAbindresultFragment;
import com.norlaza.fragment.SGAutoLoginFragment;
import com.norlaza.suspension.FxService;
import com.norlaza.util.GALog;
import com.norlaza.util.Res;
import com.norlaza.util.SharePerencesUtil;
import com.norlaza.view.DropdownView;

@SuppressLint("NewApi")
public class NorlaZaMainActivity extends FragmentActivity{

	private FragmentManager fgManager;
	
	private Res res;
	
	/**
	 * View codes stored in showViewCode while no activity exists; 0 means no screen is pending.
	 */
	private final static int SELECTLOGINVIEW = 1;
	private final static int LOGINVIEW = 2;
	private final static int USERCENTERVIEW = 3;
	private final static int PAYMENTVIEW = 4;
	private final static int BINDVIEW = 5;
	private final static int YKBINDVIEW = 6;
	private final static int NEEDBINDVIEW = 7;
	private final static int AUTOLOGINVIEW = 8;
	private final static int AUTHORITYVIEW = 9;
	
	// 悬浮窗权限请求码
	public final static int MYREQUESTCODE = 1234;
	
	//	启动activity的时候的类型
	private static int showViewCode;
	/**
	 * Static so the static show methods can test it; it is null before the first onCreate and
	 * after onDestroy, which sends calls to their pending-code branch or makes them do nothing.
	 */
	private static NorlaZaMainActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GALog.print("norlaZa SDK v2.4");
		super.onCreate(savedInstanceState);

		// res must be loaded before setContentView, because the layout is looked up by name
		// through it.
		res = SdkUtil.getInstance().getRes();
		setContentView(res.layout("activity_mainview"));

		fgManager = getSupportFragmentManager();
		// instance is set before the switch so the show methods called there take their instance
		// branch and replace the fragment instead of storing the code again.
		instance = this;

		WeChatCenter.getInstance().onCreate(this);

		// Example: NorlaZaSdk.showLogin starts this activity and calls showLoginView before
		// onCreate has run, so showViewCode is 2 here and GALoginFragment is shown; code 0 or an
		// unknown code leaves the container empty.
		switch (showViewCode) {
			case SELECTLOGINVIEW:
				showSelectLogin();
				break;
			case LOGINVIEW:
				showLoginView();
				break;
			case USERCENTERVIEW:
				showUserCenterView();
				break;
			case PAYMENTVIEW:
				showPaymentView();
				break;
			case BINDVIEW:
				showBindPhoneView();
				break;
			case YKBINDVIEW:
				showYKBindPhoneView();
				break;
			case AUTHORITYVIEW:
				showAuthorityView();
				break;
			case NEEDBINDVIEW:
				
			case AUTOLOGINVIEW:
				GALog.print("onCreate -----------------1");
				
				showAutoLoginView();
				break;
			default:
		}

		// Reset so that a later launch with no new request does not replay this screen.
		showViewCode = 0;
		
		GALog.print("come in GAMainActivity getPermissions");
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		GALog.print("come in onRequestPermissionsResult: " + requestCode);
		// Request code 123 only logs whether the first permission was granted; every other code
		// goes to the fragment last passed to showFragment, if there is one.
		switch (requestCode) {
			case 123:
				GALog.print("come in grantResults.length: " + grantResults.length);
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					GALog.print("获取了权限");
				}
				
				break;
			default:
				if(fragment != null){
					fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		GALog.print("GAMainActivity onActivityResult: " + requestCode);
		// MYREQUESTCODE marks the return from the overlay-permission screen; below Android M
		// nothing happens here.
		if (requestCode == MYREQUESTCODE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				GALog.print("b ="+Settings.canDrawOverlays(this));
				
				if(!Settings.canDrawOverlays(this)){//判断是否有权限  
					Toast.makeText(getApplicationContext(), "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
				}else {//有权限  
					GALog.print("权限授予成功");
					
					Toast.makeText(getApplicationContext(), "权限授予成功！", Toast.LENGTH_SHORT).show();
					
					FxService.showFloatButton(instance);
				}
	
				// Runs whether or not the permission was granted, so the auto-login flow continues
				// either way.
				SGAutoLoginFragment.afterShowFloatButton();
			}
		}

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch first lets DropdownView close at the touch point, then is dispatched as
		// usual, so the touch still reaches its target.
		DropdownView.getInstance(this).closeAtPoint(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Hides or shows the window without finishing the activity; both do nothing when no activity
	 * exists.
	 */
	public static void HideActivity(){
		if (instance == null) {
			return ;
		}
		
		instance.setVisible(false);
	}
	
	public static void ShowActivity(){
		if (instance == null) {
			return ;
		}
		
		instance.setVisible(true);
		
	}
	
	/**
	 * Posts to the UI thread so it can be called from any thread; with no activity nothing happens
	 * and nothing is queued.
	 */
	public static void showFloatButton(){
		if (instance != null) {
			instance.runOnUiThread(new Runnable() {
				public void run() {
					FxService.showFloatButton(instance);
				}
			});
		}
		
	}
	
	/**
	 * Both return null when no activity exists; the view ids are resolved by name through res.
	 */
	public static View getMainFragment(){
		return instance != null ?  instance.findViewById(instance.res.id("activity_main_container"))  : null;
	}
	public static View getActivityLayout(){
		return instance != null ?  instance.findViewById(instance.res.id("activity_view"))  : null;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key never reaches super.onKeyDown, so the default back handling the superclass
		// would begin is skipped and the user cannot leave a screen with it; other keys behave
		// normally.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			return false;
			
		} else {
			
			return super.onKeyDown(keyCode, event);
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		GALog.print("on MainActivity is Destroy");
		
		// Clearing instance makes the guarded static methods treat the activity as gone, so later
		// show calls queue a view code or do nothing.
		instance = null;
		SharePerencesUtil.getInstance().SaveParams();
		super.onDestroy();
	}
	
	/**
	 * Last fragment passed to showFragment; it is the target for forwarded permission results.
	 */
	protected Fragment fragment;
	public void showFragment(Fragment f){
		if (instance != null) {
			fragment = f;
			// replace removes the previous fragment from the container; commitAllowingStateLoss
			// lets the switch go through even after state is saved, where commit would throw, at
			// the cost of losing the change if the activity is recreated.
			fgManager.beginTransaction().replace(res.id("activity_main_container"), f).commitAllowingStateLoss();
		}
	}
	
	
	public static void showSelectLogin(){
		if (instance != null) {
			instance.showFragment(new GASelectLoginFragment());
		}else {
			showViewCode = SELECTLOGINVIEW;
		}
	}
	
	public static void showLoginView(){
		if (instance != null) {
			instance.showFragment(new GALoginFragment());
		}else {
			showViewCode = LOGINVIEW;
		}
	}
	
	public static void showAutoLoginView(){
		if (instance != null) {
			GALog.print("showAutoLoginView -----------------2");
			instance.showFragment(new SGAutoLoginFragment());
		}else {
			showViewCode = AUTOLOGINVIEW;
		}
	}
	
	public static void showNeedbindView(){
		if (instance != null) {
			instance.showFragment(new GANeedbindFragment());
		}else {
			showViewCode = NEEDBINDVIEW;
		}
	}
	
	/**
	 * Dereferences instance with no null check, so it may only be called while the activity
	 * exists.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}
	
	/**
	 * This show method and those down to showResetPasswordView, except showUserCenterView,
	 * showPaymentView, showBindPhoneView, showAuthorityView and showYKBindPhoneView, store no
	 * pending code, so they only act once the activity is open.
	 */
	public static void showbindresultView(String phone){
		if (instance != null) {
			instance.showFragment(GAbindresultFragment.newInstance(phone));
		}
	}
	
	public static void showQuickRegisterView(){
		if (instance != null) {
			instance.showFragment(new GAQuickRegisterFragment());
		}
	}
	
	public static void showRegisterView(){
		if (instance != null) {
			instance.showFragment(new GARegisterFragment());
		}
	}
	
	public static void showRegisterSuccessView(){
		if (instance != null) {
			instance.showFragment(new GARegisterSuccessFragment());
		}
	}
	
	public static void showForgetPasswordView(){
		if (instance != null) {
			instance.showFragment(new GAForgetPasswordFragment());
		}
	}
	
	public static void showPhoneLoginView(){
		if (instance != null) {
			instance.showFragment(new GAPhoneLoginFragment());
		}
	}
	
	public static void showUserCenterView(){
		if (instance != null) {
			instance.showFragment(new GAUserCenterFragment());
		}else {
			showViewCode = USERCENTERVIEW;
		}
	}
	
	public static void showPaymentView(){
		if (instance != null) {
			instance.showFragment(new GAPaymentFragment());
		}else {
			showViewCode = PAYMENTVIEW;
		}
	}
	
	public static void showBindPhoneView(){
		if (instance != null) {
			instance.showFragment(new GABindPhoneFragment());
		}else {
			showViewCode = BINDVIEW;
		}
	}
	
	public static void showAuthorityView(){
		if (instance != null) {
			instance.showFragment(new GAAuthorityFragment());
		}else {
			showViewCode = AUTHORITYVIEW;
		}
	}
	
	public static void showYKBindPhoneView(){
		if (instance != null) {
			instance.showFragment(new GAYKBindPhoneFragment());
		}else {
			showViewCode = YKBINDVIEW;
		}
	}
	
	public static void showResetPasswordView(){
		if (instance != null) {
			instance.showFragment(new GAResetPasswordFragment());
		}
	}
	
	public static void closeActivity(){
		if (instance != null) {
			instance.finish();
		}
	}
	
	public static Activity getInstance() {
		return instance;
	}
}
