/*
 * Base for actions whose onExecute runs on one shared daemon background thread, one task at a time
 * in submission order, with the listener callbacks reposted to the main thread. executePrivate
 * wraps the caller's listener before queueing, so onExecute can report onStart, onFail and
 * onFinish from the worker thread.
 */
package com.gartefen.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 业务动作基类。默认在一个后台线程中按提交顺序执行onExecute，监听回调转到主线程；
 * 网络动作(BaseWebAction)在调用线程执行，由其AsyncTask自行切换线程。
 */
public abstract class BaseAction {
	/**
	 * Daemon thread, so a queued or running action does not keep the process alive.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "action-worker");
			t.setDaemon(true);
			return t;
		}
	});

	public void executePrivate(final Context context, final Map<String, Object> params, IResultListener resultListener) {
		final IResultListener listener = new MainThreadListener(resultListener);
		WORKER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					onExecute(context, params, listener);
				} catch (Exception e) {
					e.printStackTrace();
					// An exception escaping onExecute is reported as onFail(3000) on the main
					// thread.
					listener.onFail(3000);
				}
			}
		});
	}

	public abstract void onExecute(Context context, Map<String, Object> params, IResultListener resultListener);

	/** 把回调转到主线程，监听为空时不回调 */
	private static class MainThreadListener implements IResultListener {
		private final IResultListener listener;
		private final Handler handler = new Handler(Looper.getMainLooper());

		MainThreadListener(IResultListener listener) {
			this.listener = listener;
		}

		private void post(Runnable r) {
			// With a null listener nothing is posted, so every callback is dropped.
			if (listener != null) {
				handler.post(r);
			}
		}

		@Override
		public void onStart() {
			post(new Runnable() {
				public void run() {
					listener.onStart();
				}
			});
		}

		@Override
		public void onFail(final int code) {
			post(new Runnable() {
				public void run() {
					listener.onFail(code);
				}
			});
		}

		@Override
		public void onFinish(final Map<String, Object> object) {
			post(new Runnable() {
				public void run() {
					listener.onFinish(object);
				}
			});
		}
	}
}
