/*
 * Stand-in for the PayPal MEP library's payment description (a billing service, not rebuilt
 * here): holds what the caller sets.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {
	private BigDecimal subtotal;
	private String currencyType, recipient, merchantName, description;

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
