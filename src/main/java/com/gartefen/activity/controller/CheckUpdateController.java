/*
 * Checks the web for a different app version, asks the user whether to download it, and downloads
 * the APK on an AsyncTask. The installer is opened only if the APK's signatures match the
 * installed app's. getData stores the check type, where "unauto" makes the start and failure
 * toasts visible. GetVersionResultListener compares version names and opens createUpdateDialog,
 * whose OK button starts DownloadTask. doInBackground calls downLoad, which checks the shared
 * downloadTask field's cancel flag between reads, then runs hasOwnSignature and installAPK.
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.action.web.GetVersionByWeb;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.constants.Constants;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Version;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtils;
import com.ralretra.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;

public class CheckUpdateController {
	private DownloadTask downloadTask;
	private Activity context;
	private String type;

	public CheckUpdateController(BaseActivity context) {
		super();
		this.context = context;
	}

	public void getData(String type) {

		// Kept in a field because the listener callbacks read it later to decide whether to show
		// start and failure toasts.
		this.type = type;
		IResultListener resultListener = new GetVersionResultListener();
		ActionController.postWeb(context, GetVersionByWeb.class, null,
				resultListener);
	}

	class GetVersionResultListener implements IResultListener {

		@Override
		public void onStart() {

			// Only the "unauto" type shows this toast; any other type starts silently.
			if ("unauto".equals(type)) {
				Toast.makeText(context, R.string.check_update_desc,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {

			String m = context.getString(R.string.is_download);
			Version version = (Version) result.get("news_list_by_web");
			String flag = "";
			if (version != null) {
				flag = version.getVersion();
			}
			String currentVersion = CommonUtils.getCurrentVersionName();
			// The dialog text is the check_version_update string followed by this is_download
			// string.
			String msg = m;
			// Any difference in the version name counts as an update, not only a higher one: with
			// "1.2" installed, both "1.3" and "1.1" open the dialog. A null version shows the fail
			// toast whatever the type is.
			if (version != null && !flag.equals(currentVersion)) {
				createUpdateDialog(msg, version.getDownload_url());
			} else {
				Toast.makeText(context, R.string.check_update_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFail(int statusCode) {

			// Failures stay silent unless the check type is "unauto"; then status 2000 shows the
			// web error and other codes show the update-fail text.
			if ("unauto".equals(type)) {
				if (2000 == statusCode) {
					Toast.makeText(context, R.string.error_web_notify_text,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.check_update_fail,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void createUpdateDialog(String msg, final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_update_tilte);
		builder.setMessage(context.getString(R.string.check_version_update)
				+ msg);

		builder.setPositiveButton(R.string.btn_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A new task is stored in the field for each confirmation, so downLoad and
						// the progress dialog's Back handler see the current task.
						downloadTask = new DownloadTask();
						downloadTask.execute(path);
					}
				});

		builder.setNegativeButton(R.string.btn_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = builder.create();
		// The listener returns true for every key, so Back dismisses the dialog and all other keys
		// are consumed. Together with setCanceledOnTouchOutside(false), the dialog closes only
		// through its buttons or Back.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return true;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private boolean downLoad(String path) {

		InputStream is = null;
		FileOutputStream fos = null;
		File myTempFile = null;
		try {
			// The file name is the text between the last "/" and the last ".": ".../app-2.0.apk"
			// gives "app-2". A path with no "." makes lastIndexOf return -1, so substring throws,
			// and the catch block returns false.
			final String fileNa = path.substring(path.lastIndexOf("/") + 1,
					path.lastIndexOf("."));
			// The URL is built by passing the path through Constants.url.
			URL myURL = new URL(Constants.url(path));
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();

			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			myTempFile = FileUtils.getApkSDUrl(fileNa);
			fos = new FileOutputStream(myTempFile);
			// The file is copied 128 bytes at a time, and cancellation is checked before each
			// read.
			byte buf[] = new byte[128];
			do {
				// If the task was cancelled between reads, the partial file is closed and deleted
				// and nothing is installed.
				if (downloadTask != null && downloadTask.isCancelled()) {
					fos.close();
					myTempFile.delete();
					return false;
				}
				int numread = is.read(buf);
				// A read of -1 at end of stream, or 0, ends the copy. fos is set to null after
				// closing so the catch block does not close it again.
				if (numread <= 0) {
					fos.close();
					fos = null;
					// Cancellation is checked again after the last read, and the file must pass
					// the signature check. Either failure deletes the file instead of installing
					// it.
					if ((downloadTask != null && downloadTask.isCancelled())
							|| !hasOwnSignature(myTempFile)) {
						myTempFile.delete();
						return false;
					}
					installAPK(myTempFile);
					break;
				}
				fos.write(buf, 0, numread);
			} while (true);
			return true;
		} catch (Exception e) {
			// Cleanup happens only when the output file was opened, so a failure before that
			// leaves no file to delete.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				myTempFile.delete();
			}
			return false;
		} finally {
			// the stream stays null when the connection could not be opened
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class DownloadTask extends AsyncTask<String, Void, Void> {
		ProgressDialog dialog;
		TextView tips = (TextView) context.findViewById(R.id.tips);

		public void createDialog() {
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("下载中...");
			// Back cancels the task with interruption and closes the spinner. Every key is
			// consumed, so the dialog cannot be dismissed any other way.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialogInterface,
						int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						downloadTask.cancel(true);
						dialog.dismiss();
					}
					return true;
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			createDialog();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The download, the signature check and the installer launch all run on the
			// AsyncTask's background thread.
			downLoad(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// AsyncTask skips onPostExecute after cancel, so in that case the spinner is closed by
			// the Back handler instead.
			dialog.dismiss();
		}

	}

	/**
	 * Compares the archive's signature array with the installed package's signature array.
	 * Arrays.equals needs the same count and order. No archive info, a null or empty signature
	 * array, or NameNotFoundException all give false.
	 */
	private boolean hasOwnSignature(File file) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void installAPK(File file) {
		final Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// This MIME type with a file URI asks the system to open the APK with the package
		// installer.
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

}
