/*
 * Checks the app's start and its rate and feedback jobs, which read the store code and the package
 * name of the context passed in.
 */
package ais.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import ais.constants.Constants;

import com.arthisoft.aispromotion.AisPromotion;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

public class AppJobsTest extends JobsTestBase {

	@Test
	public void startSetsStoreAndImageLoader() {
		// Robolectric makes a new app for each test, and its start sets this code again, so a test
		// that changes the store code does not carry it into the next test.
		assertEquals(Constants.STORE, AisPromotion.myStore);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void rateAppOpensTheStorePageOfTheStore() {
		app.rateApp(activity);
		assertEquals("market://details?id=com.gameimax.pipcamerastudio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Store code 3 swaps the details link for the other store's scheme and keeps the package
		// id.
		AisPromotion.myStore = "3";
		app.rateApp(activity);
		assertEquals("amzn://apps/android?p=com.gameimax.pipcamerastudio",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void sendFeedbackMailsThePublisherWithNameAndVersion() {
		app.sendFeedback(activity);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@studio-three.example", mail.getData().getSchemeSpecificPart());
		// The subject is "Feedback of ", then the app name, then " V" and the version of the
		// context's package, which is 1.0 here.
		assertEquals("Feedback of Sample Camera V1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		PackageInfo arthisoft = new PackageInfo();
		arthisoft.packageName = "com.arthisoft.demo";
		arthisoft.versionName = "2.1";
		// Registering the package lets the version lookup for that name succeed, which gives V2.1.
		shadowOf(activity.getPackageManager()).installPackage(arthisoft);
		app.sendFeedback(inPackage("com.arthisoft.demo"));
		mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@studio-one.example", mail.getData().getSchemeSpecificPart());
		assertEquals("Feedback of Sample Camera V2.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// A package the package manager does not know opens no chooser.
		app.sendFeedback(inPackage("com.gamecastor.unknown"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
