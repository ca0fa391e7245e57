// Stand-in for the licensing library's resource class: each id, layout and string is the
// app's own resource of the same name.
package com.android.vending.licensing;

import com.velvovik.whrmeterfree.R;

public final class n {

	public static final class a {
		public static final int LcaStatusText = R.id.LcaStatusText;
		public static final int LcaPB = R.id.LcaPB;
		public static final int check_license_button = R.id.check_license_button;
		public static final int buy_button = R.id.buy_button;
		public static final int exit_button = R.id.exit_button;
	}

	public static final class b {
		public static final int lca_activity = R.layout.lca_activity;
		public static final int lca_ans = R.layout.lca_ans;
	}

	public static final class c {
		public static final int allow = R.string.allow;
		public static final int dont_allow = R.string.dont_allow;
		public static final int application_error = R.string.application_error;
	}
}
