/*
 * Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): a plain placeholder
 * view with the word "Ad" on a solid background; it loads nothing.
 */
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 213, 79));
		setPadding(0, 16, 0, 16);
	}
}
