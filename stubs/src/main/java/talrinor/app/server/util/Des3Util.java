// Stand-in for the pay SDK's internals: Triple-DES with hex text, done with javax.crypto.
package talrinor.app.server.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Des3Util {
	/** The key of the SDK's local mode (24 bytes, DESede). */
	public static final byte[] DEFAULT_KEY = "wepay.local.des3.key.24b".getBytes();

	private Des3Util() {
	}

	public static String encrypt2HexString(byte[] key, String data) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder(out.length * 2);
		for (byte b : out) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** Returns null when the text is not hex or doesn't decrypt with the key. */
	public static String decrypt4HexString(byte[] key, String hex) {
		try {
			byte[] in = new byte[hex.length() / 2];
			for (int i = 0; i < in.length; i++) {
				in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher;
	}
}
