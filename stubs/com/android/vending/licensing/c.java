// Stand-in for the licensing library's callback (the store's licence service is not on this
// machine): the screens implement it and the checker g calls it with the outcome of a query.
package com.android.vending.licensing;

public interface c {

	/** The application error codes handed to {@link #a(a)}. */
	enum a {
		CHECK_IN_PROGRESS
	}

	/** The licence allows use. */
	void a();

	/** The licence does not allow use. */
	void b();

	/** The check could not be made: an error of the application's own. */
	void a(a errorCode);
}
