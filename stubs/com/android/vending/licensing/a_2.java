// Stand-in for the licensing library's obfuscator of stored values: each value is mixed with
// a key stream made from the salt, the package name, the device id and the value's own key,
// so a value reads back only on the device, in the app and under the key it was stored with.
package com.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class a_2 {
	private final byte[] secret;

	public a_2(byte[] salt, String packageName, String deviceId) {
		secret = digest(salt, (packageName + "|" + deviceId).getBytes(StandardCharsets.UTF_8));
	}

	String obfuscate(String value, String key) {
		return Base64.encodeToString(mix((key + "|" + value).getBytes(StandardCharsets.UTF_8), key),
				Base64.NO_WRAP);
	}

	/** The stored value, or null where it was not stored by this obfuscator under this key. */
	String unobfuscate(String stored, String key) {
		try {
			String plain = new String(mix(Base64.decode(stored, Base64.NO_WRAP), key),
					StandardCharsets.UTF_8);
			return plain.startsWith(key + "|") ? plain.substring(key.length() + 1) : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private byte[] mix(byte[] data, String key) {
		byte[] out = new byte[data.length];
		byte[] block = new byte[0];
		for (int i = 0; i < data.length; i++) {
			if (i % 32 == 0) {
				block = digest(secret, (key + "|" + i).getBytes(StandardCharsets.UTF_8));
			}
			out[i] = (byte) (data[i] ^ block[i % 32]);
		}
		return out;
	}

	private static byte[] digest(byte[] first, byte[] second) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update(first);
			return sha.digest(second);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
