package com.gartefen.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 字符串处理及注册、登录的格式校验
 */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 中国大陆手机号：1 开头 11 位 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/** 密码：6 到 16 位，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

	public static boolean isEmailRight(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static boolean isPhoneRight(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	public static boolean isPasswordRight(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/** The repeat must equal the password. */
	public static boolean isRePasswordRight(String password, String rePassword) {
		return password != null && password.equals(rePassword);
	}

	/**
	 * Trims the text and turns the characters that a form or page would read as markup
	 * (&lt; &gt; &amp; quotes) into their full-width forms. Null gives "".
	 */
	public static String replaceAskContent(String content) {
		if (content == null) {
			return "";
		}
		return content.trim().replace("<", "＜").replace(">", "＞").replace("&", "＆")
				.replace("\"", "＂").replace("'", "＇");
	}

	/** UTF-8 URL encoding; null gives "". */
	public static String encodeURL(String str) {
		return str == null ? "" : CommonUtils.formatURL(str, "UTF-8");
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of str. */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(str.hashCode());
		}
	}

	/** The UTF-8 text of an assets file, or "" when it cannot be read. */
	public static String readFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return "";
		}
	}
}
