/*
 * Keeps a single floating button in an overlay window above other apps. Tapping it opens a
 * three-item menu, and the chosen index goes to the listener set by setListener. The menu dialog
 * is built on the static activity field, which showFloatButton does not set, so that field must be
 * assigned before the button is tapped. closeFloatButton removes the button and allows a new one.
 */
package com.norlaza.suspension;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class FxService {
	public static Activity activity;
	/**
	 * Receives 0, 1 or 2 in the menu's item order.
	 */
	private static FxServerClickListener listener;
	private static Button button;
	private static WindowManager windowManager;

	public interface FxServerClickListener {
		void click(int index);
	}

	public static void setListener(FxServerClickListener l) {
		listener = l;
	}

	public static void showFloatButton(Activity act) {
		// At most one button exists; a second call leaves the first in place.
		if (button != null) {
			return;
		}
		// The application context keeps the button independent of the activity that asked for it,
		// which may finish right after.
		button = new Button(act.getApplicationContext());
		button.setText("账号");
		button.setBackgroundColor(0xFFFF8F00);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(activity).setItems(new String[] { "账  号", "在线客服", "退出" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.click(which);
					}
				}).show();
			}
		});
		// FLAG_NOT_FOCUSABLE keeps key input going to the window behind the button.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) act.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(button, params);
	}

	public static void closeFloatButton(Context context) {
		// Posting to the main looper lets this be called from worker threads. Resetting button to
		// null lets showFloatButton add a new one later.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (button != null) {
					windowManager.removeView(button);
					button = null;
				}
			}
		});
	}
}
