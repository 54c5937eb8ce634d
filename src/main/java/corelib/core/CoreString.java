package corelib.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers.
 */
public class CoreString {

	/**
	 * True for a non-null, non-empty string; an empty one is logged as an error.
	 */
	public static boolean mustNotBeEmpty(String string) {
		if (string == null || string.length() == 0) {
			CoreLog.e("String must not be empty", 2);
			return false;
		}
		return true;
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5(String string) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Keeps letters, digits, '.', '-' and '_' so that the string can be used as a file name.
	 */
	public static String cleanUp(String string) {
		return string.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
