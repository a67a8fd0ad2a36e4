/* Stand-in for the maker's more-apps dialog, which is not served: see PlaceholderDialog. */
package com.gameimax.dialog;

import android.content.Context;

public class AISDialog2 extends PlaceholderDialog {
	private static OnDialogBackPressedListener listener;

	public interface OnDialogBackPressedListener {
		void onDialogBackPressed(boolean backButtonPressed);
	}

	public static void setOnDialogBackPressedListener(OnDialogBackPressedListener backPressedListener) {
		listener = backPressedListener;
	}

	public AISDialog2(Context context) {
		super(context, "More apps");
	}

	@Override
	void onBackClosed() {
		if (listener != null)
			listener.onDialogBackPressed(true);
	}
}
