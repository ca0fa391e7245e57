/*
 * Start screen that runs a license check as soon as it opens. onCreate seeds three stored policy
 * values from LicenseConfig, builds the service checker, the callback and the checker, then posts
 * StartLicenseRunnable. The callback sends allow or deny through showStatus to
 * StartResultRunnable, which picks the next screen. The check button runs the same check again.
 */
package com.velvovik.whrmeterfree.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.licensing.a_2;
import com.android.vending.licensing.m;
import com.velvovik.whrmeterfree.R;

public class VtpPHStartActivity extends Activity {
	
	// Placeholder salt: replace with the app's own random bytes.
	private static final byte[] salt = new byte[] {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
		};
	/**
	 * Passed through decrypt to get the preferences file name, the same string that
	 * VtpALCIActivity uses.
	 */
	private final String prefsName = "Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuU2VydmVyTWFuYWdlZFBvbGljeQ==";

	Handler handler;
	TextView statusText;
	ProgressBar progressBar;
	private a_2 obfuscator;
	private Button checkButton;
	
	
	
	com.android.vending.licensing.g checker;
	private com.android.vending.licensing.f serviceChecker;
	com.android.vending.licensing.c callback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.lca_activity);
		handler = new Handler();
		getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE;
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Built from the salt, the package name and the device ANDROID_ID, and shared by the
		// preference store and the service checker below.
		obfuscator = new a_2(VtpPHStartActivity.salt, getPackageName(), deviceId);
		com.velvovik.licensing.LicenseConfig config = new com.velvovik.licensing.LicenseConfig(this.getApplicationContext());
		SharedPreferences prefs = getSharedPreferences(decrypt(prefsName), Context.MODE_PRIVATE);
		m _m = new m(prefs, obfuscator);
		// Every start writes the three LicenseConfig values under their decrypted keys before any
		// check runs. _m.a() is called after the three writes.
		_m.a(decrypt(config.keys[0]), config.getMaxRetries());
		_m.a(decrypt(config.keys[1]), config.getRetryUntil());
		_m.a(decrypt(config.keys[2]), config.getValidityTimestamp());
		_m.a();
		
		serviceChecker = new com.android.vending.licensing.f(this, obfuscator);
		progressBar = (ProgressBar) findViewById(R.id.LcaPB);
		progressBar.setVisibility(View.VISIBLE);
		statusText = (TextView) findViewById(R.id.LcaStatusText);
		checkButton = (Button) findViewById(R.id.check_license_button);
		checkButton.setOnClickListener(new CheckLicenseClickListener(this));
		// The callback is assigned before the checker is built and before StartLicenseRunnable is
		// posted, so the first check passes a non-null callback.
		callback = new StartLicenseCallback();
		checker = new com.android.vending.licensing.g(this, serviceChecker,
				decrypt("TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUEwQzMvNWFaTGxWeFJxL09tQXBMUFBiejFoNWt2NXlhNHp1bFhEbE9oL3MwL2k3OVRXUEtVRmdFWHBxcGlLdi93VS9sVFNBenVWSHdidjlTUURUbG1jSm5vRzBPaHFZTDVlOXdHTS9CdFZJS0VneTRpM21hbjRkQ01COVRtU0VjL2h5c2NKandDbnV3ZnZSSEwzK2MyQ09PMlQ4M3VCaUMwSEN6TEsxeFU4WTFyY2w3cDZOeXVLTE1veFZlb1Ezd2RjZ3NPMjhKTXN4NjlDckhKemJWaFhUdDNEK2d5MWg3bVptVjVpMWlpZFU3b3pGUTBJclR1bnRORnExSDByN2orM01lOW5sOVVEWUl3cVFjTm9mY3U2SXRab0NnZ1pta0JEQk5uNFJFUHFaMmVMby9yWTlXakxCZldkeEY2bGxKS3A5OVp2ZkM5OExNRVg2c1IzbDV1MHdJREFRQUI=")); 
		// Posting rather than calling directly lets onCreate return before the check starts.
		handler.post(new StartLicenseRunnable(this));
	}
	
    /**
     * Hands the string to the licensing library's a.a.a and builds a String from the bytes. When
     * that throws a.b, the result is empty.
     */
    private static String decrypt(String key) {
	String out = "";
	try {
	    byte[] bytes = com.android.vending.licensing.a.a.a(key);
	    out = new String(bytes);
	} catch (com.android.vending.licensing.a.b e) {
	    out = "";
	}
	return out;
    }
	
	/**
	 * Only posts StartResultRunnable, so the screen changes run on the handler's thread whichever
	 * thread the callback arrives on.
	 */
	protected final void showStatus(final int response) {
		handler.post(new StartResultRunnable(this, response));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// checker.a() is called on every destroy. checker is assigned in onCreate, so it is
		// already set here.
		checker.a();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Maps the allow and deny callbacks to R.string.allow and R.string.dont_allow through
	 * showStatus, and skips both once the activity is finishing.
	 */
	private final class StartLicenseCallback implements com.android.vending.licensing.c {
    	@Override
    	public final void a() {
    		if (!isFinishing()) {
    			VtpPHStartActivity as = VtpPHStartActivity.this;
    			as.showStatus(R.string.allow);
    		}
    	}
    	
    	@Override
    	public final void b() {
    		if (!isFinishing()) {
    			VtpPHStartActivity as = VtpPHStartActivity.this;
    			as.showStatus(R.string.dont_allow);
    		}
    	}
		
		@Override
		public final void a(final com.android.vending.licensing.c.a errorCode) {
			if (!isFinishing()) {
				;
			}

		}
	}

}
