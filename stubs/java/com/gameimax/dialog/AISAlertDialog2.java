/* Stand-in for the maker's alert dialog, which is not served: see PlaceholderDialog. */
package com.gameimax.dialog;

import android.content.Context;

public class AISAlertDialog2 extends PlaceholderDialog {
	private static OnAlertBackPressedListener listener;

	public interface OnAlertBackPressedListener {
		void onAlertBackPressed(boolean backButtonPressed);
	}

	public static void setOnAlertBackPressedListener(OnAlertBackPressedListener backPressedListener) {
		listener = backPressedListener;
	}

	public AISAlertDialog2(Context context) {
		super(context, "Try our apps");
	}

	@Override
	void onBackClosed() {
		if (listener != null)
			listener.onAlertBackPressed(true);
	}
}
