/*
 * Robolectric tests that play the game's side of QYMainActivity and the NorlaZa SDK against a
 * local AccountServer started once per class. Results are read back as text: the last "OnCallBack
 * " log line holds the game callback, AccountServer.log holds the requests the server saw, and
 * events records delegate calls. FastSdk and PayTask expose static flags that the tests set to
 * steer results and reset afterwards. Singletons outlive each test, so every test uses a fresh
 * user name, and @After logs out and finishes whatever it opened.
 */
package com.pridevio.yjdz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.hoolai.open.fastaccess.channel.FastSdk;
import com.norlaza.center.*;
import com.norlaza.loginsdk.*;
import com.norlaza.server.AccountServer;
import com.norlaza.util.AccountInfo;
import com.pridevio.game.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Plays the game's part. idle() destroys a finished activity, as Android would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static {
		try {
			AccountServer.main(new String[] { "50321" });
		} catch (Exception e) {
		}
	}

	/**
	 * Role fields shared by the upload tests, single-quoted as org.json accepts. The string ends
	 * at the partyName key, so each caller appends the party value and the closing brace, e.g. +
	 * "''}" for an empty one.
	 */
	static final String ROLE = ",'ActorID':5,'ActorName':'ann','ActorLevel':3,'SID':12,'ServerName':'7','balance':'9','vip':'','partyName':";
	/**
	 * The activity is only created, not started; the lifecycle test drives the rest.
	 */
	ActivityController<QYMainActivity> app = Robolectric.buildActivity(QYMainActivity.class).create();
	SDK_Interface sdk = app.get().mSDK;
	/**
	 * a is the SDK activity opened most recently by open().
	 */
	Activity game = app.get(), a;
	List<ActivityController<?>> opened = new ArrayList<>();
	/**
	 * events lists delegate method names in call order and stays empty when a test never called
	 * init. nanoTime makes user unique per test.
	 */
	String events = "", user = "u" + System.nanoTime();
	NorlaZaSdk norlaZa = NorlaZaSdk.getInstance();

	@After
	public void logout() {
		// Only tests that initialised the SDK log out.
		if (!events.isEmpty()) {
			norlaZa.logout();
		}
		opened.forEach(c -> c.get().finish());
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		// destroy() returns its controller, so the condition holds for every finishing activity
		// and destroys it as it is removed.
		opened.removeIf(c -> c.get().isFinishing() && c.destroy() != null);
	}

	void waitFor(BooleanSupplier done) {
		// Polls up to 200 times, 20 ms apart (about four seconds). Each round runs the main
		// looper, because server replies arrive on worker threads and post back to it.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(20000000);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	String logs() {
		idle();
		// Each log message goes on its own line, followed by the text of the AccountServer.log
		// list.
		return ShadowLog.getLogs().stream().map(item -> item.msg).reduce("", (all, line) -> all + line + "\n")
				+ AccountServer.log;
	}

	boolean logged(String line) {
		return logs().contains(line);
	}

	String sent() throws Exception {
		// Takes the last callback: for example, {"func":"DoInit","isSuccess":false,"data":"0"}
		// becomes "DoInit false 0".
		String[] sent = logs().split("OnCallBack ");
		JSONObject j = new JSONObject(sent[sent.length - 1].split("\n")[0]);
		return j.get("func") + " " + j.get("isSuccess") + " " + j.get("data");
	}

	static String uploaded() {
		// The TreeMap sorts keys, so the comparison text is stable.
		return new TreeMap<>(FastSdk.userExtData).toString();
	}

	NorlaZaSdk init(String channelId) {
		// Overlays are allowed so that entering the game shows the float button instead of opening
		// settings.
		ShadowSettings.setCanDrawOverlays(true);
		// The proxy delegate appends each method's name, e.g. "onInitFinish onLoginSuccess ".
		norlaZa.init(game, "app", "key", channelId, (NorlaZaDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { NorlaZaDelegate.class }, (proxy, method, args) -> events += method.getName() + " "));
		return norlaZa;
	}

	Activity open() throws Exception {
		Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
		// setup() takes the activity through create, start and resume, so its fragment views
		// exist.
		ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		opened.add(c);
		idle();
		return a = c.get();
	}

	TextView view(String id) {
		// Looks up a view by resource name in the current activity. It returns null when the
		// screen has no such view, which shows() uses to tell screens apart.
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	boolean shows(String id) {
		idle();
		return view(id) != null;
	}

	void type(String... fields) {
		// Arguments come as id, text pairs.
		for (int i = 0; i < fields.length; i += 2) {
			view(fields[i]).setText(fields[i + 1]);
		}
	}

	void click(String id) {
		view(id).performClick();
		idle();
	}

	void sms() {
		int before = AccountServer.log.size();
		type("phone", user);
		click("sms");
		// Only log entries added after this click count, so an older code for the same user is not
		// picked up.
		waitFor(() -> AccountServer.log.subList(before, AccountServer.log.size()).toString().contains("SMS " + user));
		String[] codes = AccountServer.log.toString().split("SMS " + user + ": ");
		// The code is the first four characters after the last "SMS <user>: " entry.
		type("code", codes[codes.length - 1].substring(0, 4));
	}

	void register() {
		init("60000");
		// Registers without the UI. The token in the reply fires onLoginSuccess, which is what the
		// wait checks.
		GALoginCenter.getInstance().request("register", null, "account", user, "password", "pw");
		waitFor(() -> events.contains("onLogin"));
	}

	void login() throws Exception {
		register();
		norlaZa.showLogin();
		// The opened screen is expected to finish by itself, since register already saved a
		// session.
		waitFor(open()::isFinishing);
	}

	Optional<View> floatButton() {
		// The float button is found among the views added to the window manager.
		return ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews().stream().filter(v -> v instanceof Button).findAny();
	}

	@Test
	public void initAnswersAfterStart() throws Exception {
		sdk.DoInit();
		// The first DoInit is expected to fail with data 0, and a repeat to succeed with 1.
		assertEquals("DoInit false 0", sent());
		sdk.DoInit();
		assertEquals("DoInit true 1", sent());
		assertEquals("yjdz", game.getString(R.string.app_name));
		assertNotNull(game.getDrawable(R.drawable.app_icon));
	}

	@Test
	public void gameLoginAndLogout() throws Exception {
		idle();
		sdk.Login("");
		// The \1 back-reference requires the same number in accessToken, uid and channelUid.
		assertTrue(sent().matches("LoginCallback true \\{\"productId\":1,\"accessToken\":\"t(\\d+)\",\"uid\":\\1,\"channel\":\"hoolai\",\"channelUid\":\"c\\1\"}"));
		FastSdk.loginCancelled = true;
		sdk.Login("");
		// The flag is reset before asserting, so a failure cannot leak it into other tests.
		FastSdk.loginCancelled = false;
		assertEquals("Login false cancelled", sent());
		sdk.Logout("");
		assertEquals("Logout true {}", sent());
	}

	@Test
	public void gamePay() throws Exception {
		// params is the sorted parameter map reported back for this order.
		String order = "{'ItemID':7,'ItemName':'gem','Amount':600,'Count':2,'CustomParam':'cp'}", params = " {amount=600, callbackInfo=cp, count=2, itemId=7, itemName=gem}";
		sdk.Pay(order);
		assertEquals("Pay false" + params, sent());
		FastSdk.paid = true;
		sdk.Pay(order);
		FastSdk.paid = false;
		assertEquals("Pay true" + params, sent());
		// An order missing fields reports an Error callback instead of Pay.
		sdk.Pay("{'ItemID':7}");
		assertTrue(sent().startsWith("Error false"));
	}

	@Test
	public void uploadUserData() throws Exception {
		sdk.UploadUserData("{'_id':'enterServer'" + ROLE + "''}");
		// enterServer maps to ACTION 1, and SID 12 becomes ZONE_NAME s12.
		assertEquals("{ACTION=1, BALANCE=9, ROLE_ID=5, ROLE_LEVEL=3, ROLE_NAME=ann, VIP=, ZONE_ID=12, ZONE_NAME=s12}", uploaded());
		sdk.UploadUserData("{'_id':'levelUp'" + ROLE + "'g'}");
		assertTrue(uploaded().startsWith("{ACTION=2, BALANCE=9, PARTY_NAME=g"));
		sdk.UploadUserData("{'_id':'createRole'" + ROLE + "''}");
		// Unknown ids return "" and upload nothing.
		assertEquals("", sdk.UploadUserData("{'_id':'other'}"));
		sdk.UploadUserData("{'_id':'levelUp'}");
		assertTrue(sent().startsWith("Error false"));
		// The malformed levelUp uploaded nothing, so ACTION still holds createRole's 3.
		assertEquals("3", FastSdk.userExtData.get("ACTION"));
	}

	@Test
	public void uploadLogPoint() {
		assertEquals("", sdk.ExecCmd("UploadSpeciallLogPoint", "{'action':'a','phylum':'p','classfield':'c'" + ROLE + "''}"));
		// Unlike UploadUserData, the log point takes ZONE_NAME from ServerName, giving s7.
		assertEquals("{ACTION=a, BALANCE=9, CLASSFIELD=c, PHYLUM=p, ROLE_ID=5, ROLE_LEVEL=3, ROLE_NAME=ann, ZONE_ID=12, ZONE_NAME=s7}", uploaded());
		assertEquals("", sdk.ExecCmd("Other", "{}"));
		assertEquals("a", FastSdk.userExtData.get("ACTION"));
	}

	@Test
	public void lifecycleReachesChannelSdk() {
		app.start().resume().saveInstanceState(new Bundle()).pause().stop().restart().newIntent(new Intent()).destroy();
		// Each forwarded call is expected exactly once, with onStart again after onRestart.
		assertEquals("onStart onResume onSaveInstanceState onPause onStop onRestart onStart onNewIntent onDestroy ",
				ShadowLog.getLogsForTag("FastSdk").stream().map(item -> item.msg).reduce("", (all, call) -> all + call + " "));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		// Confirming the exit dialog is expected to finish the game and go to the home screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing() && shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void initChecksChannelAndEndedSessionLogsOut() throws Exception {
		init("12");
		// onInitFinish arrives synchronously from init.
		assertEquals("onInitFinish ", events);
		// The channel check replaces the stored channelId 12 with the server's answer, while the
		// init request still carried 12.
		waitFor(() -> AccountInfo.getInstance().getChannelId().equals("50321") && logged("init {appId=app, channelId=12"));
		init("12").roleLogin("r", "n");
		// A later init with 12 is expected to keep using the stored channel in role requests.
		waitFor(() -> logged("role {appId=app, channelId=50321"));
		init("60000");
		assertEquals("60000", AccountInfo.getInstance().getChannelId());
		login();
		// Logs the same account in directly on the server, outside the SDK. The next init is then
		// expected to report onLogout.
		new URL("http://127.0.0.1:18080/login?account=" + user + "&password=pw").openStream().close();
		init("60000");
		waitFor(() -> events.contains("onLogout"));
	}

	@Test
	public void accountLoginEntersGame() throws Exception {
		register();
		norlaZa.logout();
		norlaZa.showLogin();
		open();
		type("account", "");
		click("dropdown");
		ViewGroup layout = (ViewGroup) NorlaZaMainActivity.getActivityLayout();
		assertEquals(user, ((ListView) layout.getChildAt(1)).getAdapter().getItem(0));
		// The press at (300, 460) is expected to fall outside the list, so the list is removed and
		// the layout has one child again.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 460, 0));
		assertEquals(1, layout.getChildCount());
		int requests = AccountServer.log.size();
		click("login");
		// Empty fields stop at a toast, and no request reaches the server.
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, AccountServer.log.size());
		type("account", user, "password", "pw");
		click("login");
		waitFor(a::isFinishing);
		// The leading onLogout comes from the logout earlier in this test.
		assertTrue(events.endsWith("onLogout onLoginSuccess ") && floatButton().isPresent());
		// Without overlay permission, entering the game opens settings for a result, and receiving
		// that result closes the screen.
		ShadowSettings.setCanDrawOverlays(false);
		norlaZa.showLogin();
		open();
		assertTrue(shows("showLoginView"));
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void quickRegisterThenBindLater() throws Exception {
		init("60000").showSelectLogin();
		open();
		// Each click here hits a button named after a NorlaZaMainActivity show method.
		click("showQuickRegisterView");
		click("register");
		// The register-success screen is recognised by its showNeedbindView button.
		waitFor(() -> shows("showNeedbindView"));
		assertTrue(view("account").getText().toString().startsWith("账号：guest"));
		click("showNeedbindView");
		click("showYKBindPhoneView");
		// The enter button exists only on the guest bind screen and skips binding.
		click("enter");
		assertTrue(a.isFinishing() && events.contains("onLogin"));
	}

	@Test
	public void phoneLoginThenResetPassword() throws Exception {
		init("60000").showSelectLogin();
		open();
		click("showPhoneLoginView");
		sms();
		click("phonelogin");
		waitFor(a::isFinishing);
		norlaZa.logout();
		norlaZa.showLogin();
		open();
		click("showForgetPasswordView");
		sms();
		click("verify");
		type("password", "new");
		click("reset");
		// After the reset, the login screen is expected, recognised by its showForgetPasswordView
		// button. Phone accounts then log in as "p" plus the phone number.
		waitFor(() -> shows("showForgetPasswordView"));
		type("account", "p" + user, "password", "new");
		click("login");
		waitFor(a::isFinishing);
	}

	@Test
	public void userCenterBindsPhoneAndLogsOut() throws Exception {
		login();
		norlaZa.showUserCenter();
		open();
		assertEquals("账号：" + user, view("account").getText().toString());
		click("showBindPhoneView");
		sms();
		click("bind");
		// Binding ends on the result screen, which shows the bound number.
		waitFor(() -> shows("phone") && view("phone").getText().toString().equals("已绑定手机：" + user));
		norlaZa.showUserCenter();
		idle();
		click("logout");
		assertTrue(a.isFinishing() && events.contains("onLogout"));
	}

	@Test
	public void paymentReportsResult() throws Exception {
		init("60000");
		String[] result = { "" };
		GAPaymentCenter.PaymentCallback cb = (paid, orderId) -> result[0] = paid + " " + orderId;
		norlaZa.showPayment(-1, "gem", "acc", "r", "s", "cp", null, cb);
		// A negative amount is refused with a toast before any request.
		assertEquals("支付金额为0", ShadowToast.getTextOfLatestToast());
		norlaZa.showPayment(6, "gem", null, "r", "s", "cp", null);
		// The overload without a callback is refused the same way when the account is null.
		assertEquals("uid为null", ShadowToast.getTextOfLatestToast());
		for (boolean paid : new boolean[] { false, true }) {
			PayTask.paid = paid;
			norlaZa.showPayment(6, "gem", "acc", "r", "s", "cp" + paid, null, cb);
			open();
				waitFor(() -> logged("cpOrderid=cp" + paid));
			// Leaves extra time for the order reply to set orderId before pay is clicked.
			LockSupport.parkNanos(100000000);
			click("pay");
			// The callback gets the payment result and an order id starting with O.
			assertTrue(a.isFinishing() && result[0].startsWith(paid + " O"));
		}
		PayTask.paid = false;
	}

	@Test
	public void floatMenuOpensPagesAndLogsOut() throws Exception {
		login();
		for (String page : new String[] { "account?token=" + AccountInfo.getInstance().getToken(), "service" }) {
			floatButton().get().performClick();
			// Menu item 0 opens the account page, 1 the service page and 2 logs out.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(page.equals("service") ? 1 : 0);
			WebView web = (WebView) ((ViewGroup) open().findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("http://127.0.0.1:18080/" + page, shadowOf(web).getLastLoadedUrl());
		}
		floatButton().get().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		// Logging out from the menu removes the button and clears the stored token.
		assertFalse(floatButton().isPresent());
		assertEquals("", AccountInfo.getInstance().getToken());
		waitFor(() -> events.contains("onLogout") && logged("logout {token="));
	}

	@Test
	public void exitDialogAnswers() {
		String[] result = { "" };
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			init("60000").exit(game, (NorlaZaExit) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { NorlaZaExit.class },
					(proxy, method, args) -> result[0] += method.getName() + " "));
			// The positive button is expected to call onsuccessful, the negative one oncancel.
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle();
		}
		assertEquals("onsuccessful oncancel ", result[0]);
	}

	@Test
	public void rolesAndGiftCodeReachServer() throws Exception {
		login();
		norlaZa.roleRegist("r1", "n");
		norlaZa.roleLogin("r1", "n");
		norlaZa.bindGiftCode("r1", "n", user);
		norlaZa.bindGiftCode("r1", "n", user);
		// The second bind of the same gift code is expected to be refused with the server's
		// message.
		waitFor(() -> logged("role true") && logged("type=regist") && logged("type=login") && logged("gift true") && logged("gift false 礼包码已使用"));
	}

	@Test
	public void sdkActivityScreensAndCenters() throws Exception {
		init("60000").WX_Init("wx1", "k");
		norlaZa.QQ_Init("qq1");
		NorlaZaMainActivity.showAuthorityView();
		norlaZa.showBind();
		open();
		assertTrue(logged("WeChatCenter appId = wx1") && logged("QQLoginCenter appId = qq1"));
		// The SDK screen is expected neither to consume the back key nor to finish on it.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) || a.isFinishing());
		NorlaZaMainActivity.HideActivity();
		// mVisibleFromClient is Activity's private visibility flag, which HideActivity and
		// ShowActivity toggle.
		assertFalse(ReflectionHelpers.getField(a, "mVisibleFromClient"));
		NorlaZaMainActivity.ShowActivity();
		assertTrue(ReflectionHelpers.getField(a, "mVisibleFromClient"));
		click("permission");
		// The permission button requests code 123 and moves on to the select-login screen.
		assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
		assertTrue(shows("showQuickRegisterView"));
		NorlaZaMainActivity.closeActivity();
		assertTrue(a.isFinishing());
	}
}
