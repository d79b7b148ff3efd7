/*
 * Shows a list of saved accounts just below an account field, added to the SDK activity's layout.
 * The list is removed when an item is picked or a press lands outside it. One instance is cached
 * and rebuilt whenever the caller's context changes, so each activity gets its own view.
 */
package com.norlaza.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaza.loginsdk.NorlaZaMainActivity;

public class DropdownView extends ListView {
	private static DropdownView instance;

	private DropdownView(Context context) {
		super(context);
		setBackgroundColor(0xFFEEEEEE);
	}

	public static DropdownView getInstance(Context context) {
		// The cached view is replaced whenever the caller passes a different context.
		if (instance == null || instance.getContext() != context) {
			instance = new DropdownView(context);
		}
		return instance;
	}

	public void show(TextView anchor, String[] accounts) {
		// When nothing is saved, AccountInfo.getAccounts gives a single empty entry, so the list
		// shows one blank row.
		setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, accounts));
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				anchor.setText(accounts[position]);
				close();
			}
		});
		// The list takes the anchor's width and sits at the anchor's left edge and bottom, as
		// measured in the anchor's parent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = anchor.getLeft();
		params.topMargin = anchor.getBottom();
		// Removing the list first lets show run while it is already open, since a view cannot be
		// added to a second parent.
		close();
		((ViewGroup) NorlaZaMainActivity.getActivityLayout()).addView(this, params);
	}

	private void close() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void closeAtPoint(MotionEvent ev) {
		Rect r = new Rect();
		// Only a press counts. A press outside the visible area, or any press while nothing is
		// visible, removes the list.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && !(getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY()))) {
			close();
		}
	}
}
