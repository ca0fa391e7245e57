package com.velvovik.whrmeterfree;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does (or the activity named by -Dactivity=CLASS), lets the
 * work it posts run, follows the activities it opens and prints each one's visible texts.
 * Not part of the default test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		// The licence screens mask the ApplicationInfo flags; a device hands each process its own
		// copy, but here the package manager shares it, so each screen starts with the flags as
		// installed.
		int installedFlags = app.getApplicationInfo().flags;
		while (intent != null && intent.getComponent() != null) {
			app.getApplicationInfo().flags = installedFlags;
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(getMainLooper()).idle();
			System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
			print(activity.getWindow().getDecorView());
			intent = shadowOf(app).getNextStartedActivity();
		}
		if (intent != null) {
			System.out.println("== opens " + intent);
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			boolean hint = text.getText().length() == 0 && text.getHint() != null;
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ (hint ? "[" + text.getHint() + "]" : text.getText()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
