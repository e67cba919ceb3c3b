/*
 * Checks that the app's launch intent starts Splash. Splash downloads a cover image to the
 * external cache path, shows it and records a name beginning "cover_" under "loading_image" in the
 * "config" preferences. After 1.5 s of looper time it starts HomeActivity and finishes. A second
 * Splash that is only created shows the kept cover straight away.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.gartefen.TestUtil;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherShowsDownloadedCoverThenHomeAfterDelay() throws Exception {
		TestUtil.server();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		File cover = new File(Environment.getExternalStorageDirectory(), "Android/data/com.ralretra.activity/cache/images/loading.png");
		ImageView view = (ImageView) splash.findViewById(R.id.splash);
		// Waits until the cover file has content and the image view has a drawable.
		TestUtil.waitFor(() -> cover.length() > 0 && view.getDrawable() != null);
		assertTrue(app.getSharedPreferences("config", 0).getString("loading_image", "").startsWith("cover_"));
		// Nothing is started before the delay runs out.
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// the next start shows the kept cover at once
		ImageView again = (ImageView) Robolectric.buildActivity(Splash.class, launch).create().get().findViewById(R.id.splash);
		// Only create() was run, so the drawable must come from the file kept on disk.
		assertNotNull(again.getDrawable());
	}
}
