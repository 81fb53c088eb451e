/*
 * Follows the same path as the list test: build the list, click a row, take the intent Robolectric
 * recorded instead of launching it, and build the player from that intent; everything goes to
 * standard output and nothing is asserted.
 */
package com.jaltenor.saibaba;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: shows the list, taps the entry that -Dvideo names (1 is the
 * first) and prints what the player screen shows. Not a test; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		ListView listView = list.findViewById(R.id.list_videos);
		for (int i = 0; i < listView.getCount(); i++) {
			System.out.println((i + 1) + ". " + listView.getItemAtPosition(i));
		}
		// -Dvideo counts from 1, so -Dvideo=3 taps position 2; a value that is not a number throws
		// NumberFormatException.
		int position = Integer.parseInt(System.getProperty("video", "1")) - 1;
		listView.performItemClick(listView.getChildAt(position), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		System.out.println("Playing: " + player.titleView.getText());
		System.out.println("Video: " + shadowOf(player.videoView).getVideoURIString());
	}
}
