package ais.application;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.gameimax.dialog.AISNewDialog2;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app as Robolectric creates it, with a screen and its banner layout. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsTestBase {
	protected final AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
	protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	protected final LinearLayout layout = new LinearLayout(activity);
	protected int backs;
	protected final AdApplication.OnAppBackPressedListener countBacks = () -> backs++;

	/** The promotion dialogs are static: drop those of an earlier test. */
	@Before
	public void forgetEarlierSetup() {
		AISNewDialog2.aisMoreApps = null;
		AISNewDialog2.aisImage = null;
		AISNewDialog2.aisAlertDialog = null;
		AISNewDialog2.moreAdType = AISNewDialog2.backAdType = 0;
	}

	/** Lets AISDialogTask end on its background thread, then runs the main Looper. */
	@After
	public void finishSetupTask() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, SECONDS));
		shadowOf(getMainLooper()).idle();
	}

	protected static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The screen, seen as a package of another name. */
	protected ContextWrapper inPackage(String packageName) {
		return new ContextWrapper(activity) {
			@Override
			public String getPackageName() {
				return packageName;
			}
		};
	}
}
