// Stand-in for the licensing library's policy. The real one keeps the server's answers; the
// server stand-in sends none, so there is nothing for it to keep.
package com.android.vending.licensing;

import android.content.Context;

public class f {
	public boolean a_4;

	public f(Context context, a_2 obfuscator) {
	}

	/** Re-initialises the policy with a context and an obfuscator. */
	public void a(Context context, a_2 obfuscator) {
	}
}
