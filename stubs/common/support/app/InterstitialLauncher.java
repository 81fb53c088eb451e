/*
 * Keeps the activity given at construction; each run() call only logs that activity's local class
 * name, and nothing else uses it.
 */
package common.support.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial launcher: shows no ad, only logs when it runs.
 */
public class InterstitialLauncher implements Runnable {
	private final Activity activity;

	public InterstitialLauncher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("InterstitialLauncher", "interstitial ad would show over " + activity.getLocalClassName());
	}
}
