/*
 * Checks the banner, interstitial and link jobs of AdApplication against the stubbed ad library.
 * The banner arrives through a post to the main Looper, so a test sees it in the layout only after
 * idling that Looper. Links are read from the intent that each call starts.
 */
package ais.application;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.arthisoft.aispromotion.AisPromotion;
import com.gameimax.dialog.AISNewDialog2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdJobsTest extends JobsTestBase {

	@Test
	public void bannerArrivesInTheLayoutWhenLoaded() {
		boolean[] loaded = {false};
		app.setOnAdLoadedListener(isLoaded -> loaded[0] = isLoaded);
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		// The layout is still empty because the load is posted to the main Looper and has not run
		// yet.
		assertEquals(0, layout.getChildCount());
		shadowOf(getMainLooper()).idle();
		View banner = layout.getChildAt(0);
		assertTrue(banner instanceof AdView);
		float density = activity.getResources().getDisplayMetrics().density;
		// The size is 320 x 50 dp in pixels, rounded: at density 1.5 that is 480 x 75.
		assertEquals(Math.round(320 * density), banner.getLayoutParams().width);
		assertEquals(Math.round(50 * density), banner.getLayoutParams().height);
		assertEquals(com.arthisoft.aispromotion.R.drawable.ais_ad_bg,
				shadowOf(banner.getBackground()).getCreatedFromResId());
		assertTrue(loaded[0]);
	}

	@Test
	public void bannerThatFailsToLoadIsReportedAsNotLoaded() {
		// With no active network, the stubbed load reports failure.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Starting at true means only a callback with false passes, and a listener that is never
		// called fails too.
		boolean[] loaded = {true};
		app.setOnAdLoadedListener(isLoaded -> loaded[0] = isLoaded);
		app.loadAisPromotion(activity);
		shadowOf(getMainLooper()).idle();
		assertFalse(loaded[0]);
	}

	@Test
	public void storeWithoutAdsLoadsNoBanner() {
		// Store code 7 is the build without ads, so even after idling no banner arrives.
		AisPromotion.myStore = "7";
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		shadowOf(getMainLooper()).idle();
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void loadInterstitialShowsIt() {
		app.loadAisPromotion(activity);
		app.loadInterstitial(activity);
		assertTrue(shownDialog() != null);
	}

	@Test
	public void likeOnFacebookOpensThePublishersPage() {
		// The page is picked from the package name: the screen's own package and the two named
		// ones give three different pages.
		app.likeOnFacebook(activity);
		assertEquals("https://www.facebook.com/studio-three", startedLink());
		app.likeOnFacebook(inPackage("com.gamecastor.demo"));
		assertEquals("https://www.facebook.com/studio-two", startedLink());
		app.likeOnFacebook(inPackage("com.arthisoft.demo"));
		assertEquals("https://www.facebook.com/studio-one", startedLink());
	}

	@Test
	public void showMoreAppsWithoutDialogOpensTheStoreLink() {
		app.showMoreApps(activity);
		assertEquals("market://search?q=pub:studio-three", startedLink());
		// Store code 3 changes both the link scheme and the query key.
		AisPromotion.myStore = "3";
		app.showMoreApps(inPackage("com.gamecastor.demo"));
		assertEquals("amzn://apps/android?s=studio-two", startedLink());
	}

	@Test
	public void destroyDropsTheBannerAndArmsTheHomeScreenAdAgain() throws Exception {
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		finishSetupTask();
		app.showHomeScreenAd(activity);
		// Setup ended before the call, so the main ad shows at once.
		assertSame(AISNewDialog2.aisImage, shownDialog());
		AISNewDialog2.aisImage.dismiss();

		app.destroy();
		assertEquals(0, layout.getChildCount());
		// After destroy, no banner comes back to the layout.
		app.setAdToLayout(layout, activity);
		assertEquals(0, layout.getChildCount());
		app.showHomeScreenAd(activity);
		assertNull(shownDialog());
	}

	private String startedLink() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}
}
