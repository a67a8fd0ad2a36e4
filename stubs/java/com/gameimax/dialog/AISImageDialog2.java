/* Stand-in for the maker's image dialog, which is not served: see PlaceholderDialog. */
package com.gameimax.dialog;

import android.content.Context;

public class AISImageDialog2 extends PlaceholderDialog {
	private static OnImageBackPressedListener listener;

	public interface OnImageBackPressedListener {
		void onImageBackPressed(boolean backButtonPressed);
	}

	public static void setOnImageBackPressedListener(OnImageBackPressedListener backPressedListener) {
		listener = backPressedListener;
	}

	public AISImageDialog2(Context context) {
		super(context, "Promotion");
	}

	@Override
	void onBackClosed() {
		if (listener != null)
			listener.onImageBackPressed(true);
	}
}
