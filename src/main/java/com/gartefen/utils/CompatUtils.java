package com.gartefen.utils;

import android.os.AsyncTask;

public class CompatUtils {

	/** Runs task on the thread pool, so it does not wait behind other tasks. */
	@SafeVarargs
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
