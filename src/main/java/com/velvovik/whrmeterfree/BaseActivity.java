package com.velvovik.whrmeterfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

/**
 * Shared base for the app's screens: sets up the overflow menu, the share action and the rate,
 * tools, about and help menu items.
 */
public class BaseActivity extends AppCompatActivity {
	
	private ShareActionProvider shareActionProvider;
	AlertDialog aboutDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Show the menu button in the action bar if device doesn't have hardware menu
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Forcing this cached flag to false makes the framework treat the device as having no
            // hardware menu key, so overflow items show in the action bar. If the field is absent
            // or not accessible, the exception is swallowed and the default behaviour stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.whrmeter, menu );
        
        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch and store ShareActionProvider
        if (shareActionProvider == null) {
	        // The provider and its share intent are set up only once; later menu recreations keep
	        // the existing intent.
	        shareActionProvider = 
	        		(ShareActionProvider) android.support.v4.view.MenuItemCompat.getActionProvider(item);
	    	// Set Share Intent
	    	Intent myIntent = new Intent(Intent.ACTION_SEND);
	    	myIntent.setType("text/plain");
	    	myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
	    	// The shared text is share_sign filled with the store web prefix followed by this
	    	// package name.
	    	myIntent.putExtra(Intent.EXTRA_TEXT,
	    			getString(R.string.share_sign, getString(R.string.market_web) + getPackageName()));
            setShareIntent(myIntent);
        }
        return true;
    }
    
	// Call to update the share intent
	public final void setShareIntent(Intent shareIntent) {

	    // shareIntent must not be null here. The provider hands it to its chooser model, which
	    // changes nothing when the same instance is sent again.
	    if (shareActionProvider != null) {
	        shareActionProvider.setShareIntent(shareIntent);
	    }
	}

    // Views the store link; if no app handles it, falls back to the page on the web.
    static void viewStoreLink(Activity activity, String storeLink, String webLink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent myIntent;
		switch (item.getItemId()) {
            case R.id.action_rate:
            	viewStoreLink(this, getString(R.string.market_app)+ getPackageName(),
            			getString(R.string.market_web) + getPackageName());
            	break;
            case R.id.action_tools:
            	viewStoreLink(this, getString(R.string.market_developer_mobile_link),
            			getString(R.string.market_developer_web_link));
            	break;
            case R.id.action_about:
    	        // Kept in a field so onDestroy can dismiss it.
    	        aboutDialog = new AboutDialog(this).create();
    	        aboutDialog.show();
            	break;
            case R.id.action_help:
            	myIntent = new Intent(this.getApplicationContext(),HelpActivity.class);
            	startActivity(myIntent);
            	break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
	protected void onDestroy() {
    	// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
    	if (aboutDialog != null) {
    		aboutDialog.dismiss();
    		aboutDialog = null;
    	}
		super.onDestroy();
	}
	
}
