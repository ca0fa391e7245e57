/*
 * Builds the about dialog as a preconfigured builder. The constructor reads the version from the
 * package manager, inflates the about layout, and puts the app name and version name in its
 * heading. It also makes links in the developer text clickable and adds two buttons whose
 * listeners receive this builder; callers still create and show the dialog.
 */
package com.velvovik.whrmeterfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public final class AboutDialog extends AlertDialog.Builder {
	private String	  versionName = "";
	private int	  versionCode = 0;
	
	Context		  context;

	public AboutDialog( Context context ) {
		super(context);
		
		this.context = context;
		
		// A failed package lookup is ignored, which leaves versionName empty so the heading shows
		// only the app name.
		try {
			versionName = context.
					      getPackageManager().
					      getPackageInfo(context.getPackageName(), 0).
					      versionName;
			versionCode = context.
					      getPackageManager().
					      getPackageInfo(context.getPackageName(), 0).
					      versionCode;
		}
		catch ( PackageManager.NameNotFoundException e ) { }

		// The context must be an Activity, because any other kind fails this cast.
		View aboutView = ( (Activity) this.context).
						 getLayoutInflater().
						 inflate(R.layout.about_dialog_2, null);

		TextView dialogHeadMessage = (TextView) aboutView.
									 findViewById(R.id.AboutMessageHead);
		dialogHeadMessage.setText(this.context.
						 getString(R.string.app_name) + 
						 " " + versionName);

		// open links in browser
		TextView dialogDevMessage = (TextView) aboutView.findViewById(R.id.AboutMessageDev);
		dialogDevMessage.setMovementMethod(LinkMovementMethod.getInstance());

		// add view and buttons
		this.setView(aboutView);

		// link to Tools page
		this.setPositiveButton(R.string.about_button_link_tools,
							   new ToolsLinkListener(this) );

		// link to App website
		this.setNegativeButton(R.string.about_button_link_website,
							   new WebsiteLinkListener(this) );

	}

}
