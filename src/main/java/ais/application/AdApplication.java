/*
 * Hosts the app-wide promotion and ad wiring that activities call into. On start it sets up the
 * shared image loader and copies the store code into AisPromotion. loadAisPromotion registers the
 * banner and dialog-back callbacks and starts background dialog setup, so call it before the show
 * and back methods. The other methods show promotion dialogs or open store, Facebook or mail
 * links. Every public method overwrites the shared context. The banner view, target layout,
 * remembered visibility and the shouldShowAlert/isMainAdShown/isFromMoreButton flags are shared
 * between these calls and the callbacks.
 */
package ais.application;

import ais.constants.Constants;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.arthisoft.aispromotion.AisPromotion;
import com.gameimax.dialog.AISAlertDialog2;
import com.gameimax.dialog.AISDialog2;
import com.gameimax.dialog.AISHomeDialog;
import com.gameimax.dialog.AISImageDialog2;
import com.gameimax.dialog.AISNewDialog2;
import com.gameimax.dialog.CommanUtils;
import com.gameimax.pipcamerastudio.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Locale;

public class AdApplication extends Application {
	View bannerAdView;
	Context context;
	int bannerWidth, bannerHeight;
	OnAppBackPressedListener appBackPressedListener;
	/**
	 * shouldShowAlert starts false and is set by whichever of showHomeScreenAd and
	 * AISDialogTask.onPostExecute runs first, so the second one knows it may show the main ad.
	 */
	public boolean shouldShowAlert = false, isAisPromotionLoaded;
	/**
	 * Banner visibility that setAdToLayout reapplies: GONE while a promotion dialog is up, VISIBLE
	 * again after a dialog's back callback.
	 */
	private int visibility;
	/**
	 * isFromMoreButton is true when the dialog was opened from the more button, so the back
	 * callbacks do not treat its dismissal as an app back press.
	 */
	boolean isFromMoreButton = false, isMainAdShown = false;
	private Context homeActivityContext;
	LinearLayout adLayout;
	boolean isBannerAdLoaded;

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		visibility = View.VISIBLE;
		AisPromotion.myStore = Constants.STORE; 
	}

	public interface AdLoadedListener {
		void onAdLoaded(boolean isLoaded);
	}

	public interface OnAppBackPressedListener {
		void onAppBackPressed();

	}

	/**
	 * Call this method to load AisPromotion on Application startup. for store
	 * and Id
	 * 
	 * @param con
	 */

	public void loadAisPromotion(Context con) {
		isAisPromotionLoaded = true;
		this.context = con;
		// Store code "7" registers nothing and starts no dialog setup, so no banner or dialog
		// callbacks ever fire.
		if (!AisPromotion.myStore.equalsIgnoreCase("7")) {
			/*
			 * Setup admob banner ad. Pass your banner unit id in this method.
			 */
			AisPromotion.setupAdmob(getString(R.string.AD_UNIT_ID));
			/*
			 * Setup admob interstitial ad. Pass your interstitial unit id in
			 * this method.
			 */
			AisPromotion.setInterstitialId(getString(R.string.INTERSTITIAL_UNIT_ID));

			/*
			 * Set up dialog and ads data in the background
			 */
			new AISDialogTask().execute(AisPromotion.myStore);

			/*
			 * Callback listener method to be called when ad is loaded. Save ad
			 * view, width and height and load the view into the provided
			 * adLayout.
			 */
			AisPromotion
					.setOnPromotionAdLoadedListener(new AisPromotion.PromotionAdLoadedListener() {

						@Override
						public void onAdLoaded(boolean isLoaded, View adView,
								int width, int height) {
							Log.e("AdApplication", "onAdLoaded: width:" + width
									+ " Height:" + height);

							// When a new banner replaces an AdMob AdView with a view of another
							// type, the old AdView is destroyed so it is not left alive detached.
							if (bannerAdView instanceof com.google.android.gms.ads.AdView
									&& !(adView instanceof com.google.android.gms.ads.AdView)) {
								((com.google.android.gms.ads.AdView) bannerAdView)
										.destroy();
							}

							isBannerAdLoaded = isLoaded;
							bannerAdView = adView;
							bannerWidth = width;
							bannerHeight = height;
							// The banner is only attached here if setAdToLayout already supplied a
							// layout; otherwise the next setAdToLayout call attaches the stored
							// view.
							if (adLayout != null)
								setAdToLayout(adLayout, AdApplication.this.context);
							if (adLoadListener != null)
								adLoadListener.onAdLoaded(isLoaded);
						}
					});

			/*
			 * Callback method for back, more and rate alert.
			 */

			AISDialog2
					.setOnDialogBackPressedListener(new AISDialog2.OnDialogBackPressedListener() {
						@Override
						public void onDialogBackPressed(
								boolean backButtonPressed) {
							// Each dialog kind forwards the app back press only when moreAdType
							// names that kind (3 here, 2 image, 1 alert, 4 home), back closed it,
							// and it was not opened by the more button.
							if (AISNewDialog2.moreAdType == 3
									&& backButtonPressed
									&& !isFromMoreButton
									&& appBackPressedListener != null) {
								appBackPressedListener.onAppBackPressed();
							}
							// Reset on every dismissal so the next dialog starts as a back-button
							// dialog unless showMoreAlert says otherwise.
							isFromMoreButton = false;
							if (adLayout != null)
								adLayout.setVisibility(View.VISIBLE);
							visibility = View.VISIBLE;
						}
					});
			AISImageDialog2
					.setOnImageBackPressedListener(new AISImageDialog2.OnImageBackPressedListener() {
						@Override
						public void onImageBackPressed(boolean backButtonPressed) {
							if ((AISNewDialog2.moreAdType == 2
									&& backButtonPressed && !isFromMoreButton)
									&& appBackPressedListener != null) {
								appBackPressedListener.onAppBackPressed();
							}
							isFromMoreButton = false;
							if (adLayout != null)
								adLayout.setVisibility(View.VISIBLE);
							visibility = View.VISIBLE;
						}
					});
			AISAlertDialog2
					.setOnAlertBackPressedListener(new AISAlertDialog2.OnAlertBackPressedListener() {
						@Override
						public void onAlertBackPressed(boolean backButtonPressed) {
							if (AISNewDialog2.moreAdType == 1
									&& backButtonPressed && !isFromMoreButton
									&& appBackPressedListener != null) {
								appBackPressedListener.onAppBackPressed();
							}
							isFromMoreButton = false;
							if (adLayout != null)
								adLayout.setVisibility(View.VISIBLE);
							visibility = View.VISIBLE;
						}
					});
			AISHomeDialog
					.setOnHomeDialogBackPressedListener(new AISHomeDialog.OnHomeDialogBackPressedListener() {
						@Override
						public void onHomeDialogBackPressed(
								boolean backButtonPressed) {
							if (AISNewDialog2.moreAdType == 4
									&& backButtonPressed && !isFromMoreButton
									&& appBackPressedListener != null) {
								appBackPressedListener.onAppBackPressed();
							}
							isFromMoreButton = false;
							if (adLayout != null)
								adLayout.setVisibility(View.VISIBLE);
							visibility = View.VISIBLE;
						}
					});

		}

	}

	/**
	 * Call this method to show home screen alert or main screen alert.
	 * 
	 * @param con
	 */
	public void showHomeScreenAd(Context con) {
		/*
		 * Call this method to show home screen ad.
		 */

		homeActivityContext = con;
		this.context = con;

		Log.e("mainScreenTrueG", "showHomeScreenAd: shouldShowAlert"
				+ shouldShowAlert);
		// For non-family apps the first call only sets the flags and shows nothing, and
		// AISDialogTask shows the main ad when setup finishes. If setup already finished,
		// shouldShowAlert is true and the else branch shows the main ad now. Family apps always
		// take the else branch.
		if (!CommanUtils.isDesignedForFamily && !shouldShowAlert) {
			shouldShowAlert = true;
			isMainAdShown = true;
		} else {
			try {
				// After the main ad has been offered once, later calls offer the home ad instead.
				if (isMainAdShown) {

					if (AISNewDialog2.getHomeStatus()) {
						AISNewDialog2.showHomeAd(con);
						if (adLayout != null)
							adLayout.setVisibility(View.GONE);
						visibility = View.GONE;
					}
				} else {
					// Set before the status check, so a false main status still moves later calls
					// to the home ad.
					isMainAdShown = true;
					if (AISNewDialog2.getMainStatus()) {
						AISNewDialog2.showMainAd(con);
						if (adLayout != null)
							adLayout.setVisibility(View.GONE);
						visibility = View.GONE;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	public class AISDialogTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Reads the shared context field when the background thread runs, so a context set by
			// a later public call may be the one used.
			AISNewDialog2.setupDialog(context, context.getPackageName(),
					params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e("shouldShowAlert", "shouldShowAlert:" + shouldShowAlert);
			if (shouldShowAlert) {
				// The main ad is shown only if no other context replaced the home activity's
				// context after showHomeScreenAd stored it.
				if (homeActivityContext == context) {
					if (AISNewDialog2.getMainStatus()
							&& !CommanUtils.isDesignedForFamily) {
						AISNewDialog2.showMainAd(context);
						if (adLayout != null)
							adLayout.setVisibility(View.GONE);
						visibility = View.GONE;
					}
				}
			} else {
				// Setup finished before showHomeScreenAd ran, so that call will see true and show
				// the main ad itself.
				shouldShowAlert = true;
			}

		}

	}

	/*
	 * Show MoreApps Alert or view
	 */

	public void showMoreApps(Context con) {
		/*
		 * Call this method on more apps button click to show more apps view.
		 */
		this.context = con;
		// If a dialog appeared, the banner is hidden; only when none did is an external more-apps
		// link opened.
		boolean shown = showMoreAlert(true);
		if (!shown) {
			String linkToOpen = null;
			/*
			 * If Amazon store products then Show More apps directly
			 */
			if (AisPromotion.myStore.equals("3")) {
				// Package substrings are tried in the order gamecastor, gameimax, arthisoft, and
				// the first match picks the link. Store "3" picks the Amazon variants.
				if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("gamecastor")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_amazon_gamecastor);
				} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("gameimax")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_amazon_gameimax);
				} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("arthisoft")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_amazon_arthisoft);
				}
			} else {
				if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("gamecastor")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_play_gamecastor);
				} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("gameimax")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_play_gameimax);
				} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
						.contains("arthisoft")) {
					linkToOpen = context
							.getString(com.arthisoft.aispromotion.R.string.more_apps_play_arthisoft);
				}
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(linkToOpen));
			this.context.startActivity(intent);
		} else {
			if (adLayout != null)
				adLayout.setVisibility(View.GONE);
			visibility = View.GONE;
		}
	}

	public void rateApp(Context con) {
		/*
		 * Call this method on rate app button click to open play or amazon
		 * store app detail view.
		 */

		this.context = con;

		String linkToOpen;
		// The link is a store-specific string resource with the package name appended, so the
		// resource must end where the package id belongs.
		if (AisPromotion.myStore.equals("3")) {
			linkToOpen = context.getString(R.string.rate_app_amazon)
					+ context.getPackageName();
		} else {
			linkToOpen = context.getString(R.string.rate_app_play)
					+ context.getPackageName();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(linkToOpen));
		this.context.startActivity(intent);
	}

	/*
	 * Open facebook page
	 */

	public void likeOnFacebook(Context con) {
		/*
		 * Call this method on facebook button click to open facebook page.
		 */

		this.context = con;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Same substring order as showMoreApps; if none matches, the intent is started without
		// data.
		if (context.getPackageName().toLowerCase(Locale.ENGLISH)
				.contains("gamecastor")) {
			intent.setData(Uri
					.parse(getString(com.arthisoft.aispromotion.R.string.like_us_facebook_gamecastor)));
		} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
				.contains("gameimax")) {
			intent.setData(Uri
					.parse(getString(com.arthisoft.aispromotion.R.string.like_us_facebook_gameimax)));
		} else if (context.getPackageName().toLowerCase(Locale.ENGLISH)
				.contains("arthisoft")) {
			intent.setData(Uri
					.parse(getString(com.arthisoft.aispromotion.R.string.like_us_facebook_arthisoft)));
		}
		context.startActivity(intent);
	}

	public static void initImageLoader(Context context) {
		// Priority is NORM_PRIORITY - 2, which is 3. The disk cache is 50 * 1024 * 1024 =
		// 52,428,800 bytes, and LIFO makes the most recently requested image load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 MiB
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		ImageLoader.getInstance().init(config);
		// Both caches are emptied on each init, so images are fetched again after every process
		// start.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void onBackPressed(Context con,
			OnAppBackPressedListener appBackPressed) {
		/*
		 * Call this method on back button click to show the back alert or
		 * notify the listener.
		 */

		this.context = con;
		appBackPressedListener = appBackPressed;
		boolean shown = showMoreAlert(false);

		// The else branch runs both when a dialog appeared and when no listener was given, so a
		// null listener also hides the banner.
		if (!shown && appBackPressedListener != null) {
			appBackPressedListener.onAppBackPressed();
		} else {
			if (adLayout != null)
				adLayout.setVisibility(View.GONE);
			visibility = View.GONE;
		}
	}

	private boolean showMoreAlert(boolean more) {
		boolean shown = false;
		isFromMoreButton = more;
		// Operator precedence makes getMoreStatus guard only the more-apps alternative. A
		// non-null, hidden image or alert dialog passes on its own, and every alternative still
		// needs backAdType 3.
		if ((AISNewDialog2.getMoreStatus()
				&& (AISNewDialog2.aisMoreApps != null && !AISNewDialog2.aisMoreApps
						.isShowing())
				|| (AISNewDialog2.aisImage != null && !AISNewDialog2.aisImage
						.isShowing()) || (AISNewDialog2.aisAlertDialog != null && !AISNewDialog2.aisAlertDialog
				.isShowing())) && AISNewDialog2.backAdType == 3) {
			AISNewDialog2.showMoreAd(context);
			shown = true;
		}
		return shown;
	}

	AdLoadedListener adLoadListener;

	public void setAdToLayout(ViewGroup adviewLayout, Context con) {
		context = con;
		// The caller must pass a LinearLayout, or this cast throws ClassCastException. The layout
		// is kept so later banner callbacks can refill it.
		adLayout = (LinearLayout) adviewLayout;

		if (bannerAdView == null) {
			Log.e("setAdToLayout ", "bannerAdView null");
		} else {
			Log.e("setAdToLayout ", "bannerAdView not null");

			// A View can have only one parent, so every child of its old parent is removed before
			// the view is added here.
			if (bannerAdView.getParent() != null) {
				((ViewGroup) bannerAdView.getParent()).removeAllViews();
			}
			adLayout.removeAllViews();
			
			bannerAdView.setBackgroundResource(com.arthisoft.aispromotion.R.drawable.ais_ad_bg);
			// LinearLayout.LayoutParams takes pixels, so the stored width and height are used
			// exactly as the ad callback reported them.
			adLayout.addView(bannerAdView, new LinearLayout.LayoutParams(
					bannerWidth, bannerHeight));
			adLayout.invalidate();
			adLayout.setVisibility(visibility);
			// Screens other than the home activity always show the banner, even if a home dialog
			// left the remembered visibility at GONE.
			if (homeActivityContext != context) {
				adLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadInterstitial(Context con) {
		AisPromotion.showInterstitialAd(con);
	}

	public void destroy() {
		// Clearing the flags makes the next showHomeScreenAd behave like a first launch. adLayout
		// and visibility are kept.
		bannerAdView = null;
		shouldShowAlert = false;
		isFromMoreButton = false;
		isMainAdShown = false;
		AisPromotion.destroy();
	}

	/**
	 * Call this method on send feedback button click to send mail.
	 */
	public void sendFeedback(Context con) {
		String mail;
		try {

			// The lowercase check uses the default locale, unlike the Locale.ENGLISH checks above.
			// Packages with neither substring get the third address.
			if (con.getPackageName().toLowerCase(Locale.getDefault())
					.contains("arthisoft")) {
				mail = "feedback@studio-one.example";
			} else if (con.getPackageName().toLowerCase(Locale.getDefault())
					.contains("gamecastor")) {
				mail = "feedback@studio-two.example";
			} else {
				mail = "feedback@studio-three.example";
			}

			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", mail, null));
			// The subject reads "Feedback of <app_name> V<versionName>". getPackageInfo can throw
			// NameNotFoundException, which the catch below logs.
			emailIntent
					.putExtra(
							Intent.EXTRA_SUBJECT,
							"Feedback of "
									+ con.getResources().getString(
											R.string.app_name) + " V"
									+ con.getPackageManager()
											.getPackageInfo(con.getPackageName(), 0).versionName);
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					"Experience regarding "
							+ con.getResources().getString(R.string.app_name)
							+ " : \n");
			// The chooser lets the user pick a mail app; any failure, including no activity found,
			// is only printed.
			con.startActivity(Intent.createChooser(emailIntent, "Send email..."));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnAdLoadedListener(AdLoadedListener adLoadedListener) {
		// Only one listener is kept; a new call replaces the previous one, and null stops
		// notifications.
		this.adLoadListener = adLoadedListener;
	}

}
