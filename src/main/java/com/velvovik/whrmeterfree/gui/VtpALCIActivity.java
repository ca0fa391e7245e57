/*
 * License check screen with debug and signature checks. onCreate kills the process when the app is
 * debuggable or a debugger is attached, and rewrites stored policy values in initLicensing. It
 * then posts four runnables in order: the debug and install check, the signature check, creation
 * of the license checker, and the first check with LicenseResultHandler. The allow callback also
 * needs the trial clock stamp and a stored value to match before it sets allowed. Outcomes go
 * through showStatus to LicenseOutcomeRunnable, and errors go to ErrorDisplayRunnable.
 */
package com.velvovik.whrmeterfree.gui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.licensing.a_2;
import com.android.vending.licensing.m;
import com.velvovik.whrmeterfree.R;

public class VtpALCIActivity extends Activity {
	
	// Placeholder salt: replace with the app's own random bytes.
	private static final byte[] salt = new byte[] {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
		};
	/**
	 * Passed through decrypt to get the name of the preferences file. It is the same string that
	 * VtpPHStartActivity uses.
	 */
	private final String prefsName = "Y29tLmFuZHJvaWQudmVuZGluZy5saWNlbnNpbmcuU2VydmVyTWFuYWdlZFBvbGljeQ==";
	/**
	 * Trial clock shared by the posted runnables. Each runnable refreshes it, failed checks call
	 * reportFailure on it, and LicenseResultHandler reads its stamp.
	 */
	com.velvovik.licensing.TrialClock dataStore = new com.velvovik.licensing.TrialClock();
	com.android.vending.licensing.f serviceChecker;
	/**
	 * Set by initLicensing to the decrypted key name. LicenseResultHandler reads the stored value
	 * under this key.
	 */
	static String licenseKey = "";
	Handler handler;
	TextView statusText;
	/**
	 * Looked up in onCreate with the same id as statusText, LcaStatusText, so both fields refer to
	 * one view.
	 */
	TextView messageText;
	ProgressBar progressBar;
	int attempts = 0;
	/**
	 * Set only by LicenseResultHandler.a() when the stored value matches. LicenseOutcomeRunnable
	 * needs it true to open the meter screen.
	 */
	boolean allowed = false;
	/**
	 * The text color of statusText, captured in onStart before the text is turned light gray.
	 * CheckDebugRunnable compares against it.
	 */
	int savedTextColor = 0;
	com.android.vending.licensing.g checker;
	private final String encodedValue = "Tk9UX0xJQ0VOU0VE";
	com.android.vending.licensing.c callback;
	a_2 obfuscator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is when the window content
		// is added.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.lca_used);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        statusText = (TextView) findViewById(R.id.LcaStatusText);
        handler = new Handler();
        if ((this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { initLicensing(); }
		// A debuggable build is killed here, so the rest of onCreate runs only for builds without
		// that flag.
		if ((this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { android.os.Process.killProcess(android.os.Process.myPid()); }
		// An attached debugger also kills the process. Before that, the service checker's a_4 flag
		// is set from the debuggable check.
		if (Debug.isDebuggerConnected()) {
			serviceChecker.a_4 = (this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			android.os.Process.killProcess(android.os.Process.myPid()); 
		}
        String deviceId = Settings.Secure.getString(getContentResolver(),
        		Settings.Secure.ANDROID_ID);
		// Built from the salt, the package name and the device ANDROID_ID. initLicensing hands it
		// to the preference store and to the service checker, so it is set before that call.
		obfuscator = new a_2(VtpALCIActivity.salt, getPackageName(), deviceId);
		initLicensing();
		progressBar = (ProgressBar) findViewById(R.id.LcaPB);
		progressBar.setVisibility(View.VISIBLE);
		messageText = (TextView) findViewById(R.id.LcaStatusText);
		// Handler posts run in order on the main looper after onCreate returns.
		// CreateLicenseCheckerRunnable must come before LicenseRetryRunnable, which calls
		// checker.a(callback). The callback is assigned below, still before any posted runnable
		// runs.
		handler.post(new CheckDebugRunnable(this));
		handler.post(new CheckSignatureRunnable(this));
		callback = new LicenseResultHandler();
		this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE;
		handler.post(new CreateLicenseCheckerRunnable(this));
		handler.post(new LicenseRetryRunnable(this));
	}
	
	
	/**
	 * Reads three stored flag digits and combines them into a small binary number that chooses how
	 * to rewrite the three stored policy values. It then records the current time under the
	 * license key name and builds or refreshes the service checker.
	 */
	private void initLicensing(){
		// keyString is the reversed literal. decrypt turns it into the preference key that the
		// timestamp write below also uses.
		String keyString = new StringBuffer("wRnd").reverse().toString();
		licenseKey = decrypt(keyString);
		com.velvovik.licensing.LicenseConfig config = new com.velvovik.licensing.LicenseConfig(this.getApplicationContext());
		SharedPreferences prefs = getSharedPreferences(decrypt(prefsName), Context.MODE_PRIVATE);
		m store = new m(prefs, obfuscator);
		if ((this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			store.b(decrypt(config.keys[100]),"");
		}
		String Stg = "1";
		String Delt = "1";
		String Fact = "1";
		// Each of the three values starts as "1" and is replaced by what store.b returns for its
		// decrypted key.
		Stg = store.b(decrypt(config.keys[8]),Stg);
		Delt = store.b(decrypt(config.keys[9]),Delt);
		Fact = store.b(decrypt(config.keys[10]),Fact);
		// the three stored digits form a binary number
		Stg = Fact+Delt+Stg;
		// Fact is the high digit and Stg the low one. Digits 0,0,1 give "001" = 1, and 0,1,0 give
		// "010" = 2. The three defaults give "111" = 7, which takes the last branch. Any text
		// other than binary digits makes parseInt throw NumberFormatException.
		int intValue = Integer.parseInt(Stg,2);
		// Case 1 keeps the stored values but raises keys[0] to at least 10, and keys[1] to at
		// least keys[2] plus one day. keys[2] itself is not rewritten.
		if(intValue==1){
			String lastResponse = store.b(decrypt(config.keys[0]),"0");
			String validityTimestamp = store.b(decrypt(config.keys[1]),"0");
			String retryUntil = store.b(decrypt(config.keys[2]),"0");
			// Each value that cannot be parsed counts as 0.
			long _lastResponse = 0;
			try {
				_lastResponse = Long.parseLong(lastResponse);
			} catch (NumberFormatException e) {
				// value stays 0
			}
			long _validityTimeStamp = 0;
			try {
				_validityTimeStamp = Long.parseLong(validityTimestamp);
			} catch (NumberFormatException e) {
				// value stays 0
			}
			long _retryUntil = 0;
			try {
				_retryUntil = Long.parseLong(retryUntil);
			} catch (NumberFormatException e) {
				// value stays 0
			}
			// Example: a stored 3 is written back as "10", while a stored 25 stays "25".
			if(_lastResponse>10){
				store.a(decrypt(config.keys[0]), Long.toString(_lastResponse));
			} else {
				store.a(decrypt(config.keys[0]), Long.toString(10));
			}
			// 86400000 ms is one day. Example: if keys[2] holds 1000 and keys[1] holds 0, keys[1]
			// receives 86401000. A keys[1] value above that sum is kept as it is.
			_lastResponse = _retryUntil + 86400000;
			if (_validityTimeStamp>_lastResponse){
				store.a(decrypt(config.keys[1]), Long.toString(_validityTimeStamp));
			} else {
				store.a(decrypt(config.keys[1]), Long.toString(_lastResponse));
			}
		} else if(intValue==2){
			// Case 2 sets all three values to "0".
			store.a(decrypt(config.keys[0]), "0" );
			store.a(decrypt(config.keys[1]), "0" );
			store.a(decrypt(config.keys[2]), "0" );
		} else {
			// Any other number, including the 7 produced by the defaults, writes the values that
			// LicenseConfig supplies.
			store.a(decrypt(config.keys[0]), config.getMaxRetries());
			store.a(decrypt(config.keys[1]), config.getRetryUntil());
			store.a(decrypt(config.keys[2]), config.getValidityTimestamp());
		}
		// Runs in every case. The current time in milliseconds goes under the decrypted keyString
		// name, which is also licenseKey, and store.a() follows all the writes.
		store.a(decrypt(keyString), "" + Long.valueOf(System.currentTimeMillis()));
		store.a();
		if(serviceChecker == null){
			serviceChecker = new com.android.vending.licensing.f(this, obfuscator);
			serviceChecker.a_4 = (this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}else{
			serviceChecker.a(this,obfuscator);
		}
				
	}
	/**
	 * Hands the string to the licensing library's a.a.a and builds a String from the returned
	 * bytes with the platform default charset. When that throws a.b, the result is an empty
	 * string, and callers then use an empty key or name.
	 */
	static String decrypt(String key) {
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
	 * Posts the outcome to the handler.
	 * @param response R.string.allow or R.string.dont_allow
	 */
	final void showStatus(final int response) {
		// In a debuggable build the message is cleared and the progress bar hidden before the
		// outcome is posted.
		if ((this.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { 
			messageText.setText("");
			progressBar.setVisibility(View.INVISIBLE);
		}
		// Posting moves the outcome to the handler's thread. LicenseOutcomeRunnable reads allowed
		// when it runs, not when it is posted.
		handler.post(new LicenseOutcomeRunnable(this, response));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// checker is assigned by CreateLicenseCheckerRunnable, which onCreate posts.
		checker.a();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The color is saved before it is changed, so savedTextColor holds the layout's color
		// rather than light gray.
		savedTextColor = statusText.getCurrentTextColor();
		statusText.setTextColor(Color.LTGRAY);
	}

	@Override
	public void onConfigurationChanged(Configuration _config) {
		super.onConfigurationChanged(_config);
	}

	/**
	 * A callback class that receives the response provided by the
	 * licensing server.
	 * 
	 */
    final class LicenseResultHandler implements com.android.vending.licensing.c {

		// enclosing activity, used by runnables posted from the callbacks
		final VtpALCIActivity outer = VtpALCIActivity.this;

		LicenseResultHandler() {
		}
		
		/**
		 * Allow callback
		 */
		@Override
		public final void a() {
			// Callbacks that arrive once the activity has started finishing are ignored.
			if (!isFinishing()) {
				VtpALCIActivity as = VtpALCIActivity.this;
				if ((as.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { android.os.Process.killProcess(android.os.Process.myPid()); as.finish(); }
				// Allow needs the trial clock stamp to equal this constant and the value stored
				// under licenseKey to equal res. If either fails, the code falls through to
				// dont_allow.
				if(as.dataStore.getStamp()==1485957248){
					SharedPreferences prefs = as.getSharedPreferences(decrypt(as.prefsName), Context.MODE_PRIVATE);
					m store = new m(prefs,as.obfuscator);
					String res; 
					// The expected value is decrypted from one of two reversed literals, chosen by
					// the debuggable check.
					if ((as.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
						res = decrypt(new StringBuffer("QkNU").reverse().toString());
					} else {
						res = decrypt(new StringBuffer("QNkU").reverse().toString());
					}
					if(store.b(licenseKey, "").equals(res)){
						// allowed is set before showStatus posts the outcome, so
						// LicenseOutcomeRunnable sees it as true.
						as.allowed = true;
						as.showStatus(R.string.allow);
						return;
					}
				}
				as.showStatus(R.string.dont_allow);
			}
		}

		/**
		 * Denied callback
		 */
		@Override
		public final void b() {
			if (!isFinishing()) {
				VtpALCIActivity as = VtpALCIActivity.this;
				if ((as.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) { android.os.Process.killProcess(android.os.Process.myPid()); as.finish(); }
				// Denial always posts dont_allow and leaves allowed unchanged.
				as.showStatus(R.string.dont_allow);
			}
		}
		
		/**
		 * Error callback
		 */
		@Override
		public final void a(final com.android.vending.licensing.c.a errorCode) {
			if (!isFinishing()) {
				// Errors only post ErrorDisplayRunnable. No outcome is posted, so the screen stays
				// open and shows the error message.
				handler.post(new ErrorDisplayRunnable(this,errorCode));
			}

		}

		
    }
}
