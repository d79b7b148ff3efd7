/*
 * Opens a server page in a full-screen WebView. startWebActivity builds the URL from the
 * configured server address and a page name, and onCreate loads the intent's data URL. The ACCOUNT
 * page carries the saved token as a query parameter.
 */
package com.norlaza.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.norlaza.center.GALoginCenter;
import com.norlaza.util.AccountInfo;

public class NorlaZaWebActivity extends Activity {
	public enum TYPE {
		ACCOUNT, SERVICE
	}

	public static void startWebActivity(Context context, TYPE type) {
		// For example, token "t5" gives "account?token=t5", which is appended straight to the
		// server string without encoding.
		String page = type == TYPE.ACCOUNT ? "account?token=" + AccountInfo.getInstance().getToken() : "service";
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
		context.startActivity(new Intent(context, NorlaZaWebActivity.class).setData(Uri.parse(GALoginCenter.getServer(context) + page))
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(getIntent().getDataString());
	}
}
