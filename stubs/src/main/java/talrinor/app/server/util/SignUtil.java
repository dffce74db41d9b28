// Stand-in for the pay SDK's internals: the merchant signature of an order, done with java.security.
package talrinor.app.server.util;

import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;
import java.util.TreeMap;

public final class SignUtil {
	private SignUtil() {
	}

	/** The object's non-null fields, but the excluded names, as name=value pairs sorted by name and joined with '&'. */
	public static String signString(Object object, List<String> excluded) throws IllegalAccessException {
		TreeMap<String, Object> values = new TreeMap<String, Object>();
		for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || excluded.contains(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(object);
				if (value != null && !values.containsKey(field.getName())) {
					values.put(field.getName(), value);
				}
			}
		}
		StringBuilder text = new StringBuilder();
		for (String name : values.keySet()) {
			text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(values.get(name));
		}
		return text.toString();
	}

	/** SHA1withRSA over the message with the Base64 PKCS#8 private key. */
	public static byte[] sign(byte[] message, String privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(message);
		return signature.sign();
	}
}
