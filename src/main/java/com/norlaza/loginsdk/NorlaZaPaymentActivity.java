/*
 * An SDK screen host that opens straight onto the payment view once the parent's onCreate has run.
 */
package com.norlaza.loginsdk;

import android.os.Bundle;

public class NorlaZaPaymentActivity extends NorlaZaMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPaymentView();
	}
}
