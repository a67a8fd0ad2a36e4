/*
 * Stand-in base of the maker's promotion dialogs, which are not served: a dialog that shows one
 * word in place of the promotion the server would send. Back closes it and tells its listener.
 */
package com.gameimax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

abstract class PlaceholderDialog extends Dialog {

	PlaceholderDialog(Context context, String word) {
		super(context);
		TextView text = new TextView(context);
		text.setText(word);
		text.setPadding(48, 48, 48, 48);
		setContentView(text);
	}

	abstract void onBackClosed();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onBackClosed();
	}
}
