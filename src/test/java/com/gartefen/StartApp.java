/*
 * Runs the app end to end under Robolectric. main starts the test server through TestUtil, runs
 * the Run test with JUnit, prints any failure traces, stops the server and exits with 0 on success
 * or 1 otherwise. The test builds the manifest's launcher activity and idles the main looper until
 * that activity starts another one. It then builds the new activity, waits up to 15 seconds for a
 * list with more than two rows, and prints the activity's name and its visible texts.
 */
package com.gartefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app: the server stand-in, then the manifest's launcher activity under Robolectric,
 * run until the next screen shows; prints that screen and the texts on it.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		// Set before JUnitCore starts the Robolectric runner, which reads this property.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The first call starts the server and sets server.url, so the app under test reaches it.
		TestUtil.server();
		Result r = JUnitCore.runClasses(Run.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		TestUtil.server().stop();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity shown = start(launch);
			System.out.println("launcher: " + shown.getClass().getName());
			Intent next;
			// Gives the launcher 15 seconds of wall time to start its next activity. If none
			// starts, next stays null and start(next) throws, which prints as a failure trace.
			long end = System.currentTimeMillis() + 15000;
			while ((next = shadowOf(shown).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
				step();
			shown = start(next);
			// let the channels and the first channel's list arrive
			end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end && !listShown(shown.getWindow().getDecorView()))
				step();
			System.out.println("shown: " + shown.getClass().getName());
			print(shown.getWindow().getDecorView());
		}

		private static Activity start(Intent intent) throws Exception {
			// setup() drives the activity through create, start and resume, so the returned
			// activity is already laid out.
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, intent).setup().get();
		}

		private static void step() throws InterruptedException {
			// The real sleep lets the app's background threads progress. Idling the looper for 100
			// ms of its clock then runs what they posted and any delayed messages that fall due.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		private static boolean listShown(View v) {
			// The search is depth-first. It needs a count above two, not above zero, so a list
			// holding only a couple of entries doesn't end the wait.
			if (v instanceof AbsListView && v.isShown() && ((AbsListView) v).getCount() > 2)
				return true;
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					if (listShown(((ViewGroup) v).getChildAt(i)))
						return true;
			return false;
		}

		/** the texts of the views in sight, in tree order */
		private static void print(View v) {
			// A hidden or wholly off-screen view ends the walk for its whole subtree, so only
			// texts in sight are printed.
			if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
				return;
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				System.out.println("  " + ((TextView) v).getText());
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					print(((ViewGroup) v).getChildAt(i));
		}
	}
}
