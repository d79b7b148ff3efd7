/*
 * The bind-phone screen with its enter button made visible, so the player can enter the game
 * without binding.
 */
package com.norlaza.fragment;

import android.view.View;

public class GAYKBindPhoneFragment extends GABindPhoneFragment {
	@Override
	protected void show() {
		find("enter").setVisibility(View.VISIBLE);
	}
}
