package com.gartefen;

import com.gartefen.db.DBConnectManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.NewsServer;

/** The server stand-in for tests, and a wait that runs the main looper while the app's threads work. */
public class TestUtil {
	private static NewsServer server;

	/**
	 * Starts the stand-in once on a free port and points server.url at it; the app's database handles, kept
	 * in static fields from test to test, are closed so that this test's app opens its own database.
	 */
	public static synchronized NewsServer server() throws Exception {
		DBConnectManager.closeDB();
		if (server == null) {
			server = NewsServer.start(0);
			System.setProperty("server.url", "http://127.0.0.1:" + server.port());
		}
		return server;
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
