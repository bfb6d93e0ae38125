/*
 * Stand-in for the PayPal MEP library (a billing service, not rebuilt here). It never reports a
 * payment: the payment screen that checkout hands back always returns RESULT_CANCELED.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
	private static PayPal instance;
	private boolean shippingEnabled = true;

	/** Null until initWithAppID has been called, as in the library. */
	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal();
		return instance;
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public void setShippingEnabled(boolean enabled) {
		shippingEnabled = enabled;
	}

	public Intent checkout(PayPalPayment payment, Context context) {
		return new Intent(context, PayPalActivity.class).putExtra("description", payment.getDescription());
	}
}
