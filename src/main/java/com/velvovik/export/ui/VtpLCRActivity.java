package com.velvovik.export.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.velvovik.whrmeterfree.gui.BuyClickListener;

public class VtpLCRActivity extends Activity {

	Button buyButton;
	Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.vending.licensing.n.b.lca_ans);

		buyButton = (Button) findViewById(com.android.vending.licensing.n.a.buy_button);
		exitButton = (Button) findViewById(com.android.vending.licensing.n.a.exit_button);

		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		buyButton.setOnClickListener(new BuyClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
	}

}
