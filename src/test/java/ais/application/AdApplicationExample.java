/*
 * Runs one Robolectric test that walks through each AdApplication job a screen uses, in order, and
 * prints one line per step. The steps are: the banner and home-screen ad before and after setup
 * ends, the more-apps and back-button dialogs, the interstitial, rate, feedback and like, more
 * apps after earlier setup is forgotten, and finally destroy. Each line is built from what the
 * shared app, activity and layout hold after the step.
 */
package ais.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.arthisoft.aispromotion.AisPromotion;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

/** The start: a screen's use of each job of AdApplication, a line printed for each. */
public class AdApplicationExample extends JobsTestBase {

	@Test
	public void run() throws Exception {
		say("start: " + app.getClass().getSimpleName() + ", store " + AisPromotion.myStore
				+ ", image loader ready: " + ImageLoader.getInstance().isInited());
		app.setOnAdLoadedListener(isLoaded -> say("banner: listener got onAdLoaded(" + isLoaded + ")"));
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		app.showHomeScreenAd(activity);
		// This first call comes before finishSetupTask, so it records what shows while setup is
		// still pending.
		say("home-screen ad: first call shows " + dialogName());
		finishSetupTask();
		// getChildAt returns null on an empty layout, so the next line needs the banner to be
		// added by the time setup ends.
		View banner = layout.getChildAt(0);
		say("banner: layout holds " + banner.getClass().getSimpleName() + " "
				+ banner.getLayoutParams().width + "x" + banner.getLayoutParams().height);
		say("home-screen ad: when setup ends shows " + dialogName() + ", banner " + bannerState());
		shownDialog().dismiss();
		app.showHomeScreenAd(activity);
		say("home-screen ad: next call shows " + dialogName());
		shownDialog().dismiss();

		app.showMoreApps(activity);
		say("more apps: shows " + dialogName() + ", banner " + bannerState());
		shownDialog().onBackPressed();
		say("more apps: back closes it, banner " + bannerState());
		app.onBackPressed(activity, () -> say("back button: the app's listener is called"));
		say("back button: shows " + dialogName());
		shownDialog().onBackPressed();

		app.loadInterstitial(activity);
		say("interstitial: shows " + dialogName());
		shownDialog().dismiss();
		app.rateApp(activity);
		say("rate app: started " + started().getDataString());
		app.sendFeedback(activity);
		// The started intent is a chooser that wraps the mail intent under EXTRA_INTENT, so the
		// address and subject are read from the inner intent.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		say("feedback: chooser mailing " + mail.getData().getSchemeSpecificPart() + " \"" + mail.getStringExtra(Intent.EXTRA_SUBJECT) + "\"");
		app.likeOnFacebook(activity);
		say("like: started " + started().getDataString());
		// With earlier setup forgotten, showMoreApps starts an activity instead of showing a
		// dialog.
		forgetEarlierSetup();
		app.showMoreApps(activity);
		say("more apps without a dialog: started " + started().getDataString());

		app.destroy();
		app.showHomeScreenAd(activity);
		say("destroy: layout holds " + layout.getChildCount() + " views; next home-screen call shows "
				+ dialogName());
	}

	private static void say(String line) {
		System.out.println(line);
	}

	private static String dialogName() {
		Dialog dialog = shownDialog();
		// Returns "nothing" rather than throwing when no dialog is showing.
		return dialog == null ? "nothing" : dialog.getClass().getSimpleName();
	}

	private String bannerState() {
		return layout.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one
		// started, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}
}
