// Stand-in for the pay SDK's internals: RSA keys and PKCS#1 encryption, done with java.security.
package talrinor.app.server.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
	private RsaUtil() {
	}

	public static KeyPair initKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	public static byte[] getPrivateKey(KeyPair keyPair) {
		return keyPair.getPrivate().getEncoded();
	}

	public static byte[] encryptByPrivateKey(byte[] data, byte[] privateKey) throws Exception {
		return run(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)), data);
	}

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return run(Cipher.ENCRYPT_MODE, publicKey(publicKey), data);
	}

	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return run(Cipher.DECRYPT_MODE, publicKey(publicKey), data);
	}

	private static Key publicKey(String base64) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
	}

	private static byte[] run(int mode, Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}
}
