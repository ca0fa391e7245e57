package com.velvovik.export.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.licensing.a_2;
import com.android.vending.licensing.m;
import com.velvovik.licensing.LicenseConfig;
import com.velvovik.licensing.TrialClock;

/**
 * Checks the application's license and opens {@link VtpLCRActivity} when
 * access is not allowed.
 */
public class VtpLCIActivity extends Activity {

	TrialClock state = new TrialClock();
	a_2 obfuscator;

	private final String policyPrefsName = "Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuU2VydmVyTWFuYWdlZFBvbGljeQ==";

	// Placeholder salt for the obfuscator; replace with the application's own bytes.
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	TextView statusText;
	private Button checkButton;

	int attempts = 0;
	boolean allowed = false;

	private final String notLicensedName = "Tk9UX0xJQ0VOU0VE";

	int originalTextColor = 0;

	ProgressBar progressBar;

	Handler handler;

	TextView statusLabel;

	com.android.vending.licensing.g licenseChecker;

	com.android.vending.licensing.c licenseCallback;

	com.android.vending.licensing.f validator;

	final class LicenseCallbackImpl implements
			com.android.vending.licensing.c {
		private LicenseCallbackImpl() {

		}

		/**
		 * @return the enclosing activity
		 */
		VtpLCIActivity getActivity() {
			return VtpLCIActivity.this;
		}

		@Override
		public final void a() {
			if (!getActivity().isFinishing()) {
				if (this.getActivity().state.getStamp() == 1485957248L) {

					a_2 currentObfuscator = getActivity().obfuscator;

					/** get shared preferences */
					int mode = Activity.MODE_PRIVATE;
					m pmn = new m(this.getActivity()
							.getSharedPreferences(decode(policyPrefsName), mode), currentObfuscator);

					String lcv = "";
					if ((getActivity().getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
						lcv = decode(new StringBuffer("QNkU").reverse().toString());
					} else {
						lcv = decode(new StringBuffer("QNkU").reverse().toString());
					}

					if (pmn.b(licenseKey, "").equals(lcv)) {
						getActivity().allowed = true;
						getActivity().showResult(
								com.android.vending.licensing.n.c.allow);
					} else {
						getActivity().showResult(
								com.android.vending.licensing.n.c.dont_allow);
					}
				}

				// Should not allow access.
				else {
					getActivity()
							.showResult(
									com.android.vending.licensing.n.c.dont_allow);
				}
			}
		}

		@Override
		public final void b() {
			if (!getActivity().isFinishing()) {
				getActivity().showResult(
						com.android.vending.licensing.n.c.dont_allow);
			}
		}

		@Override
		public final void a(
				final com.android.vending.licensing.c.a errorCode) {
			if (!getActivity().isFinishing()) {
				handler.post(new ErrorMessageRunnable(this, errorCode));
			}
		}
	}

	static String licenseKey = "";

	final void checkLicense() {
		String tmp = new StringBuffer("wRnd").reverse().toString();
		licenseKey = decode(tmp);

		LicenseConfig l = new LicenseConfig(getApplicationContext());

		// ------------------------------------------------------------

		int mode = Activity.MODE_PRIVATE;
		a_2 currentObfuscator = obfuscator;
		m pmn = new m(getSharedPreferences(decode(policyPrefsName), mode),
				currentObfuscator);

		getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;

		String licVerFlag9 = pmn.b(decode(l.keys[8]), "1");

		String licVerFlag8 = pmn.b(decode(l.keys[9]), "1");

		String licVerFlag7 = pmn.b(decode(l.keys[10]), "1");

		// The three stored flags form a binary number that selects how the
		// retry values are written back.
		String strTime = licVerFlag7 + licVerFlag8 + licVerFlag9;
		long longTime = (long) Integer.parseInt(strTime, 2);

		if (longTime == 1) {
			String prevRetVal1 = pmn.b(decode(l.keys[0]), "0");
			String prevRetVal2 = pmn.b(decode(l.keys[1]), "0");
			String prevRetVal3 = pmn.b(decode(l.keys[2]), "0");

			long longNumRetries = 0;
			try {
				longNumRetries = Long.parseLong(prevRetVal1);
			} catch (NumberFormatException e) {
			}

			long longLongRetries = 0;
			try {
				longLongRetries = Long.parseLong(prevRetVal2);
			} catch (NumberFormatException e) {
			}

			long longRetVal = 0;
			try {
				longRetVal = Long.parseLong(prevRetVal3);
			} catch (NumberFormatException e) {
			}
			long interval2 = longRetVal + (600L * 1000L * 432);
			if (longNumRetries > 10)
				pmn.a(decode(l.keys[0]),
						Long.toString(longNumRetries));
			else
				pmn.a(decode(l.keys[0]), Long.toString(10));

			if (longLongRetries > interval2)
				pmn.a(decode(l.keys[1]),
						Long.toString(longLongRetries));
			else
				pmn.a(decode(l.keys[1]), Long.toString(interval2));
		} else if (longTime == 2) {
			pmn.a(decode(l.keys[0]), "0");
			pmn.a(decode(l.keys[1]), "0");
			pmn.a(decode(l.keys[2]), "0");
		} else {
			pmn.a(decode(l.keys[0]), l.getMaxRetries());
			pmn.a(decode(l.keys[1]), l.getRetryUntil());
			pmn.a(decode(l.keys[2]), l.getValidityTimestamp());
		}

		pmn.a(decode(tmp),
				"" + Long.valueOf(System.currentTimeMillis()));

		pmn.a();

		// ------------------------------------------------------------

		// Create the policy, or re-initialise the existing one.
		if (validator == null)
			validator = new com.android.vending.licensing.f(this, currentObfuscator);
		else
			validator.a(this, currentObfuscator);
	}

	void checkLicenseDelayed(boolean bAddPost) {
		if (bAddPost)
			handler.post(new LicenseCheckTask(this));
		checkLicense();
	}

	final void showResult(final int result) {
		handler.post(new ResultRunnable(this, result));
	}

	/**
	 * Called when this activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(com.android.vending.licensing.n.b.lca_activity);

		statusText = (TextView) findViewById(com.android.vending.licensing.n.a.LcaStatusText);

		handler = new Handler();

		getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
		getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
		Debug.isDebuggerConnected();

		// uses ANDROID_ID for salting.
		String deviceId = android.provider.Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);

		this.obfuscator = new a_2(salt, getPackageName(),
				deviceId);

		checkLicenseDelayed(false);

		// shows the progress bar

		progressBar = (ProgressBar) findViewById(com.android.vending.licensing.n.a.LcaPB);
		progressBar.setVisibility(View.VISIBLE);

		// shows the status text
		statusLabel = (TextView) findViewById(com.android.vending.licensing.n.a.LcaStatusText);

		handler.post(new DebugCheckRunnable(this));

		handler.post(new SignatureCheckRunnable(this));

		licenseCallback = new LicenseCallbackImpl();

		getApplicationInfo().flags &= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;

		// Construct the LicenseChecker with a policy.
		handler.post(new LicenseCheckerInitializer(this));

		startLicenseChecker();

		// set up the licensing button
		checkButton = (Button) findViewById(com.android.vending.licensing.n.a.check_license_button);
		checkButton.setOnClickListener(new CheckLicenseClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		licenseChecker.a();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		originalTextColor = statusText.getCurrentTextColor();
		statusText.setTextColor(Color.LTGRAY);
	}

	final void startLicenseChecker() {
		handler.post(new LicenseStartRunnable(this));
	}

	static String decode(final String paramString) {
		String msg = "";
		try {
			msg = new String(com.android.vending.licensing.a.a.a(paramString));
		} catch (com.android.vending.licensing.a.b e) {
		}
		return msg;
	}

}
