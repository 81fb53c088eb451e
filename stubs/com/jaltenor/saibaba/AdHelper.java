/*
 * show() takes no arguments and writes one info line tagged AdHelper.
 */
package com.jaltenor.saibaba;

import android.util.Log;

/**
 * Stand-in for the ad network's interstitial: shows no ad, only logs the call.
 */
public class AdHelper {

	public static void show() {
		Log.i("AdHelper", "interstitial ad would show here");
	}
}
