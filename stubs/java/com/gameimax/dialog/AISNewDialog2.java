/*
 * Stand-in for the maker's promotion dialogs, whose data comes from the maker's server, which is
 * not served: setupDialog stands in for that data and always names the more-apps dialog for the
 * More button and for back. A status is true once the dialogs it needs are made.
 */
package com.gameimax.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AISNewDialog2 {
	public static int moreAdType, backAdType;
	public static AISDialog2 aisMoreApps;
	public static AISImageDialog2 aisImage;
	public static AISAlertDialog2 aisAlertDialog;

	/** Runs off the main thread; the dialogs are made on the main thread, which they need. */
	public static void setupDialog(Context context, String packageName, String store) {
		moreAdType = 3;
		backAdType = 3;
		new Handler(Looper.getMainLooper()).post(() -> {
			aisMoreApps = new AISDialog2(context);
			aisImage = new AISImageDialog2(context);
			aisAlertDialog = new AISAlertDialog2(context);
		});
	}

	public static boolean getMainStatus() {
		return aisImage != null;
	}

	public static boolean getHomeStatus() {
		return getMainStatus();
	}

	public static boolean getMoreStatus() {
		return aisMoreApps != null;
	}

	public static void showMainAd(Context context) {
		aisImage.show();
	}

	public static void showHomeAd(Context context) {
		new AISHomeDialog(context).show();
	}

	public static void showMoreAd(Context context) {
		switch (moreAdType) {
		case 1:
			aisAlertDialog.show();
			break;
		case 2:
			showMainAd(context);
			break;
		case 3:
			aisMoreApps.show();
			break;
		case 4:
			showHomeAd(context);
			break;
		}
	}
}
