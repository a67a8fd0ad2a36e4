/* Stand-in for the maker's home dialog, which is not served: see PlaceholderDialog. */
package com.gameimax.dialog;

import android.content.Context;

public class AISHomeDialog extends PlaceholderDialog {
	private static OnHomeDialogBackPressedListener listener;

	public interface OnHomeDialogBackPressedListener {
		void onHomeDialogBackPressed(boolean backButtonPressed);
	}

	public static void setOnHomeDialogBackPressedListener(OnHomeDialogBackPressedListener backPressedListener) {
		listener = backPressedListener;
	}

	public AISHomeDialog(Context context) {
		super(context, "Home");
	}

	@Override
	void onBackClosed() {
		if (listener != null)
			listener.onHomeDialogBackPressed(true);
	}
}
