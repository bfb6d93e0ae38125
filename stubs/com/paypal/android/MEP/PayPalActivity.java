/*
 * Stand-in for the PayPal MEP payment screen (a billing service, not rebuilt here): it answers
 * unpaid, returning RESULT_CANCELED at once.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
