/*
 * Holds two unrelated helpers: a blocking event report through ApiClient and a hex MD5 digest of
 * UTF-8 text.
 */
package cn.draritro.sdk.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.draritro.sdk.api.ApiClient;

public class CryptoUtil {
	/**
	 * Reports the event type (3: the first run) to the server.
	 */
	public static void recordFirstRun(Context context, String type) {
		ApiClient.getInstance(context).report(type);
	}

	/**
	 * The MD5 digest of the text in lower-case hex.
	 */
	public static String encrypt(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as ff, and
				// the 16 digest bytes always give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
