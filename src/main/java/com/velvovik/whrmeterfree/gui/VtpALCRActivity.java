/*
 * Shows the rejection screen in portrait with two buttons: buy opens the store listing through
 * BuyClickListener, and exit finishes the activity.
 */
package com.velvovik.whrmeterfree.gui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;

import com.velvovik.whrmeterfree.R;

public class VtpALCRActivity extends Activity {
	
	Button buyButton;
	Button exitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lca_ans);
		buyButton = (Button) findViewById(R.id.buy_button);
		exitButton = (Button) findViewById(R.id.exit_button);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		buyButton.setOnClickListener(new BuyClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
		
	}

}
