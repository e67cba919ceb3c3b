package com.gartefen;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.NewsServer;

/** The server stand-in for tests, and a wait that runs the main looper while the app's threads work. */
public class TestUtil {
	private static NewsServer server;

	/** Starts the stand-in once on a free port and points server.url at it. */
	public static synchronized NewsServer server() throws Exception {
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
