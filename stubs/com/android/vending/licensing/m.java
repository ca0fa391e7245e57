// Stand-in for the licensing library's store of obfuscated preferences: values pass through
// the obfuscator a_2 on the way in and on the way back.
package com.android.vending.licensing;

import android.content.SharedPreferences;

public class m {
	private final SharedPreferences preferences;
	private final a_2 obfuscator;
	private SharedPreferences.Editor editor;

	public m(SharedPreferences preferences, a_2 obfuscator) {
		this.preferences = preferences;
		this.obfuscator = obfuscator;
	}

	/** Stores a value; {@link #a()} commits it. */
	public void a(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, obfuscator.obfuscate(value, key));
	}

	/** The value stored under the key, or the default where none reads back. */
	public String b(String key, String defaultValue) {
		String stored = preferences.getString(key, null);
		String value = stored == null ? null : obfuscator.unobfuscate(stored, key);
		return value == null ? defaultValue : value;
	}

	/** Commits the stored values. */
	public void a() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
