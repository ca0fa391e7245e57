// Stand-in for the licensing library's checker. The store's licence server is not on this
// machine; its stand-in refuses every query, so each query answers the callback's b().
package com.android.vending.licensing;

import android.content.Context;

public class g {

	public g(Context context, f policy, String publicKey) {
	}

	/** Runs a query: the server stand-in refuses it. */
	public void a(c callback) {
		callback.b();
	}

	/** Releases the checker: the stand-in holds no connection to close. */
	public void a() {
	}
}
