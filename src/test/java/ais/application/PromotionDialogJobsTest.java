/*
 * Checks how the promotion dialogs from AISNewDialog2 are shown and how back travels from them to
 * the app. Most tests call loadAisPromotion and then finishSetupTask so the static dialogs exist;
 * the tests that check the state before setup skip this. The base clears those statics before each
 * test.
 */
package ais.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.arthisoft.aispromotion.AisPromotion;
import com.gameimax.dialog.AISHomeDialog;
import com.gameimax.dialog.AISNewDialog2;

import org.junit.Test;

public class PromotionDialogJobsTest extends JobsTestBase {

	@Test
	public void homeScreenAdShowsTheMainAdWhenSetupEndsThenTheHomeDialog() throws Exception {
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		app.showHomeScreenAd(activity);
		// Setup has not ended, so the request is held; it shows once finishSetupTask makes the
		// dialogs.
		assertNull(shownDialog());
		finishSetupTask();
		assertSame(AISNewDialog2.aisImage, shownDialog());
		// The banner layout stays hidden while the main ad shows.
		assertEquals(View.GONE, layout.getVisibility());
		app.showHomeScreenAd(activity);
		assertTrue(shownDialog() instanceof AISHomeDialog);
	}

	@Test
	public void homeScreenAdAfterSetupShowsTheMainAdAtOnce() throws Exception {
		app.loadAisPromotion(activity);
		finishSetupTask();
		app.showHomeScreenAd(activity);
		assertSame(AISNewDialog2.aisImage, shownDialog());
	}

	@Test
	public void moreAppsDialogHidesTheBannerUntilBackAndKeepsBackFromTheApp() throws Exception {
		app.loadAisPromotion(activity);
		app.setAdToLayout(layout, activity);
		finishSetupTask();
		// Registers countBacks with the app. dismiss() then closes the dialog without the back
		// hook, which runs only from onBackPressed, so no back is counted.
		app.onBackPressed(activity, countBacks);
		AISNewDialog2.aisMoreApps.dismiss();

		app.showMoreApps(activity);
		assertSame(AISNewDialog2.aisMoreApps, shownDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(View.GONE, layout.getVisibility());
		AISNewDialog2.aisMoreApps.onBackPressed();
		assertFalse(AISNewDialog2.aisMoreApps.isShowing());
		assertEquals(View.VISIBLE, layout.getVisibility());
		// Back in a dialog opened by the More button does not reach the app.
		assertEquals(0, backs);
	}

	@Test
	public void backButtonShowsMoreAppsAndBackThereReachesTheApp() throws Exception {
		app.loadAisPromotion(activity);
		finishSetupTask();
		app.onBackPressed(activity, countBacks);
		assertSame(AISNewDialog2.aisMoreApps, shownDialog());
		assertEquals(0, backs);
		AISNewDialog2.aisMoreApps.onBackPressed();
		assertEquals(1, backs);
	}

	@Test
	public void backButtonBeforeSetupOrWithoutAdsCallsTheAppAtOnce() throws Exception {
		// Before setup no dialog exists, so back goes straight to the app.
		app.onBackPressed(activity, countBacks);
		assertEquals(1, backs);
		AisPromotion.myStore = "7";
		app.loadAisPromotion(activity);
		finishSetupTask();
		app.onBackPressed(activity, countBacks);
		assertEquals(2, backs);
		assertNull(shownDialog());
	}

	@Test
	public void eachDialogForwardsBackOnlyForItsAdType() throws Exception {
		app.loadAisPromotion(activity);
		finishSetupTask();
		// Types 1, 2 and 4 show the alert, main and home dialogs. Back in each one closes it and
		// reaches the app, giving one count per type.
		for (int type : new int[] {1, 2, 4}) {
			AISNewDialog2.moreAdType = type;
			app.onBackPressed(activity, countBacks);
			Dialog shown = shownDialog();
			shown.onBackPressed();
			assertFalse(shown.isShowing());
		}
		assertEquals(3, backs);
		// With type 3, back in the main dialog is not forwarded, so the count stays at 3.
		AISNewDialog2.moreAdType = 3;
		AISNewDialog2.aisImage.show();
		AISNewDialog2.aisImage.onBackPressed();
		assertEquals(3, backs);
	}
}
