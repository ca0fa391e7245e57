/*
 * Shows the help screen by inflating its layout; it holds no state or logic.
 */
package com.velvovik.whrmeterfree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

	}
	
}
