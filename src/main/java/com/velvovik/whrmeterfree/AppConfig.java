/*
 * Lazily creates one shared instance under a class lock and keeps the first caller's Context;
 * later calls return that same instance without replacing the stored Context.
 */
package com.velvovik.whrmeterfree;

import android.content.Context;

public final class AppConfig {
	private static AppConfig instance = null;
	private static Context appContext = null;

	private int 	mode = 	   0;
	public int 		sessionCount = 	   0;

	private AppConfig( Context context ) {
		appContext = context;
	}

	public static synchronized AppConfig getInstance( Context context ) {
		if ( instance == null ) {
			instance = new AppConfig(context);
			appContext = context;
		}
		return instance;
	}

}
