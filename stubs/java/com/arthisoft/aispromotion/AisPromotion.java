/*
 * Stand-in for the maker's ad library, which is not served: it loads no ads from a network.
 * The banner is a plain AdView, loaded at once and answered on the main thread as a real load
 * is, and failing as one does while the device is offline; the interstitial is a plain dialog
 * naming its unit id.
 */
package com.arthisoft.aispromotion;

import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class AisPromotion {
	public static String myStore;

	private static PromotionAdLoadedListener promotionAdLoadedListener;
	private static AdView banner;
	private static String interstitialId;

	public interface PromotionAdLoadedListener {
		void onAdLoaded(boolean isLoaded, View adView, int width, int height);
	}

	public static void setOnPromotionAdLoadedListener(PromotionAdLoadedListener listener) {
		promotionAdLoadedListener = listener;
	}

	/** Loads a standard 320 x 50 dp banner for the unit and answers the listener when set. */
	public static void setupAdmob(String bannerUnitId) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Context context = ActivityThread.currentApplication();
			float density = context.getResources().getDisplayMetrics().density;
			banner = new AdView(context);
			banner.setContentDescription(bannerUnitId);
			NetworkInfo network = context.getSystemService(ConnectivityManager.class)
					.getActiveNetworkInfo();
			boolean loaded = network != null && network.isConnected();
			if (promotionAdLoadedListener != null)
				promotionAdLoadedListener.onAdLoaded(loaded, banner,
						Math.round(320 * density), Math.round(50 * density));
		});
	}

	public static void setInterstitialId(String id) {
		interstitialId = id;
	}

	public static void showInterstitialAd(Context context) {
		TextView text = new TextView(context);
		text.setText("Ad " + interstitialId);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(text);
		dialog.show();
	}

	public static void destroy() {
		if (banner != null)
			banner.destroy();
		banner = null;
	}
}
