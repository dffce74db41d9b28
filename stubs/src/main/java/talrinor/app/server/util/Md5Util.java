// Stand-in for the pay SDK's internals: MD5 as 32 lower-case hex digits, done with java.security.
package talrinor.app.server.util;

import java.security.MessageDigest;

public final class Md5Util {
	private Md5Util() {
	}

	/** The digest of prefix + text + suffix (UTF-8). */
	public static String md5Lower32(String prefix, String text, String suffix) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((prefix + text + suffix).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
