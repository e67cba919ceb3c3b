/*
 * Copies one file over another through an 8 KB buffer, reporting success as a boolean.
 */
package com.gartefen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/** Copies src over aim; false when the copy fails. */
	public static boolean copyFileToAimFile(File src, File aim) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(aim)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			MLog.printStackTrace(e);
			// Removes aim after a failed copy so a partial file is not left behind.
			aim.delete();
			return false;
		}
	}
}
