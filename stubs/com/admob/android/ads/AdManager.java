/*
 * Stand-in for the AdMob SDK's AdManager (an ad service, not rebuilt here): keeps the publisher
 * id and talks to no network.
 */
package com.admob.android.ads;

public class AdManager {
	static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
