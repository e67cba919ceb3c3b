/*
 * Drains an InputStream into a byte array in 4 KB reads and closes the stream even when a read
 * throws; HttpUtil uses it for response bodies and gzip output.
 */
package com.gartefen.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetUtils {

	/** Reads the stream to its end and closes it. */
	public static byte[] load(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			is.close();
		}
	}
}
