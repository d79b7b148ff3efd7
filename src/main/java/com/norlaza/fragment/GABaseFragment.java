/*
 * The base of every SDK screen. onCreateView finds the layout named after the class, wires its
 * top-level buttons to onClick, and then calls show() so the subclass can fill fields. A click is
 * routed by the button's resource name. Names starting with "show" call the same-named static
 * method on NorlaZaMainActivity. The other names send a request through GALoginCenter, and a
 * success is handled again as a click name, which chains screens together.
 */
package com.norlaza.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaza.center.GALoginCenter;
import com.norlaza.center.GAPaymentCenter;
import com.norlaza.loginsdk.NorlaZaMainActivity;
import com.norlaza.loginsdk.NorlaZaSdk;
import com.norlaza.loginsdk.SdkUtil;
import com.norlaza.suspension.FxService;
import com.norlaza.util.AccountInfo;
import com.norlaza.view.DropdownView;

/** An SDK screen, its layout named after it; a button named after a show method opens that screen. */
public class GABaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static because the verify and reset steps run on different fragment instances.
	 */
	private static String phone, code;
	private ViewGroup view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = 0;
		// Walks up the class chain until a layout exists. For example, GAQuickRegisterFragment
		// tries "gaquickregisterfragment" and then "garegisterfragment"; Res returns 0 for a
		// missing name.
		for (Class<?> c = getClass(); layout == 0; c = c.getSuperclass()) {
			layout = SdkUtil.getInstance().getRes().layout(c.getSimpleName().toLowerCase());
		}
		view = (ViewGroup) inflater.inflate(layout, null);
		// Only direct children that are Buttons get this listener; nested buttons get none.
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof Button) {
				view.getChildAt(i).setOnClickListener(this);
			}
		}
		// show() runs after view is set, so subclasses can use find.
		show();
		return view;
	}

	protected void show() {
	}

	protected TextView find(String id) {
		// The id is resolved by name: find("account") looks up the "account" id resource.
		return view.findViewById(SdkUtil.getInstance().getRes().id(id));
	}

	protected String text(String id) {
		return find(id).getText().toString().trim();
	}

	private void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by the resource name of their id, e.g. showLoginView.
		onClick(getResources().getResourceEntryName(v.getId()));
	}

	protected void onClick(String id) {
		if (id.startsWith("show")) {
			try {
				// The name must match a public static no-argument method: "showLoginView" calls
				// NorlaZaMainActivity.showLoginView(). A missing method ends in a
				// RuntimeException.
				NorlaZaMainActivity.class.getMethod(id).invoke(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return;
		}
		switch (id) {
		case "bound":
			NorlaZaMainActivity.showbindresultView(text("phone"));
			break;
		case "dropdown":
			DropdownView.getInstance(getActivity()).show(find("account"), AccountInfo.getInstance().getAccounts());
			break;
		case "login":
		case "register":
			// On success, login enters the game and register opens the success screen.
			request(id, id.equals("login") ? "enter" : "showRegisterSuccessView", "account", text("account"), "password", text("password"));
			break;
		case "sms":
			request("sms", null, "phone", text("phone"));
			break;
		case "phonelogin":
			request("phonelogin", "enter", "phone", text("phone"), "code", text("code"));
			break;
		case "bind":
			// Uses the token saved in AccountInfo; an empty token stops the request at the
			// empty-value check.
			request("bind", "bound", "token", AccountInfo.getInstance().getToken(), "phone", text("phone"), "code", text("code"));
			break;
		case "verify":
			// Both values are kept for the reset screen, which opens only when both are filled.
			phone = text("phone");
			code = text("code");
			if (filled(phone, code)) {
				NorlaZaMainActivity.showResetPasswordView();
			}
			break;
		case "reset":
			// Sends the values stored at the verify step, not fields of this screen, along with
			// the new password.
			request("reset", "showLoginView", "phone", phone, "code", code, "password", text("password"));
			break;
		case "enter":
			enterGame();
			break;
		case "logout":
			NorlaZaSdk.getInstance().logout();
			NorlaZaMainActivity.closeActivity();
			break;
		case "pay":
			GAPaymentCenter.getInstance().pay(getActivity());
			break;
		case "permission":
			// Asks for the phone-state permission with code 123 and moves on without waiting for
			// the answer.
			getActivity().requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, 123);
			NorlaZaMainActivity.showSelectLogin();
			break;
		}
	}

	/** False, with a toast, when a value is empty. */
	private boolean filled(String... values) {
		for (String value : values) {
			if (value.isEmpty()) {
				toast("请填写完整");
				return false;
			}
		}
		return true;
	}

	/** Asks the server unless a value is empty; on success next is handled like a click. */
	protected void request(String action, String next, String... kv) {
		// Keys are checked as well as values. Keys are never empty here, so any empty value blocks
		// the request, e.g. a blank password.
		if (!filled(kv)) {
			return;
		}
		GALoginCenter.getInstance().request(action, new GALoginCenter.GALoginCenterListener() {
			@Override
			public void completion(Boolean isSuccess, String err) {
				// The listener runs on GALoginCenter's worker thread, so the UI work is posted to
				// the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// isAdded skips toasts and navigation once the fragment has left its
						// activity.
						if (isAdded() && !isSuccess) {
							toast(err);
						} else if (isAdded() && next != null) {
							// next is a click name, e.g. "enter" or "showRegisterSuccessView".
							onClick(next);
						}
					}
				});
			}
		}, kv);
	}

	private void enterGame() {
		Activity activity = getActivity();
		// Overlay permission is needed from API 23 on. Once it is granted, the float button is
		// shown and the activity closes.
		if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
			FxService.showFloatButton(activity);
			SGAutoLoginFragment.afterShowFloatButton();
		} else {
			// Otherwise the system overlay settings open, and the answer comes back to the
			// activity with MYREQUESTCODE.
			activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())), NorlaZaMainActivity.MYREQUESTCODE);
		}
	}
}
