/*
 * Checks the calculator's menu actions and the pages they open, under Robolectric: share, rate,
 * tools, about and help on WHRMeterActivity, and the Tools list itself. Each test builds a fresh
 * calculator, triggers an action and reads the intent the shadow records as started next; the
 * expected links are this package's store and web pages and the publisher's store and web pages.
 */
package com.velvovik.whrmeterfree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.ShareActionProvider;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MenuAndPagesTest {

	private static final String STORE_PAGE = "market://details?id=com.velvovik.whrmeterfree";
	private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.velvovik.whrmeterfree";
	private static final String PUBLISHER_PAGE = "market://dev?id=Velvovik";
	private static final String PUBLISHER_WEB_PAGE = "https://play.google.com/store/apps/developer?id=Velvovik";

	/**
	 * Idles after setup so work posted during start-up has run before a test opens the menu.
	 */
	private static WHRMeterActivity calculator() {
		WHRMeterActivity activity = Robolectric.buildActivity(WHRMeterActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void shareCarriesTheCurrentResultsAndInputs() throws Exception {
		WHRMeterActivity activity = calculator();
		((EditText) activity.findViewById(R.id.etAge)).setText("40");
		((EditText) activity.findViewById(R.id.etWaist)).setText("90");
		((EditText) activity.findViewById(R.id.etHip)).setText("100");
		// The provider hands its intent to the library's chooser model, which keeps it.
		Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
		// The chooser model's get and getIntent are not public, so reflection reaches them to read
		// the intent the share provider handed over, keyed by the default history file.
		Method get = model.getDeclaredMethod("get", Context.class, String.class);
		get.setAccessible(true);
		Method getIntent = model.getDeclaredMethod("getIntent");
		getIntent.setAccessible(true);
		Intent share = (Intent) getIntent.invoke(get.invoke(null, activity,
				ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// Waist 90 over hip 100 gives WHR 0.90 and Low Risk, while BMI stays at its placeholder
		// because height and weight are empty; the inputs follow in metric units and the text ends
		// with the web link.
		assertTrue(text, text.startsWith("WHR 0.90 WHR: Low Risk\nBMI BMI: ...\n"));
		assertTrue(text, text.contains("Age: 40\n"));
		assertTrue(text, text.contains("Waist: 90 cm\nHip: 100 cm\n"));
		assertTrue(text, text.endsWith("Computed with " + WEB_PAGE));
	}

	@Test
	public void rateViewsTheStorePageOfThisPackage() {
		WHRMeterActivity activity = calculator();
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		// Rate views the market details page of this package.
		assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void toolsViewsThePublishersPageOrItsWebPageWhereNoAppTakesTheLink() {
		WHRMeterActivity activity = calculator();
		shadowOf(activity).clickMenuItem(R.id.action_tools);
		assertEquals(PUBLISHER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

		// A browser is registered for the publisher's web link and unresolved activities are
		// checked, so the store link no longer resolves and the second click falls back to the web
		// address.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(PUBLISHER_WEB_PAGE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.action_tools);
		assertEquals(PUBLISHER_WEB_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutShowsNameAndVersionAndItsButtonsOpenToolsAndWebsite() {
		WHRMeterActivity activity = calculator();
		shadowOf(activity).clickMenuItem(R.id.action_about);
		AlertDialog about = activity.aboutDialog;
		// The About header is the app name followed by the version 1.0.
		assertEquals(activity.getString(R.string.app_name) + " 1.0",
				((TextView) about.findViewById(R.id.AboutMessageHead)).getText().toString());
		// The positive button is Tools and the negative one Website; dialog button clicks are
		// delivered through the main looper, so it is idled before the started intent is read.
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(ToolsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The dialog is shown again from the menu, and the test reads the new aboutDialog before
		// the second click.
		shadowOf(activity).clickMenuItem(R.id.action_about);
		activity.aboutDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(WEB_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void helpOpensTheHelpScreen() {
		WHRMeterActivity activity = calculator();
		shadowOf(activity).clickMenuItem(R.id.action_help);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// The recorded intent is built into a real page: the first child of the content's first
		// child must be a shown text view holding help_text.
		HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(page.getString(R.string.help_text), text.getText().toString());
		assertTrue(text.isShown());
	}

	@Test
	public void toolsPageListsItsRowsAndAClickViewsThePublishersPage() {
		ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		// populateItems lays out the adapter's rows so getChildCount and getChildAt see both; the
		// second is the more-tools row.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals(activity.getString(R.string.tool_more),
				((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());
		// Clicking any row views the publisher's store page, here the second.
		shadowOf(list).performItemClick(1);
		assertEquals(PUBLISHER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
